/*
 * Supplies the four pages of a ViewPager guide. Each page inflates the same layout and gets an
 * image and a message chosen by its position, with dark image variants when dark mode is on. The
 * bold font is loaded once in the constructor and applied to every page's message. The page view
 * itself is the key object, so isViewFromObject compares by identity and destroyItem simply
 * removes that view.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class GuideInterfaceAdapter extends PagerAdapter {


    private Activity context;
    private Typeface typeface;
    public GuideInterfaceAdapter(Activity context){
        this.context = context;

        // The typeface is read from assets once here rather than once for every page that is
        // created.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
    }


    @Override
    public int getCount() {
        // Fixed at four pages, matching switch cases 0 to 3 in instantiateItem.
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so a plain identity check is enough to
        // match them.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the layout attributes on the root are not applied; the
        // view is attached to the container by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_guide_interface, null);
        ImageView guide_iv = (ImageView) view.findViewById(R.id.guide_iv);
        TextView guide_message_tv = (TextView) view.findViewById(R.id.guide_message_tv);
        guide_message_tv.setTypeface(typeface);
        switch (position){
            case 0:
                if (MyApplication.isDarkMode){
                    guide_iv.setImageResource(R.drawable.dark_guide_page1);
                }else{
                    guide_iv.setImageResource(R.drawable.guide_page1);
                }
                guide_message_tv.setText(context.getResources().getString(R.string.guide_interface1));
                break;
            case 1:
                if (MyApplication.isDarkMode){
                    guide_iv.setImageResource(R.drawable.dark_guide_page2);
                }else{
                    guide_iv.setImageResource(R.drawable.guide_page2);
                }
                guide_message_tv.setText(context.getResources().getString(R.string.guide_interface2));
                break;
            case 2:
                if (MyApplication.isDarkMode){
                    guide_iv.setImageResource(R.drawable.dark_guide_page3);
                }else{
                    guide_iv.setImageResource(R.drawable.guide_page3);
                }
                guide_message_tv.setText(context.getResources().getString(R.string.guide_interface3));
                break;
            case 3:
                if (MyApplication.isDarkMode){
                    guide_iv.setImageResource(R.drawable.dark_guide_page4);
                }else{
                    guide_iv.setImageResource(R.drawable.guide_page4);
                }
                guide_message_tv.setText(context.getResources().getString(R.string.guide_interface4));
                break;
        }
        // The page's position is stored as its tag so code holding the view can tell which page it
        // is.
        view.setTag(position);

        container.addView(view);
        // The returned view is the key object that isViewFromObject and destroyItem later receive.
        return view;
    }
}

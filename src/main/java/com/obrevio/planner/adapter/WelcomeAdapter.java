/*
 * Builds the welcome pager's pages on demand. instantiateItem inflates a page, fills its image,
 * title and message from the arrays at the same index, and adds it to the container; destroyItem
 * removes it again. The page view is also the key object the pager gets back, which is why
 * isViewFromObject compares by identity.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

/**
 * The three pages of the welcome screen, matching its three page dots: an image with a title and
 * a message each.
 */
public class WelcomeAdapter extends PagerAdapter {
    /**
     * getCount follows this array, so titles, messages and DARK_IMAGES need at least as many
     * entries for every position to be filled.
     */
    private static final int[] IMAGES = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3};
    private static final int[] DARK_IMAGES = {R.drawable.dark_guide_page1, R.drawable.dark_guide_page2, R.drawable.dark_guide_page3};
    private final Activity context;
    private final String[] titles;
    private final String[] messages;

    public WelcomeAdapter(Activity context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.welcome_titles);
        messages = context.getResources().getStringArray(R.array.welcome_messages);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.welcomeadapter, container, false);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv = view.findViewById(R.id.tv);
        TextView tv2 = view.findViewById(R.id.tv2);
        // The theme flag is read each time a page is built, so a page created before a theme
        // change keeps its old image until it is rebuilt.
        iv.setImageResource(MyApplication.isDarkMode ? DARK_IMAGES[position] : IMAGES[position]);
        tv.setText(titles[position]);
        tv2.setText(messages[position]);
        view.setTag(position);
        container.addView(view);
        return view;
    }
}

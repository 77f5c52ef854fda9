/*
 * Feeds a pager with 12000 identical week pages. Each page is inflated fresh with seven cells
 * tinted in two alternating colours. The colours come from resources and follow the dark-mode flag
 * at the moment each page is created. Nothing differs by position except the view's tag.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class WeekViewPagerAdapter extends PagerAdapter{
    private Context context;

    /**
     * 构造函数
     */
    public WeekViewPagerAdapter(Context context) {
        this.context = context;

    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page is a new inflation tagged with its position. destroyItem removes it from the
        // container, and the returned view also serves as the pager's key.
        View view = LayoutInflater.from(context).inflate(R.layout.first_week_view,null);
        view.setTag(position);
        RelativeLayout layout1 = view.findViewById(R.id.week_layout1);
        RelativeLayout layout2 = view.findViewById(R.id.week_layout2);
        RelativeLayout layout3 = view.findViewById(R.id.week_layout3);
        RelativeLayout layout4 = view.findViewById(R.id.week_layout4);
        RelativeLayout layout5 = view.findViewById(R.id.week_layout5);
        RelativeLayout layout6 = view.findViewById(R.id.week_layout6);
        RelativeLayout layout7 = view.findViewById(R.id.week_layout7);
        addLayoutBgDrawable(layout1,layout2,layout3,layout4,layout5,layout6,layout7);

        container.addView(view);
        return view;
    }

    /**
     * 给每个周创建不同的背景颜色 奇数个的颜色为第一个，偶数个颜色的为第二个
     */
    private void addLayoutBgDrawable(RelativeLayout layout1, RelativeLayout layout2, RelativeLayout layout3, RelativeLayout layout4, RelativeLayout layout5, RelativeLayout layout6, RelativeLayout layout7) {
        int color1;
        int color2;
        // The colour pair is read on each page creation, so pages made after a theme switch pick
        // up the new pair.
        if (MyApplication.isDarkMode){
            color1 = context.getResources().getColor(R.color.week_bg_dark_color1);
            color2 = context.getResources().getColor(R.color.week_bg_dark_color2);
        }else {
            color1 = context.getResources().getColor(R.color.week_bg_color1);
            color2 = context.getResources().getColor(R.color.week_bg_color2);
        }

        // Each cell's background must be a GradientDrawable or the cast throws; setColor replaces
        // its fill colour.
        GradientDrawable drawable1 = (GradientDrawable) layout1.getBackground();
        drawable1.setColor(color1);

        GradientDrawable drawable3 = (GradientDrawable) layout3.getBackground();
        drawable3.setColor(color1);

        GradientDrawable drawable5 = (GradientDrawable) layout5.getBackground();
        drawable5.setColor(color1);

        GradientDrawable drawable7 = (GradientDrawable) layout7.getBackground();
        drawable7.setColor(color1);

        GradientDrawable drawable2 = (GradientDrawable) layout2.getBackground();
        drawable2.setColor(color2);

        GradientDrawable drawable4 = (GradientDrawable) layout4.getBackground();
        drawable4.setColor(color2);

        GradientDrawable drawable6 = (GradientDrawable) layout6.getBackground();
        drawable6.setColor(color2);

    }

    @Override
    public int getCount() {
        // A fixed count of 12000 pages; since every page looks the same, the count only bounds how
        // far the pager can move.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by identity with the view returned from instantiateItem.
        return view == object;
    }

}

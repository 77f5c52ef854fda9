/*
 * Supplies two pager pages of seven weekday labels, each page filling the same label array into a
 * different layout order. The labels are computed once in the constructor from a first-day value.
 * Every label uses a font loaded from assets.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.WeekHelper;

public class WeekPopPagerAdapter extends PagerAdapter{
    private LayoutInflater layoutInflater;
    private Typeface typeface;
    private String[] mWeeks;


    /**
     * mDay indexes MyApplication.weekString, and the entry found there is passed to WeekHelper to
     * get the labels in order.
     */
    public WeekPopPagerAdapter(Activity activity,int mDay) {
        layoutInflater = LayoutInflater.from(activity);
        // The font is loaded once here and reused for every page.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        String first = MyApplication.weekString[mDay];
        this.mWeeks = WeekHelper.getFirstDayOfWeek2Show(activity, first);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.adapter_week_pop,null);
        TextView week1_text = view.findViewById(R.id.tv1);
        TextView week2_text = view.findViewById(R.id.tv2);
        TextView week3_text = view.findViewById(R.id.tv3);
        TextView week4_text = view.findViewById(R.id.tv4);
        TextView week5_text = view.findViewById(R.id.tv5);
        TextView week6_text = view.findViewById(R.id.tv6);
        TextView week7_text = view.findViewById(R.id.tv7);

        // Page 0 passes the cells column-first, so labels 0 to 6 go to tv1, tv3, tv5, tv2, tv4,
        // tv6 and tv7. Page 1 fills tv1 to tv7 in order.
        if (position == 0) {
            addTextToWeekText(week1_text, week3_text, week5_text, week2_text, week4_text, week6_text, week7_text);
        } else if (position == 1) {
            addTextToWeekText(week1_text, week2_text, week3_text, week4_text, week5_text, week6_text, week7_text);
        }

        // The tag is the page position, and the returned view itself is the key that
        // isViewFromObject matches.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    /**
     * 设置week text显示的值并且设置字体
     */
    public void addTextToWeekText(TextView week1, TextView week2, TextView week3, TextView week4, TextView week5, TextView week6, TextView week7) {

        // mWeeks must hold at least seven entries, and the i-th argument receives label i.
        week1.setText(mWeeks[0]);
        week2.setText(mWeeks[1]);
        week3.setText(mWeeks[2]);
        week4.setText(mWeeks[3]);
        week5.setText(mWeeks[4]);
        week6.setText(mWeeks[5]);
        week7.setText(mWeeks[6]);

        week1.setTypeface(typeface);
        week2.setTypeface(typeface);
        week3.setTypeface(typeface);
        week4.setTypeface(typeface);
        week5.setTypeface(typeface);
        week6.setTypeface(typeface);
        week7.setTypeface(typeface);

    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two layouts that instantiateItem fills.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

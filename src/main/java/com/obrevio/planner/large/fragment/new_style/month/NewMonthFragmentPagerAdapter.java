package com.obrevio.planner.large.fragment.new_style.month;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

/**
 * Pager of the new-style month view: page MyApplication.Loop / 2 is this month. Pages are empty
 * dayfragment containers (frame_layout and month_first_tv) tagged with their position;
 * NewMonthFragment finds the selected page by that tag and AddNewMonthView fills it.
 */
public class NewMonthFragmentPagerAdapter extends PagerAdapter {
    private final Context context;

    public NewMonthFragmentPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return MyApplication.Loop;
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
        View view = LayoutInflater.from(context).inflate(R.layout.dayfragment, null);
        view.setTag(position);
        container.addView(view);
        return view;
    }
}

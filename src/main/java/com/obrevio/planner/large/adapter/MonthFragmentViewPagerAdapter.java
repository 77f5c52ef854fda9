/*
 * Pages a month view through a fixed count of MyApplication.Loop pages. Each page wraps an
 * inflated month layout inside the frame of a dayfragment layout and is tagged with its position.
 * The adapter only inflates layouts and never fills them with data. Every instantiation also
 * increments the shared counter MyApplication.firstPressMonthNum.
 */
package com.obrevio.planner.large.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class MonthFragmentViewPagerAdapter extends PagerAdapter {
    private Context context;

    public MonthFragmentViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return MyApplication.Loop;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout_view = LayoutInflater.from(context).inflate(R.layout.dayfragment, null);
        FrameLayout layout = (FrameLayout) layout_view.findViewById(R.id.frame_layout);
        // The position tag lets other code locate the page view for a given pager position.
        layout_view.setTag(position);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fragment_month, null);
        layout.addView(view);
        MyApplication.firstPressMonthNum++;
        container.addView(layout_view);
        return layout_view;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

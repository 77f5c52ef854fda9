package com.obrevio.planner.large.fragment.new_style.day;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.R;

/**
 * Pager of the new-style day view: page MyApplication.Loop / 2 is today and each step is one day.
 * Pages are empty new_day_view layouts tagged with their position; NewDayFragment finds the
 * selected page by that tag and AddDayView fills it.
 */
public class NewDayFragmentPagerAdapter extends PagerAdapter {
    private final Activity context;

    public NewDayFragmentPagerAdapter(Activity context, PlannerDb db, DateTrans dateTrans, Settingsdao settingsdao) {
        this.context = context;
    }

    /**
     * Called after midnight: pages are rebuilt so the day they show is recomputed.
     */
    public void setCurrentTime() {
        notifyDataSetChanged();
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
        View view = LayoutInflater.from(context).inflate(R.layout.new_day_view, null);
        view.setTag(position);
        container.addView(view);
        return view;
    }
}

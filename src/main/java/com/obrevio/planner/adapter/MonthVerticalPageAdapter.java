/*
 * Feeds a vertical pager with 12000 month pages, where position 6000 is the current month in the
 * configured time zone. Each page shows the current month plus (position − 6000) months, so 5999
 * is the previous month and 6012 is one year ahead. Normal pages inflate monthcalendar_view and
 * hand it to AddMonthView. While isFirstPress is true, positions 5999 and 6001 get a calendarkong
 * page instead. setView fills a caller-supplied view for a position using the same offset rule,
 * and setFirst switches the placeholder behaviour.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.AddMonthView;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MonthVerticalPageAdapter extends  VerticalPagerAdapter{
    private Typeface typeface;
    private Settingsdao doSetting;
    private String userID;
    private Activity context;
    private boolean isFirstPress;
    /**
     * Taken from the settings' gTimeZone when settings exist, otherwise the device's current zone;
     * every page's month is computed in this zone.
     */
    private String mTimeZoneId;
    public MonthVerticalPageAdapter(Activity context, Settingsdao doSet, String userId, Typeface typeface){
        this.context=context;
        this.doSetting=doSet;
        this.userID=userId;
        this.typeface=typeface;
        isFirstPress=true;
        if(doSetting!=null){
            mTimeZoneId=doSetting.getgTimeZone();
        }else{
            mTimeZoneId= Time.getCurrentTimezone();
        }
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 12000 pages centred on 6000 allow 6000 months, or 500 years, of scrolling in each
        // direction.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // Each page object is its own view, because instantiateItem returns the view it added.
        return arg0 == arg1;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if((position==5999||position==6001)&&isFirstPress){
            view=LayoutInflater.from(context).inflate(R.layout.calendarkong, null);
            // Gives the placeholder its position as a view id, so it can be looked up by that id
            // later.
            view.setId(position);
        }else {
            // A fresh calendar starts from the current instant; add clamps the day when the target
            // month is shorter, so adding 1 month to the 31st lands on the last day of the next
            // month.
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            gc.add(GregorianCalendar.MONTH, position - 6000);
            view = LayoutInflater.from(context).inflate(R.layout.monthcalendar_view, null);
            new AddMonthView(context, view, gc, doSetting, false, userID, typeface, position);
        }
        // Every page, placeholder or month, is tagged with its pager position.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    /**
     * Applies the same offset rule as instantiateItem, so position 6001 builds next month into the
     * given view.
     */
    public void setView(int position,View view){
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        gc.add(GregorianCalendar.MONTH, position - 6000);
        new AddMonthView(context, view, gc, doSetting, false, userID, typeface,position);
    }
    public void setFirst(boolean isF){
        isFirstPress=isF;
    }
}

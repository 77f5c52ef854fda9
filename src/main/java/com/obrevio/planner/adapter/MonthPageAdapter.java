/*
 * Supplies pages for a vertical month pager in which each position maps to one month relative to
 * the current month, with position 6000 being the current month. Each page is built by inflating a
 * layout and passing it, together with a calendar moved by the page offset, to AddTxtMonthView or
 * AddMonthView depending on showMonthTxt. Time zone and first day of week come from the settings
 * object when one is given. Until setFirst(false) is called, the pages next to defaultPosition get
 * an empty placeholder, which setView can later fill in place.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.AddMonthView;
import com.obrevio.planner.helper.AddTxtMonthView;
import com.obrevio.planner.helper.WeekHelper;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MonthPageAdapter extends VerticalPagerAdapter {

    private Activity context;
    private Settingsdao doSetting;
    private String userID;
    private Typeface typeface;
    private boolean showMonthTxt;
    private int defaultPosition;
    /**
     * True during the first display. While it is set, the two pages beside defaultPosition are
     * placeholders.
     */
    private boolean isFirstPress;

    /**
     * Defaults used when no settings object is passed: the device's current time zone and index 0
     * into MyApplication.weekString.
     */
    private String gTimeZone=Time.getCurrentTimezone();
    private int gFirstDay=0;

    public MonthPageAdapter(Activity context, Settingsdao doSetting, String userID, Typeface typeface, boolean showMonthTxt, int defaultPosition){
        this.context=context;
        this.doSetting=doSetting;
        this.userID=userID;
        this.typeface=typeface;
        this.showMonthTxt=showMonthTxt;
        this.defaultPosition = defaultPosition;
        isFirstPress = true;

        if (doSetting != null) {
            gTimeZone=doSetting.getgTimeZone();
            gFirstDay=doSetting.getgFirstDay();

        }
    }

    @Override
    public int getCount() {
        // 12000 pages put 6000 months, about 500 years, on each side of the centre position 6000.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // On first display the neighbouring pages get an empty placeholder
        if (isFirstPress && (position == defaultPosition - 1 || position == defaultPosition + 1)) {
            view =  View.inflate(context, R.layout.calendarkong, null);
            // The placeholder gets its position as both id and tag, so it can be found and filled
            // later.
            view.setId(position);
            view.setTag(position);
            container.addView(view);
            return view;
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        gregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[gFirstDay]));
        // Page offset in months from now: position 6003 gives three months ahead, and 5999 the
        // previous month.
        gregorianCalendar.add(GregorianCalendar.MONTH, (position - 6000));
        if (showMonthTxt) {
            view =  View.inflate(context, R.layout.month_txt_view, null);
            new AddTxtMonthView(context,view,gregorianCalendar,doSetting,false,userID,typeface,position);

        }else {
            view =  View.inflate(context, R.layout.monthcalendar_view, null);
            new AddMonthView(context,view,gregorianCalendar,doSetting,false,userID,typeface,position);
        }
        view.setTag(position);
        container.addView(view);
        return view;
    }

    public void setFirst(boolean first) {
        isFirstPress = first;
    }

    /**
     * Builds month content into an already created view, such as a placeholder, using the same
     * calendar setup as instantiateItem. It leaves the view's tag unchanged.
     */
    public void setView(int position, View view) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        gregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[gFirstDay]));
        gregorianCalendar.add(GregorianCalendar.MONTH, (position - 6000));
        if (showMonthTxt) {
            new AddTxtMonthView(context, view, gregorianCalendar, doSetting, false, userID, typeface,position);
        } else {
            new AddMonthView(context, view, gregorianCalendar, doSetting, false, userID, typeface,position);
        }
    }
}

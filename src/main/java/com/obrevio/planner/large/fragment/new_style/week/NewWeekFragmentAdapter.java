/*
 * Builds the pages of a horizontally paged week view, where each pager position is one calendar
 * week counted in whole weeks from the current date in the user's configured time zone. For each
 * page, instantiateItem inflates a layout, then works out the week's start date through
 * getWeekFirstDay and finds where today falls in it. It adds an hour grid, column lines, hour
 * labels and a highlighted today column, and fills in the weekday names and day numbers. The year,
 * month, day and weekWhich fields are written by instantiateItem before getWeekFirstDay reads
 * them, so that call depends on running after them within the same page build. mViewDateUtil,
 * mTempCalendar and mScroll are likewise rebuilt for every page and shared across all pages.
 */
package com.obrevio.planner.large.fragment.new_style.week;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.view.WeekBackView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Pager adapter whose page objects are the inflated views themselves, which is why destroyItem can
 * cast the object to View and isViewFromObject can compare by identity.
 */
public class NewWeekFragmentAdapter extends PagerAdapter {


    /**
     * Kept as an Activity rather than a plain Context because instantiateItem reads display
     * metrics through getWindowManager.
     */
    private Activity context;

    /**
     * year, month (1-based) and day hold the start date of the page most recently built;
     * getWeekFirstDay reads them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Calendar.DAY_OF_WEEK of the stored date, so 1 is Sunday and 7 is Saturday; getWeekFirstDay
     * uses it to step back to that week's Sunday.
     */
    private int weekWhich;

    private DateTrans dateTrans;
    private Typeface typeface;

    /**
     * Weekday labels and their colours, both ordered from the configured first day and reloaded on
     * every instantiateItem before the header is filled.
     */
    private String[] mWeeks;
    private int[] mWeeksColor;

    private Settingsdao settingsdao;

    /**
     * Height in pixels of one hour row; the grid height, the label positions and the auto-scroll
     * offset are all multiples of it.
     */
    private int dip50;

    /**
     * Rebuilt for each page from mTempCalendar, and read later in the same instantiateItem call
     * for the day numbers and for the week's first calendar.
     */
    private ViewDateUtil mViewDateUtil;
    private GregorianCalendar mTempCalendar;
    /**
     * Overwritten by every page built, so after several pages it holds only the latest page's
     * ScrollView.
     */
    private ScrollView mScroll;

    /**
     * Passed to getWeekFirstDay as the weekday offset counted from Sunday.
     */
    private int firstDayOfWeek;

    /**
     * First hour shown in the grid; the scroll listener reads this field when layout finishes, not
     * when the page was built.
     */
    private int hourStart;


    public NewWeekFragmentAdapter(Activity context,
                                  DateTrans dateTrans, int firstDayOfWeek,
                                  Typeface tf, Settingsdao settingsdao)
    {
        super();
        this.dateTrans = dateTrans;
        this.typeface = tf;
        this.context = context;
        this.settingsdao = settingsdao;
        this.firstDayOfWeek = firstDayOfWeek;
        // Converted once here because the grid, the highlight and the scroll target all reuse it
        // for every page.
        dip50 = Utils.dip2px(context, 50);

        // With no settings object, the working calendar falls back to the device's current time
        // zone instead of the configured one.
        if (null != settingsdao) {
            mTempCalendar = new GregorianCalendar(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
        } else {
            mTempCalendar = new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }

        mViewDateUtil = new ViewDateUtil(mTempCalendar, 0, 0, 0, 0, 0, settingsdao);
    }

    @Override
    public int getCount() {
        // Position Loop / 2 maps to the current week in instantiateItem, so lower positions are
        // past weeks and higher positions are future weeks.
        return MyApplication.Loop;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView at the end of instantiateItem; the cast holds because that method
        // returns the inflated view as the page object.
        container.removeView((View) object);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The constructor allows a null settingsdao, but this method and each page's scroll
        // listener call it with no check.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
        // The first weekday comes from the settings index into MyApplication.weekString.
        calendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[settingsdao.getgFirstDay().intValue()]));

        // Shifts by whole weeks from today. For example, position Loop / 2 + 2 adds 14 days and
        // position Loop / 2 - 1 subtracts 7, while the weekday stays the same as today's.
        calendar.add(Calendar.DAY_OF_MONTH, 7 * (position - MyApplication.Loop / 2));

        // These fields are shared state that getWeekFirstDay reads a few lines below, so they must
        // be set before that call.
        day = calendar.get(Calendar.DATE);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;


        View item = LayoutInflater.from(context).inflate(R.layout.adapter_pager_week_view_new_style, null);
        item.setTag(position);

        LinearLayout myweekly_layout = item.findViewById(R.id.weekly_layout);
        LinearLayout sunLayout = item.findViewById(R.id.sunLayout);
        LinearLayout monLayout = item.findViewById(R.id.monLayout);
        LinearLayout tueLayout = item.findViewById(R.id.tueLayout);
        LinearLayout wenLayout = item.findViewById(R.id.wenLayout);
        LinearLayout thuLayout = item.findViewById(R.id.thuLayout);
        LinearLayout friLayout = item.findViewById(R.id.friLayout);
        LinearLayout satLayout = item.findViewById(R.id.satLayout);

        // In the new style the whole page gets a theme background and each weekday header column
        // centres its contents.
        if(MyApplication.isUseNewStyle) {
            if(MyApplication.isDarkMode){
                myweekly_layout.setBackgroundColor(context.getResources().getColor(R.color.background_color_dark));
            }else {
                myweekly_layout.setBackgroundColor(context.getResources().getColor(R.color.calendar_purple_bg_color));
            }

            sunLayout.setGravity(Gravity.CENTER);
            monLayout.setGravity(Gravity.CENTER);
            tueLayout.setGravity(Gravity.CENTER);
            wenLayout.setGravity(Gravity.CENTER);
            thuLayout.setGravity(Gravity.CENTER);
            friLayout.setGravity(Gravity.CENTER);
            satLayout.setGravity(Gravity.CENTER);
        }



        TextView tv1 = item.findViewById(R.id.day_sun);
        TextView tv2 = item.findViewById(R.id.day_mon);
        TextView tv3 = item.findViewById(R.id.day_tue);
        TextView tv4 = item.findViewById(R.id.day_wen);
        TextView tv5 = item.findViewById(R.id.day_thu);
        TextView tv6 = item.findViewById(R.id.day_fri);
        TextView tv7 = item.findViewById(R.id.day_sat);

        TextView tv8 = item.findViewById(R.id.week_sun);
        TextView tv9 = item.findViewById(R.id.week_mon);
        TextView tv10 = item.findViewById(R.id.week_tue);
        TextView tv11 = item.findViewById(R.id.week_wen);
        TextView tv12 = item.findViewById(R.id.week_thu);
        TextView tv13 = item.findViewById(R.id.week_fri);
        TextView tv14 = item.findViewById(R.id.week_sat);

        mScroll = item.findViewById(R.id.myScroll);
        RelativeLayout mybottom = item.findViewById(R.id.weekbootom_rl);
        RelativeLayout mybackImage = item.findViewById(R.id.notallday_rl);

        FrameLayout mybackFrame = item.findViewById(R.id.myWeekFrame);


        // Reuses the shared calendar for this page's date; month is stored 1-based, so it is
        // turned back to Calendar's 0-based month here.
        mTempCalendar.set(year, month - 1, day);

        weekWhich = mTempCalendar.get(Calendar.DAY_OF_WEEK);

        // Rebuilt after mTempCalendar is moved, so its week calendars belong to this page rather
        // than the previous one.
        mViewDateUtil = new ViewDateUtil(mTempCalendar, 0, 0, 0, 0, 0, settingsdao);


        int eachHeight = dip50;

        int eachWidth;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Width left for the seven day columns after the margins. For example, on a 1080 px screen
        // where dip2px gives 174 for 58 and 33 for 11, eachWidth is 873; the new style takes off
        // another dip2px(72).
        eachWidth = dm.widthPixels - Utils.dip2px(context,65 - 7) -Utils.dip2px(context,11);

        if(MyApplication.isUseNewStyle){
            eachWidth = eachWidth - Utils.dip2px(context, 65 + 7);
        }
        // This week's first day as a year-month-day string, built from the fields set above.
        String weekFirstDay = getWeekFirstDay(firstDayOfWeek);

        // A fresh calendar takes the current instant, so the values read from it are today's date
        // in the configured zone.
        GregorianCalendar mCurCalendar = new GregorianCalendar();
        mCurCalendar.setTimeZone(TimeZone.getTimeZone(settingsdao.getgTimeZone()));

        int tempYear = mCurCalendar.get(Calendar.YEAR);
        int tempMonth = mCurCalendar.get(Calendar.MONTH) + 1;
        int tempDay = mCurCalendar.get(Calendar.DATE);

        String tempDate = Integer.toString(tempYear) + "-"
                + dateTrans.changeDate(tempMonth) + "-"
                + dateTrans.changeDate(tempDay);

        // Day distance from the week's first day to today, which is 0 to 6 when today is on this
        // page.
        int tempPosition = dateTrans.getDaySub(weekFirstDay, tempDate);

        hourStart = settingsdao.geteHourStart();
        int  hourSub= settingsdao.geteHourEnd() - hourStart;

        // Highlight today's column when today falls within this week
        if (tempPosition >= 0 && tempPosition < 7) {
            TextView todayBackTop = new TextView(context);
            todayBackTop.setLayoutParams(new TableRow.LayoutParams(
                    eachWidth/7- Utils.dip2px(context, 0), eachHeight*hourSub));
            // Column tempPosition starts at tempPosition sevenths of the column width, pushed
            // right by the 67 dp hour-label gutter. For example, with eachWidth 700 and
            // tempPosition 3 it starts at 300 px plus the gutter.
            todayBackTop.setX(eachWidth * tempPosition / 7f+Utils.dip2px(context, 65+2));
            todayBackTop.setY(0);
            if(MyApplication.isDarkMode){
                todayBackTop.setBackgroundColor(Color.parseColor("#292A2D"));
            }else {
                todayBackTop.setBackgroundColor(Color.rgb(236, 234, 254));
            }
            mybackImage.addView(todayBackTop);

            TextView todaybottomBack= new TextView(context);
            todaybottomBack.setLayoutParams(new TableRow.LayoutParams(
                    eachWidth/7- Utils.dip2px(context, 0), ViewGroup.LayoutParams.MATCH_PARENT));
            // The bottom strip has no hour gutter, so its x is just the column start plus 1 dp.
            todaybottomBack.setX(eachWidth * tempPosition / 7f+Utils.dip2px(context,1));
            todaybottomBack.setY(Utils.dip2px(context,1));
            if(MyApplication.isDarkMode){
                todaybottomBack.setBackgroundColor(Color.parseColor("#292A2D"));
            }else {
                todaybottomBack.setBackgroundColor(Color.rgb(236, 234, 254));
            }
            mybottom.addView(todaybottomBack);
        }


        // The grid background is sized to the gutter plus all columns wide and to hourSub rows
        // tall; the same params object is then applied to mybackFrame so the frame matches the
        // grid.
        WeekBackView WeekBackView = new WeekBackView(context, eachHeight,Utils.dip2px(context, 65+2),Utils.dip2px(context, 0.5f), eachWidth, 1, hourSub);
        WeekBackView.setX(0);
        WeekBackView.setY(0);
        mybackImage.addView(WeekBackView);
        ViewGroup.LayoutParams lp = WeekBackView.getLayoutParams();
        lp.width = eachWidth + Utils.dip2px(context, 65+2);
        lp.height = eachHeight * hourSub;
        WeekBackView.setLayoutParams(lp);
        mybackFrame.setLayoutParams(lp);





        // Eight lines bound seven columns; the last, at i = 7, sits at eachWidth, the right edge
        // of the last column.
        for (int i = 0; i < 8; i++) {
            TextView bootom_vertical_view= new TextView(context);
            bootom_vertical_view.setLayoutParams(new TableRow.LayoutParams(
                    Utils.dip2px(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
            if(MyApplication.isDarkMode){
                bootom_vertical_view.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
            }else {
                bootom_vertical_view.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
            }
            bootom_vertical_view.setX(i * (eachWidth / 7f));
            bootom_vertical_view.setY(0);
            mybottom.addView(bootom_vertical_view);
        }

        // Same eight column borders over the hour grid, offset by the 67 dp gutter and as tall as
        // hourSub rows.
        for (int i = 0; i < 8; i++) {
            TextView vertical_view = new TextView(context);
            vertical_view.setLayoutParams(new TableRow.LayoutParams(
                    Utils.dip2px(context, 0.5f), eachHeight*hourSub));
            if(MyApplication.isDarkMode) {
                vertical_view.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
            }else {
                vertical_view.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
            }
            vertical_view.setX(i * (eachWidth / 7f) + Utils.dip2px(context, 65+2));
            vertical_view.setY(0);
            mybackImage.addView(vertical_view);
        }

        // Each page gets its own listener, which scrolls that page's grid once and then removes
        // itself.
        final ScrollView pageScroll = mScroll;
        pageScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pageScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                GregorianCalendar nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
                int hour = nowCalendar.get(GregorianCalendar.HOUR_OF_DAY);
                // Scrolls so the current hour's row is at the top. For example, with hourStart 6
                // and the hour now 9, the target is 3 times dip50.
                pageScroll.smoothScrollTo(0, dip50 * (hour - hourStart));
            }
        });
        String hourText;
        // One label for each inner hour line; i = 0 is skipped, so no label is drawn at the grid's
        // top edge.
        for (int i = 0; i < hourSub; i++) {
            if(i==0){
                continue;
            }
            TextView hour = new TextView(context);
            hour.setTypeface(typeface);
            // When systemhour is 1, labels use 12-hour text. For example, with hourStart 8, i = 4
            // gives "12\nPM", i = 5 gives 13 and shows "1", and hours before noon show the plain
            // number.
            if (MyApplication.systemhour == 1) {
                if ((hourStart + i) <= 12) {
                    if ((hourStart + i) == 12) {
                        hourText = 12 + "\n" + "PM";
                    } else {
                        hourText = (hourStart + i) + "";
                    }
                } else {
                    hourText = (hourStart + i - 12) + "";
                }
            }
            else {
                hourText = (hourStart + i) + "";
            }
            hour.setText(hourText);
            hour.setTextSize(12);
            hour.setTextColor(context.getResources().getColor(R.color.all_day_label_color));
            // The label is lifted above its hour line by 7 dp for padSize 1 or 2 and by 9 dp
            // otherwise, so its text sits around the line.
            if (MyApplication.padSize == 1){
                hour.setY((eachHeight * i) - Utils.dip2px(context, 7));
            }else if (MyApplication.padSize == 2) {
                hour.setY((eachHeight) * i - Utils.dip2px(context, 7));
            }else {
                hour.setY((eachHeight) * i - Utils.dip2px(context, 9));
            }
            hour.setX(Utils.dip2px(context, 40));
            // Labels whose shown number is a single digit move to 46 dp so they line up on the
            // right with two-digit labels at 40 dp. Every systemhour other than 2 takes the
            // 12-hour branch here.
            if (MyApplication.systemhour == 2) {
                if ((hourStart + i) < 10) {
                    hour.setX(Utils.dip2px(context, 46));
                }
            }else {
                if ((hourStart + i) <= 12) {
                    if ((hourStart + i) < 10) {
                        hour.setX(Utils.dip2px(context, 46));
                    }else {
                        hour.setX(Utils.dip2px(context, 40));
                    }
                }else {
                    if ((hourStart + i-12) < 10) {
                        hour.setX(Utils.dip2px(context, 46));
                    }else {
                        hour.setX(Utils.dip2px(context, 40));
                    }
                }
            }
            hour.setLayoutParams(new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mybackImage.addView(hour);
        }


        // Labels and colours follow the configured first day, the same settings index used when
        // the page's calendar was set up.
        mWeeks = WeekHelper.getFirstDayOfWeek2Show(context, MyApplication.weekString[settingsdao.getgFirstDay().intValue()]);
        mWeeksColor = WeekHelper.getFirstDayOfWeek2ShowColor(context, MyApplication.weekString[settingsdao.getgFirstDay().intValue()]);

        // Cloned so the day-by-day walk in getTodayIndex works on a copy and not on
        // mViewDateUtil's own calendar.
        GregorianCalendar gcTemp = (GregorianCalendar) mViewDateUtil.getGc1().clone();
        int todayPosition = getTodayIndex(gcTemp, mCurCalendar);
        addTextToWeekDateText(todayPosition, tv1, tv2, tv3, tv4, tv5, tv6, tv7);
        addTextToWeekDayText(todayPosition,tv8, tv9, tv10, tv11, tv12, tv13, tv14);

        // Counts every page built by this adapter across the app.
        MyApplication.firstPressWeekNum ++;
        // The view is added to the container and returned, matching isViewFromObject's identity
        // check.
        container.addView(item);

        return item;
    }

    /**
     * Walks seven consecutive days from gcTemp and returns the index of the one whose year, month
     * and day match mCurCalendar, or -1 if none does. The day steps move gcTemp itself.
     */
    private int getTodayIndex(GregorianCalendar gcTemp, GregorianCalendar mCurCalendar) {
        for (int i = 0; i < 7; i++) {
            if (gcTemp.get(GregorianCalendar.YEAR) == mCurCalendar.get(GregorianCalendar.YEAR)
                    && gcTemp.get(GregorianCalendar.MONTH) == mCurCalendar.get(GregorianCalendar.MONTH)
                    && gcTemp.get(GregorianCalendar.DAY_OF_MONTH) == mCurCalendar.get(GregorianCalendar.DAY_OF_MONTH)) {

                return i;
            }
            gcTemp.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
        return -1;
    }

    /**
     * Puts the seven labels from mWeeks, in first-day order, into the header views and colours
     * them, with the column at todayPosition taking the today colour and the others their colours
     * from mWeeksColor.
     */
    @SuppressLint("SetTextI18n")
    public void addTextToWeekDateText(int todayPosition,TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7) {

        tv1.setText(mWeeks[0]);
        tv2.setText(mWeeks[1]);
        tv3.setText(mWeeks[2]);
        tv4.setText(mWeeks[3]);
        tv5.setText(mWeeks[4]);
        tv6.setText(mWeeks[5]);
        tv7.setText(mWeeks[6]);

        int color_select = context.getResources().getColor(R.color.week_today_text_color);


        // For todayPosition -1, meaning today is not in this week, no case runs and the text
        // colours stay as they were.
        switch (todayPosition) {
            case 0:
                tv1.setTextColor(color_select);
                tv2.setTextColor(mWeeksColor[1]);
                tv3.setTextColor(mWeeksColor[2]);
                tv4.setTextColor(mWeeksColor[3]);
                tv5.setTextColor(mWeeksColor[4]);
                tv6.setTextColor(mWeeksColor[5]);
                tv7.setTextColor(mWeeksColor[6]);
                break;
            case 1:
                tv1.setTextColor(mWeeksColor[0]);
                tv2.setTextColor(color_select);
                tv3.setTextColor(mWeeksColor[2]);
                tv4.setTextColor(mWeeksColor[3]);
                tv5.setTextColor(mWeeksColor[4]);
                tv6.setTextColor(mWeeksColor[5]);
                tv7.setTextColor(mWeeksColor[6]);
                break;
            case 2:
                tv1.setTextColor(mWeeksColor[0]);
                tv2.setTextColor(mWeeksColor[1]);
                tv3.setTextColor(color_select);
                tv4.setTextColor(mWeeksColor[3]);
                tv5.setTextColor(mWeeksColor[4]);
                tv6.setTextColor(mWeeksColor[5]);
                tv7.setTextColor(mWeeksColor[6]);
                break;
            case 3:
                tv1.setTextColor(mWeeksColor[0]);
                tv2.setTextColor(mWeeksColor[1]);
                tv3.setTextColor(mWeeksColor[2]);
                tv4.setTextColor(color_select);
                tv5.setTextColor(mWeeksColor[4]);
                tv6.setTextColor(mWeeksColor[5]);
                tv7.setTextColor(mWeeksColor[6]);
                break;
            case 4:
                tv1.setTextColor(mWeeksColor[0]);
                tv2.setTextColor(mWeeksColor[1]);
                tv3.setTextColor(mWeeksColor[2]);
                tv4.setTextColor(mWeeksColor[3]);
                tv5.setTextColor(color_select);
                tv6.setTextColor(mWeeksColor[5]);
                tv7.setTextColor(mWeeksColor[6]);
                break;
            case 5:
                tv1.setTextColor(mWeeksColor[0]);
                tv2.setTextColor(mWeeksColor[1]);
                tv3.setTextColor(mWeeksColor[2]);
                tv4.setTextColor(mWeeksColor[3]);
                tv5.setTextColor(mWeeksColor[4]);
                tv6.setTextColor(color_select);
                tv7.setTextColor(mWeeksColor[6]);
                break;
            case 6:
                tv1.setTextColor(mWeeksColor[0]);
                tv2.setTextColor(mWeeksColor[1]);
                tv3.setTextColor(mWeeksColor[2]);
                tv4.setTextColor(mWeeksColor[3]);
                tv5.setTextColor(mWeeksColor[4]);
                tv6.setTextColor(mWeeksColor[5]);
                tv7.setTextColor(color_select);
                break;
        }
        tv1.setTypeface(typeface);
        tv2.setTypeface(typeface);
        tv3.setTypeface(typeface);
        tv4.setTypeface(typeface);
        tv5.setTypeface(typeface);
        tv6.setTypeface(typeface);
        tv7.setTypeface(typeface);
    }
    /**
     * Shows the day-of-month numbers for the page's week and colours the one at todayPosition with
     * the today colour. The others use white in dark mode and black otherwise.
     */
    @SuppressLint("SetTextI18n")
    private void addTextToWeekDayText(int todayPosition, TextView tv8, TextView tv9,TextView tv10, TextView tv11, TextView tv12, TextView tv13, TextView tv14) {

        // The map is keyed by Calendar weekday constants, so tv8 through tv14 always get Sunday
        // through Saturday in that fixed order.
        tv8.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.SUNDAY).get(Calendar.DATE)));
        tv9.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.MONDAY).get(Calendar.DATE)));
        tv10.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.TUESDAY).get(Calendar.DATE)));
        tv11.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.WEDNESDAY).get(Calendar.DATE)));
        tv12.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.THURSDAY).get(Calendar.DATE)));
        tv13.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.FRIDAY).get(Calendar.DATE)));
        tv14.setText(String.valueOf(mViewDateUtil.mWeekCalendarMap.get(Calendar.SATURDAY).get(Calendar.DATE)));
        int color_select = context.getResources().getColor(R.color.week_today_text_color);
        int color_normal;
        if(MyApplication.isDarkMode){
            color_normal = context.getResources().getColor(R.color.white);
        }else {
            color_normal = context.getResources().getColor(R.color.black);
        }


        // As in the header method, todayPosition -1 matches no case and leaves these colours
        // unchanged.
        switch (todayPosition) {
            case 0:
                tv8.setTextColor(color_select);
                tv9.setTextColor(color_normal);
                tv10.setTextColor(color_normal);
                tv11.setTextColor(color_normal);
                tv12.setTextColor(color_normal);
                tv13.setTextColor(color_normal);
                tv14.setTextColor(color_normal);
                break;
            case 1:
                tv8.setTextColor(color_normal);
                tv9.setTextColor(color_select);
                tv10.setTextColor(color_normal);
                tv11.setTextColor(color_normal);
                tv12.setTextColor(color_normal);
                tv13.setTextColor(color_normal);
                tv14.setTextColor(color_normal);
                break;
            case 2:
                tv8.setTextColor(color_normal);
                tv9.setTextColor(color_normal);
                tv10.setTextColor(color_select);
                tv11.setTextColor(color_normal);
                tv12.setTextColor(color_normal);
                tv13.setTextColor(color_normal);
                tv14.setTextColor(color_normal);
                break;
            case 3:
                tv8.setTextColor(color_normal);
                tv9.setTextColor(color_normal);
                tv10.setTextColor(color_normal);
                tv11.setTextColor(color_select);
                tv12.setTextColor(color_normal);
                tv13.setTextColor(color_normal);
                tv14.setTextColor(color_normal);
                break;
            case 4:
                tv8.setTextColor(color_normal);
                tv9.setTextColor(color_normal);
                tv10.setTextColor(color_normal);
                tv11.setTextColor(color_normal);
                tv12.setTextColor(color_select);
                tv13.setTextColor(color_normal);
                tv14.setTextColor(color_normal);
                break;
            case 5:
                tv8.setTextColor(color_normal);
                tv9.setTextColor(color_normal);
                tv10.setTextColor(color_normal);
                tv11.setTextColor(color_normal);
                tv12.setTextColor(color_normal);
                tv13.setTextColor(color_select);
                tv14.setTextColor(color_normal);
                break;
            case 6:
                tv8.setTextColor(color_normal);
                tv9.setTextColor(color_normal);
                tv10.setTextColor(color_normal);
                tv11.setTextColor(color_normal);
                tv12.setTextColor(color_normal);
                tv13.setTextColor(color_normal);
                tv14.setTextColor(color_select);
                break;
        }

        tv8.setTypeface(typeface);
        tv9.setTypeface(typeface);
        tv10.setTypeface(typeface);
        tv11.setTypeface(typeface);
        tv12.setTypeface(typeface);
        tv13.setTypeface(typeface);
        tv14.setTypeface(typeface);
    }

    /**
     * Returns, as year-month-day, the latest date on or before the stored day whose weekday lies
     * position days after Sunday. It reads year, month, day and weekWhich, so instantiateItem must
     * set them first.
     */
    public String getWeekFirstDay(int position) {
        int tempDay, tempMonth, tempYear;
        tempYear = this.year;
        tempMonth = this.month;
        // Steps back to the Sunday of the stored day's week. For example, Wednesday the 15th
        // (weekWhich 4) gives the 12th.
        tempDay = this.day - (this.weekWhich - 1);
        // If the target weekday is at or before the stored day in this week, it is added to that
        // Sunday; otherwise the week before is used. For example, with position 1 a stored
        // Wednesday the 15th gives the 13th, but a stored Sunday the 12th gives 12 - 7 + 1 = 6.
        if (position < this.weekWhich) {
            tempDay = tempDay + position;
        } else {
            tempDay = tempDay - 7 + position;
        }
        // A day below 1 borrows from the previous month, wrapping January back to December of the
        // year before. For example, -2 with a previous month whose getMaxDay is 31 becomes 29.
        if (tempDay < 1) {
            tempMonth -= 1;
            if (tempMonth < 1) {
                tempMonth = 12;
                tempYear -= 1;
            }
            tempDay = dateTrans.getMaxDay(tempMonth, tempYear) + tempDay;
        }
        // A day past the month's getMaxDay carries into the next month, with December rolling over
        // to January of the next year. With the offset kept within one week, a single step in
        // either direction is enough.
        if (tempDay > dateTrans.getMaxDay(tempMonth, tempYear)) {
            tempDay = tempDay - dateTrans.getMaxDay(tempMonth, tempYear);
            tempMonth += 1;
            if (tempMonth > 12) {
                tempYear += 1;
                tempMonth = 1;
            }
        }
        return tempYear + "-" + dateTrans.changeDate(tempMonth) + "-"
                + dateTrans.changeDate(tempDay);
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the page view itself, so identity is the test.
        return view == object;
    }


}

/*
 * Supplies ViewPager pages for a week view, one inflated hengweekview layout per week, where
 * position 6000 is the current week and each page step moves seven days. instantiateItem builds a
 * page in a set order: it computes the page date, binds and fills the seven date and weekday
 * headers through initView, initData and setDayText, tints today's column, and then adds an hour
 * grid (WeekBackView) with hour labels covering hourStart to hourEnd. While a page is attached it
 * is held in the static registeredView and registeredPosition, so setCurrentTime can later repaint
 * that page's today column. The fields day, month, year, weekWhich, mViewDateUtil, mWeeks and the
 * fourteen header TextViews are scratch state that each instantiateItem or setCurrentTime call
 * overwrites.
 */
package com.obrevio.planner.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.view.WeekBackView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class HengWeekAdapter extends PagerAdapter {

    /**
     * Set once in the constructor in the configured time zone; setDayText compares every header
     * date with it, so the orange today header reflects the date when the adapter was built, not
     * when a page is built.
     */
    private GregorianCalendar nowGc;

    private Activity context;
    private int width;
    private int height;
    private Settingsdao doSetting;

    /**
     * Visible hour range; hourDiff = hourEnd - hourStart rows, so 0 to 24 gives 24 rows of height
     * pixels each.
     */
    private int hourStart;
    private int hourEnd;

    /**
     * Source of the day differences, month lengths and changeDate formatting used by
     * getWeekFirstDay and by the today checks.
     */
    private DateTrans dateTrans;

    private int day;
    private int month;
    private int year;
    /**
     * Calendar.DAY_OF_WEEK of the page date, 1 for Sunday through 7 for Saturday, passed as
     * whichDay to getWeekFirstDay.
     */
    private int weekWhich;

    private String mTimeZoneId;
    /**
     * Index into MyApplication.weekString and the firstday argument of getWeekFirstDay; 0 when no
     * settings are given.
     */
    private int mFirstDayOfWeek;

    private int hourDiff;


    /**
     * Rebound by initView for each page being built, so after several pages they point only at the
     * last instantiated one.
     */
    private TextView dayInSunTxtView;
    private TextView dayInMonTxtView;
    private TextView dayInTueTxtView;
    private TextView dayInWenTxtView;
    private TextView dayInThuTxtView;
    private TextView dayInFriTxtView;
    private TextView dayInSatTxtView;
    private TextView weekFirTxtView;
    private TextView weekSecTxtView;
    private TextView weekThiTxtView;
    private TextView weekFouTxtView;
    private TextView weekFifTxtView;
    private TextView weekSixTxtView;
    private TextView weekSevTxtView;

    private ViewDateUtil mViewDateUtil;
    private String[] mWeeks;
    /**
     * Static, so every adapter instance shares it: maps a pager position to its attached page,
     * filled in instantiateItem, cleared in destroyItem and read by setCurrentTime.
     */
    public static SparseArray<View> registeredView = new SparseArray<View>();
    /**
     * The same positions as decimal strings; destroyItem removes by string equality, which drops
     * one matching entry.
     */
    public static ArrayList<String> registeredPosition = new ArrayList<>();
    int todayColor;
    int otherColor;

    /**
     * Value of the "setting_font_size" preference: 0 gives 10sp hour labels, 2 gives 14sp, and any
     * other value (default 1) gives 12sp.
     */
    private int fontSize;

    public HengWeekAdapter(Activity context,  Settingsdao doSetting, DateTrans dateTrans, int width) {
        this.context = context;
        this.doSetting = doSetting;

        this.dateTrans =dateTrans;
        this.width = width;

        // Pixel height of one hour row (40dp), used both for the grid height and for each label's
        // y position.
        height = Utils.dip2px(context, 40);
        // Without settings the whole day 0 to 24, the device's current time zone and first-day
        // index 0 are used.
        if (doSetting != null){
            hourStart = doSetting.geteHourStart();
            hourEnd = doSetting.geteHourEnd();
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
        }else {
            hourStart = 0;
            hourEnd = 24;
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
        }
        nowGc = new GregorianCalendar();

        nowGc.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));


        hourDiff = hourEnd - hourStart;
        if (MyApplication.isDarkMode){
            todayColor = context.getResources().getColor(R.color.today_dark);
            otherColor = context.getResources().getColor(R.color.background_color_dark);
        }else{
            todayColor = Color.rgb(236, 234, 254);
            otherColor = Color.rgb(255, 255, 255);
        }
        // Reads the app's default preferences file, named from the package name plus
        // "_preferences".
        SharedPreferences mSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize = mSharedPreferences.getInt("setting_font_size",1);

    }

    @Override
    public int getCount() {
        // 12000 positions centred on 6000 give about 6000 weeks on each side of the current week;
        // instantiateItem and setCurrentTime both subtract that same 6000.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Unregistering here means setCurrentTime finds no view for a detached position.
        container.removeView((View) object);
        registeredView.remove(position);
        registeredPosition.remove(position+"");
    }

    /**
     * Recomputes which column of the attached page at position is today and paints it todayColor
     * and the other six otherColor. It does nothing when no page is registered there, and leaves
     * colors as they were when today lies outside that week.
     */
    public void setCurrentTime(int position){
        if(registeredView.size()>0){
            View view  = registeredView.get(position);
            if(view!=null){
                RelativeLayout fir_back_rl = view.findViewById(R.id.fir_back_rl);
                RelativeLayout sec_back_rl = view.findViewById(R.id.sec_back_rl);
                RelativeLayout thr_back_rl = view.findViewById(R.id.thr_back_rl);
                RelativeLayout fou_back_rl = view.findViewById(R.id.fou_back_rl);
                RelativeLayout fiv_back_rl = view.findViewById(R.id.fiv_back_rl);
                RelativeLayout six_back_rl = view.findViewById(R.id.six_back_rl);
                RelativeLayout sev_back_rl = view.findViewById(R.id.sev_back_rl);
                GregorianCalendar gregorianCalendar;
                gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                gregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                // Offset in days from now to the page's week, e.g. position 5999 gives -7 and 6002
                // gives +14.
                int daysDiff = (position - 6000) * 7;
                gregorianCalendar.add(Calendar.DATE, daysDiff);
                day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
                year = gregorianCalendar.get(Calendar.YEAR);
                month = gregorianCalendar.get(Calendar.MONTH) + 1;
                weekWhich = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
                // Start date of the page's week, derived from the page date and the configured
                // first day.
                String fistWeekDay = getWeekFirstDay(mFirstDayOfWeek,day,month,year,weekWhich);
                GregorianCalendar nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                int nowYear = nowCalendar.get(Calendar.YEAR);
                int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
                int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

                // daysub is what dateTrans.getDaySub reports between the week's first day and
                // today; only 0 to 6 picks a column, so 0 tints fir_back_rl and 6 tints
                // sev_back_rl.
                int daysub = dateTrans.getDaySub(fistWeekDay,nowYear+"-"+dateTrans.changeDate(nowMonth)+"-"+dateTrans.changeDate(nowDay));
                if (daysub < 7 && daysub >= 0){
                    switch (daysub){
                        case 0:
                            fir_back_rl.setBackgroundColor(todayColor);
                            sec_back_rl.setBackgroundColor(otherColor);
                            thr_back_rl.setBackgroundColor(otherColor);
                            fou_back_rl.setBackgroundColor(otherColor);
                            fiv_back_rl.setBackgroundColor(otherColor);
                            six_back_rl.setBackgroundColor(otherColor);
                            sev_back_rl.setBackgroundColor(otherColor);
                            break;
                        case 1:
                            fir_back_rl.setBackgroundColor(otherColor);
                            sec_back_rl.setBackgroundColor(todayColor);
                            thr_back_rl.setBackgroundColor(otherColor);
                            fou_back_rl.setBackgroundColor(otherColor);
                            fiv_back_rl.setBackgroundColor(otherColor);
                            six_back_rl.setBackgroundColor(otherColor);
                            sev_back_rl.setBackgroundColor(otherColor);
                            break;
                        case 2:
                            fir_back_rl.setBackgroundColor(otherColor);
                            sec_back_rl.setBackgroundColor(otherColor);
                            thr_back_rl.setBackgroundColor(todayColor);
                            fou_back_rl.setBackgroundColor(otherColor);
                            fiv_back_rl.setBackgroundColor(otherColor);
                            six_back_rl.setBackgroundColor(otherColor);
                            sev_back_rl.setBackgroundColor(otherColor);
                            break;
                        case 3:
                            fir_back_rl.setBackgroundColor(otherColor);
                            sec_back_rl.setBackgroundColor(otherColor);
                            thr_back_rl.setBackgroundColor(otherColor);
                            fou_back_rl.setBackgroundColor(todayColor);
                            fiv_back_rl.setBackgroundColor(otherColor);
                            six_back_rl.setBackgroundColor(otherColor);
                            sev_back_rl.setBackgroundColor(otherColor);
                            break;
                        case 4:
                            fir_back_rl.setBackgroundColor(otherColor);
                            sec_back_rl.setBackgroundColor(otherColor);
                            thr_back_rl.setBackgroundColor(otherColor);
                            fou_back_rl.setBackgroundColor(otherColor);
                            fiv_back_rl.setBackgroundColor(todayColor);
                            six_back_rl.setBackgroundColor(otherColor);
                            sev_back_rl.setBackgroundColor(otherColor);
                            break;
                        case 5:
                            fir_back_rl.setBackgroundColor(otherColor);
                            sec_back_rl.setBackgroundColor(otherColor);
                            thr_back_rl.setBackgroundColor(otherColor);
                            fou_back_rl.setBackgroundColor(otherColor);
                            fiv_back_rl.setBackgroundColor(otherColor);
                            six_back_rl.setBackgroundColor(todayColor);
                            sev_back_rl.setBackgroundColor(otherColor);
                            break;
                        case 6:
                            fir_back_rl.setBackgroundColor(otherColor);
                            sec_back_rl.setBackgroundColor(otherColor);
                            thr_back_rl.setBackgroundColor(otherColor);
                            fou_back_rl.setBackgroundColor(otherColor);
                            fiv_back_rl.setBackgroundColor(otherColor);
                            six_back_rl.setBackgroundColor(otherColor);
                            sev_back_rl.setBackgroundColor(todayColor);
                            break;
                    }

                }
            }
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; container.addView at the end attaches it.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.hengweekview,null);
        view.setTag(position);
        // Registered before anything is drawn so setCurrentTime can reach the page for as long as
        // it stays attached.
        registeredPosition.add(position+"");
        registeredView.put(position, view);
        GregorianCalendar gregorianCalendar;
        gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        gregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
        int daysDiff = (position - 6000) * 7;
        gregorianCalendar.add(Calendar.DATE, daysDiff);

        day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        year = gregorianCalendar.get(Calendar.YEAR);
        month = gregorianCalendar.get(Calendar.MONTH) + 1;
        weekWhich = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        // mViewDateUtil and mWeeks must be set before initData, which reads both to fill the seven
        // headers.
        mViewDateUtil = new ViewDateUtil(gregorianCalendar, 0,0,0,0,0,doSetting);
        mWeeks = WeekHelper.getFirstDayOfWeek2Show(context,MyApplication.weekString[mFirstDayOfWeek]);

        // Must precede initData, because setDayText writes into the TextView fields that initView
        // binds.
        initView(view);

        RelativeLayout notallday_rl = view.findViewById(R.id.notallday_rl);
        FrameLayout myWeekFrame = view.findViewById(R.id.myWeekFrame);
        RelativeLayout fir_back_rl = view.findViewById(R.id.fir_back_rl);
        RelativeLayout sec_back_rl = view.findViewById(R.id.sec_back_rl);
        RelativeLayout thr_back_rl = view.findViewById(R.id.thr_back_rl);
        RelativeLayout fou_back_rl = view.findViewById(R.id.fou_back_rl);
        RelativeLayout fiv_back_rl = view.findViewById(R.id.fiv_back_rl);
        RelativeLayout six_back_rl = view.findViewById(R.id.six_back_rl);
        RelativeLayout sev_back_rl = view.findViewById(R.id.sev_back_rl);
        initData();
        Calendar timeNowTime = Calendar.getInstance();
        timeNowTime.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int nowYear = timeNowTime.get(Calendar.YEAR);
        int nowMonth = timeNowTime.get(Calendar.MONTH) + 1;
        int nowDay = timeNowTime.get(Calendar.DAY_OF_MONTH);
        String fistWeekDay = getWeekFirstDay(mFirstDayOfWeek,day,month,year,weekWhich);
        int daysub = dateTrans.getDaySub(fistWeekDay,nowYear+"-"+dateTrans.changeDate(nowMonth)+"-"+dateTrans.changeDate(nowDay));
        // Only today's column is tinted here; the other six keep the layout's background until
        // setCurrentTime repaints all seven.
        if (daysub < 7 && daysub >= 0){
            switch (daysub){
                case 0:
                    fir_back_rl.setBackgroundColor(todayColor);
                    break;
                case 1:
                    sec_back_rl.setBackgroundColor(todayColor);
                    break;
                case 2:
                    thr_back_rl.setBackgroundColor(todayColor);
                    break;
                case 3:
                    fou_back_rl.setBackgroundColor(todayColor);
                    break;
                case 4:
                    fiv_back_rl.setBackgroundColor(todayColor);
                    break;
                case 5:
                    six_back_rl.setBackgroundColor(todayColor);
                    break;
                case 6:
                    sev_back_rl.setBackgroundColor(todayColor);
                    break;

            }

        }

        // Raises notallday_rl above its siblings before the grid and hour labels are added to it.
        notallday_rl.bringToFront();
        // The grid gets the row height, the given width and hourDiff rows; its layout height is
        // then forced to height * hourDiff, e.g. 24 rows of 40dp.
        WeekBackView weekBackView = new WeekBackView(context, height, Utils.dip2px(context, 33), Utils.dip2px(context, 0.5f), width, 2,hourDiff);
        weekBackView.setX(0);
        weekBackView.setY(0);

        notallday_rl.addView(weekBackView);
        ViewGroup.LayoutParams layoutParams = weekBackView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height * hourDiff;
        weekBackView.setLayoutParams(layoutParams);
        // myWeekFrame receives the same LayoutParams object, so it shares the grid's width and
        // height.
        myWeekFrame.setLayoutParams(layoutParams);

        for (int i = 0; i < hourEnd - hourStart; i++) {
            TextView textView = new TextView(context);
            String hour;
            // systemhour 1 selects 12-hour labels: hours up to 11 print as they are, 12 prints
            // "12" over "PM", and later hours drop 12, so 15 prints "3". Any other value prints
            // the 24-hour number.
            if (MyApplication.systemhour == 1) {


                hour = "";
                if (hourStart + i <= 12) {
                    if (hourStart + i == 12) {
                        hour = "12\nPM";
                    } else {
                        hour = (hourStart + i)+"";
                    }
                } else {
                    hour = (hourStart + i - 12)+"";
                }
            }else{
                hour = (hourStart+i)+"";
            }
            textView.setText(hour);
            // Each label sits at the top of its row moved up 9dp, e.g. i = 2 is placed at 80dp -
            // 9dp.
            textView.setY(height*i - Utils.dip2px(context, 9));
            textView.setX(Utils.dip2px(context, 6));
            if(fontSize==0){
                textView.setTextSize(10);
            }else if(fontSize==2){
                textView.setTextSize(14);
            }else{
                textView.setTextSize(12);
            }
            textView.setTextColor(context.getResources().getColor(R.color.all_day_label_color));
            // Single-digit labels move to 12dp and two-digit ones stay at 6dp. Outside systemhour
            // 2 the digit count is taken after subtracting 12, so 13 (shown as "1") goes to 12dp
            // and 12 stays at 6dp.
            if (MyApplication.systemhour == 2) {
                if ((hourStart + i) < 10) {
                    textView.setX(Utils.dip2px(context, 12));
                }
            }else{
                if( (hourStart + i) <= 12){
                    if((hourStart + i) < 10){
                        textView.setX(Utils.dip2px(context, 12));
                    }else{
                        textView.setX(Utils.dip2px(context, 6));
                    }
                }else{
                    if((hourStart + i)-12 < 10){
                        textView.setX(Utils.dip2px(context, 12));
                    }else{
                        textView.setX(Utils.dip2px(context, 6));
                    }
                }
            }
            textView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // the first hour label is not shown
            if (i == 0) {
                // The first label is built but never added, so the first visible label is
                // hourStart + 1.
                continue;
            }
            notallday_rl.addView(textView);

        }

        container.addView(view);

       return view;
    }

    /**
     * Binds the page's seven date and seven weekday TextViews into the shared fields; setDayText
     * fills them in order as columns one to seven, whatever day starts the week.
     */
    private void initView(View view){
        dayInSunTxtView = (TextView)view.findViewById(R.id.day_sun);
        dayInMonTxtView = (TextView)view.findViewById(R.id.day_mon);
        dayInTueTxtView =  (TextView)view.findViewById(R.id.day_tue);
        dayInWenTxtView = (TextView)view.findViewById(R.id.day_wen);
        dayInThuTxtView = (TextView)view.findViewById(R.id.day_thu);
        dayInFriTxtView = (TextView)view.findViewById(R.id.day_fri);
        dayInSatTxtView = (TextView)view.findViewById(R.id.day_sat);
        weekFirTxtView = (TextView)view.findViewById(R.id.week_sun);
        weekSecTxtView = (TextView)view.findViewById(R.id.week_mon);
        weekThiTxtView = (TextView)view.findViewById(R.id.week_tue);
        weekFouTxtView = (TextView)view.findViewById(R.id.week_wen);
        weekFifTxtView = (TextView)view.findViewById(R.id.week_thu);
        weekSixTxtView = (TextView)view.findViewById(R.id.week_fri);
        weekSevTxtView = (TextView)view.findViewById(R.id.week_sat);

    }
    /**
     * Column i gets mWeeks[i] as its weekday label and the day of month from the matching getGc of
     * mViewDateUtil, getGc1 for column 0 up to getGc7 for column 6.
     */
    private void initData(){
        setDayText(dayInSunTxtView, weekFirTxtView, mViewDateUtil.getGc1(),0);
        setDayText(dayInMonTxtView, weekSecTxtView, mViewDateUtil.getGc2(),1);
        setDayText(dayInTueTxtView, weekThiTxtView, mViewDateUtil.getGc3(),2);
        setDayText(dayInWenTxtView, weekFouTxtView, mViewDateUtil.getGc4(),3);
        setDayText(dayInThuTxtView, weekFifTxtView, mViewDateUtil.getGc5(),4);
        setDayText(dayInFriTxtView, weekSixTxtView, mViewDateUtil.getGc6(),5);
        setDayText(dayInSatTxtView, weekSevTxtView, mViewDateUtil.getGc7(),6);

    }
    private void setDayText(TextView dayView, TextView weekView, GregorianCalendar gc, int position){
        weekView.setText(mWeeks[position]);
        dayView.setText(String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));

        // A header counts as today when its year, month and day equal nowGc's; that column is
        // shown in orange and the others in the theme's title color.
        if (gc.get(Calendar.YEAR) == nowGc.get(Calendar.YEAR) && gc.get(Calendar.MONTH) == nowGc.get(Calendar.MONTH) && gc.get(Calendar.DAY_OF_MONTH) == nowGc.get(Calendar.DATE)) {
            dayView.setTextColor(Color.rgb(244, 154, 25));
            weekView.setTextColor(Color.rgb(244, 154, 25));
        }else{
            if (MyApplication.isDarkMode){
                dayView.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                weekView.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else{
                dayView.setTextColor(Color.rgb(55, 54, 61));
                weekView.setTextColor(Color.rgb(55, 54, 61));
            }
        }
    }

    /**
     * Returns the first date of the week containing day/month/year as year, month and day joined
     * by "-", with month and day passed through dateTrans.changeDate. day - whichDay + 1 steps
     * back to the Sunday of that week; firstday is then added when it is below whichDay, otherwise
     * firstday - 7 is added. For day 15 with whichDay 4, firstday 1 gives 13 and firstday 4 gives
     * 12 + 4 - 7 = 9.
     */
    public String getWeekFirstDay(int firstday, int day, int month, int year, int whichDay){
        int newDay = day - whichDay + 1;
        if(firstday < whichDay){
            newDay = newDay+firstday;
        }else{
            newDay = newDay + firstday - 7;
        }
        // A start before the 1st borrows from the previous month, wrapping January back to
        // December of the year before. For example day 2, whichDay 5, firstday 0 gives -2, and a
        // previous month length of 31 from getMaxDay turns it into 29.
        if(newDay < 1){
            month = month - 1;
            if(month < 1){
                year = year - 1;
                month = 12;
            }
            newDay = newDay + dateTrans.getMaxDay(month, year);
        }

        // A start after the month's last day rolls into the next month, wrapping December to
        // January of the next year.
        if(newDay > dateTrans.getMaxDay(month, year)){
            newDay = newDay - dateTrans.getMaxDay(month, year);
            month = month  + 1;
            if(month > 12){
                month = 1;
                year = year + 1;
            }
        }

        return year+"-"+dateTrans.changeDate(month)+"-"+dateTrans.changeDate(newDay);

    }
}

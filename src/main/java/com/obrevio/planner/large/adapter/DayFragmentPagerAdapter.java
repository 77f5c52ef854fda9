/*
 * Supplies the pages of a day-by-day pager whose page positions are offsets around the middle of
 * MyApplication.Loop, each mapped to a date relative to today in the configured time zone. For
 * every page, instantiateItem stores that page's date in shared fields, chooses between the quote
 * block and the upgrade or festival banner, then calls getWeekdayOfMonth for weekday, week and
 * day-of-year, and setCalendarDayText, which runs getCalendar and getWeek to fill a small month
 * grid. Because those fields are overwritten for each page, one page is fully built before the
 * next, and the cell click listeners capture their own copies. Tapping a grid cell updates the
 * global selected date and moves the pager to it.
 */
package com.obrevio.planner.large.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.large.fragment.DayViewPageFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Pager adapter that builds each day page as a plain inflated View; the page object returned by
 * instantiateItem is that view itself.
 */
public class DayFragmentPagerAdapter extends PagerAdapter {
    /**
     * Year, month (1-12) and day of the page currently being built; overwritten on every
     * instantiateItem call and read by the grid helpers that follow it.
     */
    private int year;
    private Context context;
    /**
     * Today's date in the configured time zone, month 1-12; used to highlight today in the big day
     * number and in the grid.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    private int day;
    private Typeface typeface3;
    private int month;
    private Typeface typeFace1;
    private Typeface typeFace;
    private Typeface typeFace2;
    private SharedPreferences sp;
    private String[] week_start;

    /**
     * Number of leading cells filled from the previous month, after shifting by the chosen first
     * day of the week (0-6).
     */
    private int dayOfWeek;
    /**
     * Number of grid rows the month needs, 4, 5 or 6, set by getCalendar and used to hide the last
     * rows.
     */
    private int length;
    private int daysOfMonth;
    private int lastDaysOfMonth;
    /**
     * Day labels for the grid in row-major order; 49 entries are filled, but only indices 0-41 are
     * bound to cells.
     */
    private String[] dayNumber = new String[7*7];
    private DateTrans dateTrans;
    /**
     * Grid container of the page being built; setCalendarDayText looks its cells up here, so it
     * must be assigned first.
     */
    private LinearLayout cal_all;
    /**
     * Day of year, Calendar.WEEK_OF_YEAR and Calendar.DAY_OF_WEEK (1-7) of the page date, filled
     * by getWeekdayOfMonth.
     */
    private int whichDayOfYear;
    private int weekWhich;
    private int whichWeek;
    private String mTimeZoneId;
    /**
     * Index into MyApplication.weekString, also used directly as the weekday offset in
     * getCalendar.
     */
    private int mFirstDayOfWeek;
    private int mShowQuotes;
    private Typeface boldTypeface;
    private Typeface mediumTypeface;

    /**
     * Settings come from the given settingsdao if there is one, otherwise from the first stored
     * settings row, otherwise from defaults: device time zone, first-day index 0 and quotes shown.
     */
    public DayFragmentPagerAdapter(Context context, PlannerDb plannerDb, DateTrans dateTrans, Typeface typeface3, Settingsdao settingsdao){
        this.context = context;
        this.typeface3 = typeface3;
        this.dateTrans = dateTrans;
        // The name packageName + "_preferences" is the file that PreferenceManager's default
        // shared preferences use, so keys such as "isgold" are read from there.
        sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        typeFace1 = Typeface.createFromAsset(context.getAssets(),"fonts/PalatinesLTStd-Roman.otf");
        typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Thin.otf");
        typeFace2 = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
        week_start = context.getResources().getStringArray(R.array.week_start);
        boldTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Medium.ttf");
        if(settingsdao != null){
            mTimeZoneId = settingsdao.getgTimeZone();
            mFirstDayOfWeek = settingsdao.getgFirstDay();
            mShowQuotes = settingsdao.getgShowQuotes();
        }else {
            ArrayList<Settingsdao> allSetting = plannerDb.getAllSetting();
            if (allSetting!=null&&allSetting.size()>0){
                Settingsdao settingsdao2 = allSetting.get(0);
                mTimeZoneId = settingsdao2.getgTimeZone();
                mFirstDayOfWeek = settingsdao2.getgFirstDay();
                mShowQuotes = settingsdao2.getgShowQuotes();
            }else {
                mTimeZoneId = Time.getCurrentTimezone();
                mFirstDayOfWeek = 0;
                mShowQuotes = 1;
            }
        }
        // Today's date is taken in the configured zone, not the device zone, so "today" matches
        // the date the pages are computed in.
        GregorianCalendar localcal =new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        new ViewDateUtil(localcal,0,1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        // The count is a fixed large number; the middle position Loop / 2 stands for today, so the
        // user can page far in either direction.
        return MyApplication.Loop ;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the inflated view itself, so the view and the key object are
        // identical.
        return arg0 ==arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it from the container is all that is
        // needed.
        container.removeView((View)object);
    }

    /**
     * Refreshes today's date, for example after midnight, so pages built afterwards highlight the
     * new day.
     */
    public void setCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page date is today plus the page's distance from the middle: position Loop / 2 gives
        // today and Loop / 2 - 1 gives yesterday.
        GregorianCalendar cal =new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        cal.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
        cal.add(Calendar.DATE, position - MyApplication.Loop / 2);
        day = cal.get(Calendar.DAY_OF_MONTH);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        // Each page gets a fresh layout and is tagged with its position so callers can find the
        // view for a given page.
        View view = LayoutInflater.from(context).inflate(R.layout.firstdayview, null);
        view.setTag(position);
        TextView day_tv = (TextView)view.findViewById(R.id.dayview_day_tv);
        TextView month_tv = (TextView)view.findViewById(R.id.dayview_month_tv);
        cal_all = (LinearLayout) view.findViewById(R.id.cal_all_lin);
        TextView week_tv = (TextView)view.findViewById(R.id.dayview_week_tv);
        TextView minyan_tv = (TextView)view.findViewById(R.id.dayfragment_minyan_tv);
        TextView people_tv = (TextView)view.findViewById(R.id.dayfragment_people_tv);
        RelativeLayout quates_layout = (RelativeLayout)view.findViewById(R.id.dayfragment_showquates);
        final RelativeLayout updatetopro_lin = (RelativeLayout)view.findViewById(R.id.updatetopro_rl);
        RelativeLayout festivalLayout = view.findViewById(R.id.festival_layout);
        ImageView festivalInsetIv = view.findViewById(R.id.festival_inset_iv);
        TextView festivalTitle = view.findViewById(R.id.festival_title_tv);
        TextView festivalSummary = view.findViewById(R.id.festival_summary_tv);
        CardView buyCard = view.findViewById(R.id.buy);
        TextView buyTV = view.findViewById(R.id.buy_tv);
        festivalTitle.setTypeface(boldTypeface);
        festivalSummary.setTypeface(mediumTypeface);
        buyTV.setTypeface(mediumTypeface);

        RelativeLayout upgrade_layout = (RelativeLayout)view.findViewById(R.id.upgrade_layout);
        // A single random index in 0-161 is used for both the quote and the name array, so each
        // quote stays paired with its author.
        double random = Math.random();
        int shoufei = MyApplication.shoufei;
        int i = (int) (random*162);
        // Only the paid build flag together with the stored "isgold" flag hides the upgrade row;
        // in that case the quote block follows the quotes setting.
        if(shoufei == 1 && sp.getBoolean("isgold",false)){
            updatetopro_lin.setVisibility(View.GONE);
            if (mShowQuotes == 1){
                quates_layout.setVisibility(View.VISIBLE);
            }else {
                quates_layout.setVisibility(View.GONE);
            }
        }else {
            // Every other case shows the upgrade row and always hides the quote block; the
            // festival banner and the plain upgrade layout start hidden so only one is made
            // visible below.
            updatetopro_lin.setVisibility(View.VISIBLE);
            upgrade_layout.setVisibility(View.GONE);
            festivalLayout.setVisibility(View.GONE);
            if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                // The festival banner is shown only once "isGuideOver" is set; before that the
                // plain upgrade layout is used even during the holiday.
                if (sp.getBoolean("isGuideOver",false)) {
                    festivalLayout.setVisibility(View.VISIBLE);
                    // When both holiday flags are set, the Christmas artwork wins; the inset image
                    // depends on the current orientation.
                    if (MyApplication.isChristmasDay) {
                        if ((context.getResources().getConfiguration().orientation) == Configuration.ORIENTATION_PORTRAIT) {
                            festivalInsetIv.setBackgroundResource(R.drawable.tab_christmas_portrait);
                        } else {
                            festivalInsetIv.setBackgroundResource(R.drawable.tab_christmas_landscape);
                        }
                        buyCard.setCardBackgroundColor(context.getResources().getColor(R.color.bk_price_strike_color));
                        festivalLayout.setBackgroundColor(context.getResources().getColor(R.color.tab_chris_bg_color));
                    } else {
                        if ((context.getResources().getConfiguration().orientation) == Configuration.ORIENTATION_PORTRAIT) {
                            festivalInsetIv.setBackgroundResource(R.drawable.tab_newyear_portrait);
                        } else {
                            festivalInsetIv.setBackgroundResource(R.drawable.tab_newyear_landscape);
                        }
                        buyCard.setCardBackgroundColor(context.getResources().getColor(R.color.new_year_buy_color));
                        festivalLayout.setBackgroundColor(context.getResources().getColor(R.color.tab_new_year_bg_color));
                    }
                    // A stored special price replaces "XX" in the summary text for both holidays;
                    // an empty value leaves the layout's own summary text.
                    String specialPrice = sp.getString("festival_special_price", "");
                    if (!TextUtils.isEmpty(specialPrice)) {
                        festivalSummary.setText(context.getResources().getString(R.string.christmas_summary).replace("XX", specialPrice));
                    }
                }else {
                    upgrade_layout.setVisibility(View.VISIBLE);
                    if (MyApplication.isDarkMode) {
                        upgrade_layout.setBackgroundResource(R.drawable.upgrade_back_new_drawable_dark);
                    } else {
                        upgrade_layout.setBackgroundResource(R.drawable.upgrade_back_new_drawable);
                    }
                }
            } else {
                upgrade_layout.setVisibility(View.VISIBLE);
                if (MyApplication.isDarkMode) {
                    upgrade_layout.setBackgroundResource(R.drawable.upgrade_back_new_drawable_dark);
                } else {
                    upgrade_layout.setBackgroundResource(R.drawable.upgrade_back_new_drawable);
                }
            }
            quates_layout.setVisibility(View.GONE);
        }
        // Must run before the texts below, because it fills weekWhich, whichWeek and
        // whichDayOfYear, and it may clamp this.day.
        getWeekdayOfMonth(year,month, day);

        ImageView no_task_iv = view.findViewById(R.id.notask_iv);
        if (MyApplication.isDarkMode) {
            no_task_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.no_data_color_dark), PorterDuff.Mode.SRC_IN);
        } else {
            no_task_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.no_data_color), PorterDuff.Mode.SRC_IN);
        }
        // Only the page that equals today shows its big day number in the orange tone; all other
        // days are grey.
        if((nowDay == day) && (nowMonth == month) && (year == nowYear)){
            day_tv.setTextColor(Color.rgb(252,162,21));
        }else{
            day_tv.setTextColor(Color.rgb(186,186,186));
        }
        minyan_tv.setTypeface(typeFace1);
        people_tv.setTypeface(typeFace1);
        day_tv.setTypeface(typeFace);
        month_tv.setTypeface(typeFace2);
        week_tv.setTypeface(typeFace2);
        // Days left counts from the end of the page's year, e.g. day 45 in a common year gives
        // "45TH DAY, 320 LEFT, WEEK n".
        boolean leap = dateTrans.isLeapYear(year);
        int daysInYear = 365;
        if(leap){
            daysInYear = 366;
        }
        week_tv.setText(whichDayOfYear + "TH DAY, " + (daysInYear - whichDayOfYear) + " LEFT, WEEK " +whichWeek );
        // weekWhich is Calendar.DAY_OF_WEEK, 1 for Sunday up to 7, so subtracting one gives an
        // index 0-6 into the weekday names.
        month_tv.setText(week_start[weekWhich - 1]);
        day_tv.setText(day + "");
        minyan_tv.setText(MyApplication.quotesStrings[i]);
        people_tv.setText("-" + MyApplication.nameStrings[i]);
        // Builds the month grid from the same shared year, month and day fields, so it has to
        // follow getWeekdayOfMonth.
        setCalendarDayText();
        MyApplication.firstPressDayNum++;
        // The view is added to the container and returned as its own key, which isViewFromObject
        // relies on.
        container.addView(view);
        return view;
    }

    /**
     * Clamps the stored day only through the this.* fields; the parameters are used just for the
     * tests, and the calendar is then set from the fields.
     */
    public void getWeekdayOfMonth(int year, int month, int day){
        // This calendar uses the default zone and locale, so WEEK_OF_YEAR follows the device
        // locale's rules for first day and minimal days in a week.
        Calendar cal = Calendar.getInstance();
        // Clamp the selected day to the length of the month
        if(month == 2){
            if(!dateTrans.isLeapYear(year)){
                if(day > 28){
                    this.day = 28;
                }
            }else{
                if(day > 29)
                {
                    this.day = 29;
                }
            }
        }else{
            if(month == 4 || month == 6 || month == 9 || month == 11){
                if(day > 30)
                {
                    this.day = 30;
                }
            }
        }

        // Calendar months are zero-based, hence month - 1; the lookups read weekday 1-7, week of
        // year and day of year 1-366.
        cal.set(this.year, this.month-1, this.day);
        weekWhich = cal.get(Calendar.DAY_OF_WEEK);
        whichWeek = cal.get(Calendar.WEEK_OF_YEAR);
        whichDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Binds the grid: the first row holds weekday headers, and the six rows below hold cells 0-41
     * of dayNumber in reading order.
     */
    public void setCalendarDayText(){
        final TextView cal11_tv = (TextView)cal_all.findViewById(R.id.cal_11_tv);
        final TextView cal12_tv = (TextView)cal_all.findViewById(R.id.cal_12_tv);
        final TextView cal13_tv = (TextView)cal_all.findViewById(R.id.cal_13_tv);
        final TextView cal14_tv = (TextView)cal_all.findViewById(R.id.cal_14_tv);
        final TextView cal15_tv = (TextView)cal_all.findViewById(R.id.cal_15_tv);
        final TextView cal16_tv = (TextView)cal_all.findViewById(R.id.cal_16_tv);
        final TextView cal17_tv = (TextView)cal_all.findViewById(R.id.cal_17_tv);
        final TextView cal21_tv = (TextView)cal_all.findViewById(R.id.cal_21_tv);
        final TextView cal22_tv = (TextView)cal_all.findViewById(R.id.cal_22_tv);
        final TextView cal23_tv = (TextView)cal_all.findViewById(R.id.cal_23_tv);
        final TextView cal24_tv = (TextView)cal_all.findViewById(R.id.cal_24_tv);
        final TextView cal25_tv = (TextView)cal_all.findViewById(R.id.cal_25_tv);
        final TextView cal26_tv = (TextView)cal_all.findViewById(R.id.cal_26_tv);
        final TextView cal27_tv = (TextView)cal_all.findViewById(R.id.cal_27_tv);
        final TextView cal31_tv = (TextView)cal_all.findViewById(R.id.cal_31_tv);
        final TextView cal32_tv = (TextView)cal_all.findViewById(R.id.cal_32_tv);
        final TextView cal33_tv = (TextView)cal_all.findViewById(R.id.cal_33_tv);
        final TextView cal34_tv = (TextView)cal_all.findViewById(R.id.cal_34_tv);
        final TextView cal35_tv = (TextView)cal_all.findViewById(R.id.cal_35_tv);
        final TextView cal36_tv = (TextView)cal_all.findViewById(R.id.cal_36_tv);
        final TextView cal37_tv = (TextView)cal_all.findViewById(R.id.cal_37_tv);
        final TextView cal41_tv = (TextView)cal_all.findViewById(R.id.cal_41_tv);
        final TextView cal42_tv = (TextView)cal_all.findViewById(R.id.cal_42_tv);
        final TextView cal43_tv = (TextView)cal_all.findViewById(R.id.cal_43_tv);
        final TextView cal44_tv = (TextView)cal_all.findViewById(R.id.cal_44_tv);
        final TextView cal45_tv = (TextView)cal_all.findViewById(R.id.cal_45_tv);
        final TextView cal46_tv = (TextView)cal_all.findViewById(R.id.cal_46_tv);
        final TextView cal47_tv = (TextView)cal_all.findViewById(R.id.cal_47_tv);
        final TextView cal51_tv = (TextView)cal_all.findViewById(R.id.cal_51_tv);
        final TextView cal52_tv = (TextView)cal_all.findViewById(R.id.cal_52_tv);
        final TextView cal53_tv = (TextView)cal_all.findViewById(R.id.cal_53_tv);
        final TextView cal54_tv = (TextView)cal_all.findViewById(R.id.cal_54_tv);
        final TextView cal55_tv = (TextView)cal_all.findViewById(R.id.cal_55_tv);
        final TextView cal56_tv = (TextView)cal_all.findViewById(R.id.cal_56_tv);
        final TextView cal57_tv = (TextView)cal_all.findViewById(R.id.cal_57_tv);
        final TextView cal61_tv = (TextView)cal_all.findViewById(R.id.cal_61_tv);
        final TextView cal62_tv = (TextView)cal_all.findViewById(R.id.cal_62_tv);
        final TextView cal63_tv = (TextView)cal_all.findViewById(R.id.cal_63_tv);
        final TextView cal64_tv = (TextView)cal_all.findViewById(R.id.cal_64_tv);
        final TextView cal65_tv = (TextView)cal_all.findViewById(R.id.cal_65_tv);
        final TextView cal66_tv = (TextView)cal_all.findViewById(R.id.cal_66_tv);
        final TextView cal67_tv = (TextView)cal_all.findViewById(R.id.cal_67_tv);
        final TextView cal71_tv = (TextView)cal_all.findViewById(R.id.cal_71_tv);
        final TextView cal72_tv = (TextView)cal_all.findViewById(R.id.cal_72_tv);
        final TextView cal73_tv = (TextView)cal_all.findViewById(R.id.cal_73_tv);
        final TextView cal74_tv = (TextView)cal_all.findViewById(R.id.cal_74_tv);
        final TextView cal75_tv = (TextView)cal_all.findViewById(R.id.cal_75_tv);
        final TextView cal76_tv = (TextView)cal_all.findViewById(R.id.cal_76_tv);
        final TextView cal77_tv = (TextView)cal_all.findViewById(R.id.cal_77_tv);
        LinearLayout hang5_linearLayout = (LinearLayout)cal_all.findViewById(R.id.hang5_lin);
        LinearLayout hang6_linearLayout = (LinearLayout)cal_all.findViewById(R.id.hang6_lin);

        // Fills dayNumber, daysOfMonth, dayOfWeek and length, which the setDayText calls and the
        // row visibility below depend on.
        getCalendar(year, month);


        cal11_tv.setTypeface(typeface3);
        cal12_tv.setTypeface(typeface3);
        cal13_tv.setTypeface(typeface3);
        cal14_tv.setTypeface(typeface3);
        cal15_tv.setTypeface(typeface3);
        cal16_tv.setTypeface(typeface3);
        cal17_tv.setTypeface(typeface3);

        // Each call passes the cell's index into dayNumber, so row r (2-7) and column c map to
        // index (r - 2) * 7 + (c - 1).
        setDayText(cal21_tv,0);
        setDayText(cal22_tv,1);
        setDayText(cal23_tv,2);
        setDayText(cal24_tv,3);
        setDayText(cal25_tv,4);
        setDayText(cal26_tv,5);
        setDayText(cal27_tv,6);


        setDayText(cal31_tv,7);
        setDayText(cal32_tv,8);
        setDayText(cal33_tv,9);
        setDayText(cal34_tv,10);
        setDayText(cal35_tv,11);
        setDayText(cal36_tv,12);
        setDayText(cal37_tv,13);


        setDayText(cal41_tv,14);
        setDayText(cal42_tv,15);
        setDayText(cal43_tv,16);
        setDayText(cal44_tv,17);
        setDayText(cal45_tv,18);
        setDayText(cal46_tv,19);
        setDayText(cal47_tv,20);


        setDayText(cal51_tv,21);
        setDayText(cal52_tv,22);
        setDayText(cal53_tv,23);
        setDayText(cal54_tv,24);
        setDayText(cal55_tv,25);
        setDayText(cal56_tv,26);
        setDayText(cal57_tv,27);


        setDayText(cal61_tv,28);
        setDayText(cal62_tv,29);
        setDayText(cal63_tv,30);
        setDayText(cal64_tv,31);
        setDayText(cal65_tv,32);
        setDayText(cal66_tv,33);
        setDayText(cal67_tv,34);


        setDayText(cal71_tv,35);
        setDayText(cal72_tv,36);
        setDayText(cal73_tv,37);
        setDayText(cal74_tv,38);
        setDayText(cal75_tv,39);
        setDayText(cal76_tv,40);
        setDayText(cal77_tv,41);

        // Rows that the month does not reach are hidden: 4 rows hide both last rows, 5 rows hide
        // only the sixth, and 6 rows show all.
        if(length == 4){
            hang5_linearLayout.setVisibility(View.GONE);
            hang6_linearLayout.setVisibility(View.GONE);
        }else if(length == 5){
            hang5_linearLayout.setVisibility(View.VISIBLE);
            hang6_linearLayout.setVisibility(View.GONE);
        }else {
            hang5_linearLayout.setVisibility(View.VISIBLE);
            hang6_linearLayout.setVisibility(View.VISIBLE);
        }

        // Header labels are produced in the order starting from the chosen first weekday, so they
        // line up with the shifted cells.
        String[] weeks_start = WeekHelper.getFirstDayOfWeekShow(context, MyApplication.weekString[mFirstDayOfWeek]);
        cal11_tv.setText(weeks_start[0]);
        cal12_tv.setText(weeks_start[1]);
        cal13_tv.setText(weeks_start[2]);
        cal14_tv.setText(weeks_start[3]);
        cal15_tv.setText(weeks_start[4]);
        cal16_tv.setText(weeks_start[5]);
        cal17_tv.setText(weeks_start[6]);

    }

    /**
     * Computes the layout of the month grid and then fills the day labels through getWeek.
     */
    public void getCalendar(int year, int month){
        boolean leap = dateTrans.isLeapYear(year);
        daysOfMonth = dateTrans.getDaysOfMonth(leap, month);
        // The weekday of the month's first day is shifted so the offset counts from the chosen
        // first weekday; with first day 1 and weekday 0 this gives 7 - 1 + 0 = 6 leading cells,
        // and with weekday 3 it gives 2.
        dayOfWeek = dateTrans.getWeekdayOfMonth(year, month);
        if (mFirstDayOfWeek <= dayOfWeek) {
            dayOfWeek = dayOfWeek - mFirstDayOfWeek;
        } else {
            dayOfWeek = 7 - mFirstDayOfWeek + dayOfWeek;
        }
        lastDaysOfMonth = dateTrans.getDaysOfMonth(leap, month - 1);
        // Rows needed follow from occupied cells: a 31-day month with offset 6 fills 37 cells and
        // needs 6 rows, while a 28-day month with offset 0 fits in exactly 4.
        if (daysOfMonth + dayOfWeek > 35){
            length = 6;
        }else if (daysOfMonth + dayOfWeek > 28){
            length = 5;
        }else{
            length = 4;
        }
        getWeek();
    }

    /**
     * Writes three runs into dayNumber: the tail of the previous month, the days 1 to daysOfMonth,
     * then counting from 1 again for the next month.
     */
    private void getWeek(){
        int j=1;
        for(int i=0; i<dayNumber.length; i++){
            if(i < dayOfWeek){
                // The leading cells end on the previous month's last day; for a 30-day previous
                // month and 2 leading cells, cells 0 and 1 read 29 and 30.
                int temp = lastDaysOfMonth-dayOfWeek+1;
                dayNumber[i] = (temp + i) + "";
            }
            else if(i < daysOfMonth+dayOfWeek){
                int n = i - dayOfWeek + 1;
                dayNumber[i] = n + "";
            }
            else{
                dayNumber[i] = j + "";
                j++;
            }
        }
    }
    /**
     * Sets one cell's label and colours and installs its click handler; the month bounds are
     * copied into finals because the shared fields change when the next page is built.
     */
    public void setDayText(TextView cal_tv, final int i){
        cal_tv.setText(dayNumber[i]);
        final String cellDay = dayNumber[i];
        final int cellDaysOfMonth = daysOfMonth;
        final int cellDayOfWeek = dayOfWeek;
        cal_tv.setTypeface(typeface3);
        cal_tv.setBackgroundResource(R.drawable.mob_yuan_drawable);
        // Only cells inside the current month get highlight colours; leading and trailing cells
        // from the neighbouring months are drawn in light grey.
        if(i < daysOfMonth+dayOfWeek && i >= dayOfWeek){

            // This case is the cell that shows today while the grid shows the current month: if it
            // is also the page's day it gets white text on the orange circle, otherwise orange
            // text.
            if((dayNumber[i].equals(nowDay+"")) & (month==nowMonth) & (year==nowYear)){
                if(dayNumber[i].equals(day + "")){
                    if(day==nowDay){
                        cal_tv.setTextColor(Color.rgb(255,255,255));
                        cal_tv.setBackgroundResource(R.drawable.mob_yuan_org);
                    }
                }else{
                    cal_tv.setTextColor(Color.rgb(234,163,69));
                }

            }
            else{
                // Elsewhere the page's own day gets white text on a grey circle, with a dark-mode
                // variant, unless it is today; the other days of the month use dark text.
                if(dayNumber[i].equals(day + "")){
                    if(!((day==nowDay) & (month==nowMonth) & (year==nowYear))){
                        cal_tv.setTextColor(Color.rgb(255,255,255));
                        if (MyApplication.isDarkMode) {
                            cal_tv.setBackgroundResource(R.drawable.mob_yuan_hui_dark);
                        } else {
                            cal_tv.setBackgroundResource(R.drawable.mob_yuan_hui);
                        }
                    }
                }else{
                    cal_tv.setTextColor(Color.rgb(41,44,47));
                }
            }
        }
        else {
            cal_tv.setTextColor(Color.rgb(209,209,209));
        }

        cal_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell's label is the day of month, also for cells taken from the neighbouring
                // months.
                MyApplication.whichDay = Integer.parseInt(cellDay);
                // Days shown from the previous or next month shift the selected month
                if(i < cellDaysOfMonth+cellDayOfWeek && i >= cellDayOfWeek){
                }else{
                    if(i < cellDayOfWeek){
                        MyApplication.whichMonth   = MyApplication.whichMonth - 1;
                        if(MyApplication.whichMonth   < 1){
                            MyApplication.whichMonth   = 12;
                            MyApplication.whichYear   = MyApplication.whichYear - 1;
                        }
                    }else{
                        MyApplication.whichMonth   = MyApplication.whichMonth + 1;
                        if(MyApplication.whichMonth   > 12){
                            MyApplication.whichMonth   = 1;
                            MyApplication.whichYear   = MyApplication.whichYear + 1;
                        }
                    }

                }
                // Today is recomputed at click time in the configured zone, so the offset stays
                // correct even if the cached today fields are old.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                int nowMonth = calendar.get(Calendar.MONTH) + 1;
                int nowYear = calendar.get(Calendar.YEAR);
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                String nowDate  = nowYear +"-"+dateTrans.changeDate(nowMonth) +"-"
                        +dateTrans.changeDate(nowDay);
                String selectDate = MyApplication.whichYear+"-"+ dateTrans.changeDate(MyApplication.whichMonth)+"-"
                        +dateTrans.changeDate(MyApplication.whichDay);
                // The difference in days between today and the selected date is computed from the
                // two date strings built with changeDate.
                int daysub = dateTrans.getDaySub(nowDate,selectDate);
                int dayOldNum = 6000+daysub;
                MyApplication.dayOldNum = dayOldNum;
                // Inverts the mapping used in instantiateItem: an offset of 3 opens position Loop
                // / 2 + 3, which renders today plus three days.
                DayViewPageFragment.mViewPager.setCurrentItem(daysub+MyApplication.Loop / 2);
            }
        });
    }
}

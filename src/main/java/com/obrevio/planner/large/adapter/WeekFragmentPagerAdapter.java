/*
 * Builds the pages of a swipeable week calendar: each page is one week, placed relative to the
 * current week by how far its position is from the middle of MyApplication.Loop pages.
 * instantiateItem works out the page's date and stores it in the day, month, year and weekWhich
 * fields. getWeekFirstDay then reads those fields to find the week's first date, so it must run
 * after them. From that date and today's date the page decides whether to shade today's column,
 * then draws grid lines, hour labels and the weekday and date headers into the inflated layout.
 * The page view itself is the key object handed to the pager.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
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

public class WeekFragmentPagerAdapter extends PagerAdapter {


    private Activity context;
    /**
     * Weekday header labels, refilled from WeekHelper for each page before addTextToWeekDateText
     * reads indices 0 to 6.
     */
    private String[] mWeeks;
    /**
     * First hour of the visible day, read from settings per page; hour rows and the auto-scroll
     * offset both count from it.
     */
    private int hourStart;
    /**
     * Date of the page being built, overwritten by every instantiateItem call; weekWhich is a
     * Calendar DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday, and month is 1-based.
     * getWeekFirstDay depends on all four.
     */
    private int weekWhich,day,year,month;
    /**
     * Start-of-week value given to getWeekFirstDay, taken as an offset from Sunday (see the trace
     * there).
     */
    private int firstDayOfWeek;
    private DateTrans dateTrans;
    /**
     * One calendar shared by all pages and reset to each page's date, so it only describes the
     * most recently built page.
     */
    private GregorianCalendar  mTempCalendar;
    private Typeface typeface;
    private Settingsdao settingsdao;
    /**
     * Replaced for every page; addTextToWeekDayText reads its seven calendars for the date
     * numbers.
     */
    private ViewDateUtil mViewDateUtil;
    /**
     * Holds the scroll view of the last page built; the auto-scroll listener keeps its own local
     * copy because this field moves on.
     */
    private ScrollView mScroll;


    public WeekFragmentPagerAdapter(Activity context, DateTrans dateTrans, int firstDay,  Typeface typeface, Settingsdao settingsdao) {
        this.dateTrans = dateTrans;
        this.typeface = typeface;
        this.context = context;
        this.settingsdao = settingsdao;
        this.firstDayOfWeek = firstDay;

        // Falls back to the device time zone when no settings object is given; instantiateItem
        // reads settingsdao without this check, so building pages needs a non-null settingsdao.
        if (settingsdao != null) {
            mTempCalendar = new GregorianCalendar
                    (TimeZone.getTimeZone(settingsdao.getgTimeZone()));
        } else {
            mTempCalendar = new GregorianCalendar
                    (TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }
        mViewDateUtil = new ViewDateUtil(mTempCalendar, 0 , 0, 0, 0, 0, settingsdao);
    }


    @Override
    public int getCount() {
        // The page count is a fixed app-wide value; instantiateItem treats its middle page as the
        // current week.
        return MyApplication.Loop;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the page view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
        gc.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[settingsdao.getgFirstDay()]));
        // Shifts from now by whole weeks relative to the middle page: position Loop/2 stays on the
        // current week, and the page one before it shows the previous week. Loop/2 is integer
        // division.
        gc.add(Calendar.WEEK_OF_MONTH, position - MyApplication.Loop/2);
        day = gc.get(Calendar.DAY_OF_MONTH);
        year = gc.get(Calendar.YEAR);
        month = gc.get(Calendar.MONTH) +1;

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pager_week_view, null);
        // Tags the page with its position so it can be found later among the container's children.
        view.setTag(position);

        TextView sundayText = view.findViewById(R.id.week_sun);
        TextView mondayText = view.findViewById(R.id.week_mon);
        TextView tuesdayText = view.findViewById(R.id.week_tue);
        TextView wednesdayText = view.findViewById(R.id.week_wen);
        TextView thursdayText = view.findViewById(R.id.week_thu);
        TextView fridayText = view.findViewById(R.id.week_fri);
        TextView saturdayText = view.findViewById(R.id.week_sat);

        TextView sunDayText = view.findViewById(R.id.day_sun);
        TextView monDayText = view.findViewById(R.id.day_mon);
        TextView tueDayText = view.findViewById(R.id.day_tue);
        TextView wenDayText = view.findViewById(R.id.day_wen);
        TextView thuDayText = view.findViewById(R.id.day_thu);
        TextView friDayText = view.findViewById(R.id.day_fri);
        TextView satDayText = view.findViewById(R.id.day_sat);
        mScroll = view.findViewById(R.id.myScroll);
        RelativeLayout weekbootom_rl = view.findViewById(R.id.weekbootom_rl);
        RelativeLayout notallday_rl = view.findViewById(R.id.notallday_rl);
        FrameLayout myWeekFrame = view.findViewById(R.id.myWeekFrame);

        // Calendar months are 0-based, hence month-1; only the date changes, while the time-of-day
        // fields stay from earlier use.
        mTempCalendar.set(year, month-1, day);
        weekWhich = mTempCalendar.get(GregorianCalendar.DAY_OF_WEEK);
        // Rebuilt from the calendar just set, so the header dates match this page's week.
        mViewDateUtil = new ViewDateUtil(mTempCalendar, 0 , 0, 0, 0, 0, settingsdao);
        int hour = Utils.dip2px(context, 50);//格子高度
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);//获取屏幕分辨率信息
        // Width of the seven-day area: the full real screen width less 58dp and then 18dp; each
        // day column is width/7.
        int width = dm.widthPixels - Utils.dip2px(context, 58);
        width = width - Utils.dip2px(context, 18);//获取view的宽度,去除两边的边距

        // Needs day, month, year and weekWhich set above, or it would compute from the previous
        // page's date.
        String allfirstDay = getWeekFirstDay(firstDayOfWeek);
        Calendar mregCalendar = Calendar.getInstance();
        mregCalendar.setTimeZone(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
        int thisyear = mregCalendar.get(Calendar.YEAR);
        int thismonth= mregCalendar.get(Calendar.MONTH)+1;
        int nowday = mregCalendar.get(Calendar.DATE);

        // Today is taken in the settings time zone and formatted the same way as getWeekFirstDay's
        // result, so the two strings can be compared by getDaySub.
        String today = thisyear+"-"+dateTrans.changeDate(thismonth)+"-"+dateTrans.changeDate(nowday);

        // Only a value from 0 to 6 means today falls on this page, and it then picks the column.
        int daysub = dateTrans.getDaySub(allfirstDay, today);

        hourStart = settingsdao.geteHourStart(); //一天的开始时间
        // Number of hour rows in the grid; with start 8 and end 20 there are 12 rows, each 50dp
        // high.
        int nHour = settingsdao.geteHourEnd().intValue() - hourStart; //一天的结束时间-一天的开始时间

        if (daysub <7 & daysub >=0){//今天的竖方块要绘制在底下，不然会挡住前景的竖线
            TextView textView = new TextView(context);
            int daywith = width/7;

            textView.setLayoutParams(new TableRow.LayoutParams(daywith-Utils.dip2px(context,0), hour*nHour));
            // The timed grid has a 67dp gutter for hour labels, so column n starts at n*width/7
            // plus 67dp; with width 700px and daysub 3 that is 300px plus 67dp.
            float mx1 = daysub*width/7.0f +Utils.dip2px(context,67);
            textView.setX(mx1);
            textView.setY(0);
            if (MyApplication.isDarkMode){
                textView.setBackgroundColor(context.getResources().getColor(R.color.today_dark));
            }else {
                textView.setBackgroundColor(Color.rgb(236,234,254));
            }

            notallday_rl.addView(textView);

            TextView textView1 = new TextView(context);
            textView1.setLayoutParams(new TableRow.LayoutParams(daywith-Utils.dip2px(context,0), ViewGroup.LayoutParams.MATCH_PARENT));
            // The second strip goes into the other layout, which has no label gutter, so only a
            // 1dp offset is added.
            float mx2 = daysub*width/7.0f +Utils.dip2px(context,1);
            textView1.setX(mx2);
            textView1.setY(Utils.dip2px(context,1));
            if (MyApplication.isDarkMode){
                textView1.setBackgroundColor(context.getResources().getColor(R.color.today_dark));
            }else {
                textView1.setBackgroundColor(Color.rgb(236,234,254));
            }
            weekbootom_rl.addView(textView1);
        }
        WeekBackView viewTable = new WeekBackView(context, hour, Utils.dip2px(context,67), Utils.dip2px(context,1), width, 1, nHour);//绘制横线

        viewTable.setX(0);
        viewTable.setY(0);
        notallday_rl.addView(viewTable);
        ViewGroup.LayoutParams lp = viewTable.getLayoutParams();
        // Grid width is the label gutter plus the seven columns, and its height is one row per
        // hour.
        lp.width = Utils.dip2px(context,67)+width;
        lp.height = hour* nHour;
        viewTable.setLayoutParams(lp);
        // The frame gets the same size so that content laid over the grid lines up with it.
        myWeekFrame.setLayoutParams(lp);

        // Eight lines bound the seven columns, at 0, width/7, and so on up to width; these go into
        // the layout without the gutter.
        for (int i=0;i<8;i++){
            TextView textView = new TextView(context);

            textView.setLayoutParams(new TableRow.LayoutParams(Utils.dip2px(context,1), ViewGroup.LayoutParams.MATCH_PARENT));
            if (MyApplication.isDarkMode){
                textView.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
            }else {
                textView.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
            }

            float mx1 = i*(width/7.0f);
            textView.setX(mx1);
            textView.setY(0);
            weekbootom_rl.addView(textView);
        }

        // The same eight column lines again for the timed grid, shifted right by the 67dp gutter
        // and only as tall as the hour rows.
        for (int i=0;i<8;i++){
            TextView textView = new TextView(context);

            textView.setLayoutParams(new TableRow.LayoutParams(Utils.dip2px(context,1), hour*nHour));
            if (MyApplication.isDarkMode){
                textView.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
            }else {
                textView.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
            }

            float mx1 = i*(width/7.0f) +Utils.dip2px(context,67);
            textView.setX(mx1);
            textView.setY(0);
            notallday_rl.addView(textView);
        }

        // Each page scrolls its own ScrollView once, on its first layout pass, so that the current
        // hour row is at the top, and the listener then removes itself. Rows count from
        // hourStart, so the offset is (current hour - hourStart) * 50dp.
        final ScrollView pageScroll = mScroll;
        pageScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pageScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                GregorianCalendar nowGc = new GregorianCalendar(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
                int nowHour = nowGc.get(Calendar.HOUR_OF_DAY) - hourStart;
                pageScroll.smoothScrollTo(0, nowHour * Utils.dip2px(context, 50));
            }
        });
        // Starts labelling at row 1, so no label is drawn at the top edge of the grid.
        for(int i =0;i<nHour;i++){
            if (i!=0) {
                TextView textView = new TextView(context);

                textView.setTypeface(typeface);
                String str = "";
                // With systemhour 1, hours up to 11 show as plain numbers, 12 shows as "12" over
                // "PM", and later hours subtract 12, so hour 15 shows as "3". Other modes show the
                // hour unchanged.
                if (MyApplication.systemhour == 1) {
                    if (hourStart + i <= 12) {
                        if (hourStart + i == 12) {
                            str = "12\nPM";
                        } else {
                            str += (hourStart + i);
                        }
                    } else {

                        str += hourStart + i - 12;

                    }
                } else {
                    str += hourStart + i;
                }
                textView.setText(str);
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(R.color.all_day_label_color));

                //关于此处Y轴的调整
                if (MyApplication.padSize == 1) {
                    // Lifting the label by 7dp, or 9dp for other padSize values, sets its text
                    // against row line i rather than below it.
                    textView.setY(i * hour - Utils.dip2px(context, 7));
                } else if (MyApplication.padSize == 2) {
                    textView.setY(i * hour - Utils.dip2px(context, 7));
                } else {
                    textView.setY(i * hour - Utils.dip2px(context, 9));
                }
                //关于此处X轴的调整
                textView.setX(Utils.dip2px(context, 40));
                // Mode 2 moves only hours under 10 to 46dp. Every other mode positions by the
                // 12-hour number shown, so hour 15 (shown as 3) moves to 46dp and hour 12 stays at
                // 40dp.
                if (MyApplication.systemhour == 2) {
                    if (hourStart + i < 10) {//我先按照12小时制把X方向的值定下来，然后24小时制小于10的就要往右边移动6dp
                        textView.setX(Utils.dip2px(context, 46));
                    }
                } else {

                    if (hourStart + i <= 12) {
                        if (hourStart + i < 10) {
                            textView.setX(Utils.dip2px(context, 46));
                        } else {
                            textView.setX(Utils.dip2px(context, 40));
                        }
                    } else {

                        if (hourStart + i - 12 < 10) {
                            textView.setX(Utils.dip2px(context, 46));
                        } else {
                            textView.setX(Utils.dip2px(context, 40));
                        }


                    }


                }

                textView.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                notallday_rl.addView(textView);
            }

        }

        mWeeks = WeekHelper.getFirstDayOfWeek2Show(context,MyApplication.weekString[settingsdao.getgFirstDay()]);
        addTextToWeekDateText(sundayText, mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText);
        addTextToWeekDayText(sunDayText, monDayText, tueDayText, wenDayText, thuDayText, friDayText, satDayText);

        // Global counter raised once for every page built.
        MyApplication.firstPressWeekNum++;

        container.addView(view);
        // The returned view is the key object that isViewFromObject and destroyItem receive.
        return view;
    }
    /**
     * Sets the seven weekday labels in order from mWeeks and applies the shared typeface; mWeeks
     * must be filled first.
     */
    public void addTextToWeekDateText( TextView sunView, TextView monView, TextView tueView,
                                  TextView wedView,TextView thuView, TextView friView, TextView satView){
        sunView.setText(mWeeks[0]);
        monView.setText(mWeeks[1]);
        tueView.setText(mWeeks[2]);
        wedView.setText(mWeeks[3]);
        thuView.setText(mWeeks[4]);
        friView.setText(mWeeks[5]);
        satView.setText(mWeeks[6]);
        sunView.setTypeface(typeface);
        monView.setTypeface(typeface);
        tueView.setTypeface(typeface);
        wedView.setTypeface(typeface);
        thuView.setTypeface(typeface);
        friView.setTypeface(typeface);
        satView.setTypeface(typeface);
    }

    /**
     * Writes each column's day-of-month number from the seven calendars of mViewDateUtil, then
     * applies the typeface and a text colour that depends on dark mode.
     */
    private void addTextToWeekDayText(TextView sunday,TextView monday,TextView tuesday,TextView
            wednesday,TextView thurday,TextView friday,TextView saturday){

        sunday.setText( String.valueOf(mViewDateUtil.getGc1().get(Calendar.DAY_OF_MONTH)));
        monday.setText( String.valueOf(mViewDateUtil.getGc2().get(Calendar.DAY_OF_MONTH)));
        tuesday.setText( String.valueOf(mViewDateUtil.getGc3().get(Calendar.DAY_OF_MONTH)));
        wednesday.setText( String.valueOf(mViewDateUtil.getGc4().get(Calendar.DAY_OF_MONTH)));
        thurday.setText( String.valueOf(mViewDateUtil.getGc5().get(Calendar.DAY_OF_MONTH)));
        friday.setText( String.valueOf(mViewDateUtil.getGc6().get(Calendar.DAY_OF_MONTH)));
        saturday.setText( String.valueOf(mViewDateUtil.getGc7().get(Calendar.DAY_OF_MONTH)));
        sunday.setTypeface(typeface);
        monday.setTypeface(typeface);
        tuesday.setTypeface(typeface);
        wednesday.setTypeface(typeface);
        thurday.setTypeface(typeface);
        friday.setTypeface(typeface);
        saturday.setTypeface(typeface);
        if (MyApplication.isDarkMode){

            sunday.setTextColor(context.getResources().getColor(R.color.gray_6d));
            monday.setTextColor(context.getResources().getColor(R.color.gray_6d));
            tuesday.setTextColor(context.getResources().getColor(R.color.gray_6d));
            wednesday.setTextColor(context.getResources().getColor(R.color.gray_6d));
            thurday.setTextColor(context.getResources().getColor(R.color.gray_6d));
            friday.setTextColor(context.getResources().getColor(R.color.gray_6d));
            saturday.setTextColor(context.getResources().getColor(R.color.gray_6d));
        }else {
            sunday.setTextColor(context.getResources().getColor(R.color.gray_3c));
            monday.setTextColor(context.getResources().getColor(R.color.gray_3c));
            tuesday.setTextColor(context.getResources().getColor(R.color.gray_3c));
            wednesday.setTextColor(context.getResources().getColor(R.color.gray_3c));
            thurday.setTextColor(context.getResources().getColor(R.color.gray_3c));
            friday.setTextColor(context.getResources().getColor(R.color.gray_3c));
            saturday.setTextColor(context.getResources().getColor(R.color.gray_3c));
        }
    }
    /**
     * Returns the year-month-day string of the first day of the week holding the page's date. day
     * - weekWhich + 1 is that week's Sunday date, and firstday is added as an offset from it, less
     * 7 when that would pass the page's date. With day 15 and weekWhich 4, sub starts at 12:
     * firstday 1 gives 13, and firstday 6 gives 11.
     */
    public String getWeekFirstDay(int firstday){
        int sub = day - weekWhich + 1;
        if (firstday < weekWhich){
            sub = sub + firstday;
        }else {
            sub = sub + firstday - 7;
        }

        int currentmonth = month;
        int currentyear = year;
        // A result below 1 lies in the previous month, so the days of that month are added: sub -2
        // in March of a non-leap year becomes 26 February. Going back from January also moves to
        // December of the year before.
        if (sub < 1){//超出了当前月的范围，当前周1的位置在上一个月，所以月份-1
            currentmonth = currentmonth - 1;
                if (currentmonth<1){
                    currentyear = currentyear - 1;
                    currentmonth = 12;
                }
            sub = sub + dateTrans.getMaxDay(currentmonth, currentyear);
        }
        // A result past the month's last day moves into the next month, and going past December
        // moves into January of the next year.
        if (sub > dateTrans.getMaxDay(currentmonth, currentyear)){
            sub = sub - dateTrans.getMaxDay(currentmonth, currentyear);
            currentmonth = currentmonth + 1;
            if (currentmonth>12){
                currentyear = currentyear + 1;//可能跨年，就加1年
                currentmonth = 1;
            }
        }


        String result = currentyear+"-"+dateTrans.changeDate(currentmonth)+"-"+dateTrans.changeDate(sub);
        return result;
    }

}

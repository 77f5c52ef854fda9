/*
 * Supplies the month pages of a swipeable export calendar and drives day or week selection on
 * them. Each page is a grid of four to six week rows of date cells. Position 6000 is the current
 * month and each step away shifts one month, so the 12000 pages reach about 500 years either way.
 * For each page, instantiateItem builds the date list with getWeek, then setCalendarDay binds it
 * to the cells, and static maps keyed by position hold the cells, rows and date strings until
 * destroyItem drops them. Taps, setTimeType and changeDateSelected reuse those maps to move the
 * highlight and report the chosen range to the hosting activity, while the selected date is shared
 * through the static selectedGc of both export activities.
 */
package com.obrevio.planner.export.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.export.ChangeExportDateImpl;
import com.obrevio.planner.export.activity.ExportActivity;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ExportPageAdapter extends PagerAdapter {
    private Activity context;
    private int year;
    private int month;
    private int day;
    private String mTimeZoneId;
    /**
     * Static, so every adapter instance shares them. Each maps a page position to that page's week
     * rows, date cells and "yyyy-MM-dd" strings, with cell i in row i / 7. Entries are added when
     * a page is built and removed in destroyItem.
     */
    public static SparseArray<ArrayList<LinearLayout>> registeredWeekLayout = new SparseArray<ArrayList<LinearLayout>>();
    public static SparseArray<ArrayList<TextView>> registeredTextView = new SparseArray<ArrayList<TextView>>();
    public static SparseArray<String[]> registeredDayNumber = new SparseArray<String[]>();
    /**
     * True while cells rather than week rows hold the highlight; the first switch to week mode in
     * changeDateSelected uses it to clear every cell selection once.
     */
    private boolean isDaySelected = true;
    /**
     * Only its day of month is used: each new page keeps that day, clamped to the length of the
     * page's month.
     */
    private GregorianCalendar firstClickGc;
    private int viewType;//0代表日 1代表周

    private int mDAYS_OF_SOME_MONTH;// 某年某月总天数

    private ArrayList<LinearLayout> mWeekLayout; // 每周一行的LinearLayout集合
    private ArrayList<TextView> mTextView;//日期阔视图集合 42天会占用 42个TextView的引用
    private String[] dayNumberList;//日历中显示的日期集合 (yyyy-MM-dd)
    private int dayNumber;//一共多少天
    private int length;//一共多少周
    private DateTrans dateTrans;
    private int mDaysOfLastMonth;//某月显示上一个月份的天数

    private int firstDayOfWeek;

    private ChangeExportDateImpl changeImpl;

    private int now_year;
    private int now_month;
    private int now_day;//记录今天的年月日  并对今天的时间在界面上界面特殊处理

    public ExportPageAdapter(Activity context, Settingsdao settingsdao, GregorianCalendar firstClickGc,int viewType) {
        this.context = context;
        // The hosting activity itself is the listener, so the activity passed in must implement
        // ChangeExportDateImpl or this cast throws ClassCastException.
        changeImpl = (ChangeExportDateImpl) context;
        // Without settings the week starts at 0 and the device's current time zone is used; that
        // zone then fixes "today" and every calendar the adapter creates.
        if (settingsdao != null) {
            firstDayOfWeek = settingsdao.getgFirstDay();
            mTimeZoneId = settingsdao.getgTimeZone();
        } else {
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
        }
        this.firstClickGc = firstClickGc;
        this.viewType = viewType;
        dateTrans = new DateTrans(context);
        GregorianCalendar nowTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        now_year = nowTime.get(Calendar.YEAR);
        now_month = nowTime.get(Calendar.MONTH) + 1;
        now_day = nowTime.get(Calendar.DAY_OF_MONTH);
    }

    public int getCount() {
        // Fixed page count; instantiateItem maps position 6000 to the current month, so lower
        // positions are earlier months and higher ones later months.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the inflated page view itself as the key object, so identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the registry entries keeps clearSelectedView and changeDateSelected from
        // touching the views of a page that has been removed.
        registeredWeekLayout.remove(position);
        registeredTextView.remove(position);
        registeredDayNumber.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View baseView = mInflater.inflate(R.layout.export_month_view, null);
        // The tag lets a page view be matched back to its position.
        baseView.setTag(position);
        GregorianCalendar monthGregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        // Offsets from today by whole months: position 6001 is next month and 5999 the previous
        // one.
        monthGregorianCalendar.add(Calendar.MONTH, position - 6000);
        // Keeps the first clicked day of month where it exists, e.g. a first click on the 31st
        // lands on the 28th in a 28-day February; getWeek then reads only the year and month.
        monthGregorianCalendar.set(Calendar.DAY_OF_MONTH, Math.min(firstClickGc.get(Calendar.DAY_OF_MONTH),
                monthGregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // 记录全局日历 此时的月历  与选中日期没关系
        GregorianCalendar fromGc = null;
        // Phone and tablet screens keep the selected date in different activities; the clone gives
        // this page its own copy.
        if (Utils.isTablet(context)){
            if (LargeExportActivity.selectedGc != null) {
                fromGc = (GregorianCalendar) LargeExportActivity.selectedGc.clone();
            }
        }else{
            if (ExportActivity.selectedGc != null) {
                fromGc = (GregorianCalendar) ExportActivity.selectedGc.clone();
            }
        }

        // With no date selected yet, today is treated as the selected date.
        if (fromGc == null) {
            fromGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        }
        //选中日期的年月日 与我需要显示的月历 做比较 展示选中日期
        year = fromGc.get(Calendar.YEAR);
        month = fromGc.get(Calendar.MONTH) + 1;
        day = fromGc.get(Calendar.DAY_OF_MONTH);
        // Order matters: getWeek fills length, dayNumber, mDaysOfLastMonth and dayNumberList,
        // which setCalendarDay and setDayText then read from the fields.
        getWeek(monthGregorianCalendar,position);//获取某年某月的总天数    第一天是周几    正好是第几周    以及注册dayNumberList
        setCalendarDay(baseView,position);
        container.addView(baseView);
        return baseView;
    }

    /**
     * Switches between day (0) and week (1) mode and re-selects gc on the page at position, which
     * must already be built so its date list is registered. gc is cloned because the range ends
     * are changed with set.
     */
    public void setTimeType(int viewType,GregorianCalendar gc,int position) {
        this.viewType = viewType;
        GregorianCalendar fromGc = (GregorianCalendar) gc.clone();//clone防止篡改
        GregorianCalendar toGc = (GregorianCalendar) gc.clone();
        dayNumberList = registeredDayNumber.get(position);//得到当前选中日期的位置 找到选中日期对应的文本 得到周几
        int where = -1;//选中的哪个周 默认-1
        // Finds gc's cell by comparing parsed year, month and day; where becomes its row, e.g.
        // cell 15 gives row 2. It stays -1 if the date is not on this page.
        for (int i = 0; i < dayNumberList.length; i++) {
            int day = Integer.parseInt(dayNumberList[i].substring(8, 10));
            int month = Integer.parseInt(dayNumberList[i].substring(5, 7));
            int year = Integer.parseInt(dayNumberList[i].substring(0, 4));
            if (day == gc.get(Calendar.DAY_OF_MONTH)
                    && month == gc.get(Calendar.MONTH) + 1 && year == gc.get(Calendar.YEAR)) {
                where = i / 7;
                break;
            }
        }
        // In week mode the range spans the found row's first and seventh cell; otherwise, or when
        // the date is not on the page, both ends stay at gc's own date and time. Calendar months
        // are zero-based, hence the minus one.
        if (viewType == 1 && where != -1) {
            int fromInt = where * 7;
            int endInt = fromInt + 6;
            fromGc.set(Integer.parseInt(dayNumberList[fromInt].substring(0, 4)),
                    Integer.parseInt(dayNumberList[fromInt].substring(5, 7)) - 1,
                    Integer.parseInt(dayNumberList[fromInt].substring(8, 10)));
            toGc.set(Integer.parseInt(dayNumberList[endInt].substring(0, 4)),
                    Integer.parseInt(dayNumberList[endInt].substring(5, 7)) - 1,
                    Integer.parseInt(dayNumberList[endInt].substring(8, 10)));
        }
        // changeDateSelected reads the dayNumberList loaded above, so the field matches this
        // position.
        changeDateSelected(fromGc, toGc, where,position);
    }

    private void setCalendarDay(View monthView,int position) {
        try {
            // Fresh lists for each page, since the previous lists now belong to another position's
            // registry entry.
            mTextView = new ArrayList<TextView>();
            mWeekLayout = new ArrayList<LinearLayout>();
            // 日期阔
            TextView cal_21 = (TextView) monthView.findViewById(R.id.cal_21_tv);
            TextView cal_22 = (TextView) monthView.findViewById(R.id.cal_22_tv);
            TextView cal_23 = (TextView) monthView.findViewById(R.id.cal_23_tv);
            TextView cal_24 = (TextView) monthView.findViewById(R.id.cal_24_tv);
            TextView cal_25 = (TextView) monthView.findViewById(R.id.cal_25_tv);
            TextView cal_26 = (TextView) monthView.findViewById(R.id.cal_26_tv);
            TextView cal_27 = (TextView) monthView.findViewById(R.id.cal_27_tv);

            TextView cal_31 = (TextView) monthView.findViewById(R.id.cal_31_tv);
            TextView cal_32 = (TextView) monthView.findViewById(R.id.cal_32_tv);
            TextView cal_33 = (TextView) monthView.findViewById(R.id.cal_33_tv);
            TextView cal_34 = (TextView) monthView.findViewById(R.id.cal_34_tv);
            TextView cal_35 = (TextView) monthView.findViewById(R.id.cal_35_tv);
            TextView cal_36 = (TextView) monthView.findViewById(R.id.cal_36_tv);
            TextView cal_37 = (TextView) monthView.findViewById(R.id.cal_37_tv);
            TextView cal_41 = (TextView) monthView.findViewById(R.id.cal_41_tv);
            TextView cal_42 = (TextView) monthView.findViewById(R.id.cal_42_tv);
            TextView cal_43 = (TextView) monthView.findViewById(R.id.cal_43_tv);
            TextView cal_44 = (TextView) monthView.findViewById(R.id.cal_44_tv);
            TextView cal_45 = (TextView) monthView.findViewById(R.id.cal_45_tv);
            TextView cal_46 = (TextView) monthView.findViewById(R.id.cal_46_tv);
            TextView cal_47 = (TextView) monthView.findViewById(R.id.cal_47_tv);
            TextView cal_51 = (TextView) monthView.findViewById(R.id.cal_51_tv);
            TextView cal_52 = (TextView) monthView.findViewById(R.id.cal_52_tv);
            TextView cal_53 = (TextView) monthView.findViewById(R.id.cal_53_tv);
            TextView cal_54 = (TextView) monthView.findViewById(R.id.cal_54_tv);
            TextView cal_55 = (TextView) monthView.findViewById(R.id.cal_55_tv);
            TextView cal_56 = (TextView) monthView.findViewById(R.id.cal_56_tv);
            TextView cal_57 = (TextView) monthView.findViewById(R.id.cal_57_tv);

            TextView cal_61 = (TextView) monthView.findViewById(R.id.cal_61_tv);
            TextView cal_62 = (TextView) monthView.findViewById(R.id.cal_62_tv);
            TextView cal_63 = (TextView) monthView.findViewById(R.id.cal_63_tv);
            TextView cal_64 = (TextView) monthView.findViewById(R.id.cal_64_tv);
            TextView cal_65 = (TextView) monthView.findViewById(R.id.cal_65_tv);
            TextView cal_66 = (TextView) monthView.findViewById(R.id.cal_66_tv);
            TextView cal_67 = (TextView) monthView.findViewById(R.id.cal_67_tv);

            TextView cal_71 = (TextView) monthView.findViewById(R.id.cal_71_tv);
            TextView cal_72 = (TextView) monthView.findViewById(R.id.cal_72_tv);
            TextView cal_73 = (TextView) monthView.findViewById(R.id.cal_73_tv);
            TextView cal_74 = (TextView) monthView.findViewById(R.id.cal_74_tv);
            TextView cal_75 = (TextView) monthView.findViewById(R.id.cal_75_tv);
            TextView cal_76 = (TextView) monthView.findViewById(R.id.cal_76_tv);
            TextView cal_77 = (TextView) monthView.findViewById(R.id.cal_77_tv);

            LinearLayout week1 = (LinearLayout) monthView.findViewById(R.id.hang1_lin);
            LinearLayout week2 = (LinearLayout) monthView.findViewById(R.id.hang2_lin);
            LinearLayout week3 = (LinearLayout) monthView.findViewById(R.id.hang3_lin);
            LinearLayout week4 = (LinearLayout) monthView.findViewById(R.id.hang4_lin);
            LinearLayout week5 = (LinearLayout) monthView.findViewById(R.id.hang5_lin);
            LinearLayout week6 = (LinearLayout) monthView.findViewById(R.id.hang6_lin);

            mTextView.add(cal_21);
            mTextView.add(cal_22);
            mTextView.add(cal_23);
            mTextView.add(cal_24);
            mTextView.add(cal_25);
            mTextView.add(cal_26);
            mTextView.add(cal_27);

            mTextView.add(cal_31);
            mTextView.add(cal_32);
            mTextView.add(cal_33);
            mTextView.add(cal_34);
            mTextView.add(cal_35);
            mTextView.add(cal_36);
            mTextView.add(cal_37);

            mTextView.add(cal_41);
            mTextView.add(cal_42);
            mTextView.add(cal_43);
            mTextView.add(cal_44);
            mTextView.add(cal_45);
            mTextView.add(cal_46);
            mTextView.add(cal_47);

            mTextView.add(cal_51);
            mTextView.add(cal_52);
            mTextView.add(cal_53);
            mTextView.add(cal_54);
            mTextView.add(cal_55);
            mTextView.add(cal_56);
            mTextView.add(cal_57);
            mWeekLayout.add(week1);
            mWeekLayout.add(week2);
            mWeekLayout.add(week3);
            mWeekLayout.add(week4);
            // Only rows holding dates get their cells and layouts into the lists: 4 rows give 28
            // cells, 5 give 35, and any other length is laid out as 6 rows with 42 cells. Unused
            // rows are hidden.
            if (length == 4) {
                week5.setVisibility(View.GONE);
                week6.setVisibility(View.GONE);
            }else if (length ==5) {
                week5.setVisibility(View.VISIBLE);
                week6.setVisibility(View.GONE);
                mTextView.add(cal_61);
                mTextView.add(cal_62);
                mTextView.add(cal_63);
                mTextView.add(cal_64);
                mTextView.add(cal_65);
                mTextView.add(cal_66);
                mTextView.add(cal_67);
                mWeekLayout.add(week5);
            } else {
                week5.setVisibility(View.VISIBLE);
                week6.setVisibility(View.VISIBLE);
                mTextView.add(cal_61);
                mTextView.add(cal_62);
                mTextView.add(cal_63);
                mTextView.add(cal_64);
                mTextView.add(cal_65);
                mTextView.add(cal_66);
                mTextView.add(cal_67);

                mTextView.add(cal_71);
                mTextView.add(cal_72);
                mTextView.add(cal_73);
                mTextView.add(cal_74);
                mTextView.add(cal_75);
                mTextView.add(cal_76);
                mTextView.add(cal_77);
                mWeekLayout.add(week5);
                mWeekLayout.add(week6);

            }
            setDayText(position);//给日期赋值 选中文本 其他的
            // Registration follows setDayText; if any step throws, the exception is only printed,
            // the page is still added, and its cells and rows are not registered.
            registeredTextView.put(position, mTextView);
            registeredWeekLayout.put(position, mWeekLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills each cell with its day number and marks the selected date, as a selected cell in day
     * mode or a selected row in week mode. It also colours today, greys out days from the
     * neighbouring months and wires a tap handler to each cell. It reads page fields set by
     * getWeek and setCalendarDay, so it must run after them.
     */
    public void setDayText(int position) {
        if (mTextView != null) {
            for (int i = 0; i < mTextView.size(); i++) {
                int where = i / 7;
                // Copied into a final so each listener captures this cell's own index rather than
                // the loop variable.
                final int cellIndex = i;
                final TextView tx = mTextView.get(cellIndex);
                LinearLayout weekl = mWeekLayout.get(where);
                int day = Integer.parseInt(dayNumberList[i].substring(8, 10));
                int month = Integer.parseInt(dayNumberList[i].substring(5, 7));
                int year = Integer.parseInt(dayNumberList[i].substring(0, 4));
                tx.setText(day + "");
                tx.setSelected(false);//先赋值不选中文字
                weekl.setSelected(false);//先赋值不选中背景
                if (year == this.year && month == this.month && day == this.day) {//记录了当月选中的年月日
                    if (viewType == 0){
                        tx.setSelected(true);//选中选中文字
                    }else {
                        weekl.setSelected(true);//选中背景
                    }
                }

                // Today is compared with now_year, now_month and now_day from the constructor or
                // the latest changeDateSelected.
                if (year == now_year && month == now_month && day == now_day){ //记录了今天日期 给日期赋到颜色
                    tx.setTextColor(Color.rgb(244, 154, 25));
                }
                //给日期设置点击事件
                tx.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Fetched again at tap time because by then the fields may hold another
                        // page's dates.
                        dayNumberList = registeredDayNumber.get(position);
                        GregorianCalendar fromGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        fromGc.set(Integer.parseInt(dayNumberList[cellIndex].substring(0, 4)),
                                Integer.parseInt(dayNumberList[cellIndex].substring(5, 7)) - 1,
                                Integer.parseInt(dayNumberList[cellIndex].substring(8, 10)));
                        // The chosen day starts at midnight in the adapter's time zone.
                        fromGc.set(Calendar.HOUR_OF_DAY, 0);
                        fromGc.set(Calendar.MINUTE, 0);
                        fromGc.set(Calendar.SECOND, 0);
                        fromGc.set(Calendar.MILLISECOND, 0);
                        //记录选择的日期 手机和平板共用
                        ExportActivity.selectedGc = (GregorianCalendar) fromGc.clone();
                        LargeExportActivity.selectedGc = (GregorianCalendar) fromGc.clone();
                        GregorianCalendar toGc = (GregorianCalendar) fromGc.clone();
                        int where = cellIndex / 7;
                        // Week mode widens the range to the tapped row, e.g. a tap on cell 18
                        // gives row 2 and a range from cell 14 to cell 20.
                        if (viewType == 1) {
                            int fromInt = where * 7;
                            int endInt = fromInt + 6;
                            fromGc.set(Integer.parseInt(dayNumberList[fromInt].substring(0, 4)),
                                    Integer.parseInt(dayNumberList[fromInt].substring(5, 7)) - 1,
                                    Integer.parseInt(dayNumberList[fromInt].substring(8, 10)));
                            toGc.set(Integer.parseInt(dayNumberList[endInt].substring(0, 4)),
                                    Integer.parseInt(dayNumberList[endInt].substring(5, 7)) - 1,
                                    Integer.parseInt(dayNumberList[endInt].substring(8, 10)));
                        }
                        changeDateSelected(fromGc,toGc,where,position);
                    }
                });
            }

            // The first mDaysOfLastMonth cells hold the previous month and are greyed.
            for (int i = 0; i < mDaysOfLastMonth; i++) {
                TextView tx = mTextView.get(i);
                tx.setTextColor(Color.GRAY);
            }
            // num counts the trailing next-month cells: with 35 cells, 2 leading days and a 31-day
            // month it is 2, so cells 34 and 33 are greyed.
            int num = (dayNumber - mDaysOfLastMonth) - mDAYS_OF_SOME_MONTH;
            for (int i = (mTextView.size() - 1); i > (mTextView.size() - 1 - num); i--) {
                TextView tx = mTextView.get(i);
                tx.setTextColor(Color.GRAY);
            }
        }
    }


    /**
     * Reports the range to the activity through changeTimeTitle, then moves the highlight on the
     * page at position. Needs dayNumberList to hold that page's dates, which setTimeType and the
     * tap handler load before calling. In week mode the stored selected date is the range start.
     */
    public void changeDateSelected(GregorianCalendar fromGc,GregorianCalendar toGc,int where,int position){
        changeImpl.changeTimeTitle(fromGc, toGc);
        // Reread so that the today colouring follows the current date rather than the one at
        // construction.
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        now_year = nowTime.get(Calendar.YEAR);
        now_month = nowTime.get(Calendar.MONTH) + 1;
        now_day = nowTime.get(Calendar.DAY_OF_MONTH);
        year = fromGc.get(Calendar.YEAR);
        month = fromGc.get(Calendar.MONTH) + 1;
        day = fromGc.get(Calendar.DAY_OF_MONTH);
        mTextView = registeredTextView.get(position);
        mWeekLayout = registeredWeekLayout.get(position);
        // Day mode selects only the matching cell and clears every week row, once per row at the
        // row's first cell.
        if (viewType == 0) {//日
            isDaySelected = true;
            if (mTextView != null) {
                for (int i = 0; i < mTextView.size(); i++) {
                    TextView tx = mTextView.get(i);
                    int day = Integer.parseInt(dayNumberList[i].substring(8, 10));
                    int month = Integer.parseInt(dayNumberList[i].substring(5, 7));
                    int year = Integer.parseInt(dayNumberList[i].substring(0, 4));
                    // 如是选中那天 画实心点
                    if (year == this.year && month == this.month && day == this.day) {
                        tx.setSelected(true);
                    } else {
                        tx.setSelected(false);
                    }
                    if (i % 7 == 0) {
                        int hg = i / 7;
                        LinearLayout weekl = mWeekLayout.get(hg);
                        weekl.setSelected(false);
                    }

                }
            }

        } else {//周
            // Because of isDaySelected, the cell-clearing pass runs only on the first week-mode
            // call after day mode.
            if (isDaySelected) {
                for (int i = 0; i < mTextView.size(); i++) {
                    TextView tx = mTextView.get(i);
                    tx.setSelected(false);
                }
                isDaySelected = false;
            }

            // Selects only row where; with where at -1 every row is cleared.
            if (mWeekLayout != null) {
                for (int i = 0; i < mWeekLayout.size(); i++) {
                    LinearLayout weekl = mWeekLayout.get(i);
                    if (i == where) {
                        weekl.setSelected(true);
                    } else {
                        weekl.setSelected(false);
                    }
                }
            }

        }
    }


    /**
     * Lays out the page's month as whole weeks starting on firstDayOfWeek. It counts the leading
     * days of the previous month, finds the first and last shown days, and writes one "yyyy-MM-dd"
     * string per cell into dayNumberList and the registry. Elsewhere the strings are parsed at
     * fixed offsets 0-4, 5-7 and 8-10 for year, month and day.
     */
    private void getWeek(GregorianCalendar monthGregorianCalendar, int position) {
        GregorianCalendar clcdr = (GregorianCalendar) monthGregorianCalendar.clone();
        int y = clcdr.get(Calendar.YEAR);
        int m = clcdr.get(Calendar.MONTH);
        boolean isLeapYear = clcdr.isLeapYear(y);//是否是闰年
        mDAYS_OF_SOME_MONTH = MonthHelper.getDaysOfMonth(isLeapYear, m); // 某年某月有多少天
        int weekOfThisMonth = MonthHelper.getWeekdayOfMonth1(y, m);//英式算法 周天 1
        // The leading-day count is the weekday difference taken modulo 7: weekday 2 with
        // firstDayOfWeek 5 gives 7 - 3 = 4, while weekday 5 with firstDayOfWeek 2 gives 3.
        if ((weekOfThisMonth - firstDayOfWeek) < 0)
            mDaysOfLastMonth = 7 - (firstDayOfWeek - weekOfThisMonth);
        else
            mDaysOfLastMonth = weekOfThisMonth - firstDayOfWeek;
        int weekOfThisMonth1 = MonthHelper.getWeekdayOfMonth2(y, m, mDAYS_OF_SOME_MONTH);//周几
        clcdr.set(Calendar.DAY_OF_MONTH, 1);
        // clcdr now holds the first shown day; the list loop below advances it one day per cell.
        clcdr.add(Calendar.DATE,-mDaysOfLastMonth);//得到第一天
        clcdr.set(Calendar.HOUR, 0);
        clcdr.set(Calendar.HOUR_OF_DAY, 0);
        clcdr.set(Calendar.MINUTE, 0);
        clcdr.set(Calendar.SECOND, 0);
        clcdr.set(Calendar.MILLISECOND, 1);
        GregorianCalendar lastClcdr= (GregorianCalendar)clcdr.clone();
        int dayNeedsToAdd = 0;
        // The trailing day count works out to dayNeedsToAdd - 1 after the add below: weekday 3
        // with firstDayOfWeek 0 gives 4, so 3 days are added, while a weekday equal to
        // firstDayOfWeek gives 7 and adds 6.
        if ((weekOfThisMonth1 - firstDayOfWeek) < 0)//最后一天在加几天
             dayNeedsToAdd = firstDayOfWeek - weekOfThisMonth1;
        else
             dayNeedsToAdd = 7 - (weekOfThisMonth1 - firstDayOfWeek);
        // If the first shown day lies in the previous month, one month is added so lastClcdr is
        // back in this page's month before the day is set to its last day.
        if(mDaysOfLastMonth>0){//第一天在上个月时  月份+1 回到本月
            lastClcdr.add(Calendar.MONTH, 1);
        }
        lastClcdr.set(Calendar.DAY_OF_MONTH, mDAYS_OF_SOME_MONTH);
        lastClcdr.add(Calendar.DATE,dayNeedsToAdd-1);//得到日历中显示的最后一天
        lastClcdr.set(Calendar.HOUR_OF_DAY, 23);
        lastClcdr.set(Calendar.MINUTE, 59);
        lastClcdr.set(Calendar.SECOND, 59);
        lastClcdr.set(Calendar.MILLISECOND, 999);
        GregorianCalendar dayGc = (GregorianCalendar) clcdr.clone();
        int dayNum = 1;
        // Counts cells from the first to the last shown day inclusive, comparing calendar dates
        // only, since the two calendars differ in time of day.
        while (!(dayGc.get(Calendar.DAY_OF_MONTH) == lastClcdr.get(Calendar.DAY_OF_MONTH) && dayGc.get(Calendar.MONTH) == lastClcdr.get(Calendar.MONTH)
                && dayGc.get(Calendar.YEAR) == lastClcdr.get(Calendar.YEAR))) {
            dayGc.add(Calendar.DATE,1);
            dayNum++;
        }
        dayNumber = dayNum;
        // The cell count comes out as whole weeks, so length is the row count, from 4 to 6.
        length = dayNumber / 7;
        dayNumberList = new String[dayNumber];

        for (int i = 0; i < dayNumber; i++) {//和设置文字的逻辑需要匹配
            GregorianCalendar day = (GregorianCalendar) clcdr.clone();
            dayNumberList[i] = day.get(Calendar.YEAR) + "-" + dateTrans.changeDate(day.get(Calendar.MONTH)+1) + "-"+ dateTrans.changeDate(day.get(Calendar.DAY_OF_MONTH));
            clcdr.add(Calendar.DATE,1);
        }
        registeredDayNumber.put(position,dayNumberList);
    }



    /**
     * Clears cell and row highlights on the pages on either side of position, when they are
     * registered, and leaves the page at position untouched.
     */
    public void clearSelectedView(int position) {

       if (registeredTextView.get(position - 1) != null) {
           ArrayList<TextView> tx1 = registeredTextView.get(position - 1);
           for (int i = 0; i < tx1.size(); i++) {
               TextView txx1 = tx1.get(i);
               txx1.setSelected(false);
           }
       }
        if (registeredWeekLayout.get(position - 1) != null) {
            ArrayList<LinearLayout> ll1 = registeredWeekLayout.get(position - 1);
            for (int i = 0; i < ll1.size(); i++) {
                LinearLayout hll1 = ll1.get(i);
                hll1.setSelected(false);
            }
        }
       if (registeredTextView.get(position + 1) != null) {
           ArrayList<TextView> tx2 = registeredTextView.get(position + 1);
           for (int i = 0; i < tx2.size(); i++) {
               TextView txx2 = tx2.get(i);
               txx2.setSelected(false);
           }
       }
        if (registeredWeekLayout.get(position + 1) != null) {
            ArrayList<LinearLayout> ll2 = registeredWeekLayout.get(position + 1);
            for (int i = 0; i < ll2.size(); i++) {
                LinearLayout hll2 = ll2.get(i);
                hll2.setSelected(false);
            }
        }
    }

}

/*
 * Drives a horizontally paged month calendar. Page 6000 of 12000 shows the current month, each
 * step left or right moves one month, and each page keeps the day of month taken from
 * firstClickGc. instantiateItem inflates a page, and addDayMonthView fills it by calling
 * getCalendar (which builds 42 date strings through getWeek), then getWeekdayOfMonth, then
 * setCalendarDay and setDayText, in that order, because each reads fields the one before it wrote.
 * Per-position views, cell lists, date strings and year-month keys go into static SparseArrays
 * that destroyItem clears and setCurrentTime reads back to redraw a page. Tapping a day counts its
 * distance in days from today and moves bottomPager to 6000 plus that count.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.WeekHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DayMonthFragmentAdapter extends PagerAdapter {
    private Activity context;

    /**
     * Only its DAY_OF_MONTH is read; it sets the day every page opens on.
     */
    private GregorianCalendar firstClickGc;

    private int year;

    private int month;

    private int day;

    /**
     * Today's date in mTimeZoneId with a 1-based month. It is set in the constructor, refreshed by
     * setCurrentTime, and compared with each page to pick highlight colors.
     */
    private int now_year;

    private int now_month;

    private int now_day;

    private DateTrans dateTrans;

    /**
     * Zero-based start of the week, 0 when settings are null. It indexes MyApplication.weekString,
     * and adding one turns it into Calendar's 1-based first day.
     */
    private int firstDayOfWeek;

    private ViewPager bottomPager;

    /**
     * Scratch values for the page being built, overwritten by every getCalendar call, so
     * setDayText must run right after getCalendar for the same page.
     */
    private int daysOfMonth;
    private int dayOfWeek;
    /**
     * 42 entries, each "yyyy-MM-dd" or the placeholder "0000-00-00", one per grid cell.
     */
    private String[] dayNumber;
    /**
     * Number of week rows the page needs, from 4 to 6.
     */
    private int length;
    /**
     * The 42 day cells in row-major order, so cell j shows dayNumber[j].
     */
    private ArrayList<TextView> mTextView;

    /**
     * These maps are static, so every adapter instance shares them. They are keyed by pager
     * position, and destroyItem removes the entries when a page leaves.
     */
    public static SparseArray<View> registeredView = new SparseArray<>();
    public static SparseArray<ArrayList<TextView>> registeredTextView = new SparseArray<>();
    public static SparseArray<String[]> registeredDayNumber = new SparseArray<>();
    /**
     * The value is year + "-" + month with no zero padding, so month 3 gives a key ending in "-3".
     */
    public static SparseArray<String> registeredGc = new SparseArray<>();

    private Typeface typeface, typeface2, typeface1, typeface4;
    private String mTimeZoneId;

    /**
     * Calendar DAY_OF_WEEK (Sunday is 1) and WEEK_OF_YEAR, written by getWeekdayOfMonth and used
     * for the header text.
     */
    private int dayWeek;
    private int weekYear;
    /**
     * The page's calendar; the click listener also falls back on it when a placeholder is tapped.
     */
    private GregorianCalendar gc;

    /**
     * Loads the four typefaces from assets once and captures today's date. A null Settingsdao
     * falls back to first day 0 and the device's current time zone.
     */
    public DayMonthFragmentAdapter(Activity context, Settingsdao settingsdao,  ViewPager bottomPager,GregorianCalendar firstClickGc) {
        this.context=context;
        if (settingsdao != null) {
            firstDayOfWeek = settingsdao.getgFirstDay();
            mTimeZoneId = settingsdao.getgTimeZone();
        } else {
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
        }
        this.bottomPager=bottomPager;
        this.firstClickGc=firstClickGc;
        dateTrans= new DateTrans(context);
        typeface4 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
        typeface =Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Th.otf");
        typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Lt.otf");

        // The month is stored 1-based to match the 1-based month used everywhere else here.
        GregorianCalendar instanceTime= new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        now_year=instanceTime.get(GregorianCalendar.YEAR);
        now_month=instanceTime.get(GregorianCalendar.MONTH) + 1;
        now_day=instanceTime.get(GregorianCalendar.DATE);
    }


    /**
     * Clearing all four registries for the position leaves setCurrentTime with no view to redraw
     * for a destroyed page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        registeredView.remove(position);
        registeredTextView.remove(position);
        registeredDayNumber.remove(position);
        registeredGc.remove(position);
    }

    @Override
    public int getCount() {
        // 12000 pages centred on 6000 give 6000 months, about 500 years, in each direction.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.day_month_view, null);
        // The view is tagged with its position before being filled and attached.
        view.setTag(position);
        addDayMonthView(position, view);
        container.addView(view);
        return view;
    }


    /**
     * getCalendar must run before setCalendarDay, because setDayText reads daysOfMonth, dayOfWeek,
     * length and dayNumber from fields. getWeekdayOfMonth fills dayWeek and weekYear for the
     * header text.
     */
    public void addDayMonthView(int position, View view){
        registeredView.put(position, view);


        LinearLayout cal_wrapper =  view
                .findViewById(R.id.cal_all_lin);
        gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        // The offset from 6000 is a month count, so page 6001 is next month, 5999 last month and
        // 6012 the same month next year; add() carries the year over.
        gc.add(GregorianCalendar.MONTH, position - 6000);

        // Keeps the day of the month from firstClickGc. A day past the month's end is clamped to
        // the month's last day, so the page stays in its own month.
        gc.set(GregorianCalendar.DAY_OF_MONTH, Math.min(firstClickGc.get(GregorianCalendar.DAY_OF_MONTH),
                gc.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)));
        year = gc.get(GregorianCalendar.YEAR);
        month = gc.get(GregorianCalendar.MONTH) + 1;
        day = gc.get(GregorianCalendar.DATE);
        getCalendar(year, month, position);

        getWeekdayOfMonth(year, month, day);
        registeredGc.put(position, year + "-" + month);

        TextView day_day_tv=(TextView)view.findViewById(R.id.day_day_tv);
        TextView day_mesee_tv=(TextView)view.findViewById(R.id.day_mesee_tv);
        // The header turns orange only when the page's chosen day is today, and is grey otherwise.
        if (now_day == day
                & now_month == month
                & year == now_year) {
            day_day_tv.setTextColor(Color.rgb(244,154,25));
            day_mesee_tv.setTextColor(Color.rgb(244,154,25));
        }else {
            day_day_tv.setTextColor(Color.rgb(141,141,141));
            day_mesee_tv.setTextColor(Color.rgb(141,141,141));
        }
        // The "xx" in the week_number string becomes the week of year. dayWeek - 1 turns
        // Calendar's 1-based weekday into the 0-based index WeekHelper takes.
        String getvalue = context.getResources().getString(R.string.week_number).replace("xx","" + weekYear);
        day_mesee_tv.setText(WeekHelper.getWeek2Show_all(context,dayWeek - 1) + ", " + getvalue);
        day_day_tv.setText(day + "");
        setCalendarDay(cal_wrapper,position);
        day_day_tv.setTypeface(typeface1);
        if (MyApplication.isUseNewStyle){
            day_mesee_tv.setTypeface(typeface4);
        }else {
            day_mesee_tv.setTypeface(typeface2);
        }


    }

    /**
     * Redraws an already registered page for the given date without inflating it again. It
     * refreshes today, recomputes the layout fields and the registered date strings for position,
     * recolors the header, and reruns setDayText on that page's cells. Row visibility and the
     * weekday labels are left unchanged.
     */
    public void setCurrentTime(GregorianCalendar gc,int position) {
        Calendar instanceTime = Calendar.getInstance();
        instanceTime.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        now_year=instanceTime.get(GregorianCalendar.YEAR);
        now_month=instanceTime.get(GregorianCalendar.MONTH) + 1;
        now_day=instanceTime.get(GregorianCalendar.DATE);


        year = gc.get(GregorianCalendar.YEAR);
        month = gc.get(GregorianCalendar.MONTH) + 1;
        day = gc.get(GregorianCalendar.DATE);
        getCalendar(year, month, position);
        getWeekdayOfMonth(year, month, day);
        // These size checks only confirm the registries are non-empty; the null check on the view
        // is what guards this particular page.
        if (registeredDayNumber.size()>0 && registeredView.size()>0 && registeredTextView.size()>0) {
            View view = registeredView.get(position);
            if (view != null) {
                TextView day_day_tv = (TextView) view.findViewById(R.id.day_day_tv);
                TextView day_mesee_tv = (TextView) view.findViewById(R.id.day_mesee_tv);
                if (now_day == day
                        & now_month == month
                        & year == now_year) {
                    day_day_tv.setTextColor(Color.rgb(244, 154, 25));
                    day_mesee_tv.setTextColor(Color.rgb(244, 154, 25));
                } else {
                    day_day_tv.setTextColor(Color.rgb(141, 141, 141));
                    day_mesee_tv.setTextColor(Color.rgb(141, 141, 141));
                }
                // The weekday here is read straight from gc, and the bounds check keeps dayWeek -
                // 1 inside weekString.
                dayWeek = gc.get(GregorianCalendar.DAY_OF_WEEK);
                if (MyApplication.weekString.length > dayWeek - 1 && dayWeek - 1 >= 0) {
                    String getvalue = context.getResources().getString(R.string.week_number).replace("xx", "" + weekYear);
                    day_mesee_tv.setText(WeekHelper.getWeek2Show_all(context,dayWeek - 1) + ", " + getvalue);
                }
                day_day_tv.setText(day + "");
            }

            // getCalendar just replaced the array at this position, so this reads the fresh
            // strings. mTextView comes back null if setCalendarDay failed for this page, and
            // setDayText then does nothing.
            dayNumber = registeredDayNumber.get(position);
            mTextView = registeredTextView.get(position);
            setDayText(position);

        }

    }
    /**
     * Gathers the 42 day cells from grid rows 2 to 7, while row 1 gets the weekday labels. Any
     * exception is printed, and the page's cell list is then never registered.
     */
    private void setCalendarDay(View view,int position) {
        try {
            mTextView = new ArrayList<TextView>();

            TextView cal_11_tv = (TextView) view.findViewById(R.id.cal_11_tv);
            TextView cal_12_tv = (TextView) view.findViewById(R.id.cal_12_tv);
            TextView cal_13_tv = (TextView) view.findViewById(R.id.cal_13_tv);
            TextView cal_14_tv = (TextView) view.findViewById(R.id.cal_14_tv);
            TextView cal_15_tv = (TextView) view.findViewById(R.id.cal_15_tv);
            TextView cal_16_tv = (TextView) view.findViewById(R.id.cal_16_tv);
            TextView cal_17_tv = (TextView) view.findViewById(R.id.cal_17_tv);
            TextView cal_21_tv = (TextView) view.findViewById(R.id.cal_21_tv);
            TextView cal_22_tv = (TextView) view.findViewById(R.id.cal_22_tv);
            TextView cal_23_tv = (TextView) view.findViewById(R.id.cal_23_tv);
            TextView cal_24_tv = (TextView) view.findViewById(R.id.cal_24_tv);
            TextView cal_25_tv = (TextView) view.findViewById(R.id.cal_25_tv);
            TextView cal_26_tv = (TextView) view.findViewById(R.id.cal_26_tv);
            TextView cal_27_tv = (TextView) view.findViewById(R.id.cal_27_tv);
            TextView cal_31_tv = (TextView) view.findViewById(R.id.cal_31_tv);
            TextView cal_32_tv = (TextView) view.findViewById(R.id.cal_32_tv);
            TextView cal_33_tv = (TextView) view.findViewById(R.id.cal_33_tv);
            TextView cal_34_tv = (TextView) view.findViewById(R.id.cal_34_tv);
            TextView cal_35_tv = (TextView) view.findViewById(R.id.cal_35_tv);
            TextView cal_36_tv = (TextView) view.findViewById(R.id.cal_36_tv);
            TextView cal_37_tv = (TextView) view.findViewById(R.id.cal_37_tv);
            TextView cal_41_tv = (TextView) view.findViewById(R.id.cal_41_tv);
            TextView cal_42_tv = (TextView) view.findViewById(R.id.cal_42_tv);
            TextView cal_43_tv = (TextView) view.findViewById(R.id.cal_43_tv);
            TextView cal_44_tv = (TextView) view.findViewById(R.id.cal_44_tv);
            TextView cal_45_tv = (TextView) view.findViewById(R.id.cal_45_tv);
            TextView cal_46_tv = (TextView) view.findViewById(R.id.cal_46_tv);
            TextView cal_47_tv = (TextView) view.findViewById(R.id.cal_47_tv);
            TextView cal_51_tv = (TextView) view.findViewById(R.id.cal_51_tv);
            TextView cal_52_tv = (TextView) view.findViewById(R.id.cal_52_tv);
            TextView cal_53_tv = (TextView) view.findViewById(R.id.cal_53_tv);
            TextView cal_54_tv = (TextView) view.findViewById(R.id.cal_54_tv);
            TextView cal_55_tv = (TextView) view.findViewById(R.id.cal_55_tv);
            TextView cal_56_tv = (TextView) view.findViewById(R.id.cal_56_tv);
            TextView cal_57_tv = (TextView) view.findViewById(R.id.cal_57_tv);
            TextView cal_61_tv = (TextView) view.findViewById(R.id.cal_61_tv);
            TextView cal_62_tv = (TextView) view.findViewById(R.id.cal_62_tv);
            TextView cal_63_tv = (TextView) view.findViewById(R.id.cal_63_tv);
            TextView cal_64_tv = (TextView) view.findViewById(R.id.cal_64_tv);
            TextView cal_65_tv = (TextView) view.findViewById(R.id.cal_65_tv);
            TextView cal_66_tv = (TextView) view.findViewById(R.id.cal_66_tv);
            TextView cal_67_tv = (TextView) view.findViewById(R.id.cal_67_tv);
            TextView cal_71_tv = (TextView) view.findViewById(R.id.cal_71_tv);
            TextView cal_72_tv = (TextView) view.findViewById(R.id.cal_72_tv);
            TextView cal_73_tv = (TextView) view.findViewById(R.id.cal_73_tv);
            TextView cal_74_tv = (TextView) view.findViewById(R.id.cal_74_tv);
            TextView cal_75_tv = (TextView) view.findViewById(R.id.cal_75_tv);
            TextView cal_76_tv = (TextView) view.findViewById(R.id.cal_76_tv);
            TextView cal_77_tv = (TextView) view.findViewById(R.id.cal_77_tv);

            LinearLayout hang5_lin= (LinearLayout) view.findViewById(R.id.hang5_lin);
            LinearLayout hang6_lin= (LinearLayout) view.findViewById(R.id.hang6_lin);

            // The add order makes index j = (row - 2) * 7 + (column - 1), so cal_34_tv is index
            // 10, matching getWeek's indices.
            mTextView.add(cal_21_tv);
            mTextView.add(cal_22_tv);
            mTextView.add(cal_23_tv);
            mTextView.add(cal_24_tv);
            mTextView.add(cal_25_tv);
            mTextView.add(cal_26_tv);
            mTextView.add(cal_27_tv);
            mTextView.add(cal_31_tv);
            mTextView.add(cal_32_tv);
            mTextView.add(cal_33_tv);
            mTextView.add(cal_34_tv);
            mTextView.add(cal_35_tv);
            mTextView.add(cal_36_tv);
            mTextView.add(cal_37_tv);
            mTextView.add(cal_41_tv);
            mTextView.add(cal_42_tv);
            mTextView.add(cal_43_tv);
            mTextView.add(cal_44_tv);
            mTextView.add(cal_45_tv);
            mTextView.add(cal_46_tv);
            mTextView.add(cal_47_tv);
            mTextView.add(cal_51_tv);
            mTextView.add(cal_52_tv);
            mTextView.add(cal_53_tv);
            mTextView.add(cal_54_tv);
            mTextView.add(cal_55_tv);
            mTextView.add(cal_56_tv);
            mTextView.add(cal_57_tv);
            mTextView.add(cal_61_tv);
            mTextView.add(cal_62_tv);
            mTextView.add(cal_63_tv);
            mTextView.add(cal_64_tv);
            mTextView.add(cal_65_tv);
            mTextView.add(cal_66_tv);
            mTextView.add(cal_67_tv);
            mTextView.add(cal_71_tv);
            mTextView.add(cal_72_tv);
            mTextView.add(cal_73_tv);
            mTextView.add(cal_74_tv);
            mTextView.add(cal_75_tv);
            mTextView.add(cal_76_tv);
            mTextView.add(cal_77_tv);

            setDayText(position);

            // With 4 rows both hang5_lin and hang6_lin are hidden, with 5 only hang6_lin is
            // hidden, and with 6 both show.
            if (length == 4) {
                hang5_lin.setVisibility(View.GONE);
                hang6_lin.setVisibility(View.GONE);
            } else if (length == 5) {
                hang5_lin.setVisibility(View.VISIBLE);
                hang6_lin.setVisibility(View.GONE);
            } else {
                hang5_lin.setVisibility(View.VISIBLE);
                hang6_lin.setVisibility(View.VISIBLE);
            }


            // WeekHelper supplies the header labels, and in the new style their colors, from
            // weekString's entry for the configured first weekday.
            String[] cal_week= WeekHelper.getFirstDayOfWeekShow(context,MyApplication.weekString[firstDayOfWeek]);
            cal_11_tv.setText(cal_week[0]);
            cal_12_tv.setText(cal_week[1]);
            cal_13_tv.setText(cal_week[2]);
            cal_14_tv.setText(cal_week[3]);
            cal_15_tv.setText(cal_week[4]);
            cal_16_tv.setText(cal_week[5]);
            cal_17_tv.setText(cal_week[6]);
            if (MyApplication.isUseNewStyle) {
                cal_11_tv.setTypeface(typeface);
                cal_12_tv.setTypeface(typeface);
                cal_13_tv.setTypeface(typeface);
                cal_14_tv.setTypeface(typeface);
                cal_15_tv.setTypeface(typeface);
                cal_16_tv.setTypeface(typeface);
                cal_17_tv.setTypeface(typeface);
                int[] weekColor = WeekHelper.getFirstDayOfWeek2ShowColor(context, MyApplication.weekString[firstDayOfWeek]);
                cal_11_tv.setTextColor(weekColor[0]);
                cal_12_tv.setTextColor(weekColor[1]);
                cal_13_tv.setTextColor(weekColor[2]);
                cal_14_tv.setTextColor(weekColor[3]);
                cal_15_tv.setTextColor(weekColor[4]);
                cal_16_tv.setTextColor(weekColor[5]);
                cal_17_tv.setTextColor(weekColor[6]);

            }
            // This is registered last, so a page whose setup threw leaves no cell list for
            // setCurrentTime.
            registeredTextView.put(position, mTextView);

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clamps this.day to the month's length: 29 or 28 for February by leap year, and 30 for months
     * 4, 6, 9 and 11 (day 31 in month 6 becomes 30). It then reads weekday and week of year. The
     * date comes from the fields this.year and this.month, not the parameters; both callers pass
     * those same values.
     */
    public void getWeekdayOfMonth(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        if (month == 2) { // 当查找的日期在二月上面的时候判断该年是否平年或者闰年
            if (dateTrans.isLeapYear(year)) {
                if (day > 29) {
                    this.day = 29;
                }
            } else {
                if (day > 28) {
                    this.day = 28;
                }
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            if (day > 30) {
                this.day = 30;
            }
        }

        // Calendar numbers Sunday as 1, so firstDayOfWeek 0 maps to SUNDAY and 1 to MONDAY.
        // WEEK_OF_YEAR counts from that start, so the setting can change the week number shown.
        // cal uses the default time zone, not mTimeZoneId.
        cal.setFirstDayOfWeek(firstDayOfWeek + 1);
        cal.set(this.year, this.month - 1, this.day);

        dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        weekYear = cal.get(GregorianCalendar.WEEK_OF_YEAR);
    }

    /**
     * Parses each entry at fixed substrings (year 0-4, month 5-7, day 8-10), so the strings must
     * keep the yyyy-MM-dd layout; placeholders parse to zeros. postion is captured so the listener
     * reads this page's registry entry.
     */
    public void setDayText(int postion) {
        if (mTextView != null) {
            for (int j = 0; j < mTextView.size(); j++) {
                TextView tv = mTextView.get(j);

                int e = Integer.parseInt(dayNumber[j].substring(8, 10));
                int m = Integer.parseInt(dayNumber[j].substring(5, 7));
                int y = Integer.parseInt(dayNumber[j].substring(0, 4));

                tv.setText(e + "");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Only cells from dayOfWeek up to daysOfMonth + dayOfWeek - 1 show. With 3 blanks
                // and 30 days, cells 3 to 32 are visible and the rest are GONE.
                if (j >= daysOfMonth + dayOfWeek || j < dayOfWeek) {
                    tv.setVisibility(View.GONE);
                } else {
                    // Uses the default zone and serves only to find the weekday of the cell's
                    // date.
                    GregorianCalendar tempGc = new GregorianCalendar();
                    tempGc.set(y, m - 1, e);
                    tv.setVisibility(View.VISIBLE);
                    // Priority is today (orange circle), then the chosen day (grey circle), then a
                    // plain cell with dimmed weekends. Comparing only e with day is enough because
                    // every visible cell is in this page's month.
                    if ((e == now_day)
                            & (m == now_month)
                            & (y == now_year))
                    {
                        tv.setTextColor(Color.rgb(255, 255, 255));

                        tv.setBackgroundResource(R.drawable.mob_yuan_org);
                    } else if (e == day) {
                        tv.setTextColor(Color.rgb(255, 255, 255));
                        if (MyApplication.isDarkMode) {
                            tv.setBackgroundResource(R.drawable.mob_yuan_hui_dark);
                        } else {
                            tv.setBackgroundResource(R.drawable.mob_yuan_hui);
                        }
                    } else {
                        // The transparent background clears a circle left on this reused cell by
                        // an earlier draw.
                        tv.setBackground(new ColorDrawable(0)); //transparent
                        if (MyApplication.isDarkMode) {
                            // Weekend days get the dimmed color.
                            if (tempGc.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SATURDAY
                                    || tempGc.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                tv.setTextColor(context.getResources().getColor(R.color.white_alpha_50));
                            } else
                                tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                        } else {
                            if (tempGc.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SATURDAY
                                    || tempGc.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                tv.setTextColor(Color.argb(81, 0, 0, 0));
                            } else
                                tv.setTextColor(Color.argb(0xff, 0, 0, 0));
                        }

                    }
                }
                // Copied to a final local so the lambda can capture it.
                final int clickposition=j;
                tv.setOnClickListener(v -> {
                    // Reads the registry at tap time, so it sees strings that setCurrentTime
                    // replaced later for this position.
                    dayNumber = registeredDayNumber.get(postion);
                    // A placeholder leaves gc with whatever date the shared field last held.
                    if (!dayNumber[clickposition].equals("0000-00-00")) {
                        gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        gc.set(
                                Integer.parseInt(dayNumber[clickposition]
                                        .substring(0, 4)),
                                Integer.parseInt(dayNumber[clickposition].substring(5,
                                        7)) - 1,
                                Integer.parseInt(dayNumber[clickposition].substring(8, 10)));
                    }

                    // Both dates are cut to midnight, so the time of day does not change the day
                    // count.
                    GregorianCalendar copy1 = (GregorianCalendar) gc.clone();
                    copy1.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    copy1.set(GregorianCalendar.MINUTE, 0);
                    copy1.set(GregorianCalendar.SECOND, 0);
                    copy1.set(GregorianCalendar.MILLISECOND, 0);

                    GregorianCalendar firstDate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    firstDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    firstDate.set(GregorianCalendar.MINUTE, 0);
                    firstDate.set(GregorianCalendar.SECOND, 0);
                    firstDate.set(GregorianCalendar.MILLISECOND, 0);

                    // Both midnights are taken as UTC copies before subtracting, and the gap is
                    // divided by 86,400,000 ms per day. A date three days after today gives 3 and
                    // page 6003; two days before gives -2 and page 5998.
                    GregorianCalendar copy2 = (GregorianCalendar) firstDate.clone();
                    copy2.setTimeZone(TimeZone.getTimeZone("UTC"));
                    GregorianCalendar copy3 = (GregorianCalendar) copy1.clone();
                    copy3.setTimeZone(TimeZone.getTimeZone("UTC"));
                    int julianDay = (int) ((copy3.getTimeInMillis() - copy2.getTimeInMillis()) / 86400000L);
                    // Page 6000 of bottomPager stands for today, the same centre this pager uses
                    // for the current month.
                    bottomPager.setCurrentItem(julianDay+6000);


                });


            }
        }
    }
    /**
     * Rebases the leading blank count to the configured first weekday. With firstDayOfWeek 1, a
     * raw value of 3 becomes 2 and a raw value of 0 becomes 7 - 1 + 0 = 6. Row count and the date
     * strings follow from that.
     */
    public void getCalendar(int year, int month, int position) {
        daysOfMonth = dateTrans.getDaysOfMonth(dateTrans.isLeapYear(year), month);
        dayOfWeek = dateTrans.getWeekdayOfMonth(year, month);
        if (firstDayOfWeek <= dayOfWeek) {
            dayOfWeek -= firstDayOfWeek;
        } else {
            dayOfWeek = 7 - firstDayOfWeek + dayOfWeek;
        }


        // For example, 31 days after 5 blanks is 36, over 35, so 6 rows; 28 days after 0 blanks is
        // 28, so 4 rows.
        if (daysOfMonth + dayOfWeek > 35) {
            length = 6;
        } else if (daysOfMonth + dayOfWeek > 28) {
            length = 5;
        } else length = 4;

        getWeek(position);
    }

    /**
     * Fills 42 cells: placeholders for the leading blanks, then this month's dates. After the
     * month, a 6-row page gets only placeholders. Otherwise the first 7 cells after the month get
     * placeholders and the rest get next-month dates from 1. A 28-day month with 0 blanks gives
     * placeholders at 28 to 34 and days 1 to 7 at 35 to 41, all hidden by setDayText.
     */
    private void getWeek(int position) {

        dayNumber = new String[42];
        int k = 1;
        int nextYear = year;
        int nextMonth = month + 1;
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < dayOfWeek) {
                dayNumber[i] = "0000-00-00";
            } else if (i < daysOfMonth + dayOfWeek) {
                dayNumber[i] = year + "-" + dateTrans.changeDate(month) + "-"
                        + dateTrans.changeDate(i - dayOfWeek + 1);
            } else {

                // December wraps to January of the next year. The check runs on every pass but
                // fires at most once, since nextMonth is then 1.
                if (nextMonth > 12) {
                    nextMonth = 1;
                    nextYear++;
                }

                if (length == 6) {
                    dayNumber[i] = "0000-00-00";
                } else if ((i - daysOfMonth - dayOfWeek) < 7) {
                    dayNumber[i] = "0000-00-00";
                } else {
                    dayNumber[i] = nextYear + "-"
                            + dateTrans.changeDate(nextMonth) + "-"
                            + dateTrans.changeDate(k);
                    k++;
                }
            }
        }

        // Stored under the page position, replacing any earlier array, which the click listener
        // and setCurrentTime read back.
        registeredDayNumber.put(position, dayNumber);
    }

}

/*
 * Lays out the items of a month calendar as absolutely positioned views in a FrameLayout, one week
 * row at a time. getMonthData files DOEvent items under "yyyy-MM-dd" day keys in two passes: one
 * for items that span days, are all-day or began before the range, and one for single-day timed
 * items. getDataView walks a week's keys in column order. For each item, drawMonthView picks a row
 * from a shared map of occupied rows. It then draws a bar through drawTxt or drawEventTxt, or a
 * "+n" label through MiniMore2Show. A multi-day bar reserves its row on the later days it covers.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.activity.MonthMoreDataActivity;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The instance keeps the grid sizing, the font size from preferences and prebuilt text spans, so
 * every drawn item reuses them instead of allocating its own.
 */
public class EventDataHelper {
    /**
     * Host activity, used to inflate views, convert dp sizes and start the screens opened from a
     * tapped item.
     */
    private Activity mActivity;
    /**
     * Total grid width: a seven-day bar uses mWidth - 1, and each "+n" label is one seventh of it.
     */
    private int mWidth;
    /**
     * Height of one week row in pixels. drawMonthView divides it by the row pitch to decide how
     * many item rows fit.
     */
    private int mWeekHeight;
    private Typeface typeface;
    private Settingsdao doSetting;
    private ViewRefresh viewRefresh;
    /**
     * Font size setting read in the constructor. 0 gives 9sp text, 2 gives 13sp, and any other
     * value, including the default 1, gives 11sp. Values above 1 also raise the row height from
     * 16dp to 20dp.
     */
    private int fontSize;
    /**
     * Faded colour (alpha 102 of 255) laid over the whole text of a finished task.
     */
    private CharacterStyle span_3;
    /**
     * Orange colour for the first line of an unfinished type-1 task.
     */
    private CharacterStyle span_1;
    private StrikethroughSpan span_4;
    /**
     * Icon spans that replace the "ima" placeholder of a type-2 task: span_5 while it is open,
     * span_6 once its status is 1.
     */
    private PlanImageSpan span_5;
    private PlanImageSpan span_6;
    /**
     * X offset of each day column, indexed by column. getDataView hands it in, and every draw
     * method reads it for horizontal placement.
     */
    private ArrayList<Integer> mLine;
    /**
     * Set once a "+n" label has been handled, so at most one label is added per day; getDataView
     * clears it before each day.
     */
    private boolean isPainted = false;

    /**
     * Zone name passed to Utils.convertAllDayUtcToLocal in addMonthData. It is the device zone
     * unless the settings object supplies one.
     */
    private String gTimeZone = Time.getCurrentTimezone();
    /**
     * Shared formatter for day keys. getMonthData, drawMonthView, drawView and AfterMoreData each
     * reset its zone before use, so the day a key names depends on the last setTimeZone call.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Receives the grid width and week height in pixels, the typeface for all text, the settings
     * object and a refresh callback for the event dialog. The settings zone is read only when the
     * settings object is not null.
     */
    public EventDataHelper(Activity mActiivty, int mWidth, int mHeight, Typeface typeface, Settingsdao doSetting, ViewRefresh viewRefresh) {
        this.mActivity = mActiivty;
        this.mWidth = mWidth;
        this.mWeekHeight = mHeight;
        this.typeface = typeface;
        this.doSetting = doSetting;
        this.viewRefresh = viewRefresh;
        if (doSetting != null) {
            gTimeZone = doSetting.getgTimeZone();
        }
        // Reads the default preference file, which Android names after the package with a
        // "_preferences" suffix.
        SharedPreferences mSettings = mActiivty.getSharedPreferences(mActiivty.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize = mSettings.getInt("setting_font_size", 1);
        // Dark mode uses a faded white for finished items and light mode a faded dark purple, both
        // at the same alpha.
        if (MyApplication.isDarkMode) {
            span_3 = new ForegroundColorSpan(Color.argb(102, 255, 255, 255));
        } else {
            span_3 = new ForegroundColorSpan(Color.argb(102, 58, 45, 106));
        }
        span_1 = new ForegroundColorSpan(Color.rgb(229, 122, 10));
        span_4 = new StrikethroughSpan();
        // Each drawable's bounds are set to its intrinsic size, because an unbounded drawable has
        // zero size and renders nothing inside a span.
        Drawable span_5_dr = ResourcesCompat.getDrawable(mActiivty.getResources(), R.drawable.week_gtask, null);
        span_5_dr.setBounds(0, 0, span_5_dr.getIntrinsicWidth(), span_5_dr.getIntrinsicHeight());
        span_5 = new PlanImageSpan(span_5_dr);
        Drawable span_6_dr = ResourcesCompat.getDrawable(mActiivty.getResources(), R.drawable.week_gtask_completed, null);
        span_6_dr.setBounds(0, 0, span_6_dr.getIntrinsicWidth(), span_6_dr.getIntrinsicHeight());
        span_6 = new PlanImageSpan(span_6_dr);
    }

    /**
     * Returns a map from day key to items. It is a TreeMap because "yyyy-MM-dd" strings sort as
     * dates, so keys iterate in date order. The range calendars are cloned, so the caller's copies
     * are not changed here. Each item gets fresh begin and end calendars: all-day items are read
     * in UTC and timed ones in timeZone. The sdf zone is set to match, so the keys addMonthData
     * formats use the same clock. A null or empty list gives an empty map.
     */
    public TreeMap<String, ArrayList<DOEvent>> getMonthData(int yearGet, ArrayList<DOEvent> mEventList, GregorianCalendar firstDayofYear, GregorianCalendar lastDayofYear, TimeZone timeZone) {
        TreeMap<String, ArrayList<DOEvent>> hashtable = new TreeMap<>();
        GregorianCalendar beginfirstDayofYear = (GregorianCalendar) firstDayofYear.clone();
        GregorianCalendar endfirstDayofYear = (GregorianCalendar) lastDayofYear.clone();

        if (mEventList != null && !mEventList.isEmpty()) {
            for (DOEvent e : mEventList) {
                GregorianCalendar begin = new GregorianCalendar(timeZone);
                GregorianCalendar end = new GregorianCalendar(timeZone);
                // All-day items are handled as UTC day boundaries. Subtracting 1 ms from the
                // exclusive end puts an item that ends at midnight on its last real day instead of
                // the next one.
                if (e.getAllDay() == 1) {
                    begin.setTimeZone(TimeZone.getTimeZone("UTC"));
                    end.setTimeZone(TimeZone.getTimeZone("UTC"));
                    begin.setTimeInMillis(e.getBegin());
                    end.setTimeInMillis(e.getEnd() - 1);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // An all-day item is dropped when its end is at or before the range start
                    // shifted by the raw offset plus DST savings. Example: a range starting at
                    // local midnight in UTC+8, plus 8 hours, is UTC midnight of the first day. An
                    // all-day item ending at that instant finished the day before, so it is
                    // skipped.
                    long dstSavings = beginfirstDayofYear.getTimeZone().getDSTSavings();
                    long rawOffset = timeZone.getRawOffset();
                    if ((beginfirstDayofYear.getTimeInMillis() + rawOffset + dstSavings) < e.getEnd()) {
                        addMonthData(yearGet, e, hashtable, begin, end, beginfirstDayofYear, endfirstDayofYear, timeZone);
                    }
                } else {
                    begin.setTimeInMillis(e.getBegin());
                    end.setTimeInMillis(e.getEnd());
                    // A timed item that ends exactly at local midnight is pulled back 1 ms, so it
                    // does not count as touching the following day.
                    if (end.get(Calendar.HOUR_OF_DAY) == 0 && end.get(Calendar.MINUTE) == 0 && end.get(Calendar.MILLISECOND) == 0) {
                        end.setTimeInMillis(e.getEnd() - 1);
                    }
                    // Timed keys are formatted in the caller's zone, so each key is the local
                    // date.
                    sdf.setTimeZone(timeZone);
                    addMonthData(yearGet, e, hashtable, begin, end, beginfirstDayofYear, endfirstDayofYear, timeZone);
                }
            }
        }
        return hashtable;
    }

    /**
     * Sets the item's is_pre, is_next and kuaDay, then files it. The yearGet 0 pass files only
     * items that started before the range, span more than one day or are all-day, under their
     * start key and every later covered day. Any other pass files only the remaining single-day
     * timed items, under their start day. begin is moved forward in place, so callers pass a
     * calendar they no longer need.
     */
    private void addMonthData(int yearGet, DOEvent e, TreeMap<String, ArrayList<DOEvent>> hashtable, GregorianCalendar begin, GregorianCalendar end,
                              GregorianCalendar beginfirstDayofYear, GregorianCalendar lastDayofYear, TimeZone timeZone) {
        ArrayList<DOEvent> mEventList2Show = new ArrayList<>();
        ArrayList<String> kuaTianList = new ArrayList<>();
        long endTimeInMillis = end.getTimeInMillis();
        if (e.getAllDay() == 1) {
            // For an all-day item, Utils.convertAllDayUtcToLocal converts the end with gTimeZone
            // before it is compared with the local range end.
            endTimeInMillis = Utils.convertAllDayUtcToLocal(null, endTimeInMillis, gTimeZone);
        }
        long lastDayofYearTimeInMillis = lastDayofYear.getTimeInMillis();

        // Both flags are cleared first because below they are only ever set to 1, and the same
        // DOEvent may have been flagged on an earlier call.
        e.setIs_pre(0);
        e.setIs_next(0);
        int rawOffset = timeZone.getRawOffset();
        // For a timed item, any begin earlier than the range start counts as starting before it.
        // For an all-day item, the gap must be below the raw offset. Example: in UTC-5, an all-day
        // item beginning at UTC midnight of the first day is 5 hours before the local range start.
        // The gap of -5h is not below -5h, so it is not flagged.
        int diffData = 0;
        if (e.getAllDay() != 0) {
            diffData = rawOffset;
        }
        if (begin.before(beginfirstDayofYear)) {
            if (begin.getTimeInMillis() - beginfirstDayofYear.getTimeInMillis() < diffData) {
                e.setIs_pre(1);
            }
            // Only the date fields are replaced, so the clamped begin keeps its own time of day
            // and zone.
            begin.set(Calendar.YEAR, beginfirstDayofYear.get(Calendar.YEAR));
            begin.set(Calendar.MONTH, beginfirstDayofYear.get(Calendar.MONTH));
            begin.set(Calendar.DATE, beginfirstDayofYear.get(Calendar.DATE));
        }
        String beginstr = sdf.format(begin.getTime());
        // The item counts as continuing past the range only when its end is more than 59 seconds
        // after lastDayofYear, a one-minute tolerance.
        if ((endTimeInMillis - lastDayofYearTimeInMillis) > (59 * 1000)) {
            e.setIs_next(1);
        }

        // kuaDay counts the days the item covers inside the range. begin steps one day at a time
        // until it reaches end's date or the range's last date, and each stepped day's key is
        // recorded. Example: Monday to Wednesday in a range ending Sunday gives kuaDay 3 with keys
        // for Tuesday and Wednesday. An end before begin leaves kuaDay at 1 with no keys.
        int kuaDay = 1;
        if (!end.before(begin)) {
            while ((end.get(Calendar.YEAR) != begin.get(Calendar.YEAR)
                    || end.get(Calendar.MONTH) != begin.get(Calendar.MONTH)
                    || end.get(Calendar.DATE) != begin.get(Calendar.DATE))
                    &&
                    (lastDayofYear.get(Calendar.YEAR) != begin.get(Calendar.YEAR)
                            || lastDayofYear.get(Calendar.MONTH) != begin.get(Calendar.MONTH)
                            || lastDayofYear.get(Calendar.DATE) != begin.get(Calendar.DATE))) {
                begin.add(Calendar.DATE, 1);
                kuaDay = kuaDay + 1;
                kuaTianList.add(sdf.format(begin.getTime()));
            }
        }
        e.setKuaDay(kuaDay);
        // yearGet 0 is the pass for spanning, earlier-starting and all-day items.
        if (yearGet == 0) {
            if (e.getIs_pre() == 1 || kuaDay > 1 || e.getAllDay() == 1) {
                if (!hashtable.containsKey(beginstr)) {
                    mEventList2Show = new ArrayList<>();
                } else {
                    mEventList2Show = hashtable.get(beginstr);
                }
                mEventList2Show.add(e);
                hashtable.put(beginstr, mEventList2Show);

                if (!kuaTianList.isEmpty()) {
                    for (String week : kuaTianList) {
                        //判断如果没有这个key
                        if (!hashtable.containsKey(week)) {
                            mEventList2Show = new ArrayList<>();
                        } else {
                            mEventList2Show = hashtable.get(week);
                        }
                        mEventList2Show.add(e);
                        hashtable.put(week, mEventList2Show);
                    }
                }
            }
        } else {
            // Items that belong to the yearGet 0 pass are skipped here, so the two passes never
            // file the same item.
            if (e.getIs_pre() == 1 || kuaDay > 1 || e.getAllDay() == 1) {
            } else {
                if (!hashtable.containsKey(beginstr)) {
                    mEventList2Show = new ArrayList<>();
                } else {
                    mEventList2Show = hashtable.get(beginstr);
                }
                mEventList2Show.add(e);
                hashtable.put(beginstr, mEventList2Show);
            }
        }
    }

    /**
     * Lays out one week row. weekList holds the day keys in column order, and its index is the
     * column passed down; showmore's seven slots expect at most seven keys. mHashMap maps day keys
     * to occupied row indexes and is updated as items are placed, so a bar placed in an earlier
     * column blocks its row in later ones. Returns the FrameLayout it was given, with the new
     * views added.
     */
    public View getDataView(FrameLayout mFrameLayout, ArrayList<Integer> mWidthList, ArrayList<Integer> lineList, HashMap<String, ArrayList<Integer>> mHashMap, ArrayList<String> weekList, TreeMap<String, ArrayList<DOEvent>> dataMonth2Show, GregorianCalendar beginfirstDayofYear, GregorianCalendar lastDayofYear, TimeZone tz) {
        this.mLine = lineList;
        // One flag per column. An overflowing multi-day bar sets it for the later columns it
        // covers, so they show a "+n" label in row goal.
        Boolean[] showmore = new Boolean[7];
        for (int i = 0; i < 7; i++) {
            showmore[i] = false;
        }
        if (dataMonth2Show != null && !dataMonth2Show.isEmpty()) {
            // Item count per day. drawMonthView looks it up to decide whether any day under a
            // multi-day bar overflows.
            TreeMap<String, Integer> lineSize = new TreeMap<>();
            for (int i = 0; i < weekList.size(); i++) {
                ArrayList<DOEvent> mEventAll2;
                mEventAll2 = dataMonth2Show.get(weekList.get(i));
                if (mEventAll2 != null) {
                    lineSize.put(weekList.get(i), mEventAll2.size());
                } else {
                    lineSize.put(weekList.get(i), 0);
                }
            }
            for (int i = 0; i < weekList.size(); i++) {
                // Cleared for each day, so every day may get its own "+n" label.
                isPainted = false;
                String data2Get = weekList.get(i);
                ArrayList<DOEvent> mEventAll = dataMonth2Show.get(data2Get);
                if (mEventAll != null) {
                    // Sorting is in place, so the lists held in dataMonth2Show keep this order
                    // afterwards.
                    Collections.sort(mEventAll, comparator);
                    for (int j = 0; j < mEventAll.size(); j++) {
                        DOEvent d = mEventAll.get(j);
                        drawMonthView(mWidthList, i, j, d, data2Get, mFrameLayout, mHashMap, mEventAll, beginfirstDayofYear, lastDayofYear, lineSize, weekList, showmore, tz);
                    }
                }
            }
        }
        return mFrameLayout;
    }

    /**
     * Places item d, the j-th of day column i, whose key is string. It first tries the free rows
     * below the highest occupied row, otherwise the row after it. Row goal, the last row that
     * fits, holds either the final item or a "+n" label. A bar is drawn only in its item's start
     * column, or in column 0 for an is_pre item. Later columns only see the row reserved for them.
     */
    private void drawMonthView(ArrayList<Integer> mWidthList, int i,
                               int j, DOEvent d, String string,
                               FrameLayout mFrameLayout, HashMap<String, ArrayList<Integer>> mHashMap,
                               ArrayList<DOEvent> mEventAll, GregorianCalendar beginfirstDayofYear,
                               GregorianCalendar lastDayofYear, TreeMap<String, Integer> lineSize,
                               ArrayList<String> weekList, Boolean[] showmore, TimeZone tz) {
        GregorianCalendar beginCalendar = new GregorianCalendar(tz);
        // The range start key is formatted in tz before sdf may be switched to UTC for an all-day
        // item.
        sdf.setTimeZone(tz);
        String beginfirstDayofYearstr = sdf.format(beginfirstDayofYear.getTime());
        if (d.getAllDay() == 1) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            beginCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        beginCalendar.setTimeInMillis(d.getBegin());
        String strBegin = sdf.format(beginCalendar.getTime());

        // Row height in pixels. Each row is followed by a 1dp gap.
        int hangs = Utils.dip2px(mActivity, 16);
        if (fontSize > 1) {
            hangs = Utils.dip2px(mActivity, 20);
        }
        ArrayList<Integer> mHangs = mHashMap.get(string);
        // goal is the index of the last usable row. Example: a 100 px week height with a 17 px
        // pitch fits 5.88 rows. Rounding gives 6, above the floor of 5, so goal is 5. With 5.3
        // rows, rounding gives 5, which is not above the floor, so goal drops to 4.
        float rowsThatFit = (mWeekHeight * 1.0f) / (hangs + Utils.dip2px(mActivity, 1));
        int roundedRows = Math.round(rowsThatFit);// 五入法返回整型
        int goal = (int) Math.floor(rowsThatFit);
        // 没有向上进位时少用一行
        if (roundedRows <= goal) {
            goal = goal - 1;
        }
        int line = 0;
        // 取得被占用的最大hang
        if (mHangs != null && !mHangs.isEmpty()) {
            Collections.sort(mHangs, comparator2);
            if (mHangs.get(mHangs.size() - 1) > goal) {
                line = goal;
            } else {
                line = mHangs.get(mHangs.size() - 1);
            }
        } else {
            line = 0;
        }
        // Collects the rows from 0 to line that are still free. When the day has no record,
        // nothing is free and the next-row branch below is used.
        ArrayList<Integer> weidashiyong = new ArrayList<>();
        for (int aa = 0; aa <= line; aa++) {
            weidashiyong.add(aa);
        }
        ArrayList<Integer> shenyongde = new ArrayList<>();
        if (!weidashiyong.isEmpty()) {
            for (int zz : weidashiyong) {
                if (mHangs != null) {
                    if (!mHangs.contains(zz)) {
                        shenyongde.add(zz);
                    }
                }
            }
        }
        if (!shenyongde.isEmpty()) {
            // Runs when the highest occupied row is goal and an earlier bar flagged this column.
            // The label count comes from the free rows below goal, minus the items starting here.
            // Example: goal 3 with rows 0, 2 and 3 taken leaves one free row, so line1 starts at
            // 1. Two items starting here drive it to -1, it is clamped to 0, and 5 items give +(5
            // - 3) = +2.
            if ((line == goal) && showmore[i]) {
                int line1 = 0;
                for (int kong = 0; kong < shenyongde.size(); kong++) {
                    if (shenyongde.get(kong) < goal) {
                        line1++;
                    }
                }
                for (int kong = 0; kong < mEventAll.size(); kong++) {
                    DOEvent d2 = mEventAll.get(kong);
                    GregorianCalendar itemBeginCalendar = new GregorianCalendar(tz);
                    SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
                    sdff.setTimeZone(tz);
                    if (d2.getAllDay() == 1) {
                        sdff.setTimeZone(TimeZone.getTimeZone("UTC"));
                        itemBeginCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    itemBeginCalendar.setTimeInMillis(d2.getBegin());
                    String be = sdff.format(itemBeginCalendar.getTime());
                    if (be.equals(string) || ((d2.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr))) {
                        line1--;
                        if (line1 < 0) {
                            break;
                        }
                    }
                }
                if (line1 <= 0) {
                    line1 = 0;
                }
                // The Integer cast makes this remove the value goal rather than the element at
                // index goal.
                mHashMap.get(string).remove((Integer) goal);
                int lineCount = (mEventAll.size()) - (goal - line1);
                if (lineCount < 1) {
                    lineCount = 1;
                }
                MiniMore2Show(i, goal, mFrameLayout, string, lineCount, hangs);
            }
            // shenyongde never holds a row above goal. So the only other case is goal itself being
            // the lowest free row, and it gets the "+n" label instead of the item.
            if (shenyongde.get(0) < goal) {
                if (strBegin.equals(string) || ((d.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr))) {
                    addMonthView2Show(mWidthList, d, i, shenyongde.get(0), mFrameLayout, hangs);
                    // mHangs is not null here, since shenyongde only gains rows when it exists.
                    // The row is recorded for this day. For a multi-day item, the span is then
                    // recomputed with the addMonthData day walk, clamped to the range start, and
                    // the row is reserved on each later day key.
                    mHangs.add(shenyongde.get(0));
                    Collections.sort(mHangs, comparator2);
                    mHashMap.put(string, mHangs);
                    if (d.getKuaDay() != 1) {
                        GregorianCalendar beginweek = new GregorianCalendar(tz);
                        GregorianCalendar endweek = new GregorianCalendar(tz);
                        if (d.getAllDay() == 1) {
                            beginweek.setTimeZone(TimeZone.getTimeZone("UTC"));
                            endweek.setTimeZone(TimeZone.getTimeZone("UTC"));
                            beginweek.setTimeInMillis(d.getBegin());
                            endweek.setTimeInMillis(d.getEnd() - 1);
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        } else {
                            beginweek.setTimeInMillis(d.getBegin());
                            endweek.setTimeInMillis(d.getEnd());
                            if (endweek.get(Calendar.HOUR_OF_DAY) == 0 && endweek.get(Calendar.MINUTE) == 0 && endweek.get(Calendar.MILLISECOND) == 0) {
                                endweek.setTimeInMillis(d.getEnd() - 1);
                            }
                            sdf.setTimeZone(tz);
                        }
                        if (beginweek.before(beginfirstDayofYear)) {
                            beginweek.set(Calendar.YEAR, beginfirstDayofYear.get(Calendar.YEAR));
                            beginweek.set(Calendar.MONTH, beginfirstDayofYear.get(Calendar.MONTH));
                            beginweek.set(Calendar.DATE, beginfirstDayofYear.get(Calendar.DATE));
                        }
                        int kuaDay = 1;
                        ArrayList<String> kuaTianList = new ArrayList<>();
                        if (!endweek.before(beginweek)) {
                            while ((endweek.get(Calendar.YEAR) != beginweek.get(Calendar.YEAR)
                                    || endweek.get(Calendar.MONTH) != beginweek.get(Calendar.MONTH)
                                    || endweek.get(Calendar.DATE) != beginweek.get(Calendar.DATE))
                                    &&
                                    (lastDayofYear.get(Calendar.YEAR) != beginweek.get(Calendar.YEAR)
                                            || lastDayofYear.get(Calendar.MONTH) != beginweek.get(Calendar.MONTH)
                                            || lastDayofYear.get(Calendar.DATE) != beginweek.get(Calendar.DATE))) {
                                beginweek.add(Calendar.DATE, 1);
                                kuaDay = kuaDay + 1;
                                kuaTianList.add(sdf.format(beginweek.getTime()));
                            }
                        }
                        d.setKuaDay(kuaDay);
                        if (!kuaTianList.isEmpty()) {
                            for (String week : kuaTianList) {
                                String week2Show = week;
                                ArrayList<Integer> mHang2Show = new ArrayList<>();
                                if (!mHashMap.containsKey(week2Show)) {
                                    mHang2Show = new ArrayList<>();
                                } else {
                                    mHang2Show = mHashMap.get(week2Show);
                                }
                                mHang2Show.add(shenyongde.get(0));
                                mHashMap.put(week2Show, mHang2Show);
                            }
                        }
                    }
                }
            } else {
                MiniMore2Show(i, shenyongde.get(0), mFrameLayout, string, (mEventAll.size() - goal), hangs);
            }
        } else {
            // With no free gap, the item goes one row below the highest occupied row, or at its
            // index j when the day has no record yet.
            boolean canmore = false;
            if (mHangs != null) {
                line++;
            } else {
                line = j;
            }
            // Below goal the item is drawn only in its start column. Later days covered by a bar
            // already have its row reserved.
            if (line < goal) {
                if (strBegin.equals(string) || ((d.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr))) {
                    drawView(mWidthList, mHashMap, d, i, line, string, mHangs, mFrameLayout, beginfirstDayofYear, lastDayofYear, tz, hangs);
                }
            } else if (line == goal) {
                // An earlier multi-day bar overflowed into this column, so the label takes row
                // goal even if this item alone would fit.
                if (showmore[i]) {
                    int zongGeshu3 = mEventAll.size();
                    MiniMore2Show(i, line, mFrameLayout, string, zongGeshu3 - goal, hangs);
                    // shang3 to xia3 are the columns the item covers in this week, capped at
                    // column 6. Example: an item starting in column 2 with kuaDay 3 covers columns
                    // 2 to 4. If any of those days holds more than goal + 1 items, columns 3 and 4
                    // are flagged for labels too. Both stay 0 when this is not the item's start,
                    // which skips the check.
                    int xia3 = 0;
                    int shang3 = 0;
                    if (strBegin.equals(string)) {
                        xia3 = (i + d.getKuaDay()) - 1;
                        shang3 = i;

                        if (xia3 > 6) {
                            xia3 = 6;
                        }
                    } else {
                        if ((d.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr)) {
                            xia3 = (0 + d.getKuaDay()) - 1;
                            shang3 = 0;
                            if (xia3 > 6) {
                                xia3 = 6;
                            }
                        }
                    }
                    if (shang3 + xia3 != 0) {
                        for (int a = shang3; a <= xia3; a++) {
                            if (lineSize.get(weekList.get(a)) > goal + 1) {
                                canmore = true;
                                break;
                            }
                        }
                        if (canmore) {
                            for (int a = shang3 + 1; a <= xia3; a++) {
                                showmore[a] = true;
                            }
                        }
                    }
                    // Row goal is recorded for this day, and through AfterMoreData for the later
                    // days the item covers, so no other item is drawn there.
                    if (mHangs == null) {
                        mHangs = new ArrayList<>();
                    }
                    mHangs.add(line);
                    mHashMap.put(string, mHangs);
                    AfterMoreData(line, d, string, mHashMap, lastDayofYear, tz);
                } else {
                    // For a single-day item, if the day holds exactly goal + 1 items, the last one
                    // fits in row goal and is drawn. Otherwise row goal shows the rest as a count.
                    // With goal 4, five items are all drawn and six give "+2".
                    if (d.getKuaDay() <= 1) {
                        if (goal + 1 == mEventAll.size()) {
                            drawView(mWidthList, mHashMap, d, i, line, string, mHangs, mFrameLayout, beginfirstDayofYear, lastDayofYear, tz, hangs);
                        } else {
                            int zongGeshu = mEventAll.size();
                            MiniMore2Show(i, line, mFrameLayout, string, zongGeshu - goal, hangs);
                            if (mHangs == null) {
                                mHangs = new ArrayList<>();
                            }
                            mHangs.add(line);
                            mHashMap.put(string, mHangs);
                            AfterMoreData(line, d, string, mHashMap, lastDayofYear, tz);
                        }
                    } else {
                        // A multi-day item in row goal is drawn only if none of its covered days
                        // has more items than rows. Otherwise this column gets a label and the
                        // later covered columns are flagged.
                        int xia = 0;
                        int shang = 0;
                        if (strBegin.equals(string)) {
                            xia = (i + d.getKuaDay()) - 1;
                            shang = i;

                            if (xia > 6) {
                                xia = 6;
                            }
                        } else {
                            if ((d.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr)) {
                                xia = (0 + d.getKuaDay()) - 1;
                                shang = 0;
                                if (xia > 6) {
                                    xia = 6;
                                }
                            }
                        }
                        if (shang + xia != 0) {
                            for (int a = shang; a <= xia; a++) {
                                if (lineSize.get(weekList.get(a)) > goal + 1) {
                                    canmore = true;
                                    break;
                                }
                            }
                            if (canmore) {
                                int zongGeshu2 = mEventAll.size();
                                MiniMore2Show(i, line, mFrameLayout, string, zongGeshu2 - goal, hangs);
                                for (int a = shang + 1; a <= xia; a++) {
                                    showmore[a] = true;
                                }
                                if (mHangs == null) {
                                    mHangs = new ArrayList<>();
                                }
                                mHangs.add(line);
                                mHashMap.put(string, mHangs);
                                AfterMoreData(line, d, string, mHashMap, lastDayofYear, tz);
                            } else {
                                drawView(mWidthList, mHashMap, d, i, line, string, mHangs, mFrameLayout, beginfirstDayofYear, lastDayofYear, tz, hangs);
                            }
                        }
                    }
                }
            } else {
                // Past goal the label is placed in row goal, since line may exceed it.
                if (showmore[i]) {
                    int zongGeshu3 = mEventAll.size();
                    MiniMore2Show(i, line > goal ? goal : line, mFrameLayout, string, zongGeshu3 - goal, hangs);
                    int xia3 = 0;
                    int shang3 = 0;
                    if (strBegin.equals(string)) {
                        xia3 = (i + d.getKuaDay()) - 1;
                        shang3 = i;

                        if (xia3 > 6) {
                            xia3 = 6;
                        }
                    } else {
                        if ((d.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr)) {
                            xia3 = (0 + d.getKuaDay()) - 1;
                            shang3 = 0;

                            if (xia3 > 6) {
                                xia3 = 6;
                            }
                        }
                    }
                    if (shang3 + xia3 != 0) {
                        for (int a = shang3; a <= xia3; a++) {
                            if (lineSize.get(weekList.get(a)) > goal + 1) {
                                canmore = true;
                                break;
                            }
                        }
                        if (canmore) {
                            for (int a = shang3 + 1; a <= xia3; a++) {
                                showmore[a] = true;
                            }
                            // Here only the later covered days get the row reserved.
                            AfterMoreData(line, d, string, mHashMap, lastDayofYear, tz);
                        }
                    }

                } else {
                    // Without a flag, only the item's start column shows the count and reserves
                    // the row.
                    if (strBegin.equals(string)
                            || ((d.getIs_pre() == 1) && string.equals(beginfirstDayofYearstr))) {
                        int zongGeshu3 = mEventAll.size();
                        MiniMore2Show(i, line > goal ? goal : line, mFrameLayout, string, zongGeshu3 - goal, hangs);

                        if (mHangs == null) {
                            mHangs = new ArrayList<>();
                        }
                        mHangs.add(line);
                        mHashMap.put(string, mHangs);
                        AfterMoreData(line, d, string, mHashMap, lastDayofYear, tz);
                    }
                }
            }
        }
    }

    /**
     * Adds a "+i2" label for day key date in column i and row line. A count of 0 or below adds
     * nothing, and once isPainted is set no further label is added for the day. Tapping the label
     * opens MonthMoreDataActivity with the day key under "date".
     */
    private void MiniMore2Show(int i, int line, FrameLayout mFrameLayout, final String date, int i2, int hangs) {
        if (i2 > 0) {
            TextView tv = new TextView(mActivity);
            if (MyApplication.isDarkMode) {
                tv.setTextColor(Color.rgb(235, 232, 247));
            } else {
                tv.setTextColor(Color.rgb(58, 45, 106));
            }
            tv.setText("+" + i2);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            if (fontSize == 0) {
                tv.setTextSize(9);
            } else if (fontSize == 2) {
                tv.setTextSize(13);
            } else {
                tv.setTextSize(11);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth / 7, hangs);
            tv.setX(mLine.get(i));
            // Vertical position is the row times (row height + 1dp), plus a 20dp top margin.
            // Example: row 2 with 16dp rows sits at 2×16 + 2×1 + 20 = 54dp.
            tv.setY((line * hangs) + (line * Utils.dip2px(mActivity, 1)) + Utils.dip2px(mActivity, 20));
            tv.setTypeface(typeface);

            int right_kong3 = Utils.dip2px(mActivity, 2);
            tv.setPadding(0, 0, right_kong3, 0);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 居右显示+3
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent aIntent = new Intent(mActivity, MonthMoreDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("date", date);
                    aIntent.putExtras(bundle);
                    mActivity.startActivity(aIntent);
                }
            });
            if (!isPainted) {
                mFrameLayout.addView(tv);
            }
            isPainted = true;
        }
    }

    /**
     * Calendar events (isEvent() == 1) get the coloured bar of drawEventTxt; tasks and notes go to
     * drawTxt.
     */
    private void addMonthView2Show(ArrayList<Integer> mWidthList,
                                   DOEvent d, int position, int hang, FrameLayout mFrameLayout, int hangs) {
        if (d.isEvent() == 1) {
            drawEventTxt(d, mWidthList, position, hang, mFrameLayout, hangs);
        } else {
            drawTxt(d, mWidthList, position, hang, mFrameLayout, hangs);
        }
    }

    /**
     * Reserves row hang on each day after string that a multi-day item covers, without drawing
     * anything. string must be "yyyy-MM-dd", because year, month and day are cut from fixed
     * character positions. The month is decremented because Calendar months start at 0. Only
     * interks's date fields are set, so it keeps the current time of day when compared with the
     * item's begin. The recount also overwrites the item's kuaDay.
     */
    private void AfterMoreData(int hang, DOEvent d, String string, HashMap<String, ArrayList<Integer>> mHashMap, GregorianCalendar lastDayofYear, TimeZone tz) {
        if (d.getKuaDay() != 1) {
            GregorianCalendar beginweek = new GregorianCalendar(tz);
            GregorianCalendar endweek = new GregorianCalendar(tz);
            if (d.getAllDay() == 1) {
                beginweek.setTimeZone(TimeZone.getTimeZone("UTC"));
                endweek.setTimeZone(TimeZone.getTimeZone("UTC"));
                beginweek.setTimeInMillis(d.getBegin());
                endweek.setTimeInMillis(d.getEnd() - 1);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                beginweek.setTimeInMillis(d.getBegin());
                endweek.setTimeInMillis(d.getEnd());
                if (endweek.get(Calendar.HOUR_OF_DAY) == 0 && endweek.get(Calendar.MINUTE) == 0 && endweek.get(Calendar.MILLISECOND) == 0) {
                    endweek.setTimeInMillis(d.getEnd() - 1);
                }
                sdf.setTimeZone(tz);
            }
            GregorianCalendar interks = new GregorianCalendar(tz);
            int bginyear = Integer.parseInt(string.substring(0, 4));
            int bginmonth = Integer.parseInt(string.substring(5, 7));
            int bginday = Integer.parseInt(string.substring(8, 10));
            interks.set(Calendar.YEAR, bginyear);
            interks.set(Calendar.MONTH, bginmonth - 1);
            interks.set(Calendar.DATE, bginday);
            if (beginweek.before(interks)) {
                beginweek.set(Calendar.YEAR, interks.get(Calendar.YEAR));
                beginweek.set(Calendar.MONTH, interks.get(Calendar.MONTH));
                beginweek.set(Calendar.DATE, interks.get(Calendar.DATE));
            }
            int kuaDay = 1;
            ArrayList<String> kuaTianList = new ArrayList<>();
            if (!endweek.before(beginweek)) {

                while ((endweek.get(Calendar.YEAR) != beginweek.get(Calendar.YEAR)
                        || endweek.get(Calendar.MONTH) != beginweek.get(Calendar.MONTH)
                        || endweek.get(Calendar.DATE) != beginweek.get(Calendar.DATE))
                        &&
                        (lastDayofYear.get(Calendar.YEAR) != beginweek.get(Calendar.YEAR)
                                || lastDayofYear.get(Calendar.MONTH) != beginweek.get(Calendar.MONTH)
                                || lastDayofYear.get(Calendar.DATE) != beginweek.get(Calendar.DATE))) {
                    beginweek.add(Calendar.DATE, 1);
                    kuaDay = kuaDay + 1;
                    kuaTianList.add(sdf.format(beginweek.getTime()));
                }
            }
            d.setKuaDay(kuaDay);
            if (!kuaTianList.isEmpty()) {
                for (String week : kuaTianList) {
                    String week2Show = week;
                    ArrayList<Integer> mHang2Show = new ArrayList<>();
                    //判断hashtable中是否有这个key
                    if (!mHashMap.containsKey(week2Show)) {
                        mHang2Show = new ArrayList<>();
                    } else {
                        mHang2Show = mHashMap.get(week2Show);
                    }
                    mHang2Show.add((Integer) hang);
                    mHashMap.put(week2Show, mHang2Show);
                }
            }
        }
    }

    /**
     * Orders events by span, longest first, then all-day before timed, then earlier begin first;
     * two all-day items with equal spans compare equal. Any pair where either side is not an event
     * compares as 0. Exceptions thrown while comparing are printed and also yield 0.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        public int compare(DOEvent s1, DOEvent s2) {
            try {
                if (s1.isEvent() == 1 && s2.isEvent() == 1) {
                    if (s1.getKuaDay() == s2.getKuaDay()) {
                        if (s1.getAllDay() == 0 && s2.getAllDay() == 0) {
                            // Begin times are compared by the sign of the long difference, so the
                            // result is never truncated to int.
                            if (s1.getBegin() - s2.getBegin() > 0) {
                                return 1;
                            } else if (s1.getBegin() - s2.getBegin() == 0) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } else {
                            return s2.getAllDay() - s1.getAllDay();
                        }
                    } else {
                        return s2.getKuaDay() - s1.getKuaDay();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * Ascending order of row indexes. equals() handles the tie because == on boxed Integers
     * compares references, which match reliably only for small cached values.
     */
    static Comparator<Integer> comparator2 = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            if (s1 < s2) {
                return -1;
            } else if (s1.equals(s2)) {
                return 0;
            } else {
                return 1;
            }
        }
    };

    /**
     * Draws the item at row hang and records that row for this day, creating the list when the day
     * had none. For a multi-day item, it then recomputes the span from the range start with the
     * addMonthData day walk and reserves the same row on each later day key.
     */
    private void drawView(ArrayList<Integer> mWidthList, HashMap<String, ArrayList<Integer>> mHashMap,
                          DOEvent d, int position, int hang, String string, ArrayList<Integer> mHangs, FrameLayout mFrameLayout, GregorianCalendar beginfirstDayofYear, GregorianCalendar lastDayofYear, TimeZone tz, int hangs) {
        addMonthView2Show(mWidthList, d, position, hang, mFrameLayout, hangs);
        if (mHangs == null) {
            mHangs = new ArrayList<>();
        }
        mHangs.add(hang);
        mHashMap.put(string, mHangs);
        if (d.getKuaDay() != 1) {
            GregorianCalendar beginweek = new GregorianCalendar(tz);
            GregorianCalendar endweek = new GregorianCalendar(tz);
            if (d.getAllDay() == 1) {
                beginweek.setTimeZone(TimeZone.getTimeZone("UTC"));
                endweek.setTimeZone(TimeZone.getTimeZone("UTC"));
                beginweek.setTimeInMillis(d.getBegin());
                endweek.setTimeInMillis(d.getEnd() - 1);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                beginweek.setTimeInMillis(d.getBegin());
                endweek.setTimeInMillis(d.getEnd());
                sdf.setTimeZone(tz);

                if (endweek.get(Calendar.HOUR_OF_DAY) == 0 && endweek.get(Calendar.MINUTE) == 0 && endweek.get(Calendar.MILLISECOND) == 0) {
                    endweek.setTimeInMillis(d.getEnd() - 1);
                }
            }
            if (beginweek.before(beginfirstDayofYear)) {
                beginweek.set(Calendar.YEAR, beginfirstDayofYear.get(Calendar.YEAR));
                beginweek.set(Calendar.MONTH, beginfirstDayofYear.get(Calendar.MONTH));
                beginweek.set(Calendar.DATE, beginfirstDayofYear.get(Calendar.DATE));
            }
            int kuaDay = 1;
            ArrayList<String> kuaTianList = new ArrayList<>();
            if (!endweek.before(beginweek)) {

                while ((endweek.get(Calendar.YEAR) != beginweek.get(Calendar.YEAR)
                        || endweek.get(Calendar.MONTH) != beginweek.get(Calendar.MONTH)
                        || endweek.get(Calendar.DATE) != beginweek.get(Calendar.DATE))
                        &&
                        (lastDayofYear.get(Calendar.YEAR) != beginweek.get(Calendar.YEAR)
                                || lastDayofYear.get(Calendar.MONTH) != beginweek.get(Calendar.MONTH)
                                || lastDayofYear.get(Calendar.DATE) != beginweek.get(Calendar.DATE))) {
                    beginweek.add(Calendar.DATE, 1);
                    kuaDay = kuaDay + 1;
                    kuaTianList.add(sdf.format(beginweek.getTime()));
                }
            }
            d.setKuaDay(kuaDay);
            if (!kuaTianList.isEmpty()) {
                for (String week : kuaTianList) {
                    String week2Show = week;
                    ArrayList<Integer> mHang2Show = new ArrayList<>();
                    //判断hashtable中是否有这个key
                    if (!mHashMap.containsKey(week2Show)) {
                        mHang2Show = new ArrayList<>();
                    } else {
                        mHang2Show = mHashMap.get(week2Show);
                    }
                    mHang2Show.add(hang);
                    mHashMap.put(week2Show, mHang2Show);
                }
            }
        }
    }

    /**
     * Tasks show the priority (an icon for type 2) on the first line and the title on the second. Everything else is
     * drawn as a note with an icon, falling back to the no_content text when the note is empty.
     */
    private void drawTxt(final DOEvent d, ArrayList<Integer> mWidthList,
                         int position, int hang, FrameLayout mFrameLayout, int hangs) {
        View v = View.inflate(mActivity, R.layout.month_item_view, null);
        TextView textView = v.findViewById(R.id.tv);
        ArrayList<SubTaskDao> subTaskList;
        if (d.getTask() == 1 || d.getTask() == 2) {
            String aString;
            if (d.getTask() == 2) {
                aString = "ima" + "\n" + d.getTitle();
            } else {
                String textTitle = d.getTitle();
                String resultPl = d.getTaskPriority();
                // When the second character is '0', it is dropped and the first and third are
                // kept, so "A03" becomes "A3". The string needs at least three characters here.
                if (resultPl.charAt(1) == '0') {
                    resultPl = resultPl.charAt(0) + resultPl.substring(2, 3);
                }
                aString = resultPl + "\n" + textTitle;
            }
            SpannableString word = new SpannableString(aString);
            // aString is always built with a newline, so lineEnd marks the end of the first line,
            // and spans after it cover the title only.
            int lineEnd = aString.indexOf("\n");
            if (d.getTask() == 1) {
                // A type-1 task with status 4 is faded and has its title struck through. Any other
                // status gets the orange first line.
                if (d.getTaskStatus() == 4) {
                    word.setSpan(span_3, 0, aString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word.setSpan(span_4, lineEnd + 1, aString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (lineEnd != -1) {
                    word.setSpan(span_1, 0, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(word);
            } else if (d.getTask() == 2) {
                // A type-2 task puts an image span over the "ima" placeholder. Status 1 gets the
                // completed icon plus fade and strikethrough; any other status gets the plain
                // icon.
                if (d.getTaskStatus() == 1) {
                    word.setSpan(span_3, 0, aString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word.setSpan(span_4, lineEnd + 1, aString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word.setSpan(span_6, 0, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    word.setSpan(span_5, 0, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(word);
            }
            // Subtasks are stored as a JSON array that fastjson parses into SubTaskDao. The count
            // covers those whose isStatus() is false. While any are open and the task's status is
            // not 4, the count is shown; otherwise the completed icon is.
            if (d.getSub_tasks() != null && !"".equals(d.getSub_tasks())) {
                RelativeLayout sub_task_layout = v.findViewById(R.id.sub_task_layout);
                TextView sub_task_tv = v.findViewById(R.id.sub_task_tv);
                ImageView sub_task_iv = v.findViewById(R.id.sub_task_iv);
                sub_task_layout.setVisibility(View.VISIBLE);
                int sub_task_count = 0;
                subTaskList = (ArrayList<SubTaskDao>) JSON.parseArray(d.getSub_tasks(), SubTaskDao.class);
                for (SubTaskDao dao : subTaskList) {
                    if (!dao.isStatus()) {
                        sub_task_count++;
                    }
                }
                if (MyApplication.isDarkMode) {
                    sub_task_iv.setImageResource(R.drawable.calendar_subtask_complete_dark);
                } else {
                    sub_task_iv.setImageResource(R.drawable.calendar_subtask_complete);
                }
                if (sub_task_count > 0) {
                    if (d.getTaskStatus() != 4) {
                        sub_task_tv.setText("+" + sub_task_count);
                        if (fontSize == 0) {
                            sub_task_tv.setTextSize(9);
                        } else if (fontSize == 2) {
                            sub_task_tv.setTextSize(13);
                        } else {
                            sub_task_tv.setTextSize(11);
                        }
                        sub_task_tv.setVisibility(View.VISIBLE);
                        sub_task_iv.setVisibility(View.GONE);
                    } else {
                        sub_task_iv.setVisibility(View.VISIBLE);
                        sub_task_tv.setVisibility(View.GONE);
                    }
                } else {
                    sub_task_iv.setVisibility(View.VISIBLE);
                    sub_task_tv.setVisibility(View.GONE);
                }
            }

        } else {
            String description = d.getDescription();
            String content = d.getTitle();
            // Note text comes from HtmlTagsUtils.getNoteContent over title and description. An
            // empty result shows the no_content string instead.
            String noteText = HtmlTagsUtils.getNoteContent(content, description,false);
            if (TextUtils.isEmpty(noteText)) {
                noteText = mActivity.getResources().getString(R.string.no_content);
            }
            Drawable drawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_calendar_note, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(Utils.dip2px(mActivity, 2));
            textView.setText(noteText);
        }

        if (MyApplication.isDarkMode) {
            textView.setTextColor(Color.rgb(235, 232, 247));
        } else {
            textView.setTextColor(Color.rgb(44, 30, 96));
        }
        textView.setTypeface(typeface);
        textView.setEllipsize(null);
        if (fontSize == 0) {
            textView.setTextSize(9);
        } else if (fontSize == 2) {
            textView.setTextSize(13);
        } else {
            textView.setTextSize(11);
        }
        // The view spans kuaDay columns minus 1dp and starts 1dp right of its column line, so
        // neighbouring bars keep a gap.
        int rect_wid = getRectWidth(d.getKuaDay(), mWidthList, position) - Utils.dip2px(mActivity, 1);
        // 占用所有空格
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rect_wid, hangs);
        v.setLayoutParams(lp);
        v.setX(mLine.get(position) + Utils.dip2px(mActivity, 1));
        // Uses the same vertical formula as the "+n" labels, so items and labels share one row
        // grid.
        v.setY((hang * hangs) + Utils.dip2px(mActivity, 1) * hang + Utils.dip2px(mActivity, 20));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(d);
            }
        });
        mFrameLayout.addView(v);
    }

    /**
     * Returns the pixel width of a bar covering a consecutive columns from posi: their widths,
     * plus (a - 2) dp for a from 3 to 6, minus dip2px(0.5). Example: 100 px columns with 1dp = 3
     * px and a = 3 give 300 + 3 = 303 before the trim. Seven columns take the whole grid width.
     * Any a outside 1 to 7 starts from 0. mWidthList must hold an entry for posi + a - 1.
     */
    private int getRectWidth(int a, ArrayList<Integer> mWidthList, int posi) {
        int rect_wid = 0;
        switch (a) {
            case 1:
                rect_wid = mWidthList.get(posi);
                break;
            case 2:
                rect_wid = mWidthList.get(posi) + mWidthList.get(posi + 1);
                break;
            case 3:
                rect_wid = mWidthList.get(posi) + mWidthList.get(posi + 1) + mWidthList.get(posi + 2) + Utils.dip2px(mActivity, 1);
                break;
            case 4:
                rect_wid = mWidthList.get(posi) + mWidthList.get(posi + 1) + mWidthList.get(posi + 2) + mWidthList.get(posi + 3) + Utils.dip2px(mActivity, 2);
                break;
            case 5:
                rect_wid = mWidthList.get(posi) + mWidthList.get(posi + 1) + mWidthList.get(posi + 2) + mWidthList.get(posi + 3) + mWidthList.get(posi + 4) + Utils.dip2px(mActivity, 3);
                break;
            case 6:
                rect_wid = mWidthList.get(posi) + mWidthList.get(posi + 1) + mWidthList.get(posi + 2) + mWidthList.get(posi + 3) + mWidthList.get(posi + 4) + mWidthList.get(posi + 5) + Utils.dip2px(mActivity, 4);
                break;
            case 7:
                rect_wid = mWidth - 1;
                break;
            default:
                break;
        }
        return rect_wid - Utils.dip2px(mActivity, 0.5f);
    }

    /**
     * Draws a calendar event bar. Items that span days, continue from or past the range, or are
     * all-day get a solid colour strip on the left and a paler fill of the same hue behind the
     * text. Single-day timed events get only a 1dp outline in that colour over a transparent fill.
     */
    private void drawEventTxt(DOEvent d, ArrayList<Integer> mWidthList,
                              int position, int hang, FrameLayout mFrameLayout, int hangs) {
        View v = View.inflate(mActivity, R.layout.month_item_view, null);
        View left = v.findViewById(R.id.left_tv);
        TextView textView = v.findViewById(R.id.tv);
        int kuaday = d.getKuaDay();
        String txtContent = d.getTitle();

        if (TextUtils.isEmpty(d.getTitle())) {
            txtContent = mActivity.getResources().getString(R.string.no_title);
        }
        // A non-zero event colour wins; otherwise the calendar's colour is used. Both are resolved
        // through DescColorHelper.
        int mColor = 0;
        if (d.getEventColor() != 0) {
            mColor = DescColorHelper.getEventColor2Show(mActivity, d.getEventColor(), 1);
        } else {
            mColor = DescColorHelper.getCalendarColor2Show(mActivity, d.getCalendar_color(), 1);
        }
        int radius2 = Utils.dip2px(mActivity, 2);
        if (kuaday > 1 || d.getIs_pre() == 1 || d.getIs_next() == 1 || (d.getAllDay() == 1)) {
            left.setVisibility(View.VISIBLE);
            ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                    .setTopLeftCornerSize(radius2)
                    .setBottomLeftCornerSize(radius2)
                    .build();
            MaterialShapeDrawable left_shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            left_shapeDrawable.setFillColor(ColorStateList.valueOf(mColor));
            left.setBackground(left_shapeDrawable);
            shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                    .setTopRightCornerSize(radius2)
                    .setBottomRightCornerSize(radius2)
                    .build();
            MaterialShapeDrawable right_shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            float[] hsv = new float[3];
            Color.colorToHSV(mColor, hsv);
            // Keeps the same hue and saturation, with alpha 100 of 255, so the text fill is a
            // lighter tint of the strip.
            right_shapeDrawable.setFillColor(ColorStateList.valueOf(Color.HSVToColor(100, hsv)));
            textView.setBackground(right_shapeDrawable);
            // "<<" marks an item that began before this range.
            if (d.getIs_pre() == 1) {
                txtContent = "<<" + txtContent;
            }
            if (d.getIs_next() == 1) {
                // For an item that continues past the range, the title goes through
                // Utils.getRightOfTitle with the mLine offset at index 6 - position.
                txtContent = Utils.getRightOfTitle(mActivity, 10, textView, txtContent, mLine.get(7 - position - 1));
            }
            textView.setPadding(Utils.dip2px(mActivity, 1), 0, 0, 0);
        } else {
            left.setVisibility(View.GONE);
            ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                    .setAllCornerSizes(radius2)
                    .build();
            MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            shapeDrawable.setStroke(Utils.dip2px(mActivity, 1), mColor);
            shapeDrawable.setFillColor(ContextCompat.getColorStateList(mActivity, R.color.transparent));
            textView.setBackground(shapeDrawable);
            textView.setPadding(Utils.dip2px(mActivity, 2), 0, 0, 0);
        }
        textView.setText(txtContent);
        textView.setTypeface(typeface);
        textView.setEllipsize(null);
        if (MyApplication.isDarkMode) {
            textView.setTextColor(Color.rgb(235, 232, 247));
        } else {
            textView.setTextColor(Color.rgb(44, 30, 96));
        }
        if (fontSize == 0) {
            textView.setTextSize(9);
        } else if (fontSize == 2) {
            textView.setTextSize(13);
        } else {
            textView.setTextSize(11);
        }
        // 计算真实的占用宽度
        int rect_wid = getRectWidth(d.getKuaDay(), mWidthList, position) - Utils.dip2px(mActivity, 1);
        // 占用所有空格
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rect_wid, hangs);
        v.setLayoutParams(lp);
        v.setX(mLine.get(position) + Utils.dip2px(mActivity, 1));
        v.setY((hang * hangs) + Utils.dip2px(mActivity, 1) * hang + Utils.dip2px(mActivity, 20));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(d);
            }
        });
        mFrameLayout.addView(v);
    }

    /**
     * Opens the item tapped in the grid. With the new style on, events open EventDetailActivity
     * with the DOEvent as the "doEvent" extra; otherwise they open a dialog that ShowEventDialog
     * fills. Type-1 tasks open TaskView with the local key and update set to 1, adding "pk" when
     * isTaskProject() is 2. Every other item, type-2 tasks included, opens NoteView by its note
     * key.
     */
    private void clickItem(DOEvent d) {
        if (d.isEvent() == 1) {
            if(MyApplication.isUseNewStyle){
                Intent intent = new Intent(mActivity,EventDetailActivity.class);
                intent.putExtra("doEvent",d);
                mActivity.startActivity(intent);
            }else{
                View view = View.inflate(mActivity, R.layout.event_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.show();
                // viewRefresh and the settings object are handed to the dialog helper.
                new ShowEventDialog(mActivity, dialog, doSetting).showDialog(view, d, viewRefresh);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        } else if (d.getTask() == 1) {
            Intent aIntent = new Intent(mActivity, TaskView.class);
            Bundle bundle = new Bundle();
            bundle.putString("tpLocalPK", d.getTaskLocalPk());
            if (d.isTaskProject() == 2) {
                bundle.putString("pk", d.getTaskLocalFk());
            }
            bundle.putInt("update", 1);
            aIntent.putExtras(bundle);
            mActivity.startActivity(aIntent);

        } else {
            Intent aIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("localpk", d.getNoteLocalPk());
            bundle.putInt("update", 1);
            aIntent.setClass(mActivity, NoteView.class);
            aIntent.putExtras(bundle);
            mActivity.startActivity(aIntent);
        }
    }
}

/*
 * Builds one week of the timeline view: seven day columns with timed events on an hourly grid, a
 * strip of all-day entries above it, and per-day task and note badges below. The constructor works
 * out the week's seven dates from the given day and the first-day-of-week setting, clears the
 * bound views, and starts mRunnable2 on a new thread. That runnable reads the week's tasks, notes
 * and calendar events into shared fields, then posts message 0 to mHandler, whose callback lays
 * out all three areas on the handler's thread. Listeners on the event frame turn a long press into
 * a half-hour slot and open the new-event screen, while taps on events open a detail screen or
 * dialog. viewRefresh rebuilds the view by constructing a new instance over the same views.
 */
package com.obrevio.planner.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DODayData;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DoWeekData;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.implement.DialogClick;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.CurrentTimeLine;
import com.obrevio.planner.view.TextViewBorder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Implements DialogClick, which WeekNewHelper receives in the constructor, and ViewRefresh, whose
 * viewRefresh rebuilds the view; the instance is also handed to ShowEventDialog from both
 * event-tap paths.
 */
public class AddHengWeeks implements DialogClick, ViewRefresh {
    // Variables for calendar calculation
    private int dip1;
    private int dip2;
    private int dip5;
    private int dip13;
    private int dip33;
    private int dip50;
    /**
     * Height of one all-day row in pixels (20 dp), also the divisor that turns the tallest stacked
     * bottom into a row count.
     */
    private int mEveryHeight;
    /**
     * firstDayOfWeek is an offset from Sunday: getWeekFirstDay adds it to the week's Sunday, so 0
     * starts weeks on Sunday and 1 on Monday.
     */
    private int hourStart, firstDayOfWeek;

    /**
     * width is the full width passed in; mWidth is that minus the dip33 gutter and is split into
     * seven equal day columns.
     */
    private int width, mWidth;

    private GregorianCalendar gc;
    private Settingsdao doSetting;
    /**
     * Day of week of gc as Calendar numbers it, 1 for Sunday through 7 for Saturday; month is
     * stored 1-based after the constructor adds 1.
     */
    private int weekWhich;
    private int year, month, day;
    private DateTrans dateTrans;

    private FrameLayout mMyFrame;
    private FrameLayout mAllDayFrame;
    private View myLine;
    private FrameLayout weekBottomLayout;
    private RelativeLayout linearLayout;
    private ScrollView mScroll;

    /**
     * Height in pixels of one hour row on the grid, set to dip50.
     */
    private int height;
    /**
     * Font-size preference: 0 small, 2 large, anything else medium.
     */
    private int fontSize;
    /**
     * Last touch position on mMyFrame, stored by the touch listener so the click and long-press
     * listeners, which get no coordinates, can use it.
     */
    private float touchY, touchX;
    /**
     * mOffSet stays 0 in this class; mh is the extra downward shift for the current-time line,
     * dip50 / 8 - 5 pixels.
     */
    private float mOffSet, mh;
    /**
     * Time slot chosen by the last long press, on the whole or half hour, in the settings time
     * zone.
     */
    public GregorianCalendar mClickCalendar;
    /**
     * Current time captured at construction; the today check, the time line and the auto-scroll
     * all read it, so none of them advance while this instance is shown.
     */
    private GregorianCalendar nowCalendar;
    private PlannerDb db;
    private WeekNewHelper weekNewHelper;
    private Activity context;
    private View view;
    private String mTimeZoneId, mDefaultCalendarId;

    /**
     * Runs mRunnable1 200 ms after the new-event screen opens, removing the highlight added at
     * index 0 of mMyFrame.
     */
    private Handler mHandler4 = new Handler();
    private Runnable mRunnable1;

    private CalendarHelper mCalendarHelper = new CalendarHelper();

    private ViewDateUtil mViewDateUtil;


    /**
     * Binds to the children of view and clears them, computes the week from thisDate and the
     * settings, and starts loading; nothing is drawn until mHandler gets message 0. hWidth is the
     * full width including the gutter.
     */
    public AddHengWeeks(Activity context, View view, GregorianCalendar thisDate,
                        Settingsdao setting, DateTrans dateTrans, ViewDateUtil viewDateUtil,
                        String userId, int hWidth) {
        super();
        this.context = context;
        this.view = view;
        gc = thisDate;
        doSetting = setting;
        this.dateTrans = dateTrans;
        mViewDateUtil = viewDateUtil;
        userID = userId;

        width = hWidth;

        // Removes the child at index 0 of mMyFrame, which is where the long-press highlight is
        // inserted.
        mRunnable1 = new Runnable() {
            @Override
            public void run() {
                mMyFrame.removeViewAt(0);
            }
        };
        // Pixel sizes of the dp values used in the layout
        dip1 = Utils.dip2px(context, 1);
        dip5 = Utils.dip2px(context, 5);
        // Row heights: dip50 is 40 dp for an hour row, and dip10 below is 20 dp for an all-day
        // row.
        dip50 = Utils.dip2px(context, 40);
        dip2 = Utils.dip2px(context, 2);
        int dip10 = Utils.dip2px(context, 20);
        dip13 = Utils.dip2px(context, 13);
        int dip40 = Utils.dip2px(context, 40);
        int dip100 = Utils.dip2px(context, 100);
        dip33 = Utils.dip2px(context, 33);
        // Day columns start after the dip33 gutter, so event x positions later add dip33 back.
        mWidth = width - dip33;
        mOffSet = 0;

        // Without settings the grid starts at hour 0, weeks start on Sunday, the device time zone
        // is used, and the default calendar is the first entry of getAllShowGoogleCalendars, else
        // the first of all calendars, else "-1".
        if (doSetting != null) {
            hourStart = doSetting.geteHourStart();
            firstDayOfWeek = doSetting.getgFirstDay();
            mTimeZoneId = doSetting.getgTimeZone();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        } else {
            hourStart = 0;
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
            ArrayList<DOCalendar> mList = new CalendarHelper().getAllCalendars(context, 500); // all calendars
            ArrayList<DOCalendar> list = new CalendarHelper().getAllShowGoogleCalendars(context); // google
            if (mList.size() > 0) {
                if (list.size() > 0) {// google
                    mDefaultCalendarId = list.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId = mList.get(0).get_id() + "";
                }
            } else {
                mDefaultCalendarId = "-1";
            }
        }

        // Calendars built here use the settings time zone so date keys and hour arithmetic agree
        // with the loaded events.
        mClickCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        // Get font size
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // A missing preference reads as 1, the medium size.
        fontSize = sp.getInt("setting_font_size", 1);
        db = PlannerDb.getInstance(context);
        dateTrans = new DateTrans(context); // DateTrans object

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
        hourFormat.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));

        // With dip50 of 80 px this gives 80 / 8 - 5 = 5 px.
        mh = (float) (dip50 / 8.0 - 5);
        nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

        linearLayout = (RelativeLayout) view.findViewById(R.id.scrollinsi); // Binding of view
        weekBottomLayout = (FrameLayout) view.findViewById(R.id.weekbootom_fram);
        mMyFrame = (FrameLayout) view.findViewById(R.id.myWeekFrame);
        mAllDayFrame = (FrameLayout) view.findViewById(R.id.allDayFrame);
        myLine = view.findViewById(R.id.line1);
        mScroll = (ScrollView) view.findViewById(R.id.myScroll);
        // Scrolls the grid to the current hour once layout is done; the listener removes itself
        // after one run, and any touch on the frame removes it sooner.
        mScroll.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
        weekBottomLayout.removeAllViews();
        weekBottomLayout.bringToFront();
        linearLayout.removeAllViews();
        mMyFrame.removeAllViews();


        height = dip50;

        mMyFrame.bringToFront();
        mAllDayFrame.setVisibility(View.GONE); // Initial settings for view
        myLine.setVisibility(View.GONE);

        weekWhich = gc.get(GregorianCalendar.DAY_OF_WEEK);
        year = gc.get(GregorianCalendar.YEAR);
        month = gc.get(GregorianCalendar.MONTH); // read from 0
        day = gc.get(GregorianCalendar.DAY_OF_MONTH);
        month += 1; // set from 1: January
        // Start of day of this week
        String firstDay = getWeekFirstDay(firstDayOfWeek);
        // The string is yyyy-MM-dd, so year, month and day are read from fixed positions.
        int thisYear = Integer.parseInt(firstDay.substring(0, 4));
        int thisMonth = Integer.parseInt(firstDay.substring(5, 7));
        int thisDay = Integer.parseInt(firstDay.substring(8, 10));
        // Builds the seven consecutive day calendars at hour 0 minute 0; add rolls across month
        // and year ends.
        for (int i = 0; i < 7; i++) {
            GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            gc1.set(thisYear, thisMonth - 1, thisDay, 0, 0); // set from 0, so month -1
            gc1.add(GregorianCalendar.DATE, i);
            mGreList.add(gc1);
        }

        // Label in the all-day frame, 100 by 40 dp at its top-left; it is given no text here and
        // its size follows the font preference.
        TextView date = new TextView(context);
        date.setLayoutParams(new LayoutParams(dip100, dip40));
        date.setTextColor(context.getResources().getColor(R.color.all_day_label_color));
        date.setX(0);
        date.setY(0);
        if (fontSize == 0) {
            date.setTextSize(12);
        } else if (fontSize == 2) {
            date.setTextSize(16);
        } else {
            date.setTextSize(14);
        }
        mAllDayFrame.addView(date);
        date.setSingleLine();


        mEveryHeight = dip10;

        // sdf makes the same yyyy-MM-dd keys that mUpData and mDownData are looked up with;
        // mGroup1 keeps the seven keys in column order, index 0 being the first day of the week.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        String s1 = sdf.format(mGreList.get(0).getTime());
        mGroup1.add(s1);
        String s2 = sdf.format(mGreList.get(1).getTime());
        mGroup1.add(s2);
        String s3 = sdf.format(mGreList.get(2).getTime());
        mGroup1.add(s3);
        String s4 = sdf.format(mGreList.get(3).getTime());
        mGroup1.add(s4);
        String s5 = sdf.format(mGreList.get(4).getTime());
        mGroup1.add(s5);
        String s6 = sdf.format(mGreList.get(5).getTime());
        mGroup1.add(s6);
        String s7 = sdf.format(mGreList.get(6).getTime());
        mGroup1.add(s7);

        // setDialogClickImpl hands the helper this instance as its DialogClick; the helper also
        // computes and lays out the all-day rectangles.
        weekNewHelper = new WeekNewHelper(context, doSetting);
        weekNewHelper.setDialogClickImpl(this);

        // Loading runs on a separate thread and ends by posting message 0; all drawing happens in
        // mHandler's callback. mRunnable2 is a field initializer, so it already exists when this
        // line runs.
        Thread thread1 = new Thread(mRunnable2);
        thread1.start();
    }

    /**
     * Returns the first day of gc's week as yyyy-MM-dd text for a week starting whichDay days
     * after Sunday. day - weekWhich + 1 is the day of month of that week's Sunday, possibly below
     * 1; whichDay is added, or whichDay - 7 when the start would fall after gc. Example: day 15 on
     * a Wednesday (weekWhich 4) with whichDay 1 gives 12 + 1 = 13, the Monday; on a Sunday
     * (weekWhich 1) it gives 15 + 1 - 7 = 9, the Monday before.
     */
    public String getWeekFirstDay(int whichDay) {
        int thisDay = day - weekWhich + 1;
        if (whichDay < weekWhich) {
            thisDay += whichDay;
        } else {
            thisDay += whichDay - 7;
        }
        int thisMonth = month;
        int thisYear = year;
        // A start before the 1st borrows the previous month's length from getMaxDay, stepping into
        // December of the previous year when needed; a start past month end moves forward the same
        // way.
        if (thisDay < 1) // Last month
        {
            thisMonth -= 1;
            if (thisMonth < 1) // Last year
            {
                thisYear -= 1;
                thisMonth = 12;
            }
            thisDay += dateTrans.getMaxDay(thisMonth, thisYear);
        }
        if (thisDay > dateTrans.getMaxDay(thisMonth, thisYear)) // Next Month
        {
            thisDay -= dateTrans.getMaxDay(thisMonth, thisYear);
            thisMonth += 1;
            if (thisMonth > 12) // Next Year
            {
                thisYear += 1;
                thisMonth = 1;
            }
        }
        // Callers cut this text at positions 0-4, 5-7 and 8-10, so changeDate must give two
        // characters for month and day.
        String monthText = dateTrans.changeDate(thisMonth);
        String dText = dateTrans.changeDate(thisDay);
        return thisYear + "-" + monthText + "-" + dText;
    }

    /**
     * Created by a field initializer, so its callback runs on the looper of the thread
     * constructing this object; it does the view work after mRunnable2 has filled mMap, mDownList,
     * mUpData and weekTaskList.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Another instance built before this one loaded may have drawn here already.
                mMyFrame.removeAllViews();
                weekBottomLayout.removeAllViews();
                // Draws each day's timed events; the size checks skip days mRunnable2 did not
                // fill.
                for (int i = 0; i < mGreList.size(); i++) {
                    if (i < mMap.size() && i < mDownList.size()) { // Main time line event population
                        GregorianCalendar gc = mGreList.get(i);
                        add24HourEvents(mMap.get(i), mDownList.get(i), gc);
                    }
                }
                mAllDayFrame.setVisibility(View.VISIBLE);
                myLine.setVisibility(View.VISIBLE);
                ArrayList<UIDOEvent> upResultList = new ArrayList<>();
                ArrayList<Integer> heightList = new ArrayList<>();
                // All-day events are placed day by day in column order, so events of earlier days
                // claim rows before those of later days.
                if (mUpData != null && !mUpData.isEmpty()) {
                    for (int i = 0; i < mGroup1.size(); i++) {
                        String key = mGroup1.get(i);
                        ArrayList<DOEvent> lists = mUpData.get(key);
                        if (lists != null && !lists.isEmpty()) {
                            // Collections.sort is stable, so comparator3 only moves multi-day
                            // entries ahead and keeps the order within each group.
                            Collections.sort(lists, comparator3);
                            for (DOEvent doEvent : lists) {
                                // Only the entry flagged as first is placed, so an event spanning
                                // several days gets one rectangle, not one per day.
                                if (doEvent.getIsFirst() == 1) {
                                    Rect rect = weekNewHelper.getRectByTime(doEvent, mWidth, i, dip1, mEveryHeight);
                                    // Each overlap with an already placed rectangle pushes this
                                    // one down by a row plus a 1 px gap. The placed list is
                                    // scanned three times so a rectangle pushed into another
                                    // placed one is checked again, and every comparison records
                                    // the current bottom in heightList.
                                    if (!upResultList.isEmpty()) { // Intersect event population
                                        for (int n = 0; n < 3; n++) {
                                            for (UIDOEvent uiDoEvent : upResultList) {
                                                if (Rect.intersects(rect, uiDoEvent.getRect())) {
                                                    int height = mEveryHeight + 1;
                                                    rect.top += height;
                                                }
                                                rect.bottom = rect.top + mEveryHeight;
                                                heightList.add(rect.bottom);
                                            }
                                        }
                                    }
                                    UIDOEvent uiDoEvent = new UIDOEvent(doEvent);
                                    uiDoEvent.setRect(rect);
                                    upResultList.add(uiDoEvent);
                                }
                            }
                        }
                    }
                } else {
                    mAllDayFrame.setVisibility(View.GONE);
                    myLine.setVisibility(View.GONE);
                }

                // Number of all-day rows: the largest recorded bottom divided by the row height,
                // with integer division; a bottom of 81 px with mEveryHeight 40 gives 2. With
                // nothing stacked, including a single event, heightList is empty and one row is
                // used.
                int height;
                if (!heightList.isEmpty()) {
                    int maxHeight = Collections.max(heightList);
                    height = maxHeight / mEveryHeight;
                } else {
                    height = 1;
                }

                linearLayout.removeAllViews();
                weekNewHelper.addWeekView2Show(linearLayout, upResultList, height, mEveryHeight, false, mWidth, Utils.dip2px(context, 1));
                // Strip height is the rows plus 1 px per row and 4 px; 3 rows of 40 px give 120 +
                // 4 + 3 = 127.
                TableRow.LayoutParams bodyParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, mEveryHeight * height + 4 + height);
                linearLayout.setLayoutParams(bodyParam);

                // The visible frame grows with the row count up to three rows; four or more rows
                // get three and a half rows of height.
                if (mUpData != null && !mUpData.isEmpty()) {
                    switch (height) {
                        case 1:
                            mAllDayFrame.getLayoutParams().height = mEveryHeight + 4 + dip2;
                            break;
                        case 2:
                            mAllDayFrame.getLayoutParams().height = mEveryHeight * 2 + 5 + dip2;
                            break;
                        case 3:
                            mAllDayFrame.getLayoutParams().height = mEveryHeight * 3 + 6 + dip2;
                            break;
                        default:
                            mAllDayFrame.getLayoutParams().height = mEveryHeight * 3 + 10 + mEveryHeight / 2 + dip2;
                            break;
                    }
                }

                // Task and note counts per day
                for (int j = 0; j < 7; j++) {
                    // The week's first day is recomputed on each pass and j days added; a day past
                    // month end rolls once into the next month and, from December, into January of
                    // the next year. A first day of the 29th in a 30-day month with j = 3 gives
                    // 32, which becomes the 2nd of the next month.
                    String fDay = getWeekFirstDay(firstDayOfWeek);
                    int currentYear = Integer.parseInt(fDay.substring(0, 4));
                    int currentMonth = Integer.parseInt(fDay.substring(5, 7));
                    int currentDay = Integer.parseInt(fDay.substring(8, 10));
                    int d = currentDay + j;

                    if (d > dateTrans.getMaxDay(currentMonth, currentYear)) // Next month
                    {
                        d -= dateTrans.getMaxDay(currentMonth, currentYear);
                        currentMonth += 1;

                    }
                    if (currentMonth > 12) // Next year
                    {
                        currentYear += 1;
                        currentMonth = 1;
                    }
                    String finalKey = currentYear + "-" + dateTrans.changeDate(currentMonth) + "-" + dateTrans.changeDate(d);
                    // Days with no tasks or notes get no badge view.
                    ArrayList<Tasksdao> tLists = weekTaskList.get(finalKey);
                    if (tLists != null) {
                        int tNum = 0, nNum = 0;
                        for (int k = 0; k < tLists.size(); k++) {
                            int isType = tLists.get(k).getIsType();
                            // Type 1 counts as a task; every other type, including the type 3
                            // entries made from notes, counts toward the note badge.
                            if (isType == 1) {
                                tNum++;
                            } else {
                                nNum++;
                            }
                        }
                        View bottomView = LayoutInflater.from(context).inflate(R.layout.hengbottom, null);
                        RelativeLayout bottom = bottomView.findViewById(R.id.bottom_rl);
                        LinearLayout lin1 = bottomView.findViewById(R.id.task_lin);
                        LinearLayout lin2 = bottomView.findViewById(R.id.note_lin);
                        TextView num1 = bottomView.findViewById(R.id.task_num);
                        TextView num2 = bottomView.findViewById(R.id.note_num);

                        if (tNum > 0) {
                            num1.setText("" + tNum);
                            lin1.setVisibility(View.VISIBLE);
                        } else {
                            lin1.setVisibility(View.GONE);
                        }

                        if (nNum > 0) {
                            num2.setText("" + nNum);
                            lin2.setVisibility(View.VISIBLE);
                        } else {
                            lin2.setVisibility(View.GONE);
                        }

                        // Badges sit in column j, one pixel in from its left edge and one pixel
                        // narrower than the column, 24 dp tall; unlike events they get no dip33
                        // offset.
                        bottom.setX(mWidth * j / 7.0f + dip1);
                        bottom.setY(dip1);
                        bottom.setLayoutParams(new LayoutParams(mWidth / 7 - dip1, Utils.dip2px(context, 24)));

                        weekBottomLayout.addView(bottom);
                    }
                }


            }
            // Returning false lets Handler.handleMessage run as well, which does nothing because
            // mHandler is a plain Handler.
            return false;
        }
    });

    /**
     * Adds one day's timed events to mMyFrame, a current-time line when gc is today, and then sets
     * the frame's touch, click and long-press listeners. Rectangles in uiList come from
     * EventDataDayHelper; their tops are shifted up by startTime so the hourStart row lands at the
     * top. map is read with each event's getType().
     */
    public void add24HourEvents(HashMap<Integer, Integer> map, ArrayList<UIDOEvent> uiList, GregorianCalendar gc) {
        // Pixel offset of the first shown hour: hourStart 7 with 80 px rows gives 560, subtracted
        // from each event's top.
        float startTime = hourStart * height;
        if (uiList != null && !uiList.isEmpty()) {
            for (final UIDOEvent uiDoEvent : uiList) {
                TextViewBorder tvb = Utils.getTVB(context, uiDoEvent.d);
                tvb.setTag("WeekSubFragment");
                final DOEvent doEvent = uiDoEvent.d;
                // Title text, padding and start gravity are set only when the map value for the
                // event's type is 2 or less; otherwise the view keeps what getTVB gave it.
                if (map.get(uiDoEvent.d.getType()) <= 2) {
                    String title;
                    if (TextUtils.isEmpty(uiDoEvent.d.getTitle())) {
                        title = context.getResources().getString(R.string.no_title);
                    } else {
                        title = uiDoEvent.d.getTitle();
                    }
                    tvb.setTag(title);
                    tvb.setText(title);
                    tvb.setPadding(dip5, 0, dip5, 0);
                    tvb.setGravity(Gravity.START);
                }
                if (fontSize == 0) {
                    tvb.setTextSize(10);
                } else if (fontSize == 2) {
                    tvb.setTextSize(14);
                } else {
                    tvb.setTextSize(12);
                }
                // One pixel narrower than its rectangle so side-by-side events leave a gap.
                tvb.setLayoutParams(new LayoutParams(uiDoEvent.getRect().width() - 1, uiDoEvent.getRect().height()));

                tvb.setX(uiDoEvent.getRect().left + dip33);
                tvb.setY(uiDoEvent.getRect().top - startTime);
                tvb.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("InflateParams")
                    @Override
                    public void onClick(View v) {
                        // The same choice between a detail activity and an in-place dialog as
                        // dialogClick; the dialog is given this instance for its callbacks.
                        if (MyApplication.isUseNewStyle) {
                            Intent intent = new Intent(context, EventDetailActivity.class);
                            intent.putExtra("doEvent", doEvent);
                            context.startActivity(intent);
                        } else {
                            View eventShowView = View.inflate(context, R.layout.event_dialog, null);
                            final AlertDialog.Builder showBuilder = new AlertDialog.Builder(context);
                            showBuilder.setView(eventShowView);
                            final AlertDialog showDialog = showBuilder.create();
                            showDialog.show();

                            ShowEventDialog subFragment = new ShowEventDialog(context, showDialog, doSetting);
                            subFragment.showDialog(eventShowView, doEvent, AddHengWeeks.this);
                            showDialog.setCancelable(true);
                            showDialog.setCanceledOnTouchOutside(true);
                        }
                    }
                });
                mMyFrame.addView(tvb);
            }
        }


        // Add current time line
        if ((gc.get(GregorianCalendar.DAY_OF_MONTH) == nowCalendar.get(GregorianCalendar.DAY_OF_MONTH)) &&
                (gc.get(GregorianCalendar.MONTH) == nowCalendar.get(GregorianCalendar.MONTH)) &&
                (gc.get(GregorianCalendar.YEAR) == nowCalendar.get(GregorianCalendar.YEAR))) {
            // p is today's 1-based column from getPosition with the week's start day. Y is the
            // elapsed part of the shown day plus mh: 9:30 with hourStart 7, 80 px rows and mh 5
            // gives 2 * 80 + 30 * 80 / 60 + 0 + 5 = 205 px.
            int day = nowCalendar.get(GregorianCalendar.DAY_OF_WEEK);
            int startday = WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[firstDayOfWeek]);
            int p = WeekOperateUtil.getPosition(startday, day);
            int currentHour = nowCalendar.get(GregorianCalendar.HOUR_OF_DAY);
            int currentMinute = nowCalendar.get(GregorianCalendar.MINUTE);
            currentHour = currentHour - hourStart;
            CurrentTimeLine currentTimeLineView = new CurrentTimeLine(context, mWidth / 7.0f, dip1 * 3, dip1);
            currentTimeLineView.setLayoutParams(new LayoutParams(mWidth / 7, dip13));
            currentTimeLineView.setY(currentHour * height + currentMinute * (height / 60.0f) + mOffSet + mh);
            currentTimeLineView.setX((p - 1) * (mWidth / 7.0f) + dip33);
            mMyFrame.addView(currentTimeLineView);
        }

        // Each setOn...Listener call replaces the previous one, so calling this method per day
        // leaves one set on mMyFrame. Every touch stores its coordinates and cancels the pending
        // auto-scroll; returning false lets the view go on to dispatch click and long press.
        mMyFrame.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
                return false;
            }
        });

        mMyFrame.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                float x = touchX;
                float y = touchY;
                int p = (int) (x / (mWidth / 7));
                int q = (int) (y / height);

                TextView todayView = new TextView(context);
                todayView.setLayoutParams(new LayoutParams(mWidth / 7 - 1, height - 1));
                todayView.setX(p * (mWidth / 7.0f) + 1);
                todayView.setY(q * height + 1 + mOffSet + 11);
                todayView.setBackgroundColor(context.getResources().getColor(R.color.new_event_bg_color));
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
            }
        });
        mMyFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                float x = touchX;
                float y = touchY;
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
                // Column and hour row of the press, x measured from the gutter and y from the
                // frame top. With 100 px columns, dip33 of 66 and 80 px rows, x 290 and y 130 give
                // p = 2 and q = 1, the third day at hourStart + 1.
                int p = (int) ((x - dip33) / (mWidth / 7));
                int q = (int) (y / height);
                int newHour = hourStart + q;
                // The getClick methods take 1-based columns and read the seven day calendars held
                // by mViewDateUtil; the month comes back 0-based, as GregorianCalendar.set
                // expects.
                int newDay = getClickDay(p + 1);
                int newMonth = getClickMonth(p + 1);
                int newYear = getClickYear(p + 1);

                TextView todayView = new TextView(context);
                todayView.setLayoutParams(new LayoutParams(mWidth / 7, height));
                todayView.setX(p * (mWidth / 7.0f) + dip33);
                todayView.setY(q * height);
                todayView.setBackgroundColor(context.getResources().getColor(R.color.new_event_bg_color));
                // The top half of a row picks the whole hour and the bottom half picks half past;
                // in the example y 130 is at or past 80 + 40, so minutes become 30. Cloning gc
                // keeps its time zone.
                if (y > q * height && y < q * height + height / 2.0f) {
                    todayView.setY(q * height + 2);
                    mClickCalendar = (GregorianCalendar) gc.clone();
                    mClickCalendar.set(GregorianCalendar.YEAR, newYear);
                    mClickCalendar.set(GregorianCalendar.MONTH, newMonth);
                    mClickCalendar.set(GregorianCalendar.DATE, newDay);
                    mClickCalendar.set(GregorianCalendar.HOUR_OF_DAY, newHour);
                    mClickCalendar.set(GregorianCalendar.MINUTE, 0);
                    mClickCalendar.set(GregorianCalendar.SECOND, 0);
                    mClickCalendar.set(GregorianCalendar.MILLISECOND, 0);
                }
                if (y >= q * height + height / 2.0f && y < (q + 1) * height) {
                    todayView.setY(q * height + 2 + height / 2.0f);
                    mClickCalendar = (GregorianCalendar) gc.clone();
                    mClickCalendar.set(GregorianCalendar.YEAR, newYear);
                    mClickCalendar.set(GregorianCalendar.MONTH, newMonth);
                    mClickCalendar.set(GregorianCalendar.DATE, newDay);
                    mClickCalendar.set(GregorianCalendar.HOUR_OF_DAY, newHour);
                    mClickCalendar.set(GregorianCalendar.MINUTE, 30);
                    mClickCalendar.set(GregorianCalendar.SECOND, 0);
                    mClickCalendar.set(GregorianCalendar.MILLISECOND, 0);
                }
                // Only presses inside the seven columns open the editor. The highlight goes in at
                // index 0, under the events, and mRunnable1 removes that same index 200 ms after
                // the editor starts.
                if ((x >= dip33) && (x <= (mWidth + dip33))) {
                    mMyFrame.addView(todayView, 0);
                    GregorianCalendar newEventCalendar = (GregorianCalendar) mClickCalendar.clone();
                    ArrayList<DOCalendar> list = mCalendarHelper.getAllCalendars(context);
                    if (list.size() > 0) {
                        // Open the new event screen
                        Intent intent = new Intent();
                        intent.setClass(context, EventView.class);
                        Bundle extras = new Bundle();
                        // The default calendar id is parsed to an int here, so it has to be
                        // numeric text, as the "-1" fallback is.
                        extras.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                        extras.putInt("allday", 0);
                        extras.putInt("halfHour", 1);
                        extras.putString("title", "");
                        extras.putSerializable("calendar", newEventCalendar);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                        mHandler4.postDelayed(mRunnable1, 200);
                    } else {
                        Utils.isNoCalendarDialog(context);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Maps a 1-based column to the day of month of mViewDateUtil's matching calendar; any value
     * outside 1 to 7 returns 0.
     */
    public int getClickDay(int whichDay) {
        int currentDay = 0;
        switch (whichDay) {
            case 1:
                currentDay = mViewDateUtil.getGc1().get(GregorianCalendar.DAY_OF_MONTH);
                break;
            case 2:
                currentDay = mViewDateUtil.getGc2().get(GregorianCalendar.DAY_OF_MONTH);
                break;
            case 3:
                currentDay = mViewDateUtil.getGc3().get(GregorianCalendar.DAY_OF_MONTH);
                break;
            case 4:
                currentDay = mViewDateUtil.getGc4().get(GregorianCalendar.DAY_OF_MONTH);
                break;
            case 5:
                currentDay = mViewDateUtil.getGc5().get(GregorianCalendar.DAY_OF_MONTH);
                break;
            case 6:
                currentDay = mViewDateUtil.getGc6().get(GregorianCalendar.DAY_OF_MONTH);
                break;
            case 7:
                currentDay = mViewDateUtil.getGc7().get(GregorianCalendar.DAY_OF_MONTH);
                break;
        }
        return currentDay;
    }

    /**
     * Same column mapping as getClickDay, returning the 0-based Calendar month; any value outside
     * 1 to 7 returns 0.
     */
    public int getClickMonth(int whichDay) {
        int currentMonth = 0;
        switch (whichDay) {
            case 1:
                currentMonth = mViewDateUtil.getGc1().get(GregorianCalendar.MONTH);
                break;
            case 2:
                currentMonth = mViewDateUtil.getGc2().get(GregorianCalendar.MONTH);
                break;
            case 3:
                currentMonth = mViewDateUtil.getGc3().get(GregorianCalendar.MONTH);
                break;
            case 4:
                currentMonth = mViewDateUtil.getGc4().get(GregorianCalendar.MONTH);
                break;
            case 5:
                currentMonth = mViewDateUtil.getGc5().get(GregorianCalendar.MONTH);
                break;
            case 6:
                currentMonth = mViewDateUtil.getGc6().get(GregorianCalendar.MONTH);
                break;
            case 7:
                currentMonth = mViewDateUtil.getGc7().get(GregorianCalendar.MONTH);
                break;
        }
        return currentMonth;
    }

    /**
     * Same column mapping as getClickDay, returning the year; any value outside 1 to 7 returns 0.
     */
    public int getClickYear(int p) {
        int currentYear = 0;
        switch (p) {
            case 1:
                currentYear = mViewDateUtil.getGc1().get(GregorianCalendar.YEAR);
                break;
            case 2:
                currentYear = mViewDateUtil.getGc2().get(GregorianCalendar.YEAR);
                break;
            case 3:
                currentYear = mViewDateUtil.getGc3().get(GregorianCalendar.YEAR);
                break;
            case 4:
                currentYear = mViewDateUtil.getGc4().get(GregorianCalendar.YEAR);
                break;
            case 5:
                currentYear = mViewDateUtil.getGc5().get(GregorianCalendar.YEAR);
                break;
            case 6:
                currentYear = mViewDateUtil.getGc6().get(GregorianCalendar.YEAR);
                break;
            case 7:
                currentYear = mViewDateUtil.getGc7().get(GregorianCalendar.YEAR);
                break;
        }
        return currentYear;
    }

    /**
     * Runs after layout to bring the current hour to the top: hour 10 with hourStart 7 and dip50
     * of 80 px scrolls to 240. It removes itself after the first run so later layouts do not
     * scroll again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int currentHour = nowCalendar.get(GregorianCalendar.HOUR_OF_DAY);
            int startHour = currentHour - hourStart;
            float scrollY = startHour * dip50;
            mScroll.smoothScrollTo(0, (int) scrollY);
            mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
        }
    };
    /**
     * Loader started on a new thread by the constructor. It fills weekTaskList, mUpData,
     * mDownData, mMap and mDownList, then sends message 0; mHandler reads those fields only after
     * that message arrives.
     */
    public Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            // Query range runs from midnight of the first day to 23:59:59.999 of the last day;
            // HOUR_OF_DAY is set after HOUR, so it decides the hour.
            GregorianCalendar gc1 = (GregorianCalendar) mGreList.get(0).clone();
            gc1.set(GregorianCalendar.HOUR, 0);
            gc1.set(GregorianCalendar.HOUR_OF_DAY, 0);
            gc1.set(GregorianCalendar.MINUTE, 0);
            gc1.set(GregorianCalendar.SECOND, 0);
            gc1.set(GregorianCalendar.MILLISECOND, 0);
            GregorianCalendar gc2 = (GregorianCalendar) mGreList.get(mGreList.size() - 1).clone();
            gc2.set(GregorianCalendar.HOUR, 11);
            gc2.set(GregorianCalendar.HOUR_OF_DAY, 23);

            gc2.set(GregorianCalendar.MINUTE, 59);
            gc2.set(GregorianCalendar.SECOND, 59);
            gc2.set(GregorianCalendar.MILLISECOND, 999);
            // Tasks and notes are queried by the date part, the first ten characters, of
            // mViewDateUtil's first day.
            String date = dateTrans.getStringTime(mViewDateUtil.getGc1().getTimeInMillis(), mTimeZoneId).substring(0, 10);

            // Task data
            ArrayList<Tasksdao> lists = db.getWeekTasksNew(date, 1, userID);
            ArrayList<Notesdao> nLists = db.getWeekNotes(date, userID);

            // Tasks are grouped by their own key string; entries sharing a key go into one list in
            // query order.
            for (int i = 0; i < lists.size(); i++) {
                Tasksdao dTasks = lists.get(i);
                String key = dTasks.getKeyString();
                ArrayList<Tasksdao> maps = new ArrayList<>();
                if (!weekTaskList.containsKey(key)) {
                    maps = new ArrayList<>();
                } else {
                    maps = weekTaskList.get(key);
                }
                maps.add(dTasks);
                weekTaskList.put(key, maps);
            }

            // Notes become Tasksdao entries of type 3 keyed by the UTC date of the note, so they
            // share the per-day lists with tasks.
            for (int i = 0; i < nLists.size(); i++) {
                Tasksdao dTasks = new Tasksdao();
                String getT = DateTrans.getUtcStringTime(nLists.get(i).getDate()).substring(0, 10);
                dTasks.setIsType(3);
                dTasks.setTpLocalPK(nLists.get(i).getLocalPK());
                dTasks.setTpTitle(nLists.get(i).getTitle());
                ArrayList<Tasksdao> maps = new ArrayList<>();
                if (!weekTaskList.containsKey(getT)) {
                    maps = new ArrayList<>();
                } else {
                    maps = weekTaskList.get(getT);
                }
                maps.add(dTasks);
                weekTaskList.put(getT, maps);
            }


            // getWeekData splits the events into mUpData for the all-day strip and mDownData for
            // the hourly grid, both keyed by sdf dates; if it returns null the fields keep their
            // empty maps.
            ArrayList<DOEvent> mList = new CalendarHelper().getAllEventsList(context, gc1.getTimeInMillis(), gc2.getTimeInMillis(), null, firstDayOfWeek);
            DoWeekData doEventsMap = weekNewHelper.getWeekData(mList, gc1, gc2, mGreList.size());

            if (doEventsMap != null) {
                mUpData = doEventsMap.getUpData();
                mDownData = doEventsMap.getDownData();
            }


            // Per-day grid layout in column order: a day with no entry in mDownData gets an empty
            // list, and index i of mMap and mDownList matches index i of mGreList.
            for (int i = 0; i < mGreList.size(); i++) {
                String s1 = sdf.format(mGreList.get(i).getTime());

                ArrayList<DOEvent> downLists = new ArrayList<DOEvent>();
                if (mDownData.get(s1) != null && !mDownData.get(s1).isEmpty()) {
                    downLists = mDownData.get(s1);
                }


                DODayData doDayData = EventDataDayHelper.getUIDoEvents(false, i, mWidth, downLists, height, mTimeZoneId);

                mMap.add(doDayData.getMap());
                mDownList.add(doDayData.getResult());
            }
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Puts entries whose getKuaDay() is above 1 ahead of those equal to 1. Any other pair counts
     * as equal.
     */
    static Comparator<DOEvent> comparator3 = (lhs, rhs) -> Boolean.compare(rhs.getKuaDay() > 1, lhs.getKuaDay() > 1);
    private String userID;
    /**
     * Per-day results of getUIDoEvents, indexed like mGreList: the type map and the positioned
     * events.
     */
    private ArrayList<HashMap<Integer, Integer>> mMap = new ArrayList<>();
    private ArrayList<ArrayList<UIDOEvent>> mDownList = new ArrayList<>();

    private ArrayList<String> mGroup1 = new ArrayList<>();
    private ArrayList<GregorianCalendar> mGreList = new ArrayList<>();
    /**
     * yyyy-MM-dd key to that day's tasks and notes, filled by mRunnable2.
     */
    private TreeMap<String, ArrayList<Tasksdao>> weekTaskList = new TreeMap<>();
    private SimpleDateFormat sdf;

    private TreeMap<String, ArrayList<DOEvent>> mUpData = new TreeMap<>();
    private TreeMap<String, ArrayList<DOEvent>> mDownData = new TreeMap<>();

    /**
     * Opens the tapped event in EventDetailActivity or, when isUseNewStyle is false, in a
     * cancellable ShowEventDialog that gets this instance back.
     */
    @Override
    public void dialogClick(DOEvent doEvent) {
        if (MyApplication.isUseNewStyle) {
            Intent intent = new Intent(context, EventDetailActivity.class);
            intent.putExtra("doEvent", doEvent);
            context.startActivity(intent);
        } else {
            View eventShowView = View.inflate(context, R.layout.event_dialog, null);
            final AlertDialog.Builder showBuilder = new AlertDialog.Builder(context);
            showBuilder.setView(eventShowView);
            final AlertDialog showDialog = showBuilder.create();
            showDialog.show();

            ShowEventDialog subFragment = new ShowEventDialog(context, showDialog, doSetting);
            subFragment.showDialog(eventShowView, doEvent, this);
            showDialog.setCancelable(true);
            showDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Rebuilds by constructing a new instance over the same views; its constructor clears the
     * frames and reloads the week for gc. The new instance is not stored in a field here.
     */
    @Override
    public void viewRefresh() {
        new AddHengWeeks(context, view, gc, doSetting, dateTrans, mViewDateUtil, userID, width);
    }
}

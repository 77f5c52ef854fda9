/*
 * The constructor reads the settings, fixes the day's midnight in the settings' time zone and
 * starts mLoadRunnable on a new thread. That runnable splits the day's events into mUpList
 * (all-day or crossing a midnight) and mDownList (timed within the day), reads the tasks, and
 * posts draw to the main thread, which rebuilds the strip, the grid and the task list from
 * scratch. viewRefresh reruns the same load, and the task adapter and event dialog both receive
 * this object. The grid's touch and long-click listeners share touchX and touchY: the press
 * position is stored on ACTION_DOWN and read when the long click fires.
 */
package com.obrevio.planner.large.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DODayData;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.EventDataDayHelper;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.adapter.TaskAdapter;
import com.obrevio.planner.view.CurrentTimeLine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Fills one page of the tablet's old-style day view (layout firstdayview): the day's all-day and
 * multi-day events in the all-day strip, its timed events on an hour grid (hourStart to hourEnd of
 * the settings) with the current-time line on today, and its tasks in the task list. Data loads on
 * a worker thread and is drawn on the main thread, only while the page is still the selected one
 * (old_num == MyApplication.dayOldNum). Tapping an event shows it; a long press on the grid opens a
 * new event at that half hour. The page's firstday_tv is set to is_have_label once drawn.
 */
public class AddHourEvents implements ViewRefresh {

    private final Activity mActivity;
    private final View mView;
    /**
     * Page number of this day; a finished load draws only while it equals MyApplication.dayOldNum.
     */
    private final int old_num;
    private final FloatingActionButtonCollection mFab;
    private final Typeface typeface;
    private final DateTrans dateTrans;
    private final Settingsdao settingsdao;
    private final PlannerDb db;
    private final String userID;

    /**
     * Defaults used when no settings are given; the constructor falls back to 0 to 24 whenever
     * hourEnd is not after hourStart.
     */
    private int hourStart = 0;
    private int hourEnd = 24;
    private String gTimeZone = Time.getCurrentTimezone();
    /**
     * Passed to getTodayTasks as its completed-tasks argument.
     */
    private int showCompleted = 1;
    private int firstDayOfWeek = 0;
    /**
     * Default calendar id, parsed to an int for the new-event editor.
     */
    private String eDefaultCalendarID = "-1";

    /**
     * Midnight starting the page's day in gTimeZone; it is only cloned, never changed, for range
     * ends and new-event times.
     */
    private final GregorianCalendar mDayBegin;
    /**
     * Pixels per hour row (50dp); labelWidth is the left column of hour labels, and grid lines and
     * event boxes are shifted right past it.
     */
    private final int height;
    private final int labelWidth;
    /**
     * Formats start and end times in gTimeZone for events of 45 minutes or more.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CalendarHelper mCalendarHelper = new CalendarHelper();

    private FrameLayout mMyFrame;
    private ScrollView mScroll;
    private LinearLayout mAllDayLayout;
    private View mAllDayContainer;
    private ListView mTaskList;
    private View mNoTask;
    private TextView firstday_tv;

    /**
     * Replaced only on the main thread, in the posted draw step; the up list feeds the all-day
     * strip and the down list the hour grid.
     */
    private ArrayList<DOEvent> mUpList = new ArrayList<>();
    private ArrayList<DOEvent> mDownList = new ArrayList<>();
    private ArrayList<Tasksdao> mTasks = new ArrayList<>();
    private AlertDialog mClickDialog;
    /**
     * Position of the last ACTION_DOWN on the grid, in the frame's coordinates; the long-click
     * listener reads it because it gets no position of its own.
     */
    private float touchX, touchY;

    /**
     * @param month 1-based month of the page's day
     */
    public AddHourEvents(Activity activity, ViewDateUtil viewDateUtil, View view, int day, int month, int year,
                         int old_num, FloatingActionButtonCollection floatingActionButtonCollection,
                         Typeface typeface, DateTrans dateTrans, Settingsdao doSetting, PlannerDb db, String userID) {
        this.mActivity = activity;
        this.mView = view;
        this.old_num = old_num;
        this.mFab = floatingActionButtonCollection;
        this.typeface = typeface;
        this.dateTrans = dateTrans;
        this.settingsdao = doSetting;
        this.db = db;
        this.userID = userID;
        if (doSetting != null) {
            hourStart = doSetting.geteHourStart();
            hourEnd = doSetting.geteHourEnd();
            gTimeZone = doSetting.getgTimeZone();
            showCompleted = doSetting.gettShowCompleted();
            firstDayOfWeek = doSetting.getgFirstDay();
            eDefaultCalendarID = doSetting.geteDefaultCalendarID();
        }
        // Example: settings of 20 to 8 would give an empty or negative grid, so the whole day is
        // shown instead.
        if (hourEnd <= hourStart) {
            hourStart = 0;
            hourEnd = 24;
        }
        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        height = Utils.dip2px(mActivity, 50);
        labelWidth = Utils.dip2px(mActivity, 50);
        // clear() drops the current time, so only the date set below remains, giving 00:00:00.000
        // in gTimeZone.
        mDayBegin = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        mDayBegin.clear();
        mDayBegin.set(year, month - 1, day);

        mMyFrame = view.findViewById(R.id.myFrame);
        mScroll = view.findViewById(R.id.myScroll);
        mAllDayLayout = view.findViewById(R.id.allday_linearlayout);
        mAllDayContainer = view.findViewById(R.id.add_allday_linearlayout);
        mTaskList = view.findViewById(R.id.dayview_task_lv);
        mNoTask = view.findViewById(R.id.notask_rl);
        firstday_tv = view.findViewById(R.id.firstday_tv);
        TextView allDayLabel = view.findViewById(R.id.allday_textview);
        allDayLabel.setText(R.string.all_day);
        allDayLabel.setTypeface(typeface);
        TextView timeZoneTv = view.findViewById(R.id.timeZoneTV);
        timeZoneTv.setText(TimeZone.getTimeZone(gTimeZone).getDisplayName(false, TimeZone.SHORT));

        // Returns false so the frame's long-click handling still sees the press; an open floating
        // button menu is closed on any touch down.
        mMyFrame.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchY = event.getY();
                if (mFab != null && mFab.isOpen()) {
                    mFab.extEndItems();
                }
            }
            return false;
        });
        mMyFrame.setOnLongClickListener(v -> {
            newEventAt(touchX, touchY);
            return true;
        });
        // First load; the page stays empty until the posted draw runs.
        new Thread(mLoadRunnable).start();
    }

    /** Reads the day's events and tasks; runs on a worker thread and posts the drawing. */
    private final Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // The end is the next midnight by calendar arithmetic, so a 23- or 25-hour day on a
            // clock change keeps its true length.
            GregorianCalendar next = (GregorianCalendar) mDayBegin.clone();
            next.add(Calendar.DATE, 1);
            long begin = mDayBegin.getTimeInMillis();
            long end = next.getTimeInMillis();
            ArrayList<DOEvent> up = new ArrayList<>();
            ArrayList<DOEvent> down = new ArrayList<>();
            // The upper bound is end - 1, the last millisecond of the day.
            ArrayList<DOEvent> events = mCalendarHelper.getAllEventsList(mActivity, begin, end - 1, null, firstDayOfWeek);
            if (events != null) {
                for (DOEvent doEvent : events) {
                    long b = doEvent.getBegin();
                    long e = doEvent.getEnd();
                    boolean allDay = doEvent.getAllDay() != null && doEvent.getAllDay() == 1;
                    if (allDay) {
                        // All-day events are stored at UTC midnights; they are read as local days.
                        b = Utils.convertAllDayUtcToLocal(null, b, gTimeZone);
                        e = Utils.convertAllDayUtcToLocal(null, e, gTimeZone);
                    }
                    // Skips events outside [begin, end): those starting at or after the next
                    // midnight and those ending by this midnight. A zero-length event inside the
                    // day is kept, e.g. begin == end == 09:00.
                    if (b >= end || (e <= begin && !(e == b && b >= begin))) {
                        continue;
                    }
                    // is_pre and is_next mark events that start before this day or run past it.
                    doEvent.setIs_pre(b < begin ? 1 : 0);
                    doEvent.setIs_next(e > end ? 1 : 0);
                    // Example: a timed event from 22:00 to 02:00 the next day has e > end, so it
                    // goes to the strip rather than the grid.
                    if (allDay || b < begin || e > end) {
                        up.add(doEvent);
                    } else {
                        down.add(doEvent);
                    }
                }
            }
            ArrayList<Tasksdao> tasks = new ArrayList<>();
            // Tasks load only when the show state for key "1" is true; otherwise the list stays
            // empty.
            if (Boolean.TRUE.equals(CustomizeTabBarHelper.getShowState(mActivity).get("1"))) {
                // The same year, month and day at UTC midnight is the day value passed to
                // getTodayTasks.
                GregorianCalendar utcDay = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                utcDay.clear();
                utcDay.set(mDayBegin.get(Calendar.YEAR), mDayBegin.get(Calendar.MONTH), mDayBegin.get(Calendar.DAY_OF_MONTH));
                ArrayList<Tasksdao> dayTasks = db.getTodayTasks(userID, utcDay.getTimeInMillis(), false, showCompleted);
                if (dayTasks != null) {
                    tasks = dayTasks;
                }
            }
            final ArrayList<Tasksdao> finalTasks = tasks;
            mHandler.post(() -> {
                // A load that ends after another page was selected draws nothing.
                if (MyApplication.dayOldNum != old_num || mActivity.isFinishing()) {
                    return;
                }
                // The lists are set here rather than on the worker thread, so draw and the views
                // only ever see them on the main thread.
                mUpList = up;
                mDownList = down;
                mTasks = finalTasks;
                draw();
            });
        }
    };

    private void draw() {
        firstday_tv.setText(mActivity.getResources().getString(R.string.is_have_label));
        firstday_tv.setVisibility(View.GONE);
        drawAllDay();
        drawHourGrid();
        drawTasks();
    }

    private void drawAllDay() {
        // Views are removed first because viewRefresh redraws into the same page.
        mAllDayLayout.removeAllViews();
        mAllDayContainer.setVisibility(mUpList.isEmpty() ? View.GONE : View.VISIBLE);
        // Each event becomes one 22dp row with a 1dp gap below it, coloured by eventColor.
        int rowHeight = Utils.dip2px(mActivity, 22);
        for (final DOEvent doEvent : mUpList) {
            TextView tv = new TextView(mActivity);
            String title = TextUtils.isEmpty(doEvent.getTitle()) ? mActivity.getString(R.string.no_title) : doEvent.getTitle();
            tv.setText(title);
            tv.setTypeface(typeface);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(Utils.dip2px(mActivity, 5), 0, Utils.dip2px(mActivity, 5), 0);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(eventColor(doEvent));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
            params.bottomMargin = Utils.dip2px(mActivity, 1);
            tv.setLayoutParams(params);
            tv.setOnClickListener(v -> showEvent(doEvent));
            mAllDayLayout.addView(tv);
        }
    }

    private void drawHourGrid() {
        mMyFrame.removeAllViews();
        // Example: hours 8 to 18 give 10 rows, 11 labels and lines, and a minimum height of 10
        // rows plus half a row so the last label fits.
        int hours = hourEnd - hourStart;
        mMyFrame.setMinimumHeight(hours * height + height / 2);
        // Before the frame is laid out its width is 0, so half the screen width is used instead.
        int width = mMyFrame.getWidth() > 0 ? mMyFrame.getWidth()
                : mActivity.getResources().getDisplayMetrics().widthPixels / 2;
        int labelColor = mActivity.getResources().getColor(R.color.all_day_label_color);
        int lineColor = mActivity.getResources().getColor(MyApplication.isDarkMode ? R.color.diver_line_color_dark : R.color.gray_ee);
        for (int i = 0; i <= hours; i++) {
            int hour = hourStart + i;
            TextView label = new TextView(mActivity);
            // The closing line of a day that ends at 24 gets no label.
            label.setText(hour == 24 ? "" : DateFormatHelper.set24hour(dateTrans, hour, 0));
            label.setTypeface(typeface);
            label.setTextSize(10);
            label.setTextColor(labelColor);
            label.setGravity(Gravity.END);
            label.setPadding(0, 0, Utils.dip2px(mActivity, 4), 0);
            label.setLayoutParams(new FrameLayout.LayoutParams(labelWidth, height / 2));
            label.setY(i * height);
            mMyFrame.addView(label);
            View line = new View(mActivity);
            line.setBackgroundColor(lineColor);
            line.setLayoutParams(new FrameLayout.LayoutParams(width - labelWidth, 1));
            line.setX(labelWidth);
            line.setY(i * height);
            mMyFrame.addView(line);
        }

        // Rectangles are measured from midnight, so the hours above hourStart are taken off.
        float offset = hourStart * height;
        // Only mDownList goes on the grid; each event comes back as a UIDOEvent with a rectangle,
        // built from the grid width and the hour height.
        DODayData dayData = EventDataDayHelper.getUIDoEvents(true, 0, mDownList, width - labelWidth, height, gTimeZone);
        for (UIDOEvent ui : dayData.getResult()) {
            final DOEvent doEvent = ui.d;
            TextView tv = Utils.getTVB(mActivity, doEvent);
            String title = TextUtils.isEmpty(doEvent.getTitle()) ? mActivity.getString(R.string.no_title) : doEvent.getTitle();
            // Events under 45 minutes show only a one-line title, and longer ones show a start–end
            // line before it. E.g. 09:00 to 09:30 is 30 minutes and shows the title only.
            if ((doEvent.getEnd() - doEvent.getBegin()) / (60 * 1000) < 45) {
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(title);
            } else {
                tv.setText(DateFormatHelper.set24hour(sdf.format(doEvent.getBegin())) + " - "
                        + DateFormatHelper.set24hour(sdf.format(doEvent.getEnd())) + "\n" + title);
            }
            tv.setTextSize(12);
            tv.setPadding(Utils.dip2px(mActivity, 5), 0, Utils.dip2px(mActivity, 5), 0);
            // One pixel is taken off the width to leave a gap between neighbouring boxes, and both
            // sizes are kept at least 1.
            tv.setLayoutParams(new FrameLayout.LayoutParams(Math.max(1, ui.getRect().width() - 1), Math.max(1, ui.getRect().height())));
            tv.setX(labelWidth + ui.getRect().left);
            // Example: with hourStart 8, an event at 09:00, whose rectangle top is 9 rows, lands
            // one row below the grid's top.
            tv.setY(ui.getRect().top - offset);
            tv.setOnClickListener(v -> showEvent(doEvent));
            mMyFrame.addView(tv);
        }

        GregorianCalendar now = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        // The line is drawn only when the page's day is today in gTimeZone.
        if (now.get(Calendar.YEAR) == mDayBegin.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == mDayBegin.get(Calendar.DAY_OF_YEAR)) {
            int dip1 = Utils.dip2px(mActivity, 1);
            CurrentTimeLine timeLine = new CurrentTimeLine(mActivity, width - labelWidth, dip1 * 3, dip1);
            timeLine.setLayoutParams(new FrameLayout.LayoutParams(width - labelWidth, dip1 * 3));
            timeLine.setX(labelWidth);
            // Example: at 10:30 with hourStart 8 the line sits 2 rows plus 30/60 of a row down, at
            // 2.5 rows.
            timeLine.setY((now.get(Calendar.HOUR_OF_DAY) - hourStart) * height + now.get(Calendar.MINUTE) * height / 60f);
            mMyFrame.addView(timeLine);
            // Scrolls once the page is laid out, so the current hour is near the top.
            final int scrollY = Math.max(0, (now.get(Calendar.HOUR_OF_DAY) - hourStart - 1) * height);
            mScroll.post(() -> mScroll.scrollTo(0, scrollY));
        }
    }

    private void drawTasks() {
        // The adapter is given this object, whose viewRefresh reloads the page.
        mTaskList.setAdapter(new TaskAdapter(mActivity, mTasks, dateTrans, settingsdao, db, this));
        mNoTask.setVisibility(mTasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private int eventColor(DOEvent doEvent) {
        // An event's own colour is used when it is set and non-zero; otherwise the calendar's
        // colour is used.
        if (doEvent.getEventColor() != null && doEvent.getEventColor() != 0) {
            return DescColorHelper.getEventColor2Show(mActivity, doEvent.getEventColor(), 1);
        }
        return DescColorHelper.getCalendarColor2Show(mActivity, doEvent.getCalendar_color(), 1);
    }

    private void showEvent(DOEvent doEvent) {
        // No dialog is built while the activity is closing.
        if (mActivity.isFinishing()) {
            return;
        }
        View dialogView = View.inflate(mActivity, R.layout.event_dialog, null);
        // The dialog is kept in mClickDialog so that refreshDialogView can close it later.
        mClickDialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        mClickDialog.setCancelable(true);
        mClickDialog.setCanceledOnTouchOutside(true);
        mClickDialog.show();
        // ShowEventDialog fills the inflated view after show() and also receives this object.
        new ShowEventDialog(mActivity, mClickDialog, settingsdao).showDialog(dialogView, doEvent, this);
    }

    /**
     * Opens the event editor at the half hour under a long press on the grid; the upper half of an
     * hour row gives :00 and the lower half :30.
     */
    private void newEventAt(float x, float y) {
        // Presses on the label column or above the grid are ignored.
        if (x < labelWidth || y < 0) {
            return;
        }
        // Example: with hourStart 8 and y at 2.6 rows, row is 2 and hour is 10, and the 0.6-row
        // remainder is in the lower half, giving 10:30.
        int row = (int) (y / height);
        int hour = hourStart + row;
        // The half row under the last line belongs to no hour, so presses there are ignored.
        if (hour >= hourEnd) {
            return;
        }
        // The editor opens only when at least one calendar exists.
        ArrayList<DOCalendar> cals = mCalendarHelper.getAllCalendars(mActivity);
        if (cals == null || cals.isEmpty()) {
            Utils.isNoCalendarDialog(mActivity);
            return;
        }
        // Cloned so that mDayBegin stays at midnight for later loads and presses.
        GregorianCalendar gc = (GregorianCalendar) mDayBegin.clone();
        gc.set(Calendar.HOUR_OF_DAY, hour);
        gc.set(Calendar.MINUTE, y - row * height >= height / 2f ? 30 : 0);
        Intent intent = new Intent(mActivity, NewEventActivity.class);
        Bundle bundle = new Bundle();
        // The start time goes into the bundle as the Serializable gc under "calendar", beside the
        // parsed default calendar id.
        bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
        bundle.putInt("allday", 0);
        bundle.putInt("halfHour", 1);
        bundle.putString("title", "");
        bundle.putSerializable("calendar", gc);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Reloads the page, after an event or task of it changed.
     */
    @Override
    public void viewRefresh() {
        // Each call starts a fresh load thread. A load that ends after the page lost selection
        // draws nothing, and overlapping loads each redraw the page fully.
        new Thread(mLoadRunnable).start();
    }

    /**
     * Closes the event dialog if it is still showing.
     */
    public void refreshDialogView() {
        // Errors while dismissing are caught and only printed.
        try {
            if (mClickDialog != null && mClickDialog.isShowing() && !mActivity.isFinishing()) {
                mClickDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

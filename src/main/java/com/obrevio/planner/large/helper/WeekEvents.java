/*
 * Builds one page of a seven-day planner view: timed calendar events on an hourly grid, multi-day
 * events in a strip above it, and tasks and notes in a bottom panel. The constructor resolves
 * settings, works out the week's seven dates and starts mRunnable2 on a worker thread. mRunnable2
 * loads tasks, notes and events into shared maps and per-day lists, then posts message 0 to
 * mHandler. The handler draws everything, but only while this page is still the current one. Long
 * presses on the grid or the bottom panel open creation screens for the pressed day and time.
 * viewRefresh clears the panels and runs the same load again.
 */
package com.obrevio.planner.large.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.AddNewAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DODayData;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DoWeekData;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.EventDataDayHelper;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.helper.WeekNewHelper;
import com.obrevio.planner.helper.WeekOperateUtil;
import com.obrevio.planner.implement.DialogClick;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.MoreTaskView;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.view.CurrentTimeLine;
import com.obrevio.planner.view.TextViewBorder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Acts both as the DialogClick callback of weekNewHelper and as the ViewRefresh object handed to
 * ShowEventDialog, so event dialogs opened from this page can ask it to reload.
 */
public class WeekEvents implements DialogClick, ViewRefresh {

    private Activity mActivity;
    private DateTrans dateTrans;
    private int hourStart;
    private int hourEnd;
    /**
     * Pixel height of one hour row in the timed grid, assigned 50dp in the constructor; row n of
     * the grid is hour n + hourStart.
     */
    private int height;
    /**
     * Extra vertical offset added when placing the current-time line and click cells; the
     * constructor sets it to 0 and no shown code changes it.
     */
    private float mOffSet;
    private PlannerDb db;
    private View mViewInflaterContainer;
    /**
     * Date the page is built around; month is 1-based here, as the constructor passes month - 1 to
     * Calendar.set.
     */
    private int day;
    private int month;
    private int year;
    private String gTimeZone;
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    /**
     * Pixel sizes of fixed dp amounts, named by their dp value and computed once in the
     * constructor through Utils.dip2px.
     */
    private int dip1;
    private int dip5;
    private int dip13;
    private int dip20;
    /**
     * Page number this instance was made for; mHandler draws only while MyApplication.weekOldNum
     * still equals it, so a load finishing for a page that has been replaced draws nothing.
     */
    private int old_num;
    private int dip40;
    private int gFirstDay;
    private int dip2;
    private int dip50;
    private ViewDateUtil mViewDateUtil;
    /**
     * Passed to the week task query; it defaults to 1 when no settings object is given.
     */
    private int showCompleted;
    /**
     * Width of the left gutter of the timed grid; event positions, the time line, highlights and
     * long-press columns are all shifted by it.
     */
    private int dip67;
    /**
     * Calendar id kept as a string but parsed with Integer.parseInt whenever NewEventActivity is
     * started, so it must hold an integer; it is "-1" when no calendar exists.
     */
    private String eDefaultCalendarID;
    private Settingsdao settingsdao;
    /**
     * Date and time chosen by the latest long press, always built from a clone of a day calendar;
     * setDialog and the new-event intent read it.
     */
    public GregorianCalendar mClickCalendar;
    private AlertDialog mClickDialog;
    private CalendarHelper mCalendarHelper = new CalendarHelper();
    private Animation animation;
    private Typeface typeface;
    /**
     * Text styles shared by every drawn item; they are created in mRunnable2 before message 0 is
     * posted, so the draw methods rely on at least one load having run.
     */
    private StrikethroughSpan span_4;
    private CharacterStyle span_1, span_3, span_6, span_7;
    private StyleSpan span;
    private String userID;
    private GregorianCalendar nowCalendar;
    private CurrentTimeLine mCurrentTimeLine;
    private float mh;
    /**
     * Row height of the multi-day strip, set to 20dp; the strip's row count is its largest bottom
     * divided by this value.
     */
    private int mEveryHeight;
    /**
     * Width shared by the seven day columns: real screen width minus 58dp and 18dp, one column
     * being mWidth / 7. For example 1600px at density 2 gives 1600 - 116 - 36 = 1448, so columns
     * of 206px.
     */
    private int mWidth;
    /**
     * First-weekday setting; getWeekFirstDay adds it to the Sunday of the week, so 0 starts weeks
     * on Sunday and 1 on Monday.
     */
    private int firstDayOfWeek;
    /**
     * Font size choice read from preferences: 0 gives 12sp text, 2 gives 16sp, any other value
     * 14sp in the draw methods.
     */
    private int fontSize = 1;

    /**
     * Reads settings or fallbacks, finds and clears the layout views, builds the seven day
     * calendars and their date keys, adds the all-day label, then starts the first load. The load
     * is started last because mRunnable2 reads mGreList, sdf, height and weekNewHelper, which are
     * all set above it.
     */
    public WeekEvents(Activity activity, ViewDateUtil p, View mViewInflaterContainer,
                      int day, int month, int year, boolean showFlag, int old_num, DateTrans dateTrans,
                      PlannerDb db, Settingsdao settingsdao, String userID, Typeface typeface) {
        this.settingsdao = settingsdao;
        this.mActivity = activity;
        this.old_num = old_num;
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        dip1 = Utils.dip2px(mActivity,1);
        dip5 = Utils.dip2px(mActivity,5);
        dip67 = Utils.dip2px(mActivity,67);
        dip50 = Utils.dip2px(mActivity,50);
        dip2 = Utils.dip2px(mActivity,2);
        dip20 = Utils.dip2px(mActivity,20);
        dip13 = Utils.dip2px(mActivity,13);
        dip40 = Utils.dip2px(mActivity,40);
        DisplayMetrics m = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(m);
        mWidth = m.widthPixels - Utils.dip2px(mActivity,58) - Utils.dip2px(mActivity, 18);

        // The font size comes from the app's default shared preferences file, not from
        // settingsdao, and defaults to 1 (14sp).
        fontSize = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", Context.MODE_PRIVATE).getInt("setting_font_size", 1);

        firstDayOfWeek = settingsdao.getgFirstDay();

        this.userID = userID;
        this.mViewDateUtil = p;
        // Without a settings object the page shows the whole day in the device time zone, uses
        // first-weekday 0, shows completed tasks, and picks a default calendar: the first entry of
        // getAllShowGoogleCalendars if there is one, else the first calendar, else "-1".
        if (settingsdao != null) {
            this.hourEnd = settingsdao.geteHourEnd();
            this.hourStart = settingsdao.geteHourStart();
            this.gTimeZone = settingsdao.getgTimeZone();
            this.gFirstDay = settingsdao.getgFirstDay();
            this.eDefaultCalendarID = settingsdao.geteDefaultCalendarID();
            this.showCompleted  = settingsdao.gettShowCompleted();
        } else {
            this.hourEnd = 24;
            this.hourStart = 0;
            this.gTimeZone = Time.getCurrentTimezone();
            this.gFirstDay = 0;

            ArrayList<DOCalendar> cals = new CalendarHelper().getAllCalendars(mActivity, 500);
            ArrayList<DOCalendar> showGoogleCal = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            if (cals != null && !cals.isEmpty()) {
                if (showGoogleCal != null && !showGoogleCal.isEmpty()) {
                    eDefaultCalendarID = showGoogleCal.get(0).get_id() + "";
                } else {
                    eDefaultCalendarID = cals.get(0).get_id() + "";
                }

            } else {
                eDefaultCalendarID = "-1";
            }
            this.showCompleted = 1;
        }
        this.mOffSet = 0;
        this.db = db;
        this.dateTrans = dateTrans;
        // Both calendars and the HH:mm formatter use the configured zone, so event times and
        // today's date follow the settings rather than the device zone.
        mClickCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        sdf1.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        mh = height / 8f - 5;
        this.year = year;
        this.month = month;
        this.day = day;
        nowCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        this.mViewInflaterContainer = mViewInflaterContainer;
        cen_tv = mViewInflaterContainer.findViewById(R.id.week_first_cen_tv);
        linearLayout = mViewInflaterContainer.findViewById(R.id.scrollinsi);
        this.typeface=typeface;
        weekBottomLayout = mViewInflaterContainer.findViewById(R.id.weekbootom_fram);
        mMyFrame = mViewInflaterContainer.findViewById(R.id.myWeekFrame);

        mAllDayFrame = mViewInflaterContainer.findViewById(R.id.allDayFrame);
        myLine = mViewInflaterContainer.findViewById(R.id.line1);
        mScroll = (ScrollView) mViewInflaterContainer.findViewById(R.id.myScroll);
        // Scrolls the grid to the current hour on the next layout pass; the listener removes
        // itself after running once, and any touch on the grid removes it earlier.
        mScroll.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
        weekBottomLayout.removeAllViews();
        weekBottomLayout.bringToFront();
        linearLayout.removeAllViews();
        mMyFrame.removeAllViews();
        // Row height must be set before mRunnable2 runs, because the per-day event layout and all
        // grid arithmetic use it.
        height = dip50;
        mMyFrame.bringToFront();
        mAllDayFrame.setVisibility(View.GONE);
        myLine.setVisibility(View.GONE);
        Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        calendar.set(year, month - 1, day);

        // weekWhich has to be set before getWeekFirstDay, which reads it; Calendar numbers the
        // days 1 for Sunday through 7 for Saturday.
        weekWhich = calendar.get(java.util.Calendar.DAY_OF_WEEK); // 当前星期
        String firstday = getWeekFirstDay(firstDayOfWeek);
        // The returned date string is read at fixed offsets: year from characters 0-4, month from
        // 5-7 and day from 8-10.
        int firstyear = Integer.parseInt(firstday.substring(0, 4));
        int firstmonth = Integer.parseInt(firstday.substring(5, 7));
        int firstd = Integer.parseInt(firstday.substring(8, 10));

        // Seven consecutive days starting at the week's first day, each with hour and minute set
        // to zero in the configured zone; add() lets the calendar roll over month and year ends.
        for (int i = 0; i < 7; i++) {
            GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            gc1.set(firstyear, firstmonth - 1, firstd, 0, 0);
            gc1.add(java.util.Calendar.DAY_OF_MONTH, i);
            mGreList.add(gc1);
        }
        TextView tv = new TextView(mActivity);
        // The all-day label sits at the frame's origin, 60dp wide (1.5 × 40dp) and 40dp tall,
        // right-aligned in small text.
        TableRow.LayoutParams params = new TableRow.LayoutParams((int) (dip40 * 1.5), dip40);
        tv.setTypeface(typeface);
        tv.setText(mActivity.getResources().getString(R.string.all_day));
        tv.setLayoutParams(params);
        tv.setTextColor(mActivity.getResources().getColor(R.color.all_day_label_color));
        tv.setGravity(Gravity.END);
        tv.setX(0);
        tv.setY(0);
        tv.setTextSize(9);
        mAllDayFrame.addView(tv);
        mEveryHeight = dip20;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // mGroup1 holds the seven yyyy-MM-dd keys in day order; the handler looks up multi-day
        // events by these keys, and strip column i1 follows this order.
        mGroup1.add(sdf.format(mGreList.get(0).getTime()));
        mGroup1.add(sdf.format(mGreList.get(1).getTime()));
        mGroup1.add(sdf.format(mGreList.get(2).getTime()));
        mGroup1.add(sdf.format(mGreList.get(3).getTime()));
        mGroup1.add(sdf.format(mGreList.get(4).getTime()));
        mGroup1.add(sdf.format(mGreList.get(5).getTime()));
        mGroup1.add(sdf.format(mGreList.get(6).getTime()));


        // Registers this object as the helper's DialogClick callback, whose dialogClick opens the
        // event detail dialog.
        weekNewHelper = new WeekNewHelper(mActivity, settingsdao);
        weekNewHelper.setDialogClickImpl(this);

        // Loading happens off the main thread; nothing is drawn until mRunnable2 posts message 0
        // to mHandler.
        new Thread(mRunnable2).start();
    }

    /**
     * Adds an open task to column i, row j of the bottom panel: the first line is the priority and
     * the second the title, placed at i * mWidth / 7 + 5dp across and 20dp per row down (row 2
     * sits at 40dp + 1dp). Tapping it opens NewTaskView in update mode for that task.
     */
    public void drawNotCompletedTv(final Tasksdao tpLocalPK, String priority, String tpTitle, int i, int j) { // 画椭圆
        View view = LayoutInflater.from(mActivity).inflate(R.layout.week_view_item, null);
        TextView viewById = view.findViewById(R.id.tv);
        viewById.setTypeface(typeface);

        viewById.setSingleLine();
        // Priority and title are joined by a newline so the spans can split at its index: span_6
        // colours the priority orange and span_7 colours the title.
        tpTitle = priority + "\n" + tpTitle;
        SpannableString spannableString = new SpannableString(tpTitle);
        int i1 = tpTitle.indexOf("\n");
        spannableString.setSpan(span_6, 0, i1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span_7, i1+1, tpTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewById.setText(spannableString);

        TableRow.LayoutParams params = new TableRow.LayoutParams(mWidth / 7 - dip5, dip20);
        view.setLayoutParams(params);
        view.startAnimation(animation);
        view.setX(i * mWidth / 7f + dip5);
        view.setY(dip20 * j + dip1);

        // For a task with a JSON sub-task list, the badge shows "+n" for the n sub-tasks whose
        // isStatus() is false, or the icon when none are left or the task itself has status 4. For
        // example three sub-tasks with one done, on an open task, show "+2".
        String sub_tasks = tpLocalPK.getSub_tasks();
        int tpStatus = tpLocalPK.getTpStatus();
        if (sub_tasks != null && !"".equals(sub_tasks)) {
            RelativeLayout item_sub_task_layout = view.findViewById(R.id.sub_task_layout);
            TextView sub_task_tv = view.findViewById(R.id.sub_task_tv);
            ImageView sub_task_iv = view.findViewById(R.id.sub_task_iv);
            item_sub_task_layout.setVisibility(View.VISIBLE);
            List<SubTaskDao> subTaskDaos = JSON.parseArray(sub_tasks, SubTaskDao.class);
            int subtaksum = 0;
            for (int k = 0; k < subTaskDaos.size(); k++) {
                if (!subTaskDaos.get(k).isStatus()) {
                    subtaksum++;
                }
            }
            if (subtaksum > 0) {
                if (tpStatus == 4) {
                    sub_task_iv.setVisibility(View.VISIBLE);
                    sub_task_tv.setVisibility(View.GONE);
                } else {
                    sub_task_tv.setText("+" + subtaksum);
                    sub_task_tv.setVisibility(View.VISIBLE);
                    sub_task_iv.setVisibility(View.GONE);
                }
            } else {
                sub_task_iv.setVisibility(View.VISIBLE);
                sub_task_tv.setVisibility(View.GONE);
            }
        }

        weekBottomLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, NewTaskView.class);
                Bundle bundle = new Bundle();
                bundle.putString("tpLocalPK", tpLocalPK.getTpLocalPK());
                // Tasks with tpIsProject 2 also pass their tpLocalFK as "pk" so the task screen
                // gets that key as well.
                if (tpLocalPK.getTpIsProject() == 2) {
                    bundle.putString("pk", tpLocalPK.getTpLocalFK());
                }
                bundle.putInt("update", 1);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Adds a task with status 4: same layout as drawNotCompletedTv but flush with the column edge
     * and a full column wide, with only the title part greyed and struck through while the
     * priority keeps the view's text colour. Its tap intent also carries whichtask = 1.
     */
    public void drawCompletedText(final Tasksdao tpLocalPK, String priority, String tpTitle, int i, int j) { // 画椭圆
        View view = LayoutInflater.from(mActivity).inflate(R.layout.week_view_item, null);
        TextView viewById = view.findViewById(R.id.tv);
        view.setX(i * mWidth / 7f);
        view.setY(dip20 * j + dip1);
        tpTitle = priority + "\n" + tpTitle;
        SpannableString spannableString = new SpannableString(tpTitle);
        int i1 = tpTitle.indexOf("\n");
        spannableString.setSpan(span_3, i1+1 , tpTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span_4, i1+1 , tpTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(MyApplication.isDarkMode){
            viewById.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
        }else{
            viewById.setTextColor(Color.rgb(155, 155, 155));
        }
        viewById.setPadding(dip5, 0, 0, 0);
        if(fontSize==0){
            viewById.setTextSize(12);
        }else if(fontSize==2){
            viewById.setTextSize(16);
        }else{
            viewById.setTextSize(14);
        }
        viewById.setText(spannableString);
        viewById.setSingleLine();
        TableRow.LayoutParams params = new TableRow.LayoutParams(mWidth / 7, dip20);
        view.setLayoutParams(params);
        view.startAnimation(animation);


        // Same sub-task badge rule as for open tasks: "+n" for unfinished sub-tasks unless the
        // task has status 4, otherwise the icon.
        String sub_tasks = tpLocalPK.getSub_tasks();
        int tpStatus = tpLocalPK.getTpStatus();
        if (sub_tasks != null && !"".equals(sub_tasks)) {
            RelativeLayout item_sub_task_layout = view.findViewById(R.id.sub_task_layout);
            TextView sub_task_tv = view.findViewById(R.id.sub_task_tv);
            ImageView sub_task_iv = view.findViewById(R.id.sub_task_iv);
            item_sub_task_layout.setVisibility(View.VISIBLE);
            List<SubTaskDao> subTaskDaos = JSON.parseArray(sub_tasks, SubTaskDao.class);
            int subtaksum = 0;
            for (int k = 0; k < subTaskDaos.size(); k++) {
                if (!subTaskDaos.get(k).isStatus()) {
                    subtaksum++;
                }
            }
            if (subtaksum > 0) {
                if (tpStatus == 4) {
                    sub_task_iv.setVisibility(View.VISIBLE);
                    sub_task_tv.setVisibility(View.GONE);
                } else {
                    sub_task_tv.setText("+" + subtaksum);
                    sub_task_tv.setVisibility(View.VISIBLE);
                    sub_task_iv.setVisibility(View.GONE);
                }
            } else {
                sub_task_iv.setVisibility(View.VISIBLE);
                sub_task_tv.setVisibility(View.GONE);
            }
        }

        weekBottomLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, NewTaskView.class);
                Bundle bundle = new Bundle();
                bundle.putString("tpLocalPK", tpLocalPK.getTpLocalPK());
                if (tpLocalPK.getTpIsProject() == 2) {
                    bundle.putString("pk", tpLocalPK.getTpLocalFK());
                }
                bundle.putInt("update", 1);
                bundle.putInt("whichtask", 1);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Adds a note to column i, row j as one ellipsized line with the note icon at its start; empty
     * content shows the no_content string instead. Tapping it opens NoteView in update mode with
     * id as the note key.
     */
    public void drawNote(int i, int j, final String id, String content) {
        final TextView viewById = new TextView(mActivity);
        viewById.setTypeface(typeface);
        viewById.setX(i * mWidth / 7.0f);
        viewById.setY(dip20 * j + dip1);
        viewById.setSingleLine();
        viewById.setEllipsize(TextUtils.TruncateAt.END);
        if(fontSize==0){
            viewById.setTextSize(12);
        }else if(fontSize==2){
            viewById.setTextSize(16);
        }else{
            viewById.setTextSize(14);
        }
        if(MyApplication.isDarkMode){
            viewById.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
        }else{
            viewById.setTextColor(Color.rgb(62, 62, 62));
        }
        Drawable dra = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.drawable_note, null);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // to its intrinsic size first.
        dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
        viewById.setCompoundDrawables(dra, null, null, null);
        viewById.setCompoundDrawablePadding(Utils.dip2px(mActivity, 4));
        if (TextUtils.isEmpty(content)) {
            viewById.setText(mActivity.getResources().getString(R.string.no_content));
        } else {
            viewById.setText(content);

        }
        viewById.setPadding(dip5, 0, 0, 0);
        TableRow.LayoutParams params = new TableRow.LayoutParams(mWidth / 7, dip20);
        viewById.setLayoutParams(params);
        viewById.startAnimation(animation);
        weekBottomLayout.addView(viewById);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, NoteView.class);
                Bundle bundle = new Bundle();
                bundle.putString("localpk", id);
                bundle.putInt("update", 1);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * Drawn in the last visible slot of a day; it shows how many items that slot and the hidden
     * ones hold, size - j. For example 9 items with the link at j = 5 reads "+4". Tapping it opens
     * MoreTaskView for that date key.
     */
    public void drawMoreText(int i, int j, final String date, int size) { //画更多的字体
        TextView viewById = new TextView(mActivity);
        viewById.setTypeface(typeface);
        viewById.setX(i * mWidth / 7f + dip5);
        viewById.setY(dip20 * j + dip1);
        viewById.setText("+" + (size - j));
        viewById.setTextColor(Color.rgb(193, 21, 21));
        if(fontSize==0){
            viewById.setTextSize(12);
        }else if(fontSize==2){
            viewById.setTextSize(16);
        }else{
            viewById.setTextSize(14);
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(mWidth / 7, dip20);
        viewById.setLayoutParams(params);
        viewById.startAnimation(animation);
        weekBottomLayout.addView(viewById);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                intent.putExtras(bundle);
                intent.setClass(mActivity, MoreTaskView.class);
                mActivity.startActivity(intent);
            }
        });
    }


    /**
     * Draws one day's timed events onto mMyFrame at the rectangles EventDataDayHelper computed,
     * adds the current-time line when mTe is today, and installs the touch, click and long-click
     * listeners of both panels. It runs once per day from the handler, so the listeners from the
     * last call are the ones left in effect, and their mTe is that day's calendar.
     */
    public void add24HourEvents(HashMap<Integer, Integer> mMap, ArrayList<UIDOEvent> list, GregorianCalendar mTe, int i) {
        // Rect tops are measured from midnight, so the hours above hourStart are subtracted. For
        // example hourStart 7 and 150px rows give v = 1050, and a top of 1350 lands at y = 300,
        // the 9:00 row.
        float v = ((float) hourStart) * height;
        if (list != null && !list.isEmpty()) {
            for (final UIDOEvent j : list) {
                int type;
                final TextViewBorder viewById = Utils.getTVB(mActivity, j.d);
                viewById.setTag("WeekSubFragment");
                final DOEvent doEvent = j.d;
                // mMap turns the event's type into a layout kind; only kinds up to 2 get their
                // title and time text set here.
                type = mMap.get(j.d.getType());
                if (type <= 2) {
                    String eventTitle;
                    if (TextUtils.isEmpty(j.d.getTitle())) {
                        eventTitle = mActivity.getResources().getString(R.string.no_title);
                    } else {
                        eventTitle = j.d.getTitle();
                    }
                    viewById.setTag(eventTitle);
                    String t3 = DateFormatHelper.set24hour(sdf1.format(doEvent.getBegin())) + " - " + DateFormatHelper.set24hour(sdf1.format(doEvent.getEnd()));

                    // Events shorter than 45 minutes get a single ellipsized title line; longer
                    // ones get a bold 13dp time-range line above the title. For example a
                    // 10:00-10:30 event lasts 30 minutes, so it shows the title only.
                    if ((doEvent.getEnd() - doEvent.getBegin()) / (60 * 1000) < 45) {

                        viewById.setLines(1);
                        viewById.setEllipsize(TextUtils.TruncateAt.END);
                        viewById.setText(eventTitle);
                    } else {
                        eventTitle = t3 + "\n" + eventTitle;
                        SpannableString spannableString = new SpannableString(eventTitle);
                        int i1 = eventTitle.indexOf("\n");
                        spannableString.setSpan(span, 0, i1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(span_1, 0, i1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewById.setText(spannableString);
                    }
                    viewById.setPadding(dip5, 0, dip5, 0);
                    viewById.setGravity(Gravity.START);
                }
                if(fontSize==0){
                    viewById.setTextSize(12);
                }else if(fontSize==2){
                    viewById.setTextSize(16);
                }else{
                    viewById.setTextSize(14);
                }
                // Each event is one pixel narrower than its rect, leaving a pixel between
                // side-by-side events; x adds the 67dp gutter less 2dp.
                TableRow.LayoutParams params = new TableRow.LayoutParams(j.getRect().width() - 1, j.getRect().height());
                viewById.setLayoutParams(params);
                float add = j.getRect().top - v;
                viewById.setX(j.getRect().left + dip67 - Utils.dip2px(mActivity, 2));

                viewById.setY(add);

                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // No dialog is shown while the activity is finishing, since a dialog
                        // cannot be attached to a window that is going away.
                        if (!mActivity.isFinishing()) {
                            View addNewView = View.inflate(mActivity, R.layout.event_dialog, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setView(addNewView);
                            mClickDialog = builder.create();
                            mClickDialog.show();
                            ShowEventDialog eventDialog = new ShowEventDialog(mActivity, mClickDialog, settingsdao);
                            eventDialog.showDialog(addNewView, doEvent, WeekEvents.this);
                            mClickDialog.setCancelable(true);
                            mClickDialog.setCanceledOnTouchOutside(true);
                        }
                    }
                });

                viewById.startAnimation(animation);

                mMyFrame.addView(viewById);

            }
        }
        // Only the column whose date equals today's gets the current-time line, and "now" is
        // nowCalendar as taken when this page was built.
        if (mTe.get(java.util.Calendar.DAY_OF_MONTH) == nowCalendar.get(java.util.Calendar.DAY_OF_MONTH)
                && mTe.get(java.util.Calendar.MONTH) == nowCalendar.get(java.util.Calendar.MONTH)
                && mTe.get(java.util.Calendar.YEAR) == nowCalendar.get(java.util.Calendar.YEAR)) {
            int whichDay = nowCalendar.get(java.util.Calendar.DAY_OF_WEEK);
            int firstDayOfWeek = WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[gFirstDay]);
            // flag is today's column counted from 1 for the configured first weekday, so (flag -
            // 1) column widths are skipped.
            int flag = WeekOperateUtil.getPosition(firstDayOfWeek, whichDay);
            int mHour = nowCalendar.get(java.util.Calendar.HOUR_OF_DAY);
            int mMinute = nowCalendar.get(java.util.Calendar.MINUTE);
            int ymHour = mHour - hourStart;
            mCurrentTimeLine = new CurrentTimeLine(mActivity, mWidth / 7f, dip1 * 3, dip1);

            TableRow.LayoutParams param1 = new TableRow.LayoutParams(mWidth / 7, 20);
            mCurrentTimeLine.setLayoutParams(param1);
            // The line's y is the hours past hourStart times row height plus the minutes at height
            // / 60 each. For example 10:30 with hourStart 8 and 150px rows gives 300 + 75 = 375
            // before the offsets.
            mCurrentTimeLine.setY((ymHour * height + mMinute * (height / 60f) + mOffSet) + mh);
            mCurrentTimeLine.setX((flag - 1) * (mWidth / 7f) + dip67);
            mMyFrame.addView(mCurrentTimeLine);
        }
        // The touch listeners only record where the finger went down and return false, so the
        // click and long-click listeners still fire and can read coordinates their own callbacks
        // don't receive.
        weekBottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchdownX = motionEvent.getX();
                touchdownY = motionEvent.getY();
                return false;
            }
        });
        mMyFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                // Any touch on the grid cancels the pending scroll to the current hour, so that
                // scroll does not move the grid while the user is using it.
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
                return false;
            }
        });
        mMyFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float x = touchX;
                float y = touchY;
                int m = (int) (x / (mWidth / 7));//X轴方向的格子位置
                int n = (int) (y / height);//Y轴方向的格子位置
                TextView tv = new TextView(mActivity);
                TableRow.LayoutParams param = new TableRow.LayoutParams(mWidth / 7 - 1, height - 1);
                tv.setLayoutParams(param);
                tv.setX(m * (mWidth / 7f) + 1);
                tv.setY(n * height + 1 + mOffSet + 11);
                tv.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));

                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
            }

        });
        // A long press on the bottom panel picks the day column from the recorded x, clamped to 6
        // so a press at the right edge stays on the seventh day. It shows a highlight as child 0,
        // opens the add-new dialog for that day, and removes the highlight 200ms later through
        // mRunnable5; the chosen time keeps mTe's hour.
        weekBottomLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                float x = touchdownX;
                int m = Math.min(6, (int) (x / (mWidth / 7)));//X轴方向的格子位置

                int day = getClickDay(m + 1);
                int month = getClickMonth(m + 1);
                int year = getClickYear(m + 1);
                TextView tv = new TextView(mActivity);
                TableRow.LayoutParams param = new TableRow.LayoutParams(mWidth / 7, height);
                tv.setLayoutParams(param);
                tv.setX(m * (mWidth / 7f));
                tv.setY(touchdownY);
                tv.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));
                mClickCalendar = (GregorianCalendar) mTe.clone();
                mClickCalendar.set(java.util.Calendar.YEAR, year);
                mClickCalendar.set(java.util.Calendar.MONTH, month);
                mClickCalendar.set(java.util.Calendar.DAY_OF_MONTH, day);
                mClickCalendar.set(java.util.Calendar.MINUTE, 0);
                mClickCalendar.set(java.util.Calendar.SECOND, 0);
                mClickCalendar.set(java.util.Calendar.MILLISECOND, 0);
                // A press outside the seven columns adds nothing and opens nothing.
                if (touchdownX >= 0 && touchdownX <= mWidth) {
                    weekBottomLayout.addView(tv, 0);
                    setDialog(mClickCalendar);
                    mHandler.postDelayed(mRunnable5, 200);
                }
                return false;
            }
        });

        mMyFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                float x = touchX;
                float y = touchY;
                if (mScroll.getViewTreeObserver().isAlive()) {
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
                }
                // Columns start after the 67dp gutter, and rows are height tall, so row n means
                // hour n + hourStart.
                int m = Math.min(6, (int) ((x - dip67) / (mWidth / 7)));//X轴方向的格子位置
                int n = (int) (y / height);//Y轴方向的格子位置
                int hour = n + hourStart;
                int day = getClickDay(m + 1);
                int month = getClickMonth(m + 1);
                int year = getClickYear(m + 1);
                TextView tv = new TextView(mActivity);
                TableRow.LayoutParams param = new TableRow.LayoutParams(mWidth / 7, height);
                tv.setLayoutParams(param);
                tv.setX(m * (mWidth / 7f) + dip67);
                tv.setY(n * height);
                tv.setBackgroundColor(mActivity.getResources().getColor(R.color.new_event_bg_color));
                // The upper half of a row picks :00 and the lower half :30. For example 150px rows
                // and y = 1000 give n = 6 and 1000 - 900 = 100 ≥ 75, so hourStart + 6 at :30.
                if (y > n * height && y < n * height + height / 2f) {
                    tv.setY(n * height + 2);
                    mClickCalendar = (GregorianCalendar) mTe.clone();
                    mClickCalendar.set(java.util.Calendar.YEAR, year);
                    mClickCalendar.set(java.util.Calendar.MONTH, month);
                    mClickCalendar.set(java.util.Calendar.DAY_OF_MONTH, day);
                    mClickCalendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
                    mClickCalendar.set(java.util.Calendar.MINUTE, 0);
                    mClickCalendar.set(java.util.Calendar.SECOND, 0);
                    mClickCalendar.set(java.util.Calendar.MILLISECOND, 0);
                }
                if (y >= n * height + height / 2f && y < (n + 1) * height) {
                    tv.setY(n * height + 2 + height / 2f);
                    mClickCalendar = (GregorianCalendar) mTe.clone();
                    mClickCalendar.set(java.util.Calendar.YEAR, year);
                    mClickCalendar.set(java.util.Calendar.MONTH, month);
                    mClickCalendar.set(java.util.Calendar.DAY_OF_MONTH, day);
                    mClickCalendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
                    mClickCalendar.set(java.util.Calendar.MINUTE, 30);
                    mClickCalendar.set(java.util.Calendar.SECOND, 0);
                    mClickCalendar.set(java.util.Calendar.MILLISECOND, 0);
                }
                // Only presses inside the seven columns add the highlight and open
                // NewEventActivity, and only when a calendar exists. The highlight is inserted as
                // child 0 because mRunnable1 removes child 0 200ms later.
                if (touchX >= dip67 && touchX <= mWidth + dip67) {
                    mMyFrame.addView(tv, 0);
                    // The intent gets its own copy, kept apart from mClickCalendar, which later
                    // presses overwrite.
                    GregorianCalendar gc = (GregorianCalendar) mClickCalendar.clone();
                    ArrayList<DOCalendar> cals = mCalendarHelper.getAllCalendars(mActivity);

                    if (cals.size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NewEventActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 1);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", gc);
                        intent.putExtras(bundle);

                        mActivity.startActivity(intent);
                        mHandler.postDelayed(mRunnable1, 200);
                    } else {
                        Utils.isNoCalendarDialog(mActivity);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Maps a column number 1..7 to that day's calendar in mViewDateUtil and returns its day of
     * month; any other number gives 0.
     */
    public int getClickDay(int i) {
        int day = 0;
        switch (i) {
            case 1:
                day = mViewDateUtil.getGc1().get(java.util.Calendar.DAY_OF_MONTH);
                break;
            case 2:
                day = mViewDateUtil.getGc2().get(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                day = mViewDateUtil.getGc3().get(Calendar.DAY_OF_MONTH);
                break;
            case 4:
                day = mViewDateUtil.getGc4().get(Calendar.DAY_OF_MONTH);
                break;
            case 5:
                day = mViewDateUtil.getGc5().get(Calendar.DAY_OF_MONTH);
                break;
            case 6:
                day = mViewDateUtil.getGc6().get(Calendar.DAY_OF_MONTH);
                break;
            case 7:
                day = mViewDateUtil.getGc7().get(Calendar.DAY_OF_MONTH);
                break;
        }
        return day;
    }

    /**
     * Returns the 0-based Calendar.MONTH of column 1..7, which the long-press handlers pass
     * straight back to Calendar.set; other numbers give 0.
     */
    public int getClickMonth(int i) {
        int month = 0;
        switch (i) {
            case 1:
                month = mViewDateUtil.getGc1().get(java.util.Calendar.MONTH);
                break;
            case 2:
                month = mViewDateUtil.getGc2().get(Calendar.MONTH);
                break;
            case 3:
                month = mViewDateUtil.getGc3().get(Calendar.MONTH);
                break;
            case 4:
                month = mViewDateUtil.getGc4().get(Calendar.MONTH);
                break;
            case 5:
                month = mViewDateUtil.getGc5().get(Calendar.MONTH);
                break;
            case 6:
                month = mViewDateUtil.getGc6().get(Calendar.MONTH);
                break;
            case 7:
                month = mViewDateUtil.getGc7().get(Calendar.MONTH);
                break;
        }
        return month;
    }

    /**
     * Returns the year of column 1..7 from mViewDateUtil; other numbers give 0.
     */
    public int getClickYear(int i) {
        int year = 0;
        switch (i) {
            case 1:
                year = mViewDateUtil.getGc1().get(java.util.Calendar.YEAR);
                break;
            case 2:
                year = mViewDateUtil.getGc2().get(Calendar.YEAR);
                break;
            case 3:
                year = mViewDateUtil.getGc3().get(Calendar.YEAR);
                break;
            case 4:
                year = mViewDateUtil.getGc4().get(Calendar.YEAR);
                break;
            case 5:
                year = mViewDateUtil.getGc5().get(Calendar.YEAR);
                break;
            case 6:
                year = mViewDateUtil.getGc6().get(Calendar.YEAR);
                break;
            case 7:
                year = mViewDateUtil.getGc7().get(Calendar.YEAR);
                break;
        }
        return year;
    }

    /**
     * Returns the first date of the week holding this.day as year-month-day. day - weekWhich + 1
     * is that week's Sunday; adding gFirstday moves to the chosen start, and a start that would
     * come after today goes back a week. For example Wednesday the 10th (weekWhich 4) with
     * gFirstday 1 gives 8, while Sunday the 10th (weekWhich 1) gives 10 - 1 + 1 + 1 - 7 = 4.
     */
    public String getWeekFirstDay(int gFirstday) {
        String weekFirstDay;
        int day = this.day;
        int nowWeekDay = weekWhich;
        int f = 1;
        int firstDay = day - nowWeekDay + f;
        if (gFirstday < nowWeekDay) {
            firstDay = firstDay + gFirstday;
        } else {
            firstDay = day - nowWeekDay;
            firstDay = firstDay + gFirstday;
            firstDay = firstDay + f;
            firstDay = firstDay - 7;
        }

        int mon = month;
        int y = year;
        // A start before the 1st moves into the previous month, wrapping to December of the
        // previous year, and adds that month's day count. For example -3 with a 28-day February
        // becomes February 25.
        if (firstDay < f) {
            mon -= f;
            if (mon < f) { //防止跨年
                mon = 12;
                y--;
            }
            firstDay += dateTrans.getMaxDay(mon, y);
        }
        // A start past the month's last day rolls into the next month, wrapping to January of the
        // next year.
        if ((firstDay) > dateTrans.getMaxDay(mon, y)) {
            firstDay -= dateTrans.getMaxDay(mon, y);
            mon++;
            if (mon > 12) {
                mon = f;
                y++;
            }
            weekFirstDay = y + "-" + dateTrans.changeDate(mon) + "-" + dateTrans.changeDate(firstDay);
        } else {
            weekFirstDay = y + "-" + dateTrans.changeDate(mon) + "-" + dateTrans.changeDate(firstDay);
        }

        return weekFirstDay;
    }

    /**
     * Built with the looper of the thread that creates this object, so all drawing runs there
     * rather than on the loader thread. Message 0 draws timed events per day first, then the
     * multi-day strip, then tasks and notes per day.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0 && MyApplication.weekOldNum == old_num) {
                cen_tv.setVisibility(View.GONE);
                cen_tv.setText(mActivity.getResources().getString(R.string.is_have_label));


                for (int i5=0; i5<mGreList.size(); i5++){
                    // A day is skipped when mMap or mDownList holds fewer entries than its index,
                    // so neither list is read past its end.
                    if (i5 < mMap.size() && i5 < mDownList.size()) {
                        GregorianCalendar e = mGreList.get(i5);
                        add24HourEvents(mMap.get(i5), mDownList.get(i5), e, i5);
                    }
                }
                mAllDayFrame.setVisibility(View.VISIBLE);
                myLine.setVisibility(View.VISIBLE);

                int line = 1,i=0;
                ArrayList<UIDOEvent> uids = new ArrayList<>();
                ArrayList<Integer> list = new ArrayList<>();
                // For each day, events spanning several days are sorted first and only entries
                // with isFirst 1 are placed. Each new rect is pushed down one row (mEveryHeight +
                // 1) for every overlap with an already placed one, over three passes, and every
                // step records its bottom so the strip can be sized.
                if (mUpData != null && !mUpData.isEmpty()) {
                    for (int i1 = 0; i1 < mGroup1.size(); i1++) {
                        String s = mGroup1.get(i1);
                        ArrayList<DOEvent> list1 = mUpData.get(s);
                        if (list1 != null && !list1.isEmpty()) {
                            Collections.sort(list1, comparator3);
                            Rect r;
                            for (DOEvent e : list1) {
                                if(e.getIsFirst()==1){
                                    r = weekNewHelper.getRectByTime1(e, (mWidth / 7) * i1 + dip67 + i1 - dip1, mWidth / 7, mEveryHeight);//多天事件的位置
                                    if(!uids.isEmpty()){
                                        for(int x=0; x<3; x++){
                                            for(UIDOEvent ui:uids){
                                                if(Rect.intersects(r,ui.getRect())){
                                                    r.top = r.top + mEveryHeight + 1;
                                                }
                                                r.bottom=r.top+mEveryHeight;
                                                list.add(r.bottom);
                                            }
                                        }
                                    }
                                    UIDOEvent uiEventAdd = new UIDOEvent(e);
                                    uiEventAdd.setRect(r);
                                    uids.add(uiEventAdd);
                                }
                            }
                        }
                    }
                }else {
                    mAllDayFrame.setVisibility(View.GONE);
                    myLine.setVisibility(View.GONE);
                }

                if(!list.isEmpty()){
                    int max = Collections.max(list);
                    // The strip's row count is the largest recorded bottom divided by the row
                    // height; with no recorded bottoms, which happens when at most one event is
                    // placed, it stays at one row. For example 20px rows and a largest bottom of
                    // 62 give 3 rows.
                    i = max/mEveryHeight;
                    line=i;
                }else {
                    line=1;
                }
                linearLayout.removeAllViews();
                if(i==0){
                    weekNewHelper.addWeekView2Show(linearLayout, uids, line, mEveryHeight, true, mWidth,Utils.dip2px(mActivity,1));
                }else {
                    line=i;
                    weekNewHelper.addWeekView2Show(linearLayout, uids, line, mEveryHeight, true, mWidth,Utils.dip2px(mActivity,1));
                }
                // Each row adds one extra pixel to the strip height: 3 rows of 60px give 3 * 60 +
                // 4 + 3 = 187.
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, line * mEveryHeight+4+line);
                linearLayout.setLayoutParams(params);

                // The all-day frame grows with up to three rows and stops at three and a half rows
                // beyond that; with 60px rows, four or more rows give 180 + 10 + 30 + dip2.
                if (mUpData != null && !mUpData.isEmpty()) {
                    if(line==1){
                        mAllDayFrame.getLayoutParams().height = mEveryHeight+4+dip2;
                    }else if(line==2){
                        mAllDayFrame.getLayoutParams().height = mEveryHeight*line+5+dip2;
                    }else if(line==3){
                        mAllDayFrame.getLayoutParams().height = mEveryHeight*line+6+dip2;
                    }else {
                        mAllDayFrame.getLayoutParams().height = mEveryHeight*3 + 10 + mEveryHeight/2 + dip2;
                    }
                }
                // Each day's key is rebuilt from the week's first day plus i1, rolling into the
                // next month and year at most once, so it matches the keys weekTaskList was
                // grouped by.
                for (int i1 = 0; i1 < 7; i1++) {
                    String firstday2 = getWeekFirstDay(firstDayOfWeek);
                    int firstyear2 = Integer.parseInt(firstday2.substring(0, 4));
                    int firstmonth2 = Integer.parseInt(firstday2.substring(5, 7));
                    int firstd2 = Integer.parseInt(firstday2.substring(8, 10)) + i1;
                    if (firstd2 > dateTrans.getMaxDay(firstmonth2, firstyear2)) {
                        firstd2 -= dateTrans.getMaxDay(firstmonth2, firstyear2);
                        firstmonth2 = firstmonth2 + 1;
                    }
                    if (firstmonth2 > 12) {
                        firstmonth2 = 1;
                        firstyear2 = firstyear2 + 1;
                    }
                    String s = firstyear2 + "-" + dateTrans.changeDate(firstmonth2) + "-" + dateTrans.changeDate(firstd2);
                    int TaskSize;
                    // Screens of 8.2 to 10.5 inches show up to 8 items per day and others up to 6;
                    // a day with fewer items lowers the count to its size.
                    if (MyApplication.screenInches >= 8.2 && MyApplication.screenInches <= 10.5) {
                        TaskSize=8;
                    } else {
                        TaskSize = 6;
                    }
                    ArrayList<Tasksdao> weekTasksDao = weekTaskList.get(s);
                    if (weekTasksDao != null) {
                        int size = weekTasksDao.size();
                        if (size <= TaskSize) {
                            TaskSize = size;
                        }
                        for (int j = 0; j < TaskSize; j++) {
                            // When a day has more items than slots, the last slot becomes a "+n"
                            // link instead of an item. For example 10 items and 6 slots: slots 0-4
                            // draw items and slot 5 reads +5.
                            boolean moreFlag = j == TaskSize - 1 && j < size - 1;
                            // Type 1 is drawn as a task, type 2 is skipped, and any other type is
                            // drawn as a note, which is how the type-3 note wrappers from
                            // mRunnable2 are shown.
                            int iSend = weekTasksDao.get(j).getIsType();
                            final String tpTitle = weekTasksDao.get(j).getTpTitle();
                            if (moreFlag) {
                                drawMoreText(i1, j, s, weekTaskList.get(s).size());
                            } else if (iSend == 1) {
                                final String tpLocalPK = weekTasksDao.get(j).getTpLocalPK();
                                String tpPriority = weekTasksDao.get(j).getTpPriority();
                                // A zero in the priority's second character is dropped, so "A01"
                                // becomes "A1"; the priority must have at least three characters
                                // at this point.
                                if (tpPriority.charAt(1) == '0') {
                                    tpPriority = tpPriority.charAt(0) + tpPriority.substring(2, 3);
                                }
                                int tpStatus = weekTasksDao.get(j).getTpStatus();
                                int tpIsProject = weekTasksDao.get(j).getTpIsProject();
                                // Completed projects get "(0)" after their title, while open ones
                                // get the count returned by getAllProjectTasksByYear for the
                                // project's key.
                                if (tpStatus == 4) {
                                    String mTpTitle = tpTitle;
                                    if (tpIsProject == 1) {
                                        mTpTitle = tpTitle + "(0)";
                                    }
                                    drawCompletedText(weekTasksDao.get(j), tpPriority, mTpTitle, i1, j);
                                } else { // dong mei wan cheng
                                    String mTpTitle = tpTitle;
                                    if (tpIsProject == 1) {
                                        mTpTitle = tpTitle + "(" + db.getAllProjectTasksByYear(weekTasksDao.get(j).getTpLocalPK(), 0).size() + ")";
                                    }
                                    drawNotCompletedTv(weekTasksDao.get(j), tpPriority, mTpTitle, i1, j);
                                }
                            } else if(iSend != 2){
                                String date = weekTasksDao.get(j).getTpLocalPK();
                                String content = HtmlTagsUtils.getNoteContent(weekTasksDao.get(j).getTpTitle(), weekTasksDao.get(j).getTpNote(), false);
                                drawNote(i1, j, date, content);
                            }
                        }
                    }
                }
            }
            return false;
        }
    });

    private ArrayList<String> mGroup1 = new ArrayList<>();
    private ScrollView mScroll;
    private int weekWhich;
    private ArrayList<GregorianCalendar> mGreList = new ArrayList<>();
    /**
     * Runs on a worker thread: it resets the shared collections, rebuilds the text spans (dark
     * mode picks the title colour), groups the week's tasks and notes by date key, splits the
     * week's events into strip data mUpData and per-day data mDownData, and lays out each day's
     * timed events. It writes the fields the handler reads, and posts message 0 only at the end.
     */
    public Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            weekTaskList.clear();
            mDownList.clear();
            mMap.clear();
            span = new StyleSpan(Typeface.BOLD);
            span_1 = new AbsoluteSizeSpan(dip13);
            span_3 = new ForegroundColorSpan(Color.rgb(155, 155, 155));
            span_4 = new StrikethroughSpan();
            span_6 = new ForegroundColorSpan(Color.rgb(243, 165, 87));
            if(MyApplication.isDarkMode){
                span_7 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.title_color_dark));
            }else{
                span_7 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.black_29));
            }

            GregorianCalendar gc1 = mViewDateUtil.getGc1();
            // The task and note queries are keyed by the first day's date: the first 10 characters
            // of its zone-formatted start from mViewDateUtil.
            String first = dateTrans.getStringTime(gc1.getTimeInMillis(), gTimeZone).substring(0, 10);

            ArrayList<Tasksdao> weekTasksNew = db.getWeekTasksNew(first, showCompleted, userID);
            ArrayList<Notesdao> weekNotes = db.getWeekNotes(first, userID);
            //先分组
            for(int g=0;g<weekTasksNew.size();g++){
                Tasksdao tasksdao = weekTasksNew.get(g);
                String keyString = tasksdao.getKeyString();
                ArrayList<Tasksdao> list3 = null;
                if (!weekTaskList.containsKey(keyString)) {
                    list3 = new ArrayList<>();
                } else {
                    list3 = weekTaskList.get(keyString);
                }
                list3.add(tasksdao);
                weekTaskList.put(keyString, list3);
            }
            // Notes are wrapped as Tasksdao with type 3 so the bottom panel can draw them in the
            // same per-day lists, each keyed by the first 10 characters of its UTC date string.
            for(int j=0;j<weekNotes.size();j++){
                Tasksdao tasksdao1=new Tasksdao();
                String dateTimeStr=DateTrans.getUtcStringTime(weekNotes.get(j).getDate());
                String keyString = dateTimeStr.substring(0, 10);
                tasksdao1.setIsType(3);
                tasksdao1.setTpLocalPK(weekNotes.get(j).getLocalPK());
                tasksdao1.setTpTitle(weekNotes.get(j).getTitle());
                tasksdao1.setTpNote(weekNotes.get(j).getContent());
                ArrayList<Tasksdao> list3 = null;
                if (!weekTaskList.containsKey(keyString)) {
                    list3 = new ArrayList<>();
                } else {
                    list3 = weekTaskList.get(keyString);
                }
                list3.add(tasksdao1);
                weekTaskList.put(keyString, list3);
            }
            // The event query runs from 00:00:00.000 of the first day to 23:59:59.999 of the
            // seventh; HOUR_OF_DAY is set after HOUR, so it decides the hour.
            GregorianCalendar newstardatecal = (GregorianCalendar) mGreList.get(0).clone();
            newstardatecal.set(java.util.Calendar.HOUR, 0);
            newstardatecal.set(java.util.Calendar.HOUR_OF_DAY, 0);
            newstardatecal.set(java.util.Calendar.MINUTE, 0);
            newstardatecal.set(java.util.Calendar.SECOND, 0);
            newstardatecal.set(java.util.Calendar.MILLISECOND, 0);

            GregorianCalendar newenddatecal = (GregorianCalendar) mGreList.get(mGreList.size() - 1).clone();
            newenddatecal.set(java.util.Calendar.HOUR, 11);
            newenddatecal.set(java.util.Calendar.HOUR_OF_DAY, 23);
            newenddatecal.set(java.util.Calendar.MINUTE, 59);
            newenddatecal.set(java.util.Calendar.SECOND, 59);
            newenddatecal.set(java.util.Calendar.MILLISECOND, 999);
            //获得一周的数据
            CalendarHelper helper = new CalendarHelper();
            ArrayList<DOEvent> weekList = helper.getAllEventsList(mActivity, newstardatecal.getTimeInMillis(), newenddatecal.getTimeInMillis(), "", firstDayOfWeek);

            DoWeekData doWeekData = weekNewHelper.getWeekData(weekList, newstardatecal, newenddatecal, mGreList.size());

            // When getWeekData returns null, mUpData and mDownData keep their previous contents,
            // which are empty on the first load.
            if (doWeekData != null) {
                mUpData = doWeekData.getUpData();
                mDownData = doWeekData.getDownData();
            }
            //数据处理
            for (int i5=0; i5<mGreList.size(); i5++){

                String tomorrow = sdf.format((mGreList.get(i5)).getTime());
                ArrayList<DOEvent> list2 = new ArrayList<>();
                if (mDownData.get(tomorrow) != null && !mDownData.get(tomorrow).isEmpty()) {
                    list2 = mDownData.get(tomorrow);
                }
                DODayData doDayData = EventDataDayHelper.getUIDoEvents(false, i5, mWidth, list2,height,gTimeZone);
                mMap.add(doDayData.getMap());
                mDownList.add(doDayData.getResult());
            }
            mHandler.sendEmptyMessage(0);
        }
    };
    private float touchdownX;
    private float touchX;
    private float touchdownY;
    private float touchY;
    /**
     * Removes the long-press highlight, which the grid's long-press handler inserted as child 0 of
     * mMyFrame.
     */
    private Runnable mRunnable1 = new Runnable() {
        @Override
        public void run() {
            mMyFrame.removeViewAt(0);
        }
    };
    /**
     * Removes the long-press highlight, which the bottom panel's long-press handler inserted as
     * child 0 of weekBottomLayout.
     */
    private Runnable mRunnable5 = new Runnable() {
        @Override
        public void run() {
            if (weekBottomLayout != null) {
                weekBottomLayout.removeViewAt(0);
            }
        }
    };
    private RelativeLayout linearLayout;
    private TextView cen_tv;
    private FrameLayout weekBottomLayout;
    private FrameLayout mMyFrame;
    /**
     * Shows the add-new list for the given calendar. Position 0 opens a new task, 1 a new note, 2
     * an all-day event, and later positions a timed event at hour hourStart + i - 4, for example
     * 9:00 for position 5 with hourStart 8. Event choices need at least one calendar from
     * getShowCalendars, otherwise the no-calendar dialog shows.
     */
    public void setDialog(GregorianCalendar calendar) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewD = mActivity.getLayoutInflater().inflate(R.layout.addnew, null);
        AddNewAdapter adapter = new AddNewAdapter(mActivity, hourStart, hourEnd, false);
        ListView lv = viewD.findViewById(R.id.addnew_lv);
        lv.setAdapter(adapter);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The list dialog is dismissed before the chosen screen starts.
                dialog.dismiss();
                CalendarHelper helper1 = new CalendarHelper();
                ArrayList<DOCalendar> showCalendars = helper1.getShowCalendars(mActivity, 500);
                 if (i == 0) {
                    intent.setClass(mActivity, NewTaskView.class);
                    bundle.putLong("startdate", (calendar.getTimeInMillis()));
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else if (i == 1) {
                    intent.setClass(mActivity, NoteView.class);
                    bundle.putLong("startdate", (calendar.getTimeInMillis()));
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else if (i == 2) {
                    if (showCalendars.size() > 0) {
                        intent.setClass(mActivity, NewEventActivity.class);
                        bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                        bundle.putInt("allday", 1);
                        bundle.putString("title", "");
                        bundle.putInt("halfHour",0);
                        bundle.putSerializable("calendar", calendar);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else {
                        Utils.isNoCalendarDialog(mActivity);
                    }
                }else {
                     if (showCalendars.size() > 0) {
                         intent.setClass(mActivity, NewEventActivity.class);
                         // The hour is set on the passed calendar object itself, which is
                         // mClickCalendar when the bottom panel's long press opened this dialog.
                         calendar.set(java.util.Calendar.HOUR_OF_DAY, hourStart + i - 4);
                         bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                         bundle.putInt("allday", 0);
                         bundle.putInt("halfHour",0);
                         bundle.putString("title", "");
                         bundle.putSerializable("calendar", calendar);
                         intent.putExtras(bundle);
                         mActivity.startActivity(intent);
                     } else {
                         Utils.isNoCalendarDialog(mActivity);
                     }
                }
            }
        });
        dialog.setContentView(viewD);
        dialog.show();

    }

    /**
     * Tasks and notes per yyyy-MM-dd key, filled by mRunnable2 and read by the handler.
     */
    private TreeMap<String, ArrayList<Tasksdao>> weekTaskList = new TreeMap<>();
    /**
     * Events for the multi-day strip per date key, looked up by the keys in mGroup1.
     */
    private TreeMap<String, ArrayList<DOEvent>> mUpData = new TreeMap<>();
    private TreeMap<String, ArrayList<DOEvent>> mDownData = new TreeMap<>();
    /**
     * Per-day type maps and laid-out timed events, indexed 0..6 in mGreList order.
     */
    private ArrayList<HashMap<Integer, Integer>> mMap = new ArrayList<>();
    private ArrayList<ArrayList<UIDOEvent>> mDownList = new ArrayList<>();
    private WeekNewHelper weekNewHelper;
    private FrameLayout mAllDayFrame;
    private View myLine;

    /**
     * Puts events with getKuaDay() greater than 1 ahead of the rest; within each group the loaded
     * order stays, since Collections.sort is stable.
     */
    static Comparator<DOEvent> comparator3 = new Comparator<DOEvent>() {
        @Override
        public int compare(DOEvent lhs, DOEvent rhs) {
            return Boolean.compare(rhs.getKuaDay() > 1, lhs.getKuaDay() > 1);
        }
    };
    private SimpleDateFormat sdf;

    /**
     * Opens the event detail dialog for mE and stores it in mClickDialog, so refreshDialogView can
     * dismiss it later.
     */
    @Override
    public void dialogClick(DOEvent mE) {
        final View addNewView = View.inflate(mActivity, R.layout.event_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(addNewView);
        mClickDialog = builder.create();
        mClickDialog.show();
        ShowEventDialog eventDialog = new ShowEventDialog(mActivity, mClickDialog, settingsdao);
        eventDialog.showDialog(addNewView, mE, WeekEvents.this);
        mClickDialog.setCancelable(true);
        mClickDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Clears the three panels and reloads on a new worker thread; bringToFront keeps the bottom
     * panel and the grid above their sibling views.
     */
    @Override
    public void viewRefresh() {
        weekBottomLayout.removeAllViews();
        weekBottomLayout.bringToFront();
        linearLayout.removeAllViews();
        mMyFrame.removeAllViews();
        mMyFrame.bringToFront();
        new Thread(mRunnable2).start();
    }


    /**
     * Scrolls once to the current hour: (hour - hourStart) rows of 50dp, so 14:00 with hourStart 8
     * scrolls 300dp. An hour before hourStart gives a negative value, which ScrollView clamps to
     * the top.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int currentHour = nowCalendar.get(Calendar.HOUR_OF_DAY);  // 获取当前小时数
            int hours = ((currentHour - hourStart) * dip50);
            mScroll.smoothScrollTo(0, hours); // 滚动到当前时间
            mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(globalListener);
        }
    };

    /**
     * Dismisses the event dialog when it is showing and the activity is not finishing; an
     * exception from dismissing is printed instead of thrown.
     */
    public void refreshDialogView() {
        try {
            if (mClickDialog != null && mClickDialog.isShowing() && !mActivity.isFinishing()) {
                mClickDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds and fills one page of a month grid. The constructor works out which days the grid shows,
 * binds the six week rows of an already inflated layout, paints the day numbers, and defers event
 * loading until the main message queue is idle. getData then gathers calendar events plus task and
 * note entries for the whole range, splits them into per-week, per-day maps, and posts message 1
 * so mHandler draws them into each week's event layer. mDayNumberList, mGroups and the mAllData
 * maps are shared state that must be built in that order, because the handler reads all three. A
 * tap in the top 20dp of a day cell opens the day fragment through the hosting activity, and a
 * long press offers a popup to create an event, task or note at a rounded time on that day.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Implements ViewRefresh so the host can reload data through viewRefresh. It is also its own touch
 * listener on every day cell, so the last touch position is known when a click or long click
 * fires.
 */
public class AddTxtMonthView implements ViewRefresh ,View.OnTouchListener{
    /**
     * Number of days in the shown month, set by getWeek. Used with mDaysOfLastMonth to find where
     * the trailing days from the next month begin.
     */
    private int mDAYS_OF_SOME_MONTH;
    /**
     * Count of leading cells taken by the previous month; cell indexes below it are painted as
     * outside the month.
     */
    private int mDaysOfLastMonth;
    /**
     * Total number of cells in the grid, counted by getWeek from the first shown day to the last,
     * inclusive. Rows five and six are bound and filled only when it exceeds 28 and 35.
     */
    private int mDayNumber;
    private PlannerDb db;
    /**
     * Defaults to the device time zone and may be replaced from settings. Used for today's date,
     * the week keys and all week bounds.
     */
    private String gTimeZone = Time.getCurrentTimezone();
    /**
     * Passed only to the calendar event query; the grid's own first column comes from the
     * calendar's getFirstDayOfWeek, not from this setting.
     */
    private int gFirstDay = 0;
    /**
     * Forwarded to the weekly task query; defaults to 1 when no settings are given.
     */
    private int showCompleted = 1;
    /**
     * Parsed with Integer.parseInt into the new-event bundle, so it must hold a decimal number;
     * the default parses to -1.
     */
    private String eDefaultCalendarID = "-1";
    /**
     * Passed to the weekly task and note queries.
     */
    private String userID;
    /**
     * Loaded from assets in the constructor and applied to the three row labels of the add popup.
     */
    private Typeface meidum_typeface;
    /**
     * First shown day, with its time cleared to 00:00:00.001, as returned by getWeek.
     */
    private GregorianCalendar mStartCalendar;
    /**
     * One calendar per grid cell, holding consecutive days starting at mStartCalendar; entry i is
     * the day painted into view i of mMonthTV and mMonthLayout.
     */
    private ArrayList<GregorianCalendar> mDayNumberList = new ArrayList<GregorianCalendar>();
    /**
     * Day number views and their cell layouts, kept as parallel lists in row-major order so one
     * index addresses the same cell in both lists and in mDayNumberList.
     */
    private ArrayList<TextView> mMonthTV = new ArrayList<TextView>();
    private ArrayList<LinearLayout> mMonthLayout = new ArrayList<LinearLayout>();
    /**
     * One list per week row holding that week's seven days as yyyy-MM-dd strings in gTimeZone;
     * these strings are the day keys merged in addNonAllDayData.
     */
    private ArrayList<ArrayList<String>> mGroups = new ArrayList<ArrayList<String>>();

    /**
     * Per-row maps handed to EventDataHelper.getDataView; getData clears all six before each
     * reload, so nothing from a previous draw is carried over.
     */
    private HashMap<String, ArrayList<Integer>> weekGroupIndex1 = new HashMap<String, ArrayList<Integer>>();
    private HashMap<String, ArrayList<Integer>> weekGroupIndex2 = new HashMap<String, ArrayList<Integer>>();
    private HashMap<String, ArrayList<Integer>> weekGroupIndex3 = new HashMap<String, ArrayList<Integer>>();
    private HashMap<String, ArrayList<Integer>> weekGroupIndex4 = new HashMap<String, ArrayList<Integer>>();
    private HashMap<String, ArrayList<Integer>> weekGroupIndex5 = new HashMap<String, ArrayList<Integer>>();
    private HashMap<String, ArrayList<Integer>> weekGroupIndex6 = new HashMap<String, ArrayList<Integer>>();
    /**
     * Per-row maps from day key to the items shown that day, rebuilt by getData and read by
     * mHandler; rows five and six stay empty when the month has fewer rows.
     */
    private TreeMap<String, ArrayList<DOEvent>> mAllData1,mAllData2,mAllData3,mAllData4,mAllData5,mAllData6;
    private EventDataHelper mDataHelper;
    /**
     * X positions of the seven column divider lines plus one pixel, read in getData and passed to
     * every getDataView call.
     */
    private ArrayList<Integer> gridLineX = new ArrayList<Integer>();
    private Settingsdao doSetting;
    /**
     * Converts between times and strings for the week lookup key and for task and note times.
     */
    private DateTrans dateTrans;
    private TextView  firstWeekDate1,
            firstWeekDate2, firstWeekDate3, firstWeekDate4, firstWeekDate5, firstWeekDate6,
            firstWeekDate7;
    /**
     * Coordinates of the latest touch on a day cell, relative to that cell. Written by onTouch and
     * read by the click and long-click handlers.
     */
    private float touchdownX,touchdownY;
    /**
     * Screen width, and the height of one week row minus 20dp. Both are computed once in
     * initCalendarHeight and passed to EventDataHelper.
     */
    private int mWeekHeight, mWeekWidth;
    private FrameLayout eventLayer1,eventLayer2, eventLayer3, eventLayer4, eventLayer5,
            eventLayer6 ;
    private View line1,line2,line3,line4,line5,line6,line7;
    /**
     * When false, the deferred first load in the constructor is skipped; getData can still run
     * later through viewRefresh.
     */
    private final boolean isAlive;
    private Activity context;
    private View popup_view;
    private PopupWindow popupWindow = null;
    private ChangeFragmentInterface changeFragmentInterface;
    /**
     * Page number of this grid. Drawing happens only when it equals MyApplication.oldNum, and
     * today's highlight is shown only when it is 6000.
     */
    private int oldNum;
    
    /**
     * The call order matters. getWeek sets mDayNumber and the month counts, initMonthData needs
     * them to build the day list, and initCalendarHeight divides by the week count. initView then
     * paints from the day list. The context must implement ChangeFragmentInterface, or the cast
     * throws ClassCastException.
     */
    public AddTxtMonthView(Activity context, View view, GregorianCalendar date, Settingsdao settingsdao,
                          boolean isAlive, String UserID, Typeface meidum_typeface_change, int oldNum){
        this.context = context;
        changeFragmentInterface = (ChangeFragmentInterface) context;
        doSetting = settingsdao;
        userID = UserID;
        this.oldNum = oldNum;
        this.isAlive = isAlive;
        db = PlannerDb.getInstance(context);
        // Without settings the field defaults stay: the device time zone, 0, 1 and -1.
        if(settingsdao!=null){
            gTimeZone  = settingsdao.getgTimeZone();
            gFirstDay = settingsdao.getgFirstDay();
            showCompleted = settingsdao.gettShowCompleted();
            eDefaultCalendarID = settingsdao.geteDefaultCalendarID();
        }
        meidum_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        // The clone keeps the caller's calendar from being changed by getWeek.
        mStartCalendar = getWeek((GregorianCalendar) date.clone());
        initMonthData();
        initCalendarHeight();
        dateTrans = new DateTrans(context);
        // Built after initCalendarHeight, because it receives the computed row width and height.
        mDataHelper = new EventDataHelper(context, mWeekWidth, mWeekHeight,meidum_typeface_change,doSetting,this);
        initView(view);
        // Loading waits until the queue is idle, so the messages already queued, such as layout
        // passes, run first and getData can read the divider line positions. Returning false
        // removes the handler after its single run.
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if(isAlive){
                    getData();
                }
                return false;
            }
        };
        // Looper.myQueue needs a Looper on the constructing thread, so construction has to happen
        // on such a thread, normally the main one.
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    /**
     * The six week containers reuse the same child ids, so every lookup is scoped to its own
     * container. Any exception, such as a missing view, is printed, and the remaining binding and
     * painting are skipped.
     */
    private void initView(View view) {
        try{
            int background_color = Utils.getBackgroundColor(context);
            View mini_line5,mini_line6;
            mini_line5 = view.findViewById(R.id.mini_line5);
            mini_line6 = view.findViewById(R.id.mini_line6);
            line1 = view.findViewById(R.id.MiniLine1);
            line2 = view.findViewById(R.id.MiniLine2);
            line3 = view.findViewById(R.id.MiniLine3);
            line4 = view.findViewById(R.id.MiniLine4);
            line5 = view.findViewById(R.id.MiniLine5);
            line6 = view.findViewById(R.id.MiniLine6);
            line7 = view.findViewById(R.id.MiniLine7);

            // Row one also supplies the fields firstWeekDate1 to 7; mHandler later uses their
            // widths as the column widths for every row.
            View mini_container1 = view.findViewById(R.id.mini_container1);
            mini_container1.setBackgroundColor(background_color);
            eventLayer1 = (FrameLayout)mini_container1.findViewById(R.id.WeekOfMini1);
            firstWeekDate1 = (TextView) mini_container1.findViewById(R.id.date_tv1);
            firstWeekDate2 = (TextView) mini_container1.findViewById(R.id.date_tv2);
            firstWeekDate3 = (TextView) mini_container1.findViewById(R.id.date_tv3);
            firstWeekDate4 = (TextView) mini_container1.findViewById(R.id.date_tv4);
            firstWeekDate5 = (TextView) mini_container1.findViewById(R.id.date_tv5);
            firstWeekDate6 = (TextView) mini_container1.findViewById(R.id.date_tv6);
            firstWeekDate7 = (TextView) mini_container1.findViewById(R.id.date_tv7);

            LinearLayout date_layout1,date_layout2,date_layout3,date_layout4,date_layout5,date_layout6,date_layout7;
            date_layout1 = (LinearLayout) mini_container1.findViewById(R.id.date_layout1);
            date_layout2 = (LinearLayout) mini_container1.findViewById(R.id.date_layout2);
            date_layout3 = (LinearLayout) mini_container1.findViewById(R.id.date_layout3);
            date_layout4 = (LinearLayout) mini_container1.findViewById(R.id.date_layout4);
            date_layout5 = (LinearLayout) mini_container1.findViewById(R.id.date_layout5);
            date_layout6 = (LinearLayout) mini_container1.findViewById(R.id.date_layout6);
            date_layout7 = (LinearLayout) mini_container1.findViewById(R.id.date_layout7);

            View mini_container2 = view.findViewById(R.id.mini_container2);
            mini_container2.setBackgroundColor(background_color);
            eventLayer2 = (FrameLayout) mini_container2.findViewById(R.id.WeekOfMini1);
            TextView date_tv12, date_tv22,date_tv32, date_tv42, date_tv52, date_tv62, date_tv72;
            date_tv12 = (TextView) mini_container2.findViewById(R.id.date_tv1);
            date_tv22 = (TextView) mini_container2.findViewById(R.id.date_tv2);
            date_tv32 = (TextView) mini_container2.findViewById(R.id.date_tv3);
            date_tv42 = (TextView) mini_container2.findViewById(R.id.date_tv4);
            date_tv52 = (TextView) mini_container2.findViewById(R.id.date_tv5);
            date_tv62 = (TextView) mini_container2.findViewById(R.id.date_tv6);
            date_tv72 = (TextView) mini_container2.findViewById(R.id.date_tv7);

            LinearLayout date_layout12,date_layout22,date_layout32,date_layout42,date_layout52,date_layout62,date_layout72;
            date_layout12 = (LinearLayout) mini_container2.findViewById(R.id.date_layout1);
            date_layout22 = (LinearLayout) mini_container2.findViewById(R.id.date_layout2);
            date_layout32 = (LinearLayout) mini_container2.findViewById(R.id.date_layout3);
            date_layout42 = (LinearLayout) mini_container2.findViewById(R.id.date_layout4);
            date_layout52 = (LinearLayout) mini_container2.findViewById(R.id.date_layout5);
            date_layout62 = (LinearLayout) mini_container2.findViewById(R.id.date_layout6);
            date_layout72 = (LinearLayout) mini_container2.findViewById(R.id.date_layout7);

            View mini_container3 = view.findViewById(R.id.mini_container3);
            mini_container3.setBackgroundColor(background_color);
            eventLayer3 = (FrameLayout) mini_container3.findViewById(R.id.WeekOfMini1);
            TextView date_tv13, date_tv23, date_tv33, date_tv43, date_tv53, date_tv63, date_tv73;
            date_tv13 = (TextView) mini_container3.findViewById(R.id.date_tv1);
            date_tv23 = (TextView) mini_container3.findViewById(R.id.date_tv2);
            date_tv33 = (TextView) mini_container3.findViewById(R.id.date_tv3);
            date_tv43 = (TextView) mini_container3.findViewById(R.id.date_tv4);
            date_tv53 = (TextView) mini_container3.findViewById(R.id.date_tv5);
            date_tv63 = (TextView) mini_container3.findViewById(R.id.date_tv6);
            date_tv73 = (TextView) mini_container3.findViewById(R.id.date_tv7);

            LinearLayout date_layout13,date_layout23,date_layout33,date_layout43,date_layout53,date_layout63,date_layout73;
            date_layout13 = (LinearLayout) mini_container3.findViewById(R.id.date_layout1);
            date_layout23 = (LinearLayout) mini_container3.findViewById(R.id.date_layout2);
            date_layout33 = (LinearLayout) mini_container3.findViewById(R.id.date_layout3);
            date_layout43 = (LinearLayout) mini_container3.findViewById(R.id.date_layout4);
            date_layout53 = (LinearLayout) mini_container3.findViewById(R.id.date_layout5);
            date_layout63 = (LinearLayout) mini_container3.findViewById(R.id.date_layout6);
            date_layout73 = (LinearLayout) mini_container3.findViewById(R.id.date_layout7);

            View mini_container4 = view.findViewById(R.id.mini_container4);
            mini_container4.setBackgroundColor(background_color);
            eventLayer4 = (FrameLayout) mini_container4.findViewById(R.id.WeekOfMini1);
            TextView date_tv14, date_tv24, date_tv34, date_tv44, date_tv54, date_tv64, date_tv74;
            date_tv14 = (TextView) mini_container4.findViewById(R.id.date_tv1);
            date_tv24 = (TextView) mini_container4.findViewById(R.id.date_tv2);
            date_tv34 = (TextView) mini_container4.findViewById(R.id.date_tv3);
            date_tv44 = (TextView) mini_container4.findViewById(R.id.date_tv4);
            date_tv54 = (TextView) mini_container4.findViewById(R.id.date_tv5);
            date_tv64 = (TextView) mini_container4.findViewById(R.id.date_tv6);
            date_tv74 = (TextView) mini_container4.findViewById(R.id.date_tv7);
            LinearLayout date_layout14,date_layout24,date_layout34,date_layout44,date_layout54,date_layout64,date_layout74;
            date_layout14 = (LinearLayout) mini_container4.findViewById(R.id.date_layout1);
            date_layout24 = (LinearLayout) mini_container4.findViewById(R.id.date_layout2);
            date_layout34 = (LinearLayout) mini_container4.findViewById(R.id.date_layout3);
            date_layout44 = (LinearLayout) mini_container4.findViewById(R.id.date_layout4);
            date_layout54 = (LinearLayout) mini_container4.findViewById(R.id.date_layout5);
            date_layout64 = (LinearLayout) mini_container4.findViewById(R.id.date_layout6);
            date_layout74 = (LinearLayout) mini_container4.findViewById(R.id.date_layout7);

            View mini_container5 = view.findViewById(R.id.mini_container5);
            mini_container5.setBackgroundColor(background_color);
            eventLayer5 = (FrameLayout) mini_container5.findViewById(R.id.WeekOfMini1);
            TextView date_tv15, date_tv25, date_tv35, date_tv45, date_tv55, date_tv65, date_tv75;
            date_tv15 = (TextView) mini_container5.findViewById(R.id.date_tv1);
            date_tv25 = (TextView) mini_container5.findViewById(R.id.date_tv2);
            date_tv35 = (TextView) mini_container5.findViewById(R.id.date_tv3);
            date_tv45 = (TextView) mini_container5.findViewById(R.id.date_tv4);
            date_tv55 = (TextView) mini_container5.findViewById(R.id.date_tv5);
            date_tv65 = (TextView) mini_container5.findViewById(R.id.date_tv6);
            date_tv75 = (TextView) mini_container5.findViewById(R.id.date_tv7);
            LinearLayout date_layout15,date_layout25,date_layout35,date_layout45,date_layout55,date_layout65,date_layout75;
            date_layout15 = (LinearLayout) mini_container5.findViewById(R.id.date_layout1);
            date_layout25 = (LinearLayout) mini_container5.findViewById(R.id.date_layout2);
            date_layout35 = (LinearLayout) mini_container5.findViewById(R.id.date_layout3);
            date_layout45 = (LinearLayout) mini_container5.findViewById(R.id.date_layout4);
            date_layout55 = (LinearLayout) mini_container5.findViewById(R.id.date_layout5);
            date_layout65 = (LinearLayout) mini_container5.findViewById(R.id.date_layout6);
            date_layout75 = (LinearLayout) mini_container5.findViewById(R.id.date_layout7);

            View mini_container6 = view.findViewById(R.id.mini_container6);
            mini_container6.setBackgroundColor(background_color);
            eventLayer6 = (FrameLayout) mini_container6.findViewById(R.id.WeekOfMini1);
            TextView date_tv16, date_tv26, date_tv36, date_tv46, date_tv56, date_tv66, date_tv76;
            date_tv16 = (TextView) mini_container6.findViewById(R.id.date_tv1);
            date_tv26 = (TextView) mini_container6.findViewById(R.id.date_tv2);
            date_tv36 = (TextView) mini_container6.findViewById(R.id.date_tv3);
            date_tv46 = (TextView) mini_container6.findViewById(R.id.date_tv4);
            date_tv56 = (TextView) mini_container6.findViewById(R.id.date_tv5);
            date_tv66 = (TextView) mini_container6.findViewById(R.id.date_tv6);
            date_tv76 = (TextView) mini_container6.findViewById(R.id.date_tv7);

            LinearLayout date_layout16,date_layout26,date_layout36,date_layout46,date_layout56,date_layout66,date_layout76;
            date_layout16 = (LinearLayout) mini_container6.findViewById(R.id.date_layout1);
            date_layout26 = (LinearLayout) mini_container6.findViewById(R.id.date_layout2);
            date_layout36 = (LinearLayout) mini_container6.findViewById(R.id.date_layout3);
            date_layout46 = (LinearLayout) mini_container6.findViewById(R.id.date_layout4);
            date_layout56 = (LinearLayout) mini_container6.findViewById(R.id.date_layout5);
            date_layout66 = (LinearLayout) mini_container6.findViewById(R.id.date_layout6);
            date_layout76 = (LinearLayout) mini_container6.findViewById(R.id.date_layout7);

            // Cleared first so that a repeated call would not append duplicate cells.
            mMonthTV.clear();
            mMonthLayout.clear();
            mMonthTV.add(firstWeekDate1);
            mMonthTV.add(firstWeekDate2);
            mMonthTV.add(firstWeekDate3);
            mMonthTV.add(firstWeekDate4);
            mMonthTV.add(firstWeekDate5);
            mMonthTV.add(firstWeekDate6);
            mMonthTV.add(firstWeekDate7);

            mMonthLayout.add(date_layout1);
            mMonthLayout.add(date_layout2);
            mMonthLayout.add(date_layout3);
            mMonthLayout.add(date_layout4);
            mMonthLayout.add(date_layout5);
            mMonthLayout.add(date_layout6);
            mMonthLayout.add(date_layout7);

            mMonthTV.add(date_tv12);
            mMonthTV.add(date_tv22);
            mMonthTV.add(date_tv32);
            mMonthTV.add(date_tv42);
            mMonthTV.add(date_tv52);
            mMonthTV.add(date_tv62);
            mMonthTV.add(date_tv72);

            mMonthLayout.add(date_layout12);
            mMonthLayout.add(date_layout22);
            mMonthLayout.add(date_layout32);
            mMonthLayout.add(date_layout42);
            mMonthLayout.add(date_layout52);
            mMonthLayout.add(date_layout62);
            mMonthLayout.add(date_layout72);

            mMonthTV.add(date_tv13);
            mMonthTV.add(date_tv23);
            mMonthTV.add(date_tv33);
            mMonthTV.add(date_tv43);
            mMonthTV.add(date_tv53);
            mMonthTV.add(date_tv63);
            mMonthTV.add(date_tv73);

            mMonthLayout.add(date_layout13);
            mMonthLayout.add(date_layout23);
            mMonthLayout.add(date_layout33);
            mMonthLayout.add(date_layout43);
            mMonthLayout.add(date_layout53);
            mMonthLayout.add(date_layout63);
            mMonthLayout.add(date_layout73);

            mMonthTV.add(date_tv14);
            mMonthTV.add(date_tv24);
            mMonthTV.add(date_tv34);
            mMonthTV.add(date_tv44);
            mMonthTV.add(date_tv54);
            mMonthTV.add(date_tv64);
            mMonthTV.add(date_tv74);

            mMonthLayout.add(date_layout14);
            mMonthLayout.add(date_layout24);
            mMonthLayout.add(date_layout34);
            mMonthLayout.add(date_layout44);
            mMonthLayout.add(date_layout54);
            mMonthLayout.add(date_layout64);
            mMonthLayout.add(date_layout74);

            // Rows five and six join the lists only when the grid has that many cells, which keeps
            // both lists the same length as mDayNumberList. For 35 cells, row five is added and
            // row six is not.
            if (mDayNumber > 28) {
                mMonthTV.add(date_tv15);
                mMonthTV.add(date_tv25);
                mMonthTV.add(date_tv35);
                mMonthTV.add(date_tv45);
                mMonthTV.add(date_tv55);
                mMonthTV.add(date_tv65);
                mMonthTV.add(date_tv75);


                mMonthLayout.add(date_layout15);
                mMonthLayout.add(date_layout25);
                mMonthLayout.add(date_layout35);
                mMonthLayout.add(date_layout45);
                mMonthLayout.add(date_layout55);
                mMonthLayout.add(date_layout65);
                mMonthLayout.add(date_layout75);
            }
            if (mDayNumber > 35) {
                mMonthTV.add(date_tv16);
                mMonthTV.add(date_tv26);
                mMonthTV.add(date_tv36);
                mMonthTV.add(date_tv46);
                mMonthTV.add(date_tv56);
                mMonthTV.add(date_tv66);
                mMonthTV.add(date_tv76);

                mMonthLayout.add(date_layout16);
                mMonthLayout.add(date_layout26);
                mMonthLayout.add(date_layout36);
                mMonthLayout.add(date_layout46);
                mMonthLayout.add(date_layout56);
                mMonthLayout.add(date_layout66);
                mMonthLayout.add(date_layout76);
            }

            // Passes the row count, for example 35 / 7 = 5, so MonthHelper can size the containers
            // and lines of rows five and six.
            MonthHelper.setWeekHeightOfMonth(mini_container5,mini_container6,mini_line5,mini_line6,mDayNumber / 7);
            showMonthDate();

        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Paints each cell's day number and colour, highlights today, and attaches the click, touch
     * and long-click listeners. Cells without a view, or beyond the day list, are skipped.
     */
    private void showMonthDate() {
        GregorianCalendar dateNow = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        final GregorianCalendar mGregorianCalendarTmp = dateNow;
        // Number of trailing cells from the next month. Example: 35 cells, 3 leading days and a
        // 30-day month leave 2, so with 35 views the in-month cells are indexes 3 to 32.
        int showMaxNumber = mDayNumber - mDaysOfLastMonth - mDAYS_OF_SOME_MONTH;
        for (int i = 0; i < mMonthTV.size(); i++) {
            final TextView td = mMonthTV.get(i);
            if (td == null) {
                continue;
            }
            final LinearLayout linearLayout = mMonthLayout.get(i);
            if (i >= mDayNumberList.size()) {
                continue;
            }
            final GregorianCalendar gc = mDayNumberList.get(i);
            boolean isSameDate = mGregorianCalendarTmp.get(Calendar.YEAR) == gc.get(Calendar.YEAR)
                    && mGregorianCalendarTmp.get(Calendar.MONTH) == gc.get(Calendar.MONTH)
                    && mGregorianCalendarTmp.get(Calendar.DATE) == gc.get(Calendar.DATE);
            // Today is highlighted only on the page numbered 6000, so the same date on another
            // page stays plain.
            isSameDate = isSameDate && oldNum==6000;
            int deftextColor;
            if (MyApplication.isDarkMode) {
                int weekday = gc.get(GregorianCalendar.DAY_OF_WEEK);
                // A cell counts as in the month when its index is at least mDaysOfLastMonth and at
                // most size - 1 - showMaxNumber. In-month weekdays get full white; in-month
                // Saturdays and Sundays and every outside cell get the 38 percent alpha white.
                if (i >= mDaysOfLastMonth
                        && (i >= mMonthTV.size() || i <= (mMonthTV.size() - 1 - showMaxNumber))) {
                    if(weekday!=Calendar.SUNDAY && weekday!=Calendar.SATURDAY){
                        deftextColor = context.getResources().getColor(R.color.white);
                    }else{
                        deftextColor = context.getResources().getColor(R.color.white_alpha_38);
                    }
                } else {// disabled
                    deftextColor = context.getResources().getColor(R.color.white_alpha_38);
                }
            }else{
                int weekday = gc.get(GregorianCalendar.DAY_OF_WEEK);
                if (i >= mDaysOfLastMonth
                        && (i >= mMonthTV.size() || i <= (mMonthTV.size() - 1 - showMaxNumber))) {
                    if(weekday!=Calendar.SUNDAY && weekday!=Calendar.SATURDAY){
                        deftextColor = context.getResources().getColor(R.color.black_21);
                    }else{
                        deftextColor = context.getResources().getColor(R.color.black_alpha_38);
                    }
                } else {// disabled
                    deftextColor = context.getResources().getColor(R.color.black_alpha_38);
                }
            }
            // Today's cell overrides the computed colour with a translucent background and orange
            // text. Every other cell gets a transparent background, which also clears a highlight
            // left by an earlier paint.
            if(isSameDate){
                linearLayout.setBackgroundColor(Color.argb(89,183,163,255));
                td.setTextColor(Color.rgb(244,154,25));
            }else {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                td.setTextColor(deftextColor);
            }
            td.setText(Utils.formatNumString(context,mDayNumberList.get(i).get(GregorianCalendar.DATE)));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a tap whose last recorded touch lay within the top 20dp of the cell
                    // opens the day view, and only if the activity supplied the interface. The
                    // position comes from onTouch, which runs before the click is delivered.
                    if(touchdownY<Utils.dip2px(context,20) && changeFragmentInterface!=null){
                        changeFragmentInterface.toDayFragment(gc);
                    }
                }
            });
            // This object records the touch position; because onTouch returns false, the click and
            // long click still fire.
            linearLayout.setOnTouchListener(this);
            // Returns true, so a long press does not also trigger the click listener.
            linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    GregorianCalendar currentCal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                    GregorianCalendar addCal = (GregorianCalendar) gc.clone();
                    // The new item's start is rounded from the current time onto the pressed day:
                    // after minute 30 it moves to the next full hour, otherwise to half past.
                    // Example: 14:45 gives 15:00 and 14:10 gives 14:30. At 23:45 hour 24 rolls
                    // over to midnight of the next day, since GregorianCalendar is lenient by
                    // default. Seconds and milliseconds keep the cell's 0 and 1.
                    if(currentCal.get(GregorianCalendar.MINUTE)>30){
                        addCal.set(GregorianCalendar.HOUR_OF_DAY,currentCal.get(GregorianCalendar.HOUR_OF_DAY)+1);
                        addCal.set(GregorianCalendar.MINUTE,0);
                    }else{
                        addCal.set(GregorianCalendar.HOUR_OF_DAY,currentCal.get(GregorianCalendar.HOUR_OF_DAY));
                        addCal.set(GregorianCalendar.MINUTE,30);
                    }
                    // The touch X is divided by a seventh of the screen width, and the result
                    // scales a seventh of the row height into a horizontal shift for the popup.
                    // Example: width 1080 gives 154, X 500 gives index 3, and a row height of 280
                    // gives 40 * 3 = 120.
                    int weekIndex = (int) (touchdownX / (mWeekWidth / 7));
                    int weekHeight = (mWeekHeight / 7) * weekIndex;
                    showAddType(addCal,td,weekHeight);
                    return true;
                }
            });
        }
    }
    /**
     * Rebuilds mDayNumberList from mStartCalendar and then groups it into week key strings; it
     * depends on mDayNumber having been set by getWeek.
     */
    private void initMonthData() {

        if (mDayNumberList != null && !mDayNumberList.isEmpty()) {
            mDayNumberList.clear();
        }
        GregorianCalendar start = (GregorianCalendar) mStartCalendar.clone();

        // Each entry is a separate clone, so changing one cell's calendar cannot move the others;
        // the time stays at 00:00:00.001 from getWeek.
        for (int index = 0; index < mDayNumber; ++index) {
            GregorianCalendar tmp = (GregorianCalendar) start.clone();
            mDayNumberList.add(tmp);
            start.add(GregorianCalendar.DATE, 1);
        }

        if(mGroups != null){
            mGroups.clear();
        }
        // Keys are formatted in gTimeZone, not the device zone, so they follow the same zone as
        // the week bounds used in getData.
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        // Only whole weeks are grouped: 35 days give five lists of seven keys, and any days past
        // the last multiple of seven would get no key.
        for(int i = 0; i < mDayNumber / 7; i++){
            ArrayList<String> strings = new ArrayList<String>();
            for(int j = 0; j < 7; j++){
                int index = i*7 + j;
                String weekStr = simpleDateFormat.format(mDayNumberList.get(index).getTime());
                strings.add(weekStr);
            }
            mGroups.add(strings);
        }

    }
    /**
     * Finds the first shown day of the month containing from and counts every cell up to the end
     * of the last shown week. As side effects it stores the month length, the leading-day count
     * and the cell total in fields.
     */
    private GregorianCalendar getWeek(GregorianCalendar from) {
        GregorianCalendar start = (GregorianCalendar) from.clone();
        int year = start.get(GregorianCalendar.YEAR);
        int month = start.get(GregorianCalendar.MONTH);
        boolean isLeap = start.isLeapYear(year);
        mDAYS_OF_SOME_MONTH = MonthHelper.getDaysOfMonth(isLeap, month);

        int weekDay2 = MonthHelper.getWeekdayOfMonth1(year, month);

        // Calendar numbers Sunday as 1, so subtracting 1 makes a Sunday start 0 and a Monday start
        // 1.
        int mFirstDayInWeek = start.getFirstDayOfWeek() - 1;
        // Leading cells are the offset of weekDay2 from the first column, wrapped by adding 7 when
        // negative. Example: weekDay2 = 0 with a Monday start (1) gives -1, which wraps to 7 - 1 =
        // 6.
        mDaysOfLastMonth = weekDay2 - mFirstDayInWeek;
        if (mDaysOfLastMonth < 0) {
            mDaysOfLastMonth = 7 - (mFirstDayInWeek - weekDay2);
        }


        int weekDay3 = MonthHelper.getWeekdayOfMonth2(year, month, mDAYS_OF_SOME_MONTH);

        // Going back mDaysOfLastMonth days from day 1 can cross into the previous month or year,
        // which add handles. The time is then cleared so every derived cell starts at the same
        // time of day.
        start.set(GregorianCalendar.DATE, 1);
        start.add(GregorianCalendar.DAY_OF_MONTH, -mDaysOfLastMonth);
        start.set(GregorianCalendar.HOUR,0);
        start.set(GregorianCalendar.HOUR_OF_DAY,0);
        start.set(GregorianCalendar.MINUTE,0);
        start.set(GregorianCalendar.SECOND,0);
        start.set(GregorianCalendar.MILLISECOND,1);

        GregorianCalendar mTodayEnd = (GregorianCalendar) start.clone();
        // Trailing-cell distance after the month's last day. Example: weekDay3 = 4 with first
        // column 0 gives 7 - 4 = 3, and the end moves 3 - 1 = 2 days past the last day. A negative
        // difference is replaced by mFirstDayInWeek - weekDay3.
        int disWeekday3 = weekDay3 - mFirstDayInWeek;
        if (disWeekday3 < 0) {
            disWeekday3 = mFirstDayInWeek - weekDay3;
        } else {
            disWeekday3 = 7 - disWeekday3;
        }
        // With leading days, the clone sits in the previous month, so one month is added before
        // jumping to the shown month's last day.
        if (mDaysOfLastMonth > 0) {
            mTodayEnd.add(GregorianCalendar.MONTH, 1);
        }
        mTodayEnd.set(GregorianCalendar.DATE, mDAYS_OF_SOME_MONTH);
        mTodayEnd.add(GregorianCalendar.DATE, disWeekday3 - 1);
        mTodayEnd.set(GregorianCalendar.HOUR_OF_DAY,23);
        mTodayEnd.set(GregorianCalendar.MINUTE,59);
        mTodayEnd.set(GregorianCalendar.SECOND,59);
        mTodayEnd.set(GregorianCalendar.MILLISECOND,999);
        int showWeekNumber = 1;

        GregorianCalendar dateIndex = (GregorianCalendar) start.clone();
        // Counts days from start to mTodayEnd inclusive by comparing the day, month and year
        // fields, so the different times of day do not matter. Example: 3 leading days, 30 month
        // days and 2 trailing days give 35.
        while (dateIndex.get(GregorianCalendar.DAY_OF_MONTH) != mTodayEnd
                .get(GregorianCalendar.DAY_OF_MONTH)
                || dateIndex.get(GregorianCalendar.MONTH) != mTodayEnd
                .get(GregorianCalendar.MONTH)
                || dateIndex.get(GregorianCalendar.YEAR) != mTodayEnd
                .get(GregorianCalendar.YEAR)) {
            dateIndex.add(GregorianCalendar.DAY_OF_MONTH, 1);
            showWeekNumber++;
        }
        mDayNumber = showWeekNumber;

        return start;
    }
    /**
     * Divides the available day area among the week rows and subtracts 20dp per row. Example: 1500
     * px over 35 / 7 = 5 rows gives 300 px minus 20dp.
     */
    private void initCalendarHeight() {
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        int sumDayHeight = Utils.getSumDayHeight(context,dm2.heightPixels, dm2.widthPixels);
        mWeekWidth = dm2.widthPixels;
        mWeekHeight = (sumDayHeight / (mDayNumber / 7)) - Utils.dip2px(context,20);

    }

    /**
     * Runs one event query for the whole grid. For each week it filters the results, adds tasks
     * and notes, turns them into per-day maps with EventDataHelper.getMonthData, and merges the
     * flag 1 result into the flag 0 result. The database and calendar queries run on the calling
     * thread; drawing follows through the message posted at the end.
     */
    public void getData() {
        gridLineX.clear();
        weekGroupIndex1.clear();
        weekGroupIndex2.clear();
        weekGroupIndex3.clear();
        weekGroupIndex4.clear();
        weekGroupIndex5.clear();
        weekGroupIndex6.clear();
        // Divider positions are read here rather than in initView, because a view's getX reflects
        // its laid-out position only after layout.
        gridLineX.add((int)line1.getX()+1);
        gridLineX.add((int)line2.getX()+1);
        gridLineX.add((int)line3.getX()+1);
        gridLineX.add((int)line4.getX()+1);
        gridLineX.add((int)line5.getX()+1);
        gridLineX.add((int)line6.getX()+1);
        gridLineX.add((int)line7.getX()+1);

        // Fresh maps on each load, so rows five and six stay empty when the grid has fewer rows
        // and mHandler never sees days from an earlier month.
        mAllData1 = new TreeMap<String, ArrayList<DOEvent>>();
        mAllData2 = new TreeMap<String, ArrayList<DOEvent>>();
        mAllData3 = new TreeMap<String, ArrayList<DOEvent>>();
        mAllData4 = new TreeMap<String, ArrayList<DOEvent>>();
        mAllData5 = new TreeMap<String, ArrayList<DOEvent>>();
        mAllData6 = new TreeMap<String, ArrayList<DOEvent>>();
        mAllData1.clear();
        mAllData2.clear();
        mAllData3.clear();
        mAllData4.clear();
        mAllData5.clear();
        mAllData6.clear();

        // The query spans from the first cell's start to 23:59:59.999 on the last cell's day.
        GregorianCalendar start = (GregorianCalendar)mDayNumberList.get(0).clone();
        GregorianCalendar end = (GregorianCalendar) mDayNumberList.get(mDayNumberList.size()-1).clone();
        end.set(GregorianCalendar.HOUR,11);
        end.set(GregorianCalendar.HOUR_OF_DAY,23);
        end.set(GregorianCalendar.MINUTE,59);
        end.set(GregorianCalendar.SECOND,59);
        end.set(GregorianCalendar.MILLISECOND,999);
        // The empty string and gFirstDay are passed through unchanged to CalendarHelper.
        ArrayList<DOEvent> monthEvents = new CalendarHelper().getAllEventsList(context,start.getTimeInMillis(),end.getTimeInMillis(), "" ,gFirstDay);

        GregorianCalendar weekBegin = getWeekStart(0);
        GregorianCalendar weekEnd = getWeekEnd(6);
        ArrayList<DOEvent> weekEvents = new ArrayList<>();
        getWeekData(weekEvents,monthEvents,weekBegin,weekEnd);
        // Each row calls getMonthData twice on the same week list, with 0 and with 1.
        // addNonAllDayData then appends the second map's items to the first map's day lists.
        mAllData1 = mDataHelper.getMonthData(0, weekEvents, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        TreeMap<String, ArrayList<DOEvent>> weekData= mDataHelper.getMonthData(1, weekEvents, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        addNonAllDayData(mGroups.get(0),mAllData1,weekData);

        weekBegin = getWeekStart(7);
        weekEnd =  getWeekEnd(13);
        ArrayList<DOEvent>  weekEvents2 = new ArrayList<>();
        getWeekData(weekEvents2,monthEvents,weekBegin,weekEnd);
        mAllData2 = mDataHelper.getMonthData(0, weekEvents2, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        TreeMap<String, ArrayList<DOEvent>> weekData2= mDataHelper.getMonthData(1, weekEvents2, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        addNonAllDayData(mGroups.get(1),mAllData2,weekData2);


        weekBegin = getWeekStart(14);
        weekEnd =  getWeekEnd(20);
        weekBegin.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        weekEnd.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        weekEnd.set(GregorianCalendar.HOUR,11);
        weekEnd.set(GregorianCalendar.HOUR_OF_DAY,23);
        weekEnd.set(GregorianCalendar.MINUTE,59);
        weekEnd.set(GregorianCalendar.MILLISECOND,999);
        ArrayList<DOEvent>  weekEvents3 = new ArrayList<>();
        getWeekData(weekEvents3,monthEvents,weekBegin,weekEnd);
        mAllData3 = mDataHelper.getMonthData(0, weekEvents3, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        TreeMap<String, ArrayList<DOEvent>> weekData3= mDataHelper.getMonthData(1, weekEvents3, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        addNonAllDayData(mGroups.get(2),mAllData3,weekData3);

        weekBegin = getWeekStart(21);
        weekEnd =  getWeekEnd(27);
        ArrayList<DOEvent>  weekEvents4 = new ArrayList<>();
        getWeekData(weekEvents4,monthEvents,weekBegin,weekEnd);
        mAllData4 = mDataHelper.getMonthData(0, weekEvents4, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        TreeMap<String, ArrayList<DOEvent>> weekData4= mDataHelper.getMonthData(1, weekEvents4, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
        addNonAllDayData(mGroups.get(3),mAllData4,weekData4);


        // Rows five and six are filled only when the grid has them, matching the cells bound in
        // initView.
        if (mDayNumber > 28) {
            weekBegin = getWeekStart(28);
            weekEnd =  getWeekEnd(34);
            ArrayList<DOEvent>  weekEvents5 = new ArrayList<>();
            getWeekData(weekEvents5,monthEvents,weekBegin,weekEnd);
            mAllData5 = mDataHelper.getMonthData(0, weekEvents5, weekBegin, weekEnd,TimeZone.getTimeZone(gTimeZone));
            TreeMap<String, ArrayList<DOEvent>> weekData5= mDataHelper.getMonthData(1, weekEvents5, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
            addNonAllDayData(mGroups.get(4),mAllData5,weekData5);
        }
        if (mDayNumber > 35) {
            weekBegin = getWeekStart(35);
            weekEnd =  getWeekEnd(41);
            ArrayList<DOEvent>  weekEvents6 = new ArrayList<>();
            getWeekData(weekEvents6,monthEvents,weekBegin,weekEnd);
            mAllData6 = mDataHelper.getMonthData(0, weekEvents6, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
            TreeMap<String, ArrayList<DOEvent>> weekData6= mDataHelper.getMonthData(1,weekEvents6, weekBegin, weekEnd, TimeZone.getTimeZone(gTimeZone));
            addNonAllDayData(mGroups.get(5),mAllData6,weekData6);
        }


        // Drawing is handed to mHandler; the message is dropped there unless this page is the
        // current one.
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Returns a clone of a cell's day moved into gTimeZone, leaving the list entry unchanged.
     */
    private GregorianCalendar getWeekStart(int index){
        GregorianCalendar start = (GregorianCalendar)mDayNumberList.get(index).clone();
        start.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        return start;
    }
    /**
     * Returns a clone set to 23:59 with 999 ms in gTimeZone. The seconds keep the list entry's
     * value, 0, unlike the grid end in getData, which sets them to 59.
     */
    private GregorianCalendar getWeekEnd(int index){
        GregorianCalendar end = (GregorianCalendar)mDayNumberList.get(index).clone();
        end.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        end.set(GregorianCalendar.HOUR,11);
        end.set(GregorianCalendar.HOUR_OF_DAY,23);
        end.set(GregorianCalendar.MINUTE,59);
        end.set(GregorianCalendar.MILLISECOND,999);
        return end;
    }
    /**
     * Appends to newEvents every copied event that overlaps the week. It then adds the week's
     * tasks and notes as extra DOEvent items when their tabs are shown.
     */
    private void getWeekData(ArrayList<DOEvent> newEvents, ArrayList<DOEvent> monthEvents,
                             GregorianCalendar start, GregorianCalendar end){
        for (int i = 0; i < monthEvents.size(); i++) {
            DOEvent element = monthEvents.get(i);
            DOEvent copyEvent = getCopyEvent(element);
            // Keeps an event when it begins before the week end and ends after the week start. An
            // event ending exactly at the week's first instant is left out, while one spanning the
            // whole week is kept.
            if(copyEvent.getBegin()<end.getTimeInMillis() && copyEvent.getEnd()> start.getTimeInMillis()){
                newEvents.add(copyEvent);
            }
        }
        // Tasks and notes are looked up by the first ten characters of the week start's formatted
        // time in gTimeZone.
        String weekBegin = dateTrans.getStringTime(start.getTimeInMillis(),gTimeZone).substring(0, 10);
        // Keys "1" and "2" control tasks and notes. Both must be present, because the Boolean
        // values are unboxed in the if tests.
        Map<String,Boolean> stringBooleanMap = CustomizeTabBarHelper.getShowState(context);
        if(stringBooleanMap.get("1")){
            ArrayList<Tasksdao> weekTasks = db.getWeekTasksNew(weekBegin, showCompleted,userID);
            for (int i = 0; i < weekTasks.size(); i++) {
                DOEvent event = new DOEvent();
                Tasksdao getKey = weekTasks.get(i);
                String dateNew = getKey.getKeyString();
                event.setAllDay(0);
                // Begin and end come from the item's key string with two fixed suffixes, converted
                // by DateTrans using the current settings.
                event.setBegin(dateTrans.getMillSecond(dateNew + "-01-01",doSetting));
                event.setEnd(dateTrans.getMillSecond(dateNew + "-02-01",doSetting));
                // Only entries of type 1 receive the task fields; entries of other types are still
                // added, carrying just the times and the all-day flag.
                if (getKey.getIsType() == 1) {
                    event.isTask(1);
                    event.setTaskStatus(getKey.getTpStatus());
                    event.setTaskPriority(getKey.getTpPriority());
                    event.setTaskProject(getKey.getTpIsProject());
                    event.setTaskLocalPk(getKey.getTpLocalPK());
                    event.setTaskLocalFk(getKey.getTpLocalFK());
                    event.setTpAlert(getKey.getTpAlert());
                    event.setTpNote(getKey.getTpNote());
                    // Projects show their sub-task count in the title, for example "Plan(3)"; a
                    // status of 4 forces the count to 0.
                    if(getKey.getTpIsProject() == 1){
                        int subTasksNum = db.getAllProjectTasksByYear(getKey.getTpLocalPK(), 0).size();
                        if(getKey.getTpStatus() == 4){
                            subTasksNum = 0;
                        }

                        event.setTitle(getKey.getTpTitle() +"(" +subTasksNum+")");
                    }else {
                        event.setTitle(getKey.getTpTitle());
                    }
                    event.setSub_tasks(getKey.getSub_tasks());
                }
                newEvents.add(event);
            }
        }
        // Notes are added the same way as tasks, marked with setNote(1) and carrying the note's
        // key, title and content.
        if(stringBooleanMap.get("2")){
            ArrayList<Notesdao> weekNotes = db.getWeekNotes(weekBegin,userID);
            for (int i = 0; i < weekNotes.size(); i++) {
                DOEvent event = new DOEvent();
                event.setAllDay(0);
                String dateNew = weekNotes.get(i).getKeyString();
                event.setBegin(dateTrans.getMillSecond(dateNew + "-01-01",doSetting));
                event.setEnd(dateTrans.getMillSecond(dateNew + "-02-01",doSetting));

                event.setNote(1);
                event.setNoteLocalPk(weekNotes.get(i).getLocalPK());
                event.setTitle(weekNotes.get(i).getTitle());
                event.setDescription(weekNotes.get(i).getContent());
                newEvents.add(event);
            }
        }

    }
    /**
     * Builds a new DOEvent marked as an event and copies the listed fields, so each week works on
     * its own objects. Fields not listed keep DOEvent's defaults.
     */
    private DOEvent getCopyEvent(DOEvent element) {
        DOEvent copyEvent = new DOEvent();
        copyEvent.setEvent(1);
        copyEvent.setEvent_id(element.getEvent_id());
        copyEvent.setCalendar_id(element.getCalendar_id());
        copyEvent.setOrganizer(element.getOrganizer());
        copyEvent.setTitle(element.getTitle());
        copyEvent.setEventLocation(element.getEventLocation());
        copyEvent.setDescription(element.getDescription());
        copyEvent.setEventColor(element.getEventColor());
        copyEvent.setDtStart(element.getDtStart());
        copyEvent.setDtEnd(element.getDtEnd());
        copyEvent.setEventTimezone(element.getEventTimezone());
        copyEvent.setDuration(element.getDuration());
        copyEvent.setAllDay(element.getAllDay());
        copyEvent.set_sync_id(element.get_sync_id());
        copyEvent.setRrule(element.getRrule());
        copyEvent.setAccessLevel(element.getAccessLevel());
        copyEvent.setAvailability(element.getAvailability());
        copyEvent.setGuestsCanModify(element.getGuestsCanModify());
        copyEvent.setGuestsCanInviteOthers(element.getGuestsCanInviteOthers());
        copyEvent.setGuestsCanSeeGuests(element.getGuestsCanSeeGuests());
        copyEvent.setHasAlarm(element.getHasAlarm());
        copyEvent.setHasAttendeeData(element.getHasAttendeeData());
        copyEvent.setCalendar_color(element.getCalendar_color());
        copyEvent.setCalendar_displayName(element.getCalendar_displayName());
        copyEvent.setOwnerAccount(element.getOwnerAccount());
        copyEvent.setAccount_name(element.getAccount_name());
        copyEvent.setCanOrganizerRespond(element.getCanOrganizerRespond());
        copyEvent.setCalendar_access_level(element.getCalendar_access_level());
        copyEvent.setOriginal_sync_id(element.getOriginal_sync_id());
        copyEvent.setStatus(element.getStatus());
        copyEvent.setBegin(element.getBegin());
        copyEvent.setEnd(element.getEnd());
        copyEvent.setCountIndex(element.getCountIndex());
        return copyEvent;
    }

    /**
     * Created with the Looper of the thread that constructs this object, so drawing runs on that
     * thread after getData posts message 1.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message arg0) {
            // Stale pages drop the message: only a grid whose oldNum equals MyApplication.oldNum
            // draws.
            if (arg0.what==1 && oldNum==MyApplication.oldNum) {

                // All six layers are cleared even when fewer rows are drawn, so a shorter month
                // leaves no old events in rows five and six.
                eventLayer1.removeAllViews();
                eventLayer2.removeAllViews();
                eventLayer3.removeAllViews();
                eventLayer4.removeAllViews();
                eventLayer5.removeAllViews();
                eventLayer6.removeAllViews();

                // Despite the names, each endN is the row's first day and each startN is the row's
                // last day at 23:59. getDataView receives them in that order.
                final GregorianCalendar end0 = (GregorianCalendar)mDayNumberList.get(0).clone();
                final GregorianCalendar start0 = (GregorianCalendar)mDayNumberList.get(6).clone();
                start0.set(GregorianCalendar.HOUR,11);
                start0.set(GregorianCalendar.HOUR_OF_DAY,23);
                start0.set(GregorianCalendar.MINUTE,59);
                start0.set(GregorianCalendar.MILLISECOND,999);

                final GregorianCalendar end1 = (GregorianCalendar)mDayNumberList.get(7).clone();
                final GregorianCalendar start1 = (GregorianCalendar)mDayNumberList.get(13).clone();
                start1.set(GregorianCalendar.HOUR,11);
                start1.set(GregorianCalendar.HOUR_OF_DAY,23);
                start1.set(GregorianCalendar.MINUTE,59);
                start1.set(GregorianCalendar.MILLISECOND,999);

                final GregorianCalendar end2 = (GregorianCalendar)mDayNumberList.get(14).clone();
                final GregorianCalendar start2 = (GregorianCalendar)mDayNumberList.get(20).clone();
                start2.set(GregorianCalendar.HOUR,11);
                start2.set(GregorianCalendar.HOUR_OF_DAY,23);
                start2.set(GregorianCalendar.MINUTE,59);
                start2.set(GregorianCalendar.MILLISECOND,999);

                final GregorianCalendar end3 = (GregorianCalendar)mDayNumberList.get(21).clone();
                final GregorianCalendar start3 = (GregorianCalendar)mDayNumberList.get(27).clone();
                start3.set(GregorianCalendar.HOUR,11);
                start3.set(GregorianCalendar.HOUR_OF_DAY,23);
                start3.set(GregorianCalendar.MINUTE,59);
                start3.set(GregorianCalendar.MILLISECOND,999);

                // Column widths come from the first row's day views and are reused for every row.
                ArrayList<Integer> weekWidths = new ArrayList<Integer>();
                weekWidths.add(firstWeekDate1.getWidth());
                weekWidths.add(firstWeekDate2.getWidth());
                weekWidths.add(firstWeekDate3.getWidth());
                weekWidths.add(firstWeekDate4.getWidth());
                weekWidths.add(firstWeekDate5.getWidth());
                weekWidths.add(firstWeekDate6.getWidth());
                weekWidths.add(firstWeekDate7.getWidth());
                mDataHelper.getDataView(eventLayer1,  weekWidths, gridLineX,  weekGroupIndex1, mGroups.get(0), mAllData1,
                        end0,start0, TimeZone.getTimeZone(gTimeZone));
                mDataHelper.getDataView(eventLayer2,  weekWidths, gridLineX,  weekGroupIndex2, mGroups.get(1), mAllData2,
                        end1,start1, TimeZone.getTimeZone(gTimeZone));
                mDataHelper.getDataView(eventLayer3,  weekWidths, gridLineX,  weekGroupIndex3, mGroups.get(2), mAllData3,
                        end2,start2, TimeZone.getTimeZone(gTimeZone));
                mDataHelper.getDataView(eventLayer4,  weekWidths, gridLineX,  weekGroupIndex4, mGroups.get(3), mAllData4,
                        end3,start3, TimeZone.getTimeZone(gTimeZone));

                // Six rows draw both rows five and six; five rows draw only row five.
                if (mDayNumber > 35) {
                    final GregorianCalendar end4 = (GregorianCalendar)mDayNumberList.get(28).clone();
                    final GregorianCalendar start4 = (GregorianCalendar)mDayNumberList.get(34).clone();
                    start4.set(GregorianCalendar.HOUR,11);
                    start4.set(GregorianCalendar.HOUR_OF_DAY,23);
                    start4.set(GregorianCalendar.MINUTE,59);
                    start4.set(GregorianCalendar.MILLISECOND,999);
                    final GregorianCalendar end5 = (GregorianCalendar)mDayNumberList.get(35).clone();
                    final GregorianCalendar start5 = (GregorianCalendar)mDayNumberList.get(41).clone();
                    start5.set(GregorianCalendar.HOUR,11);
                    start5.set(GregorianCalendar.HOUR_OF_DAY,23);
                    start5.set(GregorianCalendar.MINUTE,59);
                    start5.set(GregorianCalendar.MILLISECOND,999);
                    mDataHelper.getDataView(eventLayer5,  weekWidths, gridLineX,  weekGroupIndex5, mGroups.get(4), mAllData5,
                            end4 ,start4, TimeZone.getTimeZone(gTimeZone));
                    mDataHelper.getDataView(eventLayer6,  weekWidths, gridLineX,  weekGroupIndex6, mGroups.get(5), mAllData6,
                            end5 ,start5, TimeZone.getTimeZone(gTimeZone));
                } else if (mDayNumber > 28) {
                    final GregorianCalendar end4 = (GregorianCalendar)mDayNumberList.get(28).clone();
                    final GregorianCalendar start4 = (GregorianCalendar)mDayNumberList.get(34).clone();
                    start4.set(GregorianCalendar.HOUR,11);
                    start4.set(GregorianCalendar.HOUR_OF_DAY,23);
                    start4.set(GregorianCalendar.MINUTE,59);
                    start4.set(GregorianCalendar.MILLISECOND,999);
                    mDataHelper.getDataView(eventLayer5,  weekWidths, gridLineX,  weekGroupIndex5, mGroups.get(4), mAllData5,
                            end4 ,start4, TimeZone.getTimeZone(gTimeZone));
                }
            }
            return true;
        }
    });
    /**
     * For each day key of the week, a day missing from the first map takes the second map's list
     * as is. Otherwise the second list's items are appended to the first map's list in place.
     * Example: {d1:[A]} and {d1:[B], d2:[C]} give d1:[A,B], d2:[C], and null for the other five
     * keys.
     */
    private void addNonAllDayData(ArrayList<String> mGroups1, TreeMap<String, ArrayList<DOEvent>> mAllData1, TreeMap<String, ArrayList<DOEvent>> weekData) {
        for (String key : mGroups1){
            ArrayList<DOEvent> list = null;
            if(!mAllData1.containsKey(key)) {
                list = weekData.get(key);
            }else{
                list = mAllData1.get(key);
                ArrayList<DOEvent> eventslist = weekData.get(key);
                if(eventslist!=null && !eventslist.isEmpty()) {
                    for (DOEvent event : eventslist) {
                        list.add(event);
                    }
                }
            }
            // Every key of the week is written back, so the first map ends up with all seven days,
            // even those with a null list.
            mAllData1.put(key,list);
        }
    }

    /**
     * Reloads events for the same grid days; the grid itself is not rebuilt.
     */
    @Override
    public void viewRefresh() {
        getData();
    }

    /**
     * Copies the new settings and reloads. Only the queries and later time-zone calculations
     * change; the day list and week keys built in the constructor stay as they were. A null
     * argument keeps the old values but still sets doSetting to null, which DateTrans then
     * receives during the reload.
     */
    public void refreshView(Settingsdao setdao) {
        doSetting = setdao;
        if(setdao!=null){
            gTimeZone  = setdao.getgTimeZone();
            gFirstDay = doSetting.getgFirstDay();
            showCompleted = doSetting.gettShowCompleted();
            eDefaultCalendarID = doSetting.geteDefaultCalendarID();
        }
        viewRefresh();
    }

    /**
     * Records the position of every touch event on a cell, including moves, and returns false so
     * the cell's own click handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        touchdownX = event.getX();
        touchdownY = event.getY();

        return false;
    }
    /**
     * With both task and note tabs hidden, it opens the event editor directly. Otherwise it shows
     * a popup with an event row plus one row per shown tab, and each row opens its editor for
     * clickTmp.
     */
    private void showAddType(final GregorianCalendar clickTmp, final TextView anchor, final int weekHeight) {
        Map<String,Boolean> stringBooleanMap = CustomizeTabBarHelper.getShowState(context);
        if (!stringBooleanMap.get("1") && !stringBooleanMap.get("2")) {
            // The event editor opens only when getShowCalendars returns at least one calendar;
            // otherwise a dialog is shown instead.
            if (new CalendarHelper().getShowCalendars(context,500).size() > 0) {
                // The bundle carries update 0, allday 0, an empty title, the rounded start and the
                // default calendar id as an int; the popup's event row builds the same bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("update", 0);
                bundle.putInt("allday", 0);
                bundle.putString("title", "");
                bundle.putSerializable("calendar", clickTmp);
                bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                Intent intent1 = new Intent(context, EventView.class);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
            } else {
                Utils.isNoCalendarDialog(context);
            }
        } else {
            int count = 0;
            int dynamic_count = 0;
            boolean isshow_task = false;
            boolean isshow_note = false;
            if(stringBooleanMap.get("1")){
                isshow_task = true;
                dynamic_count++;
            }
            if (stringBooleanMap.get("2")){
                isshow_note = true;
                dynamic_count++;
            }
            // The row count includes the event row, which is always present, and sizes the
            // horizontal offset below.
            count = dynamic_count + 1;
            popup_view = View.inflate(context, R.layout.dialog_add_type, null);
            popupWindow = new PopupWindow(popup_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);   //设置外部可以被点击
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置PopupWindow的背景是透明

            // The popup is shifted left by weekHeight plus 27dp per row and up by 98dp. Example:
            // three rows give 54 * 3 / 2 = 81dp.
            popupWindow.showAsDropDown(anchor, -(weekHeight + Utils.dip2px(context,(float) (54 * count/2.0))), -Utils.dip2px(context, 49*2));
            // Dims the activity window while the popup is up; the dismiss listener set there
            // restores it.
            popOutShadow(popupWindow);

            // The arrow can be placed only after the popup is laid out and has screen coordinates.
            // So this runs once on the first global layout and then removes itself.
            popup_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    autoAdjustArrowPos(popupWindow, popup_view, anchor);
                    popup_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            LinearLayout event_layout = popup_view.findViewById(R.id.event_layout);
            TextView event_tv = popup_view.findViewById(R.id.event_tv);
            event_tv.setTypeface(meidum_typeface);
            event_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row dismisses the popup before opening its editor, which also restores
                    // the window alpha through the dismiss listener.
                    popupWindow.dismiss();

                    if (new CalendarHelper().getShowCalendars(context,500).size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("update", 0);
                        bundle.putInt("allday", 0);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", clickTmp);
                        bundle.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                        Intent intent1 = new Intent(context, EventView.class);
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                    } else {
                        Utils.isNoCalendarDialog(context);
                    }
                }
            });
            LinearLayout task_layout = (LinearLayout)popup_view.findViewById(R.id.task_layout);
            if(isshow_task){
                task_layout.setVisibility(View.VISIBLE);
            }else {
                task_layout.setVisibility(View.GONE);
            }
            TextView task_tv = (TextView)popup_view.findViewById(R.id.task_tv);
            task_tv.setTypeface(meidum_typeface);
            // Task and note editors get the start as epoch milliseconds and update 0, and they
            // open without the calendar check used for events.
            task_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    Intent task_intent = new Intent(context, TaskView.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("startdate", clickTmp.getTimeInMillis());
                    bundle.putInt("update", 0);
                    task_intent.putExtras(bundle);
                    task_intent.setClass(context, TaskView.class);
                    context.startActivity(task_intent);
                }
            });

            LinearLayout note_layout = (LinearLayout)popup_view.findViewById(R.id.note_layout);
            if(isshow_note){
                note_layout.setVisibility(View.VISIBLE);
            }else {
                note_layout.setVisibility(View.GONE);
            }
            TextView note_tv = (TextView)popup_view.findViewById(R.id.note_tv);
            note_tv.setTypeface(meidum_typeface);
            note_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    Intent f = new Intent(context, NoteView.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("startdate", clickTmp.getTimeInMillis());
                    bundle.putInt("update", 0);
                    f.putExtras(bundle);
                    context.startActivity(f);
                }
            });

        }
    }
    /**
     * Points the popup's arrow at the anchor's centre: margin = anchor centre X - popup left -
     * half the arrow width. Example: an anchor at 300 px, 100 px wide, has its centre at 350; with
     * the popup at 200 and a 40 px arrow the margin is 350 - 200 - 20 = 130.
     */
    private void autoAdjustArrowPos(PopupWindow mPopupWindow, View  popup_view, View anchor) {
        View view_iv_up = popup_view.findViewById(R.id.arrow_up_iv);
        View view_iv_down = popup_view.findViewById(R.id.arrow_down_iv);
        updateAdjustArrowDrawable(context);
        int[] location = new int[2];
        popup_view.getLocationOnScreen(location);
        int pop_left = location[0];
        // The same location array is reused, so pop_left has to be read before this second call
        // overwrites it.
        anchor.getLocationOnScreen(location);
        int anchorCenterX = location[0] + anchor.getWidth() / 2;
        int margin = anchorCenterX - pop_left - view_iv_up.getWidth()/2;
        // The down arrow shows when the popup sits above the anchor, the up arrow otherwise; both
        // receive the same margin.
        if (mPopupWindow.isAboveAnchor()) {
            view_iv_up.setVisibility(View.INVISIBLE);
            view_iv_down.setVisibility(View.VISIBLE);
        } else {
            view_iv_up.setVisibility(View.VISIBLE);
            view_iv_down.setVisibility(View.INVISIBLE);
        }
        // Both arrows must sit in a RelativeLayout for these casts. The margins are written into
        // their existing params objects.
        RelativeLayout.LayoutParams paramup = (RelativeLayout.LayoutParams) view_iv_up.getLayoutParams();
        paramup.leftMargin = margin;
        RelativeLayout.LayoutParams paramdown = (RelativeLayout.LayoutParams) view_iv_down.getLayoutParams();
        paramdown.leftMargin = margin;
    }
    /**
     * Loads the up and down arrow drawables and tints them with the dark dialog background colour
     * in dark mode, or with white otherwise; a null drawable is skipped.
     */
    private void updateAdjustArrowDrawable(Context context) {
        Resources resources = context.getResources();
        Drawable upDrawable = ResourcesCompat.getDrawable(resources, R.drawable.arrow_up_white, null);
        Drawable downDrawable  = ResourcesCompat.getDrawable(resources, R.drawable.arrow_down_white, null);
        if (MyApplication.isDarkMode){
            if (upDrawable != null) {
                upDrawable.setColorFilter(context.getResources().getColor(R.color.dialog_background_color_dark), PorterDuff.Mode.SRC_IN);
            }
            if (downDrawable != null) {
                downDrawable.setColorFilter(context.getResources().getColor(R.color.dialog_background_color_dark), PorterDuff.Mode.SRC_IN);
            }
        }else{
            if (upDrawable != null) {
                upDrawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            if (downDrawable != null) {
                downDrawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }
    /**
     * Drops the activity window's alpha to 0.76 while the popup is shown and sets it back to 1 on
     * dismiss. FLAG_DIM_BEHIND is added in both places and not cleared here.
     */
    private void popOutShadow(PopupWindow popup) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.76f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(params);
            }
        });
    }
}

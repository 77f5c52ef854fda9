/*
 * Builds and fills a six-row, seven-column month grid for the month held in gc, with one
 * RelativeLayout cell per slot. The constructor reads the settings and the font-size preference,
 * binds the 42 cells, records today's date in the configured time zone, and then starts a worker
 * thread that runs mRunnable2. That worker fills dayNumber with the grid's date strings and
 * computes pixel sizes. When isAlive is true it also loads events, tasks and notes into three
 * date-keyed maps. It then messages mHandler2, which calls addMonthView to place a MobCalendarTv
 * or MobCalendarDayTv in every cell. Loading and drawing share the instance monitor, and
 * viewRefresh and refreshView rerun the same worker path.
 */
package com.obrevio.planner.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.adapter.AddNewAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.MobCalendarDayTv;
import com.obrevio.planner.view.MobCalendarTv;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class AddMonthView implements ViewRefresh {
    /**
     * Length of the displayed month in days, set by getCalendar before getWeek reads it.
     */
    private int daysOfMonth;
    /**
     * After getCalendar, holds the number of blank leading slots before day 1: the first day's
     * weekday shifted so that gFirstDay becomes column 0.
     */
    private int dayOfWeek;
    private Activity context;
    private DateTrans dateTrans;
    private GregorianCalendar gc;
    private Settingsdao doSetting;
    private boolean isAlive;
    /**
     * Today in gTimeZone, in the same "yyyy-MM-dd" form as the dayNumber entries, so getDaySub can
     * measure each cell's distance from today.
     */
    private String nowDate;
    /**
     * Last non-blank date written into dayNumber by getWeek. getData uses it as the inclusive end
     * of every query, so getWeek must run before getData.
     */
    private String endDate;
    private String gTimeZone = Time.getCurrentTimezone();
    /**
     * Hour bounds passed to AddNewAdapter; eHourStart also sets the hour of a timed event created
     * from the long-press list. These defaults stay when no Settingsdao is given.
     */
    private int eHourStart = 0;
    private int eHourEnd = 24;
    /**
     * Parsed with Integer.parseInt into the "setting" extra whenever EventView is opened from the
     * long-press list.
     */
    private String eDefaultCalendarID = "-1";
    private int gFirstDay = 0;
    /**
     * Events keyed by "yyyy-MM-dd". A multi-day event is stored under every date it covers, at
     * most once per date.
     */
    private TreeMap<String, ArrayList<DOEvent>> mAllData1;
    private TreeMap<String, ArrayList<Tasksdao>> allTaskMap;
    private TreeMap<String, ArrayList<Notesdao>> allNoteMap;
    private ChangeFragmentInterface changeFragmentInterface;
    /**
     * Date string for each grid slot, or "0000-00-00" for a blank slot. Slot num (1-based) is read
     * at index num - 1.
     */
    private String[] dayNumber;
    private PlannerDb db;
    private String userID;
    /**
     * Pixel sizes for 1, 9 and 16 dp. They are computed on the worker before the handler message
     * is sent, so they are set by the time addDayView reads them.
     */
    private int dip1;
    private int dip9;
    private int dip16;
    /**
     * Font-size preference: 0 selects 14 dp, 2 selects 18 dp, and any other value keeps 16 dp.
     */
    private int fontSize;
    /**
     * Value compared against MyApplication.oldNum. While the two differ, getData loads nothing,
     * and with isAlive true the grid is not redrawn.
     */
    private int oldNum;
    private Typeface typeface;
    /**
     * Cells are named by row digit, then column digit. addMonthView gives the cell in row r,
     * column c the slot number (r - 1) * 7 + c, so month11tv is slot 1 and month67tv is slot 42.
     */
    private RelativeLayout month11tv,month12tv,month13tv,month14tv,month15tv,month16tv,month17tv;
    private RelativeLayout
            month21tv,month22tv,month23tv,month24tv,month25tv,month26tv,month27tv;
    private RelativeLayout
            month31tv,month32tv,month33tv,month34tv,month35tv,month36tv,month37tv;

    private RelativeLayout
            month41tv,month42tv,month43tv,month44tv,month45tv,month46tv,month47tv;

    private RelativeLayout
            month51tv,month52tv,month53tv,month54tv,month55tv,month56tv,month57tv;

    private RelativeLayout
            month61tv,month62tv,month63tv,month64tv,month65tv,month66tv,month67tv;


    public AddMonthView(Activity context, View view, GregorianCalendar gc,
                        Settingsdao doSetting, boolean isAlive, String userID, Typeface typeface, int oldNum) {
        this.context = context;
        // The activity must implement ChangeFragmentInterface; otherwise this cast throws
        // ClassCastException and construction fails.
        this.changeFragmentInterface = (ChangeFragmentInterface) context;
        this.typeface = typeface;
        dateTrans = new DateTrans(this.context);
        this.doSetting = doSetting;
        this.isAlive = isAlive;
        this.userID = userID;
        this.db = PlannerDb.getInstance(this.context);
        this.oldNum = oldNum;

        this.gc = gc;
        // With a null Settingsdao the field defaults are kept: device time zone, hours 0 to 24,
        // calendar ID "-1" and first weekday 0.
        if (doSetting != null){
            gTimeZone = doSetting.getgTimeZone();
            eHourStart = doSetting.geteHourStart();
            eHourEnd = doSetting.geteHourEnd();
            eDefaultCalendarID = doSetting.geteDefaultCalendarID();
            gFirstDay = doSetting.getgFirstDay();
        }
        // Reads "setting_font_size" from the file named after the package plus "_preferences". The
        // default of 1 means the 16 dp size.
        fontSize = this.context.getSharedPreferences(
                this.context.getPackageName() + "_preferences",Context.MODE_PRIVATE).getInt("setting_font_size", 1);

        // The new style allocates 84 slots and getWeek fills all of them. addMonthView binds only
        // the first 42 to cells, while the whole array is handed to each MobCalendarTv.
        if (MyApplication.isUseNewStyle){
            dayNumber = new String[7 * 12];
        }else {
            dayNumber = new String[7 * 6];
        }
        // Cells must be bound before initData starts the worker, because the worker's handler
        // message leads to addDayView reading these fields.
        initView(view);

        //以下是为了nowdate的格式和控件中当前天的格式匹配,获得当前时间
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        nowDate = year + "-" + dateTrans.changeDate(month) + "-"
                + dateTrans.changeDate(day);

        // The maps exist before initData, so the worker's getData can clear and fill them.
        mAllData1 = new TreeMap<String, ArrayList<DOEvent>>();
        allTaskMap = new TreeMap<String, ArrayList<Tasksdao>>();
        allNoteMap = new TreeMap<String, ArrayList<Notesdao>>();
        initData();
    }
    /**
     * Paints the root with the app background color and looks up the 42 cells. A cell whose id is
     * not found stays null, and addDayView skips null cells.
     */
    private void initView(View view){
        view.setBackgroundColor(Utils.getBackgroundColor(context));
        month11tv = (RelativeLayout) view.findViewById(R.id.heng11_tv);
        month12tv = (RelativeLayout) view.findViewById(R.id.heng12_tv);
        month13tv = (RelativeLayout) view.findViewById(R.id.heng13_tv);
        month14tv = (RelativeLayout) view.findViewById(R.id.heng14_tv);
        month15tv = (RelativeLayout) view.findViewById(R.id.heng15_tv);
        month16tv = (RelativeLayout) view.findViewById(R.id.heng16_tv);
        month17tv = (RelativeLayout) view.findViewById(R.id.heng17_tv);

        month21tv = (RelativeLayout) view.findViewById(R.id.heng21_tv);
        month22tv = (RelativeLayout) view.findViewById(R.id.heng22_tv);
        month23tv = (RelativeLayout) view.findViewById(R.id.heng23_tv);
        month24tv = (RelativeLayout) view.findViewById(R.id.heng24_tv);
        month25tv = (RelativeLayout) view.findViewById(R.id.heng25_tv);
        month26tv = (RelativeLayout) view.findViewById(R.id.heng26_tv);
        month27tv = (RelativeLayout) view.findViewById(R.id.heng27_tv);

        month31tv = (RelativeLayout) view.findViewById(R.id.heng31_tv);
        month32tv = (RelativeLayout) view.findViewById(R.id.heng32_tv);
        month33tv = (RelativeLayout) view.findViewById(R.id.heng33_tv);
        month34tv = (RelativeLayout) view.findViewById(R.id.heng34_tv);
        month35tv = (RelativeLayout) view.findViewById(R.id.heng35_tv);
        month36tv = (RelativeLayout) view.findViewById(R.id.heng36_tv);
        month37tv = (RelativeLayout) view.findViewById(R.id.heng37_tv);

        month41tv = (RelativeLayout) view.findViewById(R.id.heng41_tv);
        month42tv = (RelativeLayout) view.findViewById(R.id.heng42_tv);
        month43tv = (RelativeLayout) view.findViewById(R.id.heng43_tv);
        month44tv = (RelativeLayout) view.findViewById(R.id.heng44_tv);
        month45tv = (RelativeLayout) view.findViewById(R.id.heng45_tv);
        month46tv = (RelativeLayout) view.findViewById(R.id.heng46_tv);
        month47tv = (RelativeLayout) view.findViewById(R.id.heng47_tv);

        month51tv = (RelativeLayout) view.findViewById(R.id.heng51_tv);
        month52tv = (RelativeLayout) view.findViewById(R.id.heng52_tv);
        month53tv = (RelativeLayout) view.findViewById(R.id.heng53_tv);
        month54tv = (RelativeLayout) view.findViewById(R.id.heng54_tv);
        month55tv = (RelativeLayout) view.findViewById(R.id.heng55_tv);
        month56tv = (RelativeLayout) view.findViewById(R.id.heng56_tv);
        month57tv = (RelativeLayout) view.findViewById(R.id.heng57_tv);

        month61tv = (RelativeLayout) view.findViewById(R.id.heng61_tv);
        month62tv = (RelativeLayout) view.findViewById(R.id.heng62_tv);
        month63tv = (RelativeLayout) view.findViewById(R.id.heng63_tv);
        month64tv = (RelativeLayout) view.findViewById(R.id.heng64_tv);
        month65tv = (RelativeLayout) view.findViewById(R.id.heng65_tv);
        month66tv = (RelativeLayout) view.findViewById(R.id.heng66_tv);
        month67tv = (RelativeLayout) view.findViewById(R.id.heng67_tv);
    }
    /**
     * Fills the cell for one 1-based slot. With isAlive it builds a MobCalendarTv from that date's
     * events, tasks and notes, its distance from today and the chosen font size; long press opens
     * the "add new" list and a tap opens the day view. Otherwise it draws only the day number in a
     * MobCalendarDayTv and puts the tap handler on the cell. Any exception, such as an unparsable
     * date, is printed and leaves the cell as it stands.
     */
    private void addDayView(RelativeLayout monthTv, final int num) {
        if (monthTv != null) {
            try {
                if (isAlive) {
                    monthTv.removeAllViews();
                    // Each lookup gives null for a date with no items. A blank slot's "0000-00-00"
                    // key never has entries.
                    ArrayList<Tasksdao> taskList = allTaskMap.get(dayNumber[num - 1]);
                    ArrayList<Notesdao> noteList = allNoteMap.get(dayNumber[num - 1]);
                    ArrayList<DOEvent> eventList = mAllData1.get(dayNumber[num - 1]);
                    // The fixed substrings rely on "yyyy-MM-dd": year is 0–4, month 5–7 and day
                    // 8–10. A blank slot parses as year, month and day 0.
                    final int day_num = Integer.parseInt(dayNumber[num - 1].substring(8, 10));
                    int days = dateTrans.getDaySub(nowDate, dayNumber[num - 1]);
                    final int month = Integer.parseInt(dayNumber[num - 1].substring(5, 7));
                    final int year = Integer.parseInt(dayNumber[num - 1].substring(0, 4));
                    // Example: fontSize 0 gives dip2px(14) and fontSize 2 gives dip2px(18); the
                    // default of 1 keeps dip16 from the worker.
                    int fontS = dip16;
                    if (fontSize == 0) {
                        fontS = Utils.dip2px(context, 14f);
                    } else if (fontSize == 2) {
                        fontS = Utils.dip2px(context, 18f);
                    }
                    MobCalendarTv mobCalendarTv = new MobCalendarTv(context, num, day_num, eventList,
                            taskList, noteList, days, month, year, fontS, dip9, dip1,
                            typeface, dayNumber, gFirstDay, doSetting);
                    mobCalendarTv.setBackgroundColor(Utils.getBackgroundColor(context));
                    mobCalendarTv.setLayoutParams(new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT));
                    monthTv.removeAllViews();
                    monthTv.addView(mobCalendarTv);
                    mobCalendarTv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            // Blank slots ignore long press, but the listener still returns true
                            // for them.
                            if (!dayNumber[num - 1].equals("0000-00-00")) {
                                final GregorianCalendar c = new GregorianCalendar(
                                        TimeZone.getTimeZone(gTimeZone));
                                // Calendar months are zero-based, hence the - 1. Only the date
                                // changes; c keeps the current time of day.
                                c.set(Integer.parseInt(dayNumber[num - 1].substring(0, 4)),
                                        Integer.parseInt(dayNumber[num - 1].substring(5, 7)) - 1,
                                        Integer.parseInt(dayNumber[num - 1].substring(8, 10)));
                                c.set(Calendar.HOUR_OF_DAY,
                                        c.get(Calendar.HOUR_OF_DAY));
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater factory = context.getLayoutInflater();
                                View adView = factory.inflate(R.layout.addnew, null);
                                AddNewAdapter addNewAdapter = new AddNewAdapter(context,
                                        eHourStart, eHourEnd, true);
                                ListView listView = (ListView) adView.findViewById(R.id.addnew_lv);
                                listView.setAdapter(addNewAdapter);
                                listView.setDivider(null);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // The dialog is dismissed before the chosen screen opens,
                                        // whichever row was tapped.
                                        dialog.dismiss();
                                        // Only the event rows need at least one calendar from
                                        // getShowCalendars. The task and note rows ignore the
                                        // list.
                                        ArrayList<DOCalendar> calendarList = new CalendarHelper().getShowCalendars(context, 500);

                                        // Row positions map as follows: 0 opens TaskView, 1 opens
                                        // NoteView, 2 opens an all-day EventView, and each row
                                        // from 3 onward opens a timed event at one hour of the
                                        // day, all for the long-pressed date in c.
                                        if (arg2 == 0) {
                                            intent.setClass(context, TaskView.class);
                                            // The task and note screens receive the date in
                                            // milliseconds with update set to 0, so they keep the
                                            // current time of day carried by c.
                                            bundle.putLong("startdate", c.getTimeInMillis());
                                            bundle.putInt("update", 0);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        } else if (arg2 == 1) {
                                            intent.setClass(context, NoteView.class);
                                            bundle.putLong("startdate", c.getTimeInMillis());
                                            bundle.putInt("update", 0);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        } else if (arg2 == 2) {
                                            if (calendarList.size() > 0) {
                                                intent.setClass(context,
                                                        EventView.class);
                                                bundle.putInt("setting",
                                                        Integer.parseInt(eDefaultCalendarID));
                                                bundle.putInt("allday", 1);
                                                bundle.putString("title", "");
                                                bundle.putInt("halfHour", 0);
                                                // For the all-day row, c still holds the current
                                                // time of day; only the timed branch below zeroes
                                                // minutes and smaller fields.
                                                bundle.putSerializable("calendar", c);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            } else {
                                                Utils.isNoCalendarDialog(context);
                                            }
                                        } else {
                                            if (calendarList.size() > 0) {
                                                intent.setClass(context,
                                                        EventView.class);

                                                // Row 3 maps to eHourStart and each later row adds
                                                // one hour. Example: with eHourStart 8, row 5 gives
                                                // 8 + 5 - 3 = 10:00.
                                                c.set(Calendar.HOUR_OF_DAY,
                                                        (eHourStart + arg2) - 3);
                                                c.set(Calendar.MINUTE, 0);
                                                c.set(Calendar.SECOND, 0);
                                                c.set(Calendar.MILLISECOND, 0);
                                                bundle.putInt("setting",
                                                        Integer.parseInt(eDefaultCalendarID));
                                                bundle.putInt("allday", 0);
                                                bundle.putInt("halfHour", 0);
                                                bundle.putString("title", "");
                                                bundle.putSerializable("calendar", c);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            } else {
                                                Utils.isNoCalendarDialog(context);
                                            }
                                        }
                                    }

                                });
                                dialog.setContentView(adView);
                                dialog.show();
                            }

                            // Returning true consumes the long press, so the ordinary click
                            // listener does not also fire.
                            return true;
                        }
                    });

                    mobCalendarTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (!dayNumber[num - 1].equals("0000-00-00")) {
                                // Builds midnight of the tapped date in gTimeZone for the day
                                // view. Nothing happens for blank slots or when the interface is
                                // null.
                                GregorianCalendar tempTime = new GregorianCalendar(
                                        TimeZone.getTimeZone(gTimeZone));
                                tempTime.set(Calendar.YEAR, year);
                                tempTime.set(Calendar.MONTH, month - 1);

                                tempTime.set(Calendar.DAY_OF_MONTH, day_num);
                                tempTime.set(Calendar.HOUR_OF_DAY, 0);
                                tempTime.set(Calendar.MINUTE, 0);
                                tempTime.set(Calendar.SECOND, 0);
                                tempTime.set(Calendar.MILLISECOND, 0);

                                if (changeFragmentInterface != null) {
                                    changeFragmentInterface.toDayFragment(tempTime);
                                }
                            }
                        }
                    });
                } else {
                    // This branch reads no maps and no worker-computed sizes. It computes its own
                    // 1 dp and 16 dp values and draws just the day number.
                    final int day_num = Integer.parseInt(dayNumber[num - 1].substring(8, 10));
                    final int month = Integer.parseInt(dayNumber[num - 1].substring(5, 7));
                    final int year = Integer.parseInt(dayNumber[num - 1].substring(0, 4));

                    MobCalendarDayTv mobCalendarTv = new MobCalendarDayTv(context, day_num,
                            Utils.dip2px(context, 1f), Utils.dip2px(context, 16), typeface);
                    mobCalendarTv.setLayoutParams(new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT));
                    // The listener goes on the container cell rather than the inner view, and it
                    // is replaced each time the cell is refilled.
                    monthTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (dayNumber[num - 1].equals("0000-00-00")) return;
                            GregorianCalendar tempTime = new GregorianCalendar(
                                    TimeZone.getTimeZone(gTimeZone));
                            tempTime.set(Calendar.YEAR, year);
                            tempTime.set(Calendar.MONTH, month - 1);
                            tempTime.set(Calendar.DAY_OF_MONTH, day_num);
                            tempTime.set(Calendar.HOUR_OF_DAY, 0);
                            tempTime.set(Calendar.MINUTE, 0);
                            tempTime.set(Calendar.SECOND, 0);
                            tempTime.set(Calendar.MILLISECOND, 0);

                            if (changeFragmentInterface != null) {
                                changeFragmentInterface.toDayFragment(tempTime);
                            }
                        }
                    });
                    monthTv.removeAllViews();
                    monthTv.addView(mobCalendarTv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Starts the first load-and-draw pass off the calling thread; the cells are drawn later, when
     * mHandler2 receives the message.
     */
    private void initData() {
        new Thread(mRunnable2).start();
    }
    /**
     * Runs on the handler's thread and takes the same monitor as the worker's synchronized block.
     * It therefore waits while getCalendar and getData rewrite dayNumber and the maps, and never
     * draws from half-written data. Slots 1 to 42 are filled row by row.
     */
    private synchronized void addMonthView(){

        addDayView(month11tv,1);
        addDayView(month12tv,2);
        addDayView(month13tv,3);
        addDayView(month14tv,4);
        addDayView(month15tv,5);
        addDayView(month16tv,6);
        addDayView(month17tv,7);

        addDayView(month21tv,8);
        addDayView(month22tv,9);
        addDayView(month23tv,10);
        addDayView(month24tv,11);
        addDayView(month25tv,12);
        addDayView(month26tv,13);
        addDayView(month27tv,14);

        addDayView(month31tv,15);
        addDayView(month32tv,16);
        addDayView(month33tv,17);
        addDayView(month34tv,18);
        addDayView(month35tv,19);
        addDayView(month36tv,20);
        addDayView(month37tv,21);

        addDayView(month41tv,22);
        addDayView(month42tv,23);
        addDayView(month43tv,24);
        addDayView(month44tv,25);
        addDayView(month45tv,26);
        addDayView(month46tv,27);
        addDayView(month47tv,28);


        addDayView(month51tv,29);
        addDayView(month52tv,30);
        addDayView(month53tv,31);
        addDayView(month54tv,32);
        addDayView(month55tv,33);
        addDayView(month56tv,34);
        addDayView(month57tv,35);


        addDayView(month61tv,36);
        addDayView(month62tv,37);
        addDayView(month63tv,38);
        addDayView(month64tv,39);
        addDayView(month65tv,40);
        addDayView(month66tv,41);
        addDayView(month67tv,42);

    }

    /**
     * Worker body shared by initData and viewRefresh: grid dates first, then pixel sizes, then the
     * data load when isAlive is true. The message to mHandler2 is sent even when nothing was
     * loaded, so the day-number-only grid is still drawn.
     */
    public Runnable mRunnable2 = new Runnable() {

        @Override
        public void run() {
            synchronized (AddMonthView.this) {
                // Calendar.MONTH is zero-based, so + 1 yields the 1–12 month that getCalendar and
                // getWeek format into date strings.
                getCalendar(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1);
                dip1 = Utils.dip2px(context, 1f);
                dip9 = Utils.dip2px(context, 9f);
                dip16 = Utils.dip2px(context, 16f);
                if (isAlive) {
                    getData();
                }
                mHandler2.sendEmptyMessage(0);
            }
        }

    };

    /**
     * Computes the month length and the leading blank count, then fills dayNumber through getWeek.
     * The leap-year flag feeds getDaysOfMonth so the second month gets its correct length.
     */
    public void getCalendar(int year, int month) {
        boolean month_days = dateTrans.isLeapYear(year);
        daysOfMonth = dateTrans.getDaysOfMonth(month_days, month);
        dayOfWeek = dateTrans.getWeekdayOfMonth(year, month);
        // Takes the weekday difference modulo 7. Example: a first weekday of 3 with gFirstDay 1
        // gives 3 - 1 = 2 blanks; a first weekday of 0 with gFirstDay 1 takes the else branch,
        // giving 7 - 1 + 0 = 6.
        if (gFirstDay <= dayOfWeek) {
            dayOfWeek = dayOfWeek - gFirstDay;
        } else {
            dayOfWeek = 7 - gFirstDay + dayOfWeek;
        }

        getWeek(year, month);

    }

    /**
     * Writes one entry per slot: blanks before day 1, then the month's dates, then seven blanks
     * after the month ends, then dates of the following month counted from day 1. Example: a
     * 28-day month with no leading blanks in 42 slots fills slots 0–27, blanks 28–34, and gives
     * slots 35–41 days 1–7 of the next month.
     */
    private void getWeek(int year, int month) {
        int d = 1;
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < dayOfWeek) {
                dayNumber[i] = "0000-00-00";
            } else if (i < daysOfMonth + dayOfWeek) {

                dayNumber[i] = year
                        + "-"
                        + dateTrans.changeDate(month)
                        + "-"
                        + dateTrans
                        .changeDate((i - dayOfWeek + 1));
                endDate = dayNumber[i];

            } else {
                // After the twelfth month, the following month rolls over to month 1 of the next
                // year.
                int m = month + 1;
                int y = year;
                if (m > 12) {
                    m = 1;
                    y++;
                }
                if (i - daysOfMonth - dayOfWeek < 7) {
                    dayNumber[i] = "0000-00-00";
                } else {
                    // The clone leaves gc unchanged. On the lenient calendar a day past the
                    // month's end rolls into a later month, and the check below then leaves that
                    // slot blank.
                    GregorianCalendar c = (GregorianCalendar) gc.clone();
                    c.set(y, m - 1, d);
                    if (c.get(Calendar.YEAR) <= y
                            && (c.get(Calendar.MONTH) + 1) <= m) {
                        dayNumber[i] = y + "-" + dateTrans.changeDate(m) + "-"
                                + dateTrans.changeDate(d);
                        endDate = dayNumber[i];
                    } else {
                        dayNumber[i] = "0000-00-00";
                    }
                    // d advances once per trailing slot past the first seven, whether or not the
                    // slot received a date.
                    d++;
                }

            }
        }
    }
    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that constructs
     * this object and runs handleMessage there, not on the worker. Only message 0 is handled: it
     * always draws when isAlive is false, and otherwise only while oldNum still matches
     * MyApplication.oldNum.
     */
    private Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (!isAlive) {
                    addMonthView();
                } else {
                    if (MyApplication.oldNum == oldNum) {
                        addMonthView();
                    }
                }

            }
            return false;
        }

    });
    /**
     * Runs on the worker with the monitor held and clears the three maps. Events are fetched from
     * the first day of the previous month through the end of endDate and spread over every date
     * each one covers. If the show-state map enables them, tasks ("1") and notes ("2") from day 1
     * of the displayed month through endDate are grouped by date. Any exception is printed, and
     * the maps keep whatever was added before it.
     */
    public void getData() {

        if (MyApplication.oldNum == oldNum) {
            mAllData1.clear();
            allNoteMap.clear();
            allTaskMap.clear();
            if (mAllData1 == null) { // 表示还没创建存的event对象容器
                mAllData1 = new TreeMap<String, ArrayList<DOEvent>>();
            }
            if (allNoteMap == null) { // 表示还没创建存的note对象容器
                allNoteMap = new TreeMap<String, ArrayList<Notesdao>>();
            }
            if (allTaskMap == null) { // 表示还没创建存的task对象容器
                allTaskMap = new TreeMap<String, ArrayList<Tasksdao>>();
            }

        }
        if (MyApplication.oldNum == oldNum) {

            try {

                GregorianCalendar startCalendar = new GregorianCalendar();
                startCalendar.set(Calendar.YEAR, gc.get(Calendar.YEAR));
                // Subtracting one selects the previous month. For the first month of the year, the
                // lenient GregorianCalendar turns -1 into the last month of the previous year.
                startCalendar.set(Calendar.MONTH, gc.get(Calendar.MONTH) - 1);
                startCalendar.set(Calendar.DATE, 1);
                startCalendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                startCalendar.set(Calendar.HOUR, 0);
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startCalendar.set(Calendar.MILLISECOND, 0);

                GregorianCalendar endCalendar = new GregorianCalendar();
                endCalendar.set(Calendar.YEAR, Integer.parseInt(endDate.substring(0, 4)));
                endCalendar.set(Calendar.MONTH, Integer.parseInt(endDate.substring(5, 7)) - 1);
                endCalendar.set(Calendar.DATE, Integer.parseInt(endDate.substring(8, 10)));
                endCalendar.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                // The end bound is the last millisecond of endDate, so the query includes the
                // final grid date.
                endCalendar.set(Calendar.HOUR, 11);
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                endCalendar.set(Calendar.MILLISECOND, 999);


                CalendarHelper calendarHelper = new CalendarHelper();
                ArrayList<DOEvent> eventArrayList = calendarHelper.getAllEventsList(context, startCalendar.getTimeInMillis(),
                        endCalendar.getTimeInMillis(), null,gFirstDay);
                // All-day events are collected first, so on each date they precede the timed
                // events in the stored lists.
                ArrayList<DOEvent> list = new ArrayList<>();
                for (int i = 0; i < eventArrayList.size(); i++) {
                    DOEvent event = eventArrayList.get(i);
                    if (event.getAllDay() == 1) {
                        list.add(event);
                    }
                }
                for (DOEvent event : eventArrayList) {
                    if (event.getAllDay() == 0) {
                        list.add(event);
                    }
                }
                for (int i =0; i<list.size();i++) {
                    DOEvent beanTemp = list.get(i);
                    String startTime;
                    String endTime;
                    if (beanTemp.getAllDay() == 1) {
                        startTime = DateTrans.getUtcStringTime(beanTemp.getBegin()).substring(0, 10);
                        // All-day bounds are read as dates from getUtcStringTime. Taking 2 ms off
                        // the end makes an end that lies exactly on a day boundary count toward
                        // the day before.
                        endTime = DateTrans.getUtcStringTime(beanTemp.getEnd() - 2).substring(0, 10);
                    } else {

                        GregorianCalendar startdate = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                        startdate.setTimeInMillis(beanTemp.getBegin());
                        GregorianCalendar enddate = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                        enddate.setTimeInMillis(beanTemp.getEnd());
                        if (!beanTemp.getBegin().equals(beanTemp.getEnd())) {
                            if (enddate.get(Calendar.MINUTE) == 0 && enddate.get(Calendar.HOUR_OF_DAY) == 0) {// an end at midnight belongs to the previous day
                                // On the lenient calendar, minute -1 at 00:00 normalizes to 23:59
                                // of the previous day. Events whose begin equals their end are
                                // left alone, so a zero-length event keeps its own date.
                                enddate.set(Calendar.MINUTE, -1);
                            }
                        }

                        // Timed events take their dates in gTimeZone, unlike all-day events, tasks
                        // and notes, which go through getUtcStringTime.
                        startTime = dateTrans.getStringTime(beanTemp.getBegin(), gTimeZone).substring(0, 10);
                        endTime = dateTrans.getStringTime(enddate.getTimeInMillis(), gTimeZone).substring(0, 10);
                    }

                    int days = dateTrans.getDaySub(startTime, endTime);
                    // The loop runs days + 1 times, once per date starting at startTime, so a
                    // result of 2 places the event on three dates.
                    for (int j = 0; j < days + 1; j++) { // add the event to every day it spans
                        int y = Integer.parseInt(startTime.substring(0, 4));
                        int m = Integer.parseInt(startTime.substring(5, 7));
                        int d = Integer.parseInt(startTime.substring(8, 10));
                        // Example: day 30 of a 31-day month with j = 3 gives d = 33, which the
                        // loop below turns into day 2 of the next month.
                        d = d + j;
                        // The date is rebuilt from startTime on every pass, adding j days and
                        // rolling over into each following month, and into the next year after December.
                        while (d > dateTrans.getMaxDay(m, y)) {
                            d = d - dateTrans.getMaxDay(m, y);
                            m++;
                            if (m > 12) {
                                m = 1;
                                y++;
                            }
                        }
                        String dateStr = y + "-" + dateTrans.changeDate(m) + "-"
                                + dateTrans.changeDate(d);
                        ArrayList<DOEvent> dayList;
                        // A date seen for the first time gets a new list. An event already stored
                        // under that date with the same event id is skipped, so repeated events
                        // appear once per day.
                        if (!mAllData1.containsKey(dateStr)) {
                            dayList = new ArrayList<DOEvent>();
                        } else {
                            dayList = mAllData1.get(dateStr);
                        }

                        if (dayList != null) {
                            boolean flag = true;
                            for (DOEvent dayEvent : dayList) {
                                if (dayEvent.getEvent_id().equals(
                                        beanTemp.getEvent_id())) {
                                    flag = false;
                                    break;
                                }
                            }

                            if (flag) {
                                dayList.add(beanTemp);
                                mAllData1.put(dateStr, dayList);
                            }
                        }
                    }

                }

                int gyear = gc.get(Calendar.YEAR);
                int gmonth = gc.get(Calendar.MONTH) + 1;
                Map<String, Boolean> controlSet = CustomizeTabBarHelper.getShowState(context);
                // Tasks are loaded only when the show-state flag "1" is set, and each is filed
                // under the date from getUtcStringTime of its due date.
                if (controlSet.get("1")) {
                    ArrayList<Tasksdao> taskdoArrayAllList = db.getSmallMonthTasksByDate(gyear + "-" + dateTrans.changeDate(gmonth) + "-01",
                            endDate, userID);
                    for (int k = 0; k < taskdoArrayAllList.size(); k++) {
                        Tasksdao task = taskdoArrayAllList.get(k);
                        String date = DateTrans.getUtcStringTime(taskdoArrayAllList.get(k).getTpDueDate());
                        date = date.substring(0, 10);

                        ArrayList<Tasksdao> taskList;
                        if (!allTaskMap.containsKey(date)) {
                            taskList = new ArrayList<>();
                        } else {
                            taskList = allTaskMap.get(date);
                        }

                        // Within one date, a task with a getTpLocalPK already present is dropped.
                        if (taskList != null && task != null) {
                            boolean flag = true;
                            for (Tasksdao taskTemp : taskList) {
                                if (taskTemp.getTpLocalPK().equals(task.getTpLocalPK())) {
                                    flag = false;
                                    break;
                                }
                            }

                            if (flag) {
                                taskList.add(task);
                                allTaskMap.put(date, taskList);
                            }
                        }
                    }
                }

                // Notes are loaded only when the flag "2" is set, over the same range as tasks,
                // and each is filed under the date from getUtcStringTime of getDate.
                if (controlSet.get("2")) {
                    ArrayList<Notesdao> noteAllList = db.getAllSmallNotesByDate(gyear + "-" + dateTrans.changeDate(gmonth) + "-01",
                            endDate, userID);
                    for (int g = 0; g < noteAllList.size(); g++) {
                        Notesdao note = noteAllList.get(g);
                        String dat = DateTrans.getUtcStringTime(noteAllList.get(g).getDate());

                        dat = dat.substring(0, 10);

                        ArrayList<Notesdao> noteList;
                        if (!allNoteMap.containsKey(dat)) {
                            noteList = new ArrayList<Notesdao>();
                        } else {
                            noteList = allNoteMap.get(dat);
                        }

                        if (noteList != null && note != null) {
                            boolean flag = true;
                            for (Notesdao noteTemp : noteList) {
                                // Within one date, a note with a getLocalPK already present is
                                // dropped.
                                if (noteTemp.getLocalPK().equals(note.getLocalPK())) {
                                    flag = false;
                                    break;
                                }
                            }

                            if (flag) {
                                noteList.add(note);
                                allNoteMap.put(dat, noteList);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void viewRefresh() {
        new Thread(mRunnable2).start();

    }
    /**
     * Replaces the settings and, when they are non-null, rereads the fields used here. It then
     * recomputes today's date in the possibly new time zone and reruns the worker, so getCalendar
     * reapplies gFirstDay. The font-size preference and the length of dayNumber, both set in the
     * constructor, are not reread.
     */
    public void refreshView(Settingsdao oDoSetting){
        doSetting = oDoSetting;

        if (doSetting != null) {
            eDefaultCalendarID = doSetting.geteDefaultCalendarID();
            gFirstDay = doSetting.getgFirstDay();
            gTimeZone = doSetting.getgTimeZone();
            eHourStart = doSetting.geteHourStart();
            eHourEnd = doSetting.geteHourEnd();
        }
        //以下是为了nowdate的格式和控件中当前天的格式匹配,获得当前时间
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        nowDate = year + "-" + dateTrans.changeDate(month) + "-"
                + dateTrans.changeDate(day);
        viewRefresh();
    }
}

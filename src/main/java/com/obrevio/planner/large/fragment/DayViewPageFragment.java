/*
 * Shows a horizontally paged day view and keeps the shared date state in MyApplication (whichYear,
 * whichMonth, whichDay, dayOldNum) in step with the visible page. onAttach loads settings and
 * builds two runnables. onCreateView wires the ViewPager, the floating add buttons and the host
 * activity's toolbar views, then jumps to the selected date, and onActivityCreated attaches the
 * menu, today and year buttons. A page selection steps the shared date by one day and posts
 * mRunnable2 to fill the new page, while an idle pager, a resume, a sync or an external refresh
 * posts mRunnable through mHandler2. A worker thread counts overdue tasks and hands the number to
 * mHandler2 for the toolbar badge, and DownloadOkReceiver, registered in onAttach and unregistered
 * in onDestroy, puts downloaded images into the current page.
 */
package com.obrevio.planner.large.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.adapter.DayFragmentPagerAdapter;
import com.obrevio.planner.large.helper.AddHourEvents;
import com.obrevio.planner.large.helper.SearchHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Acts as the pager listener that tracks the date, and answers viewRefresh and fragmentRefresh
 * from the host. Most of the date state it reads and writes is held in static MyApplication fields
 * shared with other screens.
 */
public class DayViewPageFragment extends Fragment implements ViewPager.OnPageChangeListener, ViewRefresh, FragmentInterface {

    /**
     * Static, so every instance and any other class share the pager most recently created by
     * onCreateView. The runnables and the receiver find the current page through it by tag.
     */
    public static ViewPager mViewPager;
    /**
     * Set in onAttach and cleared in onResume after the first posting of mRunnable, so the first
     * resume refreshes the page even when MyApplication.needUpdate is false.
     */
    private boolean firstComing;
    private DateTrans dateTrans;
    private DayFragmentPagerAdapter dayPagerAdapter;
    private SharedPreferences sp;
    private Settingsdao doSetting;
    private String userID;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Index into MyApplication.weekString, taken from settings or 0 by default. Both runnables
     * turn it into the Calendar first day of the week.
     */
    private int mFirstDayOfWeek;
    /**
     * Held as text. The new-event button parses it with Integer.parseInt, and the default "-1"
     * parses to -1.
     */
    private String mDefaultCalendarId;
    private PlannerDb db;
    /**
     * The host activity, stored in onAttach. It is also used to look up toolbar views that belong
     * to the activity's own layout rather than to this fragment's view.
     */
    private Activity context;
    /**
     * Set by onPageSelected and read by onPageScrollStateChanged, which posts mRunnable once the
     * pager is idle.
     */
    private boolean needToUpdate;
    /**
     * mRunnable refreshes the page's AddHourEvents, or creates one if there is none; mRunnable2
     * always creates a new one for a newly selected page. Both are built in onAttach and run
     * through mHandler2.
     */
    private Runnable mRunnable;
    private Runnable mRunnable2;
    /**
     * Helper bound to one page view. mRunnable2 replaces it on each page change, and mRunnable
     * reuses it when it exists.
     */
    private AddHourEvents addHourEvents;
    private RelativeLayout main_view_more_rl;//three point
    private RelativeLayout main_view_year_plus_rl; //add a year
    private RelativeLayout main_view_year_minus_rl;//minus a year
    private RelativeLayout main_view_today_rl;//today
    private TextView main_view_month_tv; //show month
    private TextView main_view_year_tv; //show year
    private RelativeLayout year_lin;
    /**
     * Landscape and portrait toolbars. clickDrawable shows only the one that matches the current
     * orientation, and each tab below has a view in both.
     */
    private RelativeLayout toolbar_tab_land;
    private RelativeLayout toolbar_tab_port;
    private RelativeLayout day_rl;
    private RelativeLayout day_port_rl;
    private ImageView day_iv;
    private ImageView day_port_iv;
    private TextView day_tv;
    private TextView day_port_tv;

    private RelativeLayout week_rl;
    private RelativeLayout week_port_rl;
    private ImageView week_iv;
    private ImageView week_port_iv;
    private TextView week_tv;
    private TextView week_port_tv;

    private RelativeLayout month_rl;
    private RelativeLayout month_port_rl;
    private ImageView month_iv;
    private ImageView month_port_iv;
    private TextView month_tv1;
    private TextView month_port_tv1;

    private RelativeLayout tasks_rl;
    private RelativeLayout tasks_port_rl;
    private ImageView tasks_iv;
    private ImageView tasks_port_iv;
    private TextView tasks_tv1;
    private TextView tasks_port_tv1;

    /**
     * Overdue-task badge in each orientation, filled by mHandler2 with the count from
     * refreshOverDueTaskSize.
     */
    private RelativeLayout task_over_num_rl;
    private TextView task_over_num;
    private RelativeLayout task_over_num_rl_port;
    private TextView task_over_num_port;

    private RelativeLayout notes_rl;
    private RelativeLayout notes_port_rl;
    private ImageView notes_iv;
    private ImageView notes_port_iv;
    private TextView notes_tv;
    private TextView notes_port_tv;

    private RelativeLayout focus_rl;
    private RelativeLayout focus_port_rl;
    private ImageView focus_iv;
    private ImageView focus_port_iv;
    private TextView focus_tv;
    private TextView focus_port_tv;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    /**
     * Device zone until onAttach runs. onAttach and fragmentRefresh overwrite it from settings or
     * with the device zone again, and all date arithmetic in this class uses it.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    private Typeface typeface;
    /**
     * Registered in onAttach for the "downloadok" action and unregistered in onDestroy.
     */
    private DownloadOkReceiver downloadOkReceiver;
    /**
     * Kept in a field so onResume can call viewRefresh on an open search.
     */
    private SearchHelper searchHelper;


    /**
     * Runs before any view exists, so it prepares only data: settings, the shared font, the
     * broadcast receiver and the two page-filling runnables.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        firstComing = true;
        db = PlannerDb.getInstance(context);
        // Only the first settings row is used. A null or empty result falls through to device
        // defaults.
        ArrayList<Settingsdao> doSettings = db.getAllSetting();
        if (doSettings != null && doSettings.size() > 0) {
            doSetting = doSettings.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            // Default calendar order: the first shown Google calendar, otherwise the first
            // calendar of any kind, otherwise "-1" when there are none.
            ArrayList<DOCalendar> calendarsGoogle = new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> goCalendars = new CalendarHelper().getAllShowGoogleCalendars(context);
            if (calendarsGoogle.size() > 0) {
                if (goCalendars.size() > 0) {
                    mDefaultCalendarId = goCalendars.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId = calendarsGoogle.get(0).get_id() + "";
                }

            } else {
                mDefaultCalendarId = "-1";
            }

        }
        // Opens the app's default shared preferences file, named after the package. It supplies
        // the user id and the purchase flags the menu checks.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID", "");
        dateTrans = new DateTrans(context);
        // Loaded once and shared with the pager adapter, AddHourEvents and the menu texts.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
        firebaseEventHelper = FirebaseEventHelper.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // Registered on the activity rather than on a view, so it stays active until onDestroy
        // unregisters it.
        context.registerReceiver(downloadOkReceiver, intentFilter);

        // Turns the page index into a date: today in mTimeZoneId plus (dayOldNum − Loop / 2) days,
        // so page Loop / 2 is today. With dayOldNum three above Loop / 2, it yields the date three
        // days ahead and writes it back to whichYear, whichMonth and whichDay.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                GregorianCalendar mgregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                mgregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                // Calendar.add carries across month and year ends, so an offset of any size still
                // gives a valid date.
                mgregorianCalendar.add(Calendar.DATE, (MyApplication.dayOldNum - MyApplication.Loop / 2));
                int thisDay = mgregorianCalendar.get(Calendar.DATE);
                int year = mgregorianCalendar.get(Calendar.YEAR);
                int month = mgregorianCalendar.get(Calendar.MONTH) + 1;
                MyApplication.whichYear = year;
                MyApplication.whichMonth = month;
                MyApplication.whichDay = thisDay;
                View mview = null;
                if (mViewPager != null) {
                    // Pages are found by their tag. If the current page has not been laid out yet,
                    // no view matches and nothing is drawn.
                    mview = mViewPager.findViewWithTag(MyApplication.dayOldNum);
                }
                if (mview != null) {
                    if (db == null) {
                        db = PlannerDb.getInstance(context);
                    }
                    // A fresh calendar whose date is set to the derived day while its time of day
                    // stays at now. It backs the ViewDateUtil passed to AddHourEvents.
                    GregorianCalendar mGregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    mGregorianCalendar.set(year, month - 1, thisDay);
                    ViewDateUtil viewDateUtil = new ViewDateUtil(mGregorianCalendar, 0, 1);
                    TextView firstday_tv = mview.findViewById(R.id.firstday_tv);
                    // A page is rebuilt when needUpdate is set, or when firstday_tv does not yet
                    // show the is_have_label text. Otherwise only the existing helper's dialog
                    // view is refreshed. needUpdate is cleared after a rebuild, so one request
                    // causes one rebuild.
                    if (MyApplication.needUpdate == true || !firstday_tv.getText().toString().equals(context.getResources().getString(R.string.is_have_label))) {
                        // An existing helper is refreshed in place. A new one is created here only
                        // when no page change has made one yet.
                        if (addHourEvents != null) {
                            addHourEvents.viewRefresh();
                        } else {
                            addHourEvents = new AddHourEvents(context, viewDateUtil, mview, thisDay, month, year, MyApplication.dayOldNum, floatingActionButtonCollection, typeface, dateTrans, doSetting, db, userID);
                        }
                        MyApplication.needUpdate = false;
                    } else {
                        if (addHourEvents != null) {
                            addHourEvents.refreshDialogView();
                        }

                    }
                }

            }
        };
        // Uses the same date derivation as mRunnable but runs after a page selection. It always
        // builds a new AddHourEvents for the newly selected view, and does nothing when that page
        // already shows the label and no update is pending.
        mRunnable2 = new Runnable() {
            @Override
            public void run() {
                GregorianCalendar mgregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                mgregorianCalendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                mgregorianCalendar.add(Calendar.DATE, (MyApplication.dayOldNum - MyApplication.Loop / 2));
                int thisDay = mgregorianCalendar.get(Calendar.DATE);
                int year = mgregorianCalendar.get(Calendar.YEAR);
                int month = mgregorianCalendar.get(Calendar.MONTH) + 1;
                MyApplication.whichYear = year;
                MyApplication.whichMonth = month;
                MyApplication.whichDay = thisDay;
                View mview = null;
                if (mViewPager != null) {
                    mview = mViewPager.findViewWithTag(MyApplication.dayOldNum);
                }
                if (mview != null) {
                    if (db == null) {
                        db = PlannerDb.getInstance(context);
                    }
                    GregorianCalendar mGregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    mGregorianCalendar.set(year, month - 1, thisDay);
                    ViewDateUtil viewDateUtil = new ViewDateUtil(mGregorianCalendar, 0, 1);
                    TextView firstday_tv = mview.findViewById(R.id.firstday_tv);
                    if (MyApplication.needUpdate == true || !firstday_tv.getText().toString().equals(context.getResources().getString(R.string.is_have_label))) {
                        // Replaces the field, so later mRunnable posts refresh this page's helper
                        // rather than the previous page's.
                        addHourEvents = new AddHourEvents(context, viewDateUtil, mview, thisDay, month, year, MyApplication.dayOldNum, floatingActionButtonCollection, typeface, dateTrans, doSetting, db, userID);
                        MyApplication.needUpdate = false;
                    }
                }

            }
        };

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the pager and wires the floating add buttons. It then looks up the host activity's
     * toolbar views and places the pager on the selected date.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied. The
        // fragment manager attaches the returned view.
        View mView = inflater.inflate(R.layout.dayviewpager, null);
        mViewPager = mView.findViewById(R.id.dayviewpage);
        // This fragment is the listener, so every page change passes through onPageSelected and
        // onPageScrollStateChanged below.
        mViewPager.addOnPageChangeListener(this);
        floatingActionButtonCollection = mView.findViewById(R.id.floating_collection);
        floatingActionButtonCollection.setOnItemClickListener(new FloatingActionButtonCollection.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // Item 0 opens a new event, 1 a new task and 2 a new note, each for the shown
                // date. Every branch that starts an activity collapses the button collection
                // afterwards.
                switch (pos) {
                    case 0:
                        ArrayList<DOCalendar> calendarShow = new CalendarHelper().getShowCalendars(context, 500);
                        // Events need at least one shown calendar. Otherwise a dialog is shown and
                        // no activity starts.
                        if (calendarShow.size() > 0) {
                            // Start date as year-month-day text, with month and day passed through
                            // dateTrans.changeDate.
                            mBundle.putString("startdate", MyApplication.whichYear +
                                    "-" + dateTrans.changeDate(MyApplication.whichMonth) +
                                    "-" + dateTrans.changeDate(MyApplication.whichDay));
                            mBundle.putInt("update", 0);
                            // Sets the calendar to the selected date while it keeps the current
                            // time of day; the lines below round the time to a half-hour mark.
                            GregorianCalendar mGregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                            mGregorianCalendar.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                            int allMinute = mGregorianCalendar.get(Calendar.MINUTE);
                            // Rounding examples: 10:45 becomes 11:00, while 10:20 and 10:30 both
                            // become 10:30. At 23:45 the hour is set to 24, which the lenient
                            // calendar carries to midnight of the next day. Seconds and
                            // milliseconds are left unchanged.
                            if (allMinute > 30) {
                                mGregorianCalendar.set(Calendar.HOUR_OF_DAY, mGregorianCalendar.get(Calendar.HOUR_OF_DAY) + 1);
                                mGregorianCalendar.set(Calendar.MINUTE, 0);
                            } else {
                                mGregorianCalendar.set(Calendar.HOUR_OF_DAY, mGregorianCalendar.get(Calendar.HOUR_OF_DAY));
                                mGregorianCalendar.set(Calendar.MINUTE, 30);
                            }
                            mBundle.putInt("allday", 0);
                            mBundle.putInt("halfHour", 0);
                            mBundle.putString("title", "");
                            mBundle.putSerializable("calendar", mGregorianCalendar);
                            // Preselects the default calendar by number; the fallback "-1" arrives
                            // as -1.
                            mBundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                            intent.putExtras(mBundle);
                            intent.setClass(context, NewEventActivity.class);
                            context.startActivity(intent);
                            floatingActionButtonCollection.extEndItems();
                        } else {
                            Utils.isNoCalendarDialog(context);
                        }
                        break;
                    case 1:
                        // Task and note screens receive the selected date as epoch milliseconds,
                        // which still carry the current time of day.
                        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        gregorianCalendar.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        mBundle.putLong("startdate", gregorianCalendar.getTimeInMillis());
                        mBundle.putInt("update", 0);
                        intent.putExtras(mBundle);
                        intent.setClass(context, NewTaskView.class);
                        context.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();

                        break;
                    case 2:
                        GregorianCalendar gl = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        gl.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        mBundle.putLong("startdate", gl.getTimeInMillis());
                        mBundle.putInt("update", 0);
                        intent.putExtras(mBundle);
                        intent.setClass(context, NoteView.class);
                        context.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                        break;
                }

            }

        });
        // These views belong to the activity's layout, not to mView, so they are found through the
        // activity. Any of them may be null in a layout that lacks the id, which is why some uses
        // below check for null.
        main_view_month_tv = context.findViewById(R.id.mainview_month_tv);
        main_view_today_rl = context.findViewById(R.id.mainview_today_rl);
        main_view_more_rl = context.findViewById(R.id.mainview_more_rl);
        main_view_year_plus_rl = context.findViewById(R.id.mainview_yearplus_rl);
        main_view_year_minus_rl = context.findViewById(R.id.mainview_yearminus_rl);
        main_view_year_tv = context.findViewById(R.id.mainview_year_tv);
        TextView main_view_task_tv = context.findViewById(R.id.mainview_task_tv);
        toolbar_tab_land = context.findViewById(R.id.toolbar_tab_land);
        toolbar_tab_port = context.findViewById(R.id.toolbar_tab_port);

        day_rl = context.findViewById(R.id.mainview_day_rl);
        day_port_rl = context.findViewById(R.id.mainview_day_rl_port);
        day_iv = context.findViewById(R.id.mainview_day_iv);
        day_port_iv = context.findViewById(R.id.mainview_day_iv_port);
        day_tv = context.findViewById(R.id.mainview_day_tv);
        day_port_tv = context.findViewById(R.id.mainview_day_tv_port);
        week_rl = context.findViewById(R.id.mainview_week_rl);
        week_port_rl = context.findViewById(R.id.mainview_week_rl_port);
        week_iv = context.findViewById(R.id.mainview_week_iv);
        week_port_iv = context.findViewById(R.id.mainview_week_iv_port);
        week_tv = context.findViewById(R.id.mainview_week_tv);
        week_port_tv = context.findViewById(R.id.mainview_week_tv_port);
        month_rl = context.findViewById(R.id.mainview_month_rl);
        month_port_rl = context.findViewById(R.id.mainview_month_rl_port);
        month_iv = context.findViewById(R.id.mainview_month_iv);
        month_port_iv = context.findViewById(R.id.mainview_month_iv_port);
        month_tv1 = context.findViewById(R.id.mainview_month_tv1);
        month_port_tv1 = context.findViewById(R.id.mainview_month_tv1_port);
        tasks_rl = context.findViewById(R.id.mainview_tasks_rl);
        tasks_port_rl = context.findViewById(R.id.mainview_tasks_rl_port);
        tasks_iv = context.findViewById(R.id.mainview_tasks_iv);
        tasks_port_iv = context.findViewById(R.id.mainview_tasks_iv_port);
        tasks_tv1 = context.findViewById(R.id.mainview_tasks_tv1);
        tasks_port_tv1 = context.findViewById(R.id.mainview_tasks_tv1_port);
        task_over_num_rl = context.findViewById(R.id.taskoverdue_num_rl);
        task_over_num_rl_port = context.findViewById(R.id.taskoverdue_num_rl_port);
        task_over_num = context.findViewById(R.id.taskoverdue_num_tv);
        task_over_num_port = context.findViewById(R.id.taskoverdue_num_tv_port);
        notes_rl = context.findViewById(R.id.mainview_notes_rl);
        notes_port_rl = context.findViewById(R.id.mainview_notes_rl_port);
        notes_iv = context.findViewById(R.id.mainview_notes_iv);
        notes_port_iv = context.findViewById(R.id.mainview_notes_iv_port);
        notes_tv = context.findViewById(R.id.mainview_notes_tv);
        notes_port_tv = context.findViewById(R.id.mainview_notes_tv_port);
        focus_rl = context.findViewById(R.id.mainview_focus_rl);
        focus_port_rl = context.findViewById(R.id.mainview_focus_rl_port);
        focus_iv = context.findViewById(R.id.mainview_focus_iv);
        focus_port_iv = context.findViewById(R.id.mainview_focus_iv_port);
        focus_tv = context.findViewById(R.id.mainview_focus_tv);
        focus_port_tv = context.findViewById(R.id.mainview_focus_tv_port);


        year_lin = context.findViewById(R.id.mianview_all_rl);
        // The day view shows the month title and hides the year and task titles.
        if (main_view_month_tv != null) {
            main_view_month_tv.setVisibility(View.VISIBLE);
        }
        if (main_view_year_tv != null) {
            main_view_year_tv.setVisibility(View.GONE);
        }
        if (main_view_task_tv != null) {
            main_view_task_tv.setVisibility(View.GONE);
        }

        // Day difference between today and the selected date, computed by getDaySub from two
        // year-month-day strings in mTimeZoneId.
        Calendar allDayCalendar = Calendar.getInstance();
        allDayCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int month = allDayCalendar.get(Calendar.MONTH) + 1;
        int year = allDayCalendar.get(Calendar.YEAR);
        int day = allDayCalendar.get(Calendar.DATE);
        String now = year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(day);
        String selectTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
        int divistion = dateTrans.getDaySub(now, selectTime);
        // dayOldNum becomes 6000 plus the offset before the pager moves to Loop / 2 plus the
        // offset. onPageSelected compares the reported position with dayOldNum to decide whether
        // to step the date.
        MyApplication.dayOldNum = 6000;
        // Only whichView 4 builds an adapter here; for any other value, the view is returned with
        // no adapter set.
        switch (MyApplication.whichView) {

            case 4:
                dayPagerAdapter = new DayFragmentPagerAdapter(context, db, dateTrans, typeface, doSetting);
                mViewPager.setAdapter(dayPagerAdapter);
                MyApplication.dayOldNum = MyApplication.dayOldNum + divistion;
                mViewPager.setCurrentItem(MyApplication.Loop / 2 + divistion);
                break;
        }
        return mView;
    }

    /**
     * Wires the toolbar buttons found in onCreateView. An exception while wiring is printed, and
     * the listeners after the failing step are not attached.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (main_view_more_rl != null) {
                main_view_more_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view;
                        // shoufei selects the popup layout: 1 uses bar_more_pop, any other value
                        // barmore_popfree. The ids looked up below must exist in whichever layout
                        // is chosen.
                        if (MyApplication.shoufei == 1) {
                            view = context.getLayoutInflater().inflate(R.layout.bar_more_pop, null);
                        } else {
                            view = context.getLayoutInflater().inflate(R.layout.barmore_popfree, null);
                        }
                        LinearLayout layout = view.findViewById(R.id.pop_layout);
                        if (MyApplication.isDarkMode) {
                            layout.setBackgroundResource(R.drawable.pop_beijing_dark);
                        } else {
                            layout.setBackgroundResource(R.drawable.pop_beijing);
                        }
                        final PopupWindow more_pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A background drawable is set together with outside touchability, so a
                        // tap outside the window dismisses it. Focusability lets the popup take
                        // key events such as back.
                        more_pop.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(),
                                R.drawable.touming, null));
                        more_pop.setOutsideTouchable(true);//设置popu点击外部可以dismiss
                        more_pop.update();
                        more_pop.setTouchable(true);
                        more_pop.setFocusable(true);

                        if (!more_pop.isShowing()) {
                            // Dropped below the more button and shifted up by its height, so the
                            // popup's top edge lines up with the button's top.
                            more_pop.showAsDropDown(main_view_more_rl, 0, -main_view_more_rl.getHeight());
                        }
                        LinearLayout search_lin = view.findViewById(R.id.bar_more_pop_search_lin);
                        LinearLayout export_lin = view.findViewById(R.id.bar_more_pop_export_lin);
                        LinearLayout export_pro_layout = view.findViewById(R.id.export_pro_layout);
                        // The upgrade row stays visible only for users who are not gold and whom
                        // Utils.isNewUser judges new from their stored version info.
                        String versionInfo = sp.getString(userID + "_version_info", "");
                        boolean isnew = false;
                        if (!sp.getBoolean("isgold", false)) {
                            isnew = Utils.isNewUser(versionInfo, "5.0.5");
                        }
                        if (sp.getBoolean("isgold", false) || !isnew) {
                            export_pro_layout.setVisibility(View.GONE);
                        }
                        LinearLayout setting_lin = view.findViewById(R.id.bar_more_pop_setting_lin);
                        LinearLayout orderby_lin = view.findViewById(R.id.bar_more_pop_orderby_lin);
                        LinearLayout sync_lin = view.findViewById(R.id.bar_more_pop_sync);
                        // Sync is always shown and sort order always hidden in the day view.
                        // Search is forced visible only when shoufei is 2; otherwise the new-list
                        // row is hidden if the layout has one.
                        sync_lin.setVisibility(View.VISIBLE);
                        orderby_lin.setVisibility(View.GONE);
                        TextView orderby_tv = view.findViewById(R.id.bar_more_pop_orderby_tv);
                        TextView search_tv = view.findViewById(R.id.bar_more_pop_search_tv);
                        TextView sync_tv = view.findViewById(R.id.bar_more_pop_sync_tv);
                        TextView clear_tv = view.findViewById(R.id.bar_more_pop_clear_tv);
                        TextView export_tv = view.findViewById(R.id.bar_more_pop_export_tv);
                        TextView setting_tv = view.findViewById(R.id.bar_more_pop_setting_tv);
                        orderby_tv.setTypeface(typeface);
                        search_tv.setTypeface(typeface);
                        sync_tv.setTypeface(typeface);
                        export_tv.setTypeface(typeface);
                        setting_tv.setTypeface(typeface);
                        clear_tv.setTypeface(typeface);
                        if (MyApplication.shoufei == 2) {
                            search_lin.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout addsta = view.findViewById(R.id.bar_more_pop_newlist);
                            if (addsta != null)
                                addsta.setVisibility(View.GONE);
                        }
                        // Marks an update as pending and posts mRunnable. Because needUpdate is
                        // set, mRunnable rebuilds the current page instead of only refreshing its
                        // dialog.
                        sync_lin.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                more_pop.dismiss();

                                //synchronize
                                MyApplication.needUpdate = true;
                                mHandler2.postDelayed(mRunnable, 40);
                            }
                        });
                        search_lin.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                more_pop.dismiss();
                                // Opens search anchored to the more button and keeps the helper
                                // for onResume.
                                searchHelper = new SearchHelper(context, main_view_more_rl, db, doSetting, 0);
                            }
                        });
                        export_lin.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                more_pop.dismiss();
                                Intent mintent = new Intent();
                                // Unlike the popup's upgrade row, here the new-user check runs
                                // only when shoufei is 2. Gold users and users who are not new go
                                // straight to export; the rest are sent to NewGoldActivity with
                                // "from" 19 after an analytics event is logged.
                                String versionInfo = sp.getString(userID + "_version_info", "");
                                boolean isnew = false;
                                if (MyApplication.shoufei == 2) {
                                    isnew = Utils.isNewUser(versionInfo, "5.0.5");
                                }
                                if (sp.getBoolean("isgold", false) || !isnew) {
                                    mintent.setClass(context, LargeExportActivity.class);
                                } else {
                                    firebaseEventHelper.LogEvent(19, -1, 4, -1);
                                    mintent.setClass(context, NewGoldActivity.class);
                                    mintent.putExtra("from", 19);
                                }
                                context.startActivity(mintent);
                            }
                        });

                        setting_lin.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                more_pop.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(context, SettingActivity.class);
                                context.startActivity(intent);
                            }
                        });

                    }
                });
            }
            // Resets the shared date to now in mTimeZoneId, including the week, weekday and
            // day-of-year fields. It then moves the pager to Loop / 2, the page that mRunnable
            // maps to today.
            if (main_view_today_rl != null) {
                main_view_today_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.dayOldNum = 6000;

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                        MyApplication.whichDay = calendar.get(Calendar.DATE);
                        MyApplication.whichWeek = calendar.get(Calendar.WEEK_OF_YEAR);
                        MyApplication.whichMonth = calendar.get(Calendar.MONTH) + 1;
                        MyApplication.whichYear = calendar.get(Calendar.YEAR);
                        int weekwhich = calendar.get(Calendar.DAY_OF_WEEK);
                        MyApplication.weekWhich = weekwhich;
                        int dayyear = calendar.get(Calendar.DAY_OF_YEAR);
                        MyApplication.whichDayOfYear = dayyear;
                        mViewPager.setCurrentItem(MyApplication.Loop / 2);
                    }
                });
            }
            // The year buttons change only whichYear and leave it to setCurrentPage to turn the
            // new date into a page index.
            if (main_view_year_plus_rl != null) {
                main_view_year_plus_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        MyApplication.whichYear++;
                        setCurrentPage();

                    }
                });
            }
            if (main_view_year_minus_rl != null) {
                main_view_year_minus_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        MyApplication.whichYear--;


                        setCurrentPage();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the shared date exactly one day toward the new position, whatever the gap between the
     * two positions. An equal position changes nothing. mRunnable2 is then posted to fill the new
     * page.
     */
    @Override
    public void onPageSelected(int position) {
        needToUpdate = true;
        // Going back from 1 March makes whichDay 0, so the month drops to 2 and whichDay becomes
        // getMaxDay for February of that year. Going back from 1 January also wraps the month to
        // 12 and lowers the year.
        if (MyApplication.dayOldNum > position) {
            MyApplication.whichDay--;
            if (MyApplication.whichDay == 0) {
                MyApplication.whichMonth--;
                if (MyApplication.whichMonth < 1) {
                    MyApplication.whichMonth = 12;
                    MyApplication.whichYear--;
                }
                MyApplication.whichDay = dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
            }
        } else if (position > MyApplication.dayOldNum) {
            MyApplication.whichDay++;
            if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear)) {
                MyApplication.whichDay = 1;
                MyApplication.whichMonth = MyApplication.whichMonth + 1;
                if (MyApplication.whichMonth > 12) {
                    MyApplication.whichMonth = 1;
                    MyApplication.whichYear++;
                }
            }
        }
        // Stored only after the step, so the next selection is compared against this page.
        MyApplication.dayOldNum = position;
        // The title uses the stepped date; the formatter receives whichMonth − 1, the zero-based
        // form that Calendar uses elsewhere in this class.
        if (main_view_month_tv != null) {
            String allDayString = DateFormatHelper.formatMonthYear(context,
                    MyApplication.whichYear, MyApplication.whichMonth - 1, false);
            main_view_month_tv.setText(allDayString);
        }
        if (main_view_year_tv != null) {
            String year = MyApplication.whichYear + "";
            main_view_year_tv.setText(year);
        }
        // Posted rather than run directly, so it runs after this selection callback returns.
        mHandler2.postDelayed(mRunnable2, 40);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // 1 and 2 are ViewPager's dragging and settling states, so only the idle state refreshes
        // the page, and only after a selection has set needToUpdate.
        if (state != 1 && state != 2) {
            if (needToUpdate) {
                mHandler2.postDelayed(mRunnable, 0);
            }

        }

    }

    /**
     * Converts the shared date into a page index: Loop / 2 plus its day difference from today. For
     * example, a difference of 365 gives index Loop / 2 + 365, which mRunnable reads back as today
     * plus 365 days. dayOldNum is set before the move, so onPageSelected sees an equal position
     * and does not step the date again.
     */
    public void setCurrentPage() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);
        String now = year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(day);
        String selectTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
        int divistion = dateTrans.getDaySub(now, selectTime);
        MyApplication.dayOldNum = MyApplication.Loop / 2 + divistion;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(MyApplication.Loop / 2 + divistion);
        }

    }

    /**
     * Runs on every return to the fragment. It shows the add buttons, updates the toolbar tab and
     * overdue badge, refreshes an open search, and rebuilds the page when needed.
     */
    @Override
    public void onResume() {
        super.onResume();
        floatingActionButtonCollection.setVisibility(View.VISIBLE);
        MyApplication.noteUpdate = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        clickDrawable();
        if (searchHelper != null) {
            searchHelper.viewRefresh();
        }
        // Rebuilds on the first resume or when an update is pending. firstComing is then cleared,
        // so later resumes depend on needUpdate alone.
        if (MyApplication.needUpdate == true || firstComing) {
            if (db == null) {
                db = PlannerDb.getInstance(context);
            }
            // Rereads settings so a change made elsewhere reaches the next AddHourEvents through
            // doSetting. The time zone, first day and default calendar are not reread here.
            ArrayList<Settingsdao> did = db.getAllSetting();
            if (did != null && did.size() > 0) {
                doSetting = did.get(0);
            }
            mHandler2.postDelayed(mRunnable, 100);
            firstComing = false;
        }
        // changeGold repeats the onCreateView setup: a new adapter, a jump back to the selected
        // date and a page refresh. It is cleared so this happens once per change.
        if (MyApplication.changeGold) {
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DATE);
            String now = year + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(day);
            String selectTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
            int divistion = dateTrans.getDaySub(now, selectTime);
            MyApplication.dayOldNum = 6000;
            MyApplication.changeGold = false;
            switch (MyApplication.whichView) {

                case 4:
                    dayPagerAdapter = new DayFragmentPagerAdapter(context, db, dateTrans, typeface, doSetting);
                    mViewPager.setAdapter(dayPagerAdapter);
                    MyApplication.dayOldNum = MyApplication.dayOldNum + divistion;
                    mViewPager.setCurrentItem(MyApplication.Loop / 2 + divistion);
                    mHandler2.postDelayed(mRunnable, 100);
                    break;
            }
        }
    }

    /**
     * Removes pending mRunnable posts, drops the database reference and unregisters the receiver
     * added in onAttach. unregisterReceiver throws if the receiver is not registered, so each
     * attach pairs with exactly one destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler2.removeCallbacks(mRunnable);
        if (db != null) {
            db = null;
        }
        context.unregisterReceiver(downloadOkReceiver);
    }

    /**
     * Refresh requested from outside; mRunnable reuses the page helper or creates one.
     */
    @Override
    public void viewRefresh() {
        mHandler2.postDelayed(mRunnable, 40);
    }

    /**
     * Rereads settings, refreshes the adapter's current time and the open dialog view, then posts
     * mRunnable.
     */
    @Override
    public void fragmentRefresh() {
        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> doSettings = db.getAllSetting();
        if (doSettings != null && doSettings.size() > 0) {
            // Compares references, so any settings object other than the one held counts as a
            // change: it sets needUpdate and takes that object's time zone, first day and default
            // calendar. When the same object comes back, those three revert to device defaults, as
            // in onAttach's no-settings path. A null or empty list leaves them untouched.
            if (doSetting != doSettings.get(0)) {
                MyApplication.needUpdate = true;
                doSetting = doSettings.get(0);
                mTimeZoneId = doSetting.getgTimeZone();
                mFirstDayOfWeek = doSetting.getgFirstDay();
                mDefaultCalendarId = doSetting.geteDefaultCalendarID();
            } else {
                mTimeZoneId = Time.getCurrentTimezone();
                mFirstDayOfWeek = 0;
                ArrayList<DOCalendar> calendarsGoogle = new CalendarHelper().getAllCalendars(context, 500);
                ArrayList<DOCalendar> goCalendars = new CalendarHelper().getAllShowGoogleCalendars(context);
                if (calendarsGoogle.size() > 0) {
                    if (goCalendars.size() > 0) {
                        mDefaultCalendarId = goCalendars.get(0).get_id() + "";
                    } else {
                        mDefaultCalendarId = calendarsGoogle.get(0).get_id() + "";
                    }

                } else {
                    mDefaultCalendarId = "-1";
                }
            }
        }

        if (dayPagerAdapter != null) {
            dayPagerAdapter.setCurrentTime();
        }
        if (addHourEvents != null) {
            addHourEvents.refreshDialogView();
        }
        mHandler2.postDelayed(mRunnable, 40);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. It runs every runnable
     * posted in this class and receives the overdue count that refreshOverDueTaskSize sends from
     * its worker thread.
     */
    private final Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // obj holds the Integer boxed by the worker and is parsed back from its text.
                    int todayoverduenum = Integer.parseInt(msg.obj.toString());
                    String overduenum = "" + todayoverduenum;
                    // Only the badge for the current orientation is updated.
                    if (context.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                        if (task_over_num != null) {
                            task_over_num.setText(overduenum);
                        }
                        if (task_over_num_rl != null) {
                            // A zero count hides the badge with INVISIBLE, so it keeps its layout
                            // space.
                            if (todayoverduenum == 0) {
                                task_over_num_rl.setVisibility(View.INVISIBLE);
                            } else {
                                task_over_num_rl.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (task_over_num_port != null) {
                            task_over_num_port.setText(overduenum);
                        }
                        if (task_over_num_rl_port != null) {
                            if (todayoverduenum == 0) {
                                task_over_num_rl_port.setVisibility(View.INVISIBLE);
                            } else {
                                task_over_num_rl_port.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing for
            // this plain Handler.
            return false;
        }
    });

    /**
     * Always starts an overdue-count refresh. The tab styling runs only while
     * MyApplication.formMonth is set and then clears the flag, so it applies once per request: it
     * marks the day tab pressed and the other tabs unpressed in the current orientation's toolbar.
     */
    private void clickDrawable() {
        refreshOverDueTaskSize();
        if (MyApplication.formMonth) {
            MyApplication.whichView = 4;

            if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                toolbar_tab_land.setVisibility(View.VISIBLE);
                toolbar_tab_port.setVisibility(View.GONE);
                focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
                notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                week_iv.setImageResource(R.drawable.week_un_press_drawable);
                month_iv.setImageResource(R.drawable.month_un_press_drawable);
                if (MyApplication.isDarkMode) {
                    day_iv.setImageResource(R.drawable.press_drawable_dark);
                    day_tv.setTextColor(Color.WHITE);
                } else {
                    day_iv.setImageResource(R.drawable.press_drawable);
                    day_tv.setTextColor(context.getResources().getColor(R.color.black_21));
                }

                // bringToFront moves each view to the end of its parent's child order, so views
                // moved later are drawn above earlier ones. The day tab's views come last and end
                // up above their neighbours.
                week_iv.bringToFront();
                week_rl.bringToFront();
                week_tv.bringToFront();
                month_iv.bringToFront();
                month_rl.bringToFront();
                month_tv1.bringToFront();
                tasks_iv.bringToFront();
                tasks_rl.bringToFront();
                tasks_tv1.bringToFront();
                task_over_num_rl.bringToFront();
                notes_iv.bringToFront();
                notes_rl.bringToFront();
                notes_tv.bringToFront();
                focus_iv.bringToFront();
                focus_rl.bringToFront();
                focus_tv.bringToFront();
                day_iv.bringToFront();
                day_rl.bringToFront();
                day_tv.bringToFront();
            } else {
                toolbar_tab_land.setVisibility(View.GONE);
                toolbar_tab_port.setVisibility(View.VISIBLE);
                focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);
                notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
                tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                week_port_iv.setImageResource(R.drawable.week_un_press_drawable);
                month_port_iv.setImageResource(R.drawable.month_un_press_drawable);
                if (MyApplication.isDarkMode) {
                    day_port_iv.setImageResource(R.drawable.press_drawable_dark);
                    day_port_tv.setTextColor(Color.WHITE);
                } else {
                    day_port_iv.setImageResource(R.drawable.press_drawable);
                    day_port_tv.setTextColor(context.getResources().getColor(R.color.black_21));
                }

                //bringToFront
                week_port_iv.bringToFront();
                week_port_rl.bringToFront();
                week_port_tv.bringToFront();
                month_port_iv.bringToFront();
                month_port_rl.bringToFront();
                month_port_tv1.bringToFront();
                tasks_port_iv.bringToFront();
                tasks_port_rl.bringToFront();
                tasks_port_tv1.bringToFront();
                task_over_num_rl_port.bringToFront();
                notes_port_iv.bringToFront();
                notes_port_rl.bringToFront();
                notes_port_tv.bringToFront();
                focus_port_iv.bringToFront();
                focus_port_rl.bringToFront();
                focus_port_tv.bringToFront();
                day_port_iv.bringToFront();
                day_port_rl.bringToFront();
                day_port_tv.bringToFront();
            }
            // Hides year stepping, shows the container, and resets firstPressDayNum to 0 before
            // formMonth is cleared.
            main_view_year_plus_rl.setVisibility(View.GONE);
            main_view_year_minus_rl.setVisibility(View.GONE);
            year_lin.setVisibility(View.VISIBLE);
            MyApplication.firstPressDayNum = 0;
            MyApplication.formMonth = false;
        }

    }

    /**
     * Counts today's overdue tasks for userID in mTimeZoneId on a new thread for each call,
     * keeping the database read off the calling thread. The count is sent to mHandler2 as message
     * 0.
     */
    private void refreshOverDueTaskSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int taskOverDueNum = db.getTodayOverDueTaskNumber(userID, mTimeZoneId);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = taskOverDueNum;
                mHandler2.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Handles "downloadok" broadcasts by finding, in the current page's task list, the image view
     * tagged with the broadcast uuid and loading its bitmap. Nothing changes if no page view,
     * image view or bitmap is found.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String mUuid = intent.getStringExtra("uuid");
            // The "position" extra is used as the bitmap width, and is -1 when absent.
            int width = intent.getIntExtra("position", -1);
            View mview = null;
            if (mViewPager != null) {
                mview = mViewPager.findViewWithTag(MyApplication.dayOldNum);
            }
            if (mview != null) {
                ListView listView = mview.findViewById(R.id.dayview_task_lv);
                ImageView imageView = listView.findViewWithTag(mUuid);


                if (imageView != null) {
                    Bitmap b = BitmapHelper.getBitmapByUuid(context, mUuid, width);
                    if (b != null) {
                        imageView.setImageBitmap(b);
                    }
                }

            }


        }

    }
}

/*
 * Shows a pager of weeks in which the page index, minus Loop / 2, gives the week offset from the
 * current week. The selected date lives in static MyApplication fields (whichYear, whichMonth,
 * whichDay, weekOldNum) that are shared with the rest of the app. When a page is selected,
 * onPageSelected steps that date by a week and updates the month title. Once scrolling goes idle,
 * mHandler2 runs mRunnable, which recomputes the date from the page index and builds a WeekEvents
 * for the visible page view. The hosting activity's toolbar buttons (today, year up and down, more
 * menu) and the floating buttons are wired here to move the pager or open the new event, task and
 * note screens. Settings are reloaded in onCreate, onResume and fragmentRefresh, and a background
 * thread counts overdue tasks and posts the count back through mHandler2 for the badge.
 */
package com.obrevio.planner.large.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOFragmentNeed;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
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
import com.obrevio.planner.large.adapter.WeekFragmentPagerAdapter;
import com.obrevio.planner.large.helper.SearchHelper;
import com.obrevio.planner.large.helper.WeekEvents;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Week
 */
public class WeekViewPageFragment extends Fragment implements ViewPager.OnPageChangeListener, ViewRefresh, FragmentInterface {

    /**
     * Page index is the week offset plus Loop / 2; mRunnable turns the index back into a date with
     * (weekOldNum - Loop / 2) * 7 days, and findViewWithTag on this pager finds the page view for
     * an index.
     */
    private ViewPager mViewPager;
    private WeekFragmentPagerAdapter weekPagerAdapter;
    /**
     * These come from the hosting activity's layout, not from this fragment's view, so each may be
     * null and every use checks for it.
     */
    private TextView main_view_month_tv, main_view_year_tv, task_over_num;
    private DateTrans dateTrans;
    /**
     * Hosting activity, set in onCreate; used as Context and also for findViewById on the shared
     * toolbar views.
     */
    private Activity context;
    private WeekEvents weekEvents;
    private String mTimeZoneId = Time.getCurrentTimezone();
    private PlannerDb db;
    private Settingsdao settingsdao;
    /**
     * Both this and mFirstDayOfWeek come from getgFirstDay. This one feeds the adapter and the
     * page-index arithmetic, while mFirstDayOfWeek indexes MyApplication.weekString in mRunnable;
     * fragmentRefresh updates only mFirstDayOfWeek.
     */
    private int firstDayOfWeek;
    private String userID;
    private String mDefaultCalendarId;
    /**
     * True from onCreate until the first onResume has posted mRunnable, so the first visible week
     * is always loaded once.
     */
    private boolean firstComing;
    private int mFirstDayOfWeek;
    private Typeface typeface;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    private SharedPreferences sp;
    private RelativeLayout main_view_today_rl, main_view_year_plus_rl, main_view_year_minus_rl, main_view_more_rl,
            task_over_num_rl;
    /**
     * Set by onPageSelected and consumed by onPageScrollStateChanged when scrolling stops, so a
     * swipe loads events once, after the pager settles, not during the drag.
     */
    private boolean needToUpdate;
    /**
     * This fragment's own runnable, made in onCreateView; it reads this instance's pager, and
     * onDestroy removes its pending posts.
     */
    private Runnable mRunnable;
    private SearchHelper searchHelper;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Created at field initialisation with the no-looper constructor, so it is bound to the looper
     * of the thread that constructs the fragment. It both runs the delayed mRunnable posts and
     * receives the what == 0 overdue count from refreshOverDueTaskSize.
     */
    private Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // refreshOverDueTaskSize puts a boxed int in obj, so toString then parseInt
                // returns the same number.
                int obj = Integer.parseInt(msg.obj.toString());
                if (task_over_num != null) {
                    task_over_num.setText(obj + "");
                }
                if (task_over_num_rl != null) {
                    // A count of 0 hides the badge with INVISIBLE, which keeps its space in the
                    // toolbar layout, and any other count shows it.
                    if (obj == 0) {
                        task_over_num_rl.setVisibility(View.INVISIBLE);
                    } else {
                        task_over_num_rl.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Returning false passes the message on to Handler.handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity gives the host here, and
        // every later method relies on this field.
        context = getActivity();
        firstComing = true;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
        dateTrans = new DateTrans(context);
        firebaseEventHelper = FirebaseEventHelper.getInstance(context);
        db = PlannerDb.getInstance(context);
        // Only the first settings row is read; it gives the week start, time zone and default
        // calendar id.
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();

        if (settingsdaos != null && settingsdaos.size() > 0) {
            settingsdao = settingsdaos.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            mTimeZoneId = settingsdao.getgTimeZone();
            mFirstDayOfWeek = settingsdao.getgFirstDay();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            ArrayList<DOCalendar> calendarList =
                    new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> googleCalendarList =
                    new CalendarHelper().getAllShowGoogleCalendars(context);
            if (calendarList != null && !calendarList.isEmpty()) {
                if (googleCalendarList != null && !googleCalendarList.isEmpty()) {
                    mDefaultCalendarId = googleCalendarList.get(0).get_id() + "";

                } else {
                    mDefaultCalendarId = calendarList.get(0).get_id() + "";
                }

            } else {
                mDefaultCalendarId = "-1";
            }

        }

        // The file name is the package name plus "_preferences", the same file that
        // PreferenceManager uses by default; userID falls back to an empty string when absent.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        userID = sp.getString("userID", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout params are not applied until the
        // fragment manager adds the view.
        View view = inflater.inflate(R.layout.weekviewpager, null);
        mViewPager = (ViewPager) view.findViewById(R.id.weekviewpage);
        // The toolbar views belong to the activity, which must already have its content view set
        // when this runs.
        main_view_today_rl = (RelativeLayout) context.findViewById(R.id.mainview_today_rl);
        main_view_year_plus_rl = (RelativeLayout) context.findViewById(R.id.mainview_yearplus_rl);
        main_view_year_minus_rl = (RelativeLayout) context.findViewById(R.id.mainview_yearminus_rl);
        main_view_year_tv = (TextView) context.findViewById(R.id.mainview_year_tv);
        floatingActionButtonCollection =
                (FloatingActionButtonCollection) view.findViewById(R.id.floating_collection);
        // Item 0 opens a new event, 1 a new task and 2 a new note. Each is seeded with the date
        // held in MyApplication.whichYear/whichMonth/whichDay, which is the last date mRunnable or
        // onPageSelected stored.
        floatingActionButtonCollection.setOnItemClickListener(
                new FloatingActionButtonCollection.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {
                        switch (id) {
                            case 0: // event
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                CalendarHelper calendarHelper = new CalendarHelper();
                                ArrayList<DOCalendar> calendarList =
                                        calendarHelper.getShowCalendars(context, 500);
                                // A new event needs at least one shown calendar; otherwise only
                                // the no-calendar dialog appears and nothing is launched.
                                if (calendarList.size() > 0) {
                                    // Date string is year, month and day joined by "-", with month
                                    // and day passed through dateTrans.changeDate.
                                    bundle.putString("startdate", MyApplication.whichYear + "-"
                                            + dateTrans.changeDate(MyApplication.whichMonth) + "-"
                                            + dateTrans.changeDate(MyApplication.whichDay));
                                    bundle.putInt("update", 0);

                                    // The calendar starts at the current instant in the configured
                                    // zone; set(year, month - 1, day) replaces only the date, so
                                    // the time of day is still now, and month is reduced by one
                                    // because Calendar months are zero based.
                                    GregorianCalendar calendar = new GregorianCalendar(
                                            TimeZone.getTimeZone(mTimeZoneId));
                                    calendar.set(MyApplication.whichYear,
                                            MyApplication.whichMonth - 1, MyApplication.whichDay);
                                    // Rounds the current time up to the next half hour: 10:42
                                    // becomes 11:00, 10:15 and 10:30 both become 10:30. At 23:45
                                    // the hour is set to 24, which the lenient calendar rolls to
                                    // 00:00 on the next day.
                                    int minutes = calendar.get(Calendar.MINUTE);
                                    if (minutes > 30) {
                                        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(
                                                Calendar.HOUR_OF_DAY) + 1);
                                        calendar.set(Calendar.MINUTE, 0);
                                    } else {

                                        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(
                                                Calendar.HOUR_OF_DAY));
                                        calendar.set(Calendar.MINUTE, 30);

                                    }
                                    bundle.putInt("allday", 0);
                                    bundle.putInt("halfHour", 0);
                                    bundle.putString("title", "");
                                    bundle.putSerializable("calendar", calendar);
                                    // Passed as an int, so the stored id must be numeric; "-1"
                                    // from the fallback path is passed through unchanged.
                                    bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                                    intent.putExtras(bundle);
                                    intent.setClass(context, NewEventActivity.class);

                                    context.startActivity(intent);
                                    floatingActionButtonCollection.extEndItems();
                                } else {
                                    Utils.isNoCalendarDialog(context);
                                }

                                break;
                            case 1: // task
                                Intent intent1 = new Intent();
                                Bundle bundle1 = new Bundle();
                                GregorianCalendar calendar1 = new GregorianCalendar(
                                        TimeZone.getTimeZone(mTimeZoneId));
                                // As with events, only the date is replaced, so the millis sent as
                                // startdate carry the current time of day on the selected date.
                                calendar1.set(MyApplication.whichYear,
                                        MyApplication.whichMonth - 1, MyApplication.whichDay);
                                bundle1.putLong("startdate", calendar1.getTimeInMillis());
                                bundle1.putInt("update", 0);

                                intent1.putExtras(bundle1);
                                intent1.setClass(context, NewTaskView.class);
                                context.startActivity(intent1);
                                floatingActionButtonCollection.extEndItems();
                                break;
                            case 2: //note
                                Intent intent2 = new Intent();
                                Bundle bundle2 = new Bundle();
                                GregorianCalendar calendar2 = new GregorianCalendar(
                                        TimeZone.getTimeZone(mTimeZoneId));
                                calendar2.set(MyApplication.whichYear,
                                        MyApplication.whichMonth - 1, MyApplication.whichDay);
                                bundle2.putLong("startdate", calendar2.getTimeInMillis());
                                bundle2.putInt("update", 0);

                                intent2.putExtras(bundle2);
                                intent2.setClass(context, NoteView.class);
                                context.startActivity(intent2);
                                floatingActionButtonCollection.extEndItems();

                                break;
                            default:
                                break;
                        }
                    }
                });
        main_view_more_rl = (RelativeLayout) context.findViewById(R.id.mainview_more_rl);
        main_view_month_tv = (TextView) context.findViewById(R.id.mainview_month_tv);
        TextView main_view_task_tv = (TextView) context.findViewById(R.id.mainview_task_tv);
        task_over_num = (TextView) context.findViewById(R.id.taskoverdue_num_tv);
        task_over_num_rl = (RelativeLayout) context.findViewById(R.id.taskoverdue_num_rl);
        if (main_view_month_tv != null) {
            main_view_month_tv.setVisibility(View.VISIBLE);
        }
        if (main_view_year_tv != null) {
            main_view_year_tv.setVisibility(View.GONE);
        }
        if (main_view_task_tv != null) {
            main_view_task_tv.setVisibility(View.GONE);
        }
        mViewPager.addOnPageChangeListener(this);
        // Reset on every view creation so onPageSelected compares the first selection against this
        // index; the whichView == 5 branch below then shifts it by the computed week offset.
        MyApplication.weekOldNum = 6000;
        DOFragmentNeed doFragmentNeed = new DOFragmentNeed();
        doFragmentNeed.setSumDaysHeight(1);
        doFragmentNeed.setWeekHeight(1);
        // Runs on mHandler2 after a delay. It turns the current page index into a date, publishes
        // that date to MyApplication, and loads events into the page view tagged with that index.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                needToUpdate = false;
                // Returns null when the page for weekOldNum is not laid out yet; the date fields
                // are still updated in that case, but no WeekEvents is built.
                View view = mViewPager.findViewWithTag(MyApplication.weekOldNum);

                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                // Week start for this calendar comes from the settings index via
                // MyApplication.weekString and WeekHelper.
                calendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                // Starts from today and moves by whole weeks: with weekOldNum equal to Loop / 2 +
                // 2, 14 days are added. The stored day is therefore today's weekday in the target
                // week, and it replaces whatever onPageSelected stepped to.
                calendar.add(Calendar.DAY_OF_MONTH, (MyApplication.weekOldNum - MyApplication.Loop / 2) * 7);
                int whichDay = calendar.get(Calendar.DAY_OF_MONTH);
                int whichYear = calendar.get(Calendar.YEAR);
                int whichMonth = calendar.get(Calendar.MONTH) + 1;
                MyApplication.whichYear = whichYear;
                MyApplication.whichMonth = whichMonth;
                MyApplication.whichDay = whichDay;

                if (view != null) {
                    GregorianCalendar calendar1 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    calendar1.set(whichYear, whichMonth - 1, whichDay);
                    ViewDateUtil viewDateUtil = new ViewDateUtil(calendar1, 0, 0, 0, 0, 0, settingsdao);
                    TextView weekTv = (TextView) view.findViewById(R.id.week_first_cen_tv);
                    // When no full update is requested and the page's centre label already shows
                    // the is_have_label string, the existing WeekEvents only refreshes its dialog.
                    // Otherwise a new WeekEvents is built for this page and needUpdate is cleared,
                    // so the next plain refresh can reuse it.
                    if (!MyApplication.needUpdate && weekTv.getText().toString().equals(context.getResources().getString(R.string.is_have_label))) {
                        if (weekEvents != null) {
                            weekEvents.refreshDialogView();
                        }
                    } else {

                        weekEvents = new WeekEvents(context, viewDateUtil, view, whichDay, whichMonth, whichYear, true, MyApplication.weekOldNum, dateTrans, db, settingsdao, userID, typeface);
                        MyApplication.needUpdate = false;
                    }
                }
            }
        };

        // The adapter is attached here only when whichView is 5; otherwise the pager has no
        // adapter until onResume sees weekNeedUpdate.
        if (MyApplication.whichView == 5) {
            weekPagerAdapter = new WeekFragmentPagerAdapter(context, dateTrans, firstDayOfWeek, typeface, settingsdao);
            mViewPager.setAdapter(weekPagerAdapter);
            // Converts the distance between today and the selected date into a week offset,
            // counting week boundaries from firstDayOfWeek. startWeek is 0 for Sunday through 6
            // for Saturday, because DAY_OF_WEEK starts at 1.
            Calendar currentCa = Calendar.getInstance();
            currentCa.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            int startMonth = currentCa.get(Calendar.MONTH) + 1;
            int startYear = currentCa.get(Calendar.YEAR);
            int startDay = currentCa.get(Calendar.DAY_OF_MONTH);
            int startWeek = currentCa.get(Calendar.DAY_OF_WEEK) - 1;
            String startDate = startYear + "-" + dateTrans.changeDate(startMonth)
                    + "-" + dateTrans.changeDate(startDay);
            String monthTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth)
                    + "-" + dateTrans.changeDate(MyApplication.whichDay);
            int daySub = dateTrans.getDaySub(startDate, monthTime);
            int daynum;
            // Java division truncates toward zero, so negative distances use their own offsets.
            // With startWeek 3 and firstDayOfWeek 0, daySub -3 gives (-3 - 3) / 7 = 0, the same
            // week, while daySub -4 gives -7 / 7 = -1, the week before.
            if (daySub < 0) {
                if (firstDayOfWeek <= startWeek) {
                    daynum = (daySub + (startWeek + 1 - firstDayOfWeek - 7)) / 7;
                } else {
                    daynum = (daySub - (firstDayOfWeek - startWeek - 1)) / 7;
                }
            } else {
                // With startWeek 3 and firstDayOfWeek 0, daySub 3 gives (3 + 3) / 7 = 0, while
                // daySub 4 gives 7 / 7 = 1, the next page. When firstDayOfWeek is after startWeek,
                // the added 7 makes up for today belonging to the week that began before the
                // configured weekday.
                if (firstDayOfWeek <= startWeek) {
                    daynum = (daySub + (startWeek - firstDayOfWeek)) / 7;
                } else {
                    daynum = (daySub + startWeek - firstDayOfWeek + 7) / 7;
                }
            }
            MyApplication.weekOldNum = MyApplication.weekOldNum + daynum;
            mViewPager.setCurrentItem(MyApplication.Loop / 2 + daynum);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All listener wiring shares one try block, so an exception in one step skips the
        // listeners after it and only prints the stack trace.
        try {
            if (main_view_more_rl != null) {
                main_view_more_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The popup and all its listeners are built anew on every click of the
                        // more button, so each click gets a fresh PopupWindow.
                        View popView = context.getLayoutInflater().inflate(R.layout.bar_more_pop, null);
                        LinearLayout popLayout = (LinearLayout) popView.findViewById(R.id.pop_layout);
                        if (MyApplication.isDarkMode) {
                            popLayout.setBackgroundResource(R.drawable.pop_beijing_dark);
                        } else {
                            popLayout.setBackgroundResource(R.drawable.pop_beijing);
                        }
                        final PopupWindow more_pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A background drawable together with setOutsideTouchable lets a touch
                        // outside the popup dismiss it.
                        more_pop.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.touming, null));
                        more_pop.setOutsideTouchable(true);
                        more_pop.update();
                        more_pop.setTouchable(true);
                        more_pop.setFocusable(true);
                        if (!more_pop.isShowing()) {
                            // showAsDropDown places the popup below its anchor; the negative
                            // anchor height raises it so its top lines up with the button's top.
                            more_pop.showAsDropDown(main_view_more_rl, 0, -main_view_more_rl.getHeight());
                        }
                        LinearLayout searchLinearLayout = (LinearLayout) popView.findViewById(R.id.bar_more_pop_search_lin);
                        LinearLayout exportLinearLayout = (LinearLayout) popView.findViewById(R.id.bar_more_pop_export_lin);
                        LinearLayout exportproLinearLayout = (LinearLayout) popView.findViewById(R.id.export_pro_layout);
                        final String version_info = sp.getString(userID + "_version_info", "");
                        // Gold users, and users for whom isOldUser is false, do not see the export
                        // pro row.
                        boolean isOldUser = !sp.getBoolean("isgold", false) && Utils.isNewUser(version_info, "5.0.5");
                        if (sp.getBoolean("isgold", false) || !isOldUser) {
                            exportproLinearLayout.setVisibility(View.GONE);
                        }
                        LinearLayout settingLinearLayout = (LinearLayout) popView.findViewById(R.id.bar_more_pop_setting_lin);
                        LinearLayout orderLinearLayout = (LinearLayout) popView.findViewById(R.id.bar_more_pop_orderby_lin);
                        LinearLayout syncLinearLayout = (LinearLayout) popView.findViewById(R.id.bar_more_pop_sync);
                        LinearLayout newListLinearLayout = (LinearLayout) popView.findViewById(R.id.bar_more_pop_newlist);

                        TextView orderTv = (TextView) popView.findViewById(R.id.bar_more_pop_orderby_tv);
                        TextView searchTv = (TextView) popView.findViewById(R.id.bar_more_pop_search_tv);
                        TextView syncTv = (TextView) popView.findViewById(R.id.bar_more_pop_sync_tv);
                        TextView clearTv = (TextView) popView.findViewById(R.id.bar_more_pop_clear_tv);
                        TextView settingTv = (TextView) popView.findViewById(R.id.bar_more_pop_setting_tv);
                        final TextView exportTv = (TextView) popView.findViewById(R.id.bar_more_pop_export_tv);

                        orderTv.setTypeface(typeface);
                        searchTv.setTypeface(typeface);
                        syncTv.setTypeface(typeface);
                        exportTv.setTypeface(typeface);
                        settingTv.setTypeface(typeface);
                        clearTv.setTypeface(typeface);

                        // Only sync, search, export and settings are offered in the week view;
                        // ordering and new list rows are hidden.
                        syncLinearLayout.setVisibility(View.VISIBLE);
                        orderLinearLayout.setVisibility(View.GONE);
                        newListLinearLayout.setVisibility(View.GONE);
                        syncLinearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                more_pop.dismiss();
                                // Setting needUpdate makes mRunnable skip the reuse path and build
                                // a new WeekEvents for the visible week.
                                MyApplication.needUpdate = true;
                                mHandler2.postDelayed(mRunnable, 40);


                            }
                        });
                        searchLinearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                more_pop.dismiss();
                                // Kept in a field so onResume can call viewRefresh on it after
                                // returning from another screen.
                                searchHelper = new SearchHelper(context, main_view_more_rl, db, settingsdao,
                                        0);
                            }
                        });
                        exportLinearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                more_pop.dismiss();
                                Intent intent = new Intent();

                                // Here isOldUser also requires shoufei == 2, unlike the check that
                                // hides the pro row. Users who are not gold and count as old users
                                // are sent to the upgrade screen with from = 19 after an analytics
                                // event.
                                boolean isOldUser = MyApplication.shoufei == 2 && Utils.isNewUser(version_info, "5.0.5");
                                if (sp.getBoolean("isgold", false) || !isOldUser) {
                                    intent.setClass(context, LargeExportActivity.class);
                                } else {
                                    firebaseEventHelper.LogEvent(19, -1, 4, -1);
                                    intent.setClass(context, NewGoldActivity.class);
                                    intent.putExtra("from", 19);
                                }

                                context.startActivity(intent);
                            }
                        });
                        settingLinearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                more_pop.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(context, SettingActivity.class);
                                startActivity(intent);
                            }
                        });

                    }
                });
            }
            if (main_view_today_rl != null) {
                main_view_today_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Does nothing while isMobWeek is set; onResume decides that flag on every
                        // resume.
                        if (!MyApplication.isMobWeek) {
                            Calendar today = Calendar.getInstance();
                            today.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                            // Resets the shared date fields to today and sets weekOldNum before
                            // moving the pager to the centre page, so onPageSelected sees no
                            // direction change and does not step the date again.
                            MyApplication.weekOldNum = 6000;
                            MyApplication.whichDay = today.get(Calendar.DAY_OF_MONTH);
                            MyApplication.whichWeek = today.get(Calendar.WEEK_OF_YEAR);
                            MyApplication.whichMonth = today.get(Calendar.MONTH) + 1;
                            MyApplication.whichYear = today.get(Calendar.YEAR);
                            MyApplication.weekWhich = today.get(Calendar.DAY_OF_WEEK);
                            MyApplication.whichDayOfYear = today.get(Calendar.DAY_OF_YEAR);
                            mViewPager.setCurrentItem(MyApplication.Loop / 2);
                        }
                    }
                });
            }
            if (main_view_year_plus_rl != null) {
                main_view_year_plus_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Moves the selected date by one year and lets setCurrentPage convert it
                        // to a page index.
                        MyApplication.whichYear++;
                        setCurrentPage();
                    }
                });
            }
            if (main_view_year_minus_rl != null) {
                main_view_year_minus_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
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
    public void onPageScrollStateChanged(int arg0) {

        // While the pager is being dragged or is settling, any pending load is cancelled. When it
        // goes idle after a page selection, one load is posted 40 ms later.
        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING || arg0 == ViewPager.SCROLL_STATE_SETTLING) {
            mHandler2.removeCallbacks(mRunnable);
        } else {
            if (needToUpdate) {
                needToUpdate = false;
                mHandler2.postDelayed(mRunnable, 40);
            }
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Marks the week for loading once scrolling stops; the actual load happens in
        // onPageScrollStateChanged.
        needToUpdate = true;

        // The index comparison only gives the direction, and the date always moves by 7 days.
        // Going back from day 3 gives -4, so the month steps back and the day becomes that month's
        // maximum plus -4, for example 30 - 4 = 26; month 0 wraps to December of the previous
        // year.
        if (MyApplication.weekOldNum > arg0) {
            MyApplication.whichDay = MyApplication.whichDay - 7;
            if (MyApplication.whichDay < 1) {
                MyApplication.whichMonth = MyApplication.whichMonth - 1;
                if (MyApplication.whichMonth < 1) {
                    MyApplication.whichMonth = 12;
                    MyApplication.whichYear = MyApplication.whichYear - 1;
                }
                MyApplication.whichDay = dateTrans.getMaxDay(MyApplication.whichMonth,
                        MyApplication.whichYear) + MyApplication.whichDay;

            }
        } else if (arg0 > MyApplication.weekOldNum) {
            // Going forward from day 28 in a 30-day month gives 35, which becomes 35 - 30 = 5 in
            // the next month; month 13 wraps to January of the next year.
            MyApplication.whichDay = MyApplication.whichDay + 7;
            if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth,
                    MyApplication.whichYear)) {
                MyApplication.whichDay = MyApplication.whichDay - dateTrans.getMaxDay(
                        MyApplication.whichMonth, MyApplication.whichYear);
                MyApplication.whichMonth = MyApplication.whichMonth + 1;
                if (MyApplication.whichMonth > 12) {
                    MyApplication.whichMonth = 1;
                    MyApplication.whichYear = MyApplication.whichYear + 1;
                }

            }
        }
        // Stored as the new reference index, both for the next direction check and for mRunnable's
        // week offset and view tag lookup.
        MyApplication.weekOldNum = arg0;
        if (main_view_month_tv != null) {
            main_view_month_tv.setText(DateFormatHelper.formatMonthYear(context,
                    MyApplication.whichYear, MyApplication.whichMonth - 1, false));
        }
        if (main_view_year_tv != null) {
            main_view_year_tv.setText(MyApplication.whichYear + "");
        }
        // Reloads settings and posts a forced load; needToUpdate above may post another one when
        // scrolling goes idle.
        fragmentRefresh();

    }

    /**
     * Same week-offset arithmetic as in onCreateView, applied to the current MyApplication date,
     * and used by the year buttons.
     */
    public void setCurrentPage() {
        Calendar currentCa = Calendar.getInstance();
        currentCa.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int startMonth = currentCa.get(Calendar.MONTH) + 1;
        int startYear = currentCa.get(Calendar.YEAR);
        int startDay = currentCa.get(Calendar.DAY_OF_MONTH);
        int startWeek = currentCa.get(Calendar.DAY_OF_WEEK) - 1;
        String startDate = startYear + "-" + dateTrans.changeDate(startMonth)
                + "-" + dateTrans.changeDate(startDay);
        String monthTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth)
                + "-" + dateTrans.changeDate(MyApplication.whichDay);
        int daySub = dateTrans.getDaySub(startDate, monthTime);
        int daynum;
        if (daySub < 0) {
            if (firstDayOfWeek <= startWeek) {
                daynum = (daySub + (startWeek + 1 - firstDayOfWeek - 7)) / 7;
            } else {
                daynum = (daySub - (firstDayOfWeek - startWeek - 1)) / 7;
            }
        } else {
            if (firstDayOfWeek <= startWeek) {
                daynum = (daySub + (startWeek - firstDayOfWeek)) / 7;
            } else {
                daynum = (daySub + startWeek - firstDayOfWeek + 7) / 7;
            }
        }
        // weekOldNum is set to the target index before setCurrentItem, so onPageSelected finds
        // them equal and only refreshes the title and events without stepping the date by 7.
        MyApplication.weekOldNum = daynum + MyApplication.Loop / 2;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(daynum + MyApplication.Loop / 2);
        }

    }

    @Override
    public void onDestroy() {
        // Drops pending mRunnable posts so it cannot run against this fragment's pager after
        // destruction; the overdue-count messages are not removed here.
        mHandler2.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Decides isMobWeek again on every resume, which switches the Today button on or off.
        String version_info = sp.getString(userID + "_version_info", "");
        boolean isOldUser = MyApplication.shoufei == 2 && Utils.isNewUser(version_info, "5.0.5");
        if (isOldUser) {
            MyApplication.isMobWeek = true;
        } else {
            MyApplication.isMobWeek = false;
        }
        if (searchHelper != null) {
            searchHelper.viewRefresh();
        }
        // The floating buttons are made visible again each time the fragment resumes.
        floatingActionButtonCollection.setVisibility(View.VISIBLE);
        MyApplication.noteUpdate = false;
        // The overdue badge is recounted on every resume, off the main thread.
        refreshOverDueTaskSize();
        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        // Settings are reloaded so changes made in the settings screen apply when the user comes
        // back.
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if (settingsdaos != null && settingsdaos.size() > 0) {
            settingsdao = settingsdaos.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            mTimeZoneId = settingsdao.getgTimeZone();
            mFirstDayOfWeek = settingsdao.getgFirstDay();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            ArrayList<DOCalendar> calendarList =
                    new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> googleCalendarList =
                    new CalendarHelper().getAllShowGoogleCalendars(context);
            if (calendarList != null && !calendarList.isEmpty()) {
                if (googleCalendarList != null && !googleCalendarList.isEmpty()) {
                    mDefaultCalendarId = googleCalendarList.get(0).get_id() + "";

                } else {
                    mDefaultCalendarId = calendarList.get(0).get_id() + "";
                }

            } else {
                mDefaultCalendarId = "-1";
            }

        }
        // On the first resume, or when another screen requested an update, the week is loaded
        // after 100 ms, a longer delay than the 40 ms used elsewhere.
        if (MyApplication.needUpdate || firstComing) {
            mHandler2.postDelayed(mRunnable, 100);
            firstComing = false;
        }
        // Rebuilds the adapter with the freshly loaded settings and jumps to the selected date's
        // week. weekOldNum is set first for the same reason as in setCurrentPage, and both update
        // flags are then cleared.
        if (MyApplication.weekNeedUpdate) {
            weekPagerAdapter = new WeekFragmentPagerAdapter(context, dateTrans,
                    firstDayOfWeek, typeface, settingsdao);
            mViewPager.setAdapter(weekPagerAdapter);
            Calendar currentCa = Calendar.getInstance();
            currentCa.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            int startMonth = currentCa.get(Calendar.MONTH) + 1;
            int startYear = currentCa.get(Calendar.YEAR);
            int startDay = currentCa.get(Calendar.DAY_OF_MONTH);
            int startWeek = currentCa.get(Calendar.DAY_OF_WEEK) - 1;
            String startDate = startYear + "-" + dateTrans.changeDate(startMonth)
                    + "-" + dateTrans.changeDate(startDay);
            String monthTime = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth)
                    + "-" + dateTrans.changeDate(MyApplication.whichDay);
            int daySub = dateTrans.getDaySub(startDate, monthTime);
            int daynum;
            if (daySub < 0) {
                if (firstDayOfWeek <= startWeek) {
                    daynum = (daySub + (startWeek + 1 - firstDayOfWeek - 7)) / 7;
                } else {
                    daynum = (daySub - (firstDayOfWeek - startWeek - 1)) / 7;
                }
            } else {
                if (firstDayOfWeek <= startWeek) {
                    daynum = (daySub + (startWeek - firstDayOfWeek)) / 7;
                } else {
                    daynum = (daySub + startWeek - firstDayOfWeek + 7) / 7;
                }
            }
            MyApplication.weekOldNum = MyApplication.Loop / 2 + daynum;
            mViewPager.setCurrentItem(MyApplication.Loop / 2 + daynum);
            MyApplication.needUpdate = false;
            MyApplication.weekNeedUpdate = false;
        }

    }

    @Override
    public void viewRefresh() {
        // Does not set needUpdate, so mRunnable may reuse the existing WeekEvents and only refresh
        // its dialog.
        mHandler2.postDelayed(mRunnable, 40);
    }

    @Override
    public void fragmentRefresh() {

        // Forces mRunnable to build a new WeekEvents. This path refreshes mFirstDayOfWeek but
        // leaves firstDayOfWeek, which the page arithmetic uses, unchanged.
        MyApplication.needUpdate = true;
        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();

        if (settingsdaos != null && settingsdaos.size() > 0) {
            settingsdao = settingsdaos.get(0);
            mTimeZoneId = settingsdao.getgTimeZone();
            mFirstDayOfWeek = settingsdao.getgFirstDay();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            ArrayList<DOCalendar> calendarList =
                    new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> googleCalendarList =
                    new CalendarHelper().getAllShowGoogleCalendars(context);
            if (calendarList != null && !calendarList.isEmpty()) {
                if (googleCalendarList != null && !googleCalendarList.isEmpty()) {
                    mDefaultCalendarId = googleCalendarList.get(0).get_id() + "";

                } else {
                    mDefaultCalendarId = calendarList.get(0).get_id() + "";
                }

            } else {
                mDefaultCalendarId = "-1";
            }

        }
        mHandler2.postDelayed(mRunnable, 40);
    }

    /**
     * Queries the overdue task count for the current user and time zone on a new thread, then
     * hands the number to mHandler2 as a what == 0 message so the badge views are only touched in
     * handleMessage.
     */
    private void refreshOverDueTaskSize() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                int taskOverNum = db.getTodayOverDueTaskNumber(userID, mTimeZoneId);
                Message msg = new Message();
                msg.what = 0;
                // The int is autoboxed to Integer here, which handleMessage turns back into a
                // number through toString and parseInt.
                msg.obj = taskOverNum;
                mHandler2.sendMessage(msg);
            }
        }).start();
    }

}

/*
 * Shows a calendar as pages of weeks in a ViewPager, and lets the user add events, tasks or notes
 * for the selected date through floating buttons. The selected date and the current page number
 * are kept in static MyApplication fields (whichYear/whichMonth/whichDay and weekOldNum), which
 * every method here reads and writes. When a page is selected, onPageSelected shifts the date by a
 * week, updates weekOldNum and calls fragmentRefresh. fragmentRefresh posts mRunnable, which works
 * out the date from the page offset and fills the visible page through AddNewWeek. Settings are
 * read from the first PlannerDb settings row in onCreate and onResume, and again in
 * fragmentRefresh.
 */
package com.obrevio.planner.large.fragment.new_style.week;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.fragment.new_style.RefreshCalendarTitleImpl;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Both viewRefresh and fragmentRefresh end by posting mRunnable, so any refresh of this view ends
 * in the same delayed fill of the page tagged with weekOldNum.
 */
public class NewWeekFragment extends Fragment implements ViewPager.OnPageChangeListener, ViewRefresh, FragmentInterface{


    /**
     * Used by the page-offset arithmetic, which compares it with DAY_OF_WEEK - 1 (0 for Sunday),
     * and handed to the pager adapter. mFirstDayOfWeek holds the same setting but indexes
     * MyApplication.weekString in mRunnable; fragmentRefresh updates only mFirstDayOfWeek.
     */
    private int firstDayOfWeek;
    private Activity context;

    private Settingsdao settingsdao;


    /**
     * The handler is static and shared by all instances; the runnable, made in onCreateView, is
     * this fragment's own and bound to its pager, and onDestroy removes its pending posts.
     */
    private static Handler mHandler2 = new Handler();
    private Runnable mRunnable;

    private  Typeface typeface;
    private DateTrans dateTrans;
    /**
     * Time zone id for every calendar built here. It starts as the device zone and is replaced by
     * the stored setting whenever a settings row exists.
     */
    private String mTimeZoneId;
    private int mFirstDayOfWeek;
    private PlannerDb db;
    private ViewPager mViewPager;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    private AddNewWeek addNewWeek;
    /**
     * Set true in onCreate so that the first onResume posts the page fill even when
     * MyApplication.needUpdate is false; onResume then clears it.
     */
    private boolean firstComing;
    private NewWeekFragmentAdapter weekPagerAdapter;

    private SharedPreferences sp;
    private String userID;
    /**
     * Held as a string and parsed with Integer.parseInt when a new event is launched. It is "-1"
     * when the fallback path finds no calendars.
     */
    private String mDefaultCalendarId;
    private boolean isGold;

    private RefreshCalendarTitleImpl refreshTitleImpl;

    /**
     * Uses the device's current time zone until onCreate loads settings; refreshTitleImpl stays
     * null, so every title, task-count and banner callback below is skipped.
     */
    public NewWeekFragment() {
        mTimeZoneId =  Time.getCurrentTimezone();
    }

    /**
     * Same as the default constructor, but keeps the callback used for title changes, task counts,
     * fragment switches and banner refreshes.
     */
    public NewWeekFragment(RefreshCalendarTitleImpl refreshTitleImpl) {
        mTimeZoneId = Time.getCurrentTimezone();
        this.refreshTitleImpl = refreshTitleImpl;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as the Activity from getActivity(); every later use of context (assets, database,
        // starting activities) depends on this assignment.
        context = getActivity();
        firstComing = true;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");

        dateTrans = new DateTrans(context);

        db = PlannerDb.getInstance(context);
        // Only the first settings row is used. With no rows, a Sunday-start week (0), the device
        // time zone and a default calendar picked below are used instead.
        ArrayList<Settingsdao> settings = db.getAllSetting();
        if (settings != null && settings.size() > 0) {
            settingsdao = settings.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            mTimeZoneId = settingsdao.getgTimeZone();
            mFirstDayOfWeek = settingsdao.getgFirstDay();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            // Fallback default calendar: the first entry from getAllShowGoogleCalendars if that
            // list is non-empty; otherwise the first of all calendars; "-1" if there are none at
            // all.
            ArrayList<DOCalendar> allCalendar = new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> primaryCalendar_List = new CalendarHelper().getAllShowGoogleCalendars(context);
            if (allCalendar != null && !allCalendar.isEmpty()) {
                if (primaryCalendar_List != null && !primaryCalendar_List.isEmpty()) {
                    mDefaultCalendarId  = primaryCalendar_List.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId  = allCalendar.get(0).get_id() + "";
                }
            } else {
                mDefaultCalendarId = "-1";
            }
        }
        // This is the name Android gives the default shared preferences file, so userID and isgold
        // are read from the app's default preferences. userID falls back to "".
        String name = context.getPackageName()+"_preferences";
        sp = context.getSharedPreferences(name, context.MODE_PRIVATE);
        userID = sp.getString("userID", "");

        isGold = sp.getBoolean("isgold", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root.
        View view = inflater.inflate(R.layout.weekviewpager, null);

        mViewPager = (ViewPager) view.findViewById(R.id.weekviewpage);
        floatingActionButtonCollection = (FloatingActionButtonCollection) view.findViewById(R.id.floating_collection);

        FloatingActionFabLayout mFabEventLayout = (FloatingActionFabLayout) view.findViewById(R.id.fab_event_layout);
        FloatingActionButton mFabTask = (FloatingActionButton) view.findViewById(R.id.action_task);
        FloatingActionButton mFabNote = (FloatingActionButton) view.findViewById(R.id.action_note);
        // In the new style the separate event button layout is hidden, the task and note icons are
        // swapped and tinted purple, and event creation is moved to the collection's own event
        // click.
        if (MyApplication.isUseNewStyle) {
            mFabEventLayout.setVisibility(View.GONE);
            mFabTask.setImageResource(R.drawable.icon_action_task_new_style);
            mFabNote.setImageResource(R.drawable.icon_action_note_new_style);
            mFabTask.getDrawable().setColorFilter(context.getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
            mFabNote.getDrawable().setColorFilter(context.getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
            floatingActionButtonCollection.setOnEventClickListener(new FloatingActionButtonCollection.onEventClickListener() {
                @Override
                public void onClick() {
                    CalendarHelper calendarHelper = new CalendarHelper();
                    ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(context, 500);
                    if (calendars.size() > 0) {
                        Bundle bundle = new Bundle();
                        // The start date is sent twice: as a year-month-day string built from the
                        // selected date, and as the serialized GregorianCalendar below.
                        bundle.putString("startdate", MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay)); //將時間傳遞
                        bundle.putInt("update", 0);
                        GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        // set(year, month, day) changes only the date fields, so the hour and
                        // minute read next are the current time of day in mTimeZoneId.
                        gregorian.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        int min = gregorian.get(GregorianCalendar.MINUTE);
                        int hour = gregorian.get(GregorianCalendar.HOUR_OF_DAY);
                        // Rounds up to the next half-hour mark: 14:45 becomes 15:00, 14:10 and
                        // 14:30 both become 14:30. At 23:45, HOUR_OF_DAY is set to 24, which the
                        // default lenient calendar rolls over to 00:00 on the next day. Seconds
                        // are not cleared.
                        if (min > 30) {
                            gregorian.set(GregorianCalendar.HOUR_OF_DAY, hour + 1);
                            gregorian.set(GregorianCalendar.MINUTE, 0);
                        } else {
                            gregorian.set(GregorianCalendar.HOUR_OF_DAY, hour);
                            gregorian.set(GregorianCalendar.MINUTE, 30);
                        }
                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 0);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", gregorian);
                        // Throws NumberFormatException if the stored default calendar id is not
                        // numeric; "-1" parses to -1.
                        bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(context, NewEventActivity.class);
                        context.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                    } else {
                        // Reached when no calendar is marked as shown; no activity is started.
                        Utils.isNoCalendarDialog(context);
                    }
                }
            });
        } else {
            mFabEventLayout.setVisibility(View.VISIBLE);
        }

        floatingActionButtonCollection.setOnItemClickListener(new FloatingActionButtonCollection.OnItemClickListener() {
            public void onItemClick(int itemid) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Item 0 starts a new event, item 1 a task, item 2 a note; any other id does
                // nothing.
                switch (itemid) {
                    case 0:
                        CalendarHelper calendarHelper = new CalendarHelper();
                        ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(context, 500);
                        if (calendars.size() > 0) {
                                // Same event set-up as the new-style event click above: start
                                // string, the date at the rounded half-hour, and the default
                                // calendar id.
                                bundle.putString("startdate", MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay)); //將時間傳遞
                                bundle.putInt("update", 0);
                                GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                gregorian.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                                int min = gregorian.get(GregorianCalendar.MINUTE);
                                int hour = gregorian.get(GregorianCalendar.HOUR_OF_DAY);
                                if (min > 30) {
                                    gregorian.set(GregorianCalendar.HOUR_OF_DAY, hour + 1);
                                    gregorian.set(GregorianCalendar.MINUTE, 0);
                                } else {
                                    gregorian.set(GregorianCalendar.HOUR_OF_DAY, hour);
                                    gregorian.set(GregorianCalendar.MINUTE, 30);
                                }
                                bundle.putInt("allday", 0);
                                bundle.putInt("halfHour", 0);
                                bundle.putString("title", "");
                                bundle.putSerializable("calendar", gregorian);
                                bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewEventActivity.class);
                            context.startActivity(intent);
                            floatingActionButtonCollection.extEndItems();
                        } else {
                            Utils.isNoCalendarDialog(context);
                        }

                        break;
                    case 1:
                        // Tasks get the selected date as epoch milliseconds, keeping the current
                        // time of day in mTimeZoneId, with no rounding.
                        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        c.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        long mills = c.getTimeInMillis();
                        bundle.putLong("startdate", mills);
                        bundle.putInt("update", 0);
                        intent.putExtras(bundle);
                        intent.setClass(context, NewTaskView.class);
                        context.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                        break;
                    case 2:
                        // Notes are started exactly like tasks, but open NoteView.
                        GregorianCalendar c2 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        c2.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        long mills2 = c2.getTimeInMillis();
                        bundle.putLong("startdate", mills2);
                        bundle.putInt("update", 0);
                        intent.putExtras(bundle);
                        intent.setClass(context, NoteView.class);
                        context.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                        break;
                }
            }

        });

        mViewPager.addOnPageChangeListener(this);

        // Reset before the offset below is added, so weekOldNum becomes 6000 plus the number of
        // weeks between today and the selected date.
        MyApplication.weekOldNum = 6000;

        // Fills one week page. The date comes from the page offset, not from the shifted whichDay:
        // today plus (weekOldNum - Loop / 2) * 7 days. Cancelled while the pager is dragging or
        // settling, and on destroy.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Pages are found by a tag equal to their position number. If that page has not
                // been created yet, only the selected date is updated and nothing is filled.
                View v = mViewPager.findViewWithTag(MyApplication.weekOldNum);

                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                calendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                // Adding whole weeks to now keeps today's weekday. For example, on a Wednesday
                // with weekOldNum - Loop / 2 = 2, the result is the Wednesday two weeks later.
                // setFirstDayOfWeek does not affect this addition.
                calendar.add(Calendar.DAY_OF_MONTH, (MyApplication.weekOldNum - MyApplication.Loop / 2) * 7);

                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;

                // Overwrites the date that onPageSelected shifted by seven days, so the selected
                // date ends up as today's weekday within the shown week.
                MyApplication.whichYear = year;
                MyApplication.whichMonth = month;
                MyApplication.whichDay = day;

                if (v != null) {
                    GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    gregorian.set(year, month - 1, day);

                    ViewDateUtil weekViewUtil = new ViewDateUtil(gregorian, 0, 0, 0, 0, 0, settingsdao);

                    TextView flag_week = (TextView) v.findViewById(R.id.week_first_cen_tv);
                    String s_flag = context.getResources().getString(R.string.is_have_label);
                    // A page whose week_first_cen_tv already shows the is_have_label text is
                    // treated as filled and skipped, unless needUpdate forces a rebuild.
                    if (!MyApplication.needUpdate && flag_week.getText().toString().equals(s_flag)) {
                        // this week page is already filled
                    } else {
                        // The page is filled by constructing AddNewWeek with the page view, the
                        // computed date and the current settings; needUpdate is then cleared so
                        // the next fill can skip already-labelled pages.
                        addNewWeek = new AddNewWeek(context, weekViewUtil, v, day, month, year, MyApplication.weekOldNum, dateTrans, db, settingsdao, userID, typeface);
                        MyApplication.needUpdate = false;
                    }
                }
            }
        };

        // The adapter receives firstDayOfWeek and settings as they are now. onResume builds a new
        // one when weekNeedUpdate is set, so changes reach the pages.
        weekPagerAdapter = new NewWeekFragmentAdapter(context, dateTrans, firstDayOfWeek, typeface, settingsdao);
        mViewPager.setAdapter(weekPagerAdapter);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int cur_month = currentCalendar.get(Calendar.MONTH) + 1;
        int cur_year = currentCalendar.get(Calendar.YEAR);
        int cur_day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        // 0 for Sunday through 6 for Saturday, the same scale that firstDayOfWeek is compared
        // against.
        int curWeek = currentCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        String todayString = cur_year + "-" + dateTrans.changeDate(cur_month) + "-" + dateTrans.changeDate(cur_day);
        String selectDataString = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
        // daySub is the day difference from today to the selected date, as computed by DateTrans;
        // a negative value takes the branch for dates before today.
        int daySub = dateTrans.getDaySub(todayString, selectDataString);
        int weekSub;
        // Turns a day difference into a week difference counted in weeks that begin on
        // firstDayOfWeek. Java's / rounds toward zero, so the extra -7 makes negative values round
        // down. Example with a Sunday start and today a Wednesday (curWeek 3): daySub -3 gives (-3
        // + 4 - 7) / 7 = 0, the same week; -4 gives -7 / 7 = -1; 10 gives (10 + 3) / 7 = 1. With a
        // Monday start and today a Sunday, daySub 1 gives (1 + 0 - 1 + 7) / 7 = 1.
        if (daySub < 0) {
            if (firstDayOfWeek <= curWeek) {
                weekSub = (daySub - (firstDayOfWeek - curWeek - 1) - 7) / 7;
            } else {
                weekSub = (daySub - (firstDayOfWeek - curWeek - 1)) / 7;
            }
        } else {
            if (firstDayOfWeek <= curWeek) {
                weekSub = (daySub + (curWeek - firstDayOfWeek)) / 7;
            } else {
                weekSub = (daySub + curWeek - firstDayOfWeek + 7) / 7;
            }
        }
        // Sets the page number before setCurrentItem, so the onPageSelected that follows compares
        // against the same target.
        MyApplication.weekOldNum += weekSub;
        mViewPager.setCurrentItem(MyApplication.Loop / 2 + weekSub);

        return view;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 and 2 are ViewPager's dragging and settling states. A pending fill is dropped while
        // the page is moving, and a new one is posted from onPageSelected.
        if (state == 1 || state == 2) {
            mHandler2.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Moving back one page takes seven days off and borrows from the previous month if needed.
        // For example, day 3 of March becomes -4, the month becomes February, and -4 plus
        // February's getMaxDay (28 in a common year) gives 24. January steps back to December of
        // the previous year.
        if (MyApplication.weekOldNum > position) {//向前滑动

            MyApplication.whichDay = MyApplication.whichDay - 7;
            if (MyApplication.whichDay < 1) {
                MyApplication.whichMonth = MyApplication.whichMonth - 1;
                if (MyApplication.whichMonth < 1) {
                    MyApplication.whichMonth = 12;
                    MyApplication.whichYear = MyApplication.whichYear - 1;
                }
                MyApplication.whichDay = MyApplication.whichDay + dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
            }
        } else if (position > MyApplication.weekOldNum) {

            // Moving forward adds seven days and carries into the next month. For example, day 28
            // of a 31-day month becomes 35, which is over 31, so it becomes day 4 of the next
            // month; December carries to January of the next year. When position equals
            // weekOldNum, neither branch runs and the date is left as it is.
            MyApplication.whichDay = MyApplication.whichDay + 7;

            if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear)) {

                MyApplication.whichDay -= dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
                MyApplication.whichMonth = MyApplication.whichMonth + 1;

                if (MyApplication.whichMonth > 12) {
                    MyApplication.whichMonth = 1;
                    MyApplication.whichYear = MyApplication.whichYear + 1;
                }

            }
        }


        // Must follow the comparisons above, which need the previous page number.
        MyApplication.weekOldNum = position;

        if (refreshTitleImpl != null) {
            refreshTitleImpl.changeDateTitle();
        }

        // Re-reads settings, updates the title and posts mRunnable, which then replaces whichDay
        // with the page-derived date.
        fragmentRefresh();

    }

    /**
     * Moves the pager to the week that holds MyApplication's selected date. It may be called
     * before onCreate or onCreateView, hence the null checks.
     */
    public void setCurrentPage() {
        // Created lazily because dateTrans is otherwise set only in onCreate.
        if (dateTrans == null) {
            dateTrans = new DateTrans(getContext());
        }
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int cur_month = currentCalendar.get(Calendar.MONTH) + 1;
        int cur_year = currentCalendar.get(Calendar.YEAR);
        int cur_day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int curWeek = currentCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        String todayString = cur_year + "-" + dateTrans.changeDate(cur_month) + "-" + dateTrans.changeDate(cur_day);
        String selectDataString = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
        int daySub = dateTrans.getDaySub(todayString, selectDataString);
        int weekSub;
        if (daySub < 0) {
            if (firstDayOfWeek <= curWeek) {
                weekSub = (daySub - (firstDayOfWeek - curWeek - 1) - 7) / 7;
            } else {
                weekSub = (daySub - (firstDayOfWeek - curWeek - 1)) / 7;
            }
        } else {
            if (firstDayOfWeek <= curWeek) {
                weekSub = (daySub + (curWeek - firstDayOfWeek)) / 7;
            } else {
                weekSub = (daySub + curWeek - firstDayOfWeek + 7) / 7;
            }
        }
        // weekOldNum is set to the target page before setCurrentItem, so if the pager then reports
        // that page as selected, onPageSelected sees equal positions and does not shift the date
        // again.
        MyApplication.weekOldNum = MyApplication.Loop / 2 + weekSub;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(MyApplication.Loop / 2 + weekSub);
        }
    }

    @Override
    public void onDestroy() {
        mHandler2.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isMobWeek is set from MyApplication.shoufei together with a check of this user's stored
        // version info, and decides whether toToday does anything.
        String version_info = sp.getString(userID + "_version_info", "");
        if (MyApplication.shoufei == 2 && Utils.isNewUser(version_info, "5.0.5")) {
            MyApplication.isMobWeek = true;
        } else {
            MyApplication.isMobWeek = false;
        }

        // The floating buttons are shown again and the note-update flag is cleared each time the
        // fragment resumes.
        floatingActionButtonCollection.setVisibility(View.VISIBLE);
        MyApplication.noteUpdate = false;

        changeTaskNum();

        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        // Settings are reloaded on every resume with the same fallback as onCreate, so
        // firstDayOfWeek, time zone and default calendar reflect changes made while the fragment
        // was not showing.
        ArrayList<Settingsdao> settings = db.getAllSetting();
        if (settings != null && settings.size() > 0) {
            settingsdao = settings.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            mTimeZoneId = settingsdao.getgTimeZone();
            mFirstDayOfWeek = settingsdao.getgFirstDay();
            mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
        } else {
            firstDayOfWeek = 0;
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            ArrayList<DOCalendar> allCalendar = new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> primaryCalendar_List = new CalendarHelper().getAllShowGoogleCalendars(context);
            if (allCalendar != null && !allCalendar.isEmpty()) {
                if (primaryCalendar_List != null && !primaryCalendar_List.isEmpty()) {
                    mDefaultCalendarId  = primaryCalendar_List.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId  = allCalendar.get(0).get_id() + "";
                }
            } else {
                mDefaultCalendarId = "-1";
            }
        }

        // The page is filled after a 100 ms delay, on the first resume or when needUpdate is set;
        // later resumes with no pending update leave the pages as they are.
        if (MyApplication.needUpdate || firstComing) {
            mHandler2.postDelayed(mRunnable, 100);
            firstComing = false;
        }


        // A full rebuild: a new adapter with the reloaded firstDayOfWeek and settings, the same
        // week arithmetic as setCurrentPage to move back to the selected week, and then both
        // update flags cleared.
        if (MyApplication.weekNeedUpdate) {
            weekPagerAdapter = new NewWeekFragmentAdapter(context, dateTrans, firstDayOfWeek, typeface, settingsdao);
            mViewPager.setAdapter(weekPagerAdapter);

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            int cur_month = currentCalendar.get(Calendar.MONTH) + 1;
            int cur_year = currentCalendar.get(Calendar.YEAR);
            int cur_day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            int curWeek = currentCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            String todayString = cur_year + "-" + dateTrans.changeDate(cur_month) + "-" + dateTrans.changeDate(cur_day);
            String selectDataString = MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay);
            int daySub = dateTrans.getDaySub(todayString, selectDataString);
            int weekSub;
            if (daySub < 0) {
                if (firstDayOfWeek <= curWeek) {
                    weekSub = (daySub - (firstDayOfWeek - curWeek - 1) - 7) / 7;
                } else {
                    weekSub = (daySub - (firstDayOfWeek - curWeek - 1)) / 7;
                }
            } else {
                if (firstDayOfWeek <= curWeek) {
                    weekSub = (daySub + (curWeek - firstDayOfWeek)) / 7;
                } else {
                    weekSub = (daySub + curWeek - firstDayOfWeek + 7) / 7;
                }
            }
            MyApplication.weekOldNum = MyApplication.Loop / 2 + weekSub;
            mViewPager.setCurrentItem(MyApplication.Loop / 2 + weekSub);

            // needUpdate is cleared here too, after the rebuild; a fill already posted above still
            // runs and rebuilds the page if it is not yet labelled.
            MyApplication.needUpdate = false;
            MyApplication.weekNeedUpdate = false;
        }
    }

    @Override
    public void viewRefresh() {
        // Schedules the same page fill 40 ms later without touching settings or the title.
        mHandler2.postDelayed(mRunnable, 40);
    }

    @Override
    public void fragmentRefresh() {
        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> settings = db.getAllSetting();

        if (settings != null && settings.size() > 0) {
            Settingsdao newSetSetting = settings.get(0);
            // Compared by reference with !=, so any distinct settings object from getAllSetting
            // counts as changed and sets needUpdate, which forces the next fill to rebuild the
            // page.
            if (settingsdao != newSetSetting) {
                MyApplication.needUpdate = true;
                settingsdao = newSetSetting;
                mTimeZoneId = settingsdao.getgTimeZone();
                mFirstDayOfWeek = settingsdao.getgFirstDay();
                mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
            }
        }

        // Without a callback (default constructor), the title, fragment switch and banner refresh
        // are skipped and only the page fill below is posted.
        if (refreshTitleImpl != null) {
            refreshTitleImpl.changeFragment(this, false);
            if (MyApplication.refreshBannerAds) {
                refreshTitleImpl.refreshBannerAds();
            }
        }

        // Earlier posts are not removed here, so several quick calls can queue several fills; each
        // one rechecks the page label and needUpdate.
        mHandler2.postDelayed(mRunnable, 40);
    }

    private void changeTaskNum() {
        if (refreshTitleImpl != null) {
            refreshTitleImpl.changeTaskSize();
        }
    }

    /**
     * Jumps back to the week holding today and selects today's date. It does nothing when
     * isMobWeek is set.
     */
    public void toToday() {
        try {
            if (!MyApplication.isMobWeek) {
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                    // Both the page number and the target page are reset before setCurrentItem, so
                    // onPageSelected sees no move and keeps today's date.
                    MyApplication.weekOldNum = 6000;

                    MyApplication.whichDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
                    MyApplication.whichWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR);
                    MyApplication.whichMonth = currentCalendar.get(Calendar.MONTH) + 1;
                    MyApplication.whichYear = currentCalendar.get(Calendar.YEAR);
                    MyApplication.weekWhich = currentCalendar.get(Calendar.DAY_OF_WEEK);
                    MyApplication.whichDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);

                    // Loop / 2 is the page that the runnable treats as offset zero, that is, the
                    // current week.
                    mViewPager.setCurrentItem(MyApplication.Loop / 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

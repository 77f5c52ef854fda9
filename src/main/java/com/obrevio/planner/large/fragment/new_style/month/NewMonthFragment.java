/*
 * Month view of a planner that pages through months in a ViewPager, where page Loop / 2 is the
 * current month and each other page is that many months away. The selected year, month and day,
 * the current page (oldNum) and the month and week offsets from today live in static fields of
 * MyApplication, which other screens read. Swiping updates that date in onPageSelected and posts a
 * message to mHandler. mHandler derives the page's calendar and week offset, then calls
 * fragmentRefresh, which reloads settings and the weekday header and posts mRunnable to build the
 * visible month page. Floating buttons open new event, task or note screens for the selected day,
 * and a guide cover shows once until dismissed.
 */
package com.obrevio.planner.large.fragment.new_style.month;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.fragment.new_style.RefreshCalendarTitleImpl;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alrarix.guide.RGuideViewManager;
import com.alrarix.guide.cover.CoverViewHelp;
import com.alrarix.guide.cover.RCoverViewParams;
import com.alrarix.guide.cover.callback.OnCViewInflateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NewMonthFragment extends Fragment implements ViewRefresh, FragmentInterface, ViewPager.OnPageChangeListener {

    /**
     * Time zone used for every calendar built here; onAttach, onResume and fragmentRefresh
     * overwrite it from the first settings row when one exists.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    private String mDefaultCalendarId;
    /**
     * Index into MyApplication.weekString choosing the week's first day; 0 when no settings row
     * exists.
     */
    private int mFirstDayOfWeek;

    /**
     * Seven weekday labels and their colours, index 0 being the leftmost header column, produced
     * by WeekHelper for the first day in use.
     */
    private String[] mWeekStr = new String[7];
    private int[] mWeekColor = new int[7];

    /**
     * Set true in onAttach so the first onResume posts mRunnable even when
     * MyApplication.needUpdate is false; onResume then clears it.
     */
    private boolean firstComing;
    private DateTrans dateTrans;
    private Settingsdao doSetting;
    /**
     * Static, so every instance of this fragment shares one handler on the thread that loaded the
     * class; the per-instance runnable is what gets posted and removed.
     */
    private static Handler mHandler2 = new Handler();
    private Runnable mRunnable;
    private Activity mContext;
    private GregorianCalendar mNowCalendar;
    /**
     * While true, mHandler replaces mNowCalendar with the calendar of each newly selected page.
     */
    private boolean mIsNew = true;
    private String userID;
    private ViewPager mViewPager = null;
    private SharedPreferences sp;
    private PlannerDb db;
    private Typeface typeface;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    private CoverViewHelp coverViewHelp;
    private RefreshCalendarTitleImpl refreshTitleImpl;
    private TextView column0;
    private TextView column1;
    private TextView column2;
    private TextView column3;
    private TextView column4;
    private TextView column5;
    private TextView column6;

    public NewMonthFragment() {
    }


    /**
     * The no-argument constructor leaves refreshTitleImpl null; each direct use in this class
     * checks for null first.
     */
    public NewMonthFragment(RefreshCalendarTitleImpl refreshCalendarTitleImpl) {
        refreshTitleImpl = refreshCalendarTitleImpl;
    }


    /**
     * Stores in MyApplication.withWeek how many weeks the displayed month's grid start lies from
     * the current week (0 when the month is the current one), and stores in
     * MyApplication.mTempCurrentGre the first day of the grid for other months.
     */
    private void WithWeek(GregorianCalendar dUpdate) {
        GregorianCalendar dO = (GregorianCalendar) dUpdate.clone();
        GregorianCalendar nowDate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

        // Both calendars need the same first day of week so their WEEK_OF_YEAR values are counted
        // the same way in the loops below.
        dO.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
        nowDate.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));

        int mWeek = 0;
        if (nowDate.get(Calendar.YEAR) == dO.get(Calendar.YEAR) && nowDate.get(Calendar.MONTH) == dO.get(Calendar.MONTH)) {
            MyApplication.mTempCurrentGre = (GregorianCalendar) dUpdate.clone();
        } else {

            GregorianCalendar mStartyGre = (GregorianCalendar) dO.clone();

            int xWeek = MonthHelper.getWeekdayOfMonth1(dO.get(Calendar.YEAR), dO.get(Calendar.MONTH));//计算出的应该是周日每月第一天为星期日为0，周六为6，所以要-1
            // Calendar's day constants run from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives
            // 0 to 6 on the same scale as xWeek.
            int xD = dO.getFirstDayOfWeek() - 1;//表示每天适配置的每月的第一天是哪一天  0-6
            int ySubtract = xWeek - xD;
            int subWeek = ySubtract;
            // subWeek becomes (xWeek - xD) modulo 7, the number of days the grid starts before the
            // 1st; with xWeek 3 and xD 1 it is 2, with xWeek 0 and xD 1 it is 7 - 1 = 6.
            if (ySubtract < 0) {
                subWeek = 7 - (xD - xWeek);
            }

            mStartyGre.set(Calendar.DATE, 1);
            mStartyGre.add(Calendar.DATE, -subWeek);//实际是每月的第一天减去偏差值
            MyApplication.mTempCurrentGre = (GregorianCalendar) mStartyGre.clone();//到这里得到每次滑动的第一天的准确数值
            // The loops count whole weeks between the grid start and today, stepping whichever
            // date is earlier forward by 7 days until both share a WEEK_OF_YEAR and lie less than
            // a week apart; three steps from a past grid start give withWeek -3, three steps of
            // today toward a later grid start give +3.
            if (nowDate.after(mStartyGre)) {
                while (mStartyGre.get(Calendar.WEEK_OF_YEAR) != nowDate.get(Calendar.WEEK_OF_YEAR) || Math.abs(nowDate.getTimeInMillis() - mStartyGre.getTimeInMillis()) >= 7L * 24 * 60 * 60 * 1000) {
                    mStartyGre.add(Calendar.DATE, 7);
                    mWeek--;
                }

            } else {
                while (mStartyGre.get(Calendar.WEEK_OF_YEAR) != nowDate.get(Calendar.WEEK_OF_YEAR) || Math.abs(nowDate.getTimeInMillis() - mStartyGre.getTimeInMillis()) >= 7L * 24 * 60 * 60 * 1000) {
                    nowDate.add(Calendar.DATE, 7);
                    mWeek++;
                }

            }
        }
        MyApplication.withWeek = mWeek;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        mContext = activity;
        firstComing = true;
        // Same preferences file that onCreate opens again and that the guide cover flag is stored
        // in.
        sp = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Activity.MODE_PRIVATE);

        userID = sp.getString("userID", "");
        db = PlannerDb.getInstance(mContext);
        // Only the first settings row is used; with no row the fragment falls back to the device
        // time zone, first day index 0 and a default calendar chosen below.
        ArrayList<Settingsdao> mSettings = db.getAllSetting();
        if (mSettings != null && mSettings.size() > 0) {
            doSetting = mSettings.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();

        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;

            ArrayList<DOCalendar> allmCalendars = new CalendarHelper().getAllCalendars(mContext, 500);
            ArrayList<DOCalendar> allGcalDos = new CalendarHelper().getAllShowGoogleCalendars(mContext);
            // Default calendar is "-1" when no calendars are returned, otherwise the first shown
            // Google calendar if there is one, else the first calendar of any kind.
            if (allmCalendars == null || allmCalendars.isEmpty()) {
                mDefaultCalendarId = "-1";
            } else {
                if (allGcalDos != null && !allGcalDos.isEmpty()) {
                    mDefaultCalendarId = allGcalDos.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId = allmCalendars.get(0).get_id() + "";
                }
            }
        }

        mNowCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        dateTrans = new DateTrans(mContext);
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Medium.ttf");

        // The handler is static and the runnable belongs to this fragment, so onDestroy removes
        // only this fragment's pending posts.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Looks up the pager page whose tag equals the current page number; if it is not
                // attached yet nothing is built, but the selected date fields are still updated.
                View mViewo = mViewPager.findViewWithTag(MyApplication.oldNum);
                GregorianCalendar tempGre = new GregorianCalendar();
                tempGre.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                tempGre.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                // Today moved by the page's month offset, so whichDay becomes today's day of
                // month, adjusted by Calendar.add when the target month is shorter.
                tempGre.add(Calendar.MONTH, (MyApplication.oldNum - MyApplication.Loop / 2));
                MyApplication.whichYear = tempGre.get(Calendar.YEAR);
                MyApplication.whichMonth = tempGre.get(Calendar.MONTH) + 1;
                MyApplication.whichDay = tempGre.get(Calendar.DAY_OF_MONTH);

                if (mViewo != null) {
                    TextView item_day_show_tv = mViewo.findViewById(R.id.month_first_tv);
                    // The page is rebuilt when a refresh was requested or when its first label
                    // does not yet show the is_have_label string; needUpdate is cleared only after
                    // a rebuild.
                    if (MyApplication.needUpdate || !(item_day_show_tv.getText().toString().equals(mContext.getResources().getString(R.string.is_have_label)))) {
                        // The object is created only for the work its constructor does on the page
                        // view; no reference is kept.
                        new AddNewMonthView(mContext, tempGre, db, dateTrans, mViewo, MyApplication.oldNum, floatingActionButtonCollection, doSetting, typeface, userID, refreshTitleImpl);
                        MyApplication.needUpdate = false;
                    }
                }
            }

        };
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set mContext, which runs before onCreate in the fragment
        // lifecycle.
        sp = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_style_month, container, false);
        floatingActionButtonCollection = root.findViewById(R.id.floating_collection);

        FloatingActionFabLayout fabLayout = root.findViewById(R.id.fab_event_layout);
        FloatingActionButton taskFab = root.findViewById(R.id.action_task);
        FloatingActionButton noteFab = root.findViewById(R.id.action_note);
        // In the new style the separate event button layout is hidden, task and note icons are
        // swapped and tinted, and the collection's own event click opens the new event screen.
        if (MyApplication.isUseNewStyle){
            fabLayout.setVisibility(View.GONE);
            taskFab.setImageResource(R.drawable.icon_action_task_new_style);
            noteFab.setImageResource(R.drawable.icon_action_note_new_style);
            Drawable drawableTask = taskFab.getDrawable();
            drawableTask.setColorFilter(mContext.getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
            Drawable drawableNote = noteFab.getDrawable();
            drawableNote.setColorFilter(mContext.getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
            floatingActionButtonCollection.setOnEventClickListener(new FloatingActionButtonCollection.onEventClickListener() {
                @Override
                public void onClick() {
                    // With no shown calendars the no-calendar dialog appears instead of the event
                    // editor.
                    ArrayList<DOCalendar> list = new CalendarHelper().getShowCalendars(mContext, 500);
                    if (list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("startdate", MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay));
                        bundle.putInt("update", 0);
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

                        // Only the date is replaced; the hour and minute stay those of the current
                        // time.
                        calendar.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);

                        // Start time is rounded to the next half hour: 14:45 becomes 15:00, 14:10
                        // and 14:30 become 14:30; at 23:45 the hour becomes 24, which a lenient
                        // calendar carries into the next day.
                        if (calendar.get(Calendar.MINUTE) > 30) {
                            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                            calendar.set(Calendar.MINUTE, 0);
                        } else {
                            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE, 30);
                        }

                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 0);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", calendar);
                        bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewEventActivity.class);
                        mContext.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                    }else {
                        Utils.isNoCalendarDialog(mContext);
                    }
                }
            });
        }else {
            fabLayout.setVisibility(View.VISIBLE);
        }
        // Codes 0, 1 and 2 open the event editor, the task screen and the note screen, each for
        // the selected day; other codes do nothing.
        floatingActionButtonCollection.setOnItemClickListener(new FloatingActionButtonCollection.OnItemClickListener() {
            @Override
            public void onItemClick(int code) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                switch (code) {
                    case 0:
                        ArrayList<DOCalendar> list = new CalendarHelper().getShowCalendars(mContext, 500);
                        if (list.size() > 0) {
                            bundle.putString("startdate", MyApplication.whichYear + "-" + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans.changeDate(MyApplication.whichDay));
                            bundle.putInt("update", 0);
                            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

                            // Same start time rounding as the new-style event button above.
                            calendar.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);

                            if (calendar.get(Calendar.MINUTE) > 30) {
                                calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                                calendar.set(Calendar.MINUTE, 0);
                            } else {
                                calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                                calendar.set(Calendar.MINUTE, 30);
                            }

                            bundle.putInt("allday", 0);
                            bundle.putInt("halfHour", 0);
                            bundle.putString("title", "");
                            bundle.putSerializable("calendar", calendar);
                            bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                            intent.putExtras(bundle);
                            intent.setClass(mContext, NewEventActivity.class);
                            mContext.startActivity(intent);
                            floatingActionButtonCollection.extEndItems();
                        } else {
                            Utils.isNoCalendarDialog(mContext);
                        }
                        break;

                    case 1:
                        // Tasks and notes get the selected date at the current time of day as
                        // epoch milliseconds rather than a date string.
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        calendar.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        bundle.putLong("startdate", calendar.getTimeInMillis());//将... 转换为一个对象，该对象表示自格林威治时间 1970 年 1 月 1 日的 00:00:00.000 到日历的时间值（从历元至现在的毫秒偏移量）

                        bundle.putInt("update", 0);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewTaskView.class);
                        mContext.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                        break;
                    case 2:
                        GregorianCalendar calendar2 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        calendar2.set(MyApplication.whichYear, MyApplication.whichMonth - 1, MyApplication.whichDay);
                        bundle.putLong("startdate", calendar2.getTimeInMillis());//将... 转换为一个对象，该对象表示自格林威治时间 1970 年 1 月 1 日的 00:00:00.000 到日历的时间值（从历元至现在的毫秒偏移量）
                        bundle.putInt("update", 0);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NoteView.class);
                        mContext.startActivity(intent);
                        floatingActionButtonCollection.extEndItems();
                        break;
                }
            }
        });


        column0 = root.findViewById(R.id.column0);
        column1 = root.findViewById(R.id.column1);
        column2 = root.findViewById(R.id.column2);
        column3 = root.findViewById(R.id.column3);
        column4 = root.findViewById(R.id.column4);
        column5 = root.findViewById(R.id.column5);
        column6 = root.findViewById(R.id.column6);
        // Needs mFirstDayOfWeek from onAttach; setWeeksHeight then writes the labels into the
        // columns bound just above.
        mWeekStr = WeekHelper.getFirstDayOfWeek2Show(mContext, MyApplication.weekString[mFirstDayOfWeek]);
        mWeekColor = WeekHelper.getFirstDayOfWeek2ShowColor(mContext, MyApplication.weekString[mFirstDayOfWeek]);
        setWeeksHeight();


        mViewPager = root.findViewById(R.id.month_pager);
        mViewPager.addOnPageChangeListener(this);
        // Keeps one page on each side alive, so neighbouring months stay laid out while swiping.
        mViewPager.setOffscreenPageLimit(1);
        NewMonthFragmentPagerAdapter adapter = new NewMonthFragmentPagerAdapter(mContext);
        mViewPager.setAdapter(adapter);
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int nowYear = tempCalendar.get(Calendar.YEAR);
        int nowMonth = (tempCalendar.get(Calendar.MONTH)) + 1;
        MyApplication.oldNum=6000;
        // Month distance from today to the selected month: (whichYear * 12 + whichMonth) -
        // (nowYear * 12 + nowMonth); selected month 3 with now month 1 of the same year gives 2,
        // selected month 1 of next year with now month 12 gives 1.
        MyApplication.WithMonth = MyApplication.whichYear * 12 + MyApplication.whichMonth - nowYear * 12 - nowMonth;
        // oldNum is set to the target page before setCurrentItem so that onPageSelected, comparing
        // against it, does not step whichMonth again; setCurrentPage uses Loop / 2 as the base
        // where this uses 6000.
        MyApplication.oldNum += MyApplication.WithMonth;
        mViewPager.setCurrentItem(MyApplication.Loop / 2 + MyApplication.WithMonth);

        RelativeLayout mini_month_content_layout =  root.findViewById(R.id.mini_month_content_layout);

        // show the guide cover once, after the first layout pass
        mini_month_content_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes the check below run once per
                // created view.
                mini_month_content_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!sp.getBoolean("month_show_cover",false)) {
                    coverViewHelp = RGuideViewManager.createCoverViewHelp();
                    addViewToLayout();
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 returning result code 0 (Activity.RESULT_CANCELED) reloads the first
        // day of week and redraws the header.
        if (requestCode == 3 && resultCode == 0) {
            if (db == null) {
                db = PlannerDb.getInstance(mContext);
            }
            ArrayList<Settingsdao> mSettings = db.getAllSetting();
            if (mSettings != null && mSettings.size() > 0) {
                doSetting = mSettings.get(0);
                mFirstDayOfWeek = doSetting.getgFirstDay();

            } else {
                mFirstDayOfWeek = 0;
            }
            mWeekStr = WeekHelper.getFirstDayOfWeek2Show(mContext, MyApplication.weekString[mFirstDayOfWeek]);
            mWeekColor = WeekHelper.getFirstDayOfWeek2ShowColor(mContext, MyApplication.weekString[mFirstDayOfWeek]);
            setWeeksHeight();

        }
    }

    /**
     * Writes label, font and colour into all seven header columns; callable only after
     * onCreateView has bound them.
     */
    private void setWeeksHeight() {
        column0.setText(mWeekStr[0]);
        column0.setTypeface(typeface);
        column0.setTextColor(mWeekColor[0]);
        column1.setText(mWeekStr[1]);
        column1.setTypeface(typeface);
        column1.setTextColor(mWeekColor[1]);
        column2.setText(mWeekStr[2]);
        column2.setTypeface(typeface);
        column2.setTextColor(mWeekColor[2]);
        column3.setText(mWeekStr[3]);
        column3.setTypeface(typeface);
        column3.setTextColor(mWeekColor[3]);
        column4.setText(mWeekStr[4]);
        column4.setTypeface(typeface);
        column4.setTextColor(mWeekColor[4]);
        column5.setText(mWeekStr[5]);
        column5.setTypeface(typeface);
        column5.setTextColor(mWeekColor[5]);
        column6.setText(mWeekStr[6]);
        column6.setTypeface(typeface);
        column6.setTextColor(mWeekColor[6]);
    }

    /**
     * Same as setWeeksHeight without the font, and it returns early while any column is still
     * unbound, so fragmentRefresh can call it before the view exists.
     */
    private void setWeeksTxt() {
        if (column0 == null || column1 == null || column2 == null || column3 == null || column4 == null || column5 == null || column6 == null) {
            return;
        }

        column0.setText(mWeekStr[0]);
        column0.setTextColor(mWeekColor[0]);
        column1.setText(mWeekStr[1]);
        column1.setTextColor(mWeekColor[1]);
        column2.setText(mWeekStr[2]);
        column2.setTextColor(mWeekColor[2]);
        column3.setText(mWeekStr[3]);
        column3.setTextColor(mWeekColor[3]);
        column4.setText(mWeekStr[4]);
        column4.setTextColor(mWeekColor[4]);
        column5.setText(mWeekStr[5]);
        column5.setTextColor(mWeekColor[5]);
        column6.setText(mWeekStr[6]);
        column6.setTextColor(mWeekColor[6]);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        // Any pending page build is cancelled while the user drags or the pager settles; the next
        // build is posted after a page is selected, through mHandler and fragmentRefresh.
        switch (arg0) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                mHandler2.removeCallbacks(mRunnable);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                mHandler2.removeCallbacks(mRunnable);
                break;
        }

    }

    @Override
    public void onPageScrolled(int oldNum, float arg1, int arg2) {
        // Called on every scroll frame, so the flag is cleared as soon as a swipe starts.
        MyApplication.noteUpdate = false;
    }

    @Override
    public void onPageSelected(int newNum) {

        // Only the direction counts: any move to a lower page steps back exactly one month and any
        // move to a higher page steps forward one, wrapping the year at month 1 and 12.
        if (MyApplication.oldNum > newNum) {
            MyApplication.whichMonth = MyApplication.whichMonth - 1;
            if (MyApplication.whichMonth < 1) {
                MyApplication.whichMonth = 12;
                MyApplication.whichYear = MyApplication.whichYear - 1;
            }
            // The day is clamped to the new month's length, so day 31 moving into a 30-day month
            // becomes 30.
            if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear)) {
                MyApplication.whichDay = dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
            }
        } else if (newNum > MyApplication.oldNum) {
            MyApplication.whichMonth = MyApplication.whichMonth + 1;
            if (MyApplication.whichMonth > 12) {
                MyApplication.whichMonth = 1;
                MyApplication.whichYear = MyApplication.whichYear + 1;
            }
            if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear)) {
                MyApplication.whichDay = dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
            }
        }
        // oldNum must be updated before mRunnable runs, since it both finds the page by this tag
        // and computes the month offset from it.
        MyApplication.oldNum = newNum;
        if (refreshTitleImpl != null) {
            refreshTitleImpl.changeDateTitle();
        }

        // The refresh is queued instead of run here, so it happens after the pager finishes its
        // selection callback.
        Message msg = mHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("item", newNum);
        msg.setData(data);
        // 将消息发送到主线程的消息队列
        mHandler.sendMessage(msg);
    }

    //updata选项卡的监听
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int currentIntent = msg.getData().getInt("item");

            GregorianCalendar currentCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));//new一个currentCalendar
            // Calendar for the selected page: now plus (page - Loop / 2) months, the same offset
            // stored in WithMonth.
            currentCalendar.add(GregorianCalendar.MONTH, (currentIntent - MyApplication.Loop / 2));
            MyApplication.WithMonth = (currentIntent - MyApplication.Loop / 2);

            GregorianCalendar mSwtichCalendar;
            if (mIsNew) {
                mSwtichCalendar = currentCalendar;
                mNowCalendar = mSwtichCalendar;
            } else {
                mSwtichCalendar = mNowCalendar;
                mIsNew = true;
            }
            MyApplication.FromMon = true;
            // A clone is stored so later changes to mNowCalendar do not alter the shared value.
            MyApplication.DelEventGre = (GregorianCalendar) mSwtichCalendar.clone();

            WithWeek(mSwtichCalendar);

            fragmentRefresh();
            // Returning false lets Handler also call its own handleMessage, which does nothing by
            // default.
            return false;
        }

    });


    /**
     * Jumps the pager to the month in MyApplication.whichYear and whichMonth; oldNum is set to the
     * target first so onPageSelected sees no change and keeps whichMonth as it is.
     */
    public void setCurrentPage(){
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int nowYear = tempCalendar.get(Calendar.YEAR);
        int nowMonth = (tempCalendar.get(Calendar.MONTH)) + 1;
        MyApplication.WithMonth = MyApplication.whichYear * 12 + MyApplication.whichMonth - nowYear * 12 - nowMonth;
        MyApplication.oldNum = MyApplication.Loop/2 + MyApplication.WithMonth;
        // Before onCreateView the pager is null, so only the shared fields are updated.
        if (mViewPager !=null) {
            mViewPager.setCurrentItem(MyApplication.Loop / 2 + MyApplication.WithMonth);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        floatingActionButtonCollection.setVisibility(View.VISIBLE);
        changeTaskNum();

        if (db == null) {
            db = PlannerDb.getInstance(mContext);
        }
        // Same settings reload and default calendar fallback as in onAttach, repeated so changes
        // made on other screens are picked up when the fragment returns.
        ArrayList<Settingsdao> mSettings = db.getAllSetting();
        if (mSettings != null && mSettings.size() > 0) {
            doSetting = mSettings.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            ArrayList<DOCalendar> allmCalendars = new CalendarHelper().getAllCalendars(mContext, 500);
            ArrayList<DOCalendar> allGcalDos = new CalendarHelper().getAllShowGoogleCalendars(mContext);
            if (allmCalendars == null || allmCalendars.isEmpty()) {
                mDefaultCalendarId = "-1";
            } else {
                if (allGcalDos != null && !allGcalDos.isEmpty()) {
                    mDefaultCalendarId = allGcalDos.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId = allmCalendars.get(0).get_id() + "";
                }
            }
        }

        if (dateTrans == null) {
            dateTrans = new DateTrans(mContext);
        }
        MyApplication.fragmentCreate = true;

        // The 100 ms delay lets the pager attach its pages before mRunnable looks one up by tag.
        if (MyApplication.needUpdate || firstComing) {
            mHandler2.postDelayed(mRunnable, 100);
            firstComing = false;
        }

    }


    @Override
    public void onDestroy() {
        // Without this, a pending post on the static handler could run after the fragment is gone.
        mHandler2.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private void changeTaskNum() {
        if (refreshTitleImpl != null) {
            refreshTitleImpl.changeTaskSize();
        }
    }

    @Override
    public void viewRefresh() {
        // Rebuilds the current page at once with no settings reload; fragmentRefresh does the
        // reload first.
        mHandler2.post(mRunnable);
    }

    @Override
    public void fragmentRefresh() {
        if (mContext != null) {
            if (db == null) {
                db = PlannerDb.getInstance(mContext);
            }
            ArrayList<Settingsdao> mSettings = db.getAllSetting();
            if (mSettings != null && mSettings.size() > 0) {
                // Compared by reference, so needUpdate is set whenever getAllSetting returns a
                // different object from the one held, forcing mRunnable to rebuild the page.
                if (doSetting != mSettings.get(0)) {
                    MyApplication.needUpdate = true;
                    doSetting = mSettings.get(0);
                    mTimeZoneId = doSetting.getgTimeZone();
                    mFirstDayOfWeek = doSetting.getgFirstDay();
                    mDefaultCalendarId = doSetting.geteDefaultCalendarID();
                }
            }
            // Header labels are recomputed on every refresh, using the previous first day index
            // when no settings row exists.
            mWeekStr = WeekHelper.getFirstDayOfWeek2Show(mContext, MyApplication.weekString[mFirstDayOfWeek]);
            mWeekColor = WeekHelper.getFirstDayOfWeek2ShowColor(mContext, MyApplication.weekString[mFirstDayOfWeek]);
            setWeeksTxt();
        }
        if (refreshTitleImpl != null) {
            refreshTitleImpl.changeFragment(this, false);
            if (MyApplication.refreshBannerAds){
                refreshTitleImpl.refreshBannerAds();
            }
        }

        // Guards against refreshes that arrive before onCreateView has built the pager.
        if (mViewPager != null) {
            mHandler2.post(mRunnable);
        }

    }

    /**
     * Builds the one-time guide cover from layout info_up; coverViewHelp must already be created,
     * as the global layout listener does just before calling this.
     */
    private void addViewToLayout() {
        RCoverViewParams param = RCoverViewParams.create(mContext).setAutoRemoveAndShowNextView(false)
                .setCoverLayoutId(R.layout.info_up)
                .setOnCViewInflateListener(new OnCViewInflateListener() {
                    @Override
                    public void onInflateFinish(RCoverViewParams viewParams, View view) {
                        RelativeLayout layout = view.findViewById(R.id.layout);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping either the whole cover or its top text removes it and
                                // stores month_show_cover, so the listener in onCreateView skips
                                // the cover from then on.
                                coverViewHelp.removeCoverView();
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("month_show_cover",true);
                                editor.apply();
                            }
                        });
                        TextView tv_done =  view.findViewById(R.id.top_tv);
                        tv_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                coverViewHelp.removeCoverView();
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("month_show_cover",true);
                                editor.apply();
                            }
                        });


                    }
                });
        coverViewHelp
                .addCoverView(param)
                .showCoverView();
    }

    /**
     * Resets the selected date to today in mTimeZoneId and moves to page Loop / 2; oldNum is
     * preset to 6000, so when that equals Loop / 2 onPageSelected leaves whichMonth as set here.
     */
    public void toToday(){
        try {
            MyApplication.oldNum=6000;
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            MyApplication.whichDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
            MyApplication.whichWeek = tempCalendar.get(Calendar.WEEK_OF_YEAR);
            MyApplication.whichMonth = tempCalendar.get(Calendar.MONTH) + 1;
            MyApplication.whichYear = tempCalendar.get(Calendar.YEAR);
            MyApplication.weekWhich = tempCalendar.get(Calendar.DAY_OF_WEEK);
            MyApplication.whichDayOfYear = tempCalendar.get(Calendar.DAY_OF_YEAR);

            mViewPager.setCurrentItem(MyApplication.Loop/2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}

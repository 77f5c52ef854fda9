/*
 * Shows a swipeable day-by-day planner page and the buttons that start new events, tasks and
 * notes. Each page index maps to a date as today plus the index's offset from MyApplication.Loop /
 * 2, and the selected date is kept in static MyApplication fields that other screens read. Page
 * changes step those fields by one day and post a runnable that fills the tagged page view through
 * AddDayView. Settings come from the first PlannerDb settings row, read on attach and again on
 * resume or refresh. A broadcast receiver, registered on attach and unregistered on destroy,
 * forwards note-download results to the current page.
 */
package com.obrevio.planner.large.fragment.new_style.day;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * Acts as its own ViewPager listener: onPageSelected steps the stored date and posts mRunnable2,
 * and onPageScrollStateChanged posts mRunnable once the pager goes idle.
 */
public class NewDayFragment extends Fragment implements ViewRefresh, FragmentInterface, ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance posts to the same handler; the posts run on the looper of the
     * thread that first loaded this class.
     */
    private static Handler mHandler = new Handler();
    private Activity activity;
    private NewDayFragmentPagerAdapter dayAdapter;
    /**
     * Static and public, so the runnables and the receiver find the current pager through it;
     * onDestroyView clears it only when it still holds this fragment's own pager.
     */
    public static ViewPager viewPager;
    private CalendarHelper calendarHelper;
    /**
     * Replaced in onAttach by the stored time zone or the device zone, and used for every
     * GregorianCalendar built here.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    /**
     * Used as an index into MyApplication.weekString, so it must stay within that array's bounds;
     * it is 0 when no settings row exists.
     */
    private int mFirstDayOfWeek;
    /**
     * Kept as a string but passed through Integer.parseInt when an event is started, so it must
     * hold digits; the fallback "-1" parses to -1.
     */
    private String mDefaultCalendarId;
    private SharedPreferences sp;
    private DateTrans dateTrans;
    private Typeface typeface;
    /**
     * Set on each page selection and read when scrolling settles, so an idle state that follows no
     * selection posts nothing.
     */
    private boolean needToUpdate;
    private PlannerDb db;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    /**
     * Built by the first runnable that finds the page view; mRunnable reuses it, while mRunnable2
     * replaces it on each qualifying run.
     */
    private AddDayView addDayView;
    private String userID;
    private boolean isGold;
    private RefreshCalendarTitleImpl refreshTitleImpl;
    private Runnable mRunnable2;
    /**
     * True from onAttach until the first onResume, which forces one settings reload and page fill
     * even when needUpdate is false.
     */
    private boolean firstComing;
    private DownloadOkReceiver downloadOkReceiver;
    /**
     * First row of the settings table, or null when the table is empty; handed to AddDayView and
     * to the pager adapter as it stands.
     */
    private Settingsdao doSetting;
    /**
     * This fragment's own runnable, made in onAttach; onDestroy removes its pending posts.
     */
    private Runnable mRunnable;

    /**
     * No-argument form the framework can use when it recreates the fragment; refreshTitleImpl then
     * stays null and the title callbacks are skipped.
     */
    public NewDayFragment() {
    }

    public NewDayFragment(RefreshCalendarTitleImpl refreshTitleImpl){
        this.refreshTitleImpl = refreshTitleImpl;
    }

    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so the settings, DateTrans and typeface read here exist before
        // initView builds the pager and its listeners.
        super.onAttach(context);
        firstComing = true;
        activity = (Activity) context;
        calendarHelper = new CalendarHelper();

        db = PlannerDb.getInstance(activity);
        // Only the first settings row counts; an empty or null list falls back to the device zone,
        // first weekday index 0 and a calendar picked from the system.
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if(settingsdaos!=null && settingsdaos.size()>0){
            doSetting = settingsdaos.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        }else {
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            // A calendar shown by getAllShowGoogleCalendars wins over the first entry of the
            // general list; with no calendars at all the id becomes "-1".
            ArrayList<DOCalendar> calendarList = calendarHelper.getAllCalendars(context, 500);
            ArrayList<DOCalendar> googleCalendarList = calendarHelper.getAllShowGoogleCalendars(context);
            if(calendarList.size() > 0){
                if(googleCalendarList.size()>0){
                    mDefaultCalendarId = googleCalendarList.get(0).get_id()+"";
                }else {
                    mDefaultCalendarId = calendarList.get(0).get_id()+"";
                }
            }else {
                mDefaultCalendarId = "-1";
            }

        }

        // Reads the app's default-named preferences file for the user id and the "isgold" flag,
        // with "" and false when the keys are absent.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", context.MODE_PRIVATE);
        userID = sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);
        dateTrans = new DateTrans(context);
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/HelveticaLTPro-Roman.otf");
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // Registered with the context passed here and unregistered in onDestroy through activity,
        // the same object cast, so the pair must stay in step.
        context.registerReceiver(downloadOkReceiver,intentFilter);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Rebuilds the shown date from the page index: today in mTimeZoneId shifted by
                // dayOldNum - Loop / 2 days, so an index three past the middle gives today plus
                // three days.
                GregorianCalendar tempCal = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                String that = MyApplication.weekString[mFirstDayOfWeek];
                tempCal.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(that));
                tempCal.add(Calendar.DATE, MyApplication.dayOldNum - MyApplication.Loop / 2);
                int dayOfMonth = tempCal.get(Calendar.DAY_OF_MONTH);
                int year = tempCal.get(Calendar.YEAR);
                int month = tempCal.get(Calendar.MONTH) + 1;
                // Overwrites the date fields that onPageSelected stepped by hand, so after this
                // run they agree with the index-based date.
                MyApplication.whichYear = year;
                MyApplication.whichMonth = month;
                MyApplication.whichDay = dayOfMonth;
                View dayItem = null;
                // Page views are tagged with their index, so the view tagged dayOldNum is the one
                // on screen; when it is not built yet nothing more happens.
                if (viewPager != null) {
                    dayItem = viewPager.findViewWithTag(MyApplication.dayOldNum);
                }

                if (dayItem != null){
                    if(db==null){
                        db = PlannerDb.getInstance(activity);
                    }
                    GregorianCalendar gcCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    // set keeps the hour, minute and second of now and changes only the date
                    // fields; month - 1 turns the 1-based month back into Calendar's 0-based one.
                    gcCalendar.set(year, month - 1, dayOfMonth);
                    ViewDateUtil viewDateUtil = new ViewDateUtil(gcCalendar, 0, 1);
                    final TextView firstday_tv = (TextView) dayItem
                            .findViewById(R.id.firstday_tv);

                    // The page is refilled when an update is flagged or when its firstday_tv does
                    // not show the is_have_label string; otherwise only the dialog view is
                    // refreshed.
                    if (MyApplication.needUpdate || !(firstday_tv.getText().toString().equals(context.getResources().getString(R.string.is_have_label)))){

                        // An existing AddDayView is told to refresh in place instead of being
                        // rebuilt for the new page view.
                        if (addDayView != null) {
                            addDayView.viewRefresh();
                        } else {
                            addDayView = new AddDayView(activity,
                                    viewDateUtil, dayItem,
                                    dayOfMonth, month, year,
                                    MyApplication.dayOldNum, floatingActionButtonCollection,
                                    typeface, dateTrans, doSetting,db,userID);
                        }
                        // Cleared after the fill so later posts skip the rebuild until another
                        // refresh sets the flag again.
                        MyApplication.needUpdate = false;
                    }else {
                        if(addDayView!=null){
                            addDayView.refreshDialogView();
                        }
                    }


                }
            }
        };

        // Same date computation as mRunnable, but when the page needs filling it always builds a
        // new AddDayView for the view now on screen and never just refreshes the dialog view.
        mRunnable2 = new Runnable() {
            @Override
            public void run() {
                GregorianCalendar tempCal = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                String that = MyApplication.weekString[mFirstDayOfWeek];
                tempCal.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(that));
                tempCal.add(Calendar.DATE, MyApplication.dayOldNum - MyApplication.Loop / 2);
                int dayOfMonth = tempCal.get(Calendar.DAY_OF_MONTH);
                int year = tempCal.get(Calendar.YEAR);
                int month = tempCal.get(Calendar.MONTH) + 1;
                MyApplication.whichYear = year;
                MyApplication.whichMonth = month;
                MyApplication.whichDay = dayOfMonth;
                View dayItem = null;
                if (viewPager != null) {
                    dayItem = viewPager.findViewWithTag(MyApplication.dayOldNum);
                }

                if (dayItem != null){
                    if(db==null){
                        db = PlannerDb.getInstance(activity);
                    }
                    GregorianCalendar gcCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    gcCalendar.set(year, month - 1, dayOfMonth);
                    ViewDateUtil viewDateUtil = new ViewDateUtil(gcCalendar, 0, 1);
                    final TextView firstday_tv = (TextView) dayItem
                            .findViewById(R.id.firstday_tv);

                    if (MyApplication.needUpdate || !(firstday_tv.getText().toString().equals(context.getResources().getString(R.string.is_have_label)))){

                        // Replacing the reference binds AddDayView to the newly selected page
                        // view, so later refreshes from mRunnable act on that page.
                        addDayView = new AddDayView(activity,
                                viewDateUtil, dayItem,
                                dayOfMonth, month, year,
                                MyApplication.dayOldNum, floatingActionButtonCollection,
                                typeface, dateTrans, doSetting,db,userID);
                        MyApplication.needUpdate = false;
                    }


                }
            }
        };

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Dragging and settling do nothing; only the idle state, after a page was selected, posts
     * mRunnable.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {

        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {

        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (needToUpdate) {
                mHandler.postDelayed(mRunnable, 0);
            }
        }
    }

    /**
     * Steps the stored date by one day toward the new index, wrapping months and years; a jump of
     * several pages still moves only one day, and mRunnable2 later rebuilds the date from the
     * index.
     */
    @Override
    public void onPageSelected(int position) {
        needToUpdate = true;
        if (MyApplication.dayOldNum > position) {//往前滑
            --MyApplication.whichDay;
            if (MyApplication.whichDay==0){
                --MyApplication.whichMonth;
                if (MyApplication.whichMonth < 1){
                    MyApplication.whichMonth = 12;
                    --MyApplication.whichYear;
                }
                // Example: stepping back from January 1 gives day 0, month 0, so month becomes 12,
                // the year drops by one and the day becomes getMaxDay for that month.
                MyApplication.whichDay = dateTrans.getMaxDay(MyApplication.whichMonth,MyApplication.whichYear);
            }
        } else if (position > MyApplication.dayOldNum) {//后滑
            ++MyApplication.whichDay;
            // Example: stepping forward from the last day of a month exceeds getMaxDay, so the day
            // resets to 1 and the month advances, with December rolling into January of the next
            // year.
            if (MyApplication.whichDay>dateTrans.getMaxDay(MyApplication.whichMonth,MyApplication.whichYear)){
                MyApplication.whichDay = 1;
                ++MyApplication.whichMonth;
                if (MyApplication.whichMonth>12){
                    MyApplication.whichMonth = 1;
                    ++MyApplication.whichYear;
                }
            }
        }
        // Stored after the comparison so the next selection is measured from this index, and
        // before the post so the runnable finds the view tagged with it.
        MyApplication.dayOldNum = position;
        if(refreshTitleImpl!=null){
            refreshTitleImpl.changeDateTitle();
        }
        // The 40 ms delay gives the pager time to settle the selected page before the runnable
        // looks it up by tag.
        mHandler.postDelayed(mRunnable2, 40);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The button collection is set in initView, so this relies on onCreateView having run
        // before resume.
        floatingActionButtonCollection.setVisibility(View.VISIBLE);
        MyApplication.noteUpdate = false;

        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        // Reloads the settings row and schedules a page fill only on the first resume or after
        // another screen raised needUpdate.
        if (MyApplication.needUpdate||firstComing) {
            if(db==null){
                db = PlannerDb.getInstance(activity);
            }
            ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
            if(settingsdaos!=null && settingsdaos.size()>0) {
                doSetting = settingsdaos.get(0);
            }
            mHandler.postDelayed(mRunnable, 100);
            firstComing = false;
        }

        // When changeGold is set, the adapter is rebuilt and the pager jumps back to the stored
        // date, clearing the flag so it happens once.
        if (MyApplication.changeGold){
            int whichMonth = now.get(Calendar.MONTH) + 1;
            int whichYear = now.get(Calendar.YEAR);
            int whichDay = now.get(Calendar.DATE);
            String currentTime = whichYear+"-"+dateTrans.changeDate(whichMonth)+"-"+dateTrans.changeDate(whichDay);
            String showTime = MyApplication.whichYear+"-"+dateTrans.changeDate(MyApplication.whichMonth)+"-"+dateTrans.changeDate(MyApplication.whichDay);
            // dayNum is whatever getDaySub reports for today and the stored date, both joined as
            // year-month-day through changeDate; the pager moves that many pages from the middle.
            int dayNum = dateTrans.getDaySub(currentTime,showTime);
            MyApplication.dayOldNum = 6000;
            MyApplication.changeGold = false;
            // The pager is rebuilt only while whichView is 4; otherwise dayOldNum just keeps the
            // 6000 set above.
            if (MyApplication.whichView ==4){
                dayAdapter = new NewDayFragmentPagerAdapter(activity,db,dateTrans,doSetting);
                viewPager.setAdapter(dayAdapter);
                MyApplication.dayOldNum = MyApplication.dayOldNum+dayNum;
                viewPager.setCurrentItem(MyApplication.Loop / 2 + dayNum);
                mHandler.postDelayed(mRunnable, 100);
            }

        }




    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null) {
            ViewPager pager = (ViewPager) view.findViewById(R.id.day_pager);
            if (pager != null) {
                pager.removeOnPageChangeListener(this);
                // Compares by reference so a pager that a newer instance has already stored in the
                // static field is left alone.
                if (viewPager == pager) {
                    viewPager = null;
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts of mRunnable from the shared handler; the DB reference is released
        // and the receiver registered in onAttach is removed.
        mHandler.removeCallbacks(mRunnable);
        if (db != null) {
            db = null;
        }
        activity.unregisterReceiver(downloadOkReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so the root's layout parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.fragment_new_style, null);
        initView(view);

        return view;
    }


    /**
     * Wires the pager and the action buttons, then positions the pager on the stored date; called
     * once from onCreateView.
     */
    private void initView(View view){
        viewPager = (ViewPager)view.findViewById(R.id.day_pager);
        viewPager.addOnPageChangeListener(this);
        floatingActionButtonCollection = view.findViewById(R.id.floating_collection);
        FloatingActionFabLayout floatingActionFabLayout = view.findViewById(R.id.fab_event_layout);
        FloatingActionButton task_item = view.findViewById(R.id.action_task);
        FloatingActionButton note_item = view.findViewById(R.id.action_note);
        // In the new style the separate event layout is hidden, the task and note icons are
        // swapped and tinted, and the collection's own event click starts event creation.
        if(MyApplication.isUseNewStyle){
            floatingActionFabLayout.setVisibility(View.GONE);
            task_item.setImageResource(R.drawable.icon_action_task_new_style);
            note_item.setImageResource(R.drawable.icon_action_note_new_style);
            task_item.getDrawable().setColorFilter(activity.getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
            note_item.getDrawable().setColorFilter(activity.getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
            floatingActionButtonCollection.setOnEventClickListener(new FloatingActionButtonCollection.onEventClickListener(){

                @Override
                public void onClick() {
                    // Event creation needs at least one shown calendar; with none, a dialog from
                    // Utils is shown instead of opening the editor.
                    ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(activity, 500);
                    if (calendars.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("startdate", MyApplication.whichYear + "-"
                                + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans
                                .changeDate(MyApplication.whichDay));
                        bundle.putInt("update", 0);
                        // Starts from now, moves to the stored date and then rounds the time:
                        // 14:45 becomes 15:00, while 14:10 or 14:30 becomes 14:30.
                        GregorianCalendar calemdarTemp = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        calemdarTemp.set(MyApplication.whichYear,
                                MyApplication.whichMonth - 1, MyApplication.whichDay);
                        if (calemdarTemp.get(Calendar.MINUTE)>30){
                            calemdarTemp.set(Calendar.HOUR_OF_DAY,calemdarTemp.get(Calendar.HOUR_OF_DAY)+1);
                            calemdarTemp.set(Calendar.MINUTE,0);
                        }else {
                            calemdarTemp.set(Calendar.HOUR_OF_DAY,calemdarTemp.get(Calendar.HOUR_OF_DAY));
                            calemdarTemp.set(Calendar.MINUTE,30);
                        }
                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 0);
                        bundle.putString("title","");
                        bundle.putSerializable("calendar", calemdarTemp);
                        // Throws NumberFormatException if mDefaultCalendarId is not numeric, since
                        // the value is parsed here.
                        bundle.putInt("setting",Integer.parseInt(mDefaultCalendarId));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(activity, NewEventActivity.class);
                        activity.startActivity(intent);
                        // Runs after the editor is launched so the expanded button items are
                        // folded back in.
                        floatingActionButtonCollection.extEndItems();

                    }else{
                        Utils.isNoCalendarDialog(activity);
                    }
                }
            });
        }else{
            floatingActionFabLayout.setVisibility(View.VISIBLE);
        }
        // Position 0 starts an event with the same rounding as above, 1 a task and 2 a note; tasks
        // and notes get the stored date as epoch milliseconds instead of a calendar object.
        floatingActionButtonCollection.setOnItemClickListener(new FloatingActionButtonCollection.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    switch (position) {
                        case 0:
                            ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(activity, 500);
                            if (calendars.size() > 0) {
                                bundle.putString("startdate", MyApplication.whichYear + "-"
                                        + dateTrans.changeDate(MyApplication.whichMonth) + "-" + dateTrans
                                        .changeDate(MyApplication.whichDay));
                                bundle.putInt("update", 0);
                                GregorianCalendar calemdarTemp = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                calemdarTemp.set(MyApplication.whichYear,
                                        MyApplication.whichMonth - 1, MyApplication.whichDay);
                                if (calemdarTemp.get(Calendar.MINUTE)>30){
                                    calemdarTemp.set(Calendar.HOUR_OF_DAY,calemdarTemp.get(Calendar.HOUR_OF_DAY)+1);
                                    calemdarTemp.set(Calendar.MINUTE,0);
                                }else {
                                    calemdarTemp.set(Calendar.HOUR_OF_DAY,calemdarTemp.get(Calendar.HOUR_OF_DAY));
                                    calemdarTemp.set(Calendar.MINUTE,30);
                                }
                                bundle.putInt("allday", 0);
                                bundle.putInt("halfHour", 0);
                                bundle.putString("title","");
                                bundle.putSerializable("calendar", calemdarTemp);
                                bundle.putInt("setting",Integer.parseInt(mDefaultCalendarId));
                                intent.putExtras(bundle);
                                intent.setClass(activity, NewEventActivity.class);
                                activity.startActivity(intent);
                                floatingActionButtonCollection.extEndItems();

                            }else{
                                Utils.isNoCalendarDialog(activity);
                            }

                            break;
                        case 1:
                            GregorianCalendar calemdarTemp = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                            calemdarTemp.set(MyApplication.whichYear,
                                    MyApplication.whichMonth - 1, MyApplication.whichDay);
                            // The millisecond value keeps the current time of day on the stored
                            // date, in mTimeZoneId.
                            bundle.putLong("startdate", calemdarTemp.getTimeInMillis());
                            bundle.putInt("update",0);
                            intent.putExtras(bundle);
                            intent.setClass(activity, NewTaskView.class);
                            activity.startActivity(intent);
                            floatingActionButtonCollection.extEndItems();
                            break;
                        case 2:
                            calemdarTemp = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                            calemdarTemp.set(MyApplication.whichYear,
                                    MyApplication.whichMonth - 1, MyApplication.whichDay);
                            bundle.putLong("startdate", calemdarTemp.getTimeInMillis());
                            bundle.putInt("update",0);
                            intent.putExtras(bundle);
                            intent.setClass(activity, NoteView.class);
                            activity.startActivity(intent);
                            floatingActionButtonCollection.extEndItems();
                            break;
                        default:
                            break;
                    }
                }
            });
        // Today is read in mTimeZoneId so the offset lines up with the index-to-date rule in the
        // runnables.
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int whichMonth = now.get(Calendar.MONTH) + 1;
        int whichYear = now.get(Calendar.YEAR);
        int whichDay = now.get(Calendar.DATE);
        String currentTime = whichYear+"-"+dateTrans.changeDate(whichMonth)+"-"+dateTrans.changeDate(whichDay);
        String showTime = MyApplication.whichYear+"-"+dateTrans.changeDate(MyApplication.whichMonth)+"-"+dateTrans.changeDate(MyApplication.whichDay);
        int dayNum = dateTrans.getDaySub(currentTime,showTime);
        MyApplication.dayOldNum = 6000;
        // The adapter is attached only while whichView is 4; otherwise the pager has no adapter
        // until onResume rebuilds it after changeGold.
        if (MyApplication.whichView==4){
            dayAdapter = new NewDayFragmentPagerAdapter(activity,db,dateTrans,doSetting);
            viewPager.setAdapter(dayAdapter);
            MyApplication.dayOldNum = MyApplication.dayOldNum + dayNum;
            // Page Loop / 2 stands for today, so adding dayNum opens the pager on the stored date.
            viewPager.setCurrentItem(MyApplication.Loop / 2 + dayNum);
        }

    }

    /**
     * Reloads settings, refreshes the adapter's notion of now and the dialog view, tells the title
     * host about this fragment, then schedules a page fill.
     */
    @Override
    public void fragmentRefresh() {
        if(db==null){
            db = PlannerDb.getInstance(activity);
        }
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if(settingsdaos!=null && settingsdaos.size()>0){
            // Compares by reference: when the first row is a different object, every derived
            // setting is reloaded and needUpdate forces the next run to rebuild the page.
            if(doSetting != settingsdaos.get(0)){
                MyApplication.needUpdate = true;
                doSetting = settingsdaos.get(0);
                mTimeZoneId = doSetting.getgTimeZone();
                mFirstDayOfWeek = doSetting.getgFirstDay();
                mDefaultCalendarId = doSetting.geteDefaultCalendarID();
            }
        }
        if(dayAdapter!=null){
            dayAdapter.setCurrentTime();
        }
        if(addDayView!=null){
            addDayView.refreshDialogView();
        }
        // The banner refresh is asked for only when the title host exists and
        // MyApplication.refreshBannerAds is set.
        if(refreshTitleImpl!=null){
            refreshTitleImpl.changeFragment(this,false);
            if(MyApplication.refreshBannerAds){
                refreshTitleImpl.refreshBannerAds();
            }
        }

        // Posted last so the page fill sees the settings and the needUpdate flag set above.
        mHandler.postDelayed(mRunnable, 40);
    }

    /**
     * Only schedules mRunnable; the fill itself happens 40 ms later on the handler's looper.
     */
    @Override
    public void viewRefresh() {
        mHandler.postDelayed(mRunnable, 40);
    }
    /**
     * Moves the pager to the stored date without rebuilding the adapter, creating DateTrans first
     * if onAttach has not yet run.
     */
    public void setCurrentPage(){
        if (dateTrans==null){
            dateTrans = new DateTrans(getContext());
        }
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        int whichMonth = now.get(Calendar.MONTH) + 1;
        int whichYear = now.get(Calendar.YEAR);
        int whichDay = now.get(Calendar.DATE);
        String currentTime = whichYear+"-"+dateTrans.changeDate(whichMonth)+"-"+dateTrans.changeDate(whichDay);
        String showTime = MyApplication.whichYear+"-"+dateTrans.changeDate(MyApplication.whichMonth)+"-"+dateTrans.changeDate(MyApplication.whichDay);
        int dayNum = dateTrans.getDaySub(currentTime,showTime);
        // dayOldNum is set to the same index passed to setCurrentItem, so if the pager reports the
        // selection, onPageSelected sees no step and leaves the stored date unchanged.
        MyApplication.dayOldNum =  MyApplication.Loop / 2 + dayNum;
        if(viewPager!=null){
            viewPager.setCurrentItem(MyApplication.Loop / 2 + dayNum);
        }
    }

    /**
     * Sets every stored date field to today in mTimeZoneId and moves the pager to the middle
     * index, which the runnables map to today.
     */
    public void toToday(){
        try{
            // The settings row is checked only when no zone is held; with rows present the zone is
            // read from doSetting.
            if (mTimeZoneId==null){
                db = PlannerDb.getInstance(activity);
                ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
                if(settingsdaos!=null && settingsdaos.size()>0){
                    mTimeZoneId = doSetting.getgTimeZone();
                }else {
                    mTimeZoneId = Time.getCurrentTimezone();
                }
            }
            MyApplication.dayOldNum = 6000;
            // Built for the current instant and then moved to mTimeZoneId, so the fields read
            // below are today's values in that zone.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            MyApplication.whichDay = calendar.get(Calendar.DAY_OF_MONTH);
            MyApplication.whichWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            MyApplication.whichMonth = calendar.get(Calendar.MONTH)+1;
            MyApplication.whichYear = calendar.get(Calendar.YEAR);
            MyApplication.weekWhich = calendar.get(Calendar.DAY_OF_WEEK);
            MyApplication.whichDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            // Any exception thrown in this block is printed and otherwise ignored, so the caller
            // gets no signal.
            viewPager.setCurrentItem(MyApplication.Loop / 2);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the "downloadok" broadcast registered in onAttach by passing its note id and
     * position to AddDayView for the page now on screen.
     */
    public class DownloadOkReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String noteID = intent.getStringExtra("uuid");
            // A missing "position" extra arrives as -1 and is passed on unchanged.
            int cheshow = intent.getIntExtra("position",-1);
            View dayItem = null;
            if (viewPager!=null)
            {
                // The view is looked up by the current index tag; without a pager, that view or an
                // AddDayView the broadcast is dropped.
                dayItem = viewPager.findViewWithTag(MyApplication.dayOldNum);
                if (dayItem!=null){
                    if (addDayView!=null){
                        addDayView.refreshNoteImage(dayItem,context,noteID,cheshow);
                    }
                }
            }
        }
    }

}

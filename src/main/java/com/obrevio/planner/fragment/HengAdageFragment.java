/*
 * Shows a scrolling agenda of calendar events, tasks and notes grouped by day. It first loads the
 * window from today to one year ahead, then grows it by six months at either end when the list is
 * pulled down or up. Each load goes through getData, which fetches events for the range, sorts
 * them, spreads multi-day events over each day they cover, adds tasks and notes from the database
 * and merges the result into mDataMap; mGroup is then rebuilt as its ascending key list. The start
 * and end fields hold the loaded window; onResume and viewRefresh clear both collections and
 * reload the whole window. Scroll and refresh callbacks post messages to mHandler2, which sets the
 * toolbar month title from a day key.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.AgendaListAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.AgendaListenerInterface;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.MlistView;
import com.obrevio.planner.view.TodayDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Acts as its own listener for pull-to-refresh, load-more, scroll state, toolbar clicks and
 * refresh requests from the host activity.
 */
public class HengAdageFragment extends Fragment implements AgendaListenerInterface, AbsListView.OnScrollListener, ViewRefresh, FragmentInterface, View.OnClickListener {
    private MlistView listView;
    private AgendaListAdapter adapter;
    private Activity context;
    private TextView toolbar_title;
    private PlannerDb db;
    private CalendarHelper calendarHelper;
    /**
     * Maps each day key to that day's items; the keys are zero-padded yyyy-MM-dd strings, so the
     * TreeMap's string order is also date order, and mGroup comes out chronological.
     */
    private TreeMap<String, ArrayList<DOEvent>> mDataMap = new TreeMap<>();
    /**
     * Ordered day keys handed to the adapter; getData can replace this list object, so after each
     * load the adapter has to be given the current one through setData.
     */
    private ArrayList<String> mGroup = new ArrayList<>();
    /**
     * Number of months added at either end of the window by onRefresh and onLoadMore.
     */
    private int mInterval = 6;
    /**
     * True only while the list is idle; onScroll posts title updates only while this is false.
     */
    private boolean stop_scroll;
    /**
     * Shared by all key formatting; getData switches its zone to UTC for all-day events and back
     * to the settings zone before returning.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bounds of the loaded window; onRefresh moves start earlier, onLoadMore moves end later, and
     * onResume reloads everything between them.
     */
    private GregorianCalendar start;
    private GregorianCalendar end;
    private Settingsdao doSetting;
    private int mShowCompleted; // 是否显示完成的项目
    private int mFirstDayOfWeek; // 一周的第一天
    private String mTimeZoneId;
    private ChangeFragmentInterface dayWeekTitleInterface;
    private SharedPreferences sp;
    private String userID;
    private FirebaseEventHelper firebaseEventHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Throws ClassCastException if the host activity does not implement
        // ChangeFragmentInterface; onClick uses it to swap in the week view.
        dayWeekTitleInterface=(ChangeFragmentInterface)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = PlannerDb.getInstance(context);
        firebaseEventHelper = FirebaseEventHelper.getInstance(context);
        calendarHelper = new CalendarHelper();
        // Only the first settings row is read; without one, the device zone, a first weekday of 0
        // and showing completed items are used.
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if (settingsdaos != null && settingsdaos.size() > 0) {
            doSetting = settingsdaos.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
            mShowCompleted = doSetting.gettShowCompleted();
        } else {
            //数据出错
            mTimeZoneId = Time.getCurrentTimezone();
            mFirstDayOfWeek = 0;
            mShowCompleted = 1;
        }
        // Same file name that default shared preferences use; the user ID read here filters the
        // task and note queries in getData.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        userID = sp.getString("userID", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before initData, because initData sets the adapter on the listView
        // found there.
        View view = inflater.inflate(R.layout.hengadagentview, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        listView = (MlistView) view.findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(this);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        RelativeLayout xiaLa = (RelativeLayout) view.findViewById(R.id.sort_rl);
        ImageView dayAndWeek = (ImageView) view.findViewById(R.id.toolbar_day_week);
        RelativeLayout today = (RelativeLayout) view.findViewById(R.id.today_rl);
        ImageView day_today_iv = (ImageView) view.findViewById(R.id.toolbar_day_today_iv);

        xiaLa.setOnClickListener(this);
        today.setOnClickListener(this);

        // Today is taken in the settings zone so the icon's day and the month title match the
        // agenda keys.
        GregorianCalendar today_time = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        day_today_iv.setImageDrawable(new TodayDrawable(context, "" + today_time.get(GregorianCalendar.DAY_OF_MONTH)));
        String month = DateFormatHelper.formatMonthYear(context, today_time.get(GregorianCalendar.YEAR), today_time.get(GregorianCalendar.MONTH), true);
        toolbar_title.setText(month);
        // Icon, toolbar and title colors depend on the new-style and dark-mode flags; the older
        // style keeps the title white in both modes.
        if (MyApplication.isUseNewStyle) {
            dayAndWeek.setImageResource(R.drawable.icon_week_new_style);
            if (MyApplication.isDarkMode) {
                dayAndWeek.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                dayAndWeek.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar_title.setTextColor(getResources().getColor(R.color.black));
            }

        } else {
            dayAndWeek.setImageResource(R.drawable.main_sort);
            if (MyApplication.isDarkMode) {
                dayAndWeek.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
            } else {
                dayAndWeek.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
            }
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Orders events by getWeekAll descending, then begin time ascending, then title; this order
     * carries into each day's list because events are added to days in sorted sequence.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        // Helper overload, not part of Comparator; a null title on either side compares as equal.
        public int compare(String lhs, String rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            return (lhs).compareTo(rhs);
        }

        @Override
        public int compare(DOEvent lhs, DOEvent rhs) {
            if (lhs.getWeekAll() == rhs.getWeekAll()) {
                if (lhs.getBegin().equals(rhs.getBegin())) {
                    return compare(lhs.getTitle(), rhs.getTitle());
                } else if (lhs.getBegin() > rhs.getBegin()) {
                    return 1;
                }
                return -1;
            }
            if (lhs.getWeekAll() > rhs.getWeekAll()) {
                return -1;
            }
            return 1;
        }
    };

    // 全天事件排在非全天事件前面
    static Comparator<DOEvent> comparator1 = new Comparator<DOEvent>() {
        @Override
        public int compare(DOEvent lhs, DOEvent rhs) {
            // Collections.sort is stable, so within the all-day group and the other group the
            // earlier order is kept; a timed event, a task and an all-day event end up as all-day
            // event, timed event, task.
            int l = (lhs.isEvent() == 1 && lhs.getAllDay() == 1) ? 0 : 1;
            int r = (rhs.isEvent() == 1 && rhs.getAllDay() == 1) ? 0 : 1;
            return Integer.compare(l, r);
        }
    };


    /**
     * Loads one range and merges it into mDataMap and mGroup. isLazy picks the order of the new
     * keys and isCreate picks the merge: when false, days already present keep their previous
     * lists and new days get lists sorted by comparator1; when true, new days are added where
     * absent. Both paths end by rebuilding mGroup from mDataMap.
     */
    private void getData(GregorianCalendar rangeStart, GregorianCalendar rangeEnd, boolean isLazy, boolean isCreate) {
        //得到这一段时间里面的数据，但是得到的数据没有被按照某一天进行排序
        ArrayList<DOEvent> tempEvents = calendarHelper.getAllEventsList(context, rangeStart.getTimeInMillis(), rangeEnd.getTimeInMillis(), null, mFirstDayOfWeek);

        // Sorting before splitting means each day receives its events in comparator order.
        Collections.sort(tempEvents, comparator);
        //tempData是将每天的数据分离，将跨天的数据也分在同一段时间的同一天里
        TreeMap<String, ArrayList<DOEvent>> tempData = getData(tempEvents, rangeStart, rangeEnd);

        // Tasks and notes are queried by whole UTC days: the clones keep the same instants but
        // read their fields in UTC, then are cut to the start of the first day and the end of the
        // last; HOUR_OF_DAY is set after HOUR, so it decides the hour.
        GregorianCalendar rangeStart_utc = (GregorianCalendar) rangeStart.clone();
        GregorianCalendar rangeEnd_utc = (GregorianCalendar) rangeEnd.clone();
        rangeStart_utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        rangeEnd_utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        rangeStart_utc.set(Calendar.HOUR, 0);
        rangeStart_utc.set(Calendar.HOUR_OF_DAY, 0);
        rangeStart_utc.set(Calendar.MINUTE, 0);
        rangeStart_utc.set(Calendar.MILLISECOND, 0);
        rangeEnd_utc.set(Calendar.HOUR, 11);
        rangeEnd_utc.set(Calendar.HOUR_OF_DAY, 23);
        rangeEnd_utc.set(Calendar.MINUTE, 59);
        rangeEnd_utc.set(Calendar.MILLISECOND, 999);
        // The show-completed setting and the user ID filter these two queries.
        ArrayList<Tasksdao> tasks = db.getAdageTask(rangeStart_utc.getTimeInMillis(), rangeEnd_utc.getTimeInMillis(), mShowCompleted, userID, null);
        ArrayList<Notesdao> notes = db.getAdageNotes(rangeStart_utc.getTimeInMillis(), rangeEnd_utc.getTimeInMillis(), userID, null);
        for (int i = 0; i < tasks.size(); i++) {
            Tasksdao tempTask = tasks.get(i);
            // The task's own key string is used directly as its day key, so it has to share the
            // yyyy-MM-dd form to land with that day's events.
            String time = tempTask.getKeyString();
            ArrayList<DOEvent> list;
            DOEvent taskdoevent = new DOEvent();
            // Only tasks whose getIsType() is 1 have their fields copied; any other task still
            // adds a DOEvent with no fields set under its key.
            if (tempTask.getIsType() == 1) {
                taskdoevent.isTask(1);
                taskdoevent.setTaskPriority(tempTask.getTpPriority());//任务的优先级
                taskdoevent.setTaskLocalPk(tempTask.getTpLocalPK());
                taskdoevent.setTaskStatus(tempTask.getTpStatus());
                taskdoevent.setTitle(tempTask.getTpTitle());
                taskdoevent.setTaskProjectNum(tempTask.getNum());
                taskdoevent.setTaskProject(tempTask.getTpIsProject());
                taskdoevent.setSub_tasks(tempTask.getSub_tasks());
                taskdoevent.setTaskLocalFk(tempTask.getTpLocalFK());
            }

            // Appending to an existing list puts tasks after that day's events; the later
            // comparator1 sort keeps that relative order.
            if (!tempData.containsKey(time)) {
                list = new ArrayList<>();
            } else {
                list = tempData.get(time);
            }
            list.add(taskdoevent);
            tempData.put(time, list);
        }
        for (int i = 0; i < notes.size(); i++) {
            DOEvent doEvent = new DOEvent();
            doEvent.setNote(1);
            doEvent.setNoteLocalPk(notes.get(i).getLocalPK());
            doEvent.setTitle(notes.get(i).getTitle());
            doEvent.setDescription(notes.get(i).getContent());
            // Notes are keyed by the first ten characters of their UTC string time, the date part
            // that matches the day keys.
            String time = DateTrans.getUtcStringTime(notes.get(i).getDate()).substring(0, 10);
            ArrayList<DOEvent> list;
            if (!tempData.containsKey(time)) {
                list = new ArrayList<>();
            } else {
                list = tempData.get(time);
            }
            list.add(doEvent);
            tempData.put(time, list);
        }
        // TreeMap iteration gives ascending keys; for non-lazy loads the list is reversed before
        // it orders group.
        ArrayList<String> time = new ArrayList<>();
        for (Map.Entry<String, ArrayList<DOEvent>> stringArrayListEntry : tempData.entrySet()) {
            time.add(stringArrayListEntry.getKey());
        }
        TreeMap<String, ArrayList<DOEvent>> data = new TreeMap<>();
        ArrayList<String> group = new ArrayList<>();
        if (!isLazy) {
            Collections.reverse(time);
        }
        // Incremental load: new days are sorted and put into mDataMap, then every day that existed
        // before is put back from the clone, so a day already shown keeps its earlier list and the
        // overlap between ranges adds nothing twice.
        if (!isCreate) {
            for (String key : time) {
                ArrayList<DOEvent> doEvents = tempData.get(key);
                Collections.sort(doEvents, comparator1);
                data.put(key, doEvents);
                group.add(key);
            }
            // The old keys are copied before mGroup is replaced, so they can be appended after the
            // new ones.
            ArrayList<String> temp = (ArrayList<String>) mGroup.clone();
            Collections.reverse(group);
            mGroup = group;
            for (String s : temp) {
                if (!mGroup.contains(s)) {
                    mGroup.add(s);
                }
            }
            TreeMap<String, ArrayList<DOEvent>> temData = (TreeMap<String, ArrayList<DOEvent>>) mDataMap.clone();
            for (String g : group) {
                mDataMap.put(g, data.get(g));
            }
            for (String t : temp) {
                mDataMap.put(t, temData.get(t));
            }

        } else {
            for (String key : time) {
                data.put(key, tempData.get(key));
                group.add(key);
            }
            for (String g : group) {
                if (!mGroup.contains(g)) {
                    mGroup.add(g);
                }
                if (mDataMap.get(g) == null) {
                    mDataMap.put(g, data.get(g));
                }
            }
        }
        // Whatever order the branches built, mGroup ends as mDataMap's ascending keys, one per
        // day.
        mGroup.clear();
        for (Map.Entry<String, ArrayList<DOEvent>> stringArrayListEntry : mDataMap.entrySet()) {
            String key = stringArrayListEntry.getKey();
            mGroup.add(key);
        }

    }

    /**
     * Initial window runs from today at 00:00:00.000 to the same day one year later at
     * 23:59:59.999, both in the settings zone; opened mid-month, the list covers that day through
     * the same day next year, inclusive.
     */
    private void initData() {
        start = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        start.set(Calendar.HOUR, 0);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        end = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        end.add(GregorianCalendar.YEAR, 1);
        getData(start, end, true, false);
        // The adapter is built after the first load so it receives the mGroup object that getData
        // left in place.
        adapter = new AgendaListAdapter(context, mGroup, mDataMap, doSetting, this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mGroup.clear();
        mDataMap.clear();
        getData(start, end, true, true);
        if (adapter != null) {
            adapter.setData(mGroup, mDataMap);
        }
    }


    /**
     * Jumps the list to today's row, or to the nearest loaded day when today has no items, and
     * resets the title to the current month.
     */
    public void setToday() {
        GregorianCalendar tempTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        // sdf is in the settings zone here because getData resets it before returning.
        String key = sdf.format(tempTime.getTime());

        if (!mGroup.contains(key) && mGroup.size() > 0) {
            key = getLatelyData(tempTime, mGroup);
        }
        int index = mGroup.indexOf(key);
        listView.setSelection(index);
        String month = DateFormatHelper.formatMonthYear(context, tempTime.get(GregorianCalendar.YEAR), tempTime.get(GregorianCalendar.MONTH), true);
        toolbar_title.setText(month);
    }

    /**
     * Pull-down loads the mInterval months before start: with start at midnight of day D, the
     * range runs from six months before D at 00:00 to D minus 1 ms, the last millisecond of the
     * previous day, so it meets but does not repeat the loaded window.
     */
    @Override
    public void onRefresh() {
        GregorianCalendar temp = (GregorianCalendar) start.clone();
        GregorianCalendar rangeEnd = (GregorianCalendar) temp.clone();
        GregorianCalendar rangeStart = (GregorianCalendar) rangeEnd.clone();
        rangeStart.add(Calendar.MONTH, -mInterval);
        rangeStart.set(Calendar.HOUR, 0);
        rangeStart.set(Calendar.HOUR_OF_DAY, 0);
        rangeStart.set(Calendar.MINUTE, 0);
        rangeStart.set(Calendar.SECOND, 0);
        rangeStart.set(Calendar.MILLISECOND, 0);
        rangeEnd.add(Calendar.MILLISECOND, -1);
        // start moves back before loading so the next pull and onResume cover the extended window.
        start = (GregorianCalendar) rangeStart.clone();
        getData(rangeStart, rangeEnd, false, false);
        if (adapter != null) {
            adapter.setData(mGroup, mDataMap);
        }
        // Selection and title are set through mHandler2 after this callback returns; the key is
        // the day just before the old start, so the list lands on that day if it has items.
        Message msg2 = new Message();
        msg2.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("key", sdf.format(rangeEnd.getTime()));
        msg2.setData(bundle);
        mHandler2.sendMessage(msg2);
    }

    /**
     * Pull-up loads from end minus 1 ms to end plus mInterval months at 23:59:59.999; the 1 ms
     * overlap re-reads the last loaded day, and the merge in getData keeps that day's earlier
     * list.
     */
    @Override
    public void onLoadMore() {
        GregorianCalendar temp = (GregorianCalendar) end.clone();
        GregorianCalendar rangeStart = (GregorianCalendar) temp.clone();
        GregorianCalendar rangeEnd = (GregorianCalendar) rangeStart.clone();
        rangeEnd.add(GregorianCalendar.MONTH, mInterval);
        // HOUR_OF_DAY is set after HOUR, so it decides the hour.
        rangeEnd.set(Calendar.HOUR, 11);
        rangeEnd.set(Calendar.HOUR_OF_DAY, 23);
        rangeEnd.set(Calendar.MINUTE, 59);
        rangeEnd.set(Calendar.SECOND, 59);
        rangeEnd.set(Calendar.MILLISECOND, 999);
        rangeStart.add(GregorianCalendar.MILLISECOND, -1);
        // end moves forward before loading so onResume and the next load-more start from the new
        // edge.
        end = (GregorianCalendar) rangeEnd.clone();
        getData(rangeStart, rangeEnd, true, false);
        if (adapter != null) {
            adapter.setData(mGroup, mDataMap);
        }
    }


    /**
     * 滚动监听-记录列表是否停止滚动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            stop_scroll = true;
        } else {
            stop_scroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Posts the first visible position to mHandler2 only while the list is moving, so the
        // title follows the top row during a scroll.
        Message m = mHandler2.obtainMessage();
        m.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("item", firstVisibleItem);
        m.setData(bundle);
        if (!stop_scroll) {
            mHandler2.sendMessage(m);
        }
    }

    /**
     * Built without a Looper argument, so it runs on the thread that creates the fragment;
     * returning false lets Handler.handleMessage run as well.
     */
    private Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 comes from onRefresh: refresh the adapter, select the saved day, then title
            // the toolbar with the month of the earliest loaded day.
            if (msg.what == 1) {
                String date = msg.getData().getString("key");

                adapter.notifyDataSetChanged();
                int i = mGroup.indexOf(date);
                listView.setSelection(i);
                GregorianCalendar tempTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                if (mGroup.size() > 0) {
                    // Keys are yyyy-MM-dd, so the substrings at 0-4, 5-7 and 8-10 give year, month
                    // and day; the month is made zero-based for Calendar.
                    String temp = mGroup.get(0);
                    int ye = Integer.parseInt(temp.substring(0, 4));
                    int mo = Integer.parseInt(temp.substring(5, 7));
                    int da = Integer.parseInt(temp.substring(8, 10));
                    tempTime.set(GregorianCalendar.YEAR, ye);
                    tempTime.set(GregorianCalendar.MONTH, mo - 1);
                    tempTime.set(GregorianCalendar.DAY_OF_MONTH, da);
                }
                String monthTitle = DateFormatHelper.formatMonthYear(context, tempTime.get(GregorianCalendar.YEAR), tempTime.get(GregorianCalendar.MONTH), true);
                toolbar_title.setText(monthTitle);

            } else if (msg.what == 2) {
                // what 2 comes from onScroll; the first visible position is used directly as an
                // index into mGroup.
                int first_item_index = msg.getData().getInt("item");
                GregorianCalendar tempTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                if (mGroup.size() > 0) {
                    String temp = mGroup.get(first_item_index);
                    int ye = Integer.parseInt(temp.substring(0, 4));
                    int mo = Integer.parseInt(temp.substring(5, 7));
                    int da = Integer.parseInt(temp.substring(8, 10));
                    tempTime.set(GregorianCalendar.YEAR, ye);
                    tempTime.set(GregorianCalendar.MONTH, mo - 1);
                    tempTime.set(GregorianCalendar.DAY_OF_MONTH, da);
                }
                String monthTitle = DateFormatHelper.formatMonthYear(context, tempTime.get(GregorianCalendar.YEAR), tempTime.get(GregorianCalendar.MONTH), true);
                toolbar_title.setText(monthTitle);

            }
            return false;
        }
    });

    /**
     * Returns the key in list nearest in time to d, measured from d's midnight; list has to be
     * non-empty, which setToday checks. Only a strictly smaller distance replaces the pick, so on
     * a tie the earlier key wins: with keys three days before and three days after today, the
     * earlier one is returned. d's time fields are cleared as a side effect.
     */
    private String getLatelyData(GregorianCalendar d, ArrayList<String> list) {
        // Keys are parsed at midnight in the default zone; the first entry seeds the best distance
        // with index 0.
        GregorianCalendar date = new GregorianCalendar(Integer.parseInt(list.get(0).substring(0, 4)), Integer.parseInt(list.get(0).substring(5, 7)) - 1, Integer.parseInt(list.get(0).substring(8, 10)));
        long first = Math.abs(date.getTimeInMillis() - d.getTimeInMillis());
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            GregorianCalendar firstTime = new GregorianCalendar(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1, Integer.parseInt(s.substring(8, 10)));
            d.set(Calendar.HOUR, 0);
            d.set(Calendar.HOUR_OF_DAY, 0);
            d.set(Calendar.MINUTE, 0);
            d.set(Calendar.SECOND, 0);
            d.set(Calendar.MILLISECOND, 0);
            if (Math.abs(firstTime.getTimeInMillis() - d.getTimeInMillis()) < first) {
                first = Math.abs(firstTime.getTimeInMillis() - d.getTimeInMillis());
                index = i;
            }
        }
        return list.get(index);
    }

    /**
     * Splits a sorted event list into per-day lists keyed by yyyy-MM-dd, adding each event under
     * every day it spans within the range; ze is the settings zone's raw UTC offset in
     * milliseconds, without daylight saving, and a null or empty list gives an empty map.
     */
    private TreeMap<String, ArrayList<DOEvent>> getData(ArrayList<DOEvent> list, GregorianCalendar rangeStart, GregorianCalendar rangeEnd) {
        TreeMap<String, ArrayList<DOEvent>> data = new TreeMap<>();
        TimeZone timeZone = TimeZone.getTimeZone(mTimeZoneId);
        int ze = timeZone.getRawOffset();
        if (list == null || list.isEmpty()) {
            return data;
        }

        for (DOEvent event : list) {

            GregorianCalendar startD = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            GregorianCalendar endD = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

            // 全天事件的起始时间在UTC时区
            if (event.getAllDay() == 1) {
                startD.setTimeZone(TimeZone.getTimeZone("UTC"));
                endD.setTimeZone(TimeZone.getTimeZone("UTC"));
                startD.setTimeInMillis(event.getBegin());
                // End is treated as exclusive: one millisecond less keeps an all-day event that
                // ends at the next midnight on its own day.
                endD.setTimeInMillis(event.getEnd() - 1L);
                // sdf stays in UTC until a timed event or the end of this method resets it.
                // setToday and onRefresh format keys in the settings zone.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // An all-day event is spread only when its last millisecond lies after the range
                // start shifted by ze; otherwise it is left out of the map.
                if (rangeStart.getTimeInMillis() + ze < (event.getEnd() - 1L)) {
                    fenFaData(event, data, startD, endD, rangeStart, rangeEnd, ze);
                }
            } else {

                // 起始时间
                startD.setTimeInMillis(event.getBegin());

                // 结束时间
                endD.setTimeInMillis(event.getEnd());
                // A timed event ending exactly at midnight is pulled back a day so it does not
                // claim the next day: 22:00 to 00:00 yields one key, not two.
                if (endD.get(Calendar.HOUR) == 0 && endD.get(Calendar.HOUR_OF_DAY) == 0
                        && endD.get(Calendar.MINUTE) == 0 && endD.get(Calendar.SECOND) == 0 && endD.get(Calendar.MILLISECOND) == 0) {
                    endD.add(Calendar.DATE, -1);
                }
                // Timed events are keyed by their day in the settings zone.
                sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));

                fenFaData(event, data, startD, endD, rangeStart, rangeEnd, ze);
            }
        }
        sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        return data;
    }

    /**
     * Adds event under its first day and under each following day until startD reaches the end's
     * date or rangeEnd's date, whichever comes first; startD is advanced in place. An event from
     * 10:00 on one day to 09:00 two days later gets three keys.
     */
    private void fenFaData(DOEvent event, TreeMap<String, ArrayList<DOEvent>> data, GregorianCalendar startD, GregorianCalendar endD, GregorianCalendar rangeStart, GregorianCalendar rangeEnd, int ze) {
        // An event that began before the range is moved to rangeStart's date, keeping its time of
        // day, so it is listed from the first loaded day.
        if (startD.before(rangeStart)) {
            // The gap is negative here; with ze zero or positive the year is always copied, and
            // with a negative ze only when the event began more than the absolute value of ze
            // milliseconds earlier.
            if (startD.getTimeInMillis() - rangeStart.getTimeInMillis() < ze) {
                startD.set(GregorianCalendar.YEAR, rangeStart.get(GregorianCalendar.YEAR));
            }
            startD.set(GregorianCalendar.MONTH, rangeStart.get(GregorianCalendar.MONTH));
            startD.set(GregorianCalendar.DAY_OF_MONTH, rangeStart.get(GregorianCalendar.DAY_OF_MONTH));
        }
        String timekey = sdf.format(startD.getTime());

        ArrayList<String> list1 = new ArrayList<>();
        // When the end lies before the start, only the first day is keyed.
        if (!endD.before(startD)) {
            // Only date fields are compared, so times of day do not affect how many days are
            // added.
            while ((endD.get(Calendar.YEAR) != startD.get(Calendar.YEAR) || endD.get(Calendar.MONTH) != startD.get(Calendar.MONTH) || endD.get(Calendar.DAY_OF_MONTH) != startD.get(Calendar.DAY_OF_MONTH))
                    && (rangeEnd.get(Calendar.YEAR) != startD.get(Calendar.YEAR) || rangeEnd.get(Calendar.MONTH) != startD.get(Calendar.MONTH) || rangeEnd.get(Calendar.DAY_OF_MONTH) != startD.get(Calendar.DAY_OF_MONTH))
                    ) {
                startD.add(Calendar.DATE, 1);
                String timekey1 = sdf.format(startD.getTime());
                list1.add(timekey1);
            }
        }

        ArrayList<DOEvent> list;
        // Lists are created on first use and appended to afterwards, so order within a day follows
        // the order in which events arrive.
        if (!data.containsKey(timekey)) {
            list = new ArrayList<>();
        } else {
            list = data.get(timekey);
        }
        list.add(event);
        data.put(timekey, list);

        if (!list1.isEmpty()) {
            for (String s : list1) {
                if (!data.containsKey(s)) {
                    list = new ArrayList<>();
                } else {
                    list = data.get(s);
                }
                list.add(event);
                data.put(s, list);
            }
        }
    }


    /**
     * Reloads the current window on request from the host, with the same steps as onResume.
     */
    @Override
    public void viewRefresh() {
        mGroup.clear();
        mDataMap.clear();
        getData(start, end, true, true);
        if (adapter != null) {
            adapter.setData(mGroup, mDataMap);
        }
    }

    /**
     * Host-facing entry that reloads through viewRefresh.
     */
    @Override
    public void fragmentRefresh() {
        viewRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_rl://切换到周视图
                // The version info stored for this user decides the week-view flag and whether the
                // analytics event is logged.
                String version = sp.getString(userID + "_version_info", "");
                if (MyApplication.shoufei == 2 && Utils.isNewUser(version, "5.0.5")) {
                    MyApplication.isMobWeek = true;
                } else {
                    MyApplication.isMobWeek = false;
                }
                if (Utils.isNewUser(version, "5.0.5")) {
                    firebaseEventHelper.LogEvent(12,-1,-1,2);
                }
                // A new week fragment is handed to the host activity to replace this one.
                HengWeekFragment fragment = new HengWeekFragment();
                dayWeekTitleInterface.changeLandFragment(fragment, true);
                break;
            case R.id.today_rl:
                setToday();
                break;
        }
    }
}

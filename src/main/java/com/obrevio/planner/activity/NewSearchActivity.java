/*
 * Searches the user's calendar events, tasks, notes and focus records for the text typed in the
 * search field and shows the matches under tabs by kind. Each text change starts a MyTask whose
 * onPostExecute sets a window from one year back to one year ahead. It then loads either events,
 * grouped by day into mDataMap and mGroup for an expandable list, or the other kinds, flattened
 * with header rows into mDataList for a RecyclerView. Loaders only fill these shared fields, and a
 * message to mHandler2 (0 for the event list, 1 to scroll it, 2 for the recycler) then pushes them
 * into the views. Pulling the event list down or up widens the window by six months in that
 * direction and merges the new days into the existing map.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.SearchExpandableListAdapter;
import com.obrevio.planner.adapter.SearchRecyclerAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.SearchDataDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.databinding.ActivityNewSearchBinding;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.AgendaListenerInterface;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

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
 * Acts as its own listener for text edits, tab changes, expandable-list child clicks, recycler
 * item clicks and the list's pull gestures (onRefresh, onLoadMore), so user actions land in
 * methods of this class and end by posting to mHandler2.
 */
public class NewSearchActivity extends BaseAppCompatActivity implements AgendaListenerInterface, ViewRefresh, TextWatcher, TabLayout.OnTabSelectedListener, ExpandableListView.OnChildClickListener, SearchRecyclerAdapter.OnItemClickListener {

    private ActivityNewSearchBinding binding;
    private Context context;
    /**
     * Passed to the calendar query; replaced by the first settings row when one exists.
     */
    private int firstDayOfWeek = 0;
    /**
     * Zone for the window and day-key calendars; starts as the device zone and is replaced by the
     * saved setting.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    /**
     * First settings row, or null when the settings table is empty; handed to both adapters and to
     * the event and long-click dialogs.
     */
    private Settingsdao doSetting;
    private DownloadOkReceiver downloadOkReceiver;
    private SearchExpandableListAdapter adapter;
    /**
     * Now, in the setting zone; its day is the group the event list scrolls to, and its year
     * decides whether focus month labels carry a year.
     */
    private GregorianCalendar currentTime;
    /**
     * Forwarded unchanged to the task query.
     */
    private int mShowCompleted = 1;
    /**
     * Current search text after escaping in onTextChanged; empty means no search, and the loaders
     * then clear or skip.
     */
    private String mQueryStr = "";
    private DateTrans dateTrans;
    private PlannerDb db;
    /**
     * Start of the loaded event window; stays null until the first MyTask reaches onPostExecute,
     * then moves back by mInterval months on each pull-down.
     */
    private GregorianCalendar startGc;
    /**
     * End of the loaded event window; moves forward by mInterval months on each pull-up.
     */
    private GregorianCalendar endGc;
    /**
     * Months added to the event window per pull.
     */
    private int mInterval = 6;
    /**
     * Most recent load task; cancelled before a new one starts so only the latest keystroke's load
     * reaches onPostExecute.
     */
    private MyTask myTask;
    /**
     * Builds the yyyy-MM-dd day keys, which sort as dates in a TreeMap. getData changes its time
     * zone per event, so any later format call, such as today's key in mHandler2, uses whichever
     * zone was set last.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String userID;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * 0 events, 1 tasks, 2 notes, 3 focus; also the index into the tab tag array in initView.
     */
    private int searchType = -1;
    private final String EVENT_TAG = "TabItem_01";
    private final String TASK_TAG = "TabItem_02";
    private final String NOTE_TAG = "TabItem_03";
    private final String FOCUS_TAG = "TabItem_04";
    /**
     * Day key to the events shown on that day; mGroup holds the same keys in display order, and
     * the expandable adapter reads both.
     */
    private TreeMap<String, ArrayList<SearchDataDao>> mDataMap = new TreeMap<>();
    private ArrayList<String> mGroup = new ArrayList<>();
    /**
     * Flat rows for the recycler: a type-0 header row carrying the group key, followed by that
     * group's items.
     */
    ArrayList<SearchDataDao> mDataList = new ArrayList<>();
    private SearchRecyclerAdapter recyclerAdapter;
    /**
     * 1 lists tasks that have a key string, grouped by it; 0 lists only tasks whose key is empty,
     * in one group without a header.
     */
    private int taskSearchType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = NewSearchActivity.this;
        // The request is asynchronous; setup continues without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, 10, null);
        }
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Extra value 5 selects focus (3). Any other value, including a missing one, gives
            // events (0). Without any extras, searchType stays -1 until initView picks events.
            int searchTypeTemp = bundle.getInt("search_type", -1);
            if (searchTypeTemp == 1) {
                searchType = 1;
            } else if (searchTypeTemp == 2) {
                searchType = 2;
            } else if (searchTypeTemp == 5) {
                searchType = 3;
            } else {
                searchType = 0;
            }
        }
        dateTrans = new DateTrans(this);

        db = PlannerDb.getInstance(this);
        // Only the first row is used; without one, the field defaults above remain.
        ArrayList<Settingsdao> settingsList = db.getAllSetting();
        if (settingsList != null && settingsList.size() > 0) {
            doSetting = settingsList.get(0);
            firstDayOfWeek = doSetting.getgFirstDay();
            mTimeZoneId = doSetting.getgTimeZone();
            mShowCompleted = doSetting.gettShowCompleted();
        }

        currentTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

        // This is the file name Android uses for default shared preferences; a missing ID gives an
        // empty string, which is then passed to the task, note and focus queries.
        SharedPreferences userinfo = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        userID = userinfo.getString("userID", "");


        mSyncImageLoader = new MSyncImageLoader();
        // Downloaded images are cached under the app's external files directory.
        mSyncImageLoader.setCacheDir(getExternalFilesDir(null) + "/ImageFolder/");

        IntentFilter f1 = new IntentFilter();
        f1.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // From API 33 a runtime registration can carry an export flag; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering "downloadok" here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadOkReceiver, f1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadOkReceiver, f1);
        }

        // Runs after searchType and the settings are set, since tab selection depends on
        // searchType.
        initView();


    }

    private void initView() {
        setSupportActionBar(binding.toolbar);

        binding.searchDelete.setOnClickListener(singleClickListener);
        // Keys "1", "2" and "4" say whether the task, note and focus tabs are shown; the event tab
        // is added only when at least one of them is, so an events-only setup shows no tab bar.
        Map<String, Boolean> hashMap = CustomizeTabBarHelper.getShowState(context);

        if (hashMap.get("1") || hashMap.get("2") || hashMap.get("4")) {
            binding.tabs.setVisibility(View.VISIBLE);
            TabLayout.Tab eventTab = binding.tabs.newTab().setText(R.string.setting_event).setTag(EVENT_TAG);
            binding.tabs.addTab(eventTab);
            if (hashMap.get("1")) {
                TabLayout.Tab taskTab = binding.tabs.newTab().setText(R.string.main_tasks).setTag(TASK_TAG);
                binding.tabs.addTab(taskTab);
            }
            if (hashMap.get("2")) {
                TabLayout.Tab notesTab = binding.tabs.newTab().setText(R.string.main_notes).setTag(NOTE_TAG);
                binding.tabs.addTab(notesTab);
            }
            if (hashMap.get("4")) {
                TabLayout.Tab focusTab = binding.tabs.newTab().setText(R.string.main_focus).setTag(FOCUS_TAG);
                binding.tabs.addTab(focusTab);
            }
        } else {
            binding.tabs.setVisibility(View.GONE);
        }

        // The array order must match the searchType values 0 to 3, because searchType indexes it
        // directly.
        String[] tabTags = {EVENT_TAG, TASK_TAG, NOTE_TAG, FOCUS_TAG};
        TabLayout.Tab tab = null;
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            if (searchType >= 0 && tabTags[searchType].equals(binding.tabs.getTabAt(i).getTag())) {
                tab = binding.tabs.getTabAt(i);
            }
        }
        // A type without a shown tab falls back to events.
        if (tab == null) {
            searchType = 0;
            tab = binding.tabs.getTabAt(0);
        }
        // Selecting before the listener is attached means this initial choice triggers no
        // onTabSelected call, so nothing loads before a query exists.
        binding.tabs.selectTab(tab);
        binding.tabs.addOnTabSelectedListener(this);

        // Both pull directions stay enabled, but scrolling is switched on only once a query is
        // typed in onTextChanged.
        binding.searchLv.setPullLoadEnable(true);
        binding.searchLv.setPullRefreshEnable(true);
        binding.searchLv.setXListViewListener(this);
        binding.searchLv.setDivider(null);
        binding.searchLv.setScrollEnable(false);

        binding.searchEt.addTextChangedListener(this);

        binding.searchLv.setOnChildClickListener(this);

        // The task filter starts on with-date, matching the selected state set next.
        taskSearchType = 1;

        binding.withDateTv.setSelected(true);
        binding.withoutDateTv.setSelected(false);
        if (searchType == 1) {
            binding.taskDateLayout.setVisibility(View.VISIBLE);
        }

        // Screen width minus 24 dp on each side; each of the two filter labels may take at most
        // half of it.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(context, 24) * 2;
        binding.withDateTv.setMaxWidth(screenWidth / 2);
        binding.withoutDateTv.setMaxWidth(screenWidth / 2);

        binding.withDateTv.setOnClickListener(singleClickListener);
        binding.withoutDateTv.setOnClickListener(singleClickListener);

        binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
        if (MyApplication.isDarkMode) {
            StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color_dark), false);
            binding.toolbarLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
            binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            binding.cancelIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            binding.searchEt.setHintTextColor(getResources().getColor(R.color.hint_color_dark));
            binding.searchEt.setTextColor(getResources().getColor(R.color.white));
            binding.searchDefaultIv.setImageResource(R.drawable.qsq_dark_empty_search);
            binding.tabs.setTabTextColors(ContextCompat.getColor(this, R.color.white_alpha),
                    ContextCompat.getColor(this, R.color.purple_color));
        } else {
            StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color), true);
            binding.toolbarLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
            binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            binding.cancelIv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            binding.searchEt.setHintTextColor(getResources().getColor(R.color.hint_color));
            binding.searchEt.setTextColor(getResources().getColor(R.color.title_color_new_style));
            binding.searchDefaultIv.setImageResource(R.drawable.qsq_empty_search);
            binding.tabs.setTabTextColors(ContextCompat.getColor(this, R.color._B33A2D6A),
                    ContextCompat.getColor(this, R.color.purple_color));
        }

    }


    /**
     * Loads events matching mQueryStr between the two instants and merges them into mDataMap and
     * mGroup. clearBool starts from new empty containers; addBool false reverses the new day keys
     * first; refreshMoreBool true picks a merge that only adds absent days, while false sorts each
     * new day with comparator1 and lets days already present keep their old lists. An exception is
     * printed and leaves the fields as far as they got.
     */
    private void getEventData(GregorianCalendar startDate, GregorianCalendar endDate, boolean addBool, boolean refreshMoreBool, boolean clearBool) {
        try {
            if (!TextUtils.isEmpty(mQueryStr)) {
                if (clearBool) {
                    mDataMap = new TreeMap<>();
                    mGroup = new ArrayList<>();
                }
                CalendarHelper calendarHelper = new CalendarHelper();
                ArrayList<DOEvent> eventList = calendarHelper.getAllEventsList(this, (startDate.getTimeInMillis()), (endDate.getTimeInMillis()), mQueryStr, firstDayOfWeek);
                Collections.sort(eventList, comparator);
                // An event spanning several days appears under each of its day keys.
                TreeMap<String, ArrayList<SearchDataDao>> tempDataMap = getData(eventList, startDate, endDate);
                ArrayList<String> tempGroup = new ArrayList<>();
                for (Map.Entry<String, ArrayList<SearchDataDao>> entry : tempDataMap.entrySet()) {
                    String key = entry.getKey();
                    tempGroup.add(key);
                }
                TreeMap<String, ArrayList<SearchDataDao>> addDataMap = new TreeMap<>();
                ArrayList<String> addGroup = new ArrayList<>();
                if (!addBool) {
                    Collections.reverse(tempGroup);
                }
                if (!refreshMoreBool) {
                    for (String akey : tempGroup) {
                        ArrayList<SearchDataDao> eventList1 = tempDataMap.get(akey);
                        Collections.sort(eventList1, comparator1);
                        addDataMap.put(akey, eventList1);
                        addGroup.add(akey);
                    }
                    // Shallow copies: the lists inside stay shared with the map; only the group
                    // order and key set are snapshotted.
                    ArrayList<String> oldGroup = (ArrayList) mGroup.clone();
                    Collections.reverse(addGroup);
                    mGroup = addGroup;
                    for (String key : oldGroup) {
                        if (!mGroup.contains(key)) {
                            mGroup.add(key);
                        }
                    }
                    TreeMap<String, ArrayList<SearchDataDao>> mOldDataMap = (TreeMap) mDataMap.clone();
                    for (String key : addGroup) {
                        if (mDataMap == null) {
                            mDataMap = new TreeMap<>();
                        }
                        mDataMap.put(key, addDataMap.get(key));
                    }
                    // Runs after the new keys, so a day loaded in both windows keeps its earlier
                    // list; this keeps onLoadMore's repeated last day from gaining duplicate rows.
                    for (String key : oldGroup) {
                        mDataMap.put(key, mOldDataMap.get(key));
                    }
                } else {
                    // Refresh merge: new day lists are added without the comparator1 sort, and a
                    // day already in the map keeps its list.
                    for (String akey : tempGroup) {
                        addDataMap.put(akey, tempDataMap.get(akey));
                        addGroup.add(akey);
                    }
                    for (String key : addGroup) {
                        if (!mGroup.contains(key)) {
                            mGroup.add(key);
                        }
                        if (mDataMap.get(key) == null) {
                            mDataMap.put(key, addDataMap.get(key));
                        }
                    }
                }
                // mGroup is rebuilt from the map keys, so it ends in ascending day order whatever
                // order the steps above produced.
                mGroup.clear();
                for (Map.Entry<String, ArrayList<SearchDataDao>> entry : mDataMap.entrySet()) {
                    String key = entry.getKey();
                    mGroup.add(key);
                }
            } else {
                // An empty query empties both in place, so adapters holding these objects see no
                // rows.
                mDataMap.clear();
                mGroup.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills mDataList for the current non-event tab from the database, grouping rows in a TreeMap
     * and then flattening each group behind a header row; the list is rebuilt from scratch on
     * every call.
     */
    private void getOtherData() {
        mDataList.clear();
        TreeMap<String, ArrayList<SearchDataDao>> dataMap = new TreeMap<>();
        if (searchType == 1) {
            ArrayList<Tasksdao> mList = db.getAdageTask(0, 0, mShowCompleted, userID, mQueryStr);
            for (int i = 0; i < mList.size(); i++) {
                String key = mList.get(i).getKeyString();
                // Under the with-date filter, tasks with an empty key are dropped; under the
                // without-date filter, tasks with a key are dropped.
                if (taskSearchType == 1 && !TextUtils.isEmpty(key)) {
                    ArrayList<SearchDataDao> temp;
                    if (!dataMap.containsKey(key)) {
                        temp = new ArrayList<SearchDataDao>();
                    } else {
                        temp = dataMap.get(key);
                    }
                    SearchDataDao dataDao = new SearchDataDao();
                    dataDao.setType(searchType);
                    dataDao.setTask(mList.get(i));
                    temp.add(dataDao);
                    dataMap.put(key, temp);
                }
                if (taskSearchType == 0 && TextUtils.isEmpty(key)) {
                    ArrayList<SearchDataDao> temp;
                    if (!dataMap.containsKey("")) {
                        temp = new ArrayList<SearchDataDao>();
                    } else {
                        temp = dataMap.get("");
                    }
                    SearchDataDao dataDao = new SearchDataDao();
                    dataDao.setType(searchType);
                    dataDao.setTask(mList.get(i));
                    temp.add(dataDao);
                    dataMap.put("", temp);
                }
            }
        }
        if (searchType == 2) {
            ArrayList<Notesdao> mList = db.getAdageNotes(0, 0, userID, mQueryStr);
            for (int i = 0; i < mList.size(); i++) {
                // Notes group on the first ten characters of their date's UTC string.
                String key = DateTrans.getUtcStringTime(mList.get(i).getDate()).substring(0, 10);
                ArrayList<SearchDataDao> temp;
                if (!dataMap.containsKey(key)) {
                    temp = new ArrayList<SearchDataDao>();
                } else {
                    temp = dataMap.get(key);
                }
                SearchDataDao dataDao = new SearchDataDao();
                dataDao.setType(searchType);
                dataDao.setNote(mList.get(i));
                temp.add(dataDao);
                dataMap.put(key, temp);
            }
        }
        if (searchType == 3) {
            ArrayList<FocusItem> mList = db.getAllFocusRecordHistory(userID, mQueryStr);
            long lastTime = 0;
            for (int i = 0; i < mList.size(); i++) {
                FocusItem item = mList.get(i);
                GregorianCalendar tempCalendar = new GregorianCalendar();
                // Month labels are computed in the setting zone.
                tempCalendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                tempCalendar.setTimeInMillis(item.getCreateDate());

                // The previous time starts at 0, so the first record shows its date unless it
                // falls on the epoch's day.
                item.setShowLeftDate(showLeftTime(lastTime, item.getCreateDate()));

                String monthStr;
                // Same year as now gives the full month name; other years fill a format string,
                // replacing MM with the short month and YYYY with the year.
                if (currentTime.get(Calendar.YEAR) == tempCalendar.get(Calendar.YEAR)) {
                    monthStr = MonthHelper.getMonth2Show_all(context, tempCalendar.get(Calendar.MONTH));
                } else {
                    monthStr = context.getResources().getString(R.string.format_year_month_range0).replace("MM", MonthHelper.getMonth2Show_abr(context, tempCalendar.get(Calendar.MONTH))).replace("YYYY", "" + tempCalendar.get(Calendar.YEAR));
                }

                ArrayList<SearchDataDao> temp;
                if (dataMap.get(monthStr) != null) {
                    temp = dataMap.get(monthStr);
                } else {
                    temp = new ArrayList<SearchDataDao>();
                }
                SearchDataDao dataDao = new SearchDataDao();
                dataDao.setType(searchType);
                dataDao.setFocus(item);
                temp.add(dataDao);
                dataMap.put(monthStr, temp);

                lastTime = item.getCreateDate();
            }
        }
        // Groups come out in the TreeMap's string order of their keys.
        ArrayList<String> groups = new ArrayList<>();
        for (Map.Entry<String, ArrayList<SearchDataDao>> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            groups.add(key);
        }

        for (String s : groups) {
            // An empty key, the without-date task group, gets no header row.
            if (!TextUtils.isEmpty(s)) {
                SearchDataDao dataDao = new SearchDataDao();
                dataDao.setType(0);
                dataDao.setGroupKey(s);
                mDataList.add(dataDao);
            }
            ArrayList<SearchDataDao> searchDataDaos = dataMap.get(s);
            for (int i = 0; i < searchDataDaos.size(); i++) {
                SearchDataDao str = searchDataDaos.get(i);
                // Marks the last row of each group for the adapter.
                str.setLast(i == searchDataDaos.size() - 1);
                mDataList.add(str);
            }
        }

    }

    /**
     * Returns false only when both instants fall on the same year, month and day in the device's
     * default zone, so consecutive focus records on one day show their date once.
     */
    private boolean showLeftTime(long lastTime, long nowTime) {
        boolean showLeftTime = true;
        GregorianCalendar startTime = new GregorianCalendar();
        startTime.setTimeInMillis(lastTime);
        GregorianCalendar nowTimeTemp = new GregorianCalendar();
        nowTimeTemp.setTimeInMillis(nowTime);
        if ((startTime.get(Calendar.YEAR) == nowTimeTemp.get(Calendar.YEAR))
                && (startTime.get(Calendar.MONTH) == nowTimeTemp.get(Calendar.MONTH))
                && (startTime.get(Calendar.DAY_OF_MONTH) == nowTimeTemp.get(Calendar.DAY_OF_MONTH))) {
            showLeftTime = false;
        }

        return showLeftTime;
    }

    /**
     * Builds a day-key map from the sorted events, setting sdf's zone for each event before
     * fenFaData formats with it; null or empty input gives an empty map.
     */
    private TreeMap<String, ArrayList<SearchDataDao>> getData(ArrayList<DOEvent> events, GregorianCalendar start, GregorianCalendar end) {
        TreeMap<String, ArrayList<SearchDataDao>> datas = new TreeMap<>();
        TimeZone timeZone = TimeZone.getTimeZone(mTimeZoneId);
        int timezoneOffset = timeZone.getRawOffset();
        if (events != null && !events.isEmpty()) {
            for (DOEvent dayItem : events) {
                GregorianCalendar calendarTemp = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                GregorianCalendar calendarTemp2 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                // All-day events are read in UTC, and their exclusive end is stepped back 1 ms so
                // the last key is the event's real last day.
                if (dayItem.getAllDay() == 1) {
                    calendarTemp.setTimeZone(TimeZone.getTimeZone("UTC"));
                    calendarTemp2.setTimeZone(TimeZone.getTimeZone("UTC"));
                    calendarTemp.setTimeInMillis(dayItem.getBegin());
                    calendarTemp2.setTimeInMillis(dayItem.getEnd() - 1);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Window start plus the raw offset is UTC midnight of the window's first local
                    // day: with UTC+8, local midnight is 16:00 UTC the day before, plus 8 hours.
                    // Daylight saving is not in the raw offset. All-day events ending by then are
                    // skipped.
                    if ((start.getTimeInMillis() + timezoneOffset) < (dayItem.getEnd() - 1)) {
                        fenFaData(dayItem, datas, calendarTemp, calendarTemp2, start, end, timezoneOffset);
                    } else {
                        continue;
                    }
                } else {
                    calendarTemp.setTimeInMillis(dayItem.getBegin());
                    calendarTemp2.setTimeInMillis(dayItem.getEnd());
                    // An event ending exactly at midnight belongs to the previous day
                    if (calendarTemp2.get(GregorianCalendar.HOUR) == 0 && calendarTemp2.get(GregorianCalendar.HOUR_OF_DAY) == 0 && calendarTemp2.get(GregorianCalendar.MINUTE) == 0
                            && calendarTemp2.get(GregorianCalendar.SECOND) == 0 && calendarTemp2.get(GregorianCalendar.MILLISECOND) == 0) {
                        calendarTemp2.add(GregorianCalendar.DAY_OF_MONTH, -1);
                    }
                    // Timed events are keyed in the setting zone.
                    sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                    fenFaData(dayItem, datas, calendarTemp, calendarTemp2, start, end, timezoneOffset);
                }
            }
        }
        return datas;

    }

    /**
     * Adds the event under its first day, clamped to the window's first day, and under each
     * following day up to its last day or the window's last day, whichever comes first. For
     * example, a timed event from 10:00 on one day to 09:00 two days later gets three keys: the
     * start day, the next day and the end day.
     */
    private void fenFaData(DOEvent event, TreeMap<String, ArrayList<SearchDataDao>> datas, GregorianCalendar startCalendar, GregorianCalendar endCalendar, GregorianCalendar start, GregorianCalendar end, int timezoneOffset) {
        // An event that began before the window is moved onto the window's first day, so it is
        // listed there rather than under a day outside the loaded range.
        if (startCalendar.before(start)) {
            // The difference is negative here, so with a zero or positive offset the year is
            // always copied; with an offset of -5 hours only a start more than five hours early
            // qualifies.
            if (startCalendar.getTimeInMillis() - start.getTimeInMillis() < timezoneOffset) {
                startCalendar.set(GregorianCalendar.YEAR, start.get(GregorianCalendar.YEAR));
            }
            startCalendar.set(GregorianCalendar.MONTH, start.get(GregorianCalendar.MONTH));
            startCalendar.set(GregorianCalendar.DAY_OF_MONTH, start.get(GregorianCalendar.DAY_OF_MONTH));
        }
        String currentTempStr = sdf.format(startCalendar.getTime());
        ArrayList<String> keys = new ArrayList<>();
        // If the last day is before the first, only the first key is used.
        if (!endCalendar.before(startCalendar)) {
            while (!((endCalendar.get(GregorianCalendar.YEAR) == startCalendar.get(GregorianCalendar.YEAR)) && (endCalendar.get(GregorianCalendar.MONTH) == startCalendar.get(GregorianCalendar.MONTH))
                    && (endCalendar.get(GregorianCalendar.DAY_OF_MONTH) == startCalendar.get(GregorianCalendar.DAY_OF_MONTH)))
                    && !((end.get(GregorianCalendar.YEAR) == startCalendar.get(GregorianCalendar.YEAR)) && (end.get(GregorianCalendar.MONTH) == startCalendar.get(GregorianCalendar.MONTH))
                    && (end.get(GregorianCalendar.DAY_OF_MONTH) == startCalendar.get(GregorianCalendar.DAY_OF_MONTH)))) {
                // The loop ends on the event's last day or the window's end day, recording one key
                // per step.
                startCalendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
                String itemTime2 = sdf.format(startCalendar.getTime());
                keys.add(itemTime2);
            }
        }

        ArrayList<SearchDataDao> temp;
        if (!datas.containsKey(currentTempStr)) {
            temp = new ArrayList<SearchDataDao>();
        } else {
            temp = datas.get(currentTempStr);
        }
        // Each day gets its own row object, all pointing at the same event.
        SearchDataDao dataDao = new SearchDataDao();
        dataDao.setType(0);
        dataDao.setEvent(event);
        temp.add(dataDao);
        datas.put(currentTempStr, temp);
        if (!keys.isEmpty()) {
            for (String key : keys) {
                if (!datas.containsKey(key)) {
                    temp = new ArrayList<SearchDataDao>();
                } else {
                    temp = datas.get(key);
                }
                SearchDataDao dataDao1 = new SearchDataDao();
                dataDao1.setType(0);
                dataDao1.setEvent(event);
                temp.add(dataDao1);
                datas.put(key, temp);
            }
        }
    }

    /**
     * Reloads the current tab over the existing window with a cleared map; nothing happens while
     * the query is empty. With refreshMoreBool true the event days skip the comparator1 sort.
     */
    private void refresh(boolean refreshMoreBool) {
        if (!TextUtils.isEmpty(mQueryStr)) {
            if (searchType == 0) {
                getEventData(startGc, endGc, true, refreshMoreBool, true);
                mHandler2.sendEmptyMessage(0);
            } else {
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the (empty) menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reports as handled; only the up button acts, cancelling a pending load so it
        // cannot post after finish.
        final int menu_id = item.getItemId();
        if (menu_id == android.R.id.home) {
            if (myTask != null) {
                myTask.cancel(true);
            }
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is opened after a 100 ms delay on the main handler.
        handler.postDelayed(() -> Utils.showKeyboard(NewSearchActivity.this, binding.searchEt), 100);
        // Reloads with the current window when the screen comes back, so changes made in detail
        // screens appear.
        refresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(downloadOkReceiver);
    }

    final private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v.getId() == R.id.search_delete) {
                // Clearing the text goes through onTextChanged, which empties the results.
                binding.searchEt.setText("");
            }
            if (v.getId() == R.id.with_date_tv) {
                binding.withDateTv.setSelected(true);
                binding.withoutDateTv.setSelected(false);
                // Switches the task filter and rebuilds the recycler rows at once; message 2
                // re-applies the selected states.
                taskSearchType = 1;
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
            if (v.getId() == R.id.without_date_tv) {
                binding.withDateTv.setSelected(false);
                binding.withoutDateTv.setSelected(true);
                taskSearchType = 0;
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Created on the main thread, so its messages run there. What 0 shows the event list, 1
     * scrolls it to the day in the bundle's key, and 2 shows the recycler list.
     */
    final private Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                binding.searchLv.setVisibility(View.VISIBLE);
                binding.taskDateLayout.setVisibility(View.GONE);
                binding.searchRecycler.setVisibility(View.GONE);
                if (adapter != null) {
                    // An existing adapter only receives the new map and groups.
                    adapter.setData(mDataMap, mGroup,binding.searchLv);
                } else {
                    adapter = new SearchExpandableListAdapter(context, mDataMap, mGroup, doSetting,binding.searchLv);
                    binding.searchLv.setAdapter(adapter);
                    binding.searchLv.setGroupIndicator(null);
                    // Groups are expanded here only when the adapter is first built.
                    for (int i = 0; i < mGroup.size(); i++) {
                        binding.searchLv.expandGroup(i);
                    }
                }
                binding.searchDefaultLayout.setVisibility(View.GONE);
                if (mDataMap != null && mDataMap.size() > 0) {
                    binding.noDataTv.setVisibility(View.GONE);
                    binding.dragDownTv.setVisibility(View.GONE);
                    // Queued rather than handled inline, so the scroll runs after this message has
                    // updated the list; the key is today's date formatted with sdf.
                    Message msg2 = new Message();
                    msg2.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("key", sdf.format(currentTime.getTime()));
                    msg2.setData(bundle);
                    mHandler2.sendMessage(msg2);
                } else {
                    // An empty query shows the start placeholder; a query without hits shows how
                    // far back the search reaches, taken from startGc.
                    if (TextUtils.isEmpty(mQueryStr)) {
                        binding.searchDefaultLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.noDataTv.setVisibility(View.VISIBLE);
                        binding.dragDownTv.setVisibility(View.VISIBLE);
                        String dragdown = getResources().getString(R.string.drag_down_message) + " "
                                + DateFormatHelper.formatDate(context, startGc.get(GregorianCalendar.YEAR),
                                startGc.get(GregorianCalendar.MONTH), startGc.get(GregorianCalendar.DAY_OF_MONTH), false);
                        binding.dragDownTv.setText(dragdown);
                    }
                }
            }
            if (msg.what == 1) {
                try {
                    String data = msg.getData().getString("key");
                    if (mGroup.size() > 0) {
                        // A day not among the groups falls back to the nearest one from
                        // getLatelyData.
                        int position = mGroup.indexOf(data);
                        if (position == -1) {
                            position = getLatelyData(data, mGroup);
                        }
                        adapter.notifyDataSetChanged();
                        // Converts the group index to the list's flat position of that group's
                        // first child.
                        int selectPosition = binding.searchLv.getTotalPosition(position, 0);
                        binding.searchLv.setSelection(selectPosition);
                    }
                } catch (Exception e) {
                    // Errors, such as a missing adapter, are printed and the scroll is skipped.
                    e.printStackTrace();
                }
            }
            if (msg.what == 2) {
                // The date filter row shows only on the task tab, with its selection matching
                // taskSearchType.
                if (searchType == 1) {
                    binding.taskDateLayout.setVisibility(View.VISIBLE);
                    if (taskSearchType == 1) {
                        binding.withDateTv.setSelected(true);
                        binding.withoutDateTv.setSelected(false);
                    } else {
                        binding.withDateTv.setSelected(false);
                        binding.withoutDateTv.setSelected(true);
                    }
                } else {
                    binding.taskDateLayout.setVisibility(View.GONE);
                }
                binding.searchRecycler.setVisibility(View.VISIBLE);
                binding.searchLv.setVisibility(View.GONE);
                binding.noDataTv.setVisibility(View.GONE);
                binding.dragDownTv.setVisibility(View.GONE);
                if (recyclerAdapter == null) {
                    recyclerAdapter = new SearchRecyclerAdapter(context, mDataList, doSetting, NewSearchActivity.this, mSyncImageLoader, binding.searchRecycler);
                    binding.searchRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    binding.searchRecycler.setAdapter(recyclerAdapter);
                    recyclerAdapter.setOnItemClickListener(NewSearchActivity.this);
                } else {
                    recyclerAdapter.setData(mDataList);
                }
                if (mDataList != null && mDataList.size() > 0) {
                    binding.searchDefaultLayout.setVisibility(View.GONE);
                } else {
                    binding.searchDefaultLayout.setVisibility(View.VISIBLE);
                }
            }
            // false lets the Handler's own handleMessage run as well, which does nothing here.
            return false;
        }
    });

    /**
     * Handles "downloadok" broadcasts: before the recycler adapter exists it reloads, after that
     * it updates only the image view tagged with the broadcast's uuid.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(recyclerAdapter==null){
                refresh(false);
            }else {
                String uuid = intent.getStringExtra("uuid");
                // The "position" extra is read as the image type passed to BitmapHelper.
                int imageType = intent.getIntExtra("position", -1);
                // Rows not on screen have no tagged view, so they are left as they are.
                ImageView imageView = (ImageView) binding.searchRecycler.findViewWithTag(uuid);
                if (imageView != null) {
                    Bitmap bitmap = BitmapHelper.getBitmapByUuid(context, uuid, imageType);
                    if (null != bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }


        }
    }


    /**
     * Used for the delayed keyboard call in onResume.
     */
    final Handler handler = new Handler();

    @Override
    public void viewRefresh() {
        // Reloads results through refresh(true) with the current window.
        refresh(true);
    }

    @Override
    public void onRefresh() {
        try {
            // Pull-down, events only: with startGc at 00:00 of a day D, the new window runs from
            // 00:00 six months before D to 1 ms before D, and startGc moves to its start.
            if (!TextUtils.isEmpty(mQueryStr) && searchType == 0) {
                GregorianCalendar temp = (GregorianCalendar) startGc.clone();
                GregorianCalendar start = (GregorianCalendar) temp.clone();
                GregorianCalendar end = (GregorianCalendar) temp.clone();
                start.add(Calendar.MONTH, -mInterval);
                start.set(Calendar.HOUR, 0);
                // HOUR_OF_DAY is set after HOUR, so it decides the hour; the same pattern appears
                // wherever a window edge is built.
                start.set(Calendar.HOUR_OF_DAY, 00);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                end.add(Calendar.MILLISECOND, -1);
                startGc = (GregorianCalendar) start.clone();

                // Merges with addBool false and the keep-old merge; the adapter is then used
                // directly, so it must already exist or the catch below takes over.
                getEventData(start, end, false, false, false);
                adapter.setData(mDataMap, mGroup,binding.searchLv);
                if (mDataMap != null && mDataMap.size() > 0) {
                    binding.searchLv.stopRefresh();
                    binding.searchLv.stopLoadMore();
                    binding.noDataTv.setVisibility(View.GONE);
                    binding.dragDownTv.setVisibility(View.GONE);
                } else {
                    binding.searchLv.stopRefresh();
                    String drag_down = getResources().getString(R.string.drag_down_message) + " " + DateFormatHelper.formatDate(this, startGc.get(
                            GregorianCalendar.YEAR), startGc.get(GregorianCalendar.MONTH), startGc.get(GregorianCalendar.DAY_OF_MONTH), false);
                    binding.dragDownTv.setText(drag_down);
                }
                // Scrolls to the new window's last day, next to the days already shown, instead of
                // jumping to today.
                Message msg2 = new Message();
                msg2.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("key", sdf.format(end.getTime()));
                msg2.setData(bundle);
                mHandler2.sendMessage(msg2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        try {
            // Pull-up, events only: the window runs from 1 ms before endGc to mInterval months
            // after it, ending at 23:59:59.999. Starting 1 ms early repeats the old last day,
            // whose existing list the merge keeps. No scroll message is sent, so the list stays
            // where it was.
            if (!TextUtils.isEmpty(mQueryStr) && searchType == 0) {
                GregorianCalendar temp = (GregorianCalendar) endGc.clone();
                GregorianCalendar start = (GregorianCalendar) temp.clone();
                GregorianCalendar end = (GregorianCalendar) temp.clone();
                end.add(Calendar.MONTH, mInterval);
                end.set(Calendar.HOUR, 11);
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
                end.set(Calendar.MILLISECOND, 999);
                start.add(Calendar.MILLISECOND, -1);
                endGc = (GregorianCalendar) end.clone();

                getEventData(start, end, true, false, false);
                adapter.setData(mDataMap, mGroup,binding.searchLv);
                if (mDataMap != null && mDataMap.size() > 0) {
                    binding.searchLv.stopRefresh();
                    binding.searchLv.stopLoadMore();
                    binding.noDataTv.setVisibility(View.GONE);
                    binding.dragDownTv.setVisibility(View.GONE);
                } else {
                    binding.searchLv.stopRefresh();
                    // The hint reports startGc, the earliest loaded day, as on the empty list of
                    // message 0.
                    String drag_down = getResources().getString(R.string.drag_down_message) + " " + DateFormatHelper.formatDate(this, startGc.get(
                            GregorianCalendar.YEAR), startGc.get(GregorianCalendar.MONTH), startGc.get(GregorianCalendar.DAY_OF_MONTH), false);
                    binding.dragDownTv.setText(drag_down);
                    binding.searchLv.stopLoadMore();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result handling is left to PermissionUtils.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke stores the raw text; an empty field cancels loading and clears the shown
        // rows in place.
        mQueryStr = s.toString();
        if (TextUtils.isEmpty(mQueryStr)) {
            if (myTask != null) {
                myTask.cancel(true);
            }
            binding.searchDefaultLayout.setVisibility(View.VISIBLE);
            if (searchType == 0) {
                binding.searchLv.setScrollEnable(false);
                mDataMap.clear();
                mGroup.clear();
                mHandler2.sendEmptyMessage(0);
            } else {
                mDataList.clear();
                mHandler2.sendEmptyMessage(2);
            }
        } else {
            // Escape wildcards and quotes before the text is used in the database query
            if (mQueryStr.contains("_")) {
                // For example, 50%_off becomes 50/%/_off: the underscore is replaced first, the
                // percent sign last, and a quote is doubled.
                mQueryStr = mQueryStr.replaceAll("_", "/_");
            }
            if (mQueryStr.contains("'")) {
                mQueryStr = mQueryStr.replaceAll("'", "''");
            }
            if (mQueryStr.contains("%")) {
                mQueryStr = mQueryStr.replaceAll("%", "/%");
            }
            binding.searchDefaultLayout.setVisibility(View.GONE);
            // Cancelling before onPostExecute keeps the older load from posting; the new task does
            // no background work, so its whole load runs on the main thread.
            if (myTask != null) {
                myTask.cancel(true);
            }
            binding.searchLv.setScrollEnable(true);
            myTask = new MyTask();
            myTask.execute();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete button shows only while there is text.
        if (s.toString().length() == 0) {
            binding.searchDelete.setVisibility(View.GONE);
        } else {
            binding.searchDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tags are the strings set in initView; the task filter row is hidden first and shown
        // again only for tasks.
        String tag = tab.getTag().toString();
        binding.taskDateLayout.setVisibility(View.GONE);
        switch (tag) {
            case EVENT_TAG:
                searchType = 0;
                break;
            case TASK_TAG:
                searchType = 1;
                binding.taskDateLayout.setVisibility(View.VISIBLE);
                break;
            case NOTE_TAG:
                searchType = 2;
                break;
            case FOCUS_TAG:
                searchType = 3;
                break;
        }
        // Reloads at once with the existing window and a cleared map; with no query the new tab
        // stays empty until text is typed. taskSearchType keeps its value across tab switches.
        if (!TextUtils.isEmpty(mQueryStr)) {
            if (searchType == 0) {
                getEventData(startGc, endGc, true, false, true);
                mHandler2.sendEmptyMessage(0);
            } else {
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // Only positions that exist in mGroup and mDataMap are handled; others do nothing.
        if (mGroup != null && groupPosition < mGroup.size() && mDataMap.get(mGroup.get(groupPosition)) != null && childPosition < mDataMap.get(mGroup.get(groupPosition)).size()) {
            SearchDataDao dataDao = mDataMap.get(mGroup.get(groupPosition)).get(childPosition);
            if (dataDao.getType() == 0) {
                DOEvent agendaListDao2 = dataDao.getEvent();
                // The new style opens the detail screen with the event as an extra; otherwise the
                // event dialog is built with this activity passed in.
                if (MyApplication.isUseNewStyle) {
                    i.setClass(NewSearchActivity.this, EventDetailActivity.class);
                    i.putExtra("doEvent", agendaListDao2);
                    startActivity(i);
                } else {
                    View dialogView1 = View.inflate(NewSearchActivity.this, R.layout.event_dialog, null);
                    AlertDialog.Builder ab1 = new AlertDialog.Builder(NewSearchActivity.this);
                    ab1.setView(dialogView1);
                    AlertDialog abDialog = ab1.create();
                    abDialog.show();
                    ShowEventDialog showEventDialog = new ShowEventDialog(NewSearchActivity.this, abDialog, doSetting);
                    showEventDialog.showDialog(dialogView1, agendaListDao2, this);
                    abDialog.setCancelable(true);
                    abDialog.setCanceledOnTouchOutside(true);
                }
            }
        }

        // false leaves the click to the list's default handling.
        return false;
    }

    /**
     * Only onPostExecute does work, on the main thread; cancel(true) in onTextChanged keeps a
     * superseded task from reaching it.
     */
    class MyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... string) {
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // Each new query resets the window to one year either side of today, dropping any
            // range added by pulls: 00:00 a year back to 23:59:59.999 a year ahead, in the setting
            // zone.
            startGc = new GregorianCalendar(
                    TimeZone.getTimeZone(mTimeZoneId));
            startGc.set(GregorianCalendar.HOUR, 0);
            startGc.set(GregorianCalendar.HOUR_OF_DAY, 00);
            startGc.set(GregorianCalendar.MINUTE, 0);
            startGc.set(GregorianCalendar.SECOND, 0);
            startGc.set(GregorianCalendar.MILLISECOND, 0);
            startGc.add(GregorianCalendar.YEAR, -1);

            endGc = new GregorianCalendar(
                    TimeZone.getTimeZone(mTimeZoneId));
            endGc.set(GregorianCalendar.HOUR_OF_DAY, 23);
            endGc.set(GregorianCalendar.MINUTE, 59);
            endGc.set(GregorianCalendar.SECOND, 59);
            endGc.set(GregorianCalendar.MILLISECOND, 999);
            endGc.add(GregorianCalendar.YEAR, 1);
            if (searchType == 0) {
                getEventData(startGc, endGc, true, false, true);
            } else {
                getOtherData();
            }
            try {
                if (searchType == 0) {
                    mHandler2.sendEmptyMessage(0);
                } else {
                    mHandler2.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Returns the index of the group whose date is closest to the given date
    private int getLatelyData(String data, ArrayList<String> mGroup) {
        // Stays 0 for the without-due-date label, when no dated group remains, and when the first
        // group is already the nearest.
        int position = 0;
        if (!data.equals(getResources().getString(R.string.without_due_date))) {
            GregorianCalendar dataGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            // The key is parsed as yyyy-MM-dd at fixed character offsets, so it must have that
            // shape.
            dataGc.set(Integer.parseInt(data.substring(0, 4)), Integer.parseInt(data.substring(5, 7)) - 1, Integer.parseInt(data.substring(8, 10)));
            dataGc.set(GregorianCalendar.HOUR, 0);
            dataGc.set(GregorianCalendar.HOUR_OF_DAY, 00);
            dataGc.set(GregorianCalendar.MINUTE, 0);
            dataGc.set(GregorianCalendar.SECOND, 0);
            dataGc.set(GregorianCalendar.MILLISECOND, 0);
            ArrayList<String> tempGroup = (ArrayList) mGroup.clone();
            // The label is removed from a copy, so the returned index counts positions in the list
            // without it.
            if (tempGroup.contains(getResources().getString(R.string.without_due_date))) {
                tempGroup.remove(getResources().getString(R.string.without_due_date));
            }
            if (tempGroup.size() > 0) {
                GregorianCalendar temp = new GregorianCalendar(Integer.parseInt(tempGroup.get(0).substring(0, 4)), Integer.parseInt(tempGroup.get(0).substring(5, 7)) - 1, Integer.parseInt(tempGroup.get(0).substring(8, 10)));
                // Starts from the first group's distance; only a strictly smaller one moves the
                // choice, so ties keep the earlier group. For example, groups three days before
                // and one day after give index 1. This local hides the mInterval field.
                long mInterval = Math.abs(temp.getTimeInMillis() - dataGc.getTimeInMillis());
                for (int j = 0; j < tempGroup.size(); j++) {
                    String str = tempGroup.get(j);
                    if (!TextUtils.isEmpty(str)) {
                        GregorianCalendar mTemp = new GregorianCalendar(Integer.parseInt(str.substring(0, 4)), Integer.parseInt(str.substring(5, 7)) - 1, Integer.parseInt(str.substring(8, 10)));
                        if (Math.abs(mTemp.getTimeInMillis() - dataGc.getTimeInMillis()) < mInterval) {
                            mInterval = Math.abs(mTemp.getTimeInMillis() - dataGc.getTimeInMillis());
                            position = j;
                        }
                    }
                }
            } else {
                position = 0;
            }
        }
        return position;
    }

    /**
     * Orders events with a larger getWeekAll first, then by begin time ascending, then by title; a
     * null title makes the pair compare equal.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        public int compare(String s1, String s2) {
            return s1 != null && s2 != null ? s1.compareTo(s2) : 0;
        }

        @Override
        public int compare(DOEvent o1, DOEvent o2) {
            if (o1.getWeekAll() == o2.getWeekAll()) {
                // equals compares the boxed begin values; the > below unboxes them.
                if (o1.getBegin().equals(o2.getBegin())) {
                    return compare(o1.getTitle(), o2.getTitle());
                } else if (o1.getBegin() > o2.getBegin()) {
                    return 1;
                } else return -1;
            } else if (o1.getWeekAll() > o2.getWeekAll()) {
                return -1;
            } else return 1;
        }
    };

    /**
     * An all-day event against a timed one returns -1, and a timed one against an all-day one
     * returns 1. Every other pair, including two events of the same kind, compares as 0.
     */
    static Comparator<SearchDataDao> comparator1 = (o1, o2) -> {
        // Collections.sort is stable, so rows comparing as 0 keep the begin-time order that
        // comparator gave the event list before grouping.
        if (o1.getType() == 0 && o2.getType() == 0) {
            if (o1.getEvent().getAllDay() == 1 && o2.getEvent().getAllDay() == 0) {
                return -1;
            } else if (o1.getEvent().getAllDay() == 0 && o2.getEvent().getAllDay() == 1) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    };

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SearchDataDao data = mDataList.get(position);
        // Tasks open TaskView by local key, adding the parent key when tpIsProject is 2; notes
        // open NoteView. Header and focus rows do nothing.
        if (data.getType() == 1) {
            Tasksdao entity = data.getTask();
            bundle.putString("tpLocalPK", entity.getTpLocalPK());
            if (entity.getTpIsProject() == 2) {
                bundle.putString("pk", entity.getTpLocalFK());
            }
            bundle.putInt("update", 1);
            intent.setClass(this, TaskView.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (data.getType() == 2) {
            bundle.putString("localpk", data.getNote().getLocalPK());
            bundle.putInt("update", 1);
            intent.setClass(NewSearchActivity.this, NoteView.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        SearchDataDao data = mDataList.get(position);
        if (data.getType() == 1) {
            Tasksdao tasksdao = data.getTask();
            // The dialog is constructed for its own effects and not kept; a task or note without a
            // local key gets none.
            if (tasksdao.getTpLocalPK() != null) {
                new LongClickDialog(this, tasksdao, null, true, this, db, doSetting);
            }
        } else if (data.getType() == 2) {
            Notesdao notesdao = data.getNote();
            if (notesdao.getLocalPK() != null) {
                new LongClickDialog(this, null, notesdao, false, this, db, doSetting);
            }
        }
    }
}

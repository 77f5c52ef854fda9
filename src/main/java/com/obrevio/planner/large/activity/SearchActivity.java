/*
 * Searches the user's calendar events, tasks, notes and focus records for the text in the search
 * box and shows the matches grouped by day or by month. Each keystroke escapes the query and
 * starts a MyTask, which resets a two-year event window. The results go either into mDataMap and
 * mGroup for the expandable event list or into the flat mDataList for the recycler, and mHandler2
 * then switches the visible views and binds the adapters. searchType, set by the intent extra or
 * by the tabs, picks the path, and taskSearchType splits tasks into dated and undated ones.
 * Pull-down and pull-up widen the event window by six months at a time and merge the new days into
 * the existing map.
 */
package com.obrevio.planner.large.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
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
 * The activity is its own listener for the text box, the tabs, event list rows, recycler rows and
 * the list's pull callbacks, so every user action enters through one of its methods.
 */
public class SearchActivity extends BaseDialogActivity implements AgendaListenerInterface, ViewRefresh,
        TextWatcher, TabLayout.OnTabSelectedListener, ExpandableListView.OnChildClickListener,
        SearchRecyclerAdapter.OnItemClickListener{

    private ActivityNewSearchBinding binding;
    /**
     * Start of the event search window. MyTask sets it to midnight one year before today, and each
     * onRefresh moves it back six months.
     */
    private GregorianCalendar startGc;
    /**
     * End of the event search window. MyTask sets it to the last millisecond of today's date one
     * year ahead, and each onLoadMore moves it forward.
     */
    private GregorianCalendar endGc;
    /**
     * The current time in the settings time zone. It is the target when scrolling to today, and it
     * decides whether focus labels show the year.
     */
    private GregorianCalendar currentTime;
    private SearchExpandableListAdapter adapter;
    private SearchRecyclerAdapter recyclerAdapter;
    /**
     * The pending query task. It is cancelled whenever the query is cleared or replaced and when
     * home is pressed, which keeps its onPostExecute from running.
     */
    private MyTask myTask;
    private Context context;
    private DateTrans dateTrans;
    private PlannerDb db;
    private String userID;
    private Settingsdao doSetting;
    /**
     * Read from the first settings row and passed to CalendarHelper when listing events; it stays
     * 0 when no settings row exists.
     */
    private int firstDayOfWeek = 0;
    /**
     * Replaced by the settings time zone when a settings row exists; every window and day-key
     * calculation uses it.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    /**
     * Passed to db.getAdageTask with each task query; it comes from the settings row, otherwise it
     * stays 1.
     */
    private int mShowCompleted = 1;
    /**
     * The query text after escaping in onTextChanged. Empty means no search, and every search path
     * either returns early or clears the results in that case.
     */
    private String mQueryStr = "";
    /**
     * Number of months that each onRefresh or onLoadMore adds to the event window.
     */
    private int mInterval = 6;
    /**
     * Shared formatter for yyyy-MM-dd day keys. getData and onRefresh reset its time zone before
     * each use, because all-day events are keyed in UTC and timed ones in the settings zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 0 is events, 1 tasks, 2 notes and 3 focus records. It is also the index into the tag array
     * used to preselect a tab.
     */
    private int searchType = 0;
    private DownloadOkReceiver downloadOkReceiver;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * onTabSelected maps these tags back to searchType, and the preselection in initView relies on
     * their order matching searchType 0 to 3.
     */
    private final String EVENT_TAG = "TabItem_01";
    private final String TASK_TAG = "TabItem_02";
    private final String NOTE_TAG = "TabItem_03";
    private final String FOCUS_TAG = "TabItem_04";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        // Calendar access is requested only when it is missing. The result arrives in
        // onRequestPermissionsResult under request code 10.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED){//没有授权  给他一个权限
            PermissionUtils.requestPermission(this, 10, null);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // Without the extra, searchType stays 0, which means events.
            searchType = bundle.getInt("search_type", 0);
        }

        dateTrans = new DateTrans(SearchActivity.this);
        db = PlannerDb.getInstance(SearchActivity.this);
        // Only the first settings row is used. With no rows, the field defaults above stay and
        // doSetting remains null.
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if (settingsdaos != null&&settingsdaos.size()>0){
            doSetting=settingsdaos.get(0);
            firstDayOfWeek = doSetting.getgFirstDay();
            mTimeZoneId =  doSetting.getgTimeZone();
            mShowCompleted = doSetting.gettShowCompleted();
        }
        // This must follow the settings read so that "now" is taken in the user's chosen zone
        // rather than the device zone.
        currentTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Empty when no user is stored; the value is passed to the task, note and focus queries.
        userID = sharedPreferences.getString("userID","");

        mSyncImageLoader = new MSyncImageLoader();
        // Cache folder under the app's external files directory for images loaded into recycler
        // rows.
        mSyncImageLoader.setCacheDir(getExternalFilesDir(null)+"/ImageFolder/");

        // The "downloadok" broadcast reaches DownloadOkReceiver when an image has arrived; the
        // receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        registerReceiver(downloadOkReceiver,filter);

        initView();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        int backgroundColor = Utils.getBackgroundColor(context);
        binding.allLin.setBackgroundColor(backgroundColor);
        setSupportActionBar(binding.toolbar);
        binding.searchDelete.setOnClickListener(singleClickListener);

        // Keys "1", "2" and "4" say whether the task, note and focus tabs are enabled.
        Map<String, Boolean> tabBarShowState = CustomizeTabBarHelper.getShowState(context);

        // When none of the three is enabled, the whole tab bar is hidden and searchType stays as
        // the intent set it.
        if (!tabBarShowState.get("1") && !tabBarShowState.get("2") && !tabBarShowState.get("4")){
            binding.tabs.setVisibility(View.GONE);
        }else {
            binding.tabs.setVisibility(View.VISIBLE);
            // The event tab is always added first whenever the bar is shown.
            binding.tabs.addTab(binding.tabs.newTab().setText(R.string.setting_event).setTag(EVENT_TAG));
            if (tabBarShowState.get("1")) {
                binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_tasks).setTag(TASK_TAG));
            }
            if (tabBarShowState.get("2")) {
                binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_notes).setTag(NOTE_TAG));
            }
            if (tabBarShowState.get("4")) {
                binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_focus).setTag(FOCUS_TAG));
            }
        }
        // Selecting before the listener is added means this first selection runs no onTabSelected
        // search. The tab whose tag matches searchType is selected.
        String[] typeTags = {EVENT_TAG, TASK_TAG, NOTE_TAG, FOCUS_TAG};
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab typeTab = binding.tabs.getTabAt(i);
            if (typeTab != null && searchType >= 0 && searchType < typeTags.length
                    && typeTags[searchType].equals(typeTab.getTag())) {
                binding.tabs.selectTab(typeTab);
            }
        }
        binding.tabs.addOnTabSelectedListener(this);

        // Pull-down and pull-up on the event list lead to onRefresh and onLoadMore through the
        // listener set next.
        binding.searchLv.setPullLoadEnable(true);
        binding.searchLv.setPullRefreshEnable(true);
        binding.searchLv.setXListViewListener(this);

        binding.searchLv.setDivider(null);
        // Scrolling stays off until a non-empty query is typed; onTextChanged switches it on and
        // off.
        binding.searchLv.setScrollEnable(false);
        binding.searchEt.addTextChangedListener(this);
        binding.searchLv.setOnChildClickListener(this);

        // Task searches start in the dated mode, matching the selected states set just below.
        taskSearchType = 1;

        binding.withDateTv.setSelected(true);
        binding.withoutDateTv.setSelected(false);

        // The dated/undated toggle shows here only when the screen opens straight into task
        // search; later, onTabSelected and mHandler2 control it.
        if (searchType == 1 ) {
            binding.taskDateLayout.setVisibility(View.VISIBLE);
        }

        // Each toggle is capped at half the screen width left after a 24 dp margin on each side.
        // For example, on a 1080 px screen where Utils.dip2px gives 72 px, 936 px remain, so each
        // toggle gets at most 468 px.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidth - Utils.dip2px(context, 24)*2;
        binding.withDateTv.setMaxWidth(screenWidth/2);
        binding.withoutDateTv.setMaxWidth(screenWidth/2);
        binding.withDateTv.setOnClickListener(singleClickListener);
        binding.withoutDateTv.setOnClickListener(singleClickListener);

        // Tablets use the app background color for the status bar and toolbar. Phones use the
        // fixed new-style background in its dark or light variant.
        if (Utils.isTablet(context)){
            StatusBarUtils.setColor(this, backgroundColor, false);
            binding.toolbarLayout.setBackgroundColor(backgroundColor);
            binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode){//黑夜模式
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                binding.cancelIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                binding.searchEt.setHintTextColor(getResources().getColor(R.color.hint_color_dark));
                binding.searchEt.setTextColor(getResources().getColor(R.color.white));
                binding.searchDefaultIv.setImageResource(R.drawable.qsq_dark_empty_search);
                binding.tabs.setTabTextColors(ContextCompat.getColor(this, R.color.white_alpha), ContextCompat.getColor(this, R.color.purple_color));
            }else{
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                binding.cancelIv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                binding.searchEt.setHintTextColor(getResources().getColor(R.color.hint_color));
                binding.searchEt.setTextColor(getResources().getColor(R.color.title_color_new_style));
                binding.searchDefaultIv.setImageResource(R.drawable.qsq_empty_search);
                binding.tabs.setTabTextColors(ContextCompat.getColor(this, R.color.black_21_alpha), ContextCompat.getColor(this, R.color.purple_color));
            }
        }else{
            binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode){//黑夜模式
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color_dark), false);
                binding.toolbarLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                binding.cancelIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                binding.searchEt.setHintTextColor(getResources().getColor(R.color.hint_color_dark));
                binding.searchEt.setTextColor(getResources().getColor(R.color.white));
                binding.searchDefaultIv.setImageResource(R.drawable.qsq_dark_empty_search);
                binding.tabs.setTabTextColors(ContextCompat.getColor(this, R.color.white_alpha), ContextCompat.getColor(this, R.color.purple_color));
            }else{
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color), true);
                binding.toolbarLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                binding.cancelIv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                binding.searchEt.setHintTextColor(getResources().getColor(R.color.hint_color));
                binding.searchEt.setTextColor(getResources().getColor(R.color.title_color_new_style));
                binding.searchDefaultIv.setImageResource(R.drawable.qsq_empty_search);
                binding.tabs.setTabTextColors(ContextCompat.getColor(this, R.color._B33A2D6A), ContextCompat.getColor(this, R.color.purple_color));
            }
        }
    }

    /**
     * Fills mDataMap (day key to rows) and mGroup (day keys) with events between startTime and
     * stopTime that match mQueryStr. With fen true the previous results are dropped first; with
     * fen false the new days are merged into what is already there. order false reverses the new
     * keys before merging. effort false sorts each day all-day first and lets days already present
     * keep their rows; effort true adds only days not yet present. Any exception is printed and
     * leaves the maps as far as they got.
     */
    private void getEventData(final GregorianCalendar startTime, final GregorianCalendar stopTime, final boolean order, final boolean effort, final boolean fen) {
        try {
            if(!TextUtils.isEmpty(mQueryStr)){
                if (fen){
                    mDataMap = new TreeMap<>();
                    mGroup = new ArrayList<>();
                }
                CalendarHelper helper = new CalendarHelper();
                // All events in the range come from one call and are then sorted by comparator, so
                // the grouping below keeps begin-time order within each day.
                ArrayList<DOEvent> data = helper.getAllEventsList(this, startTime.getTimeInMillis(), stopTime.getTimeInMillis(), mQueryStr, firstDayOfWeek);

                Collections.sort(data, comparator);
                // getData lists a multi-day event under every day it covers, so one event can
                // appear in several groups.
                TreeMap<String, ArrayList<SearchDataDao>> treeMap = getData(data, startTime, stopTime);
                // Keys come out in ascending yyyy-MM-dd order because treeMap is a TreeMap, and
                // for this format string order equals date order.
                ArrayList<String> Glist = new ArrayList<>();
                for (Map.Entry<String, ArrayList<SearchDataDao>> entry : treeMap.entrySet()) {
                    Glist.add(entry.getKey());
                }
                TreeMap<String, ArrayList<SearchDataDao>> hashmap = new TreeMap<>();

                ArrayList<String> listdate = new ArrayList<>();
                if (!order){
                    Collections.reverse(Glist);
                }
                if (!effort){
                    //后来刷新的结果 反倒序
                    for (String key:Glist){
                        ArrayList<SearchDataDao> temp = treeMap.get(key);
                        // Collections.sort is stable, so all-day events move to the front while
                        // the begin-time order from comparator is kept within each kind.
                        Collections.sort(temp, comparator1);
                        hashmap.put(key, temp);
                        listdate.add(key);
                    }
                    // The earlier group keys are appended after the reversed new ones, and a key
                    // present in both keeps a single entry.
                    ArrayList<String> mGroup1 = (ArrayList<String>) mGroup.clone();


                    Collections.reverse(listdate);
                    mGroup = listdate;
                    for (String key:mGroup1){
                        if (!mGroup.contains(key)){
                            mGroup.add(key);
                        }
                    }

                    // This snapshot is taken before the new days go in and is written back
                    // afterwards. For a day present in both, the older list therefore replaces the
                    // freshly fetched one.
                    TreeMap<String, ArrayList<SearchDataDao>> mDataMap1 = (TreeMap<String, ArrayList<SearchDataDao>>) mDataMap.clone();

                    for (String key:listdate){
                        if (mDataMap == null){
                            mDataMap = new TreeMap<>();
                        }
                        mDataMap.put(key,hashmap.get(key));
                    }

                    for (String key:mGroup1){
                        mDataMap.put(key,mDataMap1.get(key));
                    }
                }else {
                    for (String key:Glist){
                        hashmap.put(key, treeMap.get(key));
                        listdate.add(key);
                    }

                    for (String key:listdate){
                        if (!mGroup.contains(key)){
                            mGroup.add(key);
                        }
                        // Days already shown keep their rows; only days not yet in the map are
                        // taken from this fetch.
                        if ( mDataMap.get(key) == null){
                            mDataMap.put(key, hashmap.get(key));
                        }
                    }
                }
                // Whatever order was built above, mGroup ends as mDataMap's keys in ascending
                // order.
                mGroup.clear();
                for (Map.Entry<String, ArrayList<SearchDataDao>> entry : mDataMap.entrySet()) {
                    String key = entry.getKey();
                    mGroup.add(key);
                }
            }else {
                // An empty query clears both collections in place rather than replacing them.
                mDataMap.clear();
                mGroup.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mDataList for the recycler from the tasks, notes or focus records that match
     * mQueryStr, chosen by searchType; for searchType 0 the list stays empty. Items are first
     * grouped in a TreeMap, then flattened into one header row per non-empty key followed by that
     * group's items.
     */
    private void getOtherData(){
        mDataList.clear();
        TreeMap<String, ArrayList<SearchDataDao>> treeMap = new TreeMap<>();
        if (searchType == 1){
            // taskSearchType filters the tasks. 1 keeps tasks with a non-empty key string, grouped
            // under that key; 0 keeps only tasks whose key is empty, all under the single ""
            // group.
            ArrayList<Tasksdao> taskdaos = db.getAdageTask(0, 0, mShowCompleted, userID, mQueryStr);

            for (int i = 0; i < taskdaos.size(); i++) {
                String date = taskdaos.get(i).getKeyString();
                if (taskSearchType == 1 && !TextUtils.isEmpty(date)){
                    ArrayList<SearchDataDao> searchDataDaos;
                    if (!treeMap.containsKey(date)) {
                        searchDataDaos = new ArrayList<>();
                    }else {
                        searchDataDaos = treeMap.get(date);
                    }
                    SearchDataDao searchDataDao = new SearchDataDao();
                    searchDataDao.setType(searchType);
                    searchDataDao.setTask(taskdaos.get(i));
                    searchDataDaos.add(searchDataDao);
                    treeMap.put(date,searchDataDaos);
                }
                
                // Tasks of the other kind are skipped, so each task lands in at most one group.
                if (taskSearchType == 0 && TextUtils.isEmpty(date)){
                    ArrayList<SearchDataDao> searchDataDaos;
                    if (!treeMap.containsKey("")) {
                        searchDataDaos = new ArrayList<>();
                    }else {
                        searchDataDaos = treeMap.get("");
                    }
                    SearchDataDao searchDataDao = new SearchDataDao();
                    searchDataDao.setType(searchType);
                    searchDataDao.setTask(taskdaos.get(i));
                    searchDataDaos.add(searchDataDao);
                    treeMap.put("",searchDataDaos);
                }
            }
        }

        if (searchType == 2){
            ArrayList<Notesdao> list = db.getAdageNotes(0,0,userID, mQueryStr);
            for (int i = 0; i < list.size(); i++) {
                // Notes are grouped by the first ten characters of their date as formatted by
                // DateTrans.getUtcStringTime.
                String datekey = DateTrans.getUtcStringTime(list.get(i).getDate()).substring(0,10);
                ArrayList<SearchDataDao> searchDataDaos;
                if (!treeMap.containsKey(datekey)) {
                    searchDataDaos = new ArrayList<>();
                }else {
                    searchDataDaos = treeMap.get(datekey);
                }
                SearchDataDao searchDataDao = new SearchDataDao();
                searchDataDao.setType(searchType);
                searchDataDao.setNote(list.get(i));
                searchDataDaos.add(searchDataDao);
                treeMap.put(datekey,searchDataDaos);
            }
        }

        if (searchType == 3){
            // Starting at 0 compares the first record with the epoch, so showLeftTime returns true
            // for it unless it falls on that same day.
            long  lastCreateDate = 0;
            ArrayList<FocusItem> list = db.getAllFocusRecordHistory(userID, mQueryStr);
            for (int i = 0; i < list.size(); i++) {
                FocusItem focusItem = list.get(i);
                GregorianCalendar date = new GregorianCalendar();
                date.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                date.setTimeInMillis(focusItem.getCreateDate());

                // True when this record's day differs from the previous record's day in list
                // order.
                boolean showTime = showLeftTime(lastCreateDate, focusItem.getCreateDate());
                focusItem.setShowLeftDate(showTime);
                String label;
                // Records from the current year are labelled by the full month name only. Records
                // from other years fill the year-month format, with MM replaced by the short month
                // name and YYYY by the year.
                if (currentTime.get(GregorianCalendar.YEAR) == date.get(GregorianCalendar.YEAR)){
                    label = MonthHelper.getMonth2Show_all(context,date.get(GregorianCalendar.MONTH));
                }else{
                    String format = getString(R.string.format_year_month_range0);
                    format = format.replace("MM", MonthHelper.getMonth2Show_abr(context,date.get(GregorianCalendar.MONTH)));
                    format = format.replace("YYYY", date.get(GregorianCalendar.YEAR)+"");
                    label = format;
                }

                ArrayList<SearchDataDao> searchDataDaos;
                // Records are grouped by label, and the TreeMap orders the labels by their text.
                if (treeMap.get(label) != null){
                    searchDataDaos = treeMap.get(label);
                }else {
                    searchDataDaos = new ArrayList<>();
                }
                SearchDataDao searchDataDao = new SearchDataDao();
                searchDataDao.setType(searchType);
                searchDataDao.setFocus(focusItem);

                searchDataDaos.add(searchDataDao);
                treeMap.put(label,searchDataDaos);
                lastCreateDate = focusItem.getCreateDate();
            }
        }

        ArrayList<String> groupKeys = new ArrayList<>();
        for(Map.Entry<String, ArrayList<SearchDataDao>> entry1 : treeMap.entrySet()){
            groupKeys.add(entry1.getKey());
        }

        // The "" group of undated tasks sorts first and gets no header row, so those tasks appear
        // directly at the top.
        for(String groupKey : groupKeys){
            if(!TextUtils.isEmpty(groupKey)){
                SearchDataDao searchDataDao = new SearchDataDao();
                // Header rows carry type 0 and the group key; onItemClick takes no action for type
                // 0.
                searchDataDao.setType(0);
                searchDataDao.setGroupKey(groupKey);

                mDataList.add(searchDataDao);
            }
            ArrayList<SearchDataDao> searchDataDaos = treeMap.get(groupKey);
            for(int i=0;i<searchDataDaos.size();i++){
                SearchDataDao searchDataDao = searchDataDaos.get(i);
                // Only the final item in each group is flagged; a group of three items gets true
                // on the third alone.
                searchDataDao.setLast(i == searchDataDaos.size()-1);

                mDataList.add(searchDataDao);
            }
        }
    }

    @Override
    public void onRefresh() {
        try {
            if (TextUtils.isEmpty(mQueryStr)){
                return;
            }

            if (searchType != 0){
                return;
            }
            // Example: with startGc at 2023-05-10 00:00, the fetch covers 2022-11-10 00:00:00.000
            // to 2023-05-09 23:59:59.999, and startGc becomes 2022-11-10.
            GregorianCalendar startTime = (GregorianCalendar) startGc.clone();
            GregorianCalendar addStartTime = (GregorianCalendar) startTime.clone();
            addStartTime.add(Calendar.MONTH, -mInterval);
            // HOUR_OF_DAY is set after HOUR, so the later call decides the hour.
            addStartTime.set(Calendar.HOUR, 0);
            addStartTime.set(Calendar.HOUR_OF_DAY, 0);
            addStartTime.set(Calendar.MINUTE, 0);
            addStartTime.set(Calendar.SECOND, 0);
            addStartTime.set(Calendar.MILLISECOND, 0);

            GregorianCalendar addstoptime = (GregorianCalendar) startTime.clone();
            // One millisecond before the old start, so the new range ends where the previous one
            // began, without overlap.
            addstoptime.add(Calendar.MILLISECOND, -1);

            // The window start moves before the fetch. Even an empty result therefore widens the
            // window, and the next pull reaches further back.
            startGc = (GregorianCalendar) addStartTime.clone();

            // order and effort both false merge the older days while keeping the rows already
            // shown; fen false keeps the existing maps.
            getEventData(addStartTime, addstoptime, false, false, false);

            adapter.setData(mDataMap, mGroup, binding.searchLv);

            if (mDataMap != null && mDataMap.size() > 0){
                binding.searchLv.stopRefresh();
                binding.searchLv.stopLoadMore();
                binding.noDataTv.setVisibility(View.GONE);
                binding.dragDownTv.setVisibility(View.GONE);
            }else{
                //获取下拉刷新文字
                binding.searchLv.stopRefresh();
                // The hint names the window's new start date, showing how far back the search has
                // reached.
                String refreshStr = getResources().getString(R.string.drag_down_message);
                refreshStr = refreshStr+" "+DateFormatHelper.formatDate(context, startGc.get(Calendar.YEAR),
                        startGc.get(Calendar.MONTH), startGc.get(Calendar.DATE), false);
                binding.dragDownTv.setText(refreshStr);
            }

            // Asks mHandler2 to scroll to the group for the last day fetched, or to the nearest
            // day when that day has no events.
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            // getData may have left sdf in UTC, so the zone is set again before the key is
            // formatted.
            sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            bundle.putString("key",sdf.format(addstoptime.getTime()));
            message.setData(bundle);
            mHandler2.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        try {
            if(TextUtils.isEmpty(mQueryStr)){
                return;
            }

            if (searchType != 0){
                return;
            }
            // Example: with endGc at 2025-05-10 23:59:59.999, the fetch covers 2025-05-10
            // 23:59:59.998 to 2025-11-10 23:59:59.999, and endGc moves to that new end.
            GregorianCalendar startTime = (GregorianCalendar) endGc.clone();
            GregorianCalendar addstopTime = (GregorianCalendar) startTime.clone();
            addstopTime.add(Calendar.MONTH, +mInterval);
            addstopTime.set(Calendar.HOUR, 11);
            addstopTime.set(Calendar.HOUR_OF_DAY, 23);
            addstopTime.set(Calendar.MINUTE, 59);
            addstopTime.set(Calendar.SECOND, 59);
            addstopTime.set(Calendar.MILLISECOND, 999);

            GregorianCalendar addstartTime = (GregorianCalendar) startTime.clone();
            // Starting one millisecond before the old end fetches events touching the old last day
            // again; in the merge, days already present keep their rows.
            addstartTime.add(Calendar.MILLISECOND, -1);

            endGc = (GregorianCalendar) addstopTime.clone();

            // order true merges the later days in ascending order.
            getEventData(addstartTime, addstopTime, true, false, false);

            adapter.setData(mDataMap, mGroup, binding.searchLv);

            if (mDataMap != null && mDataMap.size() > 0){
                binding.searchLv.stopRefresh();
                binding.searchLv.stopLoadMore();
                binding.noDataTv.setVisibility(View.GONE);
                binding.dragDownTv.setVisibility(View.GONE);
            }else{
                //获取下拉刷新文字
                binding.searchLv.stopRefresh();
                String refreshStr = getResources().getString(R.string.drag_down_message);
                // The hint here also uses startGc, so it still names the window's first day.
                refreshStr = refreshStr+" "+DateFormatHelper.formatDate(context, startGc.get(Calendar.YEAR),
                        startGc.get(Calendar.MONTH), startGc.get(Calendar.DATE), false);
                binding.dragDownTv.setText(refreshStr);
                binding.searchLv.stopLoadMore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler2 = new  Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0){
                binding.searchLv.setVisibility(View.VISIBLE);
                binding.taskDateLayout.setVisibility(View.GONE);
                binding.searchRecycler.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setData(mDataMap, mGroup, binding.searchLv);
                } else {
                    // The adapter is built on the first event result, and later results go through
                    // setData. Groups are expanded only here, when the adapter is created.
                    adapter = new SearchExpandableListAdapter(context, mDataMap,mGroup,doSetting,binding.searchLv);
                    binding.searchLv.setAdapter(adapter);
                    binding.searchLv.setGroupIndicator(null);

                    for (int i = 0; i < mGroup.size(); i++) {
                        binding.searchLv.expandGroup(i);
                    }
                }
                binding.searchDefaultLayout.setVisibility(View.GONE);

                if (mDataMap != null && mDataMap.size() > 0){
                    binding.noDataTv.setVisibility(View.GONE);
                    binding.dragDownTv.setVisibility(View.GONE);
                    // With results, a what-1 message scrolls to today's group or to the group
                    // nearest today.
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    todayFormat.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                    bundle.putString("key",todayFormat.format(currentTime.getTime()));
                    message.setData(bundle);
                    mHandler2.sendMessage(message);
                }else{
                    // An empty query shows the start screen; a query with no hits shows the
                    // no-data text and how far back the window reaches.
                    if (TextUtils.isEmpty(mQueryStr)){
                        binding.searchDefaultLayout.setVisibility(View.VISIBLE);
                    }else{
                        binding.noDataTv.setVisibility(View.VISIBLE);
                        binding.dragDownTv.setVisibility(View.VISIBLE);
                        String message = getResources().getString(R.string.drag_down_message);
                        message = message+" "+ DateFormatHelper.formatDate(context, startGc.get(Calendar.YEAR), startGc.get(Calendar.MONTH), startGc.get(Calendar.DATE),
                                false);
                        binding.dragDownTv.setText(message);
                    }
                }
            }
            if (msg.what == 1){
                try {
                    String datakey = msg.getData().getString("key");
                    if (mGroup.size() > 0) {
                        // An exact match needs a group for that very day; otherwise getLatelyData
                        // picks the nearest dated group.
                        int groupPos = mGroup.indexOf(datakey);
                        if (groupPos == -1) {
                            groupPos = getLatelyData(datakey, mGroup);
                        }
                        adapter.notifyDataSetChanged();
                        // The group's first child, as resolved by getTotalPosition, becomes the
                        // list selection.
                        int pos = binding.searchLv.getTotalPosition(groupPos, 0);
                        binding.searchLv.setSelection(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (msg.what == 2){
                // The dated/undated toggle is shown only for tasks, and its selected state is
                // restored from taskSearchType.
                if (searchType == 1){
                    binding.taskDateLayout.setVisibility(View.VISIBLE);
                    if (taskSearchType == 1){
                        binding.withDateTv.setSelected(true);
                        binding.withoutDateTv.setSelected(false);
                    }else{
                        binding.withDateTv.setSelected(false);
                        binding.withoutDateTv.setSelected(true);
                    }
                }else{
                    binding.taskDateLayout.setVisibility(View.GONE);
                }
                binding.searchRecycler.setVisibility(View.VISIBLE);
                binding.searchLv.setVisibility(View.GONE);
                binding.noDataTv.setVisibility(View.GONE);
                binding.dragDownTv.setVisibility(View.GONE);

                // The recycler adapter is built once, on the first non-event result; after that,
                // the same adapter receives each new list.
                if (recyclerAdapter == null){
                    recyclerAdapter = new SearchRecyclerAdapter(context,mDataList, doSetting,SearchActivity.this, mSyncImageLoader, binding.searchRecycler);
                    binding.searchRecycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
                    binding.searchRecycler.setAdapter(recyclerAdapter);
                    recyclerAdapter.setOnItemClickListener(SearchActivity.this);
                }else{
                    recyclerAdapter.setData(mDataList);
                }

                if (mDataList != null && mDataList.size() > 0){
                    binding.searchDefaultLayout.setVisibility(View.GONE);
                }else{
                    binding.searchDefaultLayout.setVisibility(View.VISIBLE);
                }


            }
            return false;
        }
    });

    /**
     * Returns the index of the group whose date is closest to datekey; it is used for scrolling
     * when that exact day has no group. The without-due-date label is removed from a copy, so
     * mGroup is unchanged, and empty keys are skipped. Returns 0 when datekey is that label or no
     * dated group remains. Example: "2024-05-10" against "2024-05-01", "2024-05-12" and
     * "2024-06-01" gives distances of 9, 2 and 22 days, so index 1. On a tie the earlier group
     * wins, because the test is strict.
     */
    private int getLatelyData(String datekey, ArrayList<String> mGroup) {
        if (!datekey.equals(getResources().getString(R.string.without_due_date))){
            GregorianCalendar dateG = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            // datekey must be yyyy-MM-dd: characters 0 to 3 are the year, 5 and 6 the month
            // (1-based, hence the minus one), and 8 and 9 the day.
            dateG.set(Integer.parseInt(datekey.substring(0, 4)), Integer.parseInt(datekey.substring(5, 7)) - 1, Integer.parseInt(datekey.substring(8, 10)));
            dateG.set(Calendar.HOUR, 0);
            dateG.set(Calendar.HOUR_OF_DAY, 0);
            dateG.set(Calendar.MINUTE, 0);
            dateG.set(Calendar.SECOND, 0);
            dateG.set(Calendar.MILLISECOND, 0);

            ArrayList<String> listG = (ArrayList<String>) mGroup.clone();
            if (listG.contains(getResources().getString(R.string.without_due_date))){
                listG.remove(getResources().getString(R.string.without_due_date));
            }
            if (listG.size() > 0) {
                GregorianCalendar startgID = new GregorianCalendar(Integer.parseInt(listG.get(0).substring(0, 4)), Integer.parseInt(listG.get(0).substring(5, 7)) - 1, Integer.parseInt(listG.get(0).substring(8, 10)));
                long latelyDate = Math.abs(startgID.getTimeInMillis() - dateG.getTimeInMillis());
                int index = 0;

                for (int i = 0; i < listG.size(); i++) {
                    String key = listG.get(i);
                    if (TextUtils.isEmpty(key)){
                        continue;
                    }
                    GregorianCalendar gregorianCalendar = new GregorianCalendar(Integer.parseInt(key.substring(0, 4)), Integer.parseInt(key.substring(5, 7)) - 1, Integer.parseInt(key.substring(8, 10)));
                    if (Math.abs(gregorianCalendar.getTimeInMillis() - dateG.getTimeInMillis()) < latelyDate) {
                        latelyDate = Math.abs(gregorianCalendar.getTimeInMillis() - dateG.getTimeInMillis());
                        index = i;
                    }
                }
                return index;
            }
        }
        return 0;
    }



    /**
     * Groups the events into a TreeMap keyed by yyyy-MM-dd, placing each event under every day it
     * covers between startRange and stopRange. All-day events are read in UTC and timed ones in
     * the settings zone. sdf is switched to the same zone before each event so that the keys
     * match.
     */
    private TreeMap<String, ArrayList<SearchDataDao>> getData(ArrayList<DOEvent> dataList, GregorianCalendar startRange, GregorianCalendar stopRange) {
        TreeMap<String, ArrayList<SearchDataDao>> treeMap = new TreeMap<>();
        GregorianCalendar startTime;
        GregorianCalendar stopTime;
        // Raw offset of the settings zone in milliseconds, ignoring daylight saving; for example,
        // 28,800,000 for a zone eight hours ahead of UTC.
        int offset = TimeZone.getTimeZone(mTimeZoneId).getRawOffset();
        if (dataList != null && !dataList.isEmpty()) {
            for (DOEvent doEvent : dataList) {
                startTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                stopTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                if (doEvent.getAllDay() == 1) {//全天数据
                    startTime.setTimeZone(TimeZone.getTimeZone("UTC"));
                    stopTime.setTimeZone(TimeZone.getTimeZone("UTC"));
                    startTime.setTimeInMillis(doEvent.getBegin());
                    // Subtracting one millisecond from the end keeps an all-day event off the
                    // following day. Begin 2024-05-10 00:00 UTC and end 2024-05-11 00:00 UTC give
                    // a stop of 2024-05-10 23:59:59.999 and the single key 2024-05-10.
                    stopTime.setTimeInMillis(doEvent.getEnd() - 1);//跨天全天数据
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Adding offset turns the local-midnight window start into the UTC clock time
                    // of the same date. For a zone eight hours ahead, 2024-05-10 00:00 local is
                    // 2024-05-09 16:00 UTC, and adding eight hours gives 2024-05-10 00:00 UTC.
                    // Events whose last millisecond is at or before that instant are dropped.
                    if (startRange.getTimeInMillis()+offset < doEvent.getEnd()-1) {//在时间范围内
                        fenFaData(doEvent, treeMap, startTime, stopTime, startRange, stopRange, offset);
                    }
                } else {//非全天数据
                    startTime.setTimeInMillis(doEvent.getBegin());
                    stopTime.setTimeInMillis(doEvent.getEnd());
                    // An event ending exactly at midnight is moved back a day, so it is not listed
                    // on the day it ends at 00:00. For example, 2024-05-10 22:00 to 2024-05-11
                    // 00:00 is keyed only on 2024-05-10.
                    if (stopTime.get(Calendar.HOUR) == 0 && stopTime.get(Calendar.HOUR_OF_DAY) == 0 && stopTime.get(Calendar.MINUTE) == 0 && stopTime.get(Calendar.SECOND) == 0 && stopTime.get(Calendar.MILLISECOND) == 0) {
                        stopTime.add(Calendar.DATE, -1);//减去一天
                    }
                    sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                    fenFaData(doEvent, treeMap, startTime, stopTime, startRange, stopRange, offset);
                }
            }
        }

        return treeMap;
    }

    /**
     * Adds doEvent to treeMap under its first day inside the range, then under each following day
     * up to its stop day or the range's last day, whichever comes first. startTime is changed in
     * place as the loop walks forward. The caller must set sdf's zone first, since every key is
     * formatted with it.
     */
    private void fenFaData(DOEvent doEvent, TreeMap<String, ArrayList<SearchDataDao>> treeMap, GregorianCalendar startTime, GregorianCalendar stopTime, GregorianCalendar startRange, GregorianCalendar stopRange, int offset) {
        GregorianCalendar tempStart;
        ArrayList<String> mListDate = new ArrayList<>();
        // An event that began before the window is moved to the window's first date, keeping its
        // time of day, so days before the window get no entries.
        if (startTime.before(startRange)) {
            // start minus range start is negative here. With an offset of zero or more, the year
            // is therefore always copied; only in zones behind UTC can a start less than the
            // offset's size before the window keep its own year.
            if (startTime.getTimeInMillis()-startRange.getTimeInMillis() < offset){
                startTime.set(GregorianCalendar.YEAR, startRange.get(GregorianCalendar.YEAR));
            }
            startTime.set(GregorianCalendar.MONTH, startRange.get(GregorianCalendar.MONTH));
            startTime.set(GregorianCalendar.DATE, startRange.get(GregorianCalendar.DATE));
        }
        // tempStart is the same object as startTime, not a copy.
        tempStart = startTime;
        String keys = sdf.format(tempStart.getTime());//开始时间的key

        // When the clamped start lies after the stop, the loop is skipped and only the first key
        // is used.
        if (!stopTime.before(tempStart)) {//判断时间是否在范围内 例如开始时间 直接就是结束时间 也属于范围内
            // Example: a timed event from 2024-05-10 09:00 to 2024-05-12 10:00 gets the keys
            // 2024-05-10, 2024-05-11 and 2024-05-12. If the window ended on 2024-05-11, the loop
            // would stop there after two keys.
            while (!(stopTime.get(Calendar.YEAR) == tempStart.get(Calendar.YEAR) && stopTime.get(Calendar.MONTH) == tempStart.get(Calendar.MONTH)
                    && stopTime.get(Calendar.DATE) == tempStart.get(Calendar.DATE)) && !(stopRange.get(GregorianCalendar.YEAR) == tempStart.get(Calendar.YEAR) && stopRange.get(GregorianCalendar.MONTH) == tempStart.get(Calendar.MONTH)
                    && stopRange.get(GregorianCalendar.DATE) == tempStart.get(Calendar.DATE))) {//结束时间
                tempStart.add(Calendar.DATE, 1);
                mListDate.add(sdf.format(tempStart.getTime()));
            }
        }

        ArrayList<SearchDataDao> value;
        if (!treeMap.containsKey(keys)) {
            value = new ArrayList<>();
        }else{
            value = treeMap.get(keys);
        }
        SearchDataDao searchDataDao = new SearchDataDao();
        searchDataDao.setType(0);
        searchDataDao.setEvent(doEvent);
        value.add(searchDataDao);
        treeMap.put(keys,value);

        // Each following day gets its own SearchDataDao wrapping the same DOEvent.
        if (!mListDate.isEmpty()){
            for (String mk1:mListDate){
                ArrayList<SearchDataDao> list;
                if (!treeMap.containsKey(mk1)) {
                    list = new ArrayList<>();
                }else {
                    list = treeMap.get(mk1);
                }
                SearchDataDao searchDataDao1 = new SearchDataDao();
                searchDataDao1.setType(0);
                searchDataDao1.setEvent(doEvent);
                list.add(searchDataDao1);
                treeMap.put(mk1, list);
            }
        }
    }

    @Override
    public void viewRefresh() {
        refresh(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (myTask != null){
                myTask.cancel(true);
            }
            finish();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the keyboard on the search box after a 100 ms delay through handler, then reruns
        // the current search so the results reflect any data changed while the screen was in the
        // background.
        handler.postDelayed(() -> {
            Utils.showKeyboard(this, binding.searchEt);
        }, 100);
        refresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(downloadOkReceiver);
    }

    /**
     * Reruns the search for the current searchType over the current window without starting a
     * MyTask, so a window widened by paging is kept. For events, fen is true, which clears the
     * maps first, and isRefresh is passed as effort. Nothing happens for an empty query.
     */
    private void refresh(boolean isRefresh) {
        if(!TextUtils.isEmpty(mQueryStr)){
            if (searchType == 0){
                getEventData(startGc, endGc, true, isRefresh, true);
                mHandler2.sendEmptyMessage(0);
            }else{
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result, including request code 10 from onCreate, to
        // PermissionUtils.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults,null);
    }


    /**
     * Main-thread handler used only for the delayed keyboard in onResume.
     */
    private final Handler handler = new Handler();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mQueryStr = s.toString();
        if (TextUtils.isEmpty(mQueryStr)){
            // Clearing the box cancels a pending search so its result cannot replace the cleared
            // lists, then shows the start screen.
            if (myTask != null){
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
        }else{
            // The query is escaped before use: "_" and "%" get a "/" in front, and "'" is doubled.
            // For example, 50%_off's becomes 50/%/_off''s.
            if (mQueryStr.contains("_")) {
                mQueryStr = mQueryStr.replaceAll("_", "/_");
            }

            if (mQueryStr.contains("'")) {
                mQueryStr = mQueryStr.replaceAll("'", "''");
            }

            if (mQueryStr.contains("%")) {
                mQueryStr = mQueryStr.replaceAll("%", "/%");
            }

            binding.searchDefaultLayout.setVisibility(View.GONE);

            // Each keystroke cancels the previous task and starts a new one, so only the latest
            // query's result is applied. A new MyTask also resets the window to one year either
            // side of today.
            if (myTask != null){
                myTask.cancel(true);
            }
            binding.searchLv.setScrollEnable(true);
            myTask = new MyTask();
            myTask.execute();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the box holds text.
        if (s.toString().length()==0) {
            binding.searchDelete.setVisibility(View.GONE);
        }else{
            binding.searchDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Search task for a new query. It resets the event window to run from one year before
     * today's midnight to the end of today's date one year ahead, dropping any window paged in by
     * onRefresh or onLoadMore. Example: today 2024-05-10 gives 2023-05-10 00:00:00.000 to
     * 2025-05-10 23:59:59.999.
     */
    @SuppressLint("StaticFieldLeak")
    class MyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // startGc and endGc are written here on the worker thread and read in onPostExecute,
            // which AsyncTask runs after this method returns.
            startGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            startGc.set(GregorianCalendar.HOUR, 0);
            startGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
            startGc.set(GregorianCalendar.MINUTE, 0);
            startGc.set(GregorianCalendar.SECOND, 0);
            startGc.set(GregorianCalendar.MILLISECOND, 0);
            startGc.add(GregorianCalendar.YEAR, -1);

            endGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            endGc.set(GregorianCalendar.HOUR_OF_DAY, 23);
            endGc.set(GregorianCalendar.MINUTE, 59);
            endGc.set(GregorianCalendar.SECOND, 59);
            endGc.set(GregorianCalendar.MILLISECOND, 999);
            endGc.add(GregorianCalendar.YEAR, 1);
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, builds the lists the adapters hold for the
         * current searchType and passes the display to mHandler2.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (searchType == 0){
                    // fen true replaces any earlier results, and effort false sorts each day with
                    // all-day events first.
                    getEventData(startGc,endGc, true, false, true);
                    mHandler2.sendEmptyMessage(0);
                }else{
                    getOtherData();
                    mHandler2.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
           String tag = tab.getTag().toString();
           binding.taskDateLayout.setVisibility(View.GONE);
           switch (tag){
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
           if(!TextUtils.isEmpty(mQueryStr)){
               if (searchType == 0){
                   getEventData(startGc, endGc, true, false, true);
                   mHandler2.sendEmptyMessage(0);
               }else{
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
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        if (mGroup != null&&groupPosition<mGroup.size()){
            if(mDataMap.get(mGroup.get(groupPosition))!=null
                    &&childPosition<mDataMap.get(mGroup.get(groupPosition)).size()){
                SearchDataDao searchDataDao = mDataMap.get(mGroup.get(groupPosition)).get(childPosition);
                if (searchDataDao.getType() == 0){
                    DOEvent doEvent = searchDataDao.getEvent();
                    if (MyApplication.isUseNewStyle){
                        mIntent.setClass(SearchActivity.this, EventDetailActivity.class);
                        mIntent.putExtra("doEvent",doEvent);
                        startActivity(mIntent);
                    }else{
                        View mView = View.inflate(this,R.layout.event_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(mView);
                        AlertDialog eventDia = builder.create();
                        eventDia.show();
                        ShowEventDialog showEventDialog = new ShowEventDialog(this, eventDia, doSetting);
                        showEventDialog.showDialog(mView, doEvent, SearchActivity.this);
                        eventDia.setCancelable(true);
                        eventDia.setCanceledOnTouchOutside(true);
                    }
                }
            }
        }
        return false;
    }


    /**
     * Handles "downloadok". Before any recycler adapter exists, it reruns the search. Otherwise it
     * looks up the row image tagged with the "uuid" extra and sets the bitmap loaded for that
     * uuid, passing the "position" extra (default -1) as the width argument. When no view carries
     * that tag, nothing changes.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (recyclerAdapter == null){
                refresh(false);
            }else{
                String uuid = intent.getStringExtra("uuid");
                int bitmap_requestWidth = intent.getIntExtra("position", -1);
                ImageView image = binding.searchRecycler.findViewWithTag(uuid);
                if (image != null){
                    Bitmap bitmap = BitmapHelper.getBitmapByUuid(context, uuid,bitmap_requestWidth);
                    if (bitmap != null) {
                        image.setImageBitmap(bitmap);
                    }

                }
            }

        }
    }

    /**
     * Day keys of the event list; getEventData keeps them in step with mDataMap's keys.
     */
    private ArrayList<String> mGroup = new ArrayList<>();


    /**
     * Orders events by getWeekAll descending, then by begin time ascending, then by title; a null
     * title makes the pair equal. Example: weekAll 1 sorts before 0, and two events with the same
     * weekAll starting at 09:00 and 08:00 come out with 08:00 first.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        @Override
        public int compare(DOEvent o1, DOEvent o2) {
            if (o1.getWeekAll() == o2.getWeekAll()) {
                if (o1.getBegin().equals(o2.getBegin())) {
                    return compare(o1.getTitle(), o2.getTitle());
                } else if (o1.getBegin() > o2.getBegin()) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (o1.getWeekAll() > o2.getWeekAll()) {
                return -1;
            } else {
                return 1;
            }
        }

        public int compare(String str1, String str2) {
            if(str1 == null || str2 == null) {
                return 0;
            } else {
                return str1.compareTo(str2);
            }
        }
    };

    /**
     * Returns -1 for an all-day event against a timed one and 1 the other way round; every other
     * pair, including non-event rows, gives 0.
     */
    static Comparator<SearchDataDao> comparator1 = (SearchDataDao o1, SearchDataDao o2) -> {
        if (o1.getType() == 0 && o2.getType() == 0) {
            return Integer.compare(o2.getEvent().getAllDay(), o1.getEvent().getAllDay());
        } else {
            return 0;
        }
    };


    /**
     * Day key to event rows for the expandable list; as a TreeMap, its keys iterate in date order.
     */
    private TreeMap<String, ArrayList<SearchDataDao>> mDataMap = new TreeMap<>();

    /**
     * Flat recycler list of header rows and items built by getOtherData; the positions given to
     * the click callbacks index into it.
     */
    ArrayList<SearchDataDao> mDataList = new ArrayList<>();

    @Override
    public void onItemClick(int position) {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        SearchDataDao searchDataDao = mDataList.get(position);

        if (searchDataDao.getType() == 1){
            Tasksdao tasksdao = searchDataDao.getTask();
            bundle.putString("tpLocalPK", tasksdao.getTpLocalPK());
            // 子任务
            if(tasksdao.getTpIsProject() == 2){
                bundle.putString("pk", tasksdao.getTpLocalFK());
            }
            bundle.putInt("update", 1);
            mIntent.setClass(SearchActivity.this, NewTaskView.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }

        if (searchDataDao.getType() == 2){
            Notesdao notesdao = searchDataDao.getNote();
            bundle.putString("localpk", notesdao.getLocalPK());
            bundle.putInt("update", 1);
            mIntent.setClass(SearchActivity.this, NoteView.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }

    }

    @Override
    public void onItemLongClick(int position) {
        SearchDataDao searchDataDao = mDataList.get(position);
        if (searchDataDao.getType() == 1){
            Tasksdao task = searchDataDao.getTask();
            if (null != task.getTpLocalPK()) {
                new LongClickDialog(this, task, null, true,this,db, doSetting);
            }
        }

        if (searchDataDao.getType() == 2){
            Notesdao note = searchDataDao.getNote();
            if (null != note.getLocalPK()) {
                new LongClickDialog(this, null, note, false,this,db, doSetting);
            }
        }
    }

    /**
     * 1 shows tasks that have a key string and 0 those without one; initView sets it to 1 before
     * any search.
     */
    private int taskSearchType = 0;

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        protected void onSingleClick(View v) {
            if (v.getId() == R.id.search_delete) {
                // Clearing the text fires onTextChanged with an empty string, which clears the
                // results.
                binding.searchEt.setText("");
            }
            if (v.getId() == R.id.with_date_tv){//显示有时间的任务
                binding.withDateTv.setSelected(true);
                binding.withoutDateTv.setSelected(false);
                // Each toggle rebuilds the task list at once for the same query, without starting
                // a MyTask.
                taskSearchType = 1;
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
            if (v.getId() == R.id.without_date_tv){
                binding.withDateTv.setSelected(false);
                binding.withoutDateTv.setSelected(true);
                taskSearchType = 0;
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
        }

    };

    /**
     * True when the two times fall on different calendar days in the device's default zone, not
     * the settings zone; for example, 23:00 and 01:00 the next morning give true.
     */
    private boolean showLeftTime(long lastCreateDate, long createDate) {
        GregorianCalendar date1 = new GregorianCalendar();
        date1.setTimeInMillis(lastCreateDate);
        GregorianCalendar date2 = new GregorianCalendar();
        date2.setTimeInMillis(createDate);
        return date1.get(GregorianCalendar.YEAR) != date2.get(GregorianCalendar.YEAR)
                || date1.get(GregorianCalendar.MONTH) != date2.get(GregorianCalendar.MONTH)
                || date1.get(GregorianCalendar.DATE) != date2.get(GregorianCalendar.DATE);
    }

}

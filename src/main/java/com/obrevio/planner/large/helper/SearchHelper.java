/*
 * Runs a search popup anchored under a given layout, with four tabs (events, tasks, notes, focus
 * records) over one text box. Each text change escapes the query and starts MyTask, which resets
 * the event window to a year either side of today. The event tab then loads matching
 * CalendarHelper events into mDataMap, a map keyed by day and shown in an expandable list, while
 * the other tabs read the database into the flat mDataList shown in a RecyclerView. Results reach
 * the screen by posting message 0, 1 or 2 to mHandler2. Pulling the event list down or up widens
 * startGc or endGc by mInterval months and merges the new days in, and a broadcast receiver
 * registered for the popup's lifetime places downloaded images into the list.
 */
package com.obrevio.planner.large.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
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
import com.obrevio.planner.databinding.PopupwindowNewSearchViewBinding;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.AgendaListenerInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.s3helper.MSyncImageLoader;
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
 * Builds and shows its own PopupWindow in the constructor, then serves as the listener for that
 * window's controls: clicks, tab changes, text edits, child clicks in the event list, item clicks
 * in the recycler list, and the pull-to-refresh callbacks from AgendaListenerInterface. Dialogs it
 * opens get it back as a ViewRefresh, so a change made there reloads the current search.
 */
public class SearchHelper implements View.OnClickListener, ViewRefresh, AgendaListenerInterface, TabLayout.OnTabSelectedListener, TextWatcher, ExpandableListView.OnChildClickListener, SearchRecyclerAdapter.OnItemClickListener{
    /**
     * Tags set on the four tabs in initView. onTabSelected matches the same literal strings in its
     * switch, so a tag changed here must also change there.
     */
    private final String EVENT_TAG = "TabItem_01";
    private final String TASK_TAG = "TabItem_02";
    private final String NOTE_TAG = "TabItem_03";
    private final String FOCUS_TAG = "TabItem_04";

    private Activity context;
    private PlannerDb db;
    private Settingsdao doSetting;

    private PopupwindowNewSearchViewBinding binding;

    /**
     * Zone id from the settings, or the device zone when no settings were passed. Every window
     * calendar and the day keys of timed events use it.
     */
    private String mTimeZoneId;
    private int mFirstDayOfWeek;
    /**
     * Passed unchanged to db.getAdageTask as the flag for whether completed tasks are returned; it
     * defaults to 1 when there are no settings.
     */
    private int mShowCompleted;

    /**
     * The query as last typed, after the escaping in onTextChanged. An empty string means no
     * search, and each load and paging method returns early or clears its lists in that case.
     */
    private String mQueryStr = "";

    /**
     * Bounds of the event window that has been loaded: startGc is moved earlier by onRefresh,
     * endGc later by onLoadMore, and MyTask resets both. currentTime is fixed when the helper is
     * built and serves as "today" for scrolling and for the focus month labels.
     */
    private GregorianCalendar startGc;
    private GregorianCalendar endGc;
    private GregorianCalendar currentTime;

    /**
     * Months that one pull adds to the event window, on either end.
     */
    private int mInterval = 6;
    /**
     * Formats the yyyy-MM-dd day keys. It is shared and its time zone is changed before each use,
     * so any new caller has to set the zone first.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private SearchExpandableListAdapter adapter;
    private  SearchRecyclerAdapter recyclerAdapter;
    private MSyncImageLoader mSyncImageLoader;
    private DownloadOkReceiver downloadOkReceiver;

    /**
     * Day lists for the event tab, keyed by yyyy-MM-dd. Because it is a TreeMap, the keys iterate
     * in ascending date order, and mGroup is rebuilt from them to act as the group index of the
     * expandable list.
     */
    private TreeMap<String, ArrayList<SearchDataDao>> mDataMap;
    private ArrayList<String> mGroup;
    /**
     * Flat rows for the recycler tabs: a header row (type 0 with a group key) followed by that
     * group's items, where the last item of each group has its last flag set.
     */
    ArrayList<SearchDataDao> mDataList;

    /**
     * The search started by the most recent keystroke. It is cancelled before a new one starts, so
     * only the newest query reaches onPostExecute.
     */
    private MyTask myTask;
    /**
     * Selects the active tab: 0 events, 1 tasks, 2 notes, 3 focus, matching both the tab index in
     * initView and the mapping in onTabSelected.
     */
    private int searchType = -1;
    /**
     * Returns -1 when lhs is an all-day event and rhs a timed one, both of type 0, and 1 for the
     * reverse. Every other pair yields 0. It is used to move all-day events ahead of timed
     * ones within one day's list.
     */
    static Comparator<SearchDataDao> comparator1 = (lhs, rhs) -> {
        int i = 0;
        if(lhs.getType()==0&&rhs.getType()==0){
            if(lhs.getEvent().getAllDay()==1&&rhs.getEvent().getAllDay()==0){

                i = -1;
            }else if(lhs.getEvent().getAllDay()==0&&rhs.getEvent().getAllDay()==1){
                i=1;
            }
        }
        // Ties return 0, and Collections.sort is stable, so the order left by comparator is kept
        // among all-day items and among timed items.
        return i;
    };

    /**
     * Orders a day's events: a larger getWeekAll value comes first, then earlier begin, and titles
     * break ties on equal begin. Events are sorted with it before they are bucketed by day, so
     * each day's list starts in this order.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {

        @Override
        public int compare(DOEvent lhs, DOEvent rhs) {
            int result = 0;
            if (lhs.getWeekAll() == rhs.getWeekAll()) {
                // Begin values are first tested with equals. Only when they differ does the > test
                // decide the order, which gives ascending begin times.
                if (lhs.getBegin().equals(rhs.getBegin())) {
                    return compare(lhs.getTitle(), rhs.getTitle());
                }
                if (lhs.getBegin() > rhs.getBegin()) {
                    result = 1;
                } else {
                    result = -1;
                }
            } else {
                if (lhs.getWeekAll() > rhs.getWeekAll()) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
            return result;
        }

        // Plain lexicographic String.compareTo. If the first title is null, this throws
        // NullPointerException, and so does a null second title.
        public int compare(String string1, String string2) {
            int result = 0;
                result = string1.compareTo(string2);
            return result;
        }
    };

    /**
     * Read from the package's default preferences file; an empty string when absent. Every
     * database query on the task, note and focus tabs is filtered by it.
     */
    private String userID;

    private DateTrans dateTrans;
    private FirebaseEventHelper firebaseEventHelper;

    /**
     * Made with the no-Looper Handler constructor, so it is bound to the thread that builds the
     * helper. Message 0 shows the event list, message 1 scrolls it to the day key in its bundle,
     * and message 2 shows the recycler list.
     */
    private final Handler mHandler2 = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                binding.searchLv.setVisibility(View.VISIBLE);
                binding.taskDateLayout.setVisibility(View.GONE);
                binding.searchRecycler.setVisibility(View.GONE);
                // The adapter is made once. Later results are handed to it through setData, and
                // groups are expanded in bulk only on that first creation.
                if(adapter!=null){
                    adapter.setData(mDataMap, mGroup, binding.searchLv);
                }else{
                    adapter = new SearchExpandableListAdapter(context, mDataMap,mGroup,doSetting,binding.searchLv);
                    binding.searchLv.setAdapter(adapter);
                    binding.searchLv.setGroupIndicator(null);
                    for (int j = 0; j < mGroup.size(); j++) {
                        binding.searchLv.expandGroup(j);
                    }
                }
                binding.searchDefaultLayout.setVisibility(View.GONE);
                // When there are events, a message 1 with today's key is queued, so the list opens
                // scrolled to today or to the nearest day that has results.
                if (mDataMap != null&&mDataMap.size()>0) {
                    binding.noDataTv.setVisibility(View.GONE);
                    binding.dragDownTv.setVisibility(View.GONE);
                    Message msg2 = new Message();
                    msg2.what = 1;
                    Bundle detail = new Bundle();
                    sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                    detail.putString("key", sdf.format(currentTime.getTime()));
                    msg2.setData(detail);
                    mHandler2.sendMessage(msg2);
                }else{
                    // An empty query shows the default placeholder. A query with no hits instead
                    // shows a hint that ends with the earliest loaded date, prompting the user to
                    // pull down for older events.
                    if(TextUtils.isEmpty(mQueryStr)){
                        binding.searchDefaultLayout.setVisibility(View.VISIBLE);
                    }else{
                        binding.noDataTv.setVisibility(View.VISIBLE);
                        binding.dragDownTv.setVisibility(View.VISIBLE);
                        String monday = DateFormatHelper.formatDate(context, startGc.get(Calendar.YEAR),startGc.get(Calendar.MONTH),startGc.get(Calendar.DATE),false);
                        String dragstr = context.getResources().getString(R.string.drag_down_message);
                        String draggingString = dragstr + " " + monday;
                        binding.dragDownTv.setText(draggingString);
                    }
                }
            }
            // If today's key is not a group, getLatelyData picks the nearest date group. Any
            // exception, such as one from parsing a malformed key, is printed and the scroll is
            // skipped.
            if (msg.what == 1) {
                try{
                    Bundle bundle = msg.getData();
                    String todayTime = bundle.getString("key");
                    if (mGroup.size() > 0 ) {
                        int groupIndex = mGroup.indexOf(todayTime);
                        if (groupIndex == -1) {
                            groupIndex = getLatelyData(todayTime, mGroup);
                        }
                    adapter.notifyDataSetChanged();
                    // getTotalPosition is given the group and child 0, and the selection jumps to
                    // the position it returns.
                    int selection = binding.searchLv.getTotalPosition(groupIndex, 0);
                    binding.searchLv.setSelection(selection);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Used by the task, note and focus tabs. The with-date and without-date toggles appear
            // only for tasks, with their selection taken from taskSearchType, and the event list
            // and its messages are hidden.
            if(msg.what == 2){
                if(searchType == 1){
                    binding.taskDateLayout.setVisibility(View.VISIBLE);
                    if(taskSearchType==1){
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
                // The adapter is made on the first message 2. After that only its data is
                // replaced, so the layout manager and click listener are set once.
                if(recyclerAdapter == null){
                    recyclerAdapter = new SearchRecyclerAdapter(context,mDataList,doSetting,SearchHelper.this,mSyncImageLoader,binding.searchRecycler);
                    binding.searchRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
                    binding.searchRecycler.setAdapter(recyclerAdapter);
                    recyclerAdapter.setOnItemClickListener(SearchHelper.this);
                }else{
                    recyclerAdapter.setData(mDataList);
                }
                if(mDataList!=null&&mDataList.size()>0){
                    binding.searchDefaultLayout.setVisibility(View.GONE);
                }else{
                    binding.searchDefaultLayout.setVisibility(View.VISIBLE);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which has no
            // override here.
            return false;
        }
    });


    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged", "InflateParams"})
    public SearchHelper(Activity context, RelativeLayout fatherLayout, PlannerDb db, Settingsdao settingsdao, int searchType) {
        this.context = context;
        this.db = db;
        this.doSetting = settingsdao;
        mDataMap = new TreeMap<>();
        mGroup = new ArrayList<>();
        mDataList = new ArrayList<>();
        // With no settings the device's current zone is used, completed tasks are passed as 1, and
        // the first day of the week as 0.
        if (doSetting != null) {
            mTimeZoneId = doSetting.getgTimeZone();
            mShowCompleted = doSetting.gettShowCompleted();
            mFirstDayOfWeek = doSetting.getgFirstDay();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mShowCompleted = 1;
            mFirstDayOfWeek = 0;
        }
        this.searchType = searchType;
        binding = PopupwindowNewSearchViewBinding.inflate(context.getLayoutInflater());

        // hight is passed to the PopupWindow as its width, 400 dp, while height is 500 dp on
        // screens under 8.2 inches and 612 dp otherwise.
        int height;
        //整个view的宽度
        int hight = Utils.dip2px(context, 400);

        //整个view的高度
        if (MyApplication.screenInches < 8.2) {
            height = Utils.dip2px(context, 500);
        } else {
            height = Utils.dip2px(context, 612);

        }
        final PopupWindow searchpopupWindow = new PopupWindow(binding.getRoot(), hight, height);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.touming, null);
        searchpopupWindow.setBackgroundDrawable(drawable);
        // A focusable window with a background drawable is needed for the search field to get
        // keyboard input and for a touch outside to dismiss the popup.
        searchpopupWindow.setOutsideTouchable(true);
        searchpopupWindow.update();
        searchpopupWindow.setTouchable(true);
        searchpopupWindow.setFocusable(true);

        //偏移值
        int moveLayout = Utils.dip2px(context, 370);
        if (!searchpopupWindow.isShowing()) {
            searchpopupWindow.showAsDropDown(fatherLayout, -moveLayout, Utils.dip2px(context, 1));
        }
        // Dismissing the popup is where the receiver registered below is unregistered and where
        // the keyboard is hidden.
        searchpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.unregisterReceiver(downloadOkReceiver);
                Utils.hideKeyboard(binding.searchEt);
            }
        });
        // The preferences file name is the package name plus "_preferences", so userID is read
        // from the app's default preferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        userID = sharedPreferences.getString("userID", "");
        dateTrans = new DateTrans(context);

        // Thumbnails for the recycler rows are cached under ImageFolder in the app's external
        // files directory. The loader is passed to SearchRecyclerAdapter.
        mSyncImageLoader = new MSyncImageLoader();
        String string = context.getExternalFilesDir(null) + "/ImageFolder/";
        mSyncImageLoader.setCacheDir(string);
        // A "downloadok" broadcast reaches DownloadOkReceiver, which either sets the new image on
        // its row or reloads the search.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new SearchHelper.DownloadOkReceiver();
        context.registerReceiver(downloadOkReceiver, intentFilter);

        // startGc and endGc start equal to the current time, an empty window. The first real
        // window is set by MyTask when text is typed.
        currentTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        startGc = (GregorianCalendar) currentTime.clone();
        endGc = (GregorianCalendar) currentTime.clone();
        firebaseEventHelper = FirebaseEventHelper.getInstance(context);
        firebaseEventHelper.LogUserEvent(6,0);
        initView();

    }




    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    private void initView() {
        binding.searchDelete.setOnClickListener(this);

        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.setting_event).setTag(EVENT_TAG));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_tasks).setTag(TASK_TAG));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_notes).setTag(NOTE_TAG));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_focus).setTag(FOCUS_TAG));

        binding.tabs.selectTab(binding.tabs.getTabAt(searchType));
        binding.tabs.addOnTabSelectedListener(this);

        binding.withDateTv.setOnClickListener(this);
        binding.withoutDateTv.setOnClickListener(this);

        // The list can be pulled both ways for paging, but scrolling stays off until onTextChanged
        // receives a non-empty query.
        binding.searchLv.setPullLoadEnable(true);
        binding.searchLv.setPullRefreshEnable(true);
        binding.searchLv.setXListViewListener(this);
        binding.searchLv.setDivider(null);
        binding.searchLv.setScrollEnable(false);
        binding.searchEt.addTextChangedListener(this);
        binding.searchLv.setOnChildClickListener(this);
        // Task search starts in with-date mode; onClick switches it between 1 and 0.
        taskSearchType = 1;
        binding.withDateTv.setSelected(true);
        binding.withoutDateTv.setSelected(false);
        if(searchType == 1){
            binding.taskDateLayout.setVisibility(View.VISIBLE);
        }
        // Each toggle may use half of the screen width left after 24 dp on each side. For example,
        // if dip2px turns 24 dp into 72 px on a 1080 px wide screen, each gets (1080 - 144) / 2 =
        // 468 px.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float padding = Utils.dip2px(context,24)*2;
        float maxWidth = (width-padding)/2;
        binding.withDateTv.setMaxWidth((int) maxWidth);
        binding.withoutDateTv.setMaxWidth((int) maxWidth);

        binding.withDateTv.setOnClickListener(this);
        binding.withoutDateTv.setOnClickListener(this);

        // Dark mode swaps hint and text colours, the empty-state image, tab colours, backgrounds
        // and the tint of the cancel icon.
        if (MyApplication.isDarkMode) {
            binding.searchEt.setHintTextColor(context.getResources().getColor(R.color.hint_color_dark));
            binding.searchEt.setTextColor(context.getResources().getColor(R.color.white));
            binding.searchDefaultIv.setImageResource(R.drawable.qsq_dark_empty_search);
            binding.tabs.setTabTextColors(ContextCompat.getColor(context, R.color.white_alpha), ContextCompat.getColor(context, R.color.purple_color));
            binding.allLin.setBackgroundResource(R.drawable.pop_beijing_dark);
            binding.line.setBackgroundColor(context.getResources().getColor(R.color.background_color_dark));
            binding.cancelIv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            binding.searchEt.setHintTextColor(context.getResources().getColor(R.color.hint_color));
            binding.searchEt.setTextColor(context.getResources().getColor(R.color.title_color_new_style));
            binding.searchDefaultIv.setImageResource(R.drawable.qsq_empty_search);
            binding.tabs.setTabTextColors(ContextCompat.getColor(context, R.color.black_21_alpha), ContextCompat.getColor(context, R.color.purple_color));
            binding.allLin.setBackgroundResource(R.drawable.pop_beijing);
            binding.line.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
            binding.cancelIv.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Returns the index, within group with the without-due-date label taken out, of the date key
     * closest to current in either direction, both parsed from yyyy-MM-dd via substrings. For
     * example, with keys 3 days before and 5 days after current, it picks the first. Because the
     * test is strict <, a tie keeps the earlier index. It returns 0 when current is the
     * without-due-date label or no dated keys remain.
     */
    private int getLatelyData(String current, ArrayList<String> group) {
        int selection = 0;
        if(!current.equals(context.getResources().getString(R.string.without_due_date))){
            long MinData;
            long tempData;
            GregorianCalendar begin = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            begin.set(Integer.parseInt(current.substring(0, 4)), Integer.parseInt(current.substring(5, 7)) - 1, Integer.parseInt(current.substring(8, 10)));
            begin.set(Calendar.HOUR, 0);
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
            begin.set(Calendar.MILLISECOND, 0);
            // Works on a clone, so removing the label leaves the caller's group list unchanged.
            ArrayList<String> group2 = (ArrayList<String>) group.clone();
            if(group2.contains(context.getResources().getString(R.string.without_due_date))){
                group2.remove(context.getResources().getString(R.string.without_due_date));
            }
            if (group2.size() > 0) {
                GregorianCalendar firstGc = new GregorianCalendar(Integer.parseInt(group2.get(0).substring(0, 4)), Integer.parseInt(group2.get(0).substring(5, 7)) - 1, Integer.parseInt(group2.get(0).substring(8, 10)));
                MinData = Math.abs(firstGc.getTimeInMillis() - begin.getTimeInMillis());
                for (int i = 0; i < group2.size(); i++) {
                    String time = group2.get(i);
                    GregorianCalendar tempgc = new GregorianCalendar(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(5, 7)) - 1, Integer.parseInt(time.substring(8, 10)));
                    tempData = Math.abs(tempgc.getTimeInMillis() - begin.getTimeInMillis());
                    if (tempData < MinData) {
                        MinData = Math.abs(tempgc.getTimeInMillis() - begin.getTimeInMillis());
                        selection = i;
                    }
                }
            }
        }
        return selection;
    }




    /**
     * Clearing the text here goes through onTextChanged, which resets the lists. The date toggles
     * rebuild the task list at once on this thread and then post message 2 to redraw it.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.search_delete) {
            binding.searchEt.setText("");
        }
        if (v.getId() == R.id.with_date_tv) {
            binding.withDateTv.setSelected(true);
            binding.withoutDateTv.setSelected(false);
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


    /**
     * Pull-down on the event tab: loads mInterval months before startGc. With startGc at midnight
     * of day D, start is midnight of D minus six months and end is D minus 1 ms, so the new range
     * meets the old one and does not overlap it. It does nothing when the query is empty or
     * another tab is active.
     */
    @Override
    public void onRefresh() {
        try {
            if (TextUtils.isEmpty(mQueryStr)) {
                return;
            }
            if (searchType != 0) {
                return;
            }
            GregorianCalendar dateNew = (GregorianCalendar) startGc.clone();

            GregorianCalendar startDate1 = (GregorianCalendar) dateNew.clone();
            GregorianCalendar start = (GregorianCalendar) startDate1.clone();
            start.add(Calendar.MONTH, -mInterval);
            // HOUR_OF_DAY is set after HOUR, so it is the field Calendar uses for the hour, which
            // is midnight.
            start.set(Calendar.HOUR, 0);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            GregorianCalendar end = (GregorianCalendar) startDate1.clone();
            end.add(Calendar.MILLISECOND, -1);

            // startGc moves before the load, so the no-data hint below already shows the new
            // earliest date.
            startGc = (GregorianCalendar) start.clone();

            // isAdd false with isFresh false merges the new days into the existing map instead of
            // replacing it.
            getEventData(start, end, false,false,false);
            adapter.setData(mDataMap, mGroup, binding.searchLv);

            if (mDataMap != null&&mDataMap.size()>0) {
                binding.searchLv.stopRefresh();
                binding.searchLv.stopLoadMore();
                binding.noDataTv.setVisibility(View.GONE);
                binding.dragDownTv.setVisibility(View.GONE);
            }else{
                binding.searchLv.stopRefresh();
                String monday = DateFormatHelper.formatDate(context,startGc.get(Calendar.YEAR),startGc.get(Calendar.MONTH),startGc.get(Calendar.DATE),false);
                String dragstr = context.getResources().getString(R.string.drag_down_message);
                String draggingString = dragstr + " " + monday;
                binding.dragDownTv.setText(draggingString);
            }

            // Scrolls to the day just before the old window start. getLatelyData maps it to the
            // nearest loaded day, which is usually the newest day that was just loaded.
            Message msg2 = new Message();
            msg2.what = 1;
            Bundle detail = new Bundle();
            sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            detail.putString("key", sdf.format(end.getTime()));
            msg2.setData(detail);
            mHandler2.sendMessage(msg2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-up on the event tab: loads from endGc minus 1 ms up to mInterval months later at
     * 23:59:59.999, then moves endGc there. Unlike onRefresh, it posts no scroll, so the list
     * stays where it was.
     */
    @Override
    public void onLoadMore() {
        try{
            if(TextUtils.isEmpty(mQueryStr)){
                return;
            }
            if (searchType != 0) {
                return;
            }
            GregorianCalendar dateNew = (GregorianCalendar) endGc.clone();
            GregorianCalendar endDate1 = (GregorianCalendar) dateNew.clone();

            GregorianCalendar end = (GregorianCalendar) endDate1.clone();
            end.add(Calendar.MONTH, mInterval);
            // HOUR_OF_DAY 23 is set after HOUR 11, so the end falls at 23:59:59.999 of the target
            // day.
            end.set(Calendar.HOUR, 11);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
            GregorianCalendar start = (GregorianCalendar) endDate1.clone();
            start.add(Calendar.MILLISECOND, -1);


            endGc = (GregorianCalendar) end.clone();

            getEventData(start, end, true,false,false);
            adapter.setData(mDataMap, mGroup, binding.searchLv);

            if (mDataMap != null&&mDataMap.size()>0) {
                binding.searchLv.stopRefresh();
                binding.searchLv.stopLoadMore();
                binding.noDataTv.setVisibility(View.GONE);
                binding.dragDownTv.setVisibility(View.GONE);
            }else{
                binding.searchLv.stopRefresh();
                String monday = DateFormatHelper.formatDate(context,startGc.get(Calendar.YEAR),startGc.get(Calendar.MONTH),startGc.get(Calendar.DATE),false);
                String dragstr = context.getResources().getString(R.string.drag_down_message);
                String draggingString = dragstr + " " + monday;
                binding.dragDownTv.setText(draggingString);
                binding.searchLv.stopLoadMore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Buckets events into per-day lists keyed by sdf text; a multi-day event gets one entry per
     * day it covers inside the window. All-day events are laid out in UTC with an exclusive end,
     * while timed events use the settings zone. The raw offset ignores daylight saving.
     */
    private TreeMap<String, ArrayList<SearchDataDao>> getData(ArrayList<DOEvent> eventsList, GregorianCalendar start0, GregorianCalendar end0) {
        TreeMap<String, ArrayList<SearchDataDao>> tempForMap = new TreeMap<>();
        TimeZone tz = TimeZone.getTimeZone(mTimeZoneId);
        int rawOffset = tz.getRawOffset();
        if (eventsList != null && !eventsList.isEmpty()) {
            for (DOEvent event : eventsList) {
                GregorianCalendar start1 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                GregorianCalendar end1 = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                if (event.getAllDay() == 1) {
                    start1.setTimeZone(TimeZone.getTimeZone("UTC"));
                    end1.setTimeZone(TimeZone.getTimeZone("UTC"));
                    start1.setTimeInMillis(event.getBegin());
                    end1.setTimeInMillis(event.getEnd() - 1);
                    // sdf is shared. Its zone is switched per event so that fenFaData keys all-day
                    // events by UTC day and timed events by day in the settings zone. The scroll
                    // keys set the settings zone again before they are formatted.
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Drops all-day events whose last millisecond is not after start0 plus the raw
                    // offset. For example, in a zone at +8 h, local midnight is 16:00 UTC the
                    // previous day; adding 8 h gives UTC midnight of the local day, so an all-day
                    // event that ended on the day before is skipped.
                    if(start0.getTimeInMillis()+rawOffset< event.getEnd()-1){
                        fenFaData(event, tempForMap, start1, end1, start0, end0, rawOffset);
                    }

                } else {
                    start1.setTimeInMillis(event.getBegin());
                    end1.setTimeInMillis(event.getEnd());
                    // An end exactly at midnight is moved back one day, so an event that runs
                    // until 00:00 is not listed on the following day.
                    if (end1.get(Calendar.HOUR) == 0 && end1.get(Calendar.HOUR_OF_DAY) == 00 && end1.get(Calendar.MINUTE) == 0
                            && end1.get(Calendar.SECOND) == 0 && end1.get(Calendar.MILLISECOND) == 0) {
                        end1.add(Calendar.DAY_OF_MONTH, -1);
                    }
                    sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                    fenFaData(event, tempForMap, start1, end1, start0, end0, rawOffset);
                }

            }
        }

        return tempForMap;
    }

    /**
     * Puts the event under its first day in the window and under each later day up to its end. If
     * the event starts before start0, start1 is moved to start0's month and day, and the year is
     * copied only when the negative gap is below rawOffset. start1 is changed in place, so the
     * caller passes fresh calendars for each event.
     */
    private void fenFaData(DOEvent event, TreeMap<String, ArrayList<SearchDataDao>> tempForMap, GregorianCalendar start1, GregorianCalendar end1, GregorianCalendar start0, GregorianCalendar end0, int rawOffset) {
            if(start1.before(start0)){
                long dimens0 = start1.getTimeInMillis()-start0.getTimeInMillis();
                if(dimens0<rawOffset){
                    start1.set(Calendar.YEAR,start0.get(Calendar.YEAR));
                }
                start1.set(Calendar.MONTH,start0.get(Calendar.MONTH));
                start1.set(Calendar.DAY_OF_MONTH,start0.get(Calendar.DAY_OF_MONTH));
            }
            String startTime = sdf.format(start1.getTime());
            ArrayList<SearchDataDao> eventsofdate;
            ArrayList<String> dateString = new ArrayList<String>();

            // When the end is before the possibly moved start, the event is listed only under its
            // start key.
            if (end1.before(start1)) {
                dateString = new ArrayList<String>();
            } else {
                // Each pass checks first and then advances, so every day after the start up to and
                // including the end day is added. The loop also stops at end0's date, so no key
                // falls after the window. For example, an event spanning three days inside the
                // window is listed under the first key here plus the two that follow.
                while (true) {
                    if ((end1.get(Calendar.YEAR) == start1.get(Calendar.YEAR)
                            && end1.get(Calendar.MONTH) == start1.get(Calendar.MONTH)
                            && end1.get(Calendar.DAY_OF_MONTH) == start1
                            .get(Calendar.DAY_OF_MONTH))
                            || (end0.get(Calendar.YEAR) == start1.get(Calendar.YEAR)
                            && end0.get(Calendar.MONTH) == start1.get(Calendar.MONTH)
                            && end0.get(Calendar.DAY_OF_MONTH) == start1
                            .get(Calendar.DAY_OF_MONTH))) {
                        break;
                    }
                    start1.add(Calendar.DATE, 1);
                    String time = sdf.format(start1.getTime());
                    dateString.add(time);
                }

            }

            if (!tempForMap.containsKey(startTime)) {
                eventsofdate = new ArrayList<SearchDataDao>();
            } else {
                eventsofdate = tempForMap.get(startTime);
            }
            // Each day gets its own item wrapping the same event, with type 0 marking it as an
            // event.
            SearchDataDao itemDao = new SearchDataDao();
            itemDao.setType(0);
            itemDao.setEvent(event);
            eventsofdate.add(itemDao);
            tempForMap.put(startTime, eventsofdate);

            if (!dateString.isEmpty()) {
                ArrayList<SearchDataDao> list;
                for (String key : dateString) {
                    if (!tempForMap.containsKey(key)) {
                        list = new ArrayList<SearchDataDao>();
                    } else {
                        list = tempForMap.get(key);
                    }
                    SearchDataDao itemDao1 = new SearchDataDao();
                    itemDao1.setType(0);
                    itemDao1.setEvent(event);
                    list.add(itemDao1);
                    tempForMap.put(key, list);
                }

            }

    }

    /**
     * Called back by the dialogs this helper opens once they change data. It reloads the whole
     * current window in merge mode, or rebuilds the list for the other tabs.
     */
    @Override
    public void viewRefresh() {
        boolean isbackfresh = true;
        refresh(isbackfresh);
    }

    /**
     * Reloads with the current startGc and endGc rather than resetting the window. isFresh true
     * starts from empty maps, and the flag chooses which merge branch getEventData takes.
     */
    private void refresh(boolean isbackfresh) {
        if(!TextUtils.isEmpty(mQueryStr)){
            if (searchType == 0) {
                getEventData(startGc, endGc,true, isbackfresh,true);
                mHandler2.sendEmptyMessage(0);
            } else {
                getOtherData();
                mHandler2.sendEmptyMessage(2);
            }
        }

    }

    /**
     * Maps the tab's tag to searchType and shows the date toggles only for tasks. With a query
     * present, the search reruns on this thread over the current window instead of going through
     * MyTask.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tag = tab.getTag().toString();
        binding.taskDateLayout.setVisibility(View.GONE);
        switch (tag) {
            case "TabItem_01":
                searchType = 0;
                break;
            case "TabItem_02":
                searchType = 1;
                binding.taskDateLayout.setVisibility(View.VISIBLE);
                break;
            case "TabItem_03":
                searchType = 2;
                break;
            case "TabItem_04":
                searchType = 3;
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(mQueryStr)){
            if (searchType == 0) {
                getEventData(startGc, endGc,true, false,true);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * An empty query cancels the pending search and clears the active tab's data so the
     * placeholder shows. Otherwise "_" and "%" get a "/" prefix and single quotes are doubled, so
     * "a_b%'c" becomes "a/_b/%''c", and a new MyTask replaces the old one. cancel(true) keeps the
     * cancelled task's onPostExecute from running.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mQueryStr = s.toString();
        if(TextUtils.isEmpty(mQueryStr)){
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
            return ;
        }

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
        if (myTask != null) {
            myTask.cancel(true);
        }
        binding.searchLv.setScrollEnable(true);
        myTask = new MyTask();
        myTask.execute();

    }


    /**
     * The clear button shows only while the field has text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            binding.searchDelete.setVisibility(View.GONE);
        } else {
            binding.searchDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards against positions outside the group list or a day's list and returns false for those.
     * Only event items (type 0) open the event dialog, which gets this helper for refresh
     * callbacks.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (mGroup == null || groupPosition >= mGroup.size() || mDataMap.get(mGroup.get(groupPosition)) == null ||
                childPosition >= mDataMap.get(mGroup.get(groupPosition)).size()) {
            return false;
        }
        SearchDataDao dataItem = mDataMap.get(mGroup.get(groupPosition)).get(childPosition);
        if(dataItem.getType() == 0){
            DOEvent doEvent = dataItem.getEvent();
            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.event_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            AlertDialog eventDialog = builder.create();
            eventDialog.show();
            ShowEventDialog helper = new ShowEventDialog(context, eventDialog,doSetting);
            helper.showDialog(view, doEvent, this);
            eventDialog.setCancelable(true);
            eventDialog.setCanceledOnTouchOutside(true);
        }

        return false;
    }

    /**
     * Rows are addressed by their index in mDataList. Tasks open NewTaskView, with the parent key
     * added when getTpIsProject is 2, and notes open NoteView. Header rows and focus rows do
     * nothing.
     */
    @Override
    public void onItemClick( int position) {
        Intent intent = new Intent();
        Bundle detailbundle = new Bundle();
        SearchDataDao itemDao = mDataList.get(position);
        if(itemDao.getType() == 1){
            Tasksdao to = itemDao.getTask();
            detailbundle.putString("tpLocalPK", to.getTpLocalPK());
            if (to.getTpIsProject() == 2) {
                detailbundle.putString("pk", to.getTpLocalFK());
            }

            detailbundle.putInt("update",1);
            intent.setClass(context, NewTaskView.class);
            intent.putExtras(detailbundle);
            context.startActivity(intent);
        }//跳转到详情

        if(itemDao.getType() == 2){
            Notesdao todao = itemDao.getNote();
            detailbundle.putString("localpk", todao.getLocalPK());
            detailbundle.putInt("update", 1);
            intent.setClass(context, NoteView.class);
            intent.putExtras(detailbundle);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a LongClickDialog for a task or a note, with a boolean that is true for tasks, and
     * only when that item has a local key. Header rows and focus rows are ignored.
     */
    @Override
    public void onItemLongClick(int position) {
        SearchDataDao itemDao = mDataList.get(position);
        if(itemDao.getType() == 1){
            Tasksdao to = itemDao.getTask();
            if (to.getTpLocalPK() != null) {
                LongClickDialog longclickDialog = new LongClickDialog(context, to, null, true, this, db,doSetting);
            }
        }

        if(itemDao.getType() == 2){
            Notesdao note = itemDao.getNote();
            if (note.getLocalPK() != null) {
                LongClickDialog longclickDialog = new LongClickDialog(context, null, note, false, this, db,doSetting);
            }
        }
    }


    /**
     * Resets the window to one year either side of today in the settings zone, from midnight a
     * year ago to 23:59:59.999 a year ahead. Each new query text starts from this window, so
     * earlier paging is dropped. Only the window is set off the main thread; the event lists and
     * the task, note and focus list, which the adapters hold, are rebuilt in onPostExecute, and
     * views are touched only through mHandler2.
     */
    class MyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            startGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            startGc.set(Calendar.HOUR, 0);
            startGc.set(Calendar.HOUR_OF_DAY, 0);
            startGc.set(Calendar.MINUTE, 0);
            startGc.set(Calendar.SECOND, 0);
            startGc.set(Calendar.MILLISECOND, 0);
            startGc.add(Calendar.YEAR, -1);
            endGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            endGc.set(Calendar.HOUR_OF_DAY, 23);
            endGc.set(Calendar.MINUTE, 59);
            endGc.set(Calendar.SECOND, 59);
            endGc.set(Calendar.MILLISECOND, 999);
            endGc.add(Calendar.YEAR, 1);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                if (searchType == 0) {
                    getEventData(startGc, endGc,true,false,true);
                    mHandler2.sendEmptyMessage(0);
                } else {
                    getOtherData();
                    mHandler2.sendEmptyMessage(2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries events matching mQueryStr between start and end, buckets them by day, and merges the
     * result into mDataMap. isFresh starts from empty maps. Without isbackfresh, each new day's
     * list is sorted to put all-day events first. With isbackfresh, days already in the map are
     * left untouched. An empty query clears everything, and exceptions are printed and swallowed.
     */
    private void getEventData(GregorianCalendar start, GregorianCalendar end,boolean isAdd,boolean isbackfresh, boolean isFresh) {
        try {
            if(!TextUtils.isEmpty(mQueryStr)){
                if(isFresh){
                    mDataMap = new TreeMap<>();
                    mGroup = new ArrayList<>();
                }
                CalendarHelper calendarHelper = new CalendarHelper();
                ArrayList<DOEvent> events = calendarHelper.getAllEventsList(context, start.getTimeInMillis(), end.getTimeInMillis(), mQueryStr, mFirstDayOfWeek);

                // Sorting before bucketing keeps comparator's order within each day's list,
                // because items are appended in iteration order.
                Collections.sort(events, comparator);
                TreeMap<String, ArrayList<SearchDataDao>> dataMap0 = getData(events, start, end);

                ArrayList<String> dateList0 = new ArrayList<>();
                ArrayList<SearchDataDao> eventsList;
                for (Map.Entry<String, ArrayList<SearchDataDao>> stringArrayListEntry : dataMap0.entrySet()) {
                    String key0 = stringArrayListEntry.getKey();
                    dateList0.add(key0);
                }
                TreeMap<String, ArrayList<SearchDataDao>> tempForMap = new TreeMap<>();
                ArrayList<String> dateString = new ArrayList<String>();

                // isAdd false reverses the new day keys; since dateString is reversed again below,
                // the new groups are listed in ascending order before the older ones.
                if(!isAdd){
                    Collections.reverse(dateList0);
                }
            if (!isbackfresh) {
                for (String dataTime : dateList0) {
                    eventsList = dataMap0.get(dataTime);
                    Collections.sort(eventsList,  comparator1);
                    tempForMap.put(dataTime, eventsList);
                    dateString.add(dataTime);
                }
                ArrayList<String> group1 = (ArrayList<String>) mGroup.clone();
                Collections.reverse(dateString);
                mGroup = dateString;
                for (String day : group1) {
                    if (!mGroup.contains(day)) {

                        mGroup.add(day);
                    }
                }

                // The old map is cloned before the new days are written, so the loop below puts
                // each old day back with its earlier list. On a day present in both, the old list
                // wins.
                TreeMap<String, ArrayList<SearchDataDao>> tempForMap1 = (TreeMap<String, ArrayList<SearchDataDao>>) mDataMap.clone();
                for (String day : dateString) {
                    if (mDataMap == null) {
                        mDataMap = new TreeMap<>();
                    }
                    mDataMap.put(day, tempForMap.get(day));
                }
                for (String day : group1) {
                    mDataMap.put(day, tempForMap1.get(day));
                }
            } else {
                for (String dataTime : dateList0) {
                    eventsList = dataMap0.get(dataTime);
                    tempForMap.put(dataTime, eventsList);
                    dateString.add(dataTime);
                }
                for (String day : dateString) {
                    if (!mGroup.contains(day)) {
                        mGroup.add(day);
                    }
                    if (mDataMap.get(day) == null) {
                        mDataMap.put(day, tempForMap.get(day));
                    }
                }
            }
                // mGroup is rebuilt from mDataMap's sorted keys, so whatever order the branches
                // above gave it, groups end up in ascending date order and match the map.
                mGroup.clear();
                for (Map.Entry<String, ArrayList<SearchDataDao>> stringListEntry : mDataMap.entrySet()) {
                    String key1 = stringListEntry.getKey();
                    mGroup.add(key1);
                }
            }else{
                mDataMap.clear();
                mGroup.clear();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 1 lists tasks that have a key string, grouped by it; 0 lists only tasks without one, under a
     * single untitled group.
     */
    private int taskSearchType = 0;
    /**
     * Rebuilds mDataList for the task, note or focus tab from database queries filtered by userID
     * and mQueryStr. Items are grouped in a TreeMap, then flattened in its key order into header
     * rows and item rows. It runs on the calling thread and changes only data; the caller posts
     * message 2 to redraw.
     */
    private void getOtherData() {
        mDataList.clear();
        TreeMap<String,ArrayList<SearchDataDao>> temMap = new TreeMap<>();
        if(searchType == 1){
            ArrayList<Tasksdao> tasksdaos = db.getAdageTask(0, 0, mShowCompleted, userID, mQueryStr);

            for (int i = 0; i < tasksdaos.size(); i++) {
                Tasksdao tasksdao = tasksdaos.get(i);
                String key = tasksdao.getKeyString();
                if(taskSearchType == 1){
                    if(!TextUtils.isEmpty(key)){
                        ArrayList<SearchDataDao> tasksdaoArrayList ;
                        if(!temMap.containsKey(key)){
                            tasksdaoArrayList = new  ArrayList<SearchDataDao>();
                        }else{
                            tasksdaoArrayList = temMap.get(key);
                        }
                        SearchDataDao   itemDao = new SearchDataDao();
                        itemDao.setType(searchType);
                        itemDao.setTask(tasksdaos.get(i));
                        tasksdaoArrayList.add(itemDao);
                        temMap.put(key,tasksdaoArrayList);
                    }
                }
                if(taskSearchType == 0){
                    if(TextUtils.isEmpty(key)){
                        ArrayList<SearchDataDao> models ;
                        // Tasks without a date share the empty key, which gets no header row in
                        // the flattening loop below.
                        String noPlanDate = "";
                        if(!temMap.containsKey(noPlanDate)){
                            models = new  ArrayList<SearchDataDao>();
                        }else{
                            models = temMap.get(noPlanDate);
                        }
                        SearchDataDao   itemDao = new SearchDataDao();
                        itemDao.setType(searchType);
                        itemDao.setTask(tasksdaos.get(i));
                        models.add(itemDao);
                        temMap.put(noPlanDate,models);
                    }
                }

            }
        }
        if(searchType == 2){
            ArrayList<Notesdao> allUnArchivedNotesOrderByNoteBookIdAndDate = db.getAdageNotes(0,0,userID, mQueryStr);
            for (int i = 0; i < allUnArchivedNotesOrderByNoteBookIdAndDate.size(); i++) {
                Notesdao model = allUnArchivedNotesOrderByNoteBookIdAndDate.get(i);
                // Notes are grouped by the first ten characters of the UTC string for their date.
                String key = DateTrans.getUtcStringTime(model.getDate()).substring(0,10);
                ArrayList<SearchDataDao> models ;
                if(!temMap.containsKey(key)){
                    models = new  ArrayList<SearchDataDao>();
                }else{
                    models = temMap.get(key);
                }
                SearchDataDao   itemDao = new SearchDataDao();
                itemDao.setType(searchType);
                itemDao.setNote(allUnArchivedNotesOrderByNoteBookIdAndDate.get(i));
                models.add(itemDao);
                temMap.put(key,models);
            }
        }
        if(searchType==3){
            // Starts at 0, the epoch, so the first record gets showLeftDate true unless it falls
            // on that day.
            long lastCreateDate = 0;
            ArrayList<FocusItem> allFocusRecordHistory = db.getAllFocusRecordHistory(userID, mQueryStr);
            for (int i = 0; i < allFocusRecordHistory.size(); i++) {
                FocusItem mdata = allFocusRecordHistory.get(i);
                GregorianCalendar inboxItem = new GregorianCalendar();
                inboxItem.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                inboxItem.setTimeInMillis(mdata.getCreateDate());
                mdata.setShowLeftDate(showLeftTime(lastCreateDate, mdata.getCreateDate()));
                String key1 = "";
                // Records from the current year are grouped under the full month name, and other
                // years under the range format with its MM and YYYY parts replaced. Groups follow
                // TreeMap's string order of these labels.
                if(currentTime.get(Calendar.YEAR)==inboxItem.get(Calendar.YEAR)){
                    key1 = MonthHelper.getMonth2Show_all(context,inboxItem.get(Calendar.MONTH));
                }else{
                    key1 = context.getResources().getString(R.string.format_year_month_range0).
                            replace("MM", MonthHelper.getMonth2Show_abr(context,inboxItem.get(Calendar.MONTH))).
                            replace("YYYY", inboxItem.get(Calendar.YEAR)+"");
                }

                ArrayList<SearchDataDao> todayDataList;
                if(temMap.get(key1)!=null){
                    todayDataList = temMap.get(key1);
                }else{
                    todayDataList = new ArrayList<SearchDataDao>();
                }
                SearchDataDao itemDao = new SearchDataDao();
                itemDao.setType(searchType);
                itemDao.setFocus(mdata);
                todayDataList.add(itemDao);
                temMap.put(key1, todayDataList );
                lastCreateDate = mdata.getCreateDate();

            }
        }
        ArrayList<String>  dateList1 = new ArrayList<>();
        for(Map.Entry<String, ArrayList<SearchDataDao>> stringArrayListEntry : temMap.entrySet()){
            String key1 = stringArrayListEntry.getKey();
            dateList1.add(key1);
        }
        // An empty key adds no header row. The last item of each group is flagged, and the flag is
        // set on every item, so items reused from an earlier build get the right value.
        for (String dataTime : dateList1) {
            if(!TextUtils.isEmpty(dataTime)){
                SearchDataDao itemDao = new SearchDataDao();
                itemDao.setType(0);
                itemDao.setGroupKey(dataTime);
                mDataList.add(itemDao);
            }

            ArrayList<SearchDataDao> tasksdaoArrayList = temMap.get(dataTime);
            for (int i = 0; i < tasksdaoArrayList.size(); i++) {
                SearchDataDao searchDataDao = tasksdaoArrayList.get(i);
                if(i==tasksdaoArrayList.size()-1){
                    searchDataDao.setLast(true);
                }else{
                    searchDataDao.setLast(false);
                }
                mDataList.add(searchDataDao);
            }

        }

    }
    /**
     * True when the two instants fall on different calendar days in the device's default zone, the
     * zone both calendars are built in.
     */
    private boolean showLeftTime(long preTime, long createDate) {
        GregorianCalendar preCalendard = new GregorianCalendar();
        preCalendard.setTimeInMillis(preTime);
        GregorianCalendar createCalendard = new GregorianCalendar();
        createCalendard.setTimeInMillis(createDate);
        if(preCalendard.get(Calendar.YEAR)==createCalendard.get(Calendar.YEAR)
                &&preCalendard.get(Calendar.MONTH)==createCalendard.get(Calendar.MONTH)
                &&preCalendard.get(Calendar.DAY_OF_MONTH)==createCalendard.get(Calendar.DAY_OF_MONTH)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Handles "downloadok" broadcasts. With the recycler adapter in place, it finds the ImageView
     * tagged with the uuid and sets the bitmap that BitmapHelper gives for that uuid and position,
     * where the position is -1 when the extra is missing. Before the adapter exists, it reloads
     * the current search instead.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (recyclerAdapter != null) {
                String uuid = intent.getStringExtra("uuid");
                int mposition = intent.getIntExtra("position", -1);
                ImageView iv =  binding.searchRecycler.findViewWithTag(uuid);
                if (iv != null) {
                    Bitmap bitmap = BitmapHelper.getBitmapByUuid(context,uuid,mposition);
                    if (bitmap != null) {
                        iv.setImageBitmap(bitmap);
                    }
                }
            }else{
                boolean isbackfresh = false;
                refresh(isbackfresh);
            }
        }
    }
}

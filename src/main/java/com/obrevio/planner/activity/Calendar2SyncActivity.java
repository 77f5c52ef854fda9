/*
 * Lists the device calendars that belong to Google accounts in an expandable list, grouped under
 * the account name, with every group expanded. onCreate locks phones to portrait, takes the first
 * settings row from PlannerDb, and then builds the toolbar and the list. onResume and the
 * RefreshCalendarList callback rebuild the list. getData refills the shared mData map and
 * mGroupList in the same key order, and setListView puts a fresh adapter over those same
 * collections.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.CalendarActivityAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.RefreshCalendarList;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class Calendar2SyncActivity extends BaseAppCompatActivity implements RefreshCalendarList {
    private Activity mActivity;
    /**
     * First row returned by getAllSetting. It stays null when no rows exist and is handed to the
     * adapter as-is.
     */
    private Settingsdao doSetting;
    private ExpandableListView listView;
    /**
     * Maps account name to its calendars. As a TreeMap it keeps its keys in natural String order,
     * so groups appear sorted and uppercase letters come before lowercase.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    /**
     * Group keys in mData's iteration order, so group index i in the list matches the i-th
     * account.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.calendar_to_sync_activity);
        ArrayList<Settingsdao> allSetting = PlannerDb.getInstance(mActivity).getAllSetting();
        // Guards both a null list and an empty list before taking element 0.
        if (allSetting != null && allSetting.size() > 0) {
            doSetting = allSetting.get(0);
        }
        initView();
        initData();
    }

    private void initView() {
        listView = (ExpandableListView) findViewById(R.id.calendar_sync_listview);

        AppBarLayout layout = (AppBarLayout) findViewById(R.id.toolbar_layout);
        Toolbar cardSearchToolbar = (Toolbar) findViewById(R.id.toolbar);
        cardSearchToolbar.setTitle(getResources().getString(R.string.calendar_to_sync));
        setSupportActionBar(cardSearchToolbar);
        View lineView = findViewById(R.id.toolbar_line);
        lineView.setVisibility(View.GONE);
        // Only the new style shows the toolbar divider line. It also removes the AppBarLayout's
        // state-list animator, which drives its elevation shadow.
        if (MyApplication.isUseNewStyle) {
            cardSearchToolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                cardSearchToolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                cardSearchToolbar.setTitleTextColor(getResources().getColor(R.color.white));
                cardSearchToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                cardSearchToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                cardSearchToolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                cardSearchToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            layout.setStateListAnimator(null);
            lineView.setVisibility(View.VISIBLE);
        } else {
            cardSearchToolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                cardSearchToolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                cardSearchToolbar.setTitleTextColor(getResources().getColor(R.color.white));
                cardSearchToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), true);
                cardSearchToolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                cardSearchToolbar.setTitleTextColor(getResources().getColor(R.color.white));
                cardSearchToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void initData() {
        getData();
        setListView();
    }

    @Override
    protected void onResume() {
        // On the first start this runs right after initData in onCreate, so the list is built
        // twice. Later returns pick up calendar changes made elsewhere.
        super.onResume();
        refreshList();
    }

    /**
     * Both collections are cleared first, so repeated calls replace the data instead of adding to
     * it. For calendars A (b@x, google), B (a@x, google) and C (local), the result is mData
     * {a@x:[B], b@x:[A]} and mGroupList [a@x, b@x].
     */
    private void getData() {
        CalendarHelper helper = new CalendarHelper();
        ArrayList<DOCalendar> allCalendars = helper.getAllCalendars(mActivity);
        mData.clear();
        mGroupList.clear();
        if (allCalendars != null) {
            for (DOCalendar calendar : allCalendars) {
                String account_name = calendar.getAccount_name();
                if (calendar.getAccount_type().equals("com.google")) {
                    ArrayList<DOCalendar> list;
                    if (!mData.containsKey(account_name)) {
                        list = new ArrayList<>();
                    } else {
                        list = mData.get(account_name);
                    }
                    list.add(calendar);
                    // The put is needed for a newly created list. For an existing key it stores
                    // the same list again.
                    mData.put(account_name, list);
                }
            }
            // Walks the entries in the TreeMap's sorted key order.
            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
                String key = entry.getKey();
                mGroupList.add(key);
            }
        }
    }

    private void setListView() {
        // The adapter gets mData and mGroupList themselves. A later getData clears and refills
        // them, and setListView then attaches a new adapter.
        CalendarActivityAdapter adapter = new CalendarActivityAdapter(mActivity, mData, mGroupList, listView, null, null, doSetting, true);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setGroupIndicator(null);
        // Expands every group, so all calendars are visible without tapping.
        for (int i = 0; i < mGroupList.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void refreshList() {
        getData();
        setListView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and true marks every item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

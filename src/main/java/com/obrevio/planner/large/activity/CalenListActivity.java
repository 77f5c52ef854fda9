/*
 * Loads two typefaces and the first stored setting once in onCreate, then on each rebuild reads
 * all calendars through CalendarHelper into a map keyed by account name plus a matching list of
 * group keys, and hands both to a new CalendarActivityAdapter. The map and the group list are
 * shared fields that getData clears and refills, so getData must run before setlistview. Tapping
 * the add row opens AddNewCalendarDialog with this activity as its callback. Several static flags
 * on MyApplication are reset during create, resume and pause.
 */
package com.obrevio.planner.large.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.adapter.CalendarActivityAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.AddNewCalendarDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.RefreshCalendarList;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows device calendars grouped by account name. The list is rebuilt on every resume and when the
 * add-calendar dialog calls refreshList.
 */
public class CalenListActivity extends BaseAppCompatActivity implements View.OnClickListener, RefreshCalendarList {
    private ExpandableListView mListView;
    /**
     * A TreeMap keeps account names in natural string order; with that ordering a null account
     * name makes containsKey throw NullPointerException.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<String, ArrayList<DOCalendar>>();
    /**
     * Holds the map's keys in the same sorted order, so the group at index i has its calendars in
     * mData under that key.
     */
    private ArrayList<String> mGrouList = new ArrayList<String>();
    private CalendarActivityAdapter mAdapter;
    private RelativeLayout add_rl;
    private TextView cal_tv;
    private Typeface typeface, typeface1;
    private Settingsdao doSetting;
    private PlannerDb db;
    /**
     * Never changed in this class, so the adapter always receives false.
     */
    private boolean issync = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calendar_list);
        int statusBarColor = getResources().getColor(R.color.title_bar_sel);
        Utils.ChangeEventStatusBarColor(this, statusBarColor);
        typeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/HELVETICANEUELTPRO-ROMAN.OTF");
        MyApplication.isChanged = false;
        if (isFinishing()) {
            MyApplication.firstPressMonthNum = 0;
        }
        typeface1 = Typeface.createFromAsset(this.getAssets(),
                "fonts/HELVETICANEUELTPRO-MD.OTF");

        db = PlannerDb.getInstance(this);
        ArrayList<Settingsdao> gettasksetting = db.getAllSetting();
        // doSetting stays null when no setting rows exist, and that null is then passed on to the
        // dialog and the adapter.
        if (gettasksetting != null && gettasksetting.size() > 0) {
            doSetting = gettasksetting.get(0);
        }

        initView();

    }

    public void initView() {
        mListView = (ExpandableListView) findViewById(R.id.CalenInfo_lv);
        mListView.setVerticalScrollBarEnabled(false);
        add_rl = (RelativeLayout) findViewById(R.id.callist_addnew_rl);
        cal_tv = (TextView) findViewById(R.id.cal_tv);
        add_rl.setOnClickListener(this);

        cal_tv.setTypeface(typeface1);

    }

    private void getData() {

        CalendarHelper calenHelper = new CalendarHelper();
        ArrayList<DOCalendar> a_docalendarinfo = calenHelper.getAllCalendars(this);
        // Clearing first stops repeated resumes and refreshes from adding the same calendars
        // again.
        mData.clear();
        mGrouList.clear();
        DOCalendar docalendarinfo;
        if (a_docalendarinfo != null) {
            ArrayList<DOCalendar> a_docalendar = null;
            for (int i = 0; i < a_docalendarinfo.size(); i++) {
                docalendarinfo = a_docalendarinfo.get(i);
                String gs = docalendarinfo.getAccount_name();

                // Example: calendars A (account x), B (account y) and C (account x) give x mapped
                // to [A, C] and y mapped to [B]; the group list then becomes [x, y].
                if (!mData.containsKey(gs)) {
                    a_docalendar = new ArrayList<DOCalendar>();
                } else {
                    a_docalendar = mData.get(gs);
                }
                a_docalendar.add(docalendarinfo);
                mData.put(gs, a_docalendar);
            }

            // Iterating a TreeMap's entrySet follows key order, which keeps the group list aligned
            // with the map's sorted keys.
            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
                String gs = entry.getKey();
                mGrouList.add(gs);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the activity directly; returning true stops the default key
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both update flags on MyApplication are cleared each time this screen comes to the front.
        MyApplication.isupdate = false;
        MyApplication.noteUpdate = false;

        getData();
        setlistview();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.firstPressMonthNum = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callist_addnew_rl:
                AddNewCalendarDialog newFragment = (AddNewCalendarDialog) AddNewCalendarDialog.getFragment(doSetting);
                // The dialog gets this activity as its callback, so adding a calendar triggers
                // refreshList.
                newFragment.refreshCalendarList(this);
                newFragment.show(getFragmentManager(), "");
                break;
        }
    }

    public void setlistview() {
        // A new adapter is built on every rebuild, binding the list to the freshly filled map and
        // group list instead of notifying the previous adapter.
        mAdapter = new CalendarActivityAdapter(this, mData, mGrouList, mListView, typeface,
                typeface1, doSetting, issync);
        mListView.setAdapter(mAdapter);
        // The divider is cleared again after each setAdapter call, together with the new adapter.
        mListView.setDivider(null);
    }

    @Override
    public void refreshList() {
        // Same load-then-bind order as onResume, because setlistview reads the fields that getData
        // fills.
        getData();
        setlistview();
    }
}

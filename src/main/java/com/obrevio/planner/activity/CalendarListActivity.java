/*
 * Shows the device calendars the app can read, grouped by account name in a list whose groups stay
 * expanded, and lets the user add a calendar or open the sync screen. onCreate first settles a
 * default calendar id, then builds the toolbar and the list, and onResume rebuilds the list each
 * time the screen returns. Reading calendars needs READ_CALENDAR. When it is missing, the list
 * load, the add menu item and the sync button each ask for it with request code 10. Type records
 * which action to resume once mPermissionGrant reports the grant. The grouped map and its parallel
 * key list are shared by the loader and every new adapter.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.CalendarActivityAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.AddNewCalendarDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.RefreshCalendarList;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * 这个类是日历的界面，显示当前存在的日历列表
 */
public class CalendarListActivity extends BaseAppCompatActivity implements View.OnClickListener,RefreshCalendarList {

	/**
	 * List whose groups are account names and whose children are that account's calendars; it gets
	 * a fresh adapter on every reload.
	 */
	private ExpandableListView lv;
	/**
	 * Maps an account name to its calendars. A TreeMap keeps the groups sorted by the natural
	 * String order of account names, which is case-sensitive, so uppercase sorts before lowercase.
	 */
	private TreeMap<String, ArrayList<DOCalendar>> map = new TreeMap<String, ArrayList<DOCalendar>>();
	/**
	 * Group keys copied from map in its iteration order, so index i here is the adapter's group i;
	 * it must be refilled whenever map changes.
	 */
	private ArrayList<String> group_list = new ArrayList<String>();
	/**
	 * Holds this activity as the refresh callback so the anonymous permission listener, where this
	 * means the listener itself, can hand the activity to the add dialog.
	 */
	private RefreshCalendarList refresh_list;
    /**
     * First row of the stored settings, or null when none exists; it is passed to the adapter and
     * the add dialog, and the permission callback only touches it when it is not null.
     */
    private Settingsdao doSetting;
    private Activity mActivity;
    /**
     * Default calendar id as a string, or "-1" when onCreate found no calendars; the permission
     * callback checks for that value.
     */
    private String mDefaultCalendarId;
    // action pending on the permission request: 1 add calendar, 2 open sync screen
    private int Type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        refresh_list = this;
        // Phones are locked to portrait; tablets may rotate.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.calendaractivity);
        // A stored settings row takes precedence. Only when none exists is a default taken from
        // the calendar provider, preferring the first shown Google calendar over the first
        // calendar of any kind.
        ArrayList<Settingsdao> doSettings = PlannerDb.getInstance(mActivity).getAllSetting();
        if (doSettings!=null&&doSettings.size()>0){
            doSetting = doSettings.get(0);
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        }else{
            ArrayList<DOCalendar> allCalendars = new CalendarHelper().getAllCalendars(mActivity,500);
            ArrayList<DOCalendar> allShowGoogleCalendars = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            if (allCalendars.size()>0) {
                if (allShowGoogleCalendars.size()>0){
                    mDefaultCalendarId = ""+allShowGoogleCalendars.get(0).get_id();
                }else {
                    mDefaultCalendarId = ""+allCalendars.get(0).get_id();
                }
            }else{
                // No calendar was found, so the "-1" sentinel lets onPermissionGranted choose a
                // default later.
                mDefaultCalendarId = "-1";
            }
        }
        // initView must run first because setListView, reached through initData, needs lv.
        initView();
        initData();
    }


	private void initView() {
        Button mSyncBtn = (Button) findViewById(R.id.sync_btn);
		lv = (ExpandableListView) findViewById(R.id.CalenInfo_lv);
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				// Consuming the click stops groups from collapsing, so the expansion done in
				// setListView stays.
				return true;
			}
		});
        AppBarLayout toolbarLayout = (AppBarLayout) findViewById(R.id.toolbar_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.calendars_title));
        setSupportActionBar(toolbar);
		View toolbarLine = findViewById(R.id.toolbar_line);
		// The divider line is hidden by default and shown only in the new style, where the app
		// bar's elevation animator is also removed.
		toolbarLine.setVisibility(View.GONE);
		if (MyApplication.isUseNewStyle){
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this,getResources().getColor(R.color.white),true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            toolbarLayout.setStateListAnimator(null);
            toolbarLine.setVisibility(View.VISIBLE);
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar),true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
		mSyncBtn.setOnClickListener(this);
	}


	private void initData() {
		getData();
		setListView();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list each time the screen comes back into view, for example after the sync
        // screen closes.
        refreshList();
    }

    private void getData(){
		// Without permission nothing is loaded and the request is made with Type left as it is;
		// the grant then reaches the callback's reload branch only when Type is 0.
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR)
				!= PackageManager.PERMISSION_GRANTED) {
			PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
		} else {
			ArrayList<DOCalendar> tAllCalendars = new CalendarHelper().getAllCalendars(mActivity);
			// Both collections are cleared before refilling, so a reload never keeps groups from
			// an earlier pass.
			map.clear();
			group_list.clear();
			if (tAllCalendars != null) {
				for (DOCalendar calendar : tAllCalendars) {
					String accName = calendar.getAccount_name();
					// Google calendars are listed only when sync_events is 1, while calendars of
					// any other account type are always listed. For example, Google account b@x
					// with calendars synced 1 and 0, plus an account named Local, gives map
					// {Local:[local], b@x:[synced one]} and group_list [Local, b@x], because 'L'
					// sorts before 'b'.
					if (calendar.getAccount_type().equals("com.google")){
						if (calendar.getSync_events() == 1) {
							ArrayList<DOCalendar> mCalendar_List;
							if (!map.containsKey(accName)) {
								mCalendar_List = new ArrayList<DOCalendar>();
							} else {
								mCalendar_List = map.get(accName);
							}
							mCalendar_List.add(calendar);
							// Putting the list back is harmless when the key already existed, and
							// it stores the new list when the key did not.
							map.put(accName, mCalendar_List);
						}
					}else {
						ArrayList<DOCalendar> mCalendar_List;
						if (!map.containsKey(accName)) {
							mCalendar_List = new ArrayList<DOCalendar>();
						} else {
							mCalendar_List = map.get(accName);
						}
						mCalendar_List.add(calendar);
						map.put(accName, mCalendar_List);
					}

				}
				// Keys are read only after all calendars are grouped, so each account name appears
				// once and in map order.
				Set<Entry<String, ArrayList<DOCalendar>>> entrySet = map.entrySet();
				for (Entry<String, ArrayList<DOCalendar>> entry : entrySet) {
					String groupName = entry.getKey();
					group_list.add(groupName);
				}
			}
		}
    }
	private void setListView() {
		// A new adapter is built on each call from the current map, group_list and settings.
		CalendarActivityAdapter adper = new CalendarActivityAdapter(mActivity, map, group_list, lv, null, null, doSetting,false);
		lv.setAdapter(adper);
		lv.setDivider(null);
		lv.setGroupIndicator(null);// 去掉分组
		// Every group starts expanded, and with group clicks consumed none can be collapsed.
		for (int i = 0; i < group_list.size(); i++) {
			lv.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.sync_btn){
			if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR)
					!= PackageManager.PERMISSION_GRANTED) {
				// Remembers that the sync screen should open once the permission is granted.
				Type = 2;
				PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, Calendar2SyncActivity.class);
				startActivity(intent);
			}
		}
	}

    @Override
    public void refreshList() {
		// Reloads only when the permission is already held, so a refresh from onResume or from the
		// add dialog never starts a permission request.
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR)
				== PackageManager.PERMISSION_GRANTED) {
			getData();
			setListView();
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addcal, menu);
        final MenuItem itemAdd = menu.findItem(R.id.action_add);
        itemAdd.setVisible(true);
        // The add icon's tint follows the same style and dark-mode choice as the toolbar's
        // navigation icon.
        if (MyApplication.isUseNewStyle){
            if (MyApplication.isDarkMode){
                itemAdd.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                itemAdd.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
        }else {
            if (MyApplication.isDarkMode){
                itemAdd.getIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                itemAdd.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_add:
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Remembers that the add dialog should open once the permission is granted.
                    Type = 1;
                    PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
                }else {
                    AddNewCalendarDialog addNewCalendarDialog = (AddNewCalendarDialog) AddNewCalendarDialog.getFragment(doSetting);
                    // Registers this activity as the dialog's RefreshCalendarList so the dialog
                    // can ask for a list reload.
                    addNewCalendarDialog.refreshCalendarList(this);
                    addNewCalendarDialog.show(mActivity.getFragmentManager(), "");
                }

                break;
            case android.R.id.home:
                // The toolbar's back icon arrives as android.R.id.home and closes this screen.
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils along with mPermissionGrant, whose
        // onPermissionGranted then receives the request code.
        PermissionUtils.requestPermissionsResult(mActivity,requestCode, permissions, grantResults, mPermissionGrant);

    }
    /**
     * Runs after READ_CALENDAR is granted. It first fills in a default calendar when onCreate
     * found none, then resumes whatever action Type recorded.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            ArrayList<DOCalendar> localCalendars = new CalendarHelper().getShowCalendars(mActivity, 500);
            ArrayList<DOCalendar> allShowGoogleCalendars = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            if (localCalendars!=null&&localCalendars.size()>0){
                // Only the "-1" sentinel from onCreate is replaced, and only on an existing
                // settings row; the new id goes to doSetting, while mDefaultCalendarId keeps "-1".
                if (mDefaultCalendarId.equals("-1")){
                    if (doSetting!=null){
                        if (allShowGoogleCalendars!=null&&!allShowGoogleCalendars.isEmpty()){
                            doSetting.seteDefaultCalendarID(""+allShowGoogleCalendars.get(0).get_id());
                        }else {
                            doSetting.seteDefaultCalendarID(""+localCalendars.get(0).get_id());
                        }

                    }
                }
            }
            if (requestCode==10){
                // Each pending action resets Type to 0 after it runs, so a later grant takes the
                // reload branch instead of repeating the action.
                if (Type==1){
                    AddNewCalendarDialog addNewCalendarDialog = (AddNewCalendarDialog) AddNewCalendarDialog.getFragment(doSetting);
                    addNewCalendarDialog.refreshCalendarList(refresh_list);
                    addNewCalendarDialog.show(mActivity.getFragmentManager(), "");
                    Type = 0;
                }else if (Type==2){
                    Intent intent = new Intent();
                    intent.setClass(mActivity, Calendar2SyncActivity.class);
                    startActivity(intent);
                    Type = 0;
                }else{
                    // This is the same grouping as getData: Google calendars are kept only with
                    // sync_events 1, keyed and sorted by account name, and group_list is then
                    // refilled from the map.
                    ArrayList<DOCalendar> tAllCalendars = new CalendarHelper().getAllCalendars(mActivity);
                    map.clear();
                    group_list.clear();
                    if (tAllCalendars != null) {
                        for (DOCalendar calendar : tAllCalendars) {
                            String accName = calendar.getAccount_name();
                            if (calendar.getAccount_type().equals("com.google")){
                                if (calendar.getSync_events() == 1) {
                                    ArrayList<DOCalendar> mCalendar_List;
                                    if (!map.containsKey(accName)) {
                                        mCalendar_List = new ArrayList<DOCalendar>();
                                    } else {
                                        mCalendar_List = map.get(accName);
                                    }
                                    mCalendar_List.add(calendar);
                                    map.put(accName, mCalendar_List);
                                }
                            }else {
                                ArrayList<DOCalendar> mCalendar_List;
                                if (!map.containsKey(accName)) {
                                    mCalendar_List = new ArrayList<DOCalendar>();
                                } else {
                                    mCalendar_List = map.get(accName);
                                }
                                mCalendar_List.add(calendar);
                                map.put(accName, mCalendar_List);
                            }

                        }
                        Set<Entry<String, ArrayList<DOCalendar>>> entrySet = map.entrySet();
                        for (Entry<String, ArrayList<DOCalendar>> entry : entrySet) {
                            String groupName = entry.getKey();
                            group_list.add(groupName);
                        }
                    }
                    // Only this branch rebuilds the list here.
                    setListView();
                }

            }
        }
    };

}

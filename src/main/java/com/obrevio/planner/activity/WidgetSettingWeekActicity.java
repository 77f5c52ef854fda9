/*
 * Configuration screen for a week home-screen widget, with the same cancel-first result,
 * invalid-id finish, theme and font summaries and pinned font scale as the task widget screen. It
 * adds a "show calendars" preference, enabled only when the boolean hassingin is true in the app's
 * default preference file. Clicking it reloads all calendars through CalendarHelper, groups them
 * by account name into mData and mGrouList, and shows them in a dialog list built by
 * WidgetCalendarInfoAdapter. The OK item calls ProviderWeek.performUpdate with only this context,
 * then returns the widget id with RESULT_OK.
 */
package com.obrevio.planner.activity;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.WidgetCalendarInfoAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.widget.ProviderWeek;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WidgetSettingWeekActicity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	private ListPreference preferences_widget_theme;
	private ListPreference preferences_widget_font;
	private Preference preference_showcalendars;
	private int mAppWidgetId;
	/**
	 * Calendars keyed by account name; being a TreeMap, its keys iterate in ascending order.
	 */
	private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<String, ArrayList<DOCalendar>>();
	/**
	 * Account names in mData key order, handed to the adapter next to mData; getData refills both
	 * together.
	 */
	private ArrayList<String> mGrouList = new ArrayList<String>();
	private final SharedPreferences.OnSharedPreferenceChangeListener mPrefListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {

				public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
					
				}
			};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		this.addPreferencesFromResource(R.xml.preference_widget_week);
		Utils.ChangeEventStatusBarColor(WidgetSettingWeekActicity.this, getResources().getColor(R.color.title_bar_sel));
		// theme
		preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_week");
		preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_week");
		preference_showcalendars = findPreference("show_calendars");

		 preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
		 preferences_widget_font.setSummary(preferences_widget_font.getEntry());

		preferences_widget_theme.setOnPreferenceChangeListener(this);
		preferences_widget_font.setOnPreferenceChangeListener(this);
		getActionBar().setIcon(R.drawable.plannerlogo);
		getActionBar().setTitle(R.string.widget_configure);
		getActionBar().setSubtitle(R.string.week);



		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		// Each click rebuilds the grouped data before the dialog and its adapter are created, so
		// the list reflects calendars at click time.
		preference_showcalendars.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference preference) {
				getData();
				final View view2 = View.inflate(WidgetSettingWeekActicity.this, R.layout.widgetshowcalendar, null);
				new AlertDialog.Builder(WidgetSettingWeekActicity.this).setTitle(getResources().getString(R.string.calendars_title)).
						setView(view2).create().show();
				// The list is found in the inflated view and filled after show(); the dialog
				// displays that same view.
				ListView CalenInfo_lv=view2.findViewById(R.id.CalenInfo_lv);
				WidgetCalendarInfoAdapter adapter=new WidgetCalendarInfoAdapter(WidgetSettingWeekActicity.this,mData,mGrouList);
				CalenInfo_lv.setAdapter(adapter);
				return true;
			}
		});
		// packageName + "_preferences" is the file name Android uses for an app's default shared
		// preferences.
		SharedPreferences sharedPreferences = this.getSharedPreferences(this.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// A missing key reads as false, which leaves the calendar list disabled.
		boolean hassingin=sharedPreferences.getBoolean("hassingin",false);
		if (hassingin){
			preference_showcalendars.setEnabled(true);
		}else {
			preference_showcalendars.setEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, 1, Menu.NONE, "OK").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case 1:
				//更新widget
				int[] appWidgetIds = new int[]{mAppWidgetId};
				// Unlike the task screen, the week update is passed only the context, not the id
				// array.
				ProviderWeek.performUpdate(this);
				Intent dataChangeInt = new Intent();
				sendBroadcast(dataChangeInt);
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

				setResult(RESULT_OK, resultValue);
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
    	return doValidcheck(fragmentName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(mPrefListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregister the listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mPrefListener);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == preferences_widget_theme) {
			preferences_widget_theme.setValue((String) newValue);
			preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
			// Returning false after setValue keeps the framework from storing the value again; the
			// summary already shows the new label.
			return false;
		} else if (preference == preferences_widget_font) {
			preferences_widget_font.setValue((String) newValue);
			preferences_widget_font.setSummary(preferences_widget_font.getEntry());
			return false;
		}
		return true;
	}
	@SuppressWarnings("deprecation")
	private void getData() {
		CalendarHelper calenHelper=new CalendarHelper();
		ArrayList<DOCalendar> doCalendarArrayList;
		// A null result leaves mData and mGrouList as they were from the last call.
		doCalendarArrayList = calenHelper.getAllCalendars(this);//获取所有日历，按账户分组

		if (doCalendarArrayList != null) {
			mData.clear();
			mGrouList.clear();
			ArrayList<DOCalendar> child = null;
			for (DOCalendar cal : doCalendarArrayList) {

				String gName = cal.getAccount_name();
				// A new list starts only for an account not yet in the map; otherwise the calendar
				// joins child, the list in use since the previous iteration. For accounts A, A, B
				// this yields A with two calendars and B with one.
				if (!mData.containsKey(gName)) {
					child=new ArrayList<>();
				}
				child.add(cal);
				mData.put(gName, child);
			}
			// Group names come out of the TreeMap in ascending order, so mGrouList is sorted.
			for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
				String groupName = entry.getKey();
				mGrouList.add(groupName);
			}
		}

	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// Same pre-N font pinning as the task screen.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
			Configuration configuration = resources.getConfiguration();
			configuration.fontScale = 1;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
			Configuration overrideConfiguration = newBase.getResources().getConfiguration();
			overrideConfiguration.fontScale = 1;
			Context context = newBase.createConfigurationContext(overrideConfiguration);
			super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
		} else {
			super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
		}


	}
	/**
	 * Always false, so isValidFragment rejects every fragment name.
	 */
	private boolean doValidcheck(String fragmentName) throws IllegalArgumentException {
    	return  false;
	}

}

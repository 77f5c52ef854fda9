/*
 * Configuration screen for a task home-screen widget, started with the widget id in its extras.
 * onCreate first sets RESULT_CANCELED so leaving without OK cancels the widget, loads the
 * preference XML, shows the current theme and font entries as summaries and finishes when no valid
 * id arrived. The OK menu item redraws that one widget through ProviderTask.performUpdate and
 * returns the id with RESULT_OK. Font scale is pinned to 1 on every version, by getResources up to
 * Android N and by attachBaseContext above it, and the base context is wrapped by Calligraphy.
 */
package com.obrevio.planner.activity;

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

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.widget.ProviderTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WidgetSettingTaskActicity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	private ListPreference preferences_widget_theme;
	private ListPreference preferences_widget_font;
	/**
	 * Stays 0 unless the extras carry an id; 0 is AppWidgetManager.INVALID_APPWIDGET_ID, so a
	 * launch without extras finishes at once.
	 */
	private int mAppWidgetId;
	/**
	 * Registered in onResume and removed in onPause, so it listens only while the screen is in the
	 * foreground.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener mPrefListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {

				public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

				}
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so that every early exit, including the invalid-id finish
		// below, reports cancellation to the launcher.
		setResult(RESULT_CANCELED);
		this.addPreferencesFromResource(R.xml.preference_widget_task);
		Utils.ChangeEventStatusBarColor(WidgetSettingTaskActicity.this, getResources().getColor(R.color.title_bar_sel));

		// Keys must match preference_widget_task.xml; the summary calls below dereference both
		// results.
		preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_day");
		preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_day");
		// 设置当前theme
		preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
		preferences_widget_font.setSummary(preferences_widget_font.getEntry());

		// Both lists report to onPreferenceChange, which tells them apart by reference.
		preferences_widget_theme.setOnPreferenceChangeListener(this);
		preferences_widget_font.setOnPreferenceChangeListener(this);
		getActionBar().setIcon(R.drawable.plannerlogo);
		getActionBar().setTitle(R.string.widget_configure);
		getActionBar().setSubtitle(R.string.main_tasks);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Reading with the invalid id as default keeps a missing extra equal to the invalid
			// case.
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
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
				// 更新widget

				Context context = WidgetSettingTaskActicity.this;
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				// Only the widget being configured is updated.
				int[] appWidgetIds = new int[]{mAppWidgetId};
				ProviderTask.performUpdate(context, appWidgetManager, appWidgetIds, null);
				Intent dataChangeInt = new Intent();
				sendBroadcast(dataChangeInt);
				Intent resultValue = new Intent();
				// The launcher expects the widget id back with RESULT_OK to keep the new widget.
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
		// doValidcheck returns false for any name, so every fragment name is rejected.
		return doValidcheck(fragmentName);
	}

	// 选中某个theme后的操作，保存设置
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == preferences_widget_theme) {
			// setValue stores the choice and the summary shows its label; returning false stops
			// the framework from storing the value a second time.
			preferences_widget_theme.setValue((String) newValue);
			preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());

			return false;
		} else if (preference == preferences_widget_font) {
			preferences_widget_font.setValue((String) newValue);
			preferences_widget_font.setSummary(preferences_widget_font.getEntry());
			return false;
		}
		// Preferences other than theme and font are accepted unchanged.
		return true;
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
	public Resources getResources() {
		Resources resources = super.getResources();
		// Up to Android N the shared configuration is edited in place on each call, so text
		// ignores the system font size.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
			Configuration configuration = resources.getConfiguration();
			configuration.fontScale = 1;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Above Android N a configuration context with font scale 1 replaces the base, and
		// Calligraphy wraps whichever context is used.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
			Configuration overrideConfiguration = newBase.getResources().getConfiguration();
			overrideConfiguration.fontScale = 1;
			Context context = newBase.createConfigurationContext(overrideConfiguration);
			super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
		} else {
			super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
		}


	}

	private boolean doValidcheck(String fragmentName) throws IllegalArgumentException {
		return false;
	}

}

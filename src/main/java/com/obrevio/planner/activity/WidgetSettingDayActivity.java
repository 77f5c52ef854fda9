/*
 * Configures a day widget as a preference screen. It sets RESULT_CANCELED first and finishes when
 * the launching intent has no valid widget id. Theme and font list preferences show their chosen
 * entry as the summary. The calendars item, enabled only after sign-in or an account skip, opens a
 * dialog listing device calendars grouped by account name. The OK menu item redraws the widget
 * through ProviderDay and returns RESULT_OK with the widget id. getResources forces font scale 1
 * and falls back to English when no local language is found.
 */
package com.obrevio.planner.activity;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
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
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.widget.ProviderDay;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public class WidgetSettingDayActivity extends PreferenceActivity implements OnPreferenceChangeListener {
    //初始化的数据
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<String, ArrayList<DOCalendar>>();
    //初始化的数据
    private ArrayList<String> mGroupList = new ArrayList<String>();
    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;

    /**
     * Id of the widget being configured, taken from the "appWidgetId" extra. It falls back to
     * INVALID_APPWIDGET_ID.
     */
    private int mAppWidgetId;
    /**
     * Registered in onResume and removed in onPause. Its callback body is empty.
     */
    private final OnSharedPreferenceChangeListener mPrefListener =
            new OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences sharedPreferences,
                        String key) {
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the cancelled result before anything else means that leaving without pressing OK
        // reports cancellation to the widget host.
        setResult(RESULT_CANCELED);
        addPreferencesFromResource(R.xml.preference_widget_day);
        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_days");
        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_days");
        Preference calendars = findPreference("show_calendars");
        // Each summary starts out as the entry label of the stored value, and onPreferenceChange
        // keeps it current.
        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);

        getActionBar().setTitle(R.string.widget_configure);
        getActionBar().setSubtitle(R.string.day);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.title_bar)));
        StatusBarUtils.setColor(this, getResources().getColor(
                R.color.title_bar), false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAppWidgetId = bundle.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // 如果没有appWidget ID，结束了吧
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        // Each click reloads the calendars with getData before building the dialog, so the list
        // reflects the current device calendars.
        calendars.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getData();
                View view = View.inflate(WidgetSettingDayActivity.this, R.layout.widgetshowcalendar, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WidgetSettingDayActivity.this).setTitle(getResources().getString(R.string.calendars_title)).setView(view);
                AlertDialog calendar_dialog = builder.create();
                calendar_dialog.show();
                //显示日历列表
                ListView Gv = view.findViewById(R.id.CalenInfo_lv);
                WidgetCalendarInfoAdapter mAdapter = new WidgetCalendarInfoAdapter(WidgetSettingDayActivity.this, mData, mGroupList);
                Gv.setAdapter(mAdapter);
                return true;
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        boolean hassingin = sharedPreferences.getBoolean("hassingin", false);
        boolean skip_account = sharedPreferences.getBoolean("skip_account", false);
        // The calendars item stays disabled until the "hassingin" or "skip_account" flag is true.
        if (!hassingin && !skip_account) {
            calendars.setEnabled(false);
        } else {
            calendars.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The single action item uses id 1, which onOptionsItemSelected checks to apply the
        // configuration.
        MenuItem ok = menu.add(Menu.NONE, 1, Menu.NONE, "OK");
        ok.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 1) {
            AppWidgetManager appWidgetMgr = AppWidgetManager
                    .getInstance(WidgetSettingDayActivity.this);
            int mAppWidgetIds[] = new int[]{mAppWidgetId};

            // Redraws only the widget being configured, by passing a one-element id array to the
            // provider.
            ProviderDay.performUpdate(WidgetSettingDayActivity.this, appWidgetMgr,
                    mAppWidgetIds, null);

            Intent MyIntent = new Intent();
            sendBroadcast(MyIntent);
            Intent intent = new Intent();
            // The host reads the widget id from the "appWidgetId" extra of the OK result, and that
            // key matches AppWidgetManager.EXTRA_APPWIDGET_ID.
            intent.putExtra("appWidgetId", mAppWidgetId);
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return doValidCheck();
    }

    private boolean doValidCheck() throws IllegalArgumentException {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(mPrefListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(mPrefListener);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // For theme and font, the value is stored with setValue and the summary refreshed. The
        // method then returns false, so the framework does not store the same value a second time.
        // Any other preference returns true and is saved normally.
        if (preference == preferences_widget_theme) {
            preferences_widget_theme.setValue((String) newValue);
            preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        } else if (preference == preferences_widget_font) {
            preferences_widget_font.setValue((String) newValue);
            preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        } else {
            return true;
        }
        return false;
    }

    private void getData() {
        // 将外层list和map清空掉
        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> allCalendars = calendarHelper.getAllCalendars(this);
        if (null != allCalendars) {
            mData.clear();
            mGroupList.clear();
            ArrayList<DOCalendar> child = null;
            // A new list starts only when an account name has not been seen yet. Otherwise the
            // calendar is added to the list created most recently, so grouping is correct when
            // calendars of one account arrive one after another.
            for (DOCalendar calendar : allCalendars) {
                String account_name = calendar.getAccount_name();
                if (!mData.containsKey(account_name)) {
                    child = new ArrayList<DOCalendar>();
                }
                child.add(calendar);
                mData.put(account_name, child);
            }

            // Because mData is a TreeMap, mGroupList gets the account names in sorted order,
            // matching the key order the adapter also sees.
            Set<Map.Entry<String, ArrayList<DOCalendar>>> origset = mData.entrySet();
            for (Map.Entry<String, ArrayList<DOCalendar>> entry : origset) {
                String key = entry.getKey();
                mGroupList.add(key);
            }

        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // The override runs on every getResources call. A system font scale other than 1 is reset
        // to 1, so the preference texts keep a fixed size.
        if (res.getConfiguration().fontScale != 1) {
            config.fontScale = 1;
        }
        // When Utils.getLocalLanguage returns null, the locale is set to English.
        if (Utils.getLocalLanguage() == null) {
            config.locale = Locale.ENGLISH;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}

/*
 * Configures a week app widget with a theme and font preference screen and a dialog listing device
 * calendars grouped by account. The activity reports RESULT_CANCELED until OK is tapped; then it
 * refreshes the week widgets through ProviderWeek and returns the widget id. onCreate reads the id
 * and wires the preferences. onPreferenceChange saves each choice and updates its summary. A click
 * on the calendars entry runs getData to rebuild mData and mGroupList, the two collections the
 * dialog adapter reads. getResources is overridden, so colour and string lookups pass through its
 * font and locale handling.
 */
package com.obrevio.planner.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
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
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.widget.ProviderWeek;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class WidgetSettingWeekActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {
    /**
     * Remains 0 when extras are missing, which equals AppWidgetManager.INVALID_APPWIDGET_ID and
     * leads to finish().
     */
    private int mAppWidgetId;
    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;
    /**
     * Account name to its calendars. TreeMap orders the keys as ascending strings.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<String, ArrayList<DOCalendar>>();
    /**
     * Copy of mData's keys in the same order, so adapter group positions match the map.
     */
    private ArrayList<String> mGroupList = new ArrayList<String>();
    /**
     * Attached in onResume and detached in onPause; keeping it in a field lets the same instance
     * be removed. It reacts to nothing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPrefListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                }
            };


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exit other than OK leaves this result in place, telling the widget host the
        // configuration was cancelled.
        setResult(RESULT_CANCELED);

        addPreferencesFromResource(R.xml.preference_widget_week);

        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_week");

        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_week");

        Preference show_calendars = findPreference("show_calendars");

        // Summaries start as the labels of the stored entries and are refreshed by
        // onPreferenceChange.
        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());

        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);


        getActionBar().setTitle(R.string.widget_configure);
        getActionBar().setSubtitle(R.string.week);
        ActionBar actionBarView = getActionBar();
        // Goes through the getResources override below, re-applying its configuration on each
        // colour read.
        actionBarView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.title_bar)));

        StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

        }
        // finish() only queues the close; the click listener and enabled state below are still
        // set.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        show_calendars.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Reloads calendars on each click, replacing the previous grouping.
                getData();
                View calendar_setting = View.inflate(WidgetSettingWeekActivity.this, R.layout.widgetshowcalendar, null);
                AlertDialog mCalListDialog = new AlertDialog.Builder(WidgetSettingWeekActivity.this)
                        .setTitle(getResources().getString(R.string.calendars_title))
                        .setView(calendar_setting)
                        .create();
                mCalListDialog.show();
                ListView list = (ListView) calendar_setting.findViewById(R.id.CalenInfo_lv);
                // The adapter is set after show(); the dialog still displays it because it uses
                // this same inflated view.
                list.setAdapter(new WidgetCalendarInfoAdapter(WidgetSettingWeekActivity.this, mData, mGroupList));
                return true;
            }
        });

        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // Disabled only when both "hassingin" and "skip_account" are false or unset; either flag
        // being true enables it.
        if (!preferences.getBoolean("hassingin", false) && !preferences.getBoolean("skip_account", false)) {
            show_calendars.setEnabled(false);
        } else {
            show_calendars.setEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the single "OK" action with id 1, the id onOptionsItemSelected reacts to.
        menu.add(Menu.NONE, 1, 0, "OK").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, but only id 1 ends the configuration.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 1) {
            ProviderWeek.performUpdate(this);

            sendBroadcast(new Intent());

            Intent resultValue = new Intent();
            // RESULT_OK with the widget id replaces the cancelled result set in onCreate, so the
            // host keeps the widget.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // doValidCheck always yields false, so every fragment name is refused.
        return doValidCheck();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(mPrefListener);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();

        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(mPrefListener);

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The handled preferences save newValue through setValue and return false, so the
        // framework does not store it again. Any other preference gets true and is stored by the
        // framework.
        if (preference == preferences_widget_theme) {
            preferences_widget_theme.setValue(((String) newValue));
            preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        } else if (preference == preferences_widget_font) {
            preferences_widget_font.setValue(((String) newValue));
            preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        } else
            return true;

        return false;
    }

    /**
     * Builds the grouping from CalendarHelper.getAllCalendars. For example, calendars with
     * accounts "x", "w", "x" give mData {w: [second], x: [first, third]} and mGroupList [w, x]. A
     * null list leaves the previous data untouched.
     */
    private void getData() {
        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> calendarlist = calendarHelper.getAllCalendars(this);
        if (calendarlist != null) {
            ArrayList<DOCalendar> data = null;
            // Emptied before regrouping so earlier clicks do not leave duplicates.
            mData.clear();
            mGroupList.clear();
            // group calendars by account name
            for (DOCalendar calendarinfo : calendarlist) {
                String accountname = calendarinfo.getAccount_name();
                if (!mData.containsKey(accountname)) {
                    data = new ArrayList<DOCalendar>();
                } else {
                    data = mData.get(accountname);
                }
                data.add(calendarinfo);
                mData.put(accountname, data);
            }
            // Iterating the TreeMap gives sorted keys, keeping mGroupList aligned with mData.
            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
                String key = entry.getKey();
                mGroupList.add(key);
            }
        }
    }

    /**
     * Every resource lookup in this activity comes here. A new Configuration gets font scale 1
     * when the system scale is not 1, and English as its locale when Utils.getLocalLanguage
     * returns null. It is applied through updateConfiguration before the Resources object is
     * returned.
     */
    @Override
    public Resources getResources() {
        Resources tempResources = super.getResources();
        Configuration config = new Configuration();
        if (tempResources.getConfiguration().fontScale != 1) {//非默认值
            config.fontScale = 1;
        }

        Locale localLanguage = Utils.getLocalLanguage();
        if (localLanguage == null) {
            config.locale = Locale.ENGLISH;
        }

        tempResources.updateConfiguration(config, tempResources.getDisplayMetrics());
        return tempResources;

    }

    private boolean doValidCheck() throws IllegalArgumentException {
        return false;
    }
}

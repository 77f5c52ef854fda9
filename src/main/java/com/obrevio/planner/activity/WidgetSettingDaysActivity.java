/*
 * Configuration screen for a day widget, laid out like the task widget screen but with an extra
 * entry that lists the device's calendars. Tapping that entry rebuilds mData and mGrouList from
 * CalendarHelper and shows them in a dialog through WidgetCalendarInfoAdapter. Tapping OK redraws
 * the widget with ProviderDay, broadcasts the "show_event_for" action and returns the widget id as
 * an OK result. The result stays cancelled until then. Theme and font lists keep their summaries
 * current through onPreferenceChange.
 */
package com.obrevio.planner.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.WidgetCalendarInfoAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.widget.ProviderDay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class WidgetSettingDaysActivity extends PreferenceActivity implements OnPreferenceChangeListener{

    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;
    private Preference preference_widget_ok; 
    private Preference preference_showcalendars;
    /**
     * Calendars grouped by account name; the TreeMap keeps the account names sorted. getData
     * refills it on every tap of the calendars entry.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<String, ArrayList<DOCalendar>>();
    /**
     * Account names in the same sorted order as the keys of mData; the adapter receives it
     * alongside mData as its group list.
     */
    private ArrayList<String> mGrouList = new ArrayList<String>(); 
    private int mAppWidgetId;
    /**
     * Attached in onResume and detached in onPause, so it is held only while the screen is in
     * front; its callback has an empty body.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPrefListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences sharedPreferences,
                        String key) {

                }
            };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays cancelled until OK is tapped, so leaving any other way does not keep the widget.
        setResult(RESULT_CANCELED);
        addPreferencesFromResource(R.xml.preference_widget_day);
        Utils.ChangeEventStatusBarColor(this,
                getResources().getColor(R.color.title_bar));
        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_days");
        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_days");
        preference_widget_ok = findPreference("ok_btn");
        preference_showcalendars = findPreference("show_calendars");
        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);
        getActionBar().setIcon(R.drawable.plannerlogo);
        getActionBar().setTitle("Widget Configuration");
        getActionBar().setSubtitle("Day");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras the id stays 0, which is INVALID_APPWIDGET_ID, so the check below closes
        // the screen.
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() only schedules the close; the listeners below are still installed.
            finish();
        }
        
        preference_showcalendars.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // getData has to run before the adapter is built, because the adapter receives
                // mData and mGrouList as they stand. The same two collection objects are reused on
                // every tap.
                getData();
                View view = View.inflate(WidgetSettingDaysActivity.this,R.layout.widgetshowcalendar, null);
                
                Dialog calendarDialog = new AlertDialog.Builder(WidgetSettingDaysActivity.this).setTitle("Calendars").setView(view).create();
                // The dialog is shown before the adapter is attached; the list fills in once
                // setAdapter runs on the inflated view.
                calendarDialog.show();
                ListView mListView = (ListView) view.findViewById(R.id.CalenInfo_lv);
                WidgetCalendarInfoAdapter mAdapter = new WidgetCalendarInfoAdapter(WidgetSettingDaysActivity.this, mData, mGrouList);
                mListView.setAdapter(mAdapter);
                return true;
            }
        });
        
        preference_widget_ok.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Context mContext = WidgetSettingDaysActivity.this;
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
                // Only the widget being configured is redrawn, with null passed as performUpdate's
                // last argument.
                int[] appWidgetIds = {mAppWidgetId};
                ProviderDay.performUpdate(mContext,
                        appWidgetManager, appWidgetIds, null);
                Intent intent = new Intent();
                intent.setAction("show_event_for");
                sendBroadcast(intent);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // The id has to return in the result extras for the host to keep the widget.
                setResult(RESULT_OK, resultValue);
                finish();
                return true;
            }
        });
        
        
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // doValidcheck returns false for every name, so this activity accepts no fragments and
        // shows only its own preferences.
        return doValidcheck(fragmentName);
    }

    private boolean doValidcheck(String fragmentName)
            throws IllegalArgumentException {
        return false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen()
                .getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(mPrefListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen()
                .getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(mPrefListener);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == preferences_widget_theme) {
            // setValue stores the choice and the summary is refreshed. Returning false keeps the
            // framework from storing newValue again. Other preferences return true and are saved
            // normally.
            preferences_widget_theme.setValue((String) newValue);
            preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
            return false;
        } else if (preference == preferences_widget_font) {
            preferences_widget_font.setValue((String) newValue);
            preferences_widget_font.setSummary(preferences_widget_font.getEntry());
            return false;
        }
        return true;
    }
    
    private void getData() {
        CalendarHelper helper = new CalendarHelper();
        ArrayList<DOCalendar> mCalendarsList = helper.getAllCalendars(this);
        // Both collections are cleared first, so a second tap does not add every calendar again.
        mData.clear();
        mGrouList.clear();
        ArrayList<DOCalendar> every = null;
        for(DOCalendar doc: mCalendarsList) {
            String key = doc.getAccount_name();
            // Example: calendars with accounts "b", "a", "b" give mData {a: [second], b: [first,
            // third]}. Calendars under one account keep the order getAllCalendars returned them
            // in.
            if (!mData.containsKey(key)) {
                every = new ArrayList<DOCalendar>();
            } else {
                every = mData.get(key);
            }

            every.add(doc);
            // Needed only for a new key; for an existing key it stores the same list again.
            mData.put(key, every);
        }
        // The TreeMap's entries come out in ascending key order, so in the example above mGrouList
        // ends as [a, b], matching the order of mData.
        Iterator<Map.Entry<String, ArrayList<DOCalendar>>> iter = mData.entrySet().iterator();  
        while (iter.hasNext()) {  
            Map.Entry<String, ArrayList<DOCalendar>> entry = iter.next();  
            String key = entry.getKey(); 
            mGrouList.add(key);
            
        }
    }
    

   
}

/*
 * Configuration screen the widget host opens when a task widget is placed: the user picks a theme
 * and font from two list preferences, then taps the OK entry. That tap redraws the widget through
 * ProviderTask and returns the widget id as an OK result. The result stays cancelled until then,
 * so the host treats any other way out as a cancel. onPreferenceChange keeps each list's summary
 * matched to its chosen entry. The shared-preference listener is attached only between onResume
 * and onPause.
 */
package com.obrevio.planner.activity;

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

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.widget.ProviderTask;

public class WidgetSettingDayActicity extends PreferenceActivity implements OnPreferenceChangeListener{

    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;
    private Preference preference_widget_ok;
    private int mAppWidgetId;
    /**
     * Registered in onResume and unregistered in onPause, so the preferences hold it only while
     * this screen is in front; its callback has an empty body.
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
        // Set before anything else, so backing out or an early finish hands the widget host a
        // cancelled result.
        setResult(RESULT_CANCELED);
        addPreferencesFromResource(R.xml.preference_widget_task);
        Utils.ChangeEventStatusBarColor(this,
                getResources().getColor(R.color.title_bar));
        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_day");
        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_day");
        preference_widget_ok = findPreference("ok_btn");
        // Summaries are seeded here from the stored entries, since onPreferenceChange refreshes
        // them only on later changes.
        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);
        
        getActionBar().setIcon(R.drawable.plannerlogo);
        getActionBar().setTitle("Widget Configuration");
        getActionBar().setSubtitle("Tasks");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras the field keeps its default of 0, which equals
        // AppWidgetManager.INVALID_APPWIDGET_ID, so the check below closes the screen.
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() only schedules the close; the rest of onCreate still runs and installs the
            // OK listener.
            finish();
        }
        
        preference_widget_ok.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Context mContext = WidgetSettingDayActicity.this;
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
                // Only the widget being configured is redrawn. The trailing null is passed through
                // as performUpdate's last argument.
                int[] appWidgetIds = {mAppWidgetId};
                ProviderTask.performUpdate(mContext,
                        appWidgetManager, appWidgetIds, null);
                Intent intent = new Intent();
                // Sends a broadcast with the "show_event_for" action to whatever receivers are
                // registered for it.
                intent.setAction("show_event_for");
                sendBroadcast(intent);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // The id has to come back in the result extras for the host to keep the new
                // widget.
                setResult(RESULT_OK, resultValue);
                finish();
                return true;
            }
        });
        
        
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // doValidcheck returns false for every name, so no fragment can be loaded here; the screen
        // shows only the preferences added in onCreate.
        return doValidcheck(fragmentName);
    }

    private boolean doValidcheck(String fragmentName)
            throws IllegalArgumentException {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == preferences_widget_theme) {
            // setValue stores the choice, and returning false stops the framework from storing
            // newValue a second time. The summary then shows the label matching the new value. Any
            // other preference returns true and is saved the normal way.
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

    

   
}

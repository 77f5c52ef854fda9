/*
 * Configures a task widget through a preference screen with theme, font and a hide-completed
 * switch. The result is reported as successful only when OK is tapped, and then it carries the
 * widget id. onCreate reads the widget id from the launching intent, sets each summary, and routes
 * all three preferences to onPreferenceChange, which saves the new value itself. On OK,
 * ProviderTask.performUpdate redraws just this widget before the activity returns its id.
 * getResources is overridden to adjust font scale and locale for every lookup on the screen.
 */
package com.obrevio.planner.activity;

import android.app.ActionBar;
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
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.MenuItem;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.widget.ProviderTask;

import java.util.Locale;

public class WidgetSettingTaskActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    /**
     * Stays 0 without extras, and 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so a launch
     * without extras finishes at once.
     */
    private int mAppWidgetId;
    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;
    private SwitchPreference preferences_widget_hide_completed;
    /**
     * Paired register and unregister calls in onResume and onPause need this single instance. Its
     * callback is empty.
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

        // Set before anything else, so backing out or any other exit without OK reports
        // cancellation to the widget host.
        setResult(RESULT_CANCELED);

        addPreferencesFromResource(R.xml.preference_widget_task);

        // The keys end in "_day" and must match those declared in preference_widget_task, or
        // findPreference returns null and the casts or setSummary calls fail.
        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_day");

        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_day");


        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());

        // Looked up after the summaries are set, because the switch needs no summary; it only gets
        // the change listener.
        preferences_widget_hide_completed = (SwitchPreference) findPreference("preferences_widget_hide_completed");

        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);
        preferences_widget_hide_completed.setOnPreferenceChangeListener(this);


        getActionBar().setTitle(R.string.widget_configure);
        getActionBar().setSubtitle(R.string.main_tasks);
        ActionBar actionBarView = getActionBar();
        actionBarView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.title_bar)));

        StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            mAppWidgetId = intent.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

        }

        // finish() does not return from onCreate; the remaining lines run before the activity
        // closes.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 1, 0, "OK").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 1) {
            // Only this widget's id is passed, so only that instance is redrawn with the saved
            // settings.
            ProviderTask.performUpdate(this, AppWidgetManager.getInstance(this),
                    new int[]{mAppWidgetId}, null);

            sendBroadcast(new Intent());

            Intent resultValue = new Intent();
            // Replaces the RESULT_CANCELED from onCreate with RESULT_OK plus the widget id, which
            // the host needs to keep the widget.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // doValidCheck returns false, so any fragment name passed in is refused.
        return doValidCheck();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each handled preference saves newValue itself and returns false, so the framework does
        // not store it a second time. Any other preference returns true and is stored normally.
        if (preference == preferences_widget_theme) {
            preferences_widget_theme.setValue(((String) newValue));
            preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        } else if (preference == preferences_widget_font) {
            preferences_widget_font.setValue(((String) newValue));
            preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        } else if (preference == preferences_widget_hide_completed) {
            // newValue is a Boolean for a SwitchPreference. setChecked both saves it and moves the
            // switch.
            boolean completed = Boolean.valueOf((Boolean) newValue);
            preferences_widget_hide_completed.setChecked(completed);
        } else
            return true;

        return false;

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so the listener is attached only while the
        // screen is in the foreground.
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

    /**
     * Called on every resource lookup, including the colour reads in onCreate. It builds a new
     * Configuration on each call, sets the font scale to 1 when the system scale differs, and sets
     * the locale to English when Utils.getLocalLanguage returns null. It applies this through
     * updateConfiguration before returning.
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

/*
 * Settings screen for the task widget, built from preference_widget_task: a theme list, a font
 * list and a switch to hide completed items. All three share one change listener, which stores the
 * new value itself and refreshes the theme and font summaries to their readable labels. Unlike the
 * other widget screens, it has no calendar picker.
 */
package com.obrevio.planner.fragment;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.obrevio.planner.R;

/**
 * Task widget中的设置
 */
public class WidgetSettingTaskFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;
    private SwitchPreference preferences_widget_hide_completed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_widget_task);

        // 获取preferences_widget_theme对象
        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_day");
        // 获取preferences_widget_font对象
        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_day");

        // Summaries show the readable label of each current value.
        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());

        preferences_widget_hide_completed = (SwitchPreference) findPreference("preferences_widget_hide_completed");

        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);
        preferences_widget_hide_completed.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == preferences_widget_theme) {
            // Each branch stores the value itself; the shared return of false then keeps the
            // framework from applying it again.
            preferences_widget_theme.setValue((String) newValue);
            preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        }else if (preference == preferences_widget_font) {
            preferences_widget_font.setValue((String) newValue);
            preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        }else if (preference == preferences_widget_hide_completed) {
            // The switch delivers a Boolean, which is applied with setChecked().
            Boolean isChecked = (Boolean) newValue;
            preferences_widget_hide_completed.setChecked(isChecked);
        }else {
            // Preferences not handled here return true so the framework applies the change
            // normally.
            return true;
        }
        return false;
    }


}

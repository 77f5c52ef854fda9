/*
 * Preference screen for the week widget, loaded from preference_widget_week. The selected theme
 * and font labels appear as summaries and are refreshed whenever the user picks a new value.
 * Tapping "show_calendars", which is enabled only when "hassingin" or "skip_account" is true, runs
 * getData() to rebuild the shared mData and mGroupList from the device calendars, grouped and
 * sorted by account. It then shows them in a dialog through WidgetCalendarInfoAdapter. Clicks
 * always refresh the data before the dialog is built, so the dialog reflects the calendars present
 * at that moment.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.WidgetCalendarInfoAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Week widget中的设置
 */
public class WidgetSettingWeekFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private ListPreference preferences_widget_theme;
    private ListPreference preferences_widget_font;

    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_widget_week);
        // The Activity serves as the context for preferences, the calendar query and the dialog.
        context = getActivity();
        // Same file as the framework's default preferences: the package name followed by
        // "_preferences".
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // 获取preferences_widget_theme对象
        preferences_widget_theme = (ListPreference) findPreference("preferences_widget_theme_week");
        // 获取preferences_widget_font对象
        preferences_widget_font = (ListPreference) findPreference("preferences_widget_font_week");

        Preference preferences_widget_calendar = findPreference("show_calendars");

        // getEntry() turns the stored value into its readable label for the summary.
        preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        preferences_widget_font.setSummary(preferences_widget_font.getEntry());

        preferences_widget_theme.setOnPreferenceChangeListener(this);
        preferences_widget_font.setOnPreferenceChangeListener(this);
        preferences_widget_calendar.setOnPreferenceClickListener(this);
        // The entry is clickable only if either flag is true; both false leaves it disabled.
        preferences_widget_calendar.setEnabled(sharedPreferences.getBoolean("hassingin", false) || sharedPreferences.getBoolean("skip_account", false));
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == preferences_widget_theme) {
            preferences_widget_theme.setValue((String) newValue);
            preferences_widget_theme.setSummary(preferences_widget_theme.getEntry());
        }else if (preference == preferences_widget_font) {
            preferences_widget_font.setValue((String) newValue);
            preferences_widget_font.setSummary(preferences_widget_font.getEntry());
        }else {
            return true;
        }
        return false;
    }


    /**
     * Account name mapped to that account's calendars, in ascending key order; mGroupList copies
     * those keys as group headers.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<String>();

    // groups the calendars by account name
    private void getData() {
        // A null result from the helper leaves the data from the previous click in place.
        ArrayList<DOCalendar> allCalendars = new CalendarHelper().getAllCalendars(context);
        if (allCalendars != null) {
            // Clearing both collections before refilling prevents duplicates when the entry is
            // tapped more than once.
            mData.clear();
            mGroupList.clear();

            ArrayList<DOCalendar> childList = null;
            for (DOCalendar calendar : allCalendars) {
                String groupKey = calendar.getAccount_name();
                // A new list is made only the first time an account appears, so two calendars on
                // "x" and one on "w" give {w=[..], x=[.., ..]}.
                if (!mData.containsKey(groupKey)) {
                    childList = new ArrayList<>();
                }else {
                    childList = mData.get(groupKey);
                }
                childList.add(calendar);
                mData.put(groupKey, childList);
            }

            // Iteration follows the TreeMap order, so mGroupList for that example is ["w", "x"].
            Iterator<Map.Entry<String, ArrayList<DOCalendar>>> it = mData.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String,ArrayList<DOCalendar>> entry = it.next();
                String key = entry.getKey();
                mGroupList.add(key);
            }

        }



    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        getData();
        View inflate = View.inflate(context, R.layout.widget_show_calendar, null);
        // The dialog is shown before its ListView receives the adapter.
        AlertDialog creatdialog = new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.calendars_title)).setView(inflate).create();
        creatdialog.show();

        ListView calenInfo_lv = (ListView) inflate.findViewById(R.id.CalenInfo_lv);

        // The adapter is given the fragment's own mData and mGroupList fields.
        WidgetCalendarInfoAdapter calendarInfoAdapter = new WidgetCalendarInfoAdapter(context, mData, mGroupList);
        calenInfo_lv.setAdapter(calendarInfoAdapter);

        // True marks the click as handled.
        return true;
    }



}

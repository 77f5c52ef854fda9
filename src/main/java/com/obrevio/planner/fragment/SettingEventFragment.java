/*
 * Fills the event defaults screen: default calendar, default duration, and the hours a day starts
 * and ends. initData takes saved values from the first settings row in PlannerDb. With no row, it
 * uses a full 0 to 24 day and picks a calendar from the device, then loads the visible calendars
 * into the list. A listener on the default shared preferences, registered in initView and removed
 * in onDestroy, writes each changed choice back to the database and refreshes the summaries. The
 * start and end lists limit each other: start hours run from 0 to hourEnd - 1 and end hours from
 * hourStart + 1 to 24, both labelled through set24hours.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventNotificationSetting;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;

import java.util.ArrayList;

public class SettingEventFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {


    private Activity context;
    private SharedPreferences prefs;
    private ListPreference calendar_lp;
    private ListPreference duration_lp;

    private ListPreference startAt;
    private ListPreference endAt;

    private PlannerDb db;

    private String[] eventDuration;
    /**
     * Entry values for the duration list; a chosen value is parsed back into an index into
     * eventDuration.
     */
    private final String[] durationIds = {"0", "1", "2", "3", "4", "5", "6", "7"};

    private String[] dayEnd;//结束跨度
    private String[] dayStart;//开始跨度
    private String[] dayStartIds;
    private String[] dayEndIds;
    /**
     * These defaults cover the whole day; initData and the listener overwrite them.
     */
    private int hourStart = 0;
    private int hourEnd = 24;

    private SharedPreferences sp;
    /**
     * Indexes into the start and end label arrays. Because start ids begin at 0, cur_day_start
     * equals the hour. cur_day_end is the end hour minus hourStart minus 1.
     */
    int cur_day_start=0,cur_day_end=0;

    /**
     * Visible calendars from getShowCalendars, which the change listener searches by id.
     */
    private ArrayList<DOCalendar> mCalendarsList;
    private DOCalendar mTempCalendar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting_event);
        context =getActivity();

        sp = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);


        initView();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // prefs is assigned in initView, so onCreate must have run before this.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void initView() {

        // Registered in onCreate and only removed in onDestroy, so changes made while the fragment
        // is paused are still handled.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        calendar_lp = (ListPreference) findPreference("default_calendar");
        duration_lp = (ListPreference) findPreference("default_duration");
        startAt = (ListPreference) findPreference("day_start_at");
        endAt = (ListPreference) findPreference("day_end_at");
        Preference event_notification_tv = findPreference("event_notification");
        event_notification_tv.setOnPreferenceClickListener(this);
    }


    private void initData() {

        db = PlannerDb.getInstance(context);
        ArrayList<Settingsdao> list;
        String defSet;
        int eDuration = 4;
        // Only the first row is used when several exist.
        list = db.getAllSetting();

        if (list != null && list.size() > 0) {

            Settingsdao settingsdao = list.get(0);

            defSet = settingsdao.geteDefaultCalendarID();
            eDuration = settingsdao.geteDuration();
            hourStart = settingsdao.geteHourStart();
            hourEnd = settingsdao.geteHourEnd();
        } else {

            // With no saved row, the day spans 0 to 24. The calendar defaults to "-1" when the
            // device has none, else to the first shown Google calendar, else to the first calendar
            // of all.
            hourStart = 0;
            hourEnd = 24;

            CalendarHelper calendarHelper = new CalendarHelper();
            // This local list shadows the field; the field is filled later from getShowCalendars.
            ArrayList<DOCalendar> mCalendarsList = calendarHelper.getAllCalendars(context, 500);


            CalendarHelper calendarHelper1 = new CalendarHelper();
            ArrayList<DOCalendar> googleShowCalendarsList = calendarHelper1.getAllShowGoogleCalendars(context);

            if (mCalendarsList == null || mCalendarsList.isEmpty()) {
                defSet = "-1";
            } else {
                if (googleShowCalendarsList != null && !googleShowCalendarsList.isEmpty()) {
                    defSet = "" + googleShowCalendarsList.get(0).get_id();
                } else {
                    defSet = "" + mCalendarsList.get(0).get_id();
                }
            }

        }

        if (sp == null) {
            sp = context.getSharedPreferences(
                    context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        CalendarHelper calendarHelper = new CalendarHelper();

        mCalendarsList = calendarHelper.getShowCalendars(context,500);


        // defSet must be numeric, or parseInt throws NumberFormatException.
        int selCalId = Integer.parseInt(defSet);
        int selDurId = eDuration;

        cur_day_start = hourStart;
        // For example, hourStart 8 and hourEnd 20 give cur_day_start 8 and cur_day_end 11, and
        // dayEnd[11] is hour 8 + 11 + 1 = 20.
        cur_day_end = hourEnd - hourStart - 1;

        // Entries are display names and entry values are calendar ids, matched by position.
        String[] ids_ = new String[mCalendarsList.size()];
        String[] values_ = new String[mCalendarsList.size()];
        for (int i = 0; i < mCalendarsList.size(); i++) {
            ids_[i] = mCalendarsList.get(i).getCalendar_displayName();
            values_[i] = mCalendarsList.get(i).get_id() + "";
        }

        mTempCalendar = null;

        for (DOCalendar i : mCalendarsList) {
            if (i.get_id() == selCalId) {
                mTempCalendar = i;
                break;
            }
        }


        // A saved calendar that is no longer visible falls back to the first visible one, which is
        // then set as the list value.
        if (mCalendarsList.size() > 0 && mTempCalendar == null) {
            mTempCalendar = mCalendarsList.get(0);
        }

        // With no visible calendars, the list is disabled and keeps whatever entries it had.
        if (mTempCalendar == null) {
            calendar_lp.setEnabled(false);
            calendar_lp.setSummary(getString(R.string.no_calendars_found_label));
        } else {
            calendar_lp.setEnabled(true);
            calendar_lp.setEntries(ids_);
            calendar_lp.setEntryValues(values_);
            calendar_lp.setSummary(mTempCalendar.getCalendar_displayName());
            calendar_lp.setValue(mTempCalendar.get_id() + "");

        }

        // Sized so no start hour can reach hourEnd and no end hour can be at or before hourStart.
        // With hourStart 8 and hourEnd 20, start offers 00:00 to 19:00 and end offers 09:00 to
        // 24:00.
        dayStart = new String[hourEnd];
        dayStartIds = new String[hourEnd];
        dayEnd = new String[24 - hourStart];
        dayEndIds = new String[24 - hourStart];
        for (int i = 0; i < hourEnd; i++) {
            String s;
            // Zero padding keeps the "HH:mm" layout that set24hours reads by fixed substring
            // positions.
            if (i >= 10) {
                s = i + "";
            } else {
                s = "0" + i;
            }
            dayStart[i] = set24hours(s + ":00");
            dayStartIds[i] = i + "";
        }
        for (int i = 0; i < 24 - hourStart; i++) {
            String s;
            if (hourStart + i + 1 >= 10) {
                s = hourStart + i + 1 + "";
            } else {
                s = "0" + (hourStart + i + 1);
            }
            dayEnd[i] = set24hours(s + ":00");
            dayEndIds[i] = (hourStart + i + 1) + "";
        }


        eventDuration = context.getResources().getStringArray(R.array.event_duration);
        // A saved duration that is out of range falls back to the last entry.
        if(selDurId >= eventDuration.length){
            selDurId = eventDuration.length-1;
        }

        duration_lp.setEntries(eventDuration);
        duration_lp.setEntryValues(durationIds);
        duration_lp.setSummary(this.eventDuration[selDurId]);
        duration_lp.setValue(durationIds[selDurId] + "");

        startAt.setEntries(dayStart);
        startAt.setEntryValues(dayStartIds);
        // Requires hourStart < hourEnd. Otherwise cur_day_start falls outside dayStart or
        // cur_day_end is negative, and the index throws.
        startAt.setSummary(dayStart[cur_day_start]);
        startAt.setValue(dayStartIds[cur_day_start] + "");

        endAt.setEntries(dayEnd);
        endAt.setEntryValues(dayEndIds);
        endAt.setSummary(dayEnd[cur_day_end]);
        endAt.setValue(dayEndIds[cur_day_end] + "");

    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("event_notification")){
            Intent intent = new Intent();
            intent.setClass(context, EventNotificationSetting.class);
            startActivity(intent);
        }

        return false;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fetched here too in case a change arrives before initData assigns db.
        if (db == null) {
            db = PlannerDb.getInstance(context);
        }

        if (key.equals("default_calendar")) {
            if (mCalendarsList != null) {
                for (DOCalendar i : mCalendarsList) {
                    // The stored value is an entry value from values_, a calendar id, parsed once
                    // per comparison.
                    if (i.get_id() == Integer.parseInt(prefs.getString("default_calendar", ""))) {
                        mTempCalendar = i;
                        break;
                    }
                }
            }
            // With no match, mTempCalendar keeps its earlier value, while the database write still
            // uses the new preference string.
            if (mTempCalendar != null) {
                calendar_lp.setSummary(mTempCalendar.getCalendar_displayName());
                Settingsdao settingsdao = new Settingsdao();
                settingsdao.seteDefaultCalendarID(prefs.getString("default_calendar", ""));
                db.updateSettingDefCal(settingsdao, "1");
            }
        }

        if (key.equals("default_duration")) {
            // The stored value is one of durationIds, so it parses straight to an index into
            // eventDuration.
            duration_lp.setSummary(this.eventDuration[Integer.parseInt(prefs.getString("default_duration", ""))]);
            Settingsdao settingsdao = new Settingsdao();
            settingsdao.seteDuration(Integer.parseInt(prefs.getString("default_duration", "")));
            db.updateSettingDefDuration(settingsdao, "1");
        }
        if (key.equals("day_start_at")) {
            try {
                // The MyApplication flags are raised before parsing, so they stay set even when
                // the rest of this block fails.
                MyApplication.weekNeedUpdate = true;
                MyApplication.needUpdate = true;

                hourStart = Integer.parseInt(prefs.getString("day_start_at", ""));

                // hourEnd is unchanged, so only the end list really changes: it now starts one
                // hour after the new start.
                dayStart = new String[hourEnd];
                dayStartIds = new String[hourEnd];
                dayEnd = new String[24 - hourStart];
                dayEndIds = new String[24 - hourStart];
                for (int i = 0; i < hourEnd; i++) {
                    String s;
                    if (i >= 10) {
                        s = i + "";
                    } else {
                        s = "0" + i;
                    }
                    dayStart[i] = set24hours(s + ":00");
                    dayStartIds[i] = i + "";
                }
                for (int i = 0; i < 24 - hourStart; i++) {
                    String s;
                    if (hourStart + i + 1 >= 10) {
                        s = hourStart + i + 1 + "";
                    } else {
                        s = "0" + (hourStart + i + 1);
                    }
                    dayEnd[i] = set24hours(s + ":00");
                    dayEndIds[i] = (hourStart + i + 1) + "";
                }

                startAt.setEntries(dayStart);
                startAt.setEntryValues(dayStartIds);
                endAt.setEntries(dayEnd);
                endAt.setEntryValues(dayEndIds);

                // Only the start summary is refreshed; the end list keeps its previous value and
                // summary.
                startAt.setSummary(dayStart[Integer.parseInt(prefs.getString("day_start_at", ""))]);


                Settingsdao settingsdao = new Settingsdao();
                settingsdao.seteHourStart(Integer.parseInt(prefs.getString("day_start_at", "")));
                db.updateSettingStartHour(settingsdao, "1");
            } catch (Exception e) {
                // Any exception, such as a non-numeric value, is printed, and the remaining steps,
                // including the database update, are skipped.
                e.printStackTrace();
            }

        }
        // Unlike the start branch, this one has no try, so a parse failure propagates to the
        // caller.
        if (key.equals("day_end_at")) {

            MyApplication.weekNeedUpdate = true;
            MyApplication.needUpdate = true;


            hourEnd = Integer.parseInt(prefs.getString("day_end_at", ""));


            // The new end hour caps the start list, so start choices stop one hour before it.
            dayStart = new String[hourEnd];
            dayStartIds = new String[hourEnd];
            dayEnd = new String[24 - hourStart];
            dayEndIds = new String[24 - hourStart];

            for (int i = 0; i < hourEnd; i++) {
                String s;
                if (i >= 10) {
                    s = i + "";
                } else {
                    s = "0" + i;
                }
                dayStart[i] = set24hours(s + ":00");
                dayStartIds[i] = i + "";
            }
            for (int i = 0; i < 24 - hourStart; i++) {
                String s;
                if (hourStart + i + 1 >= 10) {
                    s = hourStart + i + 1 + "";
                } else {
                    s = "0" + (hourStart + i + 1);
                }
                dayEnd[i] = set24hours(s + ":00");
                dayEndIds[i] = (hourStart + i + 1) + "";
            }

            startAt.setEntries(dayStart);
            startAt.setEntryValues(dayStartIds);
            endAt.setEntries(dayEnd);
            endAt.setEntryValues(dayEndIds);
            // End values run 1 to 24, so a single character means hours 1 to 9; "9" is padded to
            // "09:00" before formatting.
            if (prefs.getString("day_end_at", "").length() == 1) {
                endAt.setSummary(set24hours("0" + prefs.getString("day_end_at", "") + ":00"));
            } else {
                endAt.setSummary(set24hours(prefs.getString("day_end_at", "") + ":00"));
            }

            Settingsdao settingsdao = new Settingsdao();
            settingsdao.seteHourEnd(Integer.parseInt(prefs.getString("day_end_at", "")));
            db.updateSettingEndHour(settingsdao, "1");
        }


    }
    /**
     * Converts "HH:mm" to 12-hour text unless MyApplication.systemhour is 2, in which case the
     * input is returned as is. "13:00" gives "1:00 PM", "12:00" gives "12:00 PM" and "00:00" gives
     * "12:00 AM". "24:00" falls outside 12 to 23, so it also gives "12:00 AM".
     */
    private String set24hours(String s) {
        if (MyApplication.systemhour != 2) {
            String time;

            int shour = Integer.parseInt(s.substring(0, 2));
            int sminute = Integer.parseInt(s.substring(3, 5));
            int eminute = sminute;
            if (shour >= 12 && shour < 24) {
                int ss = shour - 12;
                // noon is shown as 12 PM
                if (ss == 0) {
                    ss = 12;
                }
                // Minutes below 10 get a leading zero, so 5 minutes prints as ":05".
                if (eminute < 10) {
                    time = ss + ":0" + eminute + " PM";
                } else {
                    time = ss + ":" + eminute + " PM";
                }
            } else {
                if (shour == 0 || shour == 24) {
                    shour = 12;
                }
                if (eminute < 10) {
                    time = shour + ":0" + eminute + " AM";
                } else {
                    time = shour + ":" + eminute + " AM";
                }
            }
            return time;
        } else {
            return s;
        }
    }
}

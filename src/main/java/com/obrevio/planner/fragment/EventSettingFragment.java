/*
 * Edits event defaults: the default calendar, the default event duration and, on tablets, the
 * hours at which the day starts and ends. onCreate loads the first stored settings row or derives
 * fallbacks. initView binds the list preferences and registers for shared-preference changes, and
 * initData then fills their entries and current values from those fields. Each later selection
 * arrives in onSharedPreferenceChanged, which updates the summary and writes the value through
 * PlannerDb. For the hour settings it also rebuilds both hour lists and raises the MyApplication
 * update flags. The listener is unregistered in onDestroy.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.CalendarContract;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

import java.util.ArrayList;

public class EventSettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference calendar_lp;
    private ListPreference duration_lp;
    private ListPreference startat, endat;

    private SharedPreferences prefs;
    /**
     * Calendar display names and their ids as strings, kept index-aligned so entry i and value i
     * describe the same calendar.
     */
    private String[] mStringList;
    private String[] midStringList;
    private String[] eventDuration;
    private ArrayList<DOCalendar> mCalendarsList;
    private Activity context;
    private DOCalendar mTempCalendar;

    private int defcal;

    /**
     * Start choices run from hour 0 to hourend-1 and end choices from hourstart+1 to 24, so a
     * start can only be picked before the current end and an end only after the current start.
     */
    private String[] daystart;
    private String[] daystartid;
    private String[] dayend;
    private String[] dayendid;

    /**
     * Entry values for the duration list; position n must match the n-th item of the
     * event_duration array, since a stored duration indexes both.
     */
    private String[] durationid = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Positions within daystart and dayend; for dayend this is not the hour itself.
     */
    int cur_daystart = 0;
    int cur_dayend = 0;
    private int cur_duration;

    private int hourstart, hourend;

    private Settingsdao doSetting;
    private PlannerDb db;
    private PreferenceScreen all_sc;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.eventsetting);
        context = getActivity();
        db = PlannerDb.getInstance(context);
        ArrayList<Settingsdao> arraySetting = db.getAllSetting();
        // Only the first stored settings row is used. Without one, the default calendar is the
        // first from getAllShowGoogleCalendars, else the first contributor-level calendar, else
        // -1.
        if (arraySetting != null && arraySetting.size() > 0) {
            doSetting = arraySetting.get(0);
            // The stored calendar id is kept as a string and must parse as an integer here.
            defcal = Integer.parseInt(doSetting.geteDefaultCalendarID());
            cur_duration = doSetting.geteDuration();
            hourstart = doSetting.geteHourStart();
            hourend = doSetting.geteHourEnd();
        } else {

            CalendarHelper calenHelper = new CalendarHelper();
            ArrayList<DOCalendar> listcalen = calenHelper.getAllCalendars(context, CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR);
            ArrayList<DOCalendar> arraynowshow = calenHelper.getAllShowGoogleCalendars(context);
            if (listcalen == null || listcalen.isEmpty()) {
                defcal = -1;
            } else {
                if (arraynowshow == null || arraynowshow.isEmpty()) {
                    defcal = listcalen.get(0).get_id();
                } else {
                    defcal = arraynowshow.get(0).get_id();
                }
            }

            // Fallbacks: duration index 5 within event_duration, and a day spanning hour 0 to hour
            // 24.
            cur_duration = 5;
            hourstart = 0;
            hourend = 24;
        }
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // prefs is assigned only in initView, so this covers a fragment destroyed before that ran.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    private void initView() {
        all_sc = (PreferenceScreen) findPreference("all_sc");
        calendar_lp = (ListPreference) findPreference("default_calendar");
        duration_lp = (ListPreference) findPreference("default_duration");
        startat = (ListPreference) findPreference("day_start_at");
        endat = (ListPreference) findPreference("day_end_at");
        // List preferences persist their selections under their keys in these default preferences,
        // which is how changes reach onSharedPreferenceChanged.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        //只在平板中显示
        if (!tabletOrPhoneUtils.isTablet(context)) {
            all_sc.removePreference(endat);
            all_sc.removePreference(startat);
        }
    }
    private void initData(){
        CalendarHelper helper = new CalendarHelper();
        // Uses the full calendar list rather than the contributor-level one from onCreate, so
        // defcal may be absent from it.
        mCalendarsList =helper.getAllCalendars(context);
        cur_daystart = hourstart;
        // dayend starts at hourstart+1, so the end hour sits at index hourend-hourstart-1; with
        // start 8 and end 20 the index is 11, whose entry is hour 20.
        cur_dayend = hourend - hourstart - 1;
        mStringList = new String[mCalendarsList.size()];
        midStringList = new String[mCalendarsList.size()];

        for (int i = 0; i < mCalendarsList.size(); i++) {
            String dis = mCalendarsList.get(i).getCalendar_displayName();
            mStringList[i] = dis;
            String id = "" + mCalendarsList.get(i).get_id();
            midStringList[i] = id;
        }
        // Picks the calendar whose id matches the default; if none matches the first listed one
        // stands in, so mTempCalendar stays null only for an empty list.
        for (DOCalendar calendar : mCalendarsList) {
            if (calendar.get_id() == defcal) {
                mTempCalendar = calendar;
                break;
            }
        }
        if (mCalendarsList.size() > 0 && mTempCalendar == null) {
            mTempCalendar = mCalendarsList.get(0);
        }
        // With no calendars the preference is disabled and shows a notice instead of empty
        // entries.
        if (mTempCalendar == null) {
            calendar_lp.setEnabled(false);
            calendar_lp.setSummary(getString(R.string.no_calendars_found_label));
        } else {
            calendar_lp.setEnabled(true);
            calendar_lp.setEntries(mStringList);
            calendar_lp.setEntryValues(midStringList);
            calendar_lp.setSummary(mTempCalendar.getCalendar_displayName());
            calendar_lp.setValue("" + mTempCalendar.get_id());
        }

        daystart = new String[hourend];
        daystartid = new String[hourend];

        dayend = new String[24 - hourstart];
        dayendid = new String[24 - hourstart];

        // Hours are zero-padded to two digits so set24hours can read them as HH:MM; hour 7 becomes
        // "07:00".
        for (int i = 0; i < hourend; i++) {
            String s;
            if (i >= 10) {
                s = i + "";
            } else {
                s = "0" + i;
            }
            daystart[i] = set24hours(s + ":00");
            daystartid[i] = i + "";
        }

        // Entry i is hour hourstart+i+1, ending at 24; with hourstart 22 the list holds 23 and 24.
        for (int i = 0; i < 24 - hourstart; i++) {
            String s;
            if ((hourstart + i + 1) >= 10) {
                s = (hourstart + i + 1) + "";
            } else {
                s = "0" + (hourstart + i + 1);
            }
            dayend[i] = set24hours(s + ":00");
            dayendid[i] = (hourstart + i + 1) + "";
        }

        eventDuration = getResources().getStringArray(R.array.event_duration);
        duration_lp.setEntries(eventDuration);
        duration_lp.setEntryValues(durationid);
        // cur_duration is used directly as an index, so it must lie in 0..8, the range of
        // durationid.
        duration_lp.setSummary(eventDuration[cur_duration]);
        duration_lp.setValue(durationid[cur_duration]);

        startat.setEntries(daystart);
        startat.setEntryValues(daystartid);
        startat.setSummary(daystart[cur_daystart]);
        startat.setValue(daystartid[cur_daystart]);

        endat.setEntries(dayend);
        endat.setEntryValues(dayendid);
        endat.setSummary(dayend[cur_dayend]);
        endat.setValue(dayendid[cur_dayend]);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The selected value is a calendar id string; the loop finds the matching calendar for its
        // display name, and with no match mTempCalendar keeps the previous one.
        if (key.equals("default_calendar")) {
            for (DOCalendar calendar : mCalendarsList) {
                if (calendar.get_id() == Integer.parseInt(prefs.getString("default_calendar", ""))) {
                    mTempCalendar = calendar;
                    break;
                }
            }
            calendar_lp.setSummary(mTempCalendar.getCalendar_displayName());
            Settingsdao defcaldao = new Settingsdao();
            defcaldao.seteDefaultCalendarID(prefs.getString("default_calendar", ""));
            db.updateSettingDefCal(defcaldao, "1");
        } else if (key.equals("default_duration")) {
            // The stored duration is an index into eventDuration, in step with durationid.
            duration_lp.setSummary(eventDuration[Integer.parseInt(prefs.getString("default_duration", ""))]);
            Settingsdao defdurationdao = new Settingsdao();
            defdurationdao.seteDuration(Integer.parseInt(prefs.getString("default_duration", "")));
            db.updateSettingDefDuration(defdurationdao, "1");
        }
        // A new start hour changes which end hours are valid, so both lists are rebuilt and the
        // MyApplication update flags are raised.
        if (key.equals("day_start_at")) {
            MyApplication.weekNeedUpdate = true;
            MyApplication.needUpdate = true;
            hourstart = Integer.parseInt(prefs.getString("day_start_at", ""));
            daystart = new String[hourend];
            daystartid = new String[hourend];
            // The end list now begins one hour after the new start; a new start of 9 gives 10
            // through 24.
            dayend = new String[24 - hourstart];
            dayendid = new String[24 - hourstart];
            for (int i = 0; i < hourend; i++) {
                String s;
                if (i >= 10) {
                    s = i + "";
                } else {
                    s = "0" + i;
                }
                daystart[i] = set24hours(s + ":00");
                daystartid[i] = i + "";
            }

            for (int i = 0; i < 24 - hourstart; i++) {
                String s;
                if ((hourstart + i + 1) >= 10) {
                    s = (hourstart + i + 1) + "";
                } else {
                    s = "0" + (hourstart + i + 1);
                }
                dayend[i] = set24hours(s + ":00");
                dayendid[i] = (hourstart + i + 1) + "";
            }

            startat.setEntries(daystart);
            startat.setEntryValues(daystartid);

            endat.setEntries(dayend);
            endat.setEntryValues(dayendid);

            // Start ids equal their positions in daystart, so the stored hour indexes its label
            // directly.
            startat.setSummary(daystart[Integer.parseInt(prefs.getString("day_start_at", ""))]);
            Settingsdao starthourdao = new Settingsdao();
            starthourdao.seteHourStart(Integer.parseInt(prefs.getString("day_start_at", "")));
            db.updateSettingStartHour(starthourdao, "1");
        }
        if (key.equals("day_end_at")) {
            MyApplication.weekNeedUpdate = true;
            MyApplication.needUpdate = true;
            // A new end hour resizes the start list to hours 0 through hourend-1.
            hourend = Integer.parseInt(prefs.getString("day_end_at", ""));
            daystart = new String[hourend];
            daystartid = new String[hourend];
            dayend = new String[24 - hourstart];
            dayendid = new String[24 - hourstart];
            for (int i = 0; i < hourend; i++) {
                String s;
                if (i >= 10) {
                    s = i + "";
                } else {
                    s = "0" + i;
                }
                daystart[i] = set24hours(s + ":00");
                daystartid[i] = i + "";
            }

            for (int i = 0; i < 24 - hourstart; i++) {
                String s;
                if ((hourstart + i + 1) >= 10) {
                    s = (hourstart + i + 1) + "";
                } else {
                    s = "0" + (hourstart + i + 1);
                }
                dayend[i] = set24hours(s + ":00");
                dayendid[i] = (hourstart + i + 1) + "";
            }

            startat.setEntries(daystart);
            startat.setEntryValues(daystartid);

            endat.setEntries(dayend);
            endat.setEntryValues(dayendid);

            // End ids are offset from their positions, so the summary is built from the hour
            // itself, padded to two digits first: "9" becomes "09:00".
            if (prefs.getString("day_end_at", "").length() == 1) {
                endat.setSummary(set24hours("0" + prefs.getString("day_end_at", "") + ":00"));
            } else {
                endat.setSummary(set24hours(prefs.getString("day_end_at", "") + ":00"));
            }
            Settingsdao endhourdao = new Settingsdao();
            endhourdao.seteHourEnd(Integer.parseInt(prefs.getString("day_end_at", "")));
            db.updateSettingEndHour(endhourdao, "1");
        }
    }
    /**
     * Expects "HH:MM" with a two-digit hour and minute at fixed positions. When
     * MyApplication.systemhour is 2 the text is returned unchanged. Otherwise it becomes a 12-hour
     * label: "13:00" gives "1:00 PM", "12:00" gives "12:00 PM", and both "00:00" and "24:00" give
     * "12:00 AM". Minutes under 10 are padded again, so "08:05" gives "8:05 AM".
     */
    public static String set24hours(String time) {
        if (MyApplication.systemhour != 2) {
            int hourhourOfDay, minuteminute;
            String hoursDesc;
            hourhourOfDay = Integer.parseInt(time.substring(0, 2));
            minuteminute = Integer.parseInt(time.substring(3, 5));
            if (hourhourOfDay > 12 && hourhourOfDay < 24) {
                if (minuteminute < 10) {
                    time = (hourhourOfDay - 12) + ":0" + minuteminute + " PM";
                } else {
                    time = (hourhourOfDay - 12) + ":" + minuteminute + " PM";
                }
            } else {
                if (hourhourOfDay == 12) {
                    hoursDesc = " PM";
                } else {
                    hoursDesc = " AM";
                }
                if (hourhourOfDay == 0 || hourhourOfDay == 24) {
                    hourhourOfDay = 12;
                }
                if (minuteminute < 10) {
                    time = hourhourOfDay + ":0" + minuteminute + hoursDesc;
                } else {
                    time = hourhourOfDay + ":" + minuteminute + hoursDesc;
                }
            }
        }
        return time;
    }

}

/*
 * EventNotificationSetting shows the event reminder screen under its own toolbar and hosts a
 * PreferenceFragment built from event_notification_setting. The fragment reads the on/off state
 * from the first settings row and writes it back when the checkbox is tapped. It adds or removes
 * the tone and vibrate entries to match that state. It listens to the default preferences so that
 * a new tone refreshes its summary and sets a change flag. The listener is registered in onCreate
 * and must be unregistered in onDestroy.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;

import java.util.ArrayList;

/**
 * Event reminder settings, opened from the event settings. Reminders on or off live in the settings
 * row (nEventOn); tone and vibrate live in the default preferences under "event_tone" and
 * "event_vibrate", which EventAlarmReceiver reads. Tone and vibrate show only while reminders are on.
 */
public class EventNotificationSetting extends BaseAppCompatActivity {

    /**
     * Calls super first so the base class applies the theme, text size and font before the layout
     * is inflated; the toolbar from the setting layout then becomes the action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.notification);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(R.id.setting_fl, new EventNotificationFragment()).commitAllowingStateLoss();
    }

    /**
     * The Up arrow closes the screen; true is returned for every item, so none falls through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Keeps tone and vibrate in fields so they can be removed from the screen and added back later
     * without reloading the XML.
     */
    public static class EventNotificationFragment extends PreferenceFragment implements
            Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
        private CheckBoxPreference eventNotification;
        private Preference tone;
        private Preference vibrate;
        private SharedPreferences prefs;
        private PlannerDb db;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.event_notification_setting);
            Activity context = getActivity();
            db = PlannerDb.getInstance(context);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The cast needs the event_notification entry in the XML to be a CheckBoxPreference.
            eventNotification = (CheckBoxPreference) findPreference("event_notification");
            tone = findPreference("event_tone");
            vibrate = findPreference("event_vibrate");
            eventNotification.setOnPreferenceClickListener(this);
            // Without a settings row reminders count as on, as in the event editor.
            int eventOn = 1;
            ArrayList<Settingsdao> settings = db.getAllSetting();
            // Only the first row is read; a null or empty list leaves the default of 1.
            if (settings != null && settings.size() > 0) {
                eventOn = settings.get(0).getnEventOn();
            }
            // Any stored value other than 1 counts as off, so 0 unchecks the box and hides tone
            // and vibrate.
            eventNotification.setChecked(eventOn == 1);
            showToneAndVibrate(eventOn == 1);
            setToneSummary();
            // Registered after the summary is set, so the initial fill does not trigger the
            // listener.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            // Unregisters before the fragment goes away, so the preferences no longer call into a
            // destroyed fragment.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if ("event_notification".equals(preference.getKey())) {
                // The checkbox has already toggled when this listener runs, so isChecked is the
                // new state; for example, unticking gives 0, hides tone and vibrate, and stores 0.
                boolean on = eventNotification.isChecked();
                showToneAndVibrate(on);
                Settingsdao update = new Settingsdao();
                update.setnEventOn(on ? 1 : 0);
                db.updateSettingIsEventAlert(update, "1");
            }
            // Returning false leaves the click unhandled, so the usual preference handling still
            // runs.
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("event_tone".equals(key)) {
                setToneSummary();
                // Tells EventAlarmReceiver to rebuild its channel with the new sound.
                sharedPreferences.edit().putBoolean("event_tone_change", true).apply();
            }
        }

        private void showToneAndVibrate(boolean show) {
            if (show) {
                getPreferenceScreen().addPreference(tone);
                getPreferenceScreen().addPreference(vibrate);
            } else {
                getPreferenceScreen().removePreference(tone);
                getPreferenceScreen().removePreference(vibrate);
            }
        }

        private void setToneSummary() {
            // A missing key and an empty string are treated the same and both show "none".
            String uri = prefs.getString("event_tone", "");
            if (TextUtils.isEmpty(uri)) {
                tone.setSummary("none");
                return;
            }
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(uri));
            // If no ringtone can be built for the stored URI, the summary is left as it was.
            if (ringtone != null) {
                tone.setSummary(ringtone.getTitle(getActivity()));
            }
        }
    }
}

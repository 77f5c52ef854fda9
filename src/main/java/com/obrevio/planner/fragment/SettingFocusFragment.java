/*
 * Shows the focus settings screen from the setting_focus XML and keeps a second boolean key in
 * step with its timing checkbox. onCreate registers this fragment as a listener on the default
 * preferences, sets the checkbox from "focus_timing_notification", and wires the two navigation
 * entries to onPreferenceClick. onSharedPreferenceChanged copies each later checkbox change into
 * "focus_timing_notification", and onDestroy removes the listener that onCreate added.
 */
package com.obrevio.planner.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.FocusWhiteNoiseActivity;
import com.obrevio.planner.activity.SettingPreference;

public class SettingFocusFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener{



    private Context context;



    private SharedPreferences prefs;
    /**
     * Opened by name as the package name plus "_preferences", which is the file name the default
     * preferences also use, so both fields reach the same stored values.
     */
    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        addPreferencesFromResource(R.xml.setting_focus);


        context = getActivity();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        prefs.registerOnSharedPreferenceChangeListener(this);

        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        Preference whiteNoise = findPreference("white_noise");
        Preference alertSound = findPreference("alert_sound");


        whiteNoise.setOnPreferenceClickListener(this);
        alertSound.setOnPreferenceClickListener(this);

        CheckBoxPreference timingNotification = (CheckBoxPreference) findPreference("timing_notification");
        // The mirrored key defaults to true, so the checkbox starts checked until a value has been
        // saved.
        timingNotification.setChecked(sp.getBoolean("focus_timing_notification",true));

    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate; otherwise the preferences object keeps
        // calling back into a destroyed fragment.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        switch (preference.getKey()){
            case "white_noise":
                intent.setClass(context, FocusWhiteNoiseActivity.class);
                startActivity(intent);
                break;
            case "alert_sound":
                intent.setClass(context, SettingPreference.class);
                // The target activity receives 5 under the "which" extra; any other key falls
                // through the switch and starts nothing.
                intent.putExtra("which",5);
                startActivity(intent);
                break;

        }
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Writing "focus_timing_notification" below fires this callback again with that key; this
        // check stops the repeat there. The fallback false is used only if "timing_notification"
        // is missing.
        if (key.equals("timing_notification")){
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("focus_timing_notification", prefs.getBoolean("timing_notification",false));
            editor.apply();
        }
    }
}

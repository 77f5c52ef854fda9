/*
 * Lists two alert-sound preferences and opens FocusAlertSoundActivity for either one, passing
 * "type" 0 for the end-of-focus sound and 1 for the end-of-break sound.
 */
package com.obrevio.planner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.FocusAlertSoundActivity;

public class SettingAlertSoundFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {


    private Context context;
    private Preference end_of_focus;
    private Preference end_of_break;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_alert_sound);
        context = getActivity();

        end_of_focus = findPreference("end_of_focus");
        end_of_focus.setOnPreferenceClickListener(this);

        end_of_break = findPreference("end_of_break");
        end_of_break.setOnPreferenceClickListener(this);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both keys are checked independently, and a key matching neither starts nothing.
        if (preference.getKey().equals("end_of_focus")){
            Intent intent = new Intent(context, FocusAlertSoundActivity.class);
            intent.putExtra("type",0);
            startActivity(intent);
        }
        if (preference.getKey().equals("end_of_break")){
            Intent intent = new Intent(context, FocusAlertSoundActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }
        // Returning false leaves the click unconsumed, so default preference handling still runs.
        return false;
    }
}

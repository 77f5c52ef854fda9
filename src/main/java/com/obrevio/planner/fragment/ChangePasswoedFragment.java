/*
 * Shows the passcode preferences from the changepassword XML, where two entries, keyed
 * "changepasscode" and "turnoff", react to clicks. Each click opens SettingPasscodeActivity with
 * an int "which" extra: 2 for changing the passcode, and 3 or 1 for the toggle. onResume reads the
 * "setpasscode" flag from the default shared preferences to enable the change entry and title the
 * toggle. A toggle click reads the same flag, stores it under "turnoff" and picks the code from
 * it.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.SettingPasscodeActivity;

public class ChangePasswoedFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    private Activity context;
    private SharedPreferences prefs;
    private Preference turnoff, changepasscode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.changepassword);
        context = this.getActivity();
        // prefs must be assigned here before onResume and the click handler read from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        initView();
        initData();

    }

    private void initData() {

    }

    private void initView() {
        // findPreference returns null for a key absent from the XML, and the listener calls below
        // would then throw NullPointerException.
        changepasscode = findPreference("changepasscode");
        turnoff = findPreference("turnoff");

        changepasscode.setOnPreferenceClickListener(this);
        turnoff.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("changepasscode")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("which", 2);
            intent.putExtras(bundle);
            intent.setClass(context, SettingPasscodeActivity.class);
            startActivity(intent);
        } else if (preference.getKey().equals("turnoff")) {
            SharedPreferences.Editor editor = prefs.edit();
            boolean tun = false;
            // Example: with setpasscode true the title becomes passcode_off, turnoff is stored
            // true and which is 3; with it false or missing, the title is passcode_on, turnoff is
            // stored false and which is 1.
            if (prefs.getBoolean("setpasscode", false)) {
                turnoff.setTitle(context.getResources().
                        getString(R.string.passcode_off));
                tun = true;
            } else {
                turnoff.setTitle(context.getResources().
                        getString(R.string.passcode_on));
                tun = false;
            }
            editor.putBoolean("turnoff", tun);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so the started activity can already read the new turnoff value.
            editor.apply();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (tun) {
                bundle.putInt("which", 3);
            } else {
                bundle.putInt("which", 1);
            }
            intent.putExtras(bundle);
            intent.setClass(context, SettingPasscodeActivity.class);
            startActivity(intent);
        }
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read again on every resume, so coming back from SettingPasscodeActivity
        // refreshes the enabled state and the toggle title.
        if (prefs.getBoolean("setpasscode", false)) {
            changepasscode.setEnabled(true);
            turnoff.setTitle(context.getResources().getString(R.string.passcode_off));
        } else {
            changepasscode.setEnabled(false);
            turnoff.setTitle(context.getResources().getString(R.string.passcode_on));
        }
    }
}

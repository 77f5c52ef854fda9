/*
 * Shows a passcode settings screen whose two entries both start SettingPasscodeActivity with an
 * integer "which" extra. onCreate must load the preference XML before initView looks up the two
 * keys. onResume then sets the turn-off title and the change entry's enabled state from the
 * "setpasscode" flag in the default shared preferences.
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

/**
 * use for change the passcode
 */
public class ChangePasswordFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
	private Activity context;
	private Preference changePassCode;
	private Preference turnoff;
	private SharedPreferences prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.changepassword);
		context = this.getActivity();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		initView();
		initData();
	}
	private void initView() {
		// findPreference returns null when the loaded XML lacks the key, so these keys must match
		// R.xml.changepassword or the listener calls below throw.
		changePassCode = findPreference("changepasscode");
		turnoff = findPreference("turnoff");
		
		changePassCode.setOnPreferenceClickListener(this);
		turnoff.setOnPreferenceClickListener(this);
	}
	private void initData() {
	
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("changepasscode")) {
			// use for change the passcode
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            // The change entry always sends 2; the turn-off branch sends 3 or 1.
            bundle.putInt("which", 2);
            intent.putExtras(bundle);
            intent.setClass(context, SettingPasscodeActivity.class);
            startActivity(intent);
		}else if (preference.getKey().equals("turnoff")) {
			// use for turn off the passcode
			SharedPreferences.Editor edit = prefs.edit();
			boolean state = false;
			// state copies the flag. With "setpasscode" true the title becomes passcode_off,
			// "turnoff" is stored true and which is 3; with it false or absent, which is 1.
			boolean passcodeOpen = prefs.getBoolean("setpasscode", false);
			if (passcodeOpen) {
				turnoff.setTitle(context.getResources().getString(R.string.passcode_off));
				state =true;
			}else {
				turnoff.setTitle(context.getResources().getString(R.string.passcode_on));
			}
			edit.putBoolean("turnoff", state);
			edit.apply();
			// it true means is open,else not.
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            if (state) {
            	bundle.putInt("which", 3);
			}else {
				bundle.putInt("which", 1);
			}
            intent.putExtras(bundle);
            intent.setClass(context, SettingPasscodeActivity.class);
            startActivity(intent);
		}
		// Returning false reports the click as not handled by this listener.
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on each return to this screen, so a flag changed in SettingPasscodeActivity shows
		// here; changing the code is enabled only while the flag is true.
		boolean passcodeOpen = prefs.getBoolean("setpasscode", false);
		if (passcodeOpen) {
			turnoff.setTitle(context.getResources().getString(R.string.passcode_off));
			changePassCode.setEnabled(true);
		}else {
			turnoff.setTitle(context.getResources().getString(R.string.passcode_on));
			changePassCode.setEnabled(false);
		}
	}

}

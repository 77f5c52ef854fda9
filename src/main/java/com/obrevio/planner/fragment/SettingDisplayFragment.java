/*
 * Drives the display settings screen. Clicking the dark-mode checkbox copies its state into a
 * second preference and a global flag, then restarts the settings activity. The font-size entry
 * opens a separate screen, and its summary is refreshed on each resume from the stored size.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.SettingDisplayActivity;
import com.obrevio.planner.activity.SettingFontActivity;

public class SettingDisplayFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener{
    private CheckBoxPreference dark_mode;
    private Preference font_size;
    private Activity mContext;
    private SharedPreferences share;
    private SharedPreferences prefs;
    private int fontSize;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.display_setting);
        mContext = getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Opens the "<package>_preferences" file by name; the dark-mode copy and the font size are
        // kept there under their own keys.
        share = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", mContext.MODE_PRIVATE);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume so the summary reflects a size picked on the font screen once it
        // returns. 0 maps to small, 2 to large, and 1 (the default when unset) or any other value
        // to the default label.
        fontSize = share.getInt("setting_font_size", 1);
        if (fontSize == 0) {
            font_size.setSummary(mContext.getResources().getString(R.string.font_size_small));
        } else if (fontSize == 2) {
            font_size.setSummary(mContext.getResources().getString(R.string.font_size_large));
        }else {
            font_size.setSummary(mContext.getResources().getString(R.string.privacy_default));
        }
    }

    private void initView() {
        dark_mode = (CheckBoxPreference)findPreference("dark_mode");
        font_size = findPreference("font_size");
        dark_mode.setOnPreferenceClickListener(this);
        font_size.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(preference.getKey().equals("dark_mode")){
            SharedPreferences.Editor edit = share.edit();
            // The checkbox stores its toggled state under "dark_mode" before this listener runs,
            // so this reads the new value and mirrors it into "setting_dark_mode" and
            // MyApplication.isDarkMode.
            boolean isDark=prefs.getBoolean("dark_mode",false);
            if (isDark){
                dark_mode.setChecked(true);
                edit.putBoolean("setting_dark_mode", true);
                MyApplication.isDarkMode=true;
            }else {
                dark_mode.setChecked(false);
                edit.putBoolean("setting_dark_mode", false);
                MyApplication.isDarkMode=false;
            }
            // commit writes synchronously, so the value is stored before the activity is finished
            // and restarted without animation to show the new mode.
            edit.commit();
            Intent intent = new Intent(mContext, SettingDisplayActivity.class);
            mContext.finish();
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);
        }

        if(preference.getKey().equals("font_size")){
            startActivity(new Intent(mContext, SettingFontActivity.class));
        }
        return false;
    }
}

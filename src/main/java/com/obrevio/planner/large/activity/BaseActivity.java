/*
 * A plain Activity base that applies the user's display preferences in onCreate. It copies the
 * stored dark mode flag into MyApplication, picks a dialog theme on tablets or a no-action-bar
 * theme elsewhere, and then applies a text size style. It also switches to English when no app
 * language is set. getResources pins the font scale to 1.0 on older releases. Subclasses get these
 * themes only if they inflate views after calling super.onCreate.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

import java.util.Locale;

public class BaseActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reads the file named after the package plus "_preferences", which is the name the
            // default shared preferences use.
            SharedPreferences sharedPref = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // Keeps the process-wide MyApplication flag in step with the stored setting, so later
            // readers see it; the default is light mode.
            if (MyApplication.isDarkMode != sharedPref.getBoolean("setting_dark_mode",false)){
                MyApplication.isDarkMode = sharedPref.getBoolean("setting_dark_mode",false);
            }
            if (Utils.isTablet(this)) {
                if (MyApplication.isDarkMode) {
                    this.setTheme(R.style.MyDialogTheme_Dark);
                } else {
                    this.setTheme(R.style.MyDialogTheme);
                }
            }else{
                if (MyApplication.isDarkMode) {
                    this.setTheme(R.style.NoActionBarTheme_Dark);
                } else {
                    this.setTheme(R.style.NoActionBarTheme);
                }
            }
            // Phones always use the new style; on tablets it is a user setting that defaults to
            // true.
            if (!Utils.isTablet(BaseActivity.this)) {
                MyApplication.isUseNewStyle = true;
            } else {
                MyApplication.isUseNewStyle = sharedPref.getBoolean("setting_use_new_style", true);
            }

            // Text size index: 0 means small, 2 means large, and 1 or any other value means
            // default. It is applied after the light or dark base theme.
            int font_default = sharedPref.getInt("setting_font_size",1);
            if (font_default == 0){
                this.setTheme(R.style.Default_TextSize_Small);
            }else if (font_default == 2){
                this.setTheme(R.style.Default_TextSize_Large);
            }else {
                this.setTheme(R.style.Default_TextSize_Default);
            }
            Locale localLanguage = Utils.getLocalLanguage();
            // Fall back to English when no app language has been chosen
            if (localLanguage == null){
                Configuration configuration = new Configuration();
                configuration.locale = Locale.ENGLISH;
                getBaseContext().getResources().updateConfiguration(configuration,
                        null);
            }
            Utils.changeDefaultFont(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Ignore the system font scale on older platforms
    @Override
    public Resources getResources() {
        // Changes the returned Resources' own Configuration and re-applies it on every call, so
        // text ignores the system font size setting.
        Resources res = super.getResources();
        // N_MR1 is API 25; newer releases return the resources unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Configuration cfg = res.getConfiguration();
            cfg.fontScale = 1.0f;
            res.updateConfiguration(cfg, res.getDisplayMetrics());

        }
        return res;
    }

}

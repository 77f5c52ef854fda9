package com.obrevio.planner.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * AppCompat base of the screens with their own toolbar. Like BaseActivity, it applies the stored
 * dark mode, interface style, text size, locale and font before subclasses set their content.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPref = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Keeps the app-wide dark mode flag in step with the stored setting.
        if (MyApplication.isDarkMode != sharedPref.getBoolean("setting_dark_mode", false)) {
            MyApplication.isDarkMode = sharedPref.getBoolean("setting_dark_mode", false);
        }
        // The toolbar is the subclasses' action bar, so the theme has none.
        if (MyApplication.isDarkMode) {
            setTheme(R.style.NoActionBarTheme_Dark);
        } else {
            setTheme(R.style.NoActionBarTheme);
        }
        super.onCreate(savedInstanceState);
        try {
            // Phones always use the new style; only tablets read the setting, which defaults to
            // true.
            if (!Utils.isTablet(this)) {
                MyApplication.isUseNewStyle = true;
            } else {
                MyApplication.isUseNewStyle = sharedPref.getBoolean("setting_use_new_style", true);
            }
            // 0 is small, 2 is large, and 1 or any other value gets the default size.
            int font_default = sharedPref.getInt("setting_font_size", 1);
            if (font_default == 0) {
                setTheme(R.style.Default_TextSize_Small);
            } else if (font_default == 2) {
                setTheme(R.style.Default_TextSize_Large);
            } else {
                setTheme(R.style.Default_TextSize_Default);
            }
            // Fall back to English when no app language has been chosen
            if (Utils.getLocalLanguage() == null) {
                Configuration configuration = new Configuration();
                configuration.locale = Locale.ENGLISH;
                getBaseContext().getResources().updateConfiguration(configuration, null);
            }
            Utils.changeDefaultFont(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the context for Calligraphy, so fontPath attributes in layouts are applied.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Ignore the system font scale on older platforms
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Configuration cfg = res.getConfiguration();
            cfg.fontScale = 1.0f;
            res.updateConfiguration(cfg, res.getDisplayMetrics());
        }
        return res;
    }
}

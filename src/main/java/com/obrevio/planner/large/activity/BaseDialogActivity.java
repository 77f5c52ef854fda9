/*
 * An AppCompat base for screens that show as dialogs on large displays. onCreate syncs the dark
 * mode flag from preferences and applies the light or dark DialogWhenLarge theme on every device.
 * It then sets the new-style flag, adds a text size style and changes the default font. Language
 * and font scale are handled in getResources instead, on every API level.
 */
package com.obrevio.planner.large.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

import java.util.Locale;

public class BaseDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            SharedPreferences sharedPref = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

            // Copies the stored dark mode setting into the shared MyApplication flag; the default
            // is false.
            if (MyApplication.isDarkMode != sharedPref.getBoolean("setting_dark_mode",false)){
                MyApplication.isDarkMode = sharedPref.getBoolean("setting_dark_mode",false);
            }
            if (MyApplication.isDarkMode){
                setTheme(R.style.DialogWhenLargeTheme_Dark);
            }else{
                setTheme(R.style.DialogWhenLargeTheme);
            }


            // Phones force the new style; tablets read setting_use_new_style, which defaults to
            // true.
            if (!Utils.isTablet(BaseDialogActivity.this)){
                MyApplication.isUseNewStyle = true;
            }else{
                MyApplication.isUseNewStyle = sharedPref.getBoolean("setting_use_new_style",true);
            }
            // 0 selects small text and 2 selects large; anything else, including the default 1,
            // selects the default size.
            int font_default = sharedPref.getInt("setting_font_size",1);
            if (font_default == 0){
                this.setTheme(R.style.Default_TextSize_Small);
            }else if (font_default == 2){
                this.setTheme(R.style.Default_TextSize_Large);
            }else {
                this.setTheme(R.style.Default_TextSize_Default);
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

    // Ignore the system font scale and fall back to English when no app language is set
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Starts from a fresh Configuration that holds only the overrides: fontScale 1.0 when the
        // current scale differs, and English when no app language is set. It is applied on every
        // call, even when it holds no override.
        Configuration configuration = new Configuration();
        if (resources.getConfiguration().fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
        }

        if (Utils.getLocalLanguage() == null) {
            configuration.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}

/*
 * Lets the user choose a small, default or large text size and shows a matching preview image.
 * onCreate reads the saved level from preferences into fontChecked, and initView checks the
 * matching radio button and shows its preview. onCheckedChanged then updates the field and the
 * preview in memory only. The choice is written back to preferences only when the user leaves
 * through the toolbar home arrow or the Back key.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

public class SettingFontActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private Activity mContext;

    private SharedPreferences sp;

    /**
     * Size level: 0 is small, 1 is default and any other value is large. It is 1 when nothing has
     * been saved.
     */
    private int fontChecked=1;

    /**
     * Preview image, shared by initView and onCheckedChanged so that a new selection swaps its
     * drawable.
     */
    private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_setting_font);
        mContext = this;

        // Same preferences file as PushSubscriptionActivity, under the key setting_font_size.
        sp = getSharedPreferences(mContext.getPackageName() + "_preferences", MODE_PRIVATE);
        fontChecked = sp.getInt("setting_font_size",1);
        initView();
    }

    private void initView() {
        AppBarLayout setting_font_appbar = findViewById(R.id.toolbar_layout);
        Toolbar setting_font_toolbar = findViewById(R.id.toolbar);
        setting_font_toolbar.setTitle(R.string.setting_font_size);
        setSupportActionBar(setting_font_toolbar);
        View view = findViewById(R.id.toolbar_line);
        // The divider line is hidden by default, and only the new-style branch makes it visible
        // again.
        view.setVisibility(View.GONE);
        imageView = findViewById(R.id.font_image_show);
        DisplayMetrics dm1 = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm1);

        int pad_width = dm1.widthPixels;

        // Preview image keeps its aspect ratio at full screen width
        int pad_height;
        if (Utils.isTablet(mContext)){
            // Tablet previews use a 2560:1439 ratio and phone previews 720:1251. For example, a
            // 1600 px tablet width gives 899 px of height, and a 1080 px phone width gives 1876
            // px.
            pad_height =1439*pad_width/2560;
        }else {
            pad_height =1251*pad_width/720;
        }
        // Replaces the image's layout parameters outright, so both width and height come from the
        // calculation above.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pad_width,pad_height);
        imageView.setLayoutParams(lp);

        RadioGroup radioGroup = findViewById(R.id.font_radio_group);
        RadioButton font_small = findViewById(R.id.font_small);
        RadioButton font_default = findViewById(R.id.font_default);
        RadioButton font_large = findViewById(R.id.font_large);

        // Chooses one of twelve previews by size level, tablet or phone, and dark or light mode. A
        // stored value other than 0 or 1 falls through to large.
        if (fontChecked==0){
            font_small.setChecked(true);
            if (Utils.isTablet(mContext)){
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.small_dark_t);
                }else {
                    imageView.setImageResource(R.drawable.small_t);
                }
            }else {
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.small_dark);
                }else {
                    imageView.setImageResource(R.drawable.small);
                }
            }
        }else if (fontChecked==1){
            font_default.setChecked(true);
            if (Utils.isTablet(mContext)){
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.zhong_dark_t);
                }else {
                    imageView.setImageResource(R.drawable.zhong_t);
                }
            }else {
                if(MyApplication.isDarkMode){
                    imageView.setImageResource(R.drawable.zhong_dark);
                }else {
                    imageView.setImageResource(R.drawable.zhong);
                }
            }
        }else {
            font_large.setChecked(true);
            if (Utils.isTablet(mContext)){
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.large_dark_t);
                }else {
                    imageView.setImageResource(R.drawable.large_t);
                }

            }else {
                if(MyApplication.isDarkMode){
                    imageView.setImageResource(R.drawable.large_dark);
                }else {
                    imageView.setImageResource(R.drawable.large);
                }
            }
        }



        // The listener is added after the saved button is checked, so restoring the selection does
        // not trigger onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        if (MyApplication.isUseNewStyle){
            setting_font_toolbar.setNavigationIcon(R.drawable.icon_back_new_style);

            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,  getResources().getColor(R.color.title_bar_dark), false);
                setting_font_toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                setting_font_toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                setting_font_toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                setting_font_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                setting_font_toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                setting_font_toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
            }
            // Drops the app bar's elevation state animator, and the divider line shown next
            // separates the toolbar instead.
            setting_font_appbar.setStateListAnimator(null);
            view.setVisibility(View.VISIBLE);

        }else {
            setting_font_toolbar.setNavigationIcon(R.drawable.mobprojectback);

            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,  getResources().getColor(R.color.title_bar_dark), false);
                setting_font_toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                setting_font_toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                setting_font_toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                setting_font_toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            // Both old-style branches use a white title, so it is set once after the dark and
            // light branches.
            setting_font_toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.font_small:
                fontChecked=0;
                if (Utils.isTablet(mContext)){
                    if (MyApplication.isDarkMode) {
                        imageView.setImageResource(R.drawable.small_dark_t);
                    }else {
                        imageView.setImageResource(R.drawable.small_t);
                    }

                }else {
                    if (MyApplication.isDarkMode) {
                        imageView.setImageResource(R.drawable.small_dark);
                    }else {
                        imageView.setImageResource(R.drawable.small);
                    }
                }

                break;
            case R.id.font_default:
                fontChecked = 1;
                if (Utils.isTablet(mContext)){
                    if (MyApplication.isDarkMode) {
                        imageView.setImageResource(R.drawable.zhong_dark_t);
                    }else {
                        imageView.setImageResource(R.drawable.zhong_t);
                    }

                }else {
                    if(MyApplication.isDarkMode){
                        imageView.setImageResource(R.drawable.zhong_dark);
                    }else {
                        imageView.setImageResource(R.drawable.zhong);
                    }
                }

                break;
            case R.id.font_large:
                fontChecked = 2;
                if (Utils.isTablet(mContext)){
                    if (MyApplication.isDarkMode) {
                        imageView.setImageResource(R.drawable.large_dark_t);
                    }else {
                        imageView.setImageResource(R.drawable.large_t);
                    }

                }else {
                    if(MyApplication.isDarkMode){
                        imageView.setImageResource(R.drawable.large_dark);
                    }else {
                        imageView.setImageResource(R.drawable.large);
                    }
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Saves the current level before finishing, so the next read of setting_font_size sees
            // the new choice.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("setting_font_size",fontChecked);
            editor.apply();
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode,event);
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("setting_font_size",fontChecked);
            editor.apply();
            finish();
        }
        return false;
    }
}

/*
 * Hosts one settings page per launch, choosing it from the "which" intent extra (0 general, 1
 * event, 2 task, 3 support/about, 4 focus, 5 alert sound). initView titles and themes the toolbar
 * from the static style and dark-mode flags in MyApplication, and initData puts the matching
 * fragment into the setting_fl container. The options menu adds a delete-account action that opens
 * DeleteAccountDialog, and the back arrow finishes the activity.
 */
package com.obrevio.planner.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.fragment.SettingAboutFragment;
import com.obrevio.planner.fragment.SettingAlertSoundFragment;
import com.obrevio.planner.fragment.SettingEventFragment;
import com.obrevio.planner.fragment.SettingFocusFragment;
import com.obrevio.planner.fragment.SettingGeneralFragment;
import com.obrevio.planner.fragment.SettingTaskFragment;
import com.obrevio.planner.helper.DeleteAccountDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

public class SettingPreference extends BaseAppCompatActivity{
    /**
     * Page index from the intent; a value outside 0–5 leaves the toolbar untitled and the
     * container empty.
     */
    private int which;
    /**
     * Menu item id matched in onOptionsItemSelected; it must stay distinct from android.R.id.home.
     */
    private final int delete_account = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.isTablet(this)) {
            //手机设置为只能竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.setting);
        // Defaults to 0, so a launch without the extra opens the general settings page.
        which = getIntent().getIntExtra("which",0);
        initView();
        initData();
    }


    private void initView() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.toolbar_layout);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The check for 0 is a separate if, but at most one title is set, because the chain below
        // only tests 1–5.
        if (which == 0) {
            toolbar.setTitle(R.string.setting_general);
        }
        if (which == 1) {
            toolbar.setTitle(R.string.setting_event);
        }else if (which == 2) {
            toolbar.setTitle(R.string.setting_task);
        }else if (which == 3) {
            toolbar.setTitle(R.string.setting_support);
        }else if (which == 4) {
            toolbar.setTitle(R.string.main_focus);
        }else if (which == 5) {
            toolbar.setTitle(R.string.setting_alert_sound);
        }
        // Must run after the title is set and before the navigation icon is tinted, so that the
        // toolbar acts as the action bar and android.R.id.home reaches onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // The new style uses a white or dark bar with a dark status-bar icon flag in light mode;
        // the older style uses the title_bar colour with white title text in both themes.
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark) ,false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white) ,true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            // Removing the state list animator drops the elevation animation from the
            // AppBarLayout, so the white bar has no shadow in the new style.
            appBarLayout.setStateListAnimator(null);
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark) ,false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar) ,false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initData() {
        FragmentManager fm = getFragmentManager();
        if(which == 0) {
            Fragment fragment = new SettingGeneralFragment();
            // commitAllowingStateLoss lets the transaction proceed even if state has already been
            // saved, accepting that it may be lost on restore.
            fm.beginTransaction().replace(R.id.setting_fl, fragment).commitAllowingStateLoss();
        }else if(which == 1) {
            Fragment fragment = new SettingEventFragment();
            fm.beginTransaction().replace(R.id.setting_fl, fragment).commitAllowingStateLoss();
        }else if(which == 2) {
            Fragment fragment = new SettingTaskFragment();
            fm.beginTransaction().replace(R.id.setting_fl, fragment).commitAllowingStateLoss();
        }else if(which == 3) {
            Fragment fragment = new SettingAboutFragment();
            fm.beginTransaction().replace(R.id.setting_fl, fragment).commitAllowingStateLoss();
        }else if(which == 4) {
            Fragment fragment = new SettingFocusFragment();
            fm.beginTransaction().replace(R.id.setting_fl, fragment).commitAllowingStateLoss();
        }else if(which == 5) {
            Fragment fragment = new SettingAlertSoundFragment();
            fm.beginTransaction().replace(R.id.setting_fl, fragment).commitAllowingStateLoss();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The overflow icon is tinted with the same style and theme rules as the navigation icon
        // in initView.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_more_new_style, null);
        if (MyApplication.isUseNewStyle) {
            if (MyApplication.isDarkMode) {
                drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
        }else {
            if (MyApplication.isDarkMode) {
                drawable.setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
        menu.add(Menu.NONE, delete_account, 0, "Delete Account").setIcon(drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The item is added and then hidden, so the delete-account case below is reachable only
        // after it is made visible.
        menu.findItem(delete_account).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unmatched ids, so no selection is passed on to
        // the superclass.
        switch (item.getItemId()) {
            // The toolbar's navigation arrow arrives as android.R.id.home because the toolbar was
            // installed with setSupportActionBar.
            case android.R.id.home:
                finish();
                break;
            case delete_account:
                // The dialog is built with the BottomDialog style and receives this activity as
                // its context.
                DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog(this, R.style.BottomDialog);
                deleteAccountDialog.show();
                break;
        }
        return true;
    }



}

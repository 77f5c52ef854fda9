/*
 * Shows the general settings screen: it picks a landscape tablet layout or a portrait phone
 * layout, tints the status bar, sets up the action bar with an up arrow, and places a new
 * SettingGeneralFragment into the setting_fl container. Pressing the up arrow finishes the
 * activity.
 */
package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.SettingGeneralFragment;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

/**
 * Settings screen that only hosts SettingGeneralFragment; the layout and the locked orientation
 * depend on whether the device is a tablet.
 */
public class GeneralSetting extends Activity {
    private boolean isTab;
    private Activity mActivity;
    private SettingGeneralFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = GeneralSetting.this;
        // The tablet check is made once per creation and decides both the locked orientation and
        // which layout supplies the setting_fl container.
        isTab = tabletOrPhoneUtils.isTablet(mActivity);
        if (isTab){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.setting);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.setting_phone);
        }
        super.onCreate(savedInstanceState);
        Utils.ChangeEventStatusBarColor(this,getResources().getColor(R.color.title_bar_sel));
        initView();
        initData();
    }
    @SuppressLint("NewApi")
    private void initView() {
        final ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        setTitle("General");
    }
    private void initData() {
        fragment = new SettingGeneralFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // This is replace, not add, so after the activity is recreated the container holds only
        // the newly created fragment.
        tx.replace(R.id.setting_fl, fragment);
        tx.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled, so only the home arrow has an effect and nothing
        // falls through to the superclass.
        return true;
    }
}

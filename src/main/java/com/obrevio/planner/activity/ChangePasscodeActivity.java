package com.obrevio.planner.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.ChangePasswordFragment;

/**
 * Opened from the general settings when a passcode exists: hosts ChangePasswordFragment, whose two
 * entries change the passcode or turn it off through SettingPasscodeActivity.
 */
public class ChangePasscodeActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.set_your_passcode);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(R.id.setting_fl, new ChangePasswordFragment()).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

package com.obrevio.planner.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.SettingDisplayFragment;

/**
 * Hosts SettingDisplayFragment (dark mode and font size). The fragment restarts this activity
 * after a dark-mode change so the new theme applies.
 */
public class SettingDisplayActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_dark_mode);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(R.id.setting_fl, new SettingDisplayFragment()).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

/*
 * TaskNotificationSetting shows NotificationFragment under a toolbar titled with the notification
 * string, with an Up arrow that closes the screen.
 */
package com.obrevio.planner.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.NotificationFragment;

/**
 * Task reminder settings, opened from the task settings: hosts NotificationFragment (reminders on
 * or off, default time, tone and vibrate).
 */
public class TaskNotificationSetting extends BaseAppCompatActivity {

    /**
     * Super runs first so the base class theme and font apply before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.notification);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(R.id.setting_fl, new NotificationFragment()).commitAllowingStateLoss();
    }

    /**
     * Returns true for every item; only home does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}

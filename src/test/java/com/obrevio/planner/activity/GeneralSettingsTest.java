/*
 * Checks that the first-day-of-week setting reaches the month view. A fresh NewMainActivity shows
 * SUN as its first weekday header. The general settings page, SettingPreference opened with which
 * 0, has its firstday_pr list set to 1, and a newly built main activity then shows MON.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.obrevio.planner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first day of week chosen in the general settings starts the month view's week. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {
    @Test
    public void firstDayOfWeekShowsInMonth() {
        Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("SUN", ((TextView) main.findViewById(R.id.month_first_tv)).getText().toString());

        Activity general = Robolectric.buildActivity(SettingPreference.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingPreference.class).putExtra("which", 0)).setup().get();
        PreferenceFragment page = (PreferenceFragment) general.getFragmentManager().findFragmentById(R.id.setting_fl);
        ListPreference firstDay = (ListPreference) page.findPreference("firstday_pr");
        // setValue stores the choice through the preference, like a pick in its list.
        firstDay.setValue("1");
        shadowOf(Looper.getMainLooper()).idle();

        // A new instance is built so the month header is set up with the stored value.
        Activity again = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("MON", ((TextView) again.findViewById(R.id.month_first_tv)).getText().toString());
    }
}

/*
 * Clicks each row of SettingActivity in turn and follows the intent it starts. It builds the
 * SettingPreference page that opens and checks which settings fragment sits in setting_fl. Three
 * arrays share one index: the row, the fragment class it should show, and, for the event and task
 * rows, a preference key and the notification activity that key starts. Each started intent is
 * popped right after its click, so every check reads its own intent. Customize tab bar, which
 * starts its own activity, is checked after the loop.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Fragment;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.SettingAboutFragment;
import com.obrevio.planner.fragment.SettingEventFragment;
import com.obrevio.planner.fragment.SettingFocusFragment;
import com.obrevio.planner.fragment.SettingGeneralFragment;
import com.obrevio.planner.fragment.SettingTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each row of the settings hub opens its settings page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachRowOpensItsPage() {
        Activity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.general_layout, R.id.event_layout, R.id.task_layout, R.id.about_layout, R.id.focus_layout};
        Class<?>[] pages = {SettingGeneralFragment.class, SettingEventFragment.class, SettingTaskFragment.class,
                SettingAboutFragment.class, SettingFocusFragment.class};
        // null means the page has no notification step; otherwise the pair holds the preference
        // key and the expected activity class name.
        String[][] notifications = {null, {"event_notification", EventNotificationSetting.class.getName()},
                {"task_notification", TaskNotificationSetting.class.getName()}, null, null};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SettingPreference.class.getName(), opened.getComponent().getClassName());
            // Building the page from the hub's intent carries over the extras that choose its
            // fragment.
            Activity page = Robolectric.buildActivity(SettingPreference.class, opened).setup().get();
            Fragment shown = page.getFragmentManager().findFragmentById(R.id.setting_fl);
            assertEquals(pages[i], shown.getClass());
            if (notifications[i] != null) {
                // The event and task pages lead on to their notification settings.
                Preference p = ((PreferenceFragment) shown).findPreference(notifications[i][0]);
                // Runs the preference's click listener directly, as a tap would.
                p.getOnPreferenceClickListener().onPreferenceClick(p);
                Intent next = shadowOf(app).getNextStartedActivity();
                assertEquals(notifications[i][1], next.getComponent().getClassName());
                // Index 1 is the event row; the only other non-null entry is the task row at 2.
                Class<? extends Activity> settings = i == 1 ? EventNotificationSetting.class : TaskNotificationSetting.class;
                // The notification screen is only created and started, so a failure during startup
                // fails the test.
                Robolectric.buildActivity(settings, next).setup();
            }
        }
        // This row starts CustomizeTabBarActivity itself rather than a SettingPreference page.
        hub.findViewById(R.id.customize_tab_layout).performClick();
        Intent tabs = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomizeTabBarActivity.class.getName(), tabs.getComponent().getClassName());
        Robolectric.buildActivity(CustomizeTabBarActivity.class, tabs).setup();
    }
}

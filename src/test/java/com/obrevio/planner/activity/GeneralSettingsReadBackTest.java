package com.obrevio.planner.activity;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 24-hour clock, the time zone, dark mode and the start screen chosen in the general settings, read back where they show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class GeneralSettingsReadBackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void lightAgain() {
        MyApplication.isDarkMode = false;
    }

    /** Opens the start screen list and taps the row that reads {@code label}. */
    private void startWith(String label) throws Exception {
        device.steps("clicktext:Start%20with", "clicktext:" + label);
    }

    private String title() {
        return ((TextView) device.find("toolbar_title_tv")).getText().toString();
    }

    @Test
    public void clockZoneAndDarkModeShow() throws Exception {
        CalendarJobsTest.addCalendar(app, "Home", "LOCAL", 1);

        device.launch();
        device.steps(Device.ONBOARDING,
                "click:toolbar_home_iv", "wait:1200", "click:setting_rl", "wait:1200", "click:general_layout",
                "clicktext:24-hour%20time", "clicktext:24-hour%20time", "clicktext:Time%20zone", "text:searchBox=Tokyo", "item:timezonelist:0",
                "clicktext:Dark%20mode", "back", "back", "wait:1200");
        assertEquals(app.getColor(R.color.new_bg_color_dark), ((ColorDrawable) device.find("toolbar_layout").getBackground()).getColor());
        assertTrue(MyApplication.isDarkMode);
        // the words that the code leaves uncoloured take the dark theme's text colour
        TypedValue text = new TypedValue();
        device.top().getTheme().resolveAttribute(R.attr.main_text_color, text, true);
        assertEquals(0xFFEEEEEE, text.data);
        assertEquals(text.data, ((TextView) device.find("top_navigation_day")).getCurrentTextColor());

        device.steps("click:navigation_add", "wait:1200", "click:bottom_event_layout");
        assertTrue(String.valueOf(device.top()), device.top() instanceof EventView);
        String from = ((TextView) device.find("from_tv")).getText().toString();
        int tokyoHour = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo")).get(GregorianCalendar.HOUR_OF_DAY);
        // the editor opened at most a moment before this hour was read
        assertTrue(from, from.contains(String.format(" %02d:", tokyoHour)) || from.contains(String.format(" %02d:", (tokyoHour + 23) % 24)));
        assertFalse(from, from.contains("AM") || from.contains("PM"));
        assertEquals("GMT+9", ((TextView) device.find("time_zone_right_tv")).getText().toString());

        device.steps("relaunch", "wait:1500", "click:toolbar_home_iv", "wait:1200", "click:setting_rl", "wait:1200", "click:general_layout");
        startWith("Tasks");
        device.steps("back", "back", "relaunch", "wait:1500");
        assertEquals("Tasks", title());
        // a free user's list has no week view: focus, its fifth row, is the main screen's code 5
        device.steps("click:toolbar_home_iv", "wait:1200", "click:general_layout");
        startWith("Focus");
        device.steps("back", "back", "relaunch", "wait:1500");
        assertEquals("Focus", title());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletStartsWithTheChosenScreen() throws Exception {
        device.launch();
        device.steps(Device.ONBOARDING, "clicktext:No,%20see%20ads%20that%20are%20less%20relevant", "wait:1500",
                "click:setting_iv", "wait:1200", "click:general_layout");
        // a fresh tablet starts on the day view, and its setting says so
        assertTrue(device.findText("Day view").isShown());
        startWith("Notes");
        device.steps("back", "back", "wait:1200", "relaunch", "wait:1500");
        assertEquals("Notes", title());
    }
}

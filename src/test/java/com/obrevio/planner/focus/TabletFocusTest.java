package com.obrevio.planner.focus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.Device;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.FocusRecordHistoryActivity;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.large.activity.LargeFocusCountDownActivity;
import com.obrevio.planner.large.activity.LargeFocusItemActivity;
import com.obrevio.planner.large.activity.LargeFocusItemReminderActivity;
import com.obrevio.planner.large.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The focus jobs through the tablet's own screens (large FocusFragment, LargeFocusItemActivity, LargeFocusItemReminderActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class TabletFocusTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(System.out));
    private final SharedPreferences sp = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A tap more than a second after the last, as OnSingleClickListener asks (it reads the wall clock). */
    private void click(View v) throws Exception {
        Thread.sleep(1001);
        v.performClick();
        device.settle();
    }

    private ActivityController<MainActivity> main;

    private Activity openFocusView() throws Exception {
        device.settle();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        device.settle();
        click(main.get().findViewById(R.id.mainview_focus_iv));
        return main.get();
    }

    private void clickItem(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 800);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** On a tablet: a one-minute quick focus runs to its end, the end notification shows,
     *  the large countdown shows its finish dialog, and the record is in the history the focus view opens. */
    @Test
    public void quickFocusRunsToEndIntoHistory() throws Exception {
        sp.edit().putInt("focus_default_time", 1).commit();
        Activity screen = openFocusView();
        click(screen.findViewById(R.id.focus_start_layout));
        Activity countdown = device.top();
        assertEquals(LargeFocusCountDownActivity.class, countdown.getClass());
        device.waitFor(61_000);
        List<Notification> shown = device.printNotifications();
        assertEquals(1, shown.size());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ArrayList<FocusItem> records = PlannerDb.getInstance(app).getAllFocusRecordHistory("", "");
        assertEquals(1, records.size());
        assertEquals(60, records.get(0).getFocusTime());
        countdown.finish();
        device.settle();
        click(screen.findViewById(R.id.toolbar_history_iv));
        assertEquals(FocusRecordHistoryActivity.class, device.top().getClass());
    }

    /** On a tablet: Android brings the countdown screen back in a new process (the app was ended in the background),
     *  creating it before the focus service has connected; a tap on a white noise then plays it. */
    @Test
    public void countdownBroughtBackBeforeTheServiceConnects() throws Exception {
        ReflectionHelpers.setStaticField(MyApplication.class, "binder", null); // a new process holds none yet
        Activity countdown = Robolectric.buildActivity(LargeFocusCountDownActivity.class).setup().get();
        device.settle();
        View sound = ((ViewGroup) countdown.findViewById(R.id.sound_layout)).getChildAt(1);
        click(sound);
        assertTrue(sound.findViewById(R.id.bg_iv).isSelected());
    }

    /** On a tablet in the old style: the add tile opens LargeFocusItemActivity; a pinned plan is saved,
     *  then edited from its detail popup and deleted. */
    @Test
    public void planCreatePinEditDelete() throws Exception {
        sp.edit().putBoolean("setting_use_new_style", false).commit();
        Activity screen = openFocusView();
        assertEquals(false, MyApplication.isUseNewStyle);
        RecyclerView plans = screen.findViewById(R.id.focus_item_recycler);
        clickItem(plans, plans.getAdapter().getItemCount() - 1); // the add tile
        Activity form = device.top();
        assertEquals(LargeFocusItemActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.item_name_et)).setText("Reading");
        ((CompoundButton) form.findViewById(R.id.sticky_top_switch)).setChecked(true);
        click(form.findViewById(R.id.save_tv));
        PlannerDb db = PlannerDb.getInstance(app);
        assertEquals("Reading", db.getAllFocusItem("").get(0).getTitle());
        assertEquals(1, db.getAllFocusItem("").get(0).isStickyTop());

        main.pause().resume(); // back on the focus view, which reloads its plans
        device.settle();
        clickItem(plans, 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        click(detail.findViewById(R.id.edit_tv));
        form = device.top();
        assertEquals(LargeFocusItemActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.item_name_et)).setText("Writing");
        click(form.findViewById(R.id.save_tv));
        assertEquals("Writing", db.getAllFocusItem("").get(0).getTitle());

        form = Robolectric.buildActivity(LargeFocusItemActivity.class, new Intent(app, LargeFocusItemActivity.class)
                .putExtra("focus", db.getAllFocusItem("").get(0)).putExtra("update", 1)).setup().get();
        click(form.findViewById(R.id.delete_layout));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        assertTrue(form.isFinishing());
        assertEquals(1, db.getAllFocusItem("").size()); // the sample plan a first run adds
    }

    /** On a tablet: a reminder set in LargeFocusItemReminderActivity is saved with the plan, whose
     *  saving has FocusReminderService set the alarm for it; its firing shows the reminder. */
    @Test
    public void planReminderFromReminderScreen() throws Exception {
        sp.edit().putBoolean("setting_use_new_style", false).commit();
        RecyclerView plans = openFocusView().findViewById(R.id.focus_item_recycler);
        clickItem(plans, plans.getAdapter().getItemCount() - 1);
        Activity form = device.top();
        ((EditText) form.findViewById(R.id.item_name_et)).setText("Reading");
        RecyclerView reminders = form.findViewById(R.id.reminder_recycler);
        reminders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        reminders.layout(0, 0, 1000, 800);
        click(reminders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_tv)); // the add row
        Activity reminder = device.top();
        assertEquals(LargeFocusItemReminderActivity.class, reminder.getClass());
        RecyclerView week = reminder.findViewById(R.id.repeat_week_recycler);
        clickItem(week, 0);
        assertEquals("Mon", ((TextView) week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remind_tv)).getText().toString());
        click(reminder.findViewById(R.id.save_tv));
        assertEquals(form, device.top());
        click(form.findViewById(R.id.save_tv));
        FocusItem plan = PlannerDb.getInstance(app).getAllFocusItem("").get(0);
        assertEquals("Reading", plan.getTitle());
        assertTrue(plan.getReminders(), plan.getReminders().contains("\"week\":\"1000000\""));

        // saving the plan restarted FocusReminderService, which sets the alarm
        for (int i = 0; i < 50 && device.appAlarms().isEmpty(); i++) Thread.sleep(100);
        ShadowAlarmManager.ScheduledAlarm alarm = device.appAlarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY)); // the screen's default time
        alarm.operation.send();
        device.settle();
        assertEquals(1, device.printNotifications().size());
    }
}

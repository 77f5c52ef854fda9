package com.obrevio.planner.focus;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.activity.FocusAlertSoundActivity;
import com.obrevio.planner.activity.FocusCountDownActivity;
import com.obrevio.planner.activity.FocusWhiteNoiseActivity;
import com.obrevio.planner.activity.FocusItemActivity;
import com.obrevio.planner.activity.FocusRecordHistoryActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.large.activity.LargeFocusCountDownActivity;
import com.obrevio.planner.large.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FocusJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(new PrintStream(System.out));

    @Before
    public void sounds() {
        // Robolectric's MediaPlayer plays only sources it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A click as a person makes it: more than a second after the last, as OnSingleClickListener
     *  asks; it reads java.util.Calendar, which follows the wall clock, not Robolectric's. */
    private void click(Activity a, int id) throws Exception {
        Thread.sleep(1001);
        a.findViewById(id).performClick();
        device.settle();
    }

    /** The countdown brought back by Android in a new process, before the focus service has connected; a tap on a white noise then plays it. */
    @Test
    public void countdownBroughtBackBeforeTheServiceConnects() throws Exception {
        ReflectionHelpers.setStaticField(MyApplication.class, "binder", null); // a new process holds none yet
        Activity countdown = Robolectric.buildActivity(FocusCountDownActivity.class).setup().get();
        device.settle();
        click(countdown, R.id.focus_sound_study);
        assertTrue(countdown.findViewById(R.id.focus_sound_study).findViewById(R.id.bg_iv).isSelected());
    }

    /** A one-minute quick focus runs through the binder to its end; the record is saved. */
    @Test
    public void quickFocusRunsToEndAndIsSaved() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("focus_default_time", 1).commit();
        Activity main = openFocusTab();
        click(main, R.id.focus_start_layout);
        assertEquals(FocusCountDownActivity.class, device.top().getClass());
        device.waitFor(61_000);
        List<Notification> shown = device.printNotifications();
        assertEquals(1, shown.size());
        ArrayList<FocusItem> records = PlannerDb.getInstance(app).getAllFocusRecordHistory("", "");
        assertEquals(1, records.size());
        assertEquals(60, records.get(0).getFocusTime());
    }

    /** On a tablet: quick focus from the large focus view opens the large countdown. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletQuickFocusOpensLargeCountdown() throws Exception {
        device.settle();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        device.settle();
        click(main, R.id.mainview_focus_iv);
        click(main, R.id.focus_start_layout);
        assertEquals(LargeFocusCountDownActivity.class, device.top().getClass());
        assertEquals(TimerState.START, MyApplication.getBinder().getCountDownTimer().getTimerState());
    }

    /** A saved focus record shows in the history opened from the focus tab's toolbar. */
    @Test
    public void historyShowsSavedRecord() throws Exception {
        FocusItem record = new FocusItem();
        record.setType(1);
        record.setUserId("");
        record.setPrimaryKey("r1");
        record.setTitle("Reading");
        record.setFocusTime(1500);
        record.setAmount(1);
        record.setStartDate(System.currentTimeMillis() - 1_500_000);
        record.setEndDate(System.currentTimeMillis());
        record.setCreateDate(System.currentTimeMillis());
        record.setEditDate(System.currentTimeMillis());
        PlannerDb.getInstance(app).insertFocus(record, true);
        Activity main = openFocusTab();
        click(main, R.id.toolbar_history_iv);
        Activity history = device.top();
        assertEquals(FocusRecordHistoryActivity.class, history.getClass());
        RecyclerView list = history.findViewById(R.id.record_history_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(hasText(list, "Reading"));
    }

    /** After a range ending on December 31st, picking November as the end month shows November. */
    @Test
    public void historyRangeEndTakesAShorterMonth() throws Exception {
        Activity history = Robolectric.buildActivity(FocusRecordHistoryActivity.class).setup().get();
        history.findViewById(R.id.toolbar_choice_date_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.start_date_tv).performClick();
        turn(sheet.findViewById(R.id.month_picker), 0);
        sheet.findViewById(R.id.end_date_tv).performClick();
        turn(sheet.findViewById(R.id.month_picker), 11);
        sheet.findViewById(R.id.done_layout).performClick();
        device.settle();

        history.findViewById(R.id.toolbar_choice_date_tv).performClick();
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.end_date_tv).performClick();
        turn(sheet.findViewById(R.id.month_picker), 10);
        int year = new java.util.GregorianCalendar().get(java.util.Calendar.YEAR);
        assertEquals(com.obrevio.planner.helper.DateFormatHelper.formatMonthYear(app, year, 10, false),
                ((TextView) sheet.findViewById(R.id.end_date_tv)).getText().toString());
    }

    /** Turns a picker to a value as a finger does, so its listener hears it. */
    private static void turn(android.widget.NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private Activity openFocusTab() throws Exception {
        device.settle();
        Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        device.settle();
        click(main, R.id.navigation_focus);
        return main;
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** A plan is created pinned from the focus tab, then edited and deleted from its edit screen. */
    @Test
    public void planCreateEditDelete() throws Exception {
        Activity main = openFocusTab();
        click(main, R.id.navigation_add);
        Activity form = device.top();
        assertEquals(FocusItemActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.item_name_et)).setText("Reading");
        ((CompoundButton) form.findViewById(R.id.sticky_top_switch)).setChecked(true);
        click(form, R.id.save_tv);
        ArrayList<FocusItem> plans = PlannerDb.getInstance(app).getAllFocusItem("");
        assertEquals(2, plans.size()); // with the sample plan a first run adds
        assertEquals("Reading", plans.get(0).getTitle());
        assertEquals(1, plans.get(0).isStickyTop());

        // The plan's detail popup opens the form with these extras.
        Intent edit = new Intent(app, FocusItemActivity.class).putExtra("focus", plans.get(0)).putExtra("update", 1);
        form = Robolectric.buildActivity(FocusItemActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.item_name_et)).setText("Writing");
        click(form, R.id.save_tv);
        assertEquals("Writing", PlannerDb.getInstance(app).getAllFocusItem("").get(0).getTitle());

        edit.putExtra("focus", PlannerDb.getInstance(app).getAllFocusItem("").get(0));
        form = Robolectric.buildActivity(FocusItemActivity.class, edit).setup().get();
        click(form, R.id.delete_layout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        assertTrue(form.isFinishing());
        assertEquals(1, PlannerDb.getInstance(app).getAllFocusItem("").size());
    }

    /** The sample plan starts from its detail popup and the countdown runs it. */
    @Test
    public void planStartsFromDetailPopup() throws Exception {
        startFirstPlan();
        assertEquals(FocusCountDownActivity.class, device.top().getClass());
        CountDownTimerDataModel running = MyApplication.getBinder().getCountDownTimerData();
        assertEquals(TimerState.START, running.getTimerState());
        assertEquals(PlannerDb.getInstance(app).getAllFocusItem("").get(0).getTitle(), running.getFocusItem().getTitle());
        assertEquals(25 * 60_000L, running.getMillisInFuture());
        assertEquals(false, running.isBreakTime()); // the first segment is a focus
    }

    /** Overtime adds 30 s to a running quick focus, white noise plays, the screen is kept awake; quitting stops it, saves the part done and closes the screen. */
    @Test
    public void countdownOvertimeAndQuit() throws Exception {
        Activity main = openFocusTab();
        click(main, R.id.focus_start_layout);
        Activity countdown = device.top();
        device.waitFor(10_000);
        click(countdown, R.id.focus_over_time);
        long left = MyApplication.getBinder().getCountDownTimer().getMillisUntilFinished();
        assertTrue("left " + left, left > 25 * 60_000L);
        click(countdown, R.id.focus_sound_rain);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(MyApplication.getBinder(), "mediaPlayer")).getState());
        click(countdown, R.id.screen_awake_iv);
        assertTrue((countdown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        click(countdown, R.id.focus_stop_iv);
        Dialog quit = ShadowDialog.getLatestDialog();
        Thread.sleep(1001);
        quit.findViewById(R.id.quit_ok_tv).performClick();
        device.settle();
        assertTrue(countdown.isFinishing());
        ArrayList<FocusItem> records = PlannerDb.getInstance(app).getAllFocusRecordHistory("", "");
        assertEquals(1, records.size());
        assertEquals(10, records.get(0).getFocusTime()); // the seconds that ran, not the ones left
    }

    /** A break-end alert that starts while the focus-end alert still plays (100 ms each) is not cut off when the first one ends. */
    @Test
    public void secondEndAlertBeforeFirstEnds() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("focus_timing_notification", false).commit();
        device.settle();
        BindFocusService.MyFocusBinder binder = MyApplication.getBinder();
        binder.endSoundPlayer(new FocusItem(), 1, 0);
        device.waitFor(50);
        binder.endSoundPlayer(new FocusItem(), 1, 1);
        MediaPlayer second = ReflectionHelpers.getField(binder, "player");
        device.waitFor(70); // the first alert ends
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
    }

    /** A saved plan's one-time reminder is set as an alarm by FocusReminderService and, when due, shows and switches off. */
    @Test
    public void planReminderAlarmShowsNotification() throws Exception {
        long at = System.currentTimeMillis() + 5 * 60_000L;
        String date = new SimpleDateFormat("yyyyMMdd HH:mm").format(new Date(at));
        FocusItem plan = new FocusItem();
        plan.setPrimaryKey("p1");
        plan.setUserId("");
        plan.setTitle("Reading");
        plan.setAmount(1);
        plan.setFocusTime(25);
        plan.setReminders("[{\"date\":\"" + date + "\",\"week\":\"0000000\",\"on\":1}]");
        PlannerDb.getInstance(app).insertFocus(plan, true); // restarts FocusReminderService
        device.settle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The service schedules on its own thread, which reads the wall clock.
        for (int i = 0; i < 50 && device.appAlarms().isEmpty(); i++) Thread.sleep(100);
        ShadowAlarmManager.ScheduledAlarm alarm = device.appAlarms().get(0);
        assertEquals(at / 60_000 * 60_000, alarm.getTriggerAtMs());
        alarm.operation.send(); // the alarm clock rings at that minute
        device.settle();
        List<Notification> shown = device.printNotifications();
        assertEquals(1, shown.size());
        assertTrue(PlannerDb.getInstance(app).getFocusItemById("p1").get(0).getReminders().contains("\"on\":0"));
    }

    /** The end-of-focus sound picked is kept on leaving; a white noise row previews its sound. */
    @Test
    public void alertSoundAndWhiteNoiseScreens() throws Exception {
        Activity alert = Robolectric.buildActivity(FocusAlertSoundActivity.class,
                new Intent(app, FocusAlertSoundActivity.class).putExtra("type", 0)).setup().get();
        clickItem(alert.findViewById(R.id.sound_recycler), 3);
        ((Toolbar) alert.findViewById(R.id.toolbar)).getChildAt(1).performClick(); // the up arrow
        assertTrue(alert.isFinishing());
        assertEquals(3, app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getInt("end_of_focus_index", 0));

        Activity noise = Robolectric.buildActivity(FocusWhiteNoiseActivity.class).setup().get();
        clickItem(noise.findViewById(R.id.recycler), 1);
        MediaPlayer preview = ReflectionHelpers.getField(noise, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(preview).getState());
    }

    /** In edit mode a quick flick carries the first sound past two rows in one move: it is saved in the order shown. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public void quickWhiteNoiseDragSavesTheShownOrder() throws Exception {
        Activity noise = Robolectric.buildActivity(FocusWhiteNoiseActivity.class).setup().get();
        click(noise, R.id.toolbar_edit_tv);
        RecyclerView list = noise.findViewById(R.id.recycler);
        Device.flick(list, 0, 2);
        device.settle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) shown.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name_tv)).getText()).append(' ');
        assertEquals("Library Meditation Campfire Rain ", shown.toString());
        noise.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(noise.isFinishing());
        assertEquals("1,2,0,3,4,5,6,7", app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("focus_white_noise", null));
    }

    private void clickItem(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Thread.sleep(1001);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        device.settle();
    }

    /** Opens the first plan's detail popup on the focus tab and starts it there. */
    private void startFirstPlan() throws Exception {
        Activity main = openFocusTab();
        clickItem(main.findViewById(R.id.focus_item_recycler), 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        Thread.sleep(1001);
        detail.findViewById(R.id.focus_start_layout).performClick();
        device.settle();
    }

    /** With auto-continue, a focus runs into its break, and skipping the break starts the next focus. */
    @Test
    public void skipBreakStartsNextFocus() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("focus_auto_continue", true).commit();
        FocusItem plan = new FocusItem();
        plan.setPrimaryKey("p2");
        plan.setUserId("");
        plan.setTitle("Short");
        plan.setAmount(2);
        plan.setFocusTime(1);
        plan.setBreakTime(1);
        plan.setStickyTop(1);
        PlannerDb.getInstance(app).insertFocus(plan, true);
        startFirstPlan();
        Activity countdown = device.top();
        device.waitFor(61_000);
        assertTrue(MyApplication.getBinder().getCountDownTimerData().isBreakTime());
        click(countdown, R.id.skip_time_tv);
        CountDownTimerDataModel now = MyApplication.getBinder().getCountDownTimerData();
        assertEquals(TimerState.START, now.getTimerState());
        assertEquals(false, now.isBreakTime());
        assertEquals(2, now.getCountDownAmount());
    }
}

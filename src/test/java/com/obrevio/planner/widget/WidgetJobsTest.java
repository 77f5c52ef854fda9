package com.obrevio.planner.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.activity.DayActivity;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.activity.WidgetSettingDayActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widget jobs from the app's start: the widgets as the host shows them, through the start command's widget step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class WidgetJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Device device = new Device(new PrintStream(printed, true));

    /** A fresh install through onboarding to the main screen. */
    private void start() throws Exception {
        device.launch();
        steps("click:continue_tv", "click:subs_cancel_iv", "click:allow_tv", "allow", "allow", "back");
    }

    /** Runs the steps and returns what they printed. */
    private String steps(String... steps) throws Exception {
        int from = printed.size();
        for (String s : steps) device.step(s);
        return printed.toString().substring(from);
    }

    private View widgetView(Class<?> provider) {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        return shadowOf(awm).getViewFor(awm.getAppWidgetIds(new ComponentName(app, provider))[0]);
    }

    /** The position of the row of the widget's list that shows the text. */
    private int row(Class<?> provider, int list, String text) {
        ListView lv = widgetView(provider).findViewById(list);
        for (int i = 0; i < lv.getChildCount(); i++)
            if (shows(lv.getChildAt(i), text)) return lv.getFirstVisiblePosition() + i;
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private Tasksdao stored(String title) {
        for (Tasksdao t : PlannerDb.getInstance(app).getServiceTasks("", 1))
            if (title.equals(t.getTpTitle())) return t;
        throw new AssertionError("no task " + title);
    }

    /** The task widget's add opens the editor; the saved task and its sub-task show; the sub-task ticks off there; a tap opens the task. */
    @Test
    public void taskWidgetAddToggleSubTaskAndOpen() throws Exception {
        start();
        steps("widget:ProviderTask:addtask", "text:task_title_et=Pay%20rent");
        TextView sub = (TextView) device.find("sub_task_title_et");
        sub.setText("Bring cheque");
        sub.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String shown = steps("click:save_tv", "alarms", "widget:ProviderTask");
        assertTrue(shown, shown.contains("\"Pay rent\"") && shown.contains("\"Bring cheque\""));

        steps("widget:ProviderTask:completed_iv_layout:" + row(ProviderTask.class, R.id.task_lv, "Pay rent"));
        assertTrue(stored("Pay rent").getSub_tasks(), stored("Pay rent").getSub_tasks().contains("true"));

        steps("widget:ProviderTask:task_lv:" + row(ProviderTask.class, R.id.task_lv, "Pay rent"));
        assertTrue(device.top() instanceof TaskView);
        assertEquals(stored("Pay rent").getTpLocalPK(), device.top().getIntent().getStringExtra("tpLocalPK"));
    }

    /** A local calendar, as AddNewCalendarDialog makes it when no account is there. */
    private void localCalendar() {
        ContentValues c = new ContentValues();
        c.put(CalendarContract.Calendars.NAME, "Home");
        c.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Home");
        c.put(CalendarContract.Calendars.ACCOUNT_NAME, "LOCAL");
        c.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        c.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff3a2d6a);
        c.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        c.put(CalendarContract.Calendars.VISIBLE, 1);
        new CalendarHelper().insertCalendar(app, "LOCAL", "LOCAL", c);
    }

    /** The day widget's add makes an event that its list shows; the arrows page the day; a sub-task ticks off; a tap on the row opens the event. */
    @Test
    public void dayWidgetAddPageAndOpen() throws Exception {
        start();
        localCalendar();
        GregorianCalendar day = new GregorianCalendar();
        // it ends at 11:00 today, so it can't run into tomorrow at any hour
        String shown = steps("widget:ProviderDay:addevent", "text:event_title_et=Dentist", "click:to_layout", "set:calendar=" + DateFormat.format("yyyy-M-d", day),
                "click:time_tv", "set:timePicker=11:00", "click:button1", "click:button1", "click:save_tv", "alarms", "widget:ProviderDay");
        assertTrue(shown, shown.contains("\"Dentist\""));

        day.add(Calendar.DAY_OF_MONTH, 1);
        shown = steps("widget:ProviderDay:right_day");
        assertTrue(shown, shown.contains("\"" + DateFormat.format("MMMM d, yyyy", day) + "\"") && !shown.contains("\"Dentist\""));
        shown = steps("widget:ProviderDay:date_lin");
        assertTrue(shown, shown.contains("\"Dentist\""));

        steps("widget:ProviderDay:completed_iv_layout:" + row(ProviderDay.class, R.id.day_lv, "Add sub tasks to a task"));
        assertTrue(stored("Swipe a task to complete it").getSub_tasks().contains("true"));
        steps("widget:ProviderDay:day_lv:" + row(ProviderDay.class, R.id.day_lv, "Dentist"), "wait:300");
        assertTrue("" + device.top(), device.top() instanceof EventDetailActivity);
        assertEquals("Dentist", ((DOEvent) device.top().getIntent().getSerializableExtra("doEvent")).getTitle());
    }
    private String text(Class<?> provider, int id) {
        return ((TextView) widgetView(provider).findViewById(id)).getText().toString();
    }

    /** The day of the month widget that shows the number; its cell is its parent. */
    private static View monthCell(View v, String day) {
        if (v.getId() == R.id.monthwidghet_item_all) {
            TextView label = v.findViewById(R.id.item_day_tv);
            if (label.getVisibility() == View.VISIBLE && day.contentEquals(label.getText())) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = monthCell(((ViewGroup) v).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    /** The month widget's arrows page the month and its title goes back to this one; a tap on today's cell opens that day. */
    @Test
    public void monthWidgetPagesAndOpensADay() throws Exception {
        start();
        steps("widget:ProviderMonth", "wait:300");
        String thisMonth = text(ProviderMonth.class, R.id.month_month);
        steps("widget:ProviderMonth:monthright_day", "wait:300");
        String next = text(ProviderMonth.class, R.id.month_month);
        steps("widget:ProviderMonth:monthleft_day", "widget:ProviderMonth:monthleft_day", "wait:300");
        String previous = text(ProviderMonth.class, R.id.month_month);
        assertTrue(thisMonth + " " + next + " " + previous, !next.equals(thisMonth) && !previous.equals(thisMonth) && !previous.equals(next));
        steps("widget:ProviderMonth:month_month", "wait:300");
        assertEquals(thisMonth, text(ProviderMonth.class, R.id.month_month));

        Calendar today = Calendar.getInstance();
        ((View) monthCell(widgetView(ProviderMonth.class), "" + today.get(Calendar.DAY_OF_MONTH)).getParent()).performClick();
        device.settle();
        assertTrue(device.top() instanceof DayActivity);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), ((Calendar) device.top().getIntent().getSerializableExtra("gc")).get(Calendar.DAY_OF_YEAR));
    }

    /** The week widget's arrows page by seven days and its date goes back to this week; a tap on a day opens the main screen on it. */
    @Test
    public void weekWidgetPagesAndOpensADay() throws Exception {
        start();
        steps("widget:ProviderWeek", "wait:300");
        int first = Integer.parseInt(text(ProviderWeek.class, R.id.day1_tv));
        steps("widget:ProviderWeek:weekright_day", "wait:300");
        GregorianCalendar shown = new GregorianCalendar();
        shown.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(shown.get(Calendar.DAY_OF_MONTH) + " in the week of " + text(ProviderWeek.class, R.id.day1_tv),
                isShownDay(shown.get(Calendar.DAY_OF_MONTH)) && !isShownDay(first));
        steps("widget:ProviderWeek:date_lin", "wait:300");
        assertEquals(first, Integer.parseInt(text(ProviderWeek.class, R.id.day1_tv)));

        steps("widget:ProviderWeek:week_lin1");
        assertTrue(device.top() instanceof NewMainActivity);
        assertEquals(first, ((Calendar) device.top().getIntent().getSerializableExtra("gc")).get(Calendar.DAY_OF_MONTH));
    }

    /** In the afternoon of the planner's time zone, a day tapped in the month widget or the week widget opens at its midnight. */
    @Test
    public void widgetDayOpensAtMidnightInTheAfternoon() throws Exception {
        start();
        // the zone where it is now about three in the afternoon
        int offset = Math.floorMod(15 - new GregorianCalendar(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        offset = offset > 14 ? offset - 24 : offset;
        Settingsdao zone = new Settingsdao();
        zone.setgTimeZone(offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset));
        PlannerDb.getInstance(app).updateSettingDefTimeZone(zone, "1");
        steps("widget:ProviderMonth", "wait:300", "widget:ProviderMonth:heng25_tv");
        assertTrue("" + device.top(), device.top() instanceof DayActivity);
        assertEquals(0, ((Calendar) device.top().getIntent().getSerializableExtra("gc")).get(Calendar.HOUR_OF_DAY));
        steps("back", "widget:ProviderWeek", "wait:300", "widget:ProviderWeek:week_lin2");
        assertEquals(0, ((Calendar) device.top().getIntent().getSerializableExtra("gc")).get(Calendar.HOUR_OF_DAY));
    }

    private boolean isShownDay(int day) {
        int[] days = {R.id.day1_tv, R.id.day2_tv, R.id.day3_tv, R.id.day4_tv, R.id.day5_tv, R.id.day6_tv, R.id.day7_tv};
        for (int id : days) if (text(ProviderWeek.class, id).equals("" + day)) return true;
        return false;
    }
    /** With a passcode set, a day of the week widget and a note of the day widget ask for it first, then open the day and the note. */
    @Test
    public void weekDayAndNoteGoThroughPasscodeScreens() throws Exception {
        start();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("setpasscode", true)
                .putString("apk_password", "1234").putBoolean("user_check_new_interface", true).commit();
        steps("widget:ProviderWeek", "wait:300");
        int second = Integer.parseInt(text(ProviderWeek.class, R.id.day2_tv));
        steps("widget:ProviderWeek:week_lin2");
        assertTrue(device.top() instanceof WidgetPasscodeActivity);
        steps("text:passedit=1234");
        assertTrue("" + device.top(), device.top() instanceof NewMainActivity);
        assertEquals(second, ((Calendar) device.top().getIntent().getSerializableExtra("gc")).get(Calendar.DAY_OF_MONTH));

        String note = "Welcome to Planner. Write your notes here.";
        steps("widget:ProviderDay");
        steps("widget:ProviderDay:day_lv:" + row(ProviderDay.class, R.id.day_lv, note));
        assertTrue(device.top() instanceof WidgetNotePasscodeActivity);
        steps("text:passedit=1234");
        assertTrue(device.top() instanceof com.obrevio.planner.activity.NoteView);
        String pk = device.top().getIntent().getStringExtra("localpk");
        assertEquals(note, PlannerDb.getInstance(app).getNotesById(pk).get(0).getContent());
    }
    /** The day widget's settings: a small font and an unticked calendar change what the widget shows once OK is pressed. */
    @Test
    public void daySettingsChangeFontAndCalendars() throws Exception {
        start();
        TestItems.event("Dentist", TestItems.today(10));
        assertTrue(steps("widget:ProviderDay").contains("\"Dentist\""));
        steps("widget:ProviderDay:setting_iv", "clicktext:Font%20size", "clicktext:Small", "clicktext:Show%20calendars", "clicktext:Mine", "back");
        assertTrue(device.top() instanceof WidgetSettingDayActivity);
        shadowOf(device.top()).clickMenuItem(1);
        device.settle();

        assertFalse(steps("widget:ProviderDay").contains("\"Dentist\""));
        TextView title = (TextView) widgetView(ProviderDay.class).findViewById(R.id.taskitem_title_tv);
        assertEquals(14f, title.getTextSize() / app.getResources().getDisplayMetrics().density, 0.01f);
    }

    /** Dark chosen in the day and the task widget's settings turns each widget's frame dark, as its rows are. */
    @Test
    public void darkThemeReachesDayAndTaskWidgetFrames() throws Exception {
        start();
        steps("widget:ProviderDay:setting_iv", "clicktext:Theme", "clicktext:Dark", "menu:OK", "widget:ProviderDay",
                "widget:ProviderTask:setting_iv", "clicktext:Theme", "clicktext:Dark", "menu:OK", "widget:ProviderTask");
        assertEquals(0xFF303030, ((GradientDrawable) widgetView(ProviderDay.class).getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFF303030, ((GradientDrawable) widgetView(ProviderTask.class).getBackground().getCurrent()).getColor().getDefaultColor());
    }
    /** A task saved in the app reaches the week widget through the app's own refresh, without the host asking for an update. */
    @Test
    public void weekWidgetRefreshesWhenATaskIsSaved() throws Exception {
        start();
        steps("widget:ProviderWeek", "wait:300");
        steps("widget:ProviderDay:addtask", "text:task_title_et=Pay%20rent", "click:save_tv", "wait:300");
        assertFalse(shows(widgetView(ProviderWeek.class), "Pay rent"));
        steps("alarms", "wait:300");
        assertTrue(shows(widgetView(ProviderWeek.class), "Pay rent"));
    }
}

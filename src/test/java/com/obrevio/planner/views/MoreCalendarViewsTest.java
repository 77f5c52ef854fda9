package com.obrevio.planner.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.Device;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.PlannerDbHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.MoreEventView;
import com.obrevio.planner.large.activity.MoreNoteView;
import com.obrevio.planner.large.activity.MoreTaskView;
import com.obrevio.planner.large.activity.NewEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The landscape and tablet calendar views, started from the app's launcher, of a user who has finished
 * onboarding, with an event from 10:00 today to 12:00 tomorrow, a task due today and a note today.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class MoreCalendarViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(System.out);
    private Calendar today;
    private long calId;
    private final CalendarHelper helper = new CalendarHelper();
    private PlannerDb db;
    private long day;

    @Before
    public void setUp() {
        calId = CalendarViewsTest.homeCalendar(app);
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        event("Team meeting", 26);
        db = PlannerDb.getInstance(app);
        day = PlannerDbHelper.getNewDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime()));
        task("task-1", "Buy milk");
        note("note-1", "<h0><b>Shopping</b></h0>eggs");
    }

    private void event(String title, int hours) {
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calId);
        ev.put(CalendarContract.Events.TITLE, title);
        ev.put(CalendarContract.Events.DTSTART, today.getTimeInMillis());
        ev.put(CalendarContract.Events.DTEND, today.getTimeInMillis() + hours * 3600_000L);
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        helper.insertEventForCalendar(app, ev);
    }

    private void task(String pk, String title) {
        Tasksdao t = new Tasksdao();
        t.setTpLocalPK(pk);
        t.setTpLocalFK("");
        t.setTpTitle(title);
        t.setTpPriority("B01");
        t.setTpDueDateNo(1);
        t.setTpDueDate(day);
        db.insertTasks(t, true, false);
    }

    private void note(String pk, String content) {
        Notesdao n = new Notesdao();
        n.setLocalPK(pk);
        n.setContent(content);
        n.setIsDelete(0);
        n.setDate(day);
        n.setLastUpdateDate(System.currentTimeMillis());
        n.setRecordDate(System.currentTimeMillis());
        db.insertNotes(n, true);
    }

    /** The tablet's start: the launcher, then the ads consent dialog goes away. */
    private void launchTablet() throws Exception {
        device.launch();
        device.step("back");
        device.step("wait:1500");
        assertTrue(device.top() instanceof MainActivity);
    }

    /** Shown, and on the current page of each pager around it. */
    private static boolean onScreen(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p.getClass().getSimpleName().endsWith("ViewPager") && (c.getLeft() != p.getScrollX() || c.getTop() != p.getScrollY())) return false;
        }
        return v.isShown();
    }

    /** The shown views of a type. */
    private List<View> shown(Class<?> type) {
        List<View> out = new ArrayList<>();
        List<View> todo = new ArrayList<>(device.windows());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (type.isInstance(v) && onScreen(v)) out.add(v);
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    private List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        for (View v : shown(TextView.class)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** A shown text that the code drew, not one of a layout (those have ids). */
    private View shownText(String regex) {
        for (View v : shown(TextView.class)) if (v.getId() == View.NO_ID && ((TextView) v).getText().toString().matches(regex)) return v;
        throw new AssertionError("no " + regex + " in " + shownTexts());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A finger that rests on the view at (x, y), then stays there: the press and the long press. */
    private static void longPress(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.performLongClick();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_CANCEL, x, y, 0));
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) out.addAll(rows((ListView) v)); // a list in a row
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    /** The texts of every row of a list, built by its adapter. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    /** Turning the phone shows the agenda, whose switch leads to the landscape week; the new user's gate follows. */
    @Test
    public void turningThePhoneShowsTheAgendaAndItsWeekThenTheGate() throws Exception {
        device.launch();
        assertTrue(device.top() instanceof NewMainActivity);
        device.step("rotate:land");
        device.step("wait:1500");
        List<String> agenda = rows((ListView) device.find("listView"));
        assertTrue(agenda.toString(), agenda.contains("Team meeting") && agenda.contains("Buy milk"));
        device.step("click:sort_rl");
        device.step("wait:1000");
        List<String> week = texts(device.find("viewpager")); // this week and the next and last
        assertTrue(week.toString(), week.contains("Team meeting")); // one bar over both days
        device.steps("item:viewpager:6001", "item:viewpager:6000", "wait:500"); // two redraws of this week at once
        assertEquals(1, shown(View.class).stream().filter(v -> v.getId() == device.idOf("bottom_rl")).count()); // today's counts once
        device.step("wait:1000");
        assertTrue(device.top() instanceof NewGoldActivity);
    }

    /** In the new style: the tablet's month shows the event on both days, the task and the note. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletMonthShowsTheEventOnBothDaysTheTaskAndTheNote() throws Exception {
        launchTablet();
        device.step("click:month_type_tv");
        device.step("wait:1500");
        ViewGroup pages = (ViewGroup) device.find("frame_layout");
        View page = pages.getChildAt(pages.getChildCount() - 1); // the newest page, drawn over any under it
        List<String> texts = texts(page);
        int barWidth = 0;
        for (View v : shown(TextView.class)) {
            if (!((TextView) v).getText().toString().equals("Team meeting")) continue;
            View p = v;
            while (p != page && p.getParent() instanceof View) p = (View) p.getParent();
            if (p == page) barWidth += v.getWidth();
        }
        int dayWidth = page.findViewById(device.idOf("MiniDate11")).getWidth();
        assertTrue(texts + " " + barWidth + "/" + dayWidth, barWidth > dayWidth * 1.5 && barWidth < dayWidth * 2.5); // its bars cover the two days once
        assertTrue(texts.toString(), texts.contains("B1\nBuy milk") && texts.contains("Shopping"));
    }

    /** In the new style: the tablet's week draws the event, then the locked new user is offered the upgrade. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletWeekDrawsTheEventThenOpensThePaywall() throws Exception {
        launchTablet();
        device.step("click:week_type_tv");
        device.step("wait:500");
        assertTrue(shownTexts().toString(), shownTexts().contains("Team meeting")); // in the all-day strip
        device.step("wait:2000");
        assertTrue(String.valueOf(device.top()), device.top() instanceof com.obrevio.planner.large.activity.NewGoldActivity);
    }

    /** On a tablet in the new style: with the week starting on tomorrow's weekday, a day picked early in this week opens the week view on this week. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletWeekOpensOnTheWeekOfTheChosenDay() throws Exception {
        Settingsdao firstDay = new Settingsdao();
        firstDay.setgFirstDay(today.get(Calendar.DAY_OF_WEEK) % 7); // tomorrow's weekday (0 Sunday), so this week began 6 days ago
        db.updateSettingDefFirstDay(firstDay, "1");
        launchTablet();
        for (int i = 0; i < 6; i++) device.steps("swipe:day_pager:right", "wait:800"); // the day view back 5 or 6 days (the first swipe may come too soon)
        device.step("click:week_type_tv");
        device.step("wait:300");
        Calendar start = (Calendar) today.clone();
        start.add(Calendar.DATE, -6);
        View first = shown(TextView.class).stream().filter(v -> v.getId() == device.idOf("week_sun")).findFirst().get();
        assertEquals(String.valueOf(start.get(Calendar.DAY_OF_MONTH)), ((TextView) first).getText().toString());
    }

    /** On a tablet: the classic style chosen in General settings brings the old day, month and week views. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void classicStyleShowsTheOldDayMonthAndWeekViews() throws Exception {
        launchTablet();
        for (String s : ("click:setting_iv wait:500 click:general_layout wait:500 clicktext:Use%20new%20style "
                + "click:old_style_layout click:confirm_layout wait:1200 back back wait:1500").split(" ")) device.step(s);
        assertTrue(device.top() instanceof MainActivity);
        assertTrue(device.find("dayviewpage").isShown()); // DayViewPageFragment
        assertTrue(shownTexts().toString(), shownTexts().contains("Team meeting")); // in the all-day strip
        device.step("click:mainview_month_iv");
        device.step("wait:1500");
        assertTrue(device.find("mini_month_content_layout").isShown()); // MiniMonthFragment
        assertTrue(shownTexts().toString(), shownTexts().contains("Team meeting") && shownTexts().contains("Shopping"));
        device.step("click:mainview_week_iv");
        device.step("wait:500");
        assertTrue(device.find("weekviewpage").isShown()); // WeekViewPageFragment
        assertTrue(shownTexts().toString(), shownTexts().contains("B1\nBuy milk"));
    }

    /** On a tablet: the "+N" marks of a crowded day open the day's events, notes and tasks. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void crowdedTabletDayOpensMoreEventsNotesAndTasks() throws Exception {
        for (int i = 0; i < 8; i++) {
            event("Call " + i, 1);
            task("task-x" + i, "Errand " + i);
            note("note-x" + i, "Idea " + i);
        }
        launchTablet();
        device.step("click:month_type_tv");
        device.step("wait:1500");
        shownText("\\+\\d+").performClick(); // the day cell's "+N" of its events
        device.step("wait:300");
        assertTrue(String.valueOf(device.top()), device.top() instanceof MoreEventView);
        device.step("back");
        device.step("wait:1200");
        List<View> marks = new ArrayList<>();
        for (View v : shown(TextView.class)) if (v.getId() == device.idOf("month_note_item_first_tv") && ((TextView) v).getText().toString().startsWith("+")) marks.add(v);
        device.step("wait:1200");
        ((View) marks.get(0).getParent()).performClick();
        device.step("wait:300");
        assertTrue(String.valueOf(device.top()), device.top() instanceof MoreNoteView);
        device.step("back");
        device.step("wait:1200");
        device.step("click:week_type_tv");
        device.step("wait:500");
        shownText("\\+\\d+").performClick(); // the week's task strip
        device.step("wait:300");
        assertTrue(String.valueOf(device.top()), device.top() instanceof MoreTaskView);
    }

    /** On a phone: a long press on a day of the text month offers quick add; its event opens the editor on that day. */
    @Test
    public void textMonthLongPressAddsAnEventOnThatDay() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("show_month_txt", true).commit();
        device.launch();
        device.step("wait:1500");
        Calendar first = (Calendar) today.clone(); // the grid's first cell: the Sunday on or before the 1st
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.DATE, -(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        View cell = null;
        for (View v : shown(ViewGroup.class)) if (v.getId() == device.idOf("mini_container1")) cell = v.findViewById(device.idOf("date_layout1"));
        Calendar now = Calendar.getInstance(); // the press starts the event at the next half hour: after 23:30, on the next day
        first.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) > 30 ? 1 : 0));
        longPress(cell, 10, 10);
        device.step("wait:300");
        device.step("click:event_layout");
        assertTrue(String.valueOf(device.top()), device.top() instanceof EventView);
        assertTrue(sameDay(first, (Calendar) device.top().getIntent().getSerializableExtra("calendar")));
    }

    /** On a tablet in the new style: a long press in the week's grid opens the event editor on that column's day. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletWeekLongPressOpensTheEventEditorOnThatDay() throws Exception {
        launchTablet();
        device.step("click:week_type_tv");
        device.step("wait:500");
        View grid = shown(android.widget.FrameLayout.class).stream().filter(v -> v.getId() == device.idOf("myWeekFrame")).findFirst().get();
        int column = (app.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(app, 58)) / 7; // after a 67dp gutter
        longPress(grid, Utils.dip2px(app, 67) + column * 6.5f, 5); // the last column: Saturday
        device.step("wait:100");
        assertTrue(String.valueOf(device.top()), device.top() instanceof NewEventActivity);
        Calendar saturday = (Calendar) today.clone();
        saturday.add(Calendar.DATE, Calendar.SATURDAY - today.get(Calendar.DAY_OF_WEEK));
        GregorianCalendar at = (GregorianCalendar) device.top().getIntent().getSerializableExtra("calendar");
        assertTrue(at.getTime().toString(), sameDay(saturday, at));
    }

    /** On a tablet in the new style: a long press in the day's grid opens the event editor at that day. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletDayLongPressOpensTheEventEditorOnThatDay() throws Exception {
        launchTablet();
        View grid = shown(android.widget.FrameLayout.class).stream().filter(v -> v.getId() == device.idOf("myFrame")).findFirst().get();
        longPress(grid, grid.getWidth() / 2f, grid.getHeight() / 2f + 7); // off the hour lines
        device.step("wait:300");
        assertTrue(String.valueOf(device.top()), device.top() instanceof NewEventActivity);
        GregorianCalendar at = (GregorianCalendar) device.top().getIntent().getSerializableExtra("calendar");
        assertTrue(at.getTime().toString(), sameDay(today, at) && at.get(Calendar.MINUTE) % 30 == 0);
    }
}

/*
 * Each test seeds the app's state as it stands after onboarding, then launches the phone or tablet
 * main activity and checks what the calendar views draw. That state is calendar permissions,
 * preferences, a local calendar with a 26-hour event, and a task and a note on today. Views are
 * gathered by walking every window's tree. Month cells are read through reflection on
 * MobCalendarTv's fields rather than from drawn pixels. setUp must insert the data before start
 * builds the activity, and the tests wait between steps because the views load on their own
 * threads.
 */
package com.obrevio.planner.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.Device;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.MonthMoreDataActivity;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.PlannerDbHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.s3helper.S3Utils;
import com.obrevio.planner.view.MobCalendarTv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calendar views of a user who has finished onboarding (the preferences and permissions it
 * leaves), with an event from 10:00 today to 12:00 tomorrow, a task due today and a note today.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
public class CalendarViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(System.out);
    /**
     * Set in setUp to exactly 10:00:00.000 of the current day; the event start, the task and note
     * day, and every cell lookup derive from it.
     */
    private Calendar today;

    /** Past the first-run screens, with calendar access and a local calendar "Home"; its id. */
    static long homeCalendar(Application app) {
        // Granting these up front lets the app read and write the calendar provider without a
        // permission prompt interrupting launch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
        // commit() writes synchronously, so the entries are stored before any activity built
        // afterwards reads them; the version entry is the app's current version from
        // Utils.getVersion.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("user_check_new_subscription", true).putBoolean("hasskip", true)
                .putString("_version_info", Utils.getVersion(app)).commit();
        ContentValues cal = new ContentValues();
        cal.put("name", "Home");
        cal.put("calendar_displayName", "Home");
        cal.put("account_name", "LOCAL");
        cal.put("account_type", "LOCAL");
        cal.put("calendar_color", 0xff3f51b5);
        cal.put("calendar_timezone", TimeZone.getDefault().getID());
        // 700 is the calendar provider's owner access level, and "LOCAL" is its local account
        // type, so the calendar needs no synced account.
        cal.put("calendar_access_level", 700);
        cal.put("ownerAccount", "LOCAL");
        cal.put("visible", 1);
        // The returned row id is what setUp puts into the event's CALENDAR_ID.
        return new CalendarHelper().insertCalendar(app, "LOCAL", "LOCAL", cal);
    }

    /**
     * Runs before each test, so every test starts from one calendar holding one event, plus one
     * task and one note on today.
     */
    @Before
    public void setUp() {
        CalendarHelper helper = new CalendarHelper();
        long calId = homeCalendar(app);
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calId);
        ev.put(CalendarContract.Events.TITLE, "Team meeting");
        ev.put(CalendarContract.Events.DTSTART, today.getTimeInMillis());
        // 10:00 plus 26 hours ends at 12:00 tomorrow, so the event covers two days; the month grid
        // test expects it in both cells.
        ev.put(CalendarContract.Events.DTEND, today.getTimeInMillis() + 26 * 3600_000L);
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        helper.insertEventForCalendar(app, ev);

        PlannerDb db = PlannerDb.getInstance(app);
        // Formats today as yyyy-MM-dd with a US locale so the digits stay ASCII, then getNewDate
        // turns the string into the stored day value shared by the task's due date and the note's
        // date.
        long day = PlannerDbHelper.getNewDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime()));
        Tasksdao t = new Tasksdao();
        t.setTpLocalPK("task-1");
        t.setTpLocalFK("");
        t.setTpTitle("Buy milk");
        t.setTpPriority("B01");
        // Set to 1 alongside a nonzero due date, as insert in TaskListJobsTest pairs the two.
        t.setTpDueDateNo(1);
        t.setTpDueDate(day);
        db.insertTasks(t, true, false);
        Notesdao n = new Notesdao();
        n.setLocalPK("note-1");
        // The heading text Shopping is what the day list and day view tests look for in this note.
        n.setContent("<h0><b>Shopping</b></h0>eggs");
        n.setIsDelete(0);
        n.setDate(day);
        n.setLastUpdateDate(System.currentTimeMillis());
        n.setRecordDate(System.currentTimeMillis());
        db.insertNotes(n, true);
    }

    private Activity start(Class<? extends Activity> main) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the consent dialog is dismissed.
        Activity a = Robolectric.buildActivity(main).setup().get();
        device.step("back"); // the ads consent dialog
        device.step("wait:1500"); // the views load on their own threads
        return a;
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        // isShown is false for a view with no window, so detached views also match; this lets
        // phoneDayView collect from rows built by getView that have no parent.
        if (type.isInstance(v) && (v.isShown() || v.getParent() == null || !v.isAttachedToWindow())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    private List<View> shown(Class<?> type) {
        List<View> out = new ArrayList<>();
        // Walking every window, not just the activity's, lets dialogs and popups count as well.
        for (View w : device.windows()) collect(w, type, out);
        return out;
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View v : shown(TextView.class)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** What one month cell of the phone's month grid draws: events, tasks and notes by title. */
    private static String cell(MobCalendarTv v) {
        StringBuilder sb = new StringBuilder();
        ArrayList<DOEvent> events = ReflectionHelpers.getField(v, "doe");
        ArrayList<Tasksdao> tasks = ReflectionHelpers.getField(v, "task_list");
        ArrayList<Notesdao> notes = ReflectionHelpers.getField(v, "note_list");
        // Each entry ends with a space, so a cell holding only the event yields exactly "E:Team
        // meeting ", the string the tomorrow assertion compares; null lists add nothing.
        if (events != null) for (DOEvent e : events) sb.append("E:").append(e.getTitle()).append(' ');
        if (tasks != null) for (Tasksdao t : tasks) sb.append("T:").append(t.getTpTitle()).append(' ');
        if (notes != null) for (Notesdao n : notes) sb.append("N:").append(n.getContent()).append(' ');
        return sb.toString();
    }

    private String cellOf(Calendar day) {
        for (View v : shown(MobCalendarTv.class)) {
            int y = ReflectionHelpers.getField(v, "year"), m = ReflectionHelpers.getField(v, "month"), d = ReflectionHelpers.getField(v, "day");
            // The cell's month is 1-based while Calendar.MONTH is 0-based, hence the +1; the first
            // shown cell matching all three fields wins, and null comes back when none matches.
            if (y == day.get(Calendar.YEAR) && m == day.get(Calendar.MONTH) + 1 && d == day.get(Calendar.DAY_OF_MONTH)) return cell((MobCalendarTv) v);
        }
        return null;
    }

    @Test
    public void phoneMonthGridMarksTheEventOnBothDaysAndTheTaskAndNoteToday() throws Exception {
        start(NewMainActivity.class);
        String todayCell = cellOf(today);
        assertTrue(todayCell, todayCell.contains("E:Team meeting") && todayCell.contains("T:Buy milk") && todayCell.contains("N:eggs"));
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals("E:Team meeting ", cellOf(tomorrow));
    }

    @Test
    public void textMonthWritesTheTitlesIntoTheDayCell() throws Exception {
        // The flag must be stored before start, since the activity reads it when it launches.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("show_month_txt", true).commit();
        start(NewMainActivity.class);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Team meeting"));
        // The task title is checked as a line ending a longer text, because the day cell writes
        // several titles into one TextView separated by newlines.
        assertTrue(texts.toString(), texts.stream().anyMatch(s -> s.endsWith("\nBuy milk")));
    }

    @Test
    public void moreMarkOfAFullDayOpensTheDayListWithEventTaskAndNote() throws Exception {
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putBoolean("show_month_txt", true).commit();
        start(NewMainActivity.class);
        for (View v : shown(TextView.class)) {
            // A "+N" text such as "+2" marks a day with more items than fit; only the first such
            // view is clicked.
            if (v.getId() == View.NO_ID && ((TextView) v).getText().toString().matches("\\+\\d+")) { // not a sub-task count
                v.performClick();
                break;
            }
        }
        device.step("wait:500");
        assertTrue(device.top() instanceof MonthMoreDataActivity);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Team meeting") && texts.contains("Buy milk") && texts.contains("Shopping"));
    }

    /**
     * The day list of the month's "+N" shows a note's thumbnail that is only in the cloud store (a note synced from
     * another install) once its download has come in while the list is open.
     */
    @Test
    public void moreDayListShowsANoteThumbnailThatIsDownloadedWhileOpen() throws Exception {
        // The image is written under the files directory at the bucket's ImageFolder path; the
        // note below names only "phonepic", and the list is expected to tag its image view
        // "phonepic_s".
        File stored = new File(app.getFilesDir(), "s3/" + S3Utils.BUCKET_NAME + "/ImageFolder/phonepic_s");
        stored.getParentFile().mkdirs();
        // An 8 by 8 blue PNG is enough for the decoded result to become a BitmapDrawable.
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(stored)) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
        Notesdao n = new Notesdao();
        n.setLocalPK("note-2");
        n.setContent("<p>from the other phone</p>");
        n.setImageFiles("phonepic");
        n.setIsDelete(0);
        n.setDate(PlannerDbHelper.getNewDate(day));
        PlannerDb.getInstance(app).insertNotes(n, true);
        // The activity receives the day as the same yyyy-MM-dd string the note's date was built
        // from.
        Intent intent = new Intent(app, MonthMoreDataActivity.class).putExtra("date", day);
        MonthMoreDataActivity more = Robolectric.buildActivity(MonthMoreDataActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup so the list has its data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = more.findViewById(R.id.recycler_view);
        // An explicit size makes the RecyclerView bind its rows, without which findViewWithTag
        // would find no image.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        ImageView image = list.findViewWithTag("phonepic_s");
        assertTrue(image.isShown());
        // The download and its broadcast run on their own threads; the broadcast reaches the main looper.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 720, 1400);
            image = list.findViewWithTag("phonepic_s");
        }
        // The download is expected to land in the external files directory, not the files
        // directory the stored copy was written to.
        assertTrue("the thumbnail is downloaded", new File(app.getExternalFilesDir(null), "ImageFolder/phonepic_s").isFile());
        assertTrue("the downloaded thumbnail replaces the placeholder", image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void phoneDayViewListsTheEventTaskAndNoteOfToday() throws Exception {
        start(NewMainActivity.class);
        device.step("click:top_navigation_day");
        device.step("wait:1500");
        ListView list = (ListView) device.find("listview");
        List<String> rows = new ArrayList<>();
        // Building every row through getView covers rows the screen would not lay out, and collect
        // accepts them because they are detached.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<View> views = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), TextView.class, views);
            for (View v : views) rows.add(((TextView) v).getText().toString());
        }
        assertTrue(rows.toString(), rows.contains("Team meeting") && rows.contains("Buy milk") && rows.stream().anyMatch(r -> r.contains("Shopping")));
    }

    @Test
    public void weekViewStaysLockedForANewUnpaidUserAndOffersTheUpgrade() throws Exception {
        start(NewMainActivity.class);
        device.step("click:top_navigation_week");
        assertTrue(device.find("mob_week_layout").isShown());
        device.step("click:continue_layout");
        assertTrue(device.top() instanceof NewGoldActivity);
    }

    @Test
    public void monthChipOfNextYearLeavesTodayAndTheTodayButtonBringsItBack() throws Exception {
        Activity main = start(NewMainActivity.class);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END); // the edge swipe
        device.step("wait:500");
        device.step("click:next_year_tv");
        // The drawer's year label moves ahead one year before a month is chosen.
        assertEquals(String.valueOf(today.get(Calendar.YEAR) + 1), ((TextView) device.find("current_year_tv")).getText().toString());
        device.step("wait:1000"); // the drawer's clicks ignore a second tap right after the first
        // The 0-based month indexes the array, so month 2 clicks "mar_tv", today's month in the
        // following year.
        device.step("click:" + new String[]{"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"}[today.get(Calendar.MONTH)] + "_tv");
        device.step("wait:1500");
        Calendar nextYear = (Calendar) today.clone();
        nextYear.add(Calendar.YEAR, 1);
        ViewPager months = main.findViewById(R.id.month_vercal_vg);
        // 6000 plus 12 months lands on the same month one year ahead.
        assertEquals(6000 + 12, months.getCurrentItem()); // the page of today's month is 6000
        // An empty string, not null, means the cell for that day was found and holds nothing,
        // since all the data sits around today.
        assertEquals("", cellOf(nextYear));
        device.step("wait:1000");
        device.step("click:toolbar_today_iv");
        device.step("wait:1500");
        // The today button returns the pager to the page of today's month, and today's cell shows
        // the event again.
        assertEquals(6000, months.getCurrentItem());
        assertTrue(String.valueOf(cellOf(today)), String.valueOf(cellOf(today)).contains("E:Team meeting"));
    }

    @Test
    public void longPressOnADayOffersQuickAddAndOpensTheTaskEditor() throws Exception {
        start(NewMainActivity.class);
        for (View v : shown(MobCalendarTv.class)) {
            // Other shown cells can share the day number; requiring the same contents as today's
            // cell, which holds the event, task and note, picks today's own cell.
            if ((int) ReflectionHelpers.getField(v, "day") == today.get(Calendar.DAY_OF_MONTH) && cellOf(today).equals(cell((MobCalendarTv) v))) {
                v.performLongClick();
                break;
            }
        }
        device.step("wait:100");
        device.step("item:addnew_lv:0");
        // The class is compared by name only.
        assertEquals("com.obrevio.planner.activity.TaskView", device.top().getClass().getName());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletDayViewShowsTheEventInTheAllDayStrip() throws Exception {
        start(MainActivity.class);
        // startsWith allows the all-day strip to show more text after the event's title.
        assertTrue(texts().toString(), texts().stream().anyMatch(s -> s.startsWith("Team meeting")));
    }
}

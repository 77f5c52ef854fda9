package com.obrevio.planner.views;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.provider.CalendarContract;

import com.obrevio.planner.Device;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.PlannerDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsScratch {
    static void seed(String extraSp) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        SharedPreferences.Editor e = app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit();
        e.putBoolean("user_check_new_subscription", true).putBoolean("hasskip", true).putBoolean("version6first", true);
        for (String kv : extraSp.split(",")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=");
            e.putBoolean(p[0], Boolean.parseBoolean(p[1]));
        }
        e.commit();
        ContentValues cal = new ContentValues();
                cal.put("name", "Home");
        cal.put("calendar_displayName", "Home");
        cal.put("account_name", "LOCAL");
        cal.put("account_type", "LOCAL");
        cal.put("calendar_color", 0xff3f51b5);
        cal.put("calendar_timezone", TimeZone.getDefault().getID());
        cal.put("calendar_access_level", 700);
        cal.put("ownerAccount", "LOCAL");
        cal.put("sync_events", 1);
        cal.put("visible", 1);
        CalendarHelper helper = new CalendarHelper();
        long calId = helper.insertCalendar(app, "LOCAL", "LOCAL", cal);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calId);
        ev.put(CalendarContract.Events.TITLE, "Team meeting");
        ev.put(CalendarContract.Events.DTSTART, c.getTimeInMillis());
        ev.put(CalendarContract.Events.DTEND, c.getTimeInMillis() + 26 * 3600_000L);
        ev.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        ev.put(CalendarContract.Events.ALL_DAY, 0);
        System.out.println("event id " + helper.insertEventForCalendar(app, ev) + " cal " + calId);
        PlannerDb db = PlannerDb.getInstance(app);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        Tasksdao t = new Tasksdao();
        t.setTpLocalPK("task-1");
        t.setTpLocalFK("");
        t.setTpTitle("Buy milk");
        t.setTpPriority("B01");
        t.setTpStatus(0);
        t.setTpDueDateNo(1);
        t.setTpDueDate(PlannerDbHelper.getNewDate(today));
        db.insertTasks(t, true, false);
        Notesdao n = new Notesdao();
        n.setLocalPK("note-1");
        n.setContent("<h0><b>Shopping note</b></h0>eggs");
        n.setIsDelete(0);
        n.setDate(PlannerDbHelper.getNewDate(today));
        n.setLastUpdateDate(System.currentTimeMillis());
        n.setRecordDate(System.currentTimeMillis());
        db.insertNotes(n, true);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public void phone() throws Exception {
        seed(System.getProperty("sp", ""));
        go(com.obrevio.planner.activity.NewMainActivity.class);
    }

    static void go(Class<? extends android.app.Activity> c) throws Exception {
        org.robolectric.Robolectric.buildActivity(c).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Device d = new Device(System.out);
        for (String st : System.getProperty("steps", "dump").trim().split("\\s+")) d.step(st);
        for (android.view.View w : d.windows()) cells(w);
    }

    static void cells(android.view.View v) throws Exception {
        if (v instanceof com.obrevio.planner.view.MobCalendarTv) {
            StringBuilder sb = new StringBuilder("CELL " + fld(v, "year") + "-" + fld(v, "month") + "-" + fld(v, "day") + " shown=" + v.isShown());
            Object doe = fld(v, "doe"), t = fld(v, "task_list"), n = fld(v, "note_list");
            if (doe != null) for (Object o : (java.util.List<?>) doe) sb.append(" E:").append(((com.obrevio.planner.dao.DOEvent) o).getTitle());
            if (t != null) for (Object o : (java.util.List<?>) t) sb.append(" T:").append(((Tasksdao) o).getTpTitle());
            if (n != null) for (Object o : (java.util.List<?>) n) sb.append(" N:").append(((Notesdao) o).getContent());
            if (doe != null || t != null || n != null) System.out.println(sb);
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) cells(((android.view.ViewGroup) v).getChildAt(i));
    }

    static Object fld(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try { java.lang.reflect.Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException ignored) { }
        }
        return null;
    }

    public static class Probe extends com.obrevio.planner.activity.NewMainActivity {
        @Override public void finish() { new Throwable("FINISH").printStackTrace(System.out); super.finish(); }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public void probe() throws Exception {
        seed("");
        org.robolectric.Robolectric.buildActivity(Probe.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tablet() throws Exception {
        seed(System.getProperty("sp", ""));
        go(com.obrevio.planner.large.activity.MainActivity.class);
    }
}

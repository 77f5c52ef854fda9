/*
 * Each of query, insert, update and delete finds its table from the URI's first path segment and
 * narrows a row URI such as events/7 to that _id, and the three writing methods then notify
 * observers of the URI.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Android's system calendar provider (authority com.android.calendar), which is part of
 * the device and which Robolectric lacks. The start harness and the tests register it. It keeps
 * Calendars, Events, Reminders, Attendees and CalendarCache in SQLite, with the CalendarContract
 * columns; an Events query also returns the columns of the event's calendar, as Android's does.
 * A deleted event that a sync adapter knows (_sync_id) is only marked deleted, as on a device.
 * An all-day event's DTSTART and DTEND are stored at midnight UTC of their day, as Android's are.
 */
public class CalendarProviderStub extends ContentProvider {
    public static final String AUTHORITY = CalendarContract.AUTHORITY;
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "calendar-host.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                create(db, "Calendars", columns(BaseColumns.class, "Calendars", "SyncColumns", "CalendarColumns", "CalendarSyncColumns"),
                        "visible INTEGER DEFAULT 1", "deleted INTEGER DEFAULT 0", "dirty INTEGER DEFAULT 0", "sync_events INTEGER DEFAULT 1");
                create(db, "Events", columns(BaseColumns.class, "SyncColumns", "EventsColumns"),
                        "deleted INTEGER DEFAULT 0", "dirty INTEGER DEFAULT 0", "hasAlarm INTEGER DEFAULT 0",
                        "allDay INTEGER DEFAULT 0", "hasAttendeeData INTEGER DEFAULT 0");
                create(db, "Reminders", columns(BaseColumns.class, "RemindersColumns"));
                create(db, "Attendees", columns(BaseColumns.class, "AttendeesColumns"));
                db.execSQL("CREATE TABLE CalendarCache (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT)");
                db.execSQL("INSERT INTO CalendarCache (key, value) VALUES ('timezoneType', 'auto')");
                db.execSQL("INSERT INTO CalendarCache (key, value) VALUES ('timezoneInstances', NULL)");
                db.execSQL("INSERT INTO CalendarCache (key, value) VALUES ('timezoneInstancesPrevious', NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Columns that Android's calendar database declares INTEGER, so that a "?" argument compares as a number. */
    private static final Set<String> INTEGER_COLUMNS = new HashSet<>(Arrays.asList(
            "calendar_color", "calendar_access_level", "max_reminders", "can_organizer_respond", "can_modify_time_zone",
            "can_partially_update", "isPrimary", "calendar_id", "event_id", "dtstart", "dtend", "lastDate", "eventColor",
            "eventStatus", "selfAttendeeStatus", "hasExtendedProperties", "accessLevel", "availability", "guestsCanModify",
            "guestsCanInviteOthers", "guestsCanSeeGuests", "original_id", "originalInstanceTime", "originalAllDay",
            "lastSynced", "minutes", "method", "attendeeRelationship", "attendeeType", "attendeeStatus"));

    private static void create(SQLiteDatabase db, String table, Set<String> cols, String... withDefaults) {
        StringBuilder sb = new StringBuilder("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        Set<String> done = new LinkedHashSet<>();
        done.add("_id");
        for (String d : withDefaults) {
            sb.append(", ").append(d);
            done.add(d.split(" ")[0]);
        }
        for (String c : cols) if (done.add(c)) sb.append(", ").append(c).append(INTEGER_COLUMNS.contains(c) ? " INTEGER" : "");
        db.execSQL(sb.append(")").toString());
    }

    /** The column names that CalendarContract declares in the named column interfaces. */
    private static Set<String> columns(Class<?> first, String... interfaces) {
        Set<String> out = new LinkedHashSet<>();
        List<Class<?>> types = new ArrayList<>();
        types.add(first);
        for (Class<?> c : CalendarContract.class.getDeclaredClasses())
            for (String n : interfaces) if (c.getSimpleName().equals(n)) types.add(c);
        for (Class<?> t : types) {
            for (Field f : t.getDeclaredFields()) {
                if (f.getType() != String.class || !Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    String v = (String) f.get(null);
                    if (v != null && v.matches("[A-Za-z_][A-Za-z0-9_]*")) out.add(v);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return out;
    }

    /**
     * Only these five paths are served. Android's provider also serves instances, extended
     * properties, colors and calendar alerts, and their URIs throw IllegalArgumentException here.
     */
    private static String table(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        switch (first) {
            case "calendars": return "Calendars";
            case "events": return "Events";
            case "reminders": return "Reminders";
            case "attendees": return "Attendees";
            case "properties": return "CalendarCache";
            default: throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /** Selection for a row URI (content://.../events/7) combined with the caller's selection. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    private static boolean isSyncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    /** Events joined with their calendar, as Android's Events view shows them. */
    private String eventsView(SQLiteDatabase db) {
        Set<String> eventCols = tableColumns(db, "Events");
        StringBuilder sb = new StringBuilder("(SELECT ");
        boolean firstCol = true;
        for (String c : eventCols) {
            if (c.equals(CalendarContract.Events.ACCOUNT_NAME) || c.equals(CalendarContract.Events.ACCOUNT_TYPE)
                    || c.equals(CalendarContract.Events.DISPLAY_COLOR)) continue;
            sb.append(firstCol ? "" : ", ").append("e.").append(c);
            firstCol = false;
        }
        sb.append(", COALESCE(e.eventColor, c.calendar_color) AS displayColor");
        for (String c : tableColumns(db, "Calendars")) {
            if (c.equals("_id") || (eventCols.contains(c) && !c.equals(CalendarContract.Events.ACCOUNT_NAME)
                    && !c.equals(CalendarContract.Events.ACCOUNT_TYPE))) continue;
            sb.append(", c.").append(c);
        }
        return sb.append(" FROM Events e LEFT JOIN Calendars c ON e.calendar_id = c._id) AS Events").toString();
    }

    private static Set<String> tableColumns(SQLiteDatabase db, String table) {
        Set<String> cols = new LinkedHashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) cols.add(c.getString(1));
        }
        return cols;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String table = table(uri);
        String from = table.equals("Events") ? eventsView(db) : table;
        String cols = projection == null ? "*" : String.join(", ", projection);
        String sel = where(uri, selection);
        String sql = "SELECT " + cols + " FROM " + from + (sel == null ? "" : " WHERE " + sel)
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        Cursor c = db.rawQuery(sql, selectionArgs);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Android's provider throws when a caller that is not a sync adapter writes sync columns
        // such as _sync_id. This stub stores them from any caller, in insert and in update.
        ContentValues v = new ContentValues(values);
        if (table.equals("Calendars") || table.equals("Events")) {
            if (isSyncAdapter(uri) && !v.containsKey("account_name")) {
                v.put("account_name", uri.getQueryParameter("account_name"));
                v.put("account_type", uri.getQueryParameter("account_type"));
            }
            if (!isSyncAdapter(uri)) v.put("dirty", 1);
        }
        // Android's provider also rejects an event that has no dtstart or eventTimezone, and it
        // computes lastDate. This stub checks only calendar_id and never fills lastDate.
        if (table.equals("Events") && !v.containsKey(CalendarContract.Events.CALENDAR_ID))
            throw new IllegalArgumentException("Events need a calendar_id");
        if (table.equals("Events")) fixAllDayTime(v, v.getAsInteger(CalendarContract.Events.ALL_DAY));
        long id = db.insertOrThrow(table, null, v);
        if (table.equals("Reminders")) setFlag(db, "hasAlarm", v.getAsLong(CalendarContract.Reminders.EVENT_ID));
        if (table.equals("Attendees")) setFlag(db, "hasAttendeeData", v.getAsLong(CalendarContract.Attendees.EVENT_ID));
        notifyChange(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    /** Android's provider moves an all-day event's start and end to midnight UTC of their day. */
    private static void fixAllDayTime(ContentValues v, Integer allDay) {
        if (allDay == null || allDay == 0) return;
        for (String col : new String[]{CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND}) {
            Long t = v.getAsLong(col);
            if (t != null) v.put(col, Math.floorDiv(t, 86400000L) * 86400000L);
        }
    }

    private static void setFlag(SQLiteDatabase db, String column, Long eventId) {
        if (eventId == null) return;
        ContentValues v = new ContentValues();
        v.put(column, 1);
        db.update("Events", v, "_id = ?", new String[]{String.valueOf(eventId)});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        ContentValues v = new ContentValues(values);
        if ((table.equals("Events") || table.equals("Calendars")) && !isSyncAdapter(uri) && !v.containsKey("dirty"))
            v.put("dirty", 1);
        if (table.equals("CalendarCache")) v.remove("_id");
        if (table.equals("Events") && (v.containsKey(CalendarContract.Events.DTSTART) || v.containsKey(CalendarContract.Events.DTEND))) {
            Integer allDay = v.getAsInteger(CalendarContract.Events.ALL_DAY);
            if (allDay == null) {
                try (Cursor c = helper.getReadableDatabase().query("Events", new String[]{"MAX(allDay)"},
                        where(uri, selection), selectionArgs, null, null, null)) {
                    if (c.moveToFirst()) allDay = c.getInt(0);
                }
            }
            fixAllDayTime(v, allDay);
        }
        int n = helper.getWritableDatabase().update(table, v, where(uri, selection), selectionArgs);
        notifyChange(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sel = where(uri, selection);
        int n;
        if (table.equals("Events")) {
            List<String> ids = new ArrayList<>();
            List<String> synced = new ArrayList<>();
            try (Cursor c = db.query("Events", new String[]{"_id", "_sync_id"}, sel, selectionArgs, null, null, null)) {
                while (c.moveToNext()) (c.isNull(1) || isSyncAdapter(uri) ? ids : synced).add(c.getString(0));
            }
            for (String id : synced) {
                ContentValues v = new ContentValues();
                v.put("deleted", 1);
                v.put("dirty", 1);
                db.update("Events", v, "_id = ?", new String[]{id});
            }
            for (String id : ids) {
                db.delete("Events", "_id = ?", new String[]{id});
                db.delete("Reminders", "event_id = ?", new String[]{id});
                db.delete("Attendees", "event_id = ?", new String[]{id});
            }
            n = ids.size() + synced.size();
        } else if (table.equals("Calendars")) {
            List<String> ids = new ArrayList<>();
            try (Cursor c = db.query("Calendars", new String[]{"_id"}, sel, selectionArgs, null, null, null)) {
                while (c.moveToNext()) ids.add(c.getString(0));
            }
            for (String id : ids) {
                db.delete("Calendars", "_id = ?", new String[]{id});
                db.execSQL("DELETE FROM Reminders WHERE event_id IN (SELECT _id FROM Events WHERE calendar_id = ?)", new Object[]{id});
                db.execSQL("DELETE FROM Attendees WHERE event_id IN (SELECT _id FROM Events WHERE calendar_id = ?)", new Object[]{id});
                db.delete("Events", "calendar_id = ?", new String[]{id});
            }
            n = ids.size();
        } else {
            n = db.delete(table, sel, selectionArgs);
        }
        notifyChange(uri);
        return n;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) context.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // Android's provider returns a MIME type for event and reminder URIs, while this stub
        // gives null for every URI.
        return null;
    }
}

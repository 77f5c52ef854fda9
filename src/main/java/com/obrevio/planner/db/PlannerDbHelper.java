/*
 * Creates and migrates the app's local SQLite database of notes, tasks, settings, event
 * notification choices and focus records. A fresh install runs onCreate, which builds the latest
 * table layouts directly and seeds one settings row and three notification rows. An existing
 * install runs onUpgrade, which walks getOldVersion's chain from the stored version up through the
 * last step, one version at a time. Most structural steps rename a table to a temporary name,
 * create the new layout, copy rows with a positional select that pads new columns with literals,
 * and then drop the copy. The version 1 and version 5 steps also rewrite rows in Java with the
 * static date parsers and UUID generator, and the above3version field carries a flag from the
 * version 3 step to the version 5 step within one upgrade pass.
 */
package com.obrevio.planner.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

public class PlannerDbHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; the framework keeps the database under this name in
     * the app's private storage, so changing it starts a fresh database with no migration.
     */
    private static final String DATABASE_NAME = "plannerplusnew.db";
    /**
     * The framework compares this with the stored schema version to choose between onCreate and
     * onUpgrade; raising it needs a matching branch at the end of getOldVersion and the new
     * layouts in onCreate.
     */
    private static final int DATABASE_VERSION = 13;

    /**
     * Layout used only by the version 1 step. It has 14 columns, and INSERT_NOTES1 appends four
     * literals to select *, so the notes table being replaced must have exactly 10 columns in this
     * order; the trailing new* columns are then filled row by row in oldVersion1.
     */
    private static final String CREATE_TABLE_NOTES1 = "CREATE TABLE notes (_id INTEGER primary key autoincrement,"
            + "isDateConversion  INTEGER,"
            + "isDelete INTEGER,"
            + "nContent TEXT,"
            + "nDate STRING,"
            + "nicon INTEGER,"
            + "LastUpdateDate STRING,"
            + "nLocalPK TEXT,"
            + "nRecordDate STRING,"
            + "nTitle TEXT,"
            + "uuid TEXT,"
            + "newRecordDate LONG,"
            + "newLastUpdateDate LONG," +

            "newDate LONG " + ");";

    /**
     * Version 5 layout with 12 columns, where the dates become LONG millisecond values and sync
     * fields are added; INSERT_NOTES5 fills it positionally from the version 1 layout.
     */
    private static final String CREATE_TABLE_NOTES5 = "CREATE TABLE notes(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "nContent TEXT,"
            + "nDate LONG,"
            + "nLastUpdateDate LONG,"
            + "nLocalPK TEXT,"
            + "nRecordDate LONG,"
            + "nTitle TEXT,"
            + "nSyncDate LONG,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "objectId TEXT " + ");";

    /**
     * Version 8 layout: the version 5 columns plus nImageFiles as the 13th, which INSERT_NOTES8
     * pads with an empty string.
     */
    private static final String CREATE_TABLE_NOTES8 = "CREATE TABLE notes(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "nContent TEXT,"
            + "nDate LONG,"
            + "nLastUpdateDate LONG,"
            + "nLocalPK TEXT,"
            + "nRecordDate LONG,"
            + "nTitle TEXT,"
            + "nSyncDate LONG,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "objectId TEXT,"
            + "nImageFiles String " + ");";


    /**
     * Current notes layout, built directly by onCreate and by the version 11 step; it has 19
     * columns, the version 8 ones followed by nRecordings and five data_attribute columns.
     */
    private static final String CREATE_TABLE_NOTES11 = "CREATE TABLE notes(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "nContent TEXT,"
            + "nDate LONG,"
            + "nLastUpdateDate LONG,"
            + "nLocalPK TEXT,"
            + "nRecordDate LONG,"
            + "nTitle TEXT,"
            + "nSyncDate LONG,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "objectId TEXT,"
            + "nImageFiles String,"
            + "nRecordings STRING,"
            + "data_attribute0 TEXT,"
            + "data_attribute1 TEXT,"
            + "data_attribute2 TEXT,"
            + "data_attribute3 TEXT,"
            + "data_attribute4 TEXT " + ");";

    /**
     * First step of every notes rebuild: the old rows move aside under the temp name so the new
     * layout can take the name notes, and DROP_NOTES removes the copy once the rows are copied
     * back.
     */
    private String CREATE_TEMP_NOTES = "alter table notes rename to _temp_notes";

    /**
     * A select * copy is positional, so the old column count plus the padding literals must equal
     * the new table's column count; here 10 plus 4 makes 14.
     */
    private String INSERT_NOTES1 = "insert into notes select *,' ',' ',' ',' ' from _temp_notes";
    /**
     * Maps by position: newDate lands in nDate, newLastUpdateDate in nLastUpdateDate, uuid in
     * nLocalPK and newRecordDate in nRecordDate, so the old string dates and the dropped columns
     * are discarded and only the values computed in oldVersion1 survive. The four empty strings
     * fill nSyncDate, syncstatus, userID and objectId, and 8 selected columns plus 4 make the 12
     * columns of the version 5 layout.
     */
    private String INSERT_NOTES5 = "insert into notes select _id,isDelete,nContent,newDate," +
            "newLastUpdateDate,uuid,newRecordDate,nTitle,'','','','' from _temp_notes";

    /**
     * Copies 12 version 5 columns and pads nImageFiles, giving the 13 columns of the version 8
     * layout.
     */
    private String INSERT_NOTES8 = "insert into notes select *,'' from _temp_notes";
    /**
     * Copies 13 version 8 columns and pads six more, giving the 19 columns of the current layout.
     */
    private String INSERT_NOTES11 = "insert into notes select *,'','','','','','' from _temp_notes";

    private String DROP_NOTES = "drop table _temp_notes";

    /**
     * Holds image URLs per note; created alongside the version 8 notes rebuild and by onCreate,
     * and its existence is what the version 9 branch checks.
     */
    private static final String CREATE_TABLE_NOTE_IMAGES = "CREATE TABLE noteImages(_id INTEGER primary key autoincrement,"
            + "uuid String,"
            + "userID String,"
            + "url String" + ");";

    /**
     * Version 1 tasks layout with 28 columns: 19 original ones followed by nine new* and priority
     * columns that oldVersion1 fills row by row. INSERT_TASKS1 pads nine blanks, so the tasks
     * table being replaced must have 19 columns.
     */
    private static final String CREATE_TABLE_TASKS1 = "CREATE TABLE tasks(_id INTEGER primary key autoincrement,"
            + "isDateConversion INTEGER,"
            + "isDelete INTEGER,"
            + "tpAlert INTEGER,"
            + "tpAlertTime STRING,"
            + "tpDueDate STRING,"
            + "tpDueDateNo INTEGER,"
            + "tplsProject INTEGER,"
            + "tpLastUpdateDate STRING,"
            + "tpLocalFK TEXT,"
            + "tpLocalPK TEXT,"
            + "tpNote TEXT,"
            + "tpPriority TEXT,"
            + "tpRecordDate STRING,"
            + "tpRepeat INTEGER,"
            + "tpRepeatCycle INTEGER,"
            + "tpRepeatType INTEGER,"
            + "tpStatus INTEGER,"
            + "tpTitle TEXT,"
            + "newisProject INTEGER,"
            + "newtpRecordDate LONG,"
            + "newtpLocalFK TEXT,"
            + "newtpAlertTime LONG,"
            + "newtpLocalPK TEXT,"
            + "newtpLastUpdateDate LONG,"
            + "newtpDueDate LONG,"
            + "tpUseNewPriority INTEGER,"
            + "tpNewPriority INTEGER" + ");";

    /**
     * Version 5 layout with 23 columns, where dates and alert times become LONG milliseconds and
     * five sync-related columns are appended.
     */
    private static final String CREATE_TABLE_TASKS5 = "CREATE TABLE tasks(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "tpAlert INTEGER,"
            + "tpAlertTime LONG,"
            + "tpDueDate LONG,"
            + "tpDueDateNo INTEGER,"
            + "tplsProject INTEGER,"
            + "tpLastUpdateDate LONG,"
            + "tpLocalFK TEXT,"
            + "tpLocalPK TEXT,"
            + "tpNote TEXT,"
            + "tpPriority TEXT,"
            + "tpRecordDate LONG,"
            + "tpRepeat INTEGER,"
            + "tpRepeatCycle INTEGER,"
            + "tpRepeatType INTEGER,"
            + "tpStatus INTEGER,"
            + "tpTitle TEXT,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "repeatweekrule INTEGER,"
            + "objectId STRING,"
            + "tpSyncDate LONG" + ");";

    /**
     * Version 6 layout, which adds four extra alert time columns after tpSyncDate for 27 columns
     * in all.
     */
    private static final String CREATE_TABLE_TASKS6 = "CREATE TABLE tasks(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "tpAlert INTEGER,"
            + "tpAlertTime LONG,"
            + "tpDueDate LONG,"
            + "tpDueDateNo INTEGER,"
            + "tplsProject INTEGER,"
            + "tpLastUpdateDate LONG,"
            + "tpLocalFK TEXT,"
            + "tpLocalPK TEXT,"
            + "tpNote TEXT,"
            + "tpPriority TEXT,"
            + "tpRecordDate LONG,"
            + "tpRepeat INTEGER,"
            + "tpRepeatCycle INTEGER,"
            + "tpRepeatType INTEGER,"
            + "tpStatus INTEGER,"
            + "tpTitle TEXT,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "repeatweekrule INTEGER,"
            + "objectId STRING,"
            + "tpSyncDate LONG,"
            + "tpAlertTime1 LONG,"
            + "tpAlertTime2 LONG,"
            + "tpAlertTime3 LONG,"
            + "tpAlertTime4 LONG" + ");";

    /**
     * Version 10 layout, which appends sub_tasks for 28 columns.
     */
    private static final String CREATE_TABLE_TASKS10 = "CREATE TABLE tasks(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "tpAlert INTEGER,"
            + "tpAlertTime LONG,"
            + "tpDueDate LONG,"
            + "tpDueDateNo INTEGER,"
            + "tplsProject INTEGER,"
            + "tpLastUpdateDate LONG,"
            + "tpLocalFK TEXT,"
            + "tpLocalPK TEXT,"
            + "tpNote TEXT,"
            + "tpPriority TEXT,"
            + "tpRecordDate LONG,"
            + "tpRepeat INTEGER,"
            + "tpRepeatCycle INTEGER,"
            + "tpRepeatType INTEGER,"
            + "tpStatus INTEGER,"
            + "tpTitle TEXT,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "repeatweekrule INTEGER,"
            + "objectId STRING,"
            + "tpSyncDate LONG,"
            + "tpAlertTime1 LONG,"
            + "tpAlertTime2 LONG,"
            + "tpAlertTime3 LONG,"
            + "tpAlertTime4 LONG,"
            + "sub_tasks TEXT" + ");";

    /**
     * Current tasks layout, built by onCreate and by the version 11 step, with five data_attribute
     * columns appended for 33 in all.
     */
    private static final String CREATE_TABLE_TASKS11 = "CREATE TABLE tasks(_id INTEGER primary key autoincrement,"
            + "isDelete INTEGER,"
            + "tpAlert INTEGER,"
            + "tpAlertTime LONG,"
            + "tpDueDate LONG,"
            + "tpDueDateNo INTEGER,"
            + "tplsProject INTEGER,"
            + "tpLastUpdateDate LONG,"
            + "tpLocalFK TEXT,"
            + "tpLocalPK TEXT,"
            + "tpNote TEXT,"
            + "tpPriority TEXT,"
            + "tpRecordDate LONG,"
            + "tpRepeat INTEGER,"
            + "tpRepeatCycle INTEGER,"
            + "tpRepeatType INTEGER,"
            + "tpStatus INTEGER,"
            + "tpTitle TEXT,"
            + "syncstatus INTEGER,"
            + "userID TEXT,"
            + "repeatweekrule INTEGER,"
            + "objectId STRING,"
            + "tpSyncDate LONG,"
            + "tpAlertTime1 LONG,"
            + "tpAlertTime2 LONG,"
            + "tpAlertTime3 LONG,"
            + "tpAlertTime4 LONG,"
            + "sub_tasks TEXT,"
            + "data_attribute0 TEXT,"
            + "data_attribute1 TEXT,"
            + "data_attribute2 TEXT,"
            + "data_attribute3 TEXT,"
            + "data_attribute4 TEXT" + ");";

    /**
     * Same rename, create, copy and drop pattern as notes; DROP_TASKS must run last, after the
     * copy back into tasks.
     */
    private String CREATE_TEMP_TASKS = "alter table tasks rename to _temp_tasks";

    /**
     * Pads the 19 original columns with nine single-space strings; oldVersion1 then overwrites the
     * new* columns it needs for every row.
     */
    private String INSERT_TASKS1 = "insert into tasks select *,' ',' ',' ',' ',' ',' ',' ',' ',' ' from _temp_tasks";

    /**
     * Positional copy that puts each new* value converted in oldVersion1 in place of its old
     * string column, for example newtpDueDate into tpDueDate and newisProject into tplsProject; 18
     * selected columns plus 5 empty strings make the 23 columns of the version 5 layout.
     */
    private String INSERT_TASKS5 = "insert into tasks select _id,isDelete,tpAlert,newtpAlertTime,newtpDueDate,tpDueDateNo,newisProject,newtpLastUpdateDate,newtpLocalFK,newtpLocalPK,tpNote,tpPriority,newtpRecordDate,tpRepeat,tpRepeatCycle,tpRepeatType,tpStatus,tpTitle,'','','','','' from _temp_tasks";

    private String DROP_TASKS = "drop table _temp_tasks";

    /**
     * 23 version 5 columns plus four padded alert time columns make the 27 columns of the version
     * 6 layout.
     */
    private String INSERT_TASKS6 = "insert into tasks select *,' ', ' ',' ',' ' from _temp_tasks";

    /**
     * 27 version 6 columns plus an empty sub_tasks make the 28 columns of the version 10 layout.
     */
    private String INSERT_TASKS10 = "insert into tasks select *,'' from _temp_tasks";

    /**
     * 28 version 10 columns plus five empty data_attribute values make the 33 columns of the
     * current layout.
     */
    private String INSERT_TASKS11 = "insert into tasks select *, '','','','','' from _temp_tasks";


    /**
     * Single-row settings store; getAllSetting reads every column here by name, and initSettings
     * writes the defaults.
     */
    private static final String CREATE_TABLE_SETTINGS = "CREATE TABLE settings (_id INTEGER primary key autoincrement,"
            + "eDefaultCalendarID TEXT,"
            + "eDuration INTEGER,"
            + "eHourEnd INTEGER,"
            + "eHourStart INTEGER,"
            + "gcOffineMode INTEGER,"
            + "gcShowSyncStatus INTEGER,"
            + "gcSyncOnLaunch INTEGER,"
            + "gFirstDay INTEGER,"
            + "gShowQuotes INTEGER,"
            + "gStartWith INTEGER,"
            + "gTimePickMinuteln INTEGER,"
            + "gTimeZone TEXT,"
            + "isDateConversion INTEGER,"
            + "nEventOn INTEGER,"
            + "nEventTime INTEGER,"
            + "nTaskOn INTEGER,"
            + "nTaskTime STRING,"
            + "tAppBadge INTEGER,"
            + "tNextDay INTEGER,"
            + "tOrderBy INTEGER,"
            + "tPriority TEXT,"
            + "tShowCompleted INTEGER,"
            + "tStatus INTEGER," +

            "tTabBadge INTEGER " + ");";

    /**
     * Reminder choices for events; initEventNotification seeds three rows, and sortTime holds the
     * minute offset shown in each name.
     */
    private static final String CREATE_TABLE_Event_Notification = "CREATE TABLE EventNotification (_id INTEGER primary key autoincrement,"
            + "name STRING,"
            + "isChoose Integer,"
            + "sortTime Integer)";
    //update for focus
    private static final String CREATE_TABLE_FOCUS = "CREATE TABLE focus(_id INTEGER primary key autoincrement,"
            + "userId TEXT,"
            + "amount INTEGER,"
            + "backgroundIndex INTEGER,"
            + "breakTime INTEGER,"
            + "createDate LONG,"
            + "primaryKey TEXT,"
            + "isDelete INTEGER,"
            + "editDate LONG,"
            + "startDate LONG,"
            + "endDate LONG,"
            + "focusTime INTEGER,"
            + "iconIndex INTEGER,"
            + "parentId TEXT,"
            + "reminders TEXT,"
            + "title TEXT,"
            + "isStickyTop INTEGER,"
            + "type INTEGER,"
            + "syncStatus INTEGER,"
            + "syncDate LONG,"
            + "attribute0 TEXT,"
            + "attribute1 TEXT,"
            + "attribute2 TEXT,"
            + "attribute3 TEXT,"
            + "attribute4 TEXT," +
            "attribute5 TEXT" + ")";


    /**
     * Used only by the version 5 step, which drops the older event and calendar tables.
     */
    private String DROP_EVENTS = "drop table doevent";
    private String DROP_CALENDAR = "drop table showcalendar";

    /**
     * Uses "if exists", and oldVersion5 also skips it when the version 3 step has run in the same
     * pass.
     */
    private String DROP_CIRCLE_EVENT = "drop table if exists circleevent";
    /**
     * Starts true and is cleared by oldVersion3; it matters only to oldVersion5 in the same
     * upgrade pass, because a new helper instance starts with true again.
     */
    private boolean above3version = true;
    /**
     * Needed for the shared preferences write in onCreate, the tablet check in oldVersion5 and the
     * calendar lookups in initSettings.
     */
    private Context context;

    /**
     * Passes a null cursor factory, so the framework's default cursors are used.
     */
    public PlannerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the latest layouts directly, so a fresh install never runs the upgrade chain.
        db.execSQL(CREATE_TABLE_NOTES11);
        db.execSQL(CREATE_TABLE_NOTE_IMAGES);
        db.execSQL(CREATE_TABLE_TASKS11);
        db.execSQL(CREATE_TABLE_SETTINGS);
        db.execSQL(CREATE_TABLE_Event_Notification);
        db.execSQL(CREATE_TABLE_FOCUS);

        // The settings table was created just above, so the list is empty here and the defaults
        // row is inserted.
        ArrayList<Settingsdao> list = getAllSetting(db);
        if (list.size() == 0) {
            initSettings(db);
            // Writes to the file named after the package plus "_preferences"; apply saves in the
            // background, so the flag may land on disk after onCreate returns.
            SharedPreferences share = context.getSharedPreferences(
                    context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.putBoolean("version6first", true);
            edit.apply();
        }

        // Runs on every fresh create; the upgrade path seeds the same rows only in the version 7
        // branch.
        initEventNotification(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion is used; the chain always runs through the version 12 step whatever
        // newVersion is.
        getOldVersion(db, oldVersion);
    }

    private void getOldVersion(SQLiteDatabase db, int oldVersion) {
        // Each branch raises oldVersion so the next test matches; for example, a stored version of
        // 10 runs oldVersion10, then oldVersion11 and then oldVersion12, and version 13 needs no
        // step of its own. A version above 12 or below 1 matches no branch and changes nothing.
        if (oldVersion == 1) {
            oldVersion1(db);
            oldVersion = oldVersion + 1;
            // every intermediate version is upgraded in turn
        }
        if (oldVersion == 2) {
            oldVersion2(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 3) {
            oldVersion3(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 4) {
            oldVersion4(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 5) {
            oldVersion5(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 6) {
            oldVersion6(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 7) {
            oldVersion7(db);
            // The table is created just before this call, so the three default rows are seeded
            // exactly once on this path.
            initEventNotification(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 8) {
            oldVersion8(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 9) {
            // Version 9 needs no step of its own, but the notes rebuild and noteImages creation
            // from the version 8 step are rerun when noteImages is missing.
            if (!tableIsExist(db, "noteImages"))
                oldVersion8(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 10) {
            oldVersion10(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 11) {
            oldVersion11(db);
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 12) {
            // The last branch does not raise oldVersion, since no later step follows.
            oldVersion12(db);
        }

    }

    /**
     * 判断某张表是否存在
     *
     * @param tabName 表名
     */
    public boolean tableIsExist(SQLiteDatabase db, String tabName) {
        // Stays false when the name is null, when the query fails, or when no row comes back.
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        try {
            // Looks the name up in SQLite's schema table and counts only entries of type table, so
            // views and indexes with that name give false; the name is trimmed and bound as a
            // parameter.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
            // Errors are printed and swallowed, so a failure reads the same as a missing table.
            e.printStackTrace();
        }
        return result;
    }

    private void oldVersion1(SQLiteDatabase db) {
        // tables are rebuilt through a temp copy, then keys are replaced by generated uuids
        db.execSQL(CREATE_TEMP_NOTES);
        db.execSQL(CREATE_TABLE_NOTES1);
        db.execSQL(INSERT_NOTES1);
        db.execSQL(DROP_NOTES);

        db.execSQL(CREATE_TEMP_TASKS);
        db.execSQL(CREATE_TABLE_TASKS1);// version 1
        db.execSQL(INSERT_TASKS1);
        db.execSQL(DROP_TASKS);

        // First pass covers every task whose tplsProject is not 2; it must run before the second
        // pass, because getLocalPk reads the newtpLocalPK values written here.
        Cursor tasksc = db.query("tasks", null,
                "tplsProject" + "!=" + "2", null, null, null, null);
        while (tasksc.moveToNext()) {
            int idint = tasksc.getInt(tasksc.getColumnIndexOrThrow("_id"));
            String duedate = tasksc.getString(tasksc.getColumnIndexOrThrow("tpDueDate"));
            String alerttime = tasksc.getString(tasksc.getColumnIndexOrThrow("tpAlertTime"));

            ContentValues initialValues = new ContentValues();
            initialValues.put("newisProject", tasksc.getInt(tasksc.getColumnIndexOrThrow("tplsProject")));

            initialValues.put("isDelete", 0);
            // Each row gets a fresh random key, and the foreign key is also a fresh random value
            // because these rows have no parent to link to.
            initialValues.put("newtpLocalPK", PlannerDbHelper.getUUID());
            initialValues.put("newtpLocalFK", PlannerDbHelper.getUUID());
            // Both dates come from the due date string, since getDate clamps a future day to the
            // current time.
            initialValues.put("newtpRecordDate", PlannerDbHelper.getDate(duedate));
            initialValues.put("newtpLastUpdateDate", PlannerDbHelper.getDate(duedate));
            initialValues.put("newtpDueDate", PlannerDbHelper.getNewDate(duedate));
            // Combines the due date's day with the alert string's hour and minute in UTC.
            initialValues.put("newtpAlertTime", PlannerDbHelper.getAlertTime(duedate, alerttime));
            initialValues.put("tpUseNewPriority", 1);
            initialValues.put("tpNewPriority", 0);
            db.update("tasks", initialValues, "_id=?",
                    new String[]{"" + idint});
        }
        tasksc.close();

        // Second pass relinks rows with tplsProject 2 to the new key of their parent, the
        // tplsProject 1 row whose old tpLocalPK equals this row's old tpLocalFK.
        Cursor tasksc1 = db.query("tasks", null,
                "tplsProject" + "=" + "2", null, null, null, null);
        while (tasksc1.moveToNext()) {
            int idint = tasksc1.getInt(tasksc1.getColumnIndexOrThrow("_id"));
            String duedate = tasksc1.getString(tasksc1.getColumnIndexOrThrow("tpDueDate"));
            String alerttime = tasksc1.getString(tasksc1.getColumnIndexOrThrow("tpAlertTime"));
            String localfk = tasksc1.getString(tasksc1.getColumnIndexOrThrow("tpLocalFK"));
            // Gives null when no parent row matches, and that null is stored as newtpLocalFK.
            String projectfk = getLocalPk(db, localfk);

            ContentValues initialValues = new ContentValues();
            initialValues.put("newisProject", 0);
            initialValues.put("isDelete", 0);
            initialValues.put("newtpLocalPK", PlannerDbHelper.getUUID());
            initialValues.put("newtpLocalFK", projectfk);
            initialValues.put("newtpRecordDate", PlannerDbHelper.getDate(duedate));
            initialValues.put("newtpLastUpdateDate", PlannerDbHelper.getDate(duedate));
            initialValues.put("newtpDueDate", PlannerDbHelper.getNewDate(duedate));
            initialValues.put("newtpAlertTime", PlannerDbHelper.getAlertTime(duedate, alerttime));
            initialValues.put("tpUseNewPriority", 1);
            initialValues.put("tpNewPriority", 0);
            db.update("tasks", initialValues, "_id=?",
                    new String[]{"" + idint});
        }
        tasksc1.close();

        // Every note gets a new uuid and millisecond dates taken from its nDate string.
        Cursor notesc = db.query("notes", null, null, null, null, null, null);
        while (notesc.moveToNext()) {
            int idint = notesc.getInt(notesc.getColumnIndexOrThrow("_id"));
            // The variable holds the nDate string, not a title; getDate and getNewDate expect it
            // in a year-month-day form with the year at characters 0 to 3.
            String tpTitle = notesc.getString(notesc.getColumnIndexOrThrow("nDate"));

            ContentValues initialValues = new ContentValues();
            initialValues.put("isDelete", 0);
            initialValues.put("uuid", PlannerDbHelper.getUUID());
            initialValues.put("newRecordDate", PlannerDbHelper.getDate(tpTitle));
            initialValues.put("newLastUpdateDate", PlannerDbHelper.getDate(tpTitle));
            initialValues.put("newDate", PlannerDbHelper.getNewDate(tpTitle));
            db.update("notes", initialValues, "_id=?",
                    new String[]{"" + idint});
        }
        notesc.close();

    }

    private void oldVersion2(SQLiteDatabase db) {
        // version 2 doesn't change the structure
    }

    private void oldVersion3(SQLiteDatabase db) {
        // no database change; only marks that the circle event table is not there
        above3version = false;

    }

    private void oldVersion4(SQLiteDatabase db) {
        // init the settings table if it is still empty
        ArrayList<Settingsdao> list = getAllSetting(db);
        if (list.size() == 0) {
            initSettings(db);
        }
    }

    private void oldVersion5(SQLiteDatabase db) {
        // sync just change the structure of database

        db.execSQL(DROP_CALENDAR);
        db.execSQL(DROP_EVENTS);
        if (above3version)
            db.execSQL(DROP_CIRCLE_EVENT);
        db.execSQL(CREATE_TEMP_NOTES);
        db.execSQL(CREATE_TABLE_NOTES5);
        db.execSQL(INSERT_NOTES5);
        db.execSQL(DROP_NOTES);

        db.execSQL(CREATE_TEMP_TASKS);
        db.execSQL(CREATE_TABLE_TASKS5);
        db.execSQL(INSERT_TASKS5);
        db.execSQL(DROP_TASKS);

        // After the positional copy, dates are already LONG values; this pass truncates them to
        // whole seconds and resets the sync fields on every row.
        Cursor tasksc1 = db.query("tasks", null, null, null, null, null, null);
        if (tasksc1 != null) {
            while (tasksc1.moveToNext()) {
                String localpk = tasksc1.getString(tasksc1
                        .getColumnIndexOrThrow("tpLocalPK"));
                long duedate = tasksc1.getLong(tasksc1
                        .getColumnIndexOrThrow("tpDueDate"));
                long alerttime = tasksc1.getLong(tasksc1
                        .getColumnIndexOrThrow("tpAlertTime"));
                int status = tasksc1.getInt(tasksc1
                        .getColumnIndexOrThrow("tpStatus"));

                GregorianCalendar gre = new GregorianCalendar(
                        TimeZone.getTimeZone("UTC"));
                gre.setTimeInMillis(duedate);
                // Clearing the milliseconds rounds down to the second, for example 1234 ms past a
                // second becomes 1000.
                gre.set(GregorianCalendar.MILLISECOND, 0);

                GregorianCalendar gre1 = new GregorianCalendar(
                        TimeZone.getTimeZone("UTC"));
                gre1.setTimeInMillis(alerttime);
                gre1.set(GregorianCalendar.MILLISECOND, 0);

                ContentValues initialValues = new ContentValues();
                // Any status other than 4 is folded to 0, so after this step a task has status 4
                // or 0.
                if (status != 4) {
                    status = 0;
                }
                initialValues.put("tpStatus", status);

                initialValues.put("syncstatus", 0);
                initialValues.put("userID", "");
                initialValues.put("tpDueDate", gre.getTimeInMillis());
                initialValues.put("tpAlertTime", gre1.getTimeInMillis());
                // Rows are matched by tpLocalPK, so rows that share a key receive the values of
                // whichever matching row is processed last.
                db.update("tasks", initialValues, "tpLocalPK=?",
                        new String[]{localpk});
            }
            tasksc1.close();
        }

        Cursor notesc1 = db.query("notes", null, null, null, null, null, null);
        if (notesc1 != null) {
            while (notesc1.moveToNext()) {
                String localpk = notesc1.getString(notesc1
                        .getColumnIndexOrThrow("nLocalPK"));
                long date = notesc1.getLong(notesc1
                        .getColumnIndexOrThrow("nDate"));

                GregorianCalendar gre = new GregorianCalendar(
                        TimeZone.getTimeZone("UTC"));
                gre.setTimeInMillis(date);
                gre.set(GregorianCalendar.MILLISECOND, 0);
                ContentValues initialValues = new ContentValues();
                initialValues.put("syncstatus", 0);
                initialValues.put("userID", "");
                initialValues.put("nDate", gre.getTimeInMillis());
                db.update("notes", initialValues, "nLocalPK=?",
                        new String[]{localpk});

            }
            notesc1.close();
        }
        // On tablets only, gStartWith in the settings row with _id 1 is reset to 0; the cursor
        // serves just to confirm the query ran.
        if (Utils.isTablet(context)) {
            Cursor date = db.query("settings", null, null, null, null, null,
                    null);
            if (date != null) {
                date.moveToFirst();
                date.close();
                ContentValues values = new ContentValues();
                values.put("gStartWith", 0);
                db.update("settings", values, "_id=?", new String[]{"1"});
            }
        }

    }

    private void oldVersion6(SQLiteDatabase db) {
        // Adds the four extra alert time columns, which the copy pads with single spaces.
        db.execSQL(CREATE_TEMP_TASKS);
        db.execSQL(CREATE_TABLE_TASKS6);
        db.execSQL(INSERT_TASKS6);
        db.execSQL(DROP_TASKS);
    }

    private void oldVersion7(SQLiteDatabase db) {
        // Creates the table only; getOldVersion seeds its rows right after this call.
        db.execSQL(CREATE_TABLE_Event_Notification);
    }

    private void oldVersion8(SQLiteDatabase db) {
        // The image table is created between the notes create and the copy; the copy reads only
        // _temp_notes, so noteImages starts empty.
        db.execSQL(CREATE_TEMP_NOTES);
        db.execSQL(CREATE_TABLE_NOTES8);
        db.execSQL(CREATE_TABLE_NOTE_IMAGES);
        db.execSQL(INSERT_NOTES8);
        db.execSQL(DROP_NOTES);
    }

    private void oldVersion10(SQLiteDatabase db) {
        // Adds sub_tasks, padded with an empty string for existing rows.
        db.execSQL(CREATE_TEMP_TASKS);
        db.execSQL(CREATE_TABLE_TASKS10);
        db.execSQL(INSERT_TASKS10);
        db.execSQL(DROP_TASKS);
    }

    private void oldVersion11(SQLiteDatabase db) {
        // Rebuilds both tables into the current layouts, padding the new columns with empty
        // strings.
        db.execSQL(CREATE_TEMP_NOTES);
        db.execSQL(CREATE_TABLE_NOTES11);
        db.execSQL(INSERT_NOTES11);
        db.execSQL(DROP_NOTES);

        db.execSQL(CREATE_TEMP_TASKS);
        db.execSQL(CREATE_TABLE_TASKS11);
        db.execSQL(INSERT_TASKS11);
        db.execSQL(DROP_TASKS);
    }

    private void oldVersion12(SQLiteDatabase db) {
        // Adds the focus table with no data to copy.
        db.execSQL(CREATE_TABLE_FOCUS);
    }

    /**
     * Returns the newtpLocalPK of the tplsProject 1 row whose tpLocalPK equals localfk; with
     * several matches the last row read wins, and with none the result is null.
     */
    public String getLocalPk(SQLiteDatabase db, String localfk) {
        String localpk = null;
        // a null key is matched as the text "null"
        Cursor c = db.query("tasks", null, "tplsProject=1 and tpLocalPK =?",
                new String[]{String.valueOf(localfk)}, null, null, null);
        while (c.moveToNext()) {
            localpk = c.getString(c
                    .getColumnIndexOrThrow("newtpLocalPK"));
        }
        c.close();
        return localpk;
    }

    /**
     * Returns a random 36-character UUID string in the standard hyphenated form.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Parses the year from characters 0 to 3, the month from 5 and 6 and the day from 8 and 9; the
     * month is lowered by one because Calendar months count from 0, so "03" becomes 2. The
     * calendar starts at the current moment in the device zone and only the date fields are set,
     * so hour, minute and second come from the time of the call. A result later than now is
     * replaced by the current time, and a shorter or non-numeric string throws.
     */
    public static long getDate(String Time) {
        long result = 0;
        GregorianCalendar gre = new GregorianCalendar();
        gre.set(Integer.parseInt(Time.substring(0, 4)),
                Integer.parseInt(Time.substring(5, 7)) - 1,
                Integer.parseInt(Time.substring(8, 10)));
        result = gre.getTimeInMillis();
        if (result > System.currentTimeMillis()) {
            return System.currentTimeMillis();
        }
        return result;
    }

    /**
     * Same parsing as getDate, but in UTC with the time fields set to zero, so the result is
     * midnight UTC of that day with no clamping to now.
     */
    public static long getNewDate(String Time) {
        long result = 0;
        GregorianCalendar gre = new GregorianCalendar(TimeZone
                .getTimeZone("UTC"));
        gre.set(Integer.parseInt(Time.substring(0, 4)),
                Integer.parseInt(Time.substring(5, 7)) - 1,
                Integer.parseInt(Time.substring(8, 10)), 0, 0, 0);
        gre.set(GregorianCalendar.MILLISECOND, 0);
        result = gre.getTimeInMillis();
        return result;
    }

    /**
     * Takes the day from duedate as in getNewDate, and the hour from characters 0 and 1 and the
     * minute from 3 and 4 of alerttime, giving that minute in UTC with seconds and milliseconds at
     * zero; for example "08:30" gives hour 8 and minute 30.
     */
    public static long getAlertTime(String duedate, String alerttime) {
        long result = 0;
        GregorianCalendar gre = new GregorianCalendar(TimeZone
                .getTimeZone("UTC"));
        gre.set(Integer.parseInt(duedate.substring(0, 4)),
                Integer.parseInt(duedate.substring(5, 7)) - 1,
                Integer.parseInt(duedate.substring(8, 10)),
                Integer.parseInt(alerttime.substring(0, 2)),
                Integer.parseInt(alerttime.substring(3, 5)), 0);
        gre.set(GregorianCalendar.MILLISECOND, 0);
        result = gre.getTimeInMillis();
        return result;
    }

    /**
     * Builds one settings object per row, reading each column by name; a missing column makes
     * getColumnIndexOrThrow throw, and an empty table gives an empty list.
     */
    public ArrayList<Settingsdao> getAllSetting(SQLiteDatabase db) {
        ArrayList<Settingsdao> settingsdaos = new ArrayList<Settingsdao>();
        Cursor c = db.rawQuery("select * from settings", null);
        while (c.moveToNext()) {
            Settingsdao settingdao = new Settingsdao();
            settingdao.setSettings_id(c.getInt(c
                    .getColumnIndexOrThrow("_id")));
            settingdao.seteDefaultCalendarID(c.getString(c
                    .getColumnIndexOrThrow("eDefaultCalendarID")));
            settingdao.seteDuration(c.getInt(c
                    .getColumnIndexOrThrow("eDuration")));
            settingdao.seteHourEnd(c.getInt(c
                    .getColumnIndexOrThrow("eHourEnd")));
            settingdao.seteHourStart(c.getInt(c
                    .getColumnIndexOrThrow("eHourStart")));
            settingdao.setGcOffineMode(c.getInt(c
                    .getColumnIndexOrThrow("gcOffineMode")));
            settingdao.setGcShowSyncStatus(c.getInt(c
                    .getColumnIndexOrThrow("gcShowSyncStatus")));
            settingdao.setGcSyncOnLaunch(c.getInt(c
                    .getColumnIndexOrThrow("gcSyncOnLaunch")));
            settingdao.setgFirstDay(c.getInt(c
                    .getColumnIndexOrThrow("gFirstDay")));
            settingdao.setgShowQuotes(c.getInt(c
                    .getColumnIndexOrThrow("gShowQuotes")));
            settingdao.setgStartWith(c.getInt(c
                    .getColumnIndexOrThrow("gStartWith")));
            settingdao.setgTimePickMinuteln(c.getInt(c
                    .getColumnIndexOrThrow("gTimePickMinuteln")));
            settingdao.setgTimeZone(c.getString(c
                    .getColumnIndexOrThrow("gTimeZone")));
            settingdao.setIsDateConversion(c.getInt(c
                    .getColumnIndexOrThrow("isDateConversion")));
            settingdao.setnEventOn(c.getInt(c.getColumnIndexOrThrow("nEventOn")));
            settingdao.setnEventTime(c.getInt(c.getColumnIndexOrThrow("nEventTime")));
            settingdao.setnTaskOn(c.getInt(c.getColumnIndexOrThrow("nTaskOn")));
            settingdao.setnTaskTime(c.getString(c.getColumnIndexOrThrow("nTaskTime")));
            settingdao.settAppBadge(c.getInt(c.getColumnIndexOrThrow("tAppBadge")));
            settingdao.settNextDay(c.getInt(c.getColumnIndexOrThrow("tNextDay")));
            settingdao.settOrderBy(c.getInt(c.getColumnIndexOrThrow("tOrderBy")));
            settingdao.settPriority(c.getString(c.getColumnIndexOrThrow("tPriority")));
            settingdao.settShowCompleted(c.getInt(c.getColumnIndexOrThrow("tShowCompleted")));
            settingdao.settStatus(c.getInt(c.getColumnIndexOrThrow("tStatus")));
            settingdao.settTabBadge(c.getInt(c.getColumnIndexOrThrow("tTabBadge")));

            settingsdaos.add(settingdao);
        }
        c.close();
        return settingsdaos;
    }

    // init setting
    public void initSettings(SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        // Picks the default calendar: the first shown calendar when there are calendars and the
        // shown list has entries, otherwise the first of all calendars, otherwise "-1" when no
        // calendar is found.
        ArrayList<DOCalendar> doCalendar = new CalendarHelper().getAllCalendars(context, 500);
        ArrayList<DOCalendar> chooseDoCalendar = new CalendarHelper().getAllShowGoogleCalendars(context);
        if (doCalendar != null && !doCalendar.isEmpty()) {
            if (chooseDoCalendar != null && !chooseDoCalendar.isEmpty()) {
                values.put("eDefaultCalendarID", "" + chooseDoCalendar.get(0).get_id());
            } else {
                values.put("eDefaultCalendarID", "" + doCalendar.get(0).get_id());
            }
        } else {
            values.put("eDefaultCalendarID", "-1");
        }


        // Stores the device's current time zone ID; the other values are fixed defaults, with
        // event hours from 0 to 24 and the task reminder time written as "08:00".
        values.put("gTimeZone", Time.getCurrentTimezone());
        values.put("gFirstDay", 0);
        values.put("gStartWith", 0);
        values.put("gTimePickMinuteln", 0);
        values.put("gShowQuotes", 1);
        values.put("eDuration", 4);
        values.put("eHourStart", 0);
        values.put("eHourEnd", 24);
        values.put("tShowCompleted", 1);
        values.put("tTabBadge", 0);
        values.put("tAppBadge", 0);
        values.put("tStatus", 0);
        values.put("tPriority", "B01");
        values.put("tOrderBy", 0);
        values.put("nTaskOn", 1);
        values.put("nTaskTime", "08:00");
        values.put("tNextDay", 0);
        values.put("gcOffineMode", 1);
        values.put("gcShowSyncStatus", 1);
        values.put("gcSyncOnLaunch", 1);
        values.put("isDateConversion", 1);
        values.put("nEventOn", 1);
        values.put("nEventTime", 0);
        // Inserts a new row on every call; callers check for an empty table first so only one
        // settings row exists.
        db.insert("settings", null, values);
    }

    //intial the default notification
    public void initEventNotification(SQLiteDatabase db) {
        // Inserts three rows with no check for existing ones, so each call adds three more; only
        // the 15 minutes before row starts chosen, and each sortTime matches the minutes in its
        // name.
        ContentValues values = new ContentValues();
        values.put("name", "At time of event");
        values.put("isChoose", 0);
        values.put("sortTime", 0);
        db.insert("EventNotification", null, values);
        ContentValues values2 = new ContentValues();
        values2.put("name", "15 minutes before");
        values2.put("isChoose", 1);
        values2.put("sortTime", 15);
        db.insert("EventNotification", null, values2);
        ContentValues values3 = new ContentValues();
        values3.put("name", "30 minutes before");
        values3.put("isChoose", 0);
        values3.put("sortTime", 30);
        db.insert("EventNotification", null, values3);
    }
}

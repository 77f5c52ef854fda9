/*
 * Wraps one PlannerDbHelper behind a per-application singleton and turns each screen's request
 * into a query or write on the tasks, notes, noteImages, focus, settings and EventNotification
 * tables. Writes go through the taskValues, noteValues and focusValues builders, which copy a dao
 * into ContentValues column by column. Reads go through the small tasks, notes and focus helpers,
 * which build a selection, run it and hand the cursor to DaoHelper to turn rows into daos. Owner
 * tests wrap the user column in ifnull, so rows made while signed out match "" and
 * updateAllDataUseID can claim them later. Focus writes, and task inserts that ask for it, restart
 * a reminder service so the alarms follow the new data.
 */
package com.obrevio.planner.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.Time;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.DaoHelper;
import com.obrevio.planner.dao.DoEventNotification;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Every read and write of the tables that PlannerDbHelper creates goes through here.
 * <p>
 * Tasks: tplsProject 1 is a list, 2 a task inside the list whose tpLocalPK is its tpLocalFK, 0 an
 * inbox task. tpStatus 4 is done. A due date (tpDueDateNo 1) is stored as 00:00 UTC of its calendar
 * day, and so is a note's nDate, so day, week and month views query whole UTC days. Rows are soft
 * deleted with isDelete 1. syncstatus (syncStatus for focus) 1 marks a row that still has to be
 * uploaded; a write with needSync false comes from the server and keeps the row's own sync fields.
 * A showCompleted of 1 keeps done tasks, any other value leaves them out.
 */
public class PlannerDb {
    /**
     * One day in milliseconds, 86,400,000. Day ranges add it to a UTC midnight, and since UTC has
     * no daylight shift, every day is exactly this long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Owner test for tasks, notes and noteImages; ifnull turns a null userID into "", so the
     * argument "" selects rows that nobody owns yet. Its ? is the first placeholder, which is why
     * every caller passes userID first in args.
     */
    private static final String USER = "ifnull(userID,'')=?";
    /**
     * Same owner test, written for the focus table's userId column.
     */
    private static final String FOCUS_USER = "ifnull(userId,'')=?";
    /**
     * Shared instance; getInstance replaces it when a call brings a different application context.
     */
    private static PlannerDb instance;

    /**
     * Holds only the application context, so this long-lived object never keeps an Activity alive.
     */
    private final Context context;
    private final PlannerDbHelper dbHelper;

    /**
     * Public, so a caller can also build a separate instance, each with its own helper.
     */
    public PlannerDb(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = new PlannerDbHelper(this.context);
    }

    /**
     * synchronized, so two threads cannot both see null and build two helpers. The identity check
     * rebuilds the instance when the application context object differs from the one it holds.
     */
    public static synchronized PlannerDb getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PlannerDb(context);
        }
        return instance;
    }

    /**
     * Asks the helper for the writable database on every call; SQLiteOpenHelper caches the open
     * database, so repeated calls, reads included, reuse one connection.
     */
    private SQLiteDatabase db() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * Reads the id from the default preferences file, the package name plus "_preferences". It
     * returns "" when nothing is stored, the same value USER matches for rows nobody owns.
     */
    private String prefsUserID() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("userID", "");
    }

    /**
     * Varargs to array, so selection arguments can be written inline in each call.
     */
    private static String[] args(String... values) {
        return values;
    }

    /** The search screens hand on their text as in an SQL literal: quotes doubled, % and _ behind '/'. */
    private static String searchLike(String query) {
        // Wraps the text in % so LIKE finds it anywhere, and turns each doubled quote back into
        // one, because the value is bound as an argument and not spliced into SQL; O''Neil becomes
        // %O'Neil%. The '/' escapes pass through unchanged for the callers' escape '/' clause.
        return "%" + query.replace("''", "'") + "%";
    }

    /**
     * The suffix starts with a space and "and", so it must follow a complete condition; callers
     * also pass the same flag on to DaoHelper.
     */
    private static String completed(int showCompleted) {
        return showCompleted == 1 ? "" : " and tpStatus!=4";
    }

    /** Order of the task list screens: 0 due date, 1 priority, 2 title. */
    private static String taskOrder(int sortWhich) {
        // Each order puts tpDueDateNo desc ahead of tpDueDate, so tasks with a due date (1) come
        // before undated ones (0), earliest first, and tpRecordDate settles remaining ties.
        // Priority sorts lower tpPriority values first, and any value other than 1 or 2 falls to
        // the due-date order.
        switch (sortWhich) {
            case 1:
                return "tpPriority, tpDueDateNo desc, tpDueDate, tpRecordDate";
            case 2:
                return "tpTitle, tpDueDateNo desc, tpDueDate, tpRecordDate";
            default:
                return "tpDueDateNo desc, tpDueDate, tpTitle, tpRecordDate";
        }
    }

    // ------------------------------------------------------------------ settings

    public ArrayList<Settingsdao> getAllSetting() {
        // Delegates to the helper with the writable database.
        return dbHelper.getAllSetting(db());
    }

    /**
     * Same result as getAllSetting under another spelling.
     */
    public ArrayList<Settingsdao> getAllsetting() {
        return getAllSetting();
    }

    /**
     * Stores the value as text through toString, so an int 3 becomes "3" and a null getter result
     * clears the column. The row is chosen by _id, so an unknown id changes nothing.
     */
    private void updateSetting(String id, String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, value == null ? null : value.toString());
        db().update("settings", values, "_id=?", args(id));
    }

    public void updateSettingAlertTime(Settingsdao dao, String id) {
        updateSetting(id, "nTaskTime", dao.getnTaskTime());
    }

    public void updateSettingDefCal(Settingsdao dao, String id) {
        updateSetting(id, "eDefaultCalendarID", dao.geteDefaultCalendarID());
    }

    public void updateSettingDefDuration(Settingsdao dao, String id) {
        updateSetting(id, "eDuration", dao.geteDuration());
    }

    public void updateSettingDefFirstDay(Settingsdao dao, String id) {
        updateSetting(id, "gFirstDay", dao.getgFirstDay());
    }

    public void updateSettingDefTimeZone(Settingsdao dao, String id) {
        updateSetting(id, "gTimeZone", dao.getgTimeZone());
    }

    public void updateSettingDueSoon(Settingsdao dao, String id) {
        updateSetting(id, "tNextDay", dao.gettNextDay());
    }

    public void updateSettingEndHour(Settingsdao dao, String id) {
        updateSetting(id, "eHourEnd", dao.geteHourEnd());
    }

    public void updateSettingStartHour(Settingsdao dao, String id) {
        updateSetting(id, "eHourStart", dao.geteHourStart());
    }

    public void updateSettingIsEventAlert(Settingsdao dao, String id) {
        updateSetting(id, "nEventOn", dao.getnEventOn());
    }

    public void updateSettingIsEventNotis(Settingsdao dao, String id) {
        // Writes the same nEventOn column as updateSettingIsEventAlert.
        updateSettingIsEventAlert(dao, id);
    }

    public void updateSettingIsQuotes(Settingsdao dao, String id) {
        updateSetting(id, "gShowQuotes", dao.getgShowQuotes());
    }

    public void updateSettingIsShowCompleted(Settingsdao dao, String id) {
        updateSetting(id, "tShowCompleted", dao.gettShowCompleted());
    }

    public void updateSettingIsTaskAlert(Settingsdao dao, String id) {
        updateSetting(id, "nTaskOn", dao.getnTaskOn());
    }

    public void updateSettingOrderBy(Settingsdao dao, String id) {
        updateSetting(id, "tOrderBy", dao.gettOrderBy());
    }

    public void updateSettingPriority(Settingsdao dao, String id) {
        updateSetting(id, "tPriority", dao.gettPriority());
    }

    public void updateSettingStartWith(Settingsdao dao, String id) {
        updateSetting(id, "gStartWith", dao.getgStartWith());
    }

    /**
     * Reads the whole table in ascending sortTime. Columns are looked up by name with
     * getColumnIndexOrThrow, so a missing column throws IllegalArgumentException instead of
     * reading the wrong index.
     */
    public ArrayList<DoEventNotification> getEventNotification() {
        ArrayList<DoEventNotification> list = new ArrayList<>();
        Cursor c = db().query("EventNotification", null, null, null, null, null, "sortTime");
        while (c.moveToNext()) {
            DoEventNotification item = new DoEventNotification();
            item.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
            item.setName(c.getString(c.getColumnIndexOrThrow("name")));
            item.setIsChoose(c.getInt(c.getColumnIndexOrThrow("isChoose")));
            item.setSortTime(c.getInt(c.getColumnIndexOrThrow("sortTime")));
            list.add(item);
        }
        c.close();
        return list;
    }

    // ------------------------------------------------------------------ tasks

    private ContentValues taskValues(Tasksdao t) {
        // Writes every stored column, tpLocalPK and the sync fields included, so an insert or
        // updateTasksAll stores exactly the dao's state. getTpIsProject goes to the column spelled
        // tplsProject.
        ContentValues v = new ContentValues();
        v.put("isDelete", t.getIsDelete());
        v.put("tpAlert", t.getTpAlert());
        v.put("tpAlertTime", t.getTpAlertTime());
        v.put("tpDueDate", t.getTpDueDate());
        v.put("tpDueDateNo", t.getTpDueDateNo());
        v.put("tplsProject", t.getTpIsProject());
        v.put("tpLastUpdateDate", t.getTpLastUpdateDate());
        v.put("tpLocalFK", t.getTpLocalFK());
        v.put("tpLocalPK", t.getTpLocalPK());
        v.put("tpNote", t.getTpNote());
        v.put("tpPriority", t.getTpPriority());
        v.put("tpRecordDate", t.getTpRecordDate());
        v.put("tpRepeat", t.getTpRepeat());
        v.put("tpRepeatCycle", t.getTpRepeatCycle());
        v.put("tpRepeatType", t.getTpRepeatType());
        v.put("tpStatus", t.getTpStatus());
        v.put("tpTitle", t.getTpTitle());
        v.put("syncstatus", t.getSyncStatus());
        v.put("userID", t.getUserID());
        v.put("repeatweekrule", t.getWeekRepeatRule());
        v.put("objectId", t.getObjectId());
        v.put("tpSyncDate", t.getTpSyncDate());
        v.put("tpAlertTime1", t.getAlertTime1());
        v.put("tpAlertTime2", t.getAlertTime2());
        v.put("tpAlertTime3", t.getAlertTime3());
        v.put("tpAlertTime4", t.getAlertTime4());
        v.put("sub_tasks", t.getSub_tasks());
        v.put("data_attribute0", t.getData_attribute0());
        v.put("data_attribute1", t.getData_attribute1());
        v.put("data_attribute2", t.getData_attribute2());
        v.put("data_attribute3", t.getData_attribute3());
        v.put("data_attribute4", t.getData_attribute4());
        return v;
    }

    /** A change made on this device: it belongs to the signed-in user and waits for upload. */
    private void markLocal(Tasksdao t) {
        // An owner already set is kept, so editing a downloaded row keeps its user and only empty
        // owners take the prefs id. It changes the caller's dao, so the new owner and flag are
        // visible on that object after the write.
        if (TextUtils.isEmpty(t.getUserID())) {
            t.setUserID(prefsUserID());
        }
        t.setSyncStatus(1);
    }

    private ArrayList<Tasksdao> tasks(String selection, String[] selectionArgs, String orderBy, String limit,
                                      int showCompleted) {
        // A limit such as "40,20" is SQLite's offset,count form. DaoHelper gets the cursor
        // together with the database and the showCompleted flag.
        Cursor c = db().query("tasks", null, selection, selectionArgs, null, null, orderBy, limit);
        return DaoHelper.getTaskList(c, db(), showCompleted);
    }

    /**
     * needSync true is a change made here (the row gets the signed-in user and waits for upload),
     * false a row downloaded from the server. scheduleAlerts restarts the task reminder service so
     * the new task's alerts are set.
     */
    public void insertTasks(Tasksdao dao, boolean needSync, boolean scheduleAlerts) {
        if (needSync) {
            markLocal(dao);
        }
        // No existing-row check is made here; checkTaskDataExists can tell whether a row with the
        // dao's tpLocalPK is already stored.
        db().insert("tasks", null, taskValues(dao));
        if (scheduleAlerts) {
            // A failure to start the service is printed and swallowed, so the insert that already
            // happened still stands.
            try {
                context.startService(new Intent(context, TaskNotificationService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Overwrites every column of the row whose tpLocalPK is localPk. */
    public void updateTasksAll(Tasksdao dao, String localPk, boolean needSync) {
        if (needSync) {
            markLocal(dao);
        }
        // Because taskValues includes tpLocalPK, a dao whose key differs from localPk moves the
        // row to the dao's key.
        db().update("tasks", taskValues(dao), "tpLocalPK=?", args(localPk));
    }

    /** Soft delete; deleting a list also deletes the tasks in it. */
    public void updateDeleteTask(Tasksdao dao, boolean needSync) {
        // Only the delete flag, the edit time and, for a local delete, syncstatus change; every
        // other column keeps its value.
        ContentValues v = new ContentValues();
        v.put("isDelete", 1);
        v.put("tpLastUpdateDate", System.currentTimeMillis());
        if (needSync) {
            v.put("syncstatus", 1);
        }
        // Keeps the caller's object in step with the row.
        dao.setIsDelete(1);
        db().update("tasks", v, "tpLocalPK=?", args(dao.getTpLocalPK()));
        // Children are found by tpLocalFK equal to the list's key together with tplsProject 2, and
        // they get the same values, so a local list delete queues every child for upload too.
        // Inbox tasks are not touched.
        if (dao.getTpIsProject() == 1) {
            db().update("tasks", v, "tpLocalFK=? and tplsProject=2", args(dao.getTpLocalPK()));
        }
    }

    /**
     * Toggles a task between done (4) and open (0). Completing ticks every subtask. Completing a
     * repeating task first adds its next occurrence as a new open task, then stores this one as a
     * finished one-off.
     */
    public void statusChange(Tasksdao task, Settingsdao setting) {
        // A done task reopens without touching its repeat fields or subtasks. Any other status,
        // including values besides 0 and 4, counts as open and gets completed.
        if (task.getTpStatus() == 4) {
            task.setTpStatus(0);
        } else {
            // The copy starts from every column of the task, then gets a fresh key, no objectId,
            // the next due date and moved alerts. For a daily repeat (type 0, cycle 0) due on day
            // D with a 09:30 UTC alert, the copy is due on D+1 with its alert at 09:30 UTC on D+1.
            if (task.getTpRepeat() == 1) {
                long nextDate = getNextDate(task, setting);
                ContentValues next = taskValues(task);
                next.put("tpLocalPK", UUID.randomUUID().toString());
                // The (String) cast picks the put(String, String) overload; a bare null would be
                // ambiguous between the put overloads.
                next.put("objectId", (String) null);
                next.put("tpDueDate", nextDate);
                next.put("tpDueDateNo", 1);
                next.put("tpStatus", 0);
                next.put("tpAlertTime", moveAlert(task.getTpAlertTime(), nextDate));
                next.put("tpAlertTime1", moveAlert(task.getAlertTime1(), nextDate));
                next.put("tpAlertTime2", moveAlert(task.getAlertTime2(), nextDate));
                next.put("tpAlertTime3", moveAlert(task.getAlertTime3(), nextDate));
                next.put("tpAlertTime4", moveAlert(task.getAlertTime4(), nextDate));
                next.put("tpRecordDate", System.currentTimeMillis());
                next.put("syncstatus", 1);
                // Only the new row takes the prefs user; the later update of the finished task
                // does not write its owner.
                if (TextUtils.isEmpty(task.getUserID())) {
                    next.put("userID", prefsUserID());
                }
                db().insert("tasks", null, next);
                // The repeat now lives on the copy, so clearing it here stops a reopen and second
                // completion of this task from making another copy.
                task.setTpRepeat(0);
                task.setTpRepeatType(0);
                task.setWeekRepeatRule(0);
            }
            task.setTpStatus(4);
            // Subtasks are JSON text; null or "" skips parsing, and an empty array is stored back
            // unchanged.
            List<SubTaskDao> subTasks = TextUtils.isEmpty(task.getSub_tasks()) ? null
                    : JSON.parseArray(task.getSub_tasks(), SubTaskDao.class);
            if (subTasks != null && subTasks.size() > 0) {
                for (SubTaskDao subTask : subTasks) {
                    subTask.setStatus(true);
                }
                task.setSub_tasks(JSON.toJSONString(subTasks));
            }
        }
        task.setTpLastUpdateDate(System.currentTimeMillis());
        task.setSyncStatus(1);
        // Only the changed columns are written, keyed by tpLocalPK; the title, note and dates stay
        // as stored.
        ContentValues v = new ContentValues();
        v.put("tpStatus", task.getTpStatus());
        v.put("tpRepeat", task.getTpRepeat());
        v.put("tpRepeatType", task.getTpRepeatType());
        v.put("repeatweekrule", task.getWeekRepeatRule());
        v.put("sub_tasks", task.getSub_tasks());
        v.put("tpLastUpdateDate", task.getTpLastUpdateDate());
        v.put("syncstatus", 1);
        db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
    }

    /**
     * Same as statusChange under another spelling.
     */
    public void statuschange(Tasksdao task, Settingsdao setting) {
        statusChange(task, setting);
    }

    /** Keeps the alert's hour and minute (UTC) on the new due day; 0 stays unset. */
    private static long moveAlert(long alert, long dueDate) {
        // Example: an alert at 14:05 UTC moved to a due date stored as 00:00 UTC gives 14:05 UTC
        // on the due day. Seconds and millis come from dueDate, which are 0 at a stored midnight.
        if (alert == 0) {
            return 0;
        }
        GregorianCalendar time = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        time.setTimeInMillis(alert);
        GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(dueDate);
        day.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        return day.getTimeInMillis();
    }

    /**
     * Next due date of a repeating task, the same rule as the task editor: tpRepeatType 0 adds
     * tpRepeatCycle + 1 days, 2 as many months, 1 as many weeks or, with a weekday mask, the
     * earliest chosen weekday ahead. Without a due date it counts from today in the settings zone.
     */
    static long getNextDate(Tasksdao task, Settingsdao setting) {
        // The zone is used only when the task has no due date; a null setting falls back to the
        // device's zone.
        String zone = setting != null ? setting.getgTimeZone() : Time.getCurrentTimezone();
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // A stored due date is already 00:00 UTC of its day and is used as it is.
        if (task.getTpDueDateNo() == 1) {
            gc.setTimeInMillis(task.getTpDueDate());
        } else {
            GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(zone));
            // clear() zeroes every field, so the result is 00:00 UTC of today's date in the zone.
            // At 23:30 on the 5th in a zone behind UTC, this gives the 5th even though it is
            // already the 6th in UTC.
            gc.clear();
            gc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        // tpRepeatCycle counts from 0: a stored 0 means every one unit and 2 means every three.
        int cycle = task.getTpRepeatCycle() + 1;
        int rule = task.getWeekRepeatRule();
        if (task.getTpRepeatType() == 0) {
            gc.add(Calendar.DAY_OF_MONTH, cycle);
        } else if (task.getTpRepeatType() == 1) {
            if (rule == 0) {
                gc.add(Calendar.DAY_OF_MONTH, cycle * 7);
            } else {
                GregorianCalendar best = null;
                // Each entry of weekRuleInt whose bits are all set in rule picks weekday i + 1,
                // where Calendar numbers Sunday 1 through Saturday 7.
                for (int i = 0; i < MyApplication.weekRuleInt.length; i++) {
                    if ((rule & MyApplication.weekRuleInt[i]) == MyApplication.weekRuleInt[i]) {
                        GregorianCalendar day = (GregorianCalendar) gc.clone();
                        // Setting DAY_OF_WEEK stays within gc's week, so the day can land on or
                        // before the current due date, and those days move forward by cycle weeks.
                        // With cycle 1, a Wednesday due date and Monday plus Friday chosen, Monday
                        // moves to the next week while Friday stays, so Friday of this week wins.
                        day.set(Calendar.DAY_OF_WEEK, i + 1);
                        if (!day.after(gc)) {
                            day.add(Calendar.DAY_OF_MONTH, cycle * 7);
                        }
                        if (best == null || day.before(best)) {
                            best = day;
                        }
                    }
                }
                gc = best;
            }
        } else {
            // Every type other than 0 and 1 counts as monthly. add clamps to the month's end, so
            // the 31st plus one month gives the 30th of a 30-day month.
            gc.add(Calendar.MONTH, cycle);
        }
        return gc.getTimeInMillis();
    }

    /** Writes the record dates that a drag of the lists reordered. */
    public void updateCreateTime(Tasksdao task) {
        // Besides the new record date, the row gets a fresh edit time and is queued for upload.
        ContentValues v = new ContentValues();
        v.put("tpRecordDate", task.getTpRecordDate());
        v.put("tpLastUpdateDate", System.currentTimeMillis());
        v.put("syncstatus", 1);
        db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
    }

    /**
     * Setting tpDueDateNo to 1 brings the task into the day, week and range queries, which all
     * filter on it. dueDate is expected as 00:00 UTC of the day, the form those queries compare
     * against.
     */
    public void updateTasksDueDate(Tasksdao task, long dueDate) {
        ContentValues v = new ContentValues();
        v.put("tpDueDate", dueDate);
        v.put("tpDueDateNo", 1);
        v.put("tpLastUpdateDate", System.currentTimeMillis());
        db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
    }

    /**
     * Makes the row a task of the list projectPk, including an inbox task (0); the key is not
     * checked against an existing list.
     */
    public void updateTasksMoveProject(Tasksdao task, String projectPk) {
        ContentValues v = new ContentValues();
        v.put("tplsProject", 2);
        v.put("tpLocalFK", projectPk);
        v.put("tpLastUpdateDate", System.currentTimeMillis());
        db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
    }

    /** Marks the tasks of a bulk edit for upload. */
    public void updateDateList(ArrayList<Tasksdao> list) {
        // Writes nothing but the sync flag and edit time, one update per task, so the edited
        // values must already be stored.
        for (Tasksdao task : list) {
            ContentValues v = new ContentValues();
            v.put("syncstatus", 1);
            v.put("tpLastUpdateDate", System.currentTimeMillis());
            db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
        }
    }

    /**
     * Marks the row as uploaded: clears the flag and stamps tpSyncDate with the device clock.
     */
    public void updateTaskSyncStatus(Tasksdao task) {
        ContentValues v = new ContentValues();
        v.put("syncstatus", 0);
        v.put("tpSyncDate", System.currentTimeMillis());
        db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
    }

    /**
     * Queues the row, because a change of owner also has to reach the server.
     */
    public void updateTaskUserId(Tasksdao task) {
        ContentValues v = new ContentValues();
        v.put("userID", task.getUserID());
        v.put("syncstatus", 1);
        db().update("tasks", v, "tpLocalPK=?", args(task.getTpLocalPK()));
    }

    public ArrayList<Tasksdao> getAllDueTaskById(String localPk) {
        // Empty for an unknown or deleted key; done tasks are kept because showCompleted is passed
        // as 1.
        return tasks("tpLocalPK=? and isDelete=0", args(localPk), null, null, 1);
    }

    public ArrayList<Tasksdao> checkTaskDataExists(Tasksdao dao) {
        // No isDelete filter, so a soft-deleted row with this key still counts as present.
        return tasks("tpLocalPK=?", args(dao.getTpLocalPK()), null, null, 1);
    }

    /** Lists and tasks of the user, without deleted rows. */
    public ArrayList<Tasksdao> getAllTasks(String userID, int showCompleted) {
        // completed() filters done tasks in SQL, and the same flag goes to DaoHelper.
        return tasks(USER + " and isDelete=0" + completed(showCompleted), args(userID), null, null, showCompleted);
    }

    /**
     * Same result as getAllTasks.
     */
    public ArrayList<Tasksdao> getServiceTasks(String userID, int showCompleted) {
        return getAllTasks(userID, showCompleted);
    }

    /** Every row of the user, deleted ones included, as the sync compares them. */
    public ArrayList<Tasksdao> getAllTasksReal(String userID) {
        // No isDelete filter and no order; getTaskList2 gets only the cursor and 1.
        Cursor c = db().query("tasks", null, USER, args(userID), null, null, null);
        return DaoHelper.getTaskList2(c, 1);
    }

    public ArrayList<Tasksdao> getNeedUpdateTask(String userID) {
        // Rows of this user with pending local changes, deleted ones included, so deletes are
        // uploaded too.
        Cursor c = db().query("tasks", null, USER + " and syncstatus=1", args(userID), null, null, null);
        return DaoHelper.getTaskList2(c, 1);
    }

    public ArrayList<Tasksdao> getTasksLimit100(String userID) {
        // The newest 100 rows by creation time, deleted rows included.
        Cursor c = db().query("tasks", null, USER, args(userID), null, null, "tpRecordDate desc", "100");
        return DaoHelper.getTaskList2(c, 1);
    }

    /** The first task created after date, or null. */
    public Tasksdao getTasksAfterCreateDate(String userID, Date date) {
        // Compares tpRecordDate strictly greater than the millis of date; the ascending order with
        // limit 1 gives the earliest such row.
        Cursor c = db().query("tasks", null, USER + " and tpRecordDate>?", args(userID, "" + date.getTime()),
                null, null, "tpRecordDate", "1");
        ArrayList<Tasksdao> list = DaoHelper.getTaskList2(c, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The user's lists, each with its count of open tasks in num. */
    public ArrayList<Tasksdao> getAllProjects(String userID) {
        return tasks(USER + " and tplsProject=1 and isDelete=0", args(userID), null, null, 1);
    }

    /**
     * Same selection as getAllProjects, but read through getTaskList2 without the database.
     */
    public ArrayList<Tasksdao> getAllProjectsCount(String userID) {
        Cursor c = db().query("tasks", null, USER + " and tplsProject=1 and isDelete=0", args(userID),
                null, null, null);
        return DaoHelper.getTaskList2(c, 1);
    }

    /** The title of the user's list with this key, or null. */
    public String getProjectByID(String userID, String projectPk) {
        // Selects only tpTitle, so column 0 is the title; a deleted or unknown list gives null.
        String title = null;
        Cursor c = db().query("tasks", new String[]{"tpTitle"}, USER + " and tplsProject=1 and isDelete=0 and tpLocalPK=?",
                args(userID, projectPk), null, null, null);
        if (c.moveToFirst()) {
            title = c.getString(0);
        }
        c.close();
        return title;
    }

    /**
     * isProject is passed as text, since selection arguments are strings.
     */
    public ArrayList<Tasksdao> getProjectName(String localPk, int isProject) {
        return tasks("tpLocalPK=? and tplsProject=? and isDelete=0", args(localPk, "" + isProject), null, null, 1);
    }

    /** The tasks of the list whose key is projectPk. */
    public ArrayList<Tasksdao> getAllProjectTasksByYear(String projectPk, int showCompleted) {
        // Done tasks follow the completed() suffix, and the rows come back in no set order.
        return tasks("tpLocalFK=? and tplsProject=2 and isDelete=0" + completed(showCompleted), args(projectPk),
                null, null, showCompleted);
    }

    /**
     * Same as getAllProjectTasksByYear under another spelling.
     */
    public ArrayList<Tasksdao> getAllprojecttasksByYear(String projectPk, int showCompleted) {
        return getAllProjectTasksByYear(projectPk, showCompleted);
    }

    /** One page of a list's tasks in the order sortWhich gives. */
    public ArrayList<Tasksdao> getAllProjectTasksByYear(String projectPk, int showCompleted, int sortWhich,
                                                        int limit, int offset) {
        // offset + "," + limit is SQLite's LIMIT offset,count; the third page of 20 is offset 40,
        // giving "40,20".
        return tasks("tpLocalFK=? and tplsProject=2 and isDelete=0" + completed(showCompleted), args(projectPk),
                taskOrder(sortWhich), offset + "," + limit, showCompleted);
    }

    /** One page of the inbox: tasks that are in no list. */
    public ArrayList<Tasksdao> getInboxTasks(String userID, int showCompleted, int sortWhich, int limit, int offset) {
        // tplsProject 0 keeps lists (1) and list tasks (2) out of the page.
        return tasks(USER + " and tplsProject=0 and isDelete=0" + completed(showCompleted), args(userID),
                taskOrder(sortWhich), offset + "," + limit, showCompleted);
    }

    /**
     * Tasks due on the UTC day that starts at dayStart; with isToday also the open tasks due
     * before it.
     */
    public ArrayList<Tasksdao> getTodayTasks(String userID, long dayStart, boolean isToday, int showCompleted) {
        // Arguments go day end first, then day start, in the order the placeholders appear, so for
        // dayStart D the window is [D, D+DAY). With isToday, an open task due any day before D
        // also matches, because tpDueDate<D+DAY holds and tpStatus!=4 replaces the lower bound.
        String range = isToday ? "tpDueDate<? and (tpDueDate>=? or tpStatus!=4)" : "tpDueDate<? and tpDueDate>=?";
        return tasks(USER + " and isDelete=0 and tplsProject!=1 and tpDueDateNo=1 and " + range + completed(showCompleted),
                args(userID, "" + (dayStart + DAY), "" + dayStart), null, null, showCompleted);
    }

    /** Tasks due from start to end, both included. */
    public ArrayList<Tasksdao> getDueSoonTasks(String userID, long start, long end, int showCompleted) {
        // between includes both ends; lists (tplsProject 1) are left out.
        return tasks(USER + " and isDelete=0 and tplsProject!=1 and tpDueDateNo=1 and tpDueDate between ? and ?"
                + completed(showCompleted), args(userID, "" + start, "" + end), null, null, showCompleted);
    }

    /** Tasks due from start to end, for the reminder service. */
    public ArrayList<Tasksdao> getTasksList(String userID, long start, long end) {
        // showCompleted 1 keeps done tasks in the result.
        return getDueSoonTasks(userID, start, end, 1);
    }

    /** Open tasks due before today in the given time zone. */
    public int getTodayOverDueTaskNumber(String userID, String timeZone) {
        // today becomes the local date at 00:00 UTC, the stored due-date form. At 08:00 on the 6th
        // in UTC+9, the cutoff is 00:00 UTC on the 6th, so a task due on the 5th counts and one
        // due on the 6th does not.
        GregorianCalendar local = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        today.clear();
        today.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        Cursor c = db().query("tasks", new String[]{"_id"}, USER + " and isDelete=0 and tplsProject!=1"
                        + " and tpDueDateNo=1 and tpStatus!=4 and tpDueDate<?",
                args(userID, "" + today.getTimeInMillis()), null, null, null);
        // Only _id is selected, since only the row count is needed.
        int count = c.getCount();
        c.close();
        return count;
    }

    /** Rows due in [from, to): lists with a due date are included for the calendar views. */
    private ArrayList<Tasksdao> tasksDueBetween(String userID, long from, long to, int showCompleted) {
        // The upper bound is exclusive, so adding DAY to the last day's start takes in that whole
        // day.
        return tasks(USER + " and isDelete=0 and tpDueDateNo=1 and tpDueDate>=? and tpDueDate<?"
                + completed(showCompleted), args(userID, "" + from, "" + to), null, null, showCompleted);
    }

    /** The seven days from weekStart ("yyyy-MM-dd"). */
    public ArrayList<Tasksdao> getWeekTasksNew(String weekStart, int showCompleted, String userID) {
        // getNewDate turns the date text into millis, and the window is seven days from there,
        // upper end exclusive.
        long from = PlannerDbHelper.getNewDate(weekStart);
        return tasksDueBetween(userID, from, from + 7 * DAY, showCompleted);
    }

    /** From startDate to endDate ("yyyy-MM-dd"), both days included. */
    public ArrayList<Tasksdao> getSmallMonthTasksByDate(String startDate, String endDate, String userID) {
        // Passes 1, so done tasks are included.
        return getSmallMonthTasksByDate(startDate, endDate, userID, 1);
    }

    public ArrayList<Tasksdao> getSmallMonthTasksByDate(String startDate, String endDate, String userID,
                                                        int showCompleted) {
        // The end day plus DAY makes the last day inclusive under the exclusive bound.
        return tasksDueBetween(userID, PlannerDbHelper.getNewDate(startDate),
                PlannerDbHelper.getNewDate(endDate) + DAY, showCompleted);
    }

    /**
     * With a query, every task whose title, note or subtasks contain it; without, the tasks due
     * from start to end, both included.
     */
    public ArrayList<Tasksdao> getAdageTask(long start, long end, int showCompleted, String userID, String query) {
        // Any non-null query, even "", takes the search branch and ignores start and end; "" gives
        // the pattern %% and matches every non-null text. The search also skips the due-date
        // filter and goes through getTaskList3 with the query.
        if (query != null) {
            String like = searchLike(query);
            Cursor c = db().query("tasks", null, USER + " and isDelete=0 and (tpTitle like ? escape '/' or tpNote like ? escape '/'"
                    + " or sub_tasks like ? escape '/')" + completed(showCompleted), args(userID, like, like, like), null, null, null);
            return DaoHelper.getTaskList3(c, db(), showCompleted, query);
        }
        return tasks(USER + " and isDelete=0 and tpDueDateNo=1 and tpDueDate between ? and ?" + completed(showCompleted),
                args(userID, "" + start, "" + end), null, null, showCompleted);
    }

    /**
     * Same as getAdageTask under another spelling.
     */
    public ArrayList<Tasksdao> getAdagentTask(long start, long end, int showCompleted, String userID, String query) {
        return getAdageTask(start, end, showCompleted, userID, query);
    }

    // ------------------------------------------------------------------ notes

    private ContentValues noteValues(Notesdao n) {
        // Writes every stored note column, key and sync fields included.
        ContentValues v = new ContentValues();
        v.put("isDelete", n.getIsDelete());
        v.put("nContent", n.getContent());
        v.put("nDate", n.getDate());
        v.put("nLastUpdateDate", n.getLastUpdateDate());
        v.put("nLocalPK", n.getLocalPK());
        v.put("nRecordDate", n.getRecordDate());
        v.put("nTitle", n.getTitle());
        v.put("nSyncDate", n.getSyncDate());
        v.put("syncstatus", n.getSyncStatus());
        v.put("userID", n.getUserID());
        v.put("objectId", n.getObjectId());
        v.put("nImageFiles", n.getImageFiles());
        v.put("nRecordings", n.getRecordings());
        v.put("data_attribute0", n.getData_attribute0());
        v.put("data_attribute1", n.getData_attribute1());
        v.put("data_attribute2", n.getData_attribute2());
        v.put("data_attribute3", n.getData_attribute3());
        v.put("data_attribute4", n.getData_attribute4());
        return v;
    }

    /**
     * Same owner and flag rule as the task markLocal.
     */
    private void markLocal(Notesdao n) {
        if (TextUtils.isEmpty(n.getUserID())) {
            n.setUserID(prefsUserID());
        }
        n.setSyncStatus(1);
    }

    /**
     * DaoHelper.getNotesDao gets the cursor directly.
     */
    private ArrayList<Notesdao> notes(String selection, String[] selectionArgs, String orderBy, String limit) {
        return DaoHelper.getNotesDao(db().query("notes", null, selection, selectionArgs, null, null, orderBy, limit));
    }

    public void insertNotes(Notesdao dao, boolean needSync) {
        if (needSync) {
            markLocal(dao);
        }
        db().insert("notes", null, noteValues(dao));
    }

    public void updateNotes(Notesdao dao, String localPk, boolean needSync) {
        if (needSync) {
            markLocal(dao);
        }
        // noteValues includes nLocalPK, so a dao whose key differs from localPk moves the row to
        // the dao's key.
        db().update("notes", noteValues(dao), "nLocalPK=?", args(localPk));
    }

    /** Soft delete; the content is written back in its stored form (title in front). */
    public void updateDeleteNote(Notesdao dao, boolean needSync) {
        ContentValues v = new ContentValues();
        v.put("isDelete", 1);
        v.put("nContent", dao.getContent());
        v.put("nLastUpdateDate", System.currentTimeMillis());
        if (needSync) {
            v.put("syncstatus", 1);
        }
        // Keeps the caller's object in step with the row.
        dao.setIsDelete(1);
        db().update("notes", v, "nLocalPK=?", args(dao.getLocalPK()));
    }

    /**
     * Marks the note as uploaded and stamps nSyncDate with the device clock.
     */
    public void updateNoteSyncStatus(Notesdao dao) {
        ContentValues v = new ContentValues();
        v.put("syncstatus", 0);
        v.put("nSyncDate", System.currentTimeMillis());
        db().update("notes", v, "nLocalPK=?", args(dao.getLocalPK()));
    }

    public void updateNoteUserId(Notesdao dao) {
        ContentValues v = new ContentValues();
        v.put("userID", dao.getUserID());
        // Also rewrites nContent from the dao together with the new owner.
        v.put("nContent", dao.getContent());
        v.put("syncstatus", 1);
        db().update("notes", v, "nLocalPK=?", args(dao.getLocalPK()));
    }

    public ArrayList<Notesdao> getNotesById(String localPk) {
        // Empty for an unknown or deleted key.
        return notes("nLocalPK=? and isDelete=0", args(localPk), null, null);
    }

    public ArrayList<Notesdao> checkNoteDataExists(Notesdao dao) {
        // Includes deleted rows, so a soft-deleted note with this key counts as present.
        return notes("nLocalPK=?", args(dao.getLocalPK()), null, null);
    }

    /**
     * All of the user's notes, deleted ones included.
     */
    public ArrayList<Notesdao> getAllNotesReal(String userID) {
        return notes(USER, args(userID), null, null);
    }

    public ArrayList<Notesdao> getNeedUpdateNote(String userID) {
        // Pending notes, deletes included.
        return notes(USER + " and syncstatus=1", args(userID), null, null);
    }

    public ArrayList<Notesdao> getNotesLimit100(String userID) {
        // The newest 100 by creation time, deleted rows included.
        return notes(USER, args(userID), "nRecordDate desc", "100");
    }

    /** The first note created after date, or null. */
    public Notesdao getNotesAfterCreateDate(String userID, Date date) {
        // Strictly after date; the ascending order with limit 1 gives the earliest such note.
        ArrayList<Notesdao> list = notes(USER + " and nRecordDate>?", args(userID, "" + date.getTime()),
                "nRecordDate", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** One page of the notes list: sortBy 0 newest date first, otherwise by content. */
    public ArrayList<Notesdao> getAllNotesByLimit(String userID, int limit, int offset, int sortBy) {
        // sortBy 0 puts the newest nDate first, with creation time as tiebreak; any other value
        // sorts nContent ascending as text.
        return notes(USER + " and isDelete=0", args(userID),
                sortBy == 0 ? "nDate desc, nRecordDate desc" : "nContent", offset + "," + limit);
    }

    /** The user's notes that have photos. */
    public ArrayList<Notesdao> getAllNotesImageCount(String userID) {
        // The ifnull test leaves out both null and empty nImageFiles.
        return notes(USER + " and isDelete=0 and ifnull(nImageFiles,'')!=''", args(userID), null, null);
    }

    private ArrayList<Notesdao> notesBetween(String userID, long from, long to) {
        // Half-open [from, to) on nDate, ordered by day and then by creation.
        return notes(USER + " and isDelete=0 and nDate>=? and nDate<?", args(userID, "" + from, "" + to),
                "nDate, nRecordDate", null);
    }

    /** Notes of the UTC day that starts at dayStart. */
    public ArrayList<Notesdao> getTodayNotes(String userID, long dayStart) {
        // Ends before the next day's start.
        return notesBetween(userID, dayStart, dayStart + DAY);
    }

    /** The seven days from weekStart ("yyyy-MM-dd"). */
    public ArrayList<Notesdao> getWeekNotes(String weekStart, String userID) {
        // getNewDate gives the start, and the window spans seven days.
        long from = PlannerDbHelper.getNewDate(weekStart);
        return notesBetween(userID, from, from + 7 * DAY);
    }

    /** The week row of the month view that starts at startDate. */
    public ArrayList<Notesdao> getMonthMoreNote(String startDate, String userID) {
        // Same as getWeekNotes: one seven-day row.
        return getWeekNotes(startDate, userID);
    }

    /** weeks whole weeks from startDate. */
    public ArrayList<Notesdao> getMonthNotesList(String startDate, int weeks, String userID) {
        long from = PlannerDbHelper.getNewDate(startDate);
        // DAY is a long, so weeks * 7 * DAY is computed in long; 6 weeks span 42 days.
        return notesBetween(userID, from, from + weeks * 7 * DAY);
    }

    /** From startDate to endDate ("yyyy-MM-dd"), both days included. */
    public ArrayList<Notesdao> getAllSmallNotesByDate(String startDate, String endDate, String userID) {
        // The end day plus DAY makes the last day inclusive.
        return notesBetween(userID, PlannerDbHelper.getNewDate(startDate), PlannerDbHelper.getNewDate(endDate) + DAY);
    }

    /** With a query, every note containing it; without, the notes dated from start to end. */
    public ArrayList<Notesdao> getAdageNotes(long start, long end, String userID, String query) {
        if (query != null) {
            // The search branch ignores start and end and sorts newest first; the date branch
            // includes both ends and sorts oldest first.
            return notes(USER + " and isDelete=0 and nContent like ? escape '/'", args(userID, searchLike(query)), "nDate desc", null);
        }
        return notes(USER + " and isDelete=0 and nDate between ? and ?", args(userID, "" + start, "" + end), "nDate", null);
    }

    public ArrayList<Notesdao> getAdagentNotes(long start, long end, String userID, String query) {
        // Same as getAdageNotes under another spelling.
        return getAdageNotes(start, end, userID, query);
    }

    public void insertNoteImages(NoteImageDao dao) {
        // Only uuid, userID and url are stored; the dao's uri, bitmap, orientation and type stay
        // in memory.
        ContentValues v = new ContentValues();
        v.put("uuid", dao.getUUID());
        v.put("userID", dao.getUserId());
        v.put("url", dao.getUrl());
        db().insert("noteImages", null, v);
    }

    /** The user's photos and recordings, which the sync uploads. */
    public ArrayList<NoteImageDao> getNoteImageNeedUpload(String userID) {
        // Returns every row of the user, since noteImages has no upload flag here to filter on.
        Cursor c = db().query("noteImages", null, USER, args(userID), null, null, null);
        ArrayList<NoteImageDao> list = DaoHelper.setNoteImageDao(c);
        c.close();
        return list;
    }

    // ------------------------------------------------------------------ focus

    private ContentValues focusValues(FocusItem f) {
        // Every column but showLeftDate, which has no column.
        ContentValues v = new ContentValues();
        v.put("userId", f.getUserId());
        v.put("amount", f.getAmount());
        v.put("backgroundIndex", f.getBackgroundIndex());
        v.put("breakTime", f.getBreakTime());
        v.put("createDate", f.getCreateDate());
        v.put("primaryKey", f.getPrimaryKey());
        v.put("isDelete", f.isDelete());
        v.put("editDate", f.getEditDate());
        v.put("startDate", f.getStartDate());
        v.put("endDate", f.getEndDate());
        v.put("focusTime", f.getFocusTime());
        v.put("iconIndex", f.getIconIndex());
        v.put("parentId", f.getParentId());
        v.put("reminders", f.getReminders());
        v.put("title", f.getTitle());
        v.put("isStickyTop", f.isStickyTop());
        v.put("type", f.getType());
        v.put("syncStatus", f.getSyncStatus());
        v.put("syncDate", f.getSyncDate());
        v.put("attribute0", f.getAttribute0());
        v.put("attribute1", f.getAttribute1());
        v.put("attribute2", f.getAttribute2());
        v.put("attribute3", f.getAttribute3());
        v.put("attribute4", f.getAttribute4());
        v.put("attribute5", f.getAttribute5());
        return v;
    }

    /**
     * Same owner and flag rule as the task markLocal, using the focus userId field.
     */
    private void markLocal(FocusItem f) {
        if (TextUtils.isEmpty(f.getUserId())) {
            f.setUserId(prefsUserID());
        }
        f.setSyncStatus(1);
    }

    /**
     * Unlike the task and note helpers, this one closes the cursor itself after DaoHelper has read
     * it.
     */
    private ArrayList<FocusItem> focus(String selection, String[] selectionArgs, String orderBy) {
        Cursor c = db().query("focus", null, selection, selectionArgs, null, null, orderBy);
        ArrayList<FocusItem> list = DaoHelper.getFocusList(c);
        c.close();
        return list;
    }

    public void insertFocus(FocusItem item, boolean needSync) {
        if (needSync) {
            markLocal(item);
        }
        db().insert("focus", null, focusValues(item));
        // Runs after every insert, local or downloaded.
        scheduleFocusReminders();
    }

    /** Restarts the focus reminder service, which sets the alarms of the plans' reminders again. */
    private void scheduleFocusReminders() {
        // A failure to start the service is printed and swallowed, so the write that came before
        // it stands.
        try {
            context.startService(new Intent(context, FocusReminderService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the row with the item's primaryKey. type 0 is an edit of the plan (or a server
     * copy) and also stores the item's syncDate; type 1 is a use of the plan (started, a reminder
     * fired) and keeps the stored one.
     */
    public void updateFocus(FocusItem item, boolean needSync, int type) {
        if (needSync) {
            markLocal(item);
        }
        ContentValues v = focusValues(item);
        if (type == 1) {
            // Removing the key leaves the stored syncDate as it is instead of overwriting it with
            // the item's value.
            v.remove("syncDate");
        }
        db().update("focus", v, "primaryKey=?", args(item.getPrimaryKey()));
        scheduleFocusReminders();
    }

    /** Soft delete of a plan; its session records stay in the history. */
    public void deleteFocus(FocusItem item, boolean needSync) {
        // Only the flag, the edit time and, for a local delete, syncStatus change.
        ContentValues v = new ContentValues();
        v.put("isDelete", 1);
        v.put("editDate", System.currentTimeMillis());
        if (needSync) {
            v.put("syncStatus", 1);
        }
        // Keeps the caller's object in step with the row.
        item.setDelete(1);
        db().update("focus", v, "primaryKey=?", args(item.getPrimaryKey()));
        scheduleFocusReminders();
    }

    /**
     * Marks the row as uploaded and stamps syncDate with the device clock.
     */
    public void updateFocusSyncStatus(FocusItem item) {
        ContentValues v = new ContentValues();
        v.put("syncStatus", 0);
        v.put("syncDate", System.currentTimeMillis());
        db().update("focus", v, "primaryKey=?", args(item.getPrimaryKey()));
    }

    /**
     * Queues the row, because the change of owner has to be uploaded.
     */
    public void updateFocusUserID(FocusItem item) {
        ContentValues v = new ContentValues();
        v.put("userId", item.getUserId());
        v.put("syncStatus", 1);
        db().update("focus", v, "primaryKey=?", args(item.getPrimaryKey()));
    }

    /** The user's focus plans, pinned ones first, then the most recently edited or used. */
    public ArrayList<FocusItem> getAllFocusItem(String userID) {
        return focus(FOCUS_USER + " and type=0 and isDelete=0", args(userID), "isStickyTop desc, editDate desc");
    }

    public ArrayList<FocusItem> getAllReminderFocusItem(String userID) {
        // Plans whose reminders are null or "" are left out.
        return focus(FOCUS_USER + " and type=0 and isDelete=0 and ifnull(reminders,'')!=''", args(userID), null);
    }

    public ArrayList<FocusItem> getFocusItemById(String primaryKey) {
        // Empty for an unknown or deleted key.
        return focus("primaryKey=? and isDelete=0", args(primaryKey), null);
    }

    public ArrayList<FocusItem> checkFocusDataExists(FocusItem item) {
        // Includes deleted rows, so a soft-deleted item with this key counts as present.
        return focus("primaryKey=?", args(item.getPrimaryKey()), null);
    }

    public ArrayList<FocusItem> getAllFocusReal(String userID) {
        // Every focus row of the user, plans and records, deleted ones included.
        return focus(FOCUS_USER, args(userID), null);
    }

    public ArrayList<FocusItem> getNeedUpdateFocus(String userID) {
        // Pending rows, deletes included.
        return focus(FOCUS_USER + " and syncStatus=1", args(userID), null);
    }

    /** Session records whose title contains query, newest first. */
    public ArrayList<FocusItem> getAllFocusRecordHistory(String userID, String query) {
        // A null query searches for "", whose pattern %% matches every record, since ifnull turns
        // null titles into "".
        return focus(FOCUS_USER + " and type=1 and isDelete=0 and ifnull(title,'') like ? escape '/'",
                args(userID, searchLike(query == null ? "" : query)), "createDate desc");
    }

    /** Session records created from start to end, newest first. */
    public ArrayList<FocusItem> getAllFocusRecordHistoryRange(String userID, long start, long end) {
        // between includes both ends.
        return focus(FOCUS_USER + " and type=1 and isDelete=0 and createDate between ? and ?",
                args(userID, "" + start, "" + end), "createDate desc");
    }

    // ------------------------------------------------------------------ account

    /** After sign-in, the rows made before it become the user's and wait for upload. */
    public void updateAllDataUseID(String userID) {
        // Only unowned rows (null or "") change; rows of another user keep their owner.
        ContentValues v = new ContentValues();
        v.put("userID", userID);
        v.put("syncstatus", 1);
        db().update("tasks", v, "ifnull(userID,'')=''", null);
        db().update("notes", v, "ifnull(userID,'')=''", null);
        // noteImages gets only the owner, with no sync flag.
        ContentValues image = new ContentValues();
        image.put("userID", userID);
        db().update("noteImages", image, "ifnull(userID,'')=''", null);
        ContentValues f = new ContentValues();
        f.put("userId", userID);
        f.put("syncStatus", 1);
        db().update("focus", f, "ifnull(userId,'')=''", null);
    }

    /** Sign-out: the user's tasks, notes, photos and focus rows leave the device; settings stay. */
    public void deleteLocalData() {
        // Each delete has no selection, so every row of the table goes, whatever its owner or sync
        // state.
        db().delete("tasks", null, null);
        db().delete("notes", null, null);
        db().delete("noteImages", null, null);
        db().delete("focus", null, null);
    }
}

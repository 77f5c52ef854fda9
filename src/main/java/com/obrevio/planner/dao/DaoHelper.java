/*
 * Turns rows from Android SQLite cursors into model objects for notes, note images, tasks and
 * focus items, and sorts tasks with one shared static comparator. Each reader walks its cursor
 * with moveToNext and reads columns by name through getColumnIndexOrThrow, so a missing column
 * throws instead of reading a wrong index. The note reader and the three task readers catch any
 * exception, keep the objects built so far, and close the cursor in finally. setNoteImageDao and
 * getFocusList neither catch nor close, so their callers own the cursor. getTaskList and
 * getTaskList3 also query the given database once per project row to count open child tasks, and
 * getTaskList3 filters tasks by a keyword.
 */
package com.obrevio.planner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.helper.DateTrans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so callers use it without an instance. The comparator field is static
 * and not final, and all three task readers sort with it.
 */
public class DaoHelper {

    // Unfinished tasks first, then by priority, due date, title and record date
    static Comparator<Tasksdao> comparator = new Comparator<Tasksdao>() {

        // Returns -1 when arg0 should come first and 1 when arg1 should. It returns 0 only when
        // the status side, priority, due-date flag, due date, title and record date all match, so
        // Collections.sort keeps such rows in cursor order.
        @Override
        public int compare(Tasksdao arg0, Tasksdao arg1) {

            // Only the value 4 splits the list; any other status, including 0 or negative values,
            // counts as one group and goes ahead of every status-4 task.
            if (arg0.getTpStatus() != 4 && arg1.getTpStatus() == 4) {
                return -1;
            }  else if (arg0.getTpStatus() == 4 && arg1.getTpStatus() != 4) {
                return 1;
            }
            else {
                // Both tasks are either status 4 or both are not, so the tie-break chain below
                // decides the order.
                int result = 0;

                // A null priority is written back into the task as "B1", so sorting changes the
                // objects being sorted, and a null priority then ranks exactly like "B1".
                if (arg0.getTpPriority() == null) {
                    arg0.setTpPriority("B1");
                }
                if (arg1.getTpPriority() == null) {
                    arg1.setTpPriority("B1");
                }

                // Priorities are compared as plain strings, lowest first: "A2" against "B1" gives
                // a negative compareTo, so the result is -1 and "A2" goes first.
                if (arg0.getTpPriority().equals(arg1.getTpPriority())) {

                    // The due-date flag is checked before the date itself. When the flags differ,
                    // the larger flag goes first: flag 1 against flag 0 gives -1.
                    if (arg0.getTpDueDateNo() == arg1.getTpDueDateNo()) {
                        // Equal flags fall through to the due date, where the earlier value goes
                        // first: 1000 against 2000 gives -1.
                        if (arg0.getTpDueDate() == arg1.getTpDueDate()) {

                            // Null titles are stored back into the task as "" before comparing,
                            // like the priority default above.
                            if (arg0.getTpTitle() == null) {
                                arg0.setTpTitle("");
                            }
                            if (arg1.getTpTitle() == null) {
                                arg1.setTpTitle("");
                            }
                            // Title order uses case-sensitive String.compareTo, so "Zoo" sorts
                            // before "apple" because uppercase letters have lower char values.
                            if (arg0.getTpTitle().equals(arg1.getTpTitle())) {
                                // Identical titles put the older record date first. Equal record
                                // dates leave result at 0, the only way this comparator returns 0.
                                if (arg0.getTpRecordDate() > arg1.getTpRecordDate()) {
                                    result = 1;
                                } else if (arg0.getTpRecordDate() < arg1.getTpRecordDate()) {
                                    result = -1;
                                }
                            } else {
                                if (arg0.getTpTitle().compareTo(arg1.getTpTitle()) >= 0) {
                                    result = 1;
                                } else {
                                    result = -1;
                                }
                            }
                        } else if (arg0.getTpDueDate() >= arg1.getTpDueDate()) {
                            result = 1;
                        } else {
                            result = -1;
                        }
                    } else {
                        if (arg0.getTpDueDateNo() > arg1.getTpDueDateNo()) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                    }
                } else {
                    // As with due dates, the >= only meets unequal priorities here, because equal
                    // ones took the branch above.
                    if (arg0.getTpPriority().compareTo(arg1.getTpPriority()) >= 0) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                }

                return result;
            }
        }
    };

    /**
     * Matches any tag-like run: a "<", at least one character that is not ">", then ">". So "<p>"
     * matches but "<>" does not. getNotesDao uses it only to test whether content holds markup.
     */
    public static final String regEx_html = "<[^>]+>";

    /**
     * Builds one Notesdao per row. A null cursor gives an empty list. Any exception stops the loop
     * and returns the notes read so far. The cursor is closed here in every case.
     */
    public static ArrayList<Notesdao> getNotesDao(Cursor cursor) {
        // This list is returned in every case, including when a row throws partway through the
        // loop.
        ArrayList<Notesdao> notes = new ArrayList<Notesdao>();
        try {
            Notesdao notesdao;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    notesdao = new Notesdao();
                    // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException,
                    // which the catch below turns into an early return of the notes read so far.
                    notesdao.setIsDelete(cursor.getInt(cursor.getColumnIndexOrThrow("isDelete")));
                    // This value is replaced further down, once the content has been checked for
                    // markup.
                    notesdao.setContent(cursor.getString(cursor.getColumnIndexOrThrow("nContent")));
                    long ndate = cursor.getLong(cursor.getColumnIndexOrThrow("nDate"));
                    notesdao.setDate(ndate);
                    // The key string is the first 10 characters of DateTrans.getUtcStringTime for
                    // nDate. A result shorter than 10 characters makes substring throw, which ends
                    // the read.
                    notesdao.setKeyString(DateTrans.getUtcStringTime(ndate).substring(0,10));
                    notesdao.setLastUpdateDate(cursor.getLong(cursor.getColumnIndexOrThrow("nLastUpdateDate")));
                    notesdao.setLocalPK(cursor.getString(cursor.getColumnIndexOrThrow("nLocalPK")));
                    notesdao.setRecordDate(cursor.getLong(cursor.getColumnIndexOrThrow("nRecordDate")));
                    notesdao.setSyncDate(cursor.getLong(cursor.getColumnIndexOrThrow("nSyncDate")));
                    // nTitle is only kept when the content holds no "<h0>…</h0>" pair; otherwise
                    // the title is taken from the content.
                    notesdao.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("nTitle")));
                    notesdao.setObjectId(cursor.getString(cursor.getColumnIndexOrThrow("objectId")));
                    notesdao.setUserID(cursor.getString(cursor.getColumnIndexOrThrow("userID")));
                    notesdao.setSyncStatus(cursor.getInt(cursor.getColumnIndexOrThrow("syncstatus")));
                    notesdao.setImageFiles(cursor.getString(cursor.getColumnIndexOrThrow("nImageFiles")));
                    notesdao.setRecordings(cursor.getString(cursor.getColumnIndexOrThrow("nRecordings")));
                    notesdao.setData_attribute0(cursor.getString(cursor.getColumnIndexOrThrow("data_attribute0")));
                    notesdao.setData_attribute1(cursor.getString(cursor.getColumnIndexOrThrow("data_attribute1")));
                    notesdao.setData_attribute2(cursor.getString(cursor.getColumnIndexOrThrow("data_attribute2")));
                    notesdao.setData_attribute3(cursor.getString(cursor.getColumnIndexOrThrow("data_attribute3")));
                    notesdao.setData_attribute4(cursor.getString(cursor.getColumnIndexOrThrow("data_attribute4")));

                    // nContent is read again for the markup check. A null value makes matcher
                    // throw, and the catch then returns the notes read so far without this row.
                    String nContent = cursor.getString(cursor.getColumnIndexOrThrow("nContent"));
                    Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
                    Matcher m_html = p_html.matcher(nContent);
                    // find succeeds on the first tag anywhere in the text, not only at its start.
                    if (m_html.find()){                        //content contains html code
                        // i is the first "</h0>", and i+5 steps past that 5-character tag. For
                        // "<h0>Hi</h0><p>x</p>", i is 6, the title becomes "<h0>Hi</h0>" and the
                        // content becomes "<p>x</p>".
                        int i = nContent.indexOf("</h0>");
                        // Both tags only have to appear somewhere. The title is always cut from
                        // index 0, not from where "<h0>" sits, so any text before "<h0>" stays in
                        // the title.
                        if ((nContent.contains("<h0>")) && (nContent.contains("</h0>"))){           //title wrapped in <h0></h0>
                            notesdao.setTitle(nContent.substring(0,i+5));
                            notesdao.setContent(nContent.substring(i+5));
                        } else {                                                                    //no title, keep the whole content
                            notesdao.setContent(nContent);
                        }
                    } else {
                        notesdao.setContent(nContent);
                    }
                    // A note is added only after all its fields are set, so a row that throws
                    // never reaches the list.
                    notes.add(notesdao);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the caller cannot tell a partial list from a complete
            // one.
            e.printStackTrace();
        } finally {
            // Closing here covers the normal end of the loop as well as the exception path, so
            // callers must not use the cursor afterwards.
            if (cursor != null) {
                cursor.close();
            }
        }

        return notes;

    }

    /**
     * Maps uuid, url and userID into NoteImageDao objects. A null cursor gives an empty list.
     * Unlike getNotesDao, it has no catch and no close, so a missing column throws to the caller
     * and the caller must close the cursor.
     */
    public static ArrayList<NoteImageDao> setNoteImageDao(Cursor cursor) {
        ArrayList<NoteImageDao> noteImageDaos=new ArrayList<>();
        NoteImageDao noteImageDao;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                noteImageDao=new NoteImageDao();
                noteImageDao.setUUID(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
                noteImageDao.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                noteImageDao.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userID")));
                noteImageDaos.add(noteImageDao);
            }
        }
        return noteImageDaos;
    }

    /**
     * Builds sorted tasks from the cursor. For projects it also counts their open child tasks
     * using the given database. The cursor is closed here in every case. An
     * exception returns the tasks read so far, unsorted.
     */
    public static ArrayList<Tasksdao> getTaskList(Cursor tasksCursor,
                                                  SQLiteDatabase database, int isShowCompletedItems) {
        // Rows dropped by the status filter are never added, so the list may be shorter than the
        // cursor's row count.
        ArrayList<Tasksdao> tasks = new ArrayList<Tasksdao>();

        try {
            Tasksdao tasksdao;
            if (tasksCursor != null) {
                while (tasksCursor.moveToNext()) {
                    tasksdao = new Tasksdao();
                    boolean isfishtask = true;

                    // Status is read before anything else because the filter below needs it to
                    // decide whether to build this row at all.
                    int Status = tasksCursor
                            .getInt(tasksCursor.getColumnIndexOrThrow("tpStatus"));

                    // isShowCompletedItems 1 keeps every row. Any other value, including 0, drops
                    // rows whose tpStatus is 4.
                    if (isShowCompletedItems == 1) {
                        isfishtask = true;
                    } else {
                        if (Status == 4) {
                            isfishtask = false;
                        } else {
                            isfishtask = true;
                        }
                    }

                    if (isfishtask) {
                        tasksdao.setObjectId(tasksCursor.getString(tasksCursor.getColumnIndexOrThrow("objectId")));
                        // tpDueDate is read here only for the key string; the same column is read
                        // again for setTpDueDate below.
                        long keyDate = tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpDueDate"));
                        // The key string is the first 10 characters of the UTC text of the due
                        // date. It is set whatever the due-date flag holds, unlike in
                        // getTaskList3.
                        String keyString = DateTrans.getUtcStringTime(keyDate).substring(0,10);
                        tasksdao.setIsDelete(tasksCursor.getInt(tasksCursor.getColumnIndexOrThrow("isDelete")));
                        tasksdao.setTpAlert(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpAlert")));
                        tasksdao.setTpAlertTime(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpAlertTime")));
                        tasksdao.setWeekRepeatRule(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("repeatweekrule")));
                        tasksdao.setTpDueDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpDueDate")));
                        tasksdao.setTpDueDateNo(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpDueDateNo")));
                        // The column name "tplsProject" is read exactly as spelled. The value 1
                        // both marks the task and triggers the child count below.
                        int isproject = tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tplsProject"));
                        tasksdao.setTpIsProject(isproject);
                        tasksdao.setTpLastUpdateDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpLastUpdateDate")));
                        tasksdao.setTpNote(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpNote")));
                        tasksdao.setTpPriority(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpPriority")));
                        tasksdao.setTpRecordDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpRecordDate")));
                        tasksdao.setTpRepeat(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeat")));
                        tasksdao.setTpRepeatCycle(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeatCycle")));
                        tasksdao.setTpRepeatType(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeatType")));
                        tasksdao.setTpStatus(Status);
                        tasksdao.setTpTitle(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpTitle")));
                        tasksdao.setUserID(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("userID")));
                        tasksdao.setSyncStatus(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("syncstatus")));
                        // The task's own local key is stored on the task and also bound as the
                        // parent key in the child query.
                        String taskpk = tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpLocalPK"));
                        String taskfk = tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpLocalFK"));
                        // Every task built by the task readers gets type 1.
                        tasksdao.setIsType(1);
                        tasksdao.setKeyString(keyString);
                        tasksdao.setTpLocalFK(taskfk);
                        tasksdao.setTpLocalPK(taskpk);
                        tasksdao.setAlertTime1(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime1")));
                        tasksdao.setAlertTime2(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime2")));
                        tasksdao.setAlertTime3(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime3")));
                        tasksdao.setAlertTime4(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime4")));
                        tasksdao.setTpSyncDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpSyncDate")));
                        tasksdao.setSub_tasks(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("sub_tasks")));
                        tasksdao.setData_attribute0(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute0")));
                        tasksdao.setData_attribute1(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute1")));
                        tasksdao.setData_attribute2(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute2")));
                        tasksdao.setData_attribute3(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute3")));
                        tasksdao.setData_attribute4(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute4")));
                        if (isproject == 1) {

                            // Counts rows in "tasks" whose tpLocalFK equals this task's tpLocalPK,
                            // with isDelete 0 and tpStatus not 4. The key is passed as a bound
                            // argument, not spliced into the SQL. A project with three children,
                            // one of them status 4 and one deleted, gets num 1.
                            String[] string = new String[1];
                            Cursor cursor = null;

                            String seltaskfk = "tpLocalFK = ?"
                                    + " and isDelete=0 and tpStatus!=4";
                            string[0] = taskpk;
                            // database is only used when a row has tplsProject 1. A null database
                            // then throws, and the method returns the tasks read so far, unsorted.
                            cursor = database.query("tasks", null, seltaskfk, string,
                                    null, null, null);
                            int num = 0;
                            if (cursor != null) {
                                num = cursor.getCount();
                            }
                            // The child cursor is closed right after counting, so no cursor is
                            // left open for the next row.
                            cursor.close();
                            tasksdao.setNum(num);
                        }

                        tasks.add(tasksdao);
                    }

                }
                // Sorting runs only after the loop ends without an exception. It may also fill
                // null priorities and titles in the tasks through the comparator.
                Collections.sort(tasks, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tasksCursor != null) {
                tasksCursor.close();
            }
        }

        return tasks;
    }

    /**
     * Maps and filters rows exactly like getTaskList but has no database, so setNum is never
     * called and project rows carry no child count. Same rules apply: cursor closed in finally, a
     * null cursor gives an empty list, and an exception returns the tasks read so far, unsorted.
     */
    public static ArrayList<Tasksdao> getTaskList2(Cursor tasksCursor,
                                                  int isShowCompletedItems) {
        ArrayList<Tasksdao> tasks = new ArrayList<Tasksdao>();

        try {
            Tasksdao tasksdao;
            if (tasksCursor != null) {
                while (tasksCursor.moveToNext()) {
                    tasksdao = new Tasksdao();
                    boolean isfishtask = true;

                    int Status = tasksCursor
                            .getInt(tasksCursor.getColumnIndexOrThrow("tpStatus"));

                    // Same status filter as getTaskList: 1 keeps everything, any other value drops
                    // status 4.
                    if (isShowCompletedItems == 1) {
                        isfishtask = true;
                    } else {
                        if (Status == 4) {
                            isfishtask = false;
                        } else {
                            isfishtask = true;
                        }
                    }

                    if (isfishtask) {
                        tasksdao.setObjectId(tasksCursor.getString(tasksCursor.getColumnIndexOrThrow("objectId")));
                        long keyDate = tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpDueDate"));
                        // The key string is set on every kept row, as in getTaskList.
                        String keyString = DateTrans.getUtcStringTime(keyDate).substring(0,10);
                        tasksdao.setIsDelete(tasksCursor.getInt(tasksCursor.getColumnIndexOrThrow("isDelete")));
                        tasksdao.setTpAlert(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpAlert")));
                        tasksdao.setTpAlertTime(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpAlertTime")));
                        tasksdao.setWeekRepeatRule(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("repeatweekrule")));
                        tasksdao.setTpDueDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpDueDate")));
                        tasksdao.setTpDueDateNo(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpDueDateNo")));
                        int isproject = tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tplsProject"));
                        tasksdao.setTpIsProject(isproject);
                        tasksdao.setTpLastUpdateDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpLastUpdateDate")));
                        tasksdao.setTpNote(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpNote")));
                        tasksdao.setTpPriority(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpPriority")));
                        tasksdao.setTpRecordDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpRecordDate")));
                        tasksdao.setTpRepeat(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeat")));
                        tasksdao.setTpRepeatCycle(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeatCycle")));
                        tasksdao.setTpRepeatType(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeatType")));
                        tasksdao.setTpStatus(Status);
                        tasksdao.setTpTitle(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpTitle")));
                        tasksdao.setUserID(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("userID")));
                        tasksdao.setSyncStatus(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("syncstatus")));
                        String taskpk = tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpLocalPK"));
                        String taskfk = tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpLocalFK"));
                        tasksdao.setIsType(1);
                        tasksdao.setKeyString(keyString);
                        tasksdao.setTpLocalFK(taskfk);
                        tasksdao.setTpLocalPK(taskpk);
                        tasksdao.setAlertTime1(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime1")));
                        tasksdao.setAlertTime2(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime2")));
                        tasksdao.setAlertTime3(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime3")));
                        tasksdao.setAlertTime4(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime4")));
                        tasksdao.setTpSyncDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpSyncDate")));
                        tasksdao.setSub_tasks(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("sub_tasks")));
                        tasksdao.setData_attribute0(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute0")));
                        tasksdao.setData_attribute1(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute1")));
                        tasksdao.setData_attribute2(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute2")));
                        tasksdao.setData_attribute3(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute3")));
                        tasksdao.setData_attribute4(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute4")));
                        // Every row that passes the status filter is added, with no keyword or
                        // project check.
                        tasks.add(tasksdao);
                    }

                }
                // Sorted with the shared comparator; this is skipped when the loop throws.
                Collections.sort(tasks, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tasksCursor != null) {
                tasksCursor.close();
            }
        }

        return tasks;
    }

    /**
     * Same mapping and status filter as getTaskList, plus a keyword test. Every add call sits
     * under isproject != 1, so project rows get a child count but are never added. For other rows
     * the keyword is applied only when sub_tasks parses to a non-empty list. Cursor handling, null
     * cursor and partial results on exceptions follow getTaskList.
     */
    public static ArrayList<Tasksdao> getTaskList3(Cursor tasksCursor,
                                                   SQLiteDatabase database, int isShowCompletedItems,String keyword) {
        ArrayList<Tasksdao> tasks = new ArrayList<Tasksdao>();

        try {
            Tasksdao tasksdao;
            if (tasksCursor != null) {
                while (tasksCursor.moveToNext()) {
                    tasksdao = new Tasksdao();
                    boolean isfishtask = true;

                    int Status = tasksCursor
                            .getInt(tasksCursor.getColumnIndexOrThrow("tpStatus"));

                    if (isShowCompletedItems == 1) {
                        isfishtask = true;
                    } else {
                        if (Status == 4) {
                            isfishtask = false;
                        } else {
                            isfishtask = true;
                        }
                    }

                    if (isfishtask) {
                        tasksdao.setObjectId(tasksCursor.getString(tasksCursor.getColumnIndexOrThrow("objectId")));
                        long keyDate = tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpDueDate"));
                        // Computed for every kept row, but stored only when the due-date flag is
                        // non-zero.
                        String keyString = DateTrans.getUtcStringTime(keyDate).substring(0,10);
                        tasksdao.setIsDelete(tasksCursor.getInt(tasksCursor.getColumnIndexOrThrow("isDelete")));
                        tasksdao.setTpAlert(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpAlert")));
                        tasksdao.setTpAlertTime(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpAlertTime")));
                        tasksdao.setWeekRepeatRule(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("repeatweekrule")));
                        tasksdao.setTpDueDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpDueDate")));
                        // The due-date flag is kept in a local because it also decides whether the
                        // key string is set.
                        int isduedateno =tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpDueDateNo"));
                        tasksdao.setTpDueDateNo(isduedateno);
                        int isproject = tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tplsProject"));
                        tasksdao.setTpIsProject(isproject);
                        tasksdao.setTpLastUpdateDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpLastUpdateDate")));
                        tasksdao.setTpNote(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpNote")));
                        tasksdao.setTpPriority(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpPriority")));
                        tasksdao.setTpRecordDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpRecordDate")));
                        tasksdao.setTpRepeat(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeat")));
                        tasksdao.setTpRepeatCycle(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeatCycle")));
                        tasksdao.setTpRepeatType(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("tpRepeatType")));
                        tasksdao.setTpStatus(Status);
                        tasksdao.setTpTitle(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpTitle")));
                        tasksdao.setUserID(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("userID")));
                        tasksdao.setSyncStatus(tasksCursor.getInt(tasksCursor
                                .getColumnIndexOrThrow("syncstatus")));
                        String taskpk = tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpLocalPK"));
                        String taskfk = tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("tpLocalFK"));
                        tasksdao.setIsType(1);
                        // A flag of 0 leaves the key string unset on the task, so such tasks keep
                        // whatever Tasksdao holds by default.
                        if(isduedateno!=0){
                            tasksdao.setKeyString(keyString);
                        }
                        tasksdao.setTpLocalFK(taskfk);
                        tasksdao.setTpLocalPK(taskpk);
                        tasksdao.setAlertTime1(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime1")));
                        tasksdao.setAlertTime2(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime2")));
                        tasksdao.setAlertTime3(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime3")));
                        tasksdao.setAlertTime4(tasksCursor.getLong(tasksCursor.getColumnIndexOrThrow("tpAlertTime4")));
                        tasksdao.setTpSyncDate(tasksCursor.getLong(tasksCursor
                                .getColumnIndexOrThrow("tpSyncDate")));
                        tasksdao.setSub_tasks(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("sub_tasks")));
                        tasksdao.setData_attribute0(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute0")));
                        tasksdao.setData_attribute1(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute1")));
                        tasksdao.setData_attribute2(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute2")));
                        tasksdao.setData_attribute3(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute3")));
                        tasksdao.setData_attribute4(tasksCursor.getString(tasksCursor
                                .getColumnIndexOrThrow("data_attribute4")));
                        // This count runs for project rows, which the isproject != 1 check below
                        // keeps out of the list.
                        if (isproject == 1) {

                            String[] string = new String[1];
                            Cursor cursor = null;

                            String seltaskfk = "tpLocalFK = ?"
                                    + " and isDelete=0 and tpStatus!=4";
                            string[0] = taskpk;
                            cursor = database.query("tasks", null, seltaskfk, string,
                                    null, null, null);
                            int num = 0;
                            if (cursor != null) {
                                num = cursor.getCount();
                            }
                            cursor.close();
                            tasksdao.setNum(num);
                        }

                        if(isproject!=1){
                            // fastjson parses the sub_tasks JSON text into SubTaskDao objects.
                            // Malformed JSON throws and, like any exception here, ends the read
                            // with an unsorted partial list.
                            ArrayList<SubTaskDao> subList= (ArrayList<SubTaskDao>) JSON.parseArray(tasksdao.getSub_tasks(),SubTaskDao.class);
                            if(subList!=null&&subList.size()>0){
                                // Match order: the joined subtask titles are checked first, then
                                // the task's own title and note. When the joined titles are empty,
                                // the task title is checked, and the note only when the title is
                                // empty too.
                                String titlestr=getAllTitleTxt(subList);
                                if(!TextUtils.isEmpty(titlestr)){
                                    // Matching is a case-insensitive substring test: the keyword
                                    // "Milk" matches a subtask titled "buy milk". A null keyword
                                    // throws and ends the read. An empty keyword matches any
                                    // non-empty text.
                                    if(titlestr.toLowerCase().contains(keyword.toLowerCase())
                                            || (!TextUtils.isEmpty(tasksdao.getTpTitle()) && tasksdao.getTpTitle().toLowerCase().contains(keyword.toLowerCase()))
                                            || (!TextUtils.isEmpty(tasksdao.getTpNote()) && tasksdao.getTpNote().toLowerCase().contains(keyword.toLowerCase()))){
                                        tasks.add(tasksdao);
                                    }
                                }else{
                                    if(!TextUtils.isEmpty(tasksdao.getTpTitle())){
                                        if(tasksdao.getTpTitle().toLowerCase().contains(keyword.toLowerCase())){
                                            tasks.add(tasksdao);
                                        }
                                    }else{
                                        if(!TextUtils.isEmpty(tasksdao.getTpNote())){
                                            if(tasksdao.getTpNote().toLowerCase().contains(keyword.toLowerCase())){
                                                tasks.add(tasksdao);
                                            }
                                        }
                                    }
                                }
                            }else{
                                // Tasks whose sub_tasks parse to null or to an empty list are
                                // added without any keyword check.
                                tasks.add(tasksdao);
                            }
                        }
                    }

                }
                // Only the tasks that passed both the status and keyword checks are sorted.
                Collections.sort(tasks, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tasksCursor != null) {
                tasksCursor.close();
            }
        }

        return tasks;
    }

    /**
     * Joins the subtask titles with no separator, so a match can span two titles: "ab" and "cd"
     * give "abcd", which contains "bc". An empty list gives "". A null title adds the text "null",
     * so the keyword "null" would match it.
     */
    public static String getAllTitleTxt(ArrayList<SubTaskDao> titlelist){
        StringBuilder stringBuilder=new StringBuilder();
        for(SubTaskDao subTaskDao:titlelist){
            stringBuilder.append(subTaskDao.getTitle());
        }
        return stringBuilder.toString();
    }

    /**
     * Maps each row into a FocusItem by column name; these columns use camelCase such as "userId"
     * and "syncStatus". A null cursor gives an empty list. There is no catch and no close, so a
     * missing column throws to the caller, and the caller must close the cursor.
     */
    public static ArrayList<FocusItem> getFocusList(Cursor mCursor) {

        ArrayList<FocusItem> mlist=new ArrayList<>();
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                FocusItem focusItem =new FocusItem();
                focusItem.setUserId(mCursor.getString(mCursor.getColumnIndexOrThrow("userId")));
                focusItem.setPrimaryKey(mCursor.getString(mCursor.getColumnIndexOrThrow("primaryKey")));
                focusItem.setType(mCursor.getInt(mCursor.getColumnIndexOrThrow("type")));
                // The int from "isDelete" is passed unchanged to setDelete; this method does not
                // turn it into a boolean.
                focusItem.setDelete(mCursor.getInt(mCursor.getColumnIndexOrThrow("isDelete")));
                focusItem.setSyncStatus(mCursor.getInt(mCursor.getColumnIndexOrThrow("syncStatus")));
                focusItem.setSyncDate(mCursor.getLong(mCursor.getColumnIndexOrThrow("syncDate")));
                focusItem.setTitle(mCursor.getString(mCursor.getColumnIndexOrThrow("title")));
                focusItem.setAmount(mCursor.getInt(mCursor.getColumnIndexOrThrow("amount")));
                focusItem.setFocusTime(mCursor.getInt(mCursor.getColumnIndexOrThrow("focusTime")));
                focusItem.setBreakTime(mCursor.getInt(mCursor.getColumnIndexOrThrow("breakTime")));
                focusItem.setBackgroundIndex(mCursor.getInt(mCursor.getColumnIndexOrThrow("backgroundIndex")));
                focusItem.setIconIndex(mCursor.getInt(mCursor.getColumnIndexOrThrow("iconIndex")));
                focusItem.setReminders(mCursor.getString(mCursor.getColumnIndexOrThrow("reminders")));
                // Likewise, "isStickyTop" is passed as its stored int.
                focusItem.setStickyTop(mCursor.getInt(mCursor.getColumnIndexOrThrow("isStickyTop")));
                focusItem.setCreateDate(mCursor.getLong(mCursor.getColumnIndexOrThrow("createDate")));
                focusItem.setEditDate(mCursor.getLong(mCursor.getColumnIndexOrThrow("editDate")));
                focusItem.setStartDate(mCursor.getLong(mCursor.getColumnIndexOrThrow("startDate")));
                focusItem.setEndDate(mCursor.getLong(mCursor.getColumnIndexOrThrow("endDate")));
                focusItem.setParentId(mCursor.getString(mCursor.getColumnIndexOrThrow("parentId")));
                focusItem.setAttribute0(mCursor.getString(mCursor.getColumnIndexOrThrow("attribute0")));
                focusItem.setAttribute1(mCursor.getString(mCursor.getColumnIndexOrThrow("attribute1")));
                focusItem.setAttribute2(mCursor.getString(mCursor.getColumnIndexOrThrow("attribute2")));
                focusItem.setAttribute3(mCursor.getString(mCursor.getColumnIndexOrThrow("attribute3")));
                focusItem.setAttribute4(mCursor.getString(mCursor.getColumnIndexOrThrow("attribute4")));
                focusItem.setAttribute5(mCursor.getString(mCursor.getColumnIndexOrThrow("attribute5")));
                mlist.add(focusItem);
            }
        }
        // Items keep cursor order; no sort is applied to focus items.
        return mlist;
    }
}

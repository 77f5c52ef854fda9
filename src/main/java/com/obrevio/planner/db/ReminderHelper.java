/*
 * Maps Android calendar reminder rows to DOReminder objects and back through
 * CalendarContract.Reminders. getAllReminder lists one event's reminders. The write methods
 * insert, update or delete a single row, silently skip the change without WRITE_CALENDAR, and
 * catch and print exceptions rather than passing them on.
 */
package com.obrevio.planner.db;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import com.obrevio.planner.dao.DOReminder;

import java.util.ArrayList;

public class ReminderHelper {

    private ContentResolver mContentResolver;
    /**
     * Replaced by a fresh list on every getAllReminder call on this instance.
     */
    private ArrayList<DOReminder> mList;

    public ReminderHelper(Context context) {
        this.mContentResolver = context.getContentResolver();
        mList = new ArrayList<>();
    }

    /**
     * Returns the same list object the field now holds. A later call replaces the field, but the
     * list already handed out stays as it was.
     */
    public ArrayList<DOReminder> getAllReminder(Long eventID){
        Cursor cursor = null;
        mList = new ArrayList<>();
        try {
            // If the query throws, cursor stays null and an empty list is returned.
            cursor = CalendarContract.Reminders.query(mContentResolver, eventID, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                DOReminder reminder = new DOReminder();
                reminder.set_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Reminders._ID)));
                reminder.setEvent_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Reminders.EVENT_ID)));
                // MINUTES and METHOD are copied as raw ints, with no range check.
                reminder.setMinutes(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Reminders.MINUTES)));
                reminder.setMethod(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Reminders.METHOD)));
                mList.add(reminder);
            }
            cursor.close();
        }

        return mList;
    }

    public void newReminder(Context context,DOReminder reminder){
        try {
            ContentValues values = new ContentValues();
            // Only minutes, event id and method are written; the provider assigns the row id.
            values.put(CalendarContract.Reminders.MINUTES, reminder.getMinutes());
            values.put(CalendarContract.Reminders.EVENT_ID, reminder.getEvent_id());
            values.put(CalendarContract.Reminders.METHOD, reminder.getMethod());

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                //权限没同意就返回
                return;
            }
            // The returned Uri is dropped, so the new reminder's id is not written back to the
            // object.
            mContentResolver.insert(CalendarContract.Reminders.CONTENT_URI,values);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void upDateReminder(Context context,DOReminder reminder){
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, reminder.getMinutes());
            values.put(CalendarContract.Reminders.EVENT_ID, reminder.getEvent_id());
            values.put(CalendarContract.Reminders.METHOD, reminder.getMethod());

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                //权限没同意就返回
                return;
            }
            // Matches the row by _ID and overwrites all three columns, event id included. For
            // example, reminder id 15 becomes the argument "15".
            mContentResolver.update(CalendarContract.Reminders.CONTENT_URI, values, CalendarContract.Reminders._ID + " = ?", new String[]{""+reminder.get_id()});
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void delReminder(Context context,Long id){
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                //权限没同意就返回
                return;
            }
            // Deletes at most the one row whose _ID equals id. The number of rows removed is not
            // reported.
            mContentResolver.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders._ID + " = ?", new String[]{""+id});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

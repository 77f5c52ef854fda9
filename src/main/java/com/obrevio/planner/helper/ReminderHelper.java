/*
 * Reads and writes Android calendar reminders through a ContentResolver, mapping rows of
 * CalendarContract.Reminders to DOReminder objects. Inserts, updates and deletes each return
 * silently when WRITE_CALENDAR is not granted. Any exception is printed and swallowed, so callers
 * get no signal of failure.
 */
package com.obrevio.planner.helper;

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
    /**
     * Created once per helper and never cleared, so each getAllReminder call appends to the rows
     * returned by earlier calls.
     */
    private ArrayList<DOReminder> mList;
    private ContentResolver mContentResolver;

    public ReminderHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mList = new ArrayList<DOReminder>();
    }

    public ArrayList<DOReminder> getAllReminder(Long key){
        Cursor mCursor = null;
        try {
            // A null projection returns all reminder columns for the event. A null key fails while
            // unboxing, is caught, and leaves the list as it was.
            mCursor = CalendarContract.Reminders.query(mContentResolver, key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mCursor != null) {
            while(mCursor.moveToNext()) {
                DOReminder doReminder = new DOReminder();
                doReminder.set_id(mCursor.getLong(mCursor.getColumnIndex(CalendarContract.Reminders._ID)));
                doReminder.setEvent_id(mCursor.getLong(mCursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID)));
                doReminder.setMinutes(mCursor.getInt(mCursor.getColumnIndex(CalendarContract.Reminders.MINUTES)));
                doReminder.setMethod(mCursor.getInt(mCursor.getColumnIndex(CalendarContract.Reminders.METHOD)));
                mList.add(doReminder);
            }
            // Closing here releases the cursor once every row has been copied.
            mCursor.close();
        }
        return mList;
    }

    public void newReminder(Context mContext, DOReminder reminder){
        try{
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, reminder.getMinutes());
            values.put(CalendarContract.Reminders.EVENT_ID, reminder.getEvent_id());
            values.put(CalendarContract.Reminders.METHOD,reminder.getMethod());
            // The values are built first, but nothing is written unless the permission is held.
            if (ActivityCompat.checkSelfPermission( mContext,Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mContentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upDateReminder(Context mContext, DOReminder reminder){
        try{
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, reminder.getMinutes());
            values.put(CalendarContract.Reminders.EVENT_ID,reminder.getEvent_id());
            values.put(CalendarContract.Reminders.METHOD, reminder.getMethod());
            if (ActivityCompat.checkSelfPermission( mContext ,Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // All three columns are rewritten on the row whose _id matches, passed as a string
            // selection argument.
            mContentResolver.update(CalendarContract.Reminders.CONTENT_URI, values, "_id = ?", new String[]{reminder.get_id()+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delReminder(Context mContext, Long reminder_id){
        try{
            if (ActivityCompat.checkSelfPermission( mContext ,Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Removes the row matched on _id; an unknown id deletes nothing and raises no error.
            mContentResolver.delete(CalendarContract.Reminders.CONTENT_URI, "_id = ?", new String[]{reminder_id+""});
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


}

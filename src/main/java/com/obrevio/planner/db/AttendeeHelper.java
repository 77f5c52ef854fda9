/*
 * Reads and writes calendar attendee rows through the Android CalendarContract provider, mapping
 * each row to a DOAttendee and back. One read covers every attendee on the device except
 * organizers; the other covers one event's attendees. The writes insert, update or delete a single
 * row. Each write first checks WRITE_CALENDAR and silently does nothing without it, and each write
 * catches provider exceptions instead of passing them on, so callers cannot tell whether it took
 * effect.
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
import androidx.core.content.ContextCompat;

import com.obrevio.planner.dao.DOAttendee;

import java.util.ArrayList;

public class AttendeeHelper {
    /**
     * Taken from the constructor's context. The write methods run their changes through it and use
     * their own context argument only for the permission check.
     */
    private ContentResolver mContentResolver;
    /**
     * Scratch slot reused by getAllAttendee; after a read it points at the last attendee mapped.
     */
    private DOAttendee mDoAttendee;
    /**
     * This list holds the result of the latest getAllAttendee call on this instance. Each call
     * starts a new list, so it holds only that event's attendees.
     */
    private ArrayList<DOAttendee> mList;

    public AttendeeHelper(Context pContext) {
        this.mContentResolver = pContext.getContentResolver();
        mList = new ArrayList<>();
    }

    /**
     * Builds a fresh local list on each call and never touches mList. Without READ_CALENDAR the
     * query is skipped and an empty list comes back. If reading fails partway, the attendees
     * already added are kept and returned.
     */
    public ArrayList<DOAttendee> getAllAttendeeList(Context context){
        ArrayList<DOAttendee> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

            Cursor cursor = null;
            ContentResolver contentResolver = context.getContentResolver();
            try {
                // A null projection, selection and sort order ask for every column of every
                // attendee row across all events, in the provider's default order.
                cursor = contentResolver.query(CalendarContract.Attendees.CONTENT_URI ,null,
                        null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()){
                        int relationship = cursor.getInt(cursor.getColumnIndexOrThrow(
                                CalendarContract.Attendees.ATTENDEE_RELATIONSHIP
                        ));
                        // organizers are left out
                        if (relationship != CalendarContract.Attendees.RELATIONSHIP_ORGANIZER){
                            DOAttendee doAttendee = new DOAttendee();
                            doAttendee.set_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Attendees._ID)));
                            doAttendee.setEvent_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                                    CalendarContract.Attendees.EVENT_ID
                            )));
                            doAttendee.setAttendeeEmail(cursor.getString(cursor.getColumnIndexOrThrow(
                                    CalendarContract.Attendees.ATTENDEE_EMAIL
                            )));
                            doAttendee.setAttendeeName(cursor.getString(cursor.getColumnIndexOrThrow(
                                    CalendarContract.Attendees.ATTENDEE_NAME
                            )));
                            doAttendee.setAttendeeRelationship(cursor.getInt(cursor.getColumnIndexOrThrow(
                                    CalendarContract.Attendees.ATTENDEE_RELATIONSHIP
                            )));
                            doAttendee.setAttendeeStatus(cursor.getInt(cursor.getColumnIndexOrThrow(
                                    CalendarContract.Attendees.ATTENDEE_STATUS
                            )));
                            doAttendee.setAttendeeType(cursor.getInt(cursor.getColumnIndexOrThrow(
                                    CalendarContract.Attendees.ATTENDEE_TYPE
                            )));
                            list.add(doAttendee);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Closing in finally frees the cursor on both the normal path and the exception
                // path.
                if (cursor!=null){
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * No permission check is made here. If the query throws, for example without READ_CALENDAR,
     * an empty list is returned.
     */
    public ArrayList<DOAttendee> getAllAttendee(Long event_id) {
        mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Attendees.query limits the rows to the given event id; the null projection returns
            // all columns.
            cursor = CalendarContract.Attendees.query(mContentResolver ,
                    event_id, null);
        } catch (Exception e) {
            // The fresh empty mList is returned, so a failed query looks the same as an event with
            // no attendees.
            return mList;
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A new object per row keeps the list entries distinct even though the field is
                // reused. Unlike getAllAttendeeList, organizer rows are kept here.
                mDoAttendee = new DOAttendee();
                mDoAttendee.set_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Attendees._ID)));

                mDoAttendee.setEvent_id(cursor.getLong(cursor.getColumnIndexOrThrow(
                        CalendarContract.Attendees.EVENT_ID
                )));
                mDoAttendee.setAttendeeEmail(cursor.getString(cursor.getColumnIndexOrThrow(
                        CalendarContract.Attendees.ATTENDEE_EMAIL
                )));
                mDoAttendee.setAttendeeName(cursor.getString(cursor.getColumnIndexOrThrow(
                        CalendarContract.Attendees.ATTENDEE_NAME
                )));
                mDoAttendee.setAttendeeRelationship(cursor.getInt(cursor.getColumnIndexOrThrow(
                        CalendarContract.Attendees.ATTENDEE_RELATIONSHIP
                )));
                mDoAttendee.setAttendeeStatus(cursor.getInt(cursor.getColumnIndexOrThrow(
                        CalendarContract.Attendees.ATTENDEE_STATUS
                )));
                mDoAttendee.setAttendeeType(cursor.getInt(cursor.getColumnIndexOrThrow(
                        CalendarContract.Attendees.ATTENDEE_TYPE
                )));

                mList.add(mDoAttendee);
            }
            cursor.close();
        }
        return mList;
    }

    public void newAttendee(Context context,DOAttendee doAttendee) {
        try {
            // Every field except the id is copied, since the provider assigns the id of an
            // inserted row.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Attendees.EVENT_ID, doAttendee.getEvent_id());
            values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, doAttendee.getAttendeeEmail());
            values.put(CalendarContract.Attendees.ATTENDEE_NAME, doAttendee.getAttendeeName());
            values.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, doAttendee.getAttendeeRelationship());
            values.put(CalendarContract.Attendees.ATTENDEE_STATUS, doAttendee.getAttendeeStatus());
            values.put(CalendarContract.Attendees.ATTENDEE_TYPE, doAttendee.getAttendeeType());

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                //权限没同意就返回
                return;
            }
            // The Uri of the new row is discarded, so the caller's DOAttendee keeps whatever id it
            // already had.
            mContentResolver.insert(CalendarContract.Attendees.CONTENT_URI, values);
        }catch (Exception e){
            e.printStackTrace();

        }

    }
    public void upDateAttendee(Context context,DOAttendee doAttendee){
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Attendees.EVENT_ID, doAttendee.getEvent_id());
            values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, doAttendee.getAttendeeEmail());
            values.put(CalendarContract.Attendees.ATTENDEE_NAME, doAttendee.getAttendeeName());
            values.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, doAttendee.getAttendeeRelationship());
            values.put(CalendarContract.Attendees.ATTENDEE_STATUS, doAttendee.getAttendeeStatus());
            values.put(CalendarContract.Attendees.ATTENDEE_TYPE, doAttendee.getAttendeeType());
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Only the row whose _ID matches the object's id is changed, and all six columns are
            // overwritten, including EVENT_ID. For example, an id of 42 gives the selection
            // argument "42". Exceptions here are dropped without being printed, unlike in the
            // other writes.
            mContentResolver.update(CalendarContract.Attendees.CONTENT_URI, values,
                    CalendarContract.Attendees._ID + " = ?", new String[]{"" + doAttendee.get_id()});
        }catch (Exception e){
        }
    }
    public void delAttendee(Context context,Long id){
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                //权限没同意就返回
                return;
            }
            // The id becomes text by concatenation, so 7 is passed as "7". The number of deleted
            // rows is ignored.
            mContentResolver.delete(CalendarContract.Attendees.CONTENT_URI, "Attendees._id = ?", new String[]{""+id});
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

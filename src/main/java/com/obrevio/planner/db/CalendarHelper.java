/*
 * Reads and writes the Android calendar provider (CalendarContract) and expands recurring events
 * into the instances that fall inside a time range. Calendar queries turn provider rows into
 * DOCalendar objects, and event queries turn rows into DOEvent objects for the rest of the app.
 * getAllEventsList is the main read path: it loads single events that overlap the range, collects
 * exception rows, expands each recurring master through getAllEventRepeat, drops instances that an
 * exception replaces and appends the rest. Event inserts, updates and deletes call startService
 * after the resolver call returns, which restarts the notification service and asks the day, week
 * and month widgets to redraw. Whether a calendar's events are shown at all depends on a boolean
 * in SharedPreferences keyed by the calendar id as text.
 */
package com.obrevio.planner.db;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.TimeHelper;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Its only instance field is the scratch doCalendar and its only static field is the comparator,
 * so any instance can serve any of these calls.
 */
public class CalendarHelper {

	/**
	 * Scratch holder shared by the three calendar query methods: each row overwrites it before it
	 * is added to that call's result list, so after a call it refers to the last row built, or
	 * keeps its earlier value when no row was read.
	 */
	private DOCalendar doCalendar = null;

	/**
	 * Returns every calendar that passes the account-name filter, sorted by account name and then
	 * display name. An empty list means READ_CALENDAR is not granted or no row matched; null means
	 * the resolver query threw, so callers have to handle both.
	 */
	public  ArrayList<DOCalendar> getAllCalendars(Context context) {
		Uri url = CalendarContract.Calendars.CONTENT_URI;
		Cursor cursor = null;
		ArrayList<DOCalendar> aCalendar = new ArrayList<DOCalendar>();
		try {
			ContentResolver cr = context.getContentResolver();
			// Checking the permission first turns a missing READ_CALENDAR into an empty list;
			// without it the query would throw SecurityException and the catch below would return
			// null instead.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return aCalendar;
			}
			// The selection argument is null concatenated with "", the four-letter text null, so
			// the filter keeps rows whose account name differs from that text; under SQL
			// comparison a NULL account name also fails !=, so such rows are left out too. The
			// null projection returns every column, which the getColumnIndexOrThrow calls below
			// depend on.
			cursor = cr.query(url, null,
					CalendarContract.Calendars.ACCOUNT_NAME+" !=?",new String[]{null+""},CalendarContract.Calendars.ACCOUNT_NAME+","+ CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);
		} catch (Exception e) {
			// Any failure while preparing the query ends the call with null rather than an empty
			// list.
			e.printStackTrace();
			return null;
		}

		if (cursor != null) {
			// The row loop is outside the try, so an exception thrown while reading a column
			// reaches the caller instead of being logged.
			while (cursor.moveToNext()) {

				doCalendar = new DOCalendar();

				doCalendar.set_id(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID)));
				doCalendar.setAccount_name(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME)));
				doCalendar.setAccount_type(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE)));
				doCalendar.setName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.NAME)));
				doCalendar.setCalendar_displayName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)));
				doCalendar.setCalendar_color(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_COLOR)));
				// The access level is kept as the provider's integer so callers can compare it
				// with the CalendarContract.Calendars CAL_ACCESS_* constants.
				doCalendar.setCalendar_access_level(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)));
				doCalendar.setOwnerAccount(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.OWNER_ACCOUNT)));
				doCalendar.setVisible(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.VISIBLE)));
				doCalendar.setSync_events(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.SYNC_EVENTS)));
				doCalendar.set_sync_id(cursor.getString(cursor.getColumnIndexOrThrow( CalendarContract.Calendars._SYNC_ID)));
				doCalendar.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.DIRTY)));
				doCalendar.setMaxReminders(cursor.getInt(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.MAX_REMINDERS)));
				doCalendar.setAllowedReminders(cursor.getString(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.ALLOWED_REMINDERS)));
				doCalendar.setCanModifyTimeZone(cursor.getInt(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE)));
				doCalendar.setCanOrganizerRespond(cursor.getInt(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.CAN_ORGANIZER_RESPOND)));
				doCalendar.setCanPartiallyUpdate(cursor.getInt(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.CAN_PARTIALLY_UPDATE)));
				doCalendar.setCalendar_location(cursor.getString(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.CALENDAR_LOCATION)));
				doCalendar.setCalendar_timezone(cursor.getString(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.CALENDAR_TIME_ZONE)));
				doCalendar.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow( CalendarContract.Calendars.DELETED)));

				aCalendar.add(doCalendar);
			}
		}

		// The cursor is closed only after every row has been copied into DOCalendar objects;
		// nothing returned refers to it.
		if(cursor!=null)
			cursor.close();
		return aCalendar;
	}
	/**
	 * Narrows getAllGoogleCalendars to calendars that sync their events (SYNC_EVENTS equal to 1).
	 * When getAllGoogleCalendars returns null because its query threw, this returns an empty list,
	 * so callers of this method never receive null.
	 */
	public  ArrayList<DOCalendar> getAllShowGoogleCalendars(Context context) {
		ArrayList<DOCalendar> allCalendars = getAllGoogleCalendars(context);
		ArrayList<DOCalendar> showCalendars=new ArrayList<>();
		if(allCalendars!=null){
			for(DOCalendar docalendar:allCalendars){
				// The account type test repeats the com.google condition already in the query, so
				// here only the SYNC_EVENTS check can remove a calendar.
				if(docalendar.getAccount_type().equals("com.google")&&docalendar.getSync_events()==1){
					showCalendars.add(docalendar);
				}
			}
		}
		return showCalendars;
	}
	/**
	 * Lists calendars whose account type is com.google, ordered by account name and display name,
	 * and keeps only those whose access level is above CAL_ACCESS_READ. Same return contract as
	 * getAllCalendars: an empty list without READ_CALENDAR, null when the query throws.
	 */
	public  ArrayList<DOCalendar> getAllGoogleCalendars(Context context){
	    Uri url = CalendarContract.Calendars.CONTENT_URI;
	    Cursor cursor = null;
	    ArrayList<DOCalendar> aCalendar = new ArrayList<DOCalendar>();
	    try {
			ContentResolver cr = context.getContentResolver();
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return aCalendar;
			}
			// Arguments bind in order, first the text null for the account-name test and then
			// com.google for the account type; SQLite accepts == as an equality operator.
			cursor = cr.query(url, null,
				CalendarContract.Calendars.ACCOUNT_NAME+" !=? And "+CalendarContract.Calendars.ACCOUNT_TYPE+" ==?  ",new String[]{null+"","com.google"},CalendarContract.Calendars.ACCOUNT_NAME+","+ CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {

				doCalendar = new DOCalendar();

				doCalendar.set_id(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID)));
				doCalendar.setAccount_name(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME)));
				doCalendar.setAccount_type(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE)));
				doCalendar.setName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.NAME)));
				doCalendar.setCalendar_displayName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)));
				doCalendar.setCalendar_color(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_COLOR)));
				doCalendar.setCalendar_access_level(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)));
				doCalendar.setOwnerAccount(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.OWNER_ACCOUNT)));
				doCalendar.setVisible(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.VISIBLE)));
				doCalendar.setSync_events(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.SYNC_EVENTS)));
				doCalendar.set_sync_id(cursor.getString(cursor.getColumnIndexOrThrow( CalendarContract.Calendars._SYNC_ID)));
				doCalendar.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.DIRTY)));
				doCalendar.setMaxReminders(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.MAX_REMINDERS)));
				doCalendar.setAllowedReminders(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ALLOWED_REMINDERS)));
				doCalendar.setCanModifyTimeZone(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE)));
				doCalendar.setCanOrganizerRespond(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND)));
				doCalendar.setCanPartiallyUpdate(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAN_PARTIALLY_UPDATE)));
				doCalendar.setCalendar_location(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_LOCATION)));
				doCalendar.setCalendar_timezone(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_TIME_ZONE)));
				doCalendar.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.DELETED)));


			    // Access levels are increasing constants, so greater than CAL_ACCESS_READ admits
			    // respond, override, contributor, editor, owner and root levels and drops none,
			    // freebusy and read.
			    if(doCalendar.getCalendar_access_level()>CalendarContract.Calendars.CAL_ACCESS_READ)

					aCalendar.add(doCalendar);
			}
		}

		if(cursor!=null)
		cursor.close();
		return aCalendar;
	}
	/**
	 * Builds the calendars to offer at or above the given access level: com.google calendars are
	 * kept only while SYNC_EVENTS is 1, and calendars of every other account type are kept as they
	 * come. Passing CAL_ACCESS_CONTRIBUTOR, for example, limits the list to calendars the user can
	 * write to.
	 */
	public  ArrayList<DOCalendar> getShowCalendars(Context context, int calendar_access_level){
		ArrayList<DOCalendar> showCalendars=new ArrayList<>();
		// A null result from the query method, meaning its query threw, is treated like an empty
		// one, so this method always returns a list.
		ArrayList<DOCalendar> allCalendars = getAllCalendars(context, calendar_access_level);
		if(allCalendars!=null){
			for(DOCalendar docalendar:allCalendars){
				// equals is called on the row's account type, so a row with a null ACCOUNT_TYPE
				// would throw NullPointerException here and end the call.
				if(docalendar.getAccount_type().equals("com.google")){
					if(docalendar.getSync_events()==1)
						showCalendars.add(docalendar);
				}else
					showCalendars.add(docalendar);
			}
		}
		return showCalendars;
	}
	/**
	 * Same as getAllCalendars(Context) except that the query also requires CALENDAR_ACCESS_LEVEL
	 * to be at least calendar_access_level. Returns an empty list without READ_CALENDAR and null
	 * when the query throws.
	 */
	public  ArrayList<DOCalendar> getAllCalendars(Context context, int calendar_access_level) {
		Uri url = CalendarContract.Calendars.CONTENT_URI;
		Cursor cursor = null;
		ArrayList<DOCalendar> aCalendar = new ArrayList<DOCalendar>();
		try {
			ContentResolver cr = context.getContentResolver();
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return aCalendar;
			}
			// The two selection arguments bind in order: the access level as text, then the text
			// null for the account-name comparison.
			cursor = cr.query(url, null,
					CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >=? And "+CalendarContract.Calendars.ACCOUNT_NAME+" !=?",new String[]{calendar_access_level+"",null+""},CalendarContract.Calendars.ACCOUNT_NAME+","+ CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {

				doCalendar = new DOCalendar();

				doCalendar.set_id(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID)));
				doCalendar.setAccount_name(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME)));
				doCalendar.setAccount_type(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_TYPE)));
				doCalendar.setName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.NAME)));
				doCalendar.setCalendar_displayName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)));
				doCalendar.setCalendar_color(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_COLOR)));
				doCalendar.setCalendar_access_level(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL)));
				doCalendar.setOwnerAccount(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.OWNER_ACCOUNT)));
				doCalendar.setVisible(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.VISIBLE)));
				doCalendar.setSync_events(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.SYNC_EVENTS)));
				doCalendar.set_sync_id(cursor.getString(cursor.getColumnIndexOrThrow( CalendarContract.Calendars._SYNC_ID)));
				doCalendar.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.DIRTY)));
				doCalendar.setMaxReminders(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.MAX_REMINDERS)));
				doCalendar.setAllowedReminders(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ALLOWED_REMINDERS)));
				doCalendar.setCanModifyTimeZone(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE)));
				doCalendar.setCanOrganizerRespond(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND)));
				doCalendar.setCanPartiallyUpdate(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CAN_PARTIALLY_UPDATE)));
				doCalendar.setCalendar_location(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_LOCATION)));
				doCalendar.setCalendar_timezone(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_TIME_ZONE)));
				doCalendar.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.DELETED)));
				aCalendar.add(doCalendar);
			}
		}
		if(cursor!=null)
		cursor.close();
		return aCalendar;
	}
	/*根据id修改calendar*/
	/*returns the number of rows of calendars*/

	public int modifyCalendarByID(Context context,final int _id, String account_name, String account_type, ContentValues values) {
		try {


			// The sync-adapter query parameters are added to the Calendars URI before the update;
			// the selection still limits the change to the one _ID.
			Uri updateUri = asSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account_name, account_type);
			int caledarline = context.getContentResolver().update(updateUri, values,
					CalendarContract.Calendars._ID + " = ?",
					new String[] { "" + _id });
			return caledarline;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	/**
	 * Appends CALLER_IS_SYNCADAPTER=true and the account name and type as query parameters, which
	 * the provider reads to treat the call as coming from that account's sync adapter.
	 * Events.ACCOUNT_NAME and Events.ACCOUNT_TYPE hold the same column names as their Calendars
	 * counterparts, so the keys are valid on the Calendars URI too.
	 */
	private Uri asSyncAdapter(Uri copyuri, String account, String accountType) {
		Uri uri= copyuri.buildUpon()
				.appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER,"true")
				.appendQueryParameter(CalendarContract.Events.ACCOUNT_NAME, account)
				.appendQueryParameter(CalendarContract.Events.ACCOUNT_TYPE, accountType).build();
		return uri;
	}


	/**
	 * Creates a calendar through the sync-adapter URI, since the provider accepts new calendar
	 * rows only from a sync adapter, and returns the new row id. Returns -1 when the insert throws
	 * or when it returns a null URI.
	 */
	public long insertCalendar(Context context, String account_name, String account_type,ContentValues values) {
		try {

			Uri updateUri = asSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account_name, account_type);
			// If the provider refuses the insert and returns null, the getLastPathSegment call
			// below throws NullPointerException, which the catch turns into -1.
			Uri uri = context.getContentResolver().insert(updateUri, values);
			// The new row id is the last path segment of the returned URI: a URI ending in
			// calendars/12 gives 12.
			long calendarid = Long.parseLong(uri.getLastPathSegment());
			return calendarid;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	/*delete calendar by calendarId*/
	/*returns the number of rows of calendars*/

	public int delCalendarById(Context context, int calendarId) {

		// Deletes through the plain Calendars URI, not the sync-adapter one. Returns the number of
		// rows removed, or -1 without WRITE_CALENDAR or on any exception, so -1 marks failure and
		// 0 means no calendar had that id.
		try {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return -1;
			}
			int calendarline = context.getContentResolver().delete(
					CalendarContract.Calendars.CONTENT_URI,
					CalendarContract.Calendars._ID + " = ?",
					new String[] { "" + calendarId });
			return calendarline;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	/* Get single event */
	public ArrayList<DOEvent> getEventsById(Context context, long eventid) {
		// Loads the event with this id; the list holds at most one element because _ID is the
		// table key. An empty list means no match and null means the query threw; there is no
		// permission check, so a missing READ_CALENDAR becomes the SecurityException caught below
		// and a null result.
		Cursor cursor = null;
		ArrayList<DOEvent> aEvent = new ArrayList<DOEvent>();
		Uri url = CalendarContract.Events.CONTENT_URI;
		try {
			// buildUpon().build() yields a URI equal to Events.CONTENT_URI; the sort order
			// dtstart,title has no effect on a single-row result.
			cursor = context.getContentResolver().query(url.buildUpon().build(), null, CalendarContract.Events._ID+" = ?",new String []{""+eventid},"dtstart,title");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DOEvent doEvent = new DOEvent();
				doEvent.setEvent(1);

				doEvent.setEvent_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID)));
				doEvent.setCalendar_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID)));
				doEvent.setOrganizer(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.ORGANIZER)));
				doEvent.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE)));
				doEvent.setEventLocation(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_LOCATION)));
				doEvent.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)));
				doEvent.setEventColor(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_COLOR)));
				doEvent.setDtStart(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)));
				doEvent.setDtEnd(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)));
				doEvent.setEventTimezone(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));
				doEvent.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DURATION)));
				doEvent.setAllDay(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY)));
				doEvent.set_sync_id(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events._SYNC_ID)));
				doEvent.setRrule(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.RRULE)));
				doEvent.setAccessLevel(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.ACCESS_LEVEL)));
				doEvent.setAvailability(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.AVAILABILITY)));
				doEvent.setGuestsCanModify(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_MODIFY)));
				doEvent.setGuestsCanInviteOthers(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS)));
				doEvent.setGuestsCanSeeGuests(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS)));
				doEvent.setHasAlarm(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.HAS_ALARM)));
				doEvent.setHasAttendeeData(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.HAS_ATTENDEE_DATA)));
				doEvent.setCalendar_color(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_COLOR)));
				doEvent.setCalendar_displayName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_DISPLAY_NAME)));
				doEvent.setOwnerAccount(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.OWNER_ACCOUNT)));
				doEvent.setAccount_name(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.ACCOUNT_NAME)));
				doEvent.setCanOrganizerRespond(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.CAN_ORGANIZER_RESPOND)));
				doEvent.setCalendar_access_level(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ACCESS_LEVEL)));
				// begin and end are copied straight from DTSTART and DTEND, so for a recurring
				// master they describe its first occurrence, not an instance; no Julian start or
				// end day is set here.
				doEvent.setBegin(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)));
				doEvent.setEnd(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)));
				doEvent.setOriginal_sync_id(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_SYNC_ID)));
				doEvent.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.STATUS)));
				aEvent.add(doEvent);
			}		
		}
		if(cursor!=null)
		cursor.close();
		return aEvent;

	}


	/*modify an event by eventId*/
	/*returns the number of rows of events*/
	public int modifyEventForCalendar(Context context, final long _id, ContentValues values) {
		try {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return -1;
			}
			// The plain Events URI is used, so the provider applies its normal rules for an
			// app-level edit rather than sync-adapter ones.
			int eventline = context.getContentResolver().update(CalendarContract.Events.CONTENT_URI,
					values ,
					CalendarContract.Events._ID + " = ?",
					new String[] { "" + _id });
			// The refresh runs only after the update returned; an exception from the update jumps
			// to the catch and skips it.
			startService(context);
			return eventline;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Inserts an event from values and returns its new id from the last path segment of the
	 * returned URI, then triggers startService. values has to satisfy the provider's rules for a
	 * new event; when the provider throws or returns null, the result is -1 and no refresh
	 * happens.
	 */
	public long insertEventForCalendar(Context context,ContentValues values) {
		try {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return -1;
			}
			Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
			// For a URI ending in events/57 this parses 57; a null URI throws NullPointerException
			// here, which the catch turns into -1 before startService is reached.
			long retvar = Long.parseLong(uri.getLastPathSegment());
			startService(context);
			return retvar;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	/*delete an event by eventId*/
	/*returns the number of rows of events*/
	public int delEvents(Context context, long id) {
		try {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) !=
					PackageManager.PERMISSION_GRANTED) {
				return -1;
			}
			int delcount = context.getContentResolver().delete(
					CalendarContract.Events.CONTENT_URI,
					CalendarContract.Events._ID + " = ? ",
					new String[] { "" + id });
			startService(context);
			return delcount;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	/**
	 * Returns the events overlapping begin to end, both in epoch milliseconds: single events plus
	 * expanded instances of recurring ones, optionally limited to those whose title, description
	 * or location contain searchStr. Without READ_CALENDAR it returns an empty list. Single events
	 * come first in DTSTART, TITLE order, then recurring instances grouped per master in the order
	 * getAllEventRepeat produced them, so the list as a whole is not sorted by start.
	 */
	public ArrayList<DOEvent> getAllEventsList(Context context, long begin, long end, String searchStr, int i) {
		ArrayList<DOEvent> aEvent = new ArrayList<DOEvent>();
	       // With READ_CALENDAR not granted nothing is queried and the empty list created above is
	       // returned.
	       if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_CALENDAR)
	            !=  PackageManager.PERMISSION_GRANTED) {

	        // Permission is not granted


	    } else {
	    	// repeatEvents gathers expanded instances of recurring masters; eventException
	    	// gathers, for each exception row, the master's sync id and the start time of the
	    	// occurrence that row replaces.
	    	ArrayList<DOEvent> repeatEvents = new ArrayList<DOEvent>();  
	    	ArrayList<DOEvent> eventException = new ArrayList<DOEvent>();  

	    	ContentResolver contentResolver = context.getContentResolver();
	    	Uri.Builder builder = CalendarContract.Events.CONTENT_URI.buildUpon();
			// The display zone is read from the default preferences file, named after the package
			// plus _preferences, under the key timezone.
			SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName()+"_preferences",Context.MODE_PRIVATE);
			String timezone = sharedPreferences.getString("timezone", "");
			// When no zone is stored yet, the device's current zone is used and written back with
			// apply, so later calls and other readers of the key see the same value.
			if (TextUtils.isEmpty(timezone)){
				timezone = Time.getCurrentTimezone();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("timezone",timezone);
				editor.apply();
			}
			// beginCalendar and endCalendar hold the range bounds in the display zone; the zone
			// does not change the instants, but it fixes the wall-clock fields that the recurrence
			// loops compare and step.
			GregorianCalendar beginCalendar = new GregorianCalendar();
			GregorianCalendar endCalendar = new GregorianCalendar();
			beginCalendar.setTimeZone(TimeZone.getTimeZone(timezone));
			endCalendar.setTimeZone(TimeZone.getTimeZone(timezone));
			beginCalendar.setTimeInMillis(begin);
			endCalendar.setTimeInMillis(end);
			Cursor cursor = null;
			// the search text is passed as selection arguments, one for each searched column
			String likeStr = "%" + searchStr + "%";
			// Wrapping the text in % matches it anywhere in a column. SQLite's LIKE ignores ASCII
			// letter case, and % or _ typed by the user act as wildcards because no ESCAPE clause
			// is given.
			String[] searchArgs = new String[]{likeStr, likeStr, likeStr};

	    	try {
				// Single events overlap the range when DTSTART <= end and DTEND >= begin, so an
				// event that only touches a bound is included; begin and end go into the SQL as
				// number literals. RRULE is null leaves out recurring masters, which are expanded
				// separately. Exception rows have no RRULE either, so a modified occurrence inside
				// the range comes back here as a single event.
				if(!TextUtils.isEmpty(searchStr))
				   cursor=contentResolver.query(builder.build(), null, "("+CalendarContract.Events.TITLE+" like ? or "+CalendarContract.Events.DESCRIPTION+" like ? or "+CalendarContract.Events.EVENT_LOCATION+" like ?) and " + CalendarContract.Events.DTSTART + " <= " + end + " and " + CalendarContract.Events.DTEND + " >=" + begin + " and " + CalendarContract.Events.RRULE + " is null  and "+CalendarContract.Events.DELETED+" = 0 ", searchArgs, CalendarContract.Events.DTSTART+","+CalendarContract.Events.TITLE);
				else
					cursor = contentResolver.query(builder.build(),
							null,
							CalendarContract.Events.DTSTART + " <= " + end + " and " + CalendarContract.Events.DTEND + " >=" + begin
									+ " and " + CalendarContract.Events.RRULE + " is null and "+CalendarContract.Events.DELETED+" = 0 ", null, CalendarContract.Events.DTSTART+","+CalendarContract.Events.TITLE);
				// getEventsOfCursor drops cancelled rows and calendars not enabled in preferences,
				// and closes the cursor itself before returning.
				aEvent = getEventsOfCursor(timezone,cursor,sharedPreferences);
				if(cursor!=null)
				    cursor.close();

				// Reads every exception row in the provider, with no range condition and with only
				// the two columns needed for matching, so an instance can be matched even when its
				// replacement was moved outside the range.
				Cursor originalCursor=contentResolver.query(builder.build(), new String[]{CalendarContract.Events.ORIGINAL_INSTANCE_TIME,CalendarContract.Events.ORIGINAL_SYNC_ID}, CalendarContract.Events.ORIGINAL_SYNC_ID+" is not NULL", null, null);
                if(originalCursor!=null) {
					while (originalCursor.moveToNext()) {
						// Rows whose ORIGINAL_SYNC_ID is null or empty are not collected, so only
						// exceptions tied to a master with a sync id take part in the removal
						// below.
						if(originalCursor.getString(originalCursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_SYNC_ID))!=null&&!""
								.equals(originalCursor.getString(originalCursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_SYNC_ID)))) {
							DOEvent rDoeEvent = new DOEvent();
							rDoeEvent.setOriginal_sync_id(originalCursor.getString(originalCursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_SYNC_ID)));
							rDoeEvent.setORIGINAL_INSTANCE_TIME(originalCursor.getLong(originalCursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_INSTANCE_TIME)));
							eventException.add(rDoeEvent);

						}
					}
					originalCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}





			try {
					// Recurring masters: visible, with an RRULE, with DTEND null (a recurring
					// event keeps a DURATION instead) and not deleted. There is no time-range
					// condition, because a master that began long before the range can still have
					// instances inside it; getAllEventRepeat tests each instance against the
					// range.
					if(!TextUtils.isEmpty(searchStr))
					cursor=contentResolver.query(builder.build(), null, CalendarContract.Events.VISIBLE+" =1 and ("+CalendarContract.Events.TITLE+" like ? or "+CalendarContract.Events.DESCRIPTION+" like ? or "+CalendarContract.Events.EVENT_LOCATION+" like ?) and " + CalendarContract.Events.RRULE + " is not null and "+CalendarContract.Events.DTEND+" is null  and "+CalendarContract.Events.DELETED+" = 0", searchArgs, null);
					else
					cursor=contentResolver.query(builder.build(), null, CalendarContract.Events.VISIBLE+" =1 and "+CalendarContract.Events.RRULE+" is not null and "+CalendarContract.Events.DTEND+" is null and "+CalendarContract.Events.DELETED+" = 0" , null, null);

			} catch (Exception e) {
				e.printStackTrace();
				// Setting cursor to null makes getAllEventRepeat add nothing for this call.
				cursor=null;
			}
			// Expansion uses the display zone and the two range bounds; getAllEventRepeat closes
			// the cursor when it is done.
			getAllEventRepeat(cursor, TimeZone.getTimeZone(timezone), beginCalendar, endCalendar, repeatEvents,sharedPreferences);

			
			// Iterating over a shallow copy lets the loop remove from repeatEvents without
			// skipping elements or causing ConcurrentModificationException.
			ArrayList<DOEvent> tempDoEvents=(ArrayList<DOEvent>) repeatEvents.clone();
			
			for (int ii=0;ii<tempDoEvents.size();ii++) {
				DOEvent repeatEvent=tempDoEvents.get(ii);
				for (int jj = 0; jj < eventException.size(); jj++) {
					DOEvent exceptionEvent = eventException.get(jj);
					// An instance is replaced when its master's sync id equals the exception's
					// ORIGINAL_SYNC_ID and its begin equals ORIGINAL_INSTANCE_TIME to the
					// millisecond. Masters with a null sync id never match, so all their instances
					// stay.
					if ((repeatEvent.get_sync_id()!=null)&&(repeatEvent.get_sync_id().equals(exceptionEvent.getOriginal_sync_id()))) {
						if (repeatEvent.getBegin().equals(exceptionEvent.getORIGINAL_INSTANCE_TIME())) {
							// remove is called with the object itself; when a second exception
							// matches the same instance, remove finds nothing more and the list is
							// unchanged.
							repeatEvents.remove(repeatEvent);
						}
					}
				}
			}
			for (int kk = 0; kk < repeatEvents.size(); kk++) {
				DOEvent current = repeatEvents.get(kk);
                  // Instances carry the master's status through getCopyEvent, so a cancelled
                  // master contributes no instances at all.
                  if (current.getStatus()!=CalendarContract.Events.STATUS_CANCELED){
					current.setEvent(1);
					aEvent.add(current);
				}
			}

	    }
	   return aEvent;
	}

	/**
	 * Expands each recurring master row in the cursor into DOEvent instances between beginCalendar
	 * and endCalendar and appends them to arrRepeatEvents, then closes the cursor. For every row
	 * it pulls DURATION, WKST, BYDAY, INTERVAL, COUNT and UNTIL out of the RRULE text by substring
	 * search, then walks occurrences with a daily, weekly, monthly or yearly loop, each in four
	 * variants: no end, UNTIL, COUNT, or both. An exception while handling a row is logged and
	 * only that row is dropped.
	 */
	public void getAllEventRepeat(Cursor cursor, TimeZone  tZone ,GregorianCalendar beginCalendar,GregorianCalendar endCalendar,ArrayList<DOEvent> arrRepeatEvents, SharedPreferences sharedPreferences){
		if(cursor!=null)
			while (cursor.moveToNext()) {
				try {
					DOEvent doEvent = getEventOfCursor(cursor);
					// Rows whose calendar id is not stored as true in preferences produce no
					// instances; the key is the calendar id as text.
					if (sharedPreferences.getBoolean(doEvent.getCalendar_id() + "", false)) {
						int allday = doEvent.getAllDay();
						String strrule = doEvent.getRrule();
						// begincal is the master's first start; all-day events store DTSTART at
						// midnight UTC, so they are read in UTC.
						GregorianCalendar begincal = new GregorianCalendar(tZone);

						begincal.setTimeInMillis(doEvent.getDtStart());
						if (doEvent.getAllDay().intValue() == 1) {
							begincal.setTimeZone(TimeZone.getTimeZone("UTC"));
						}
						// A master whose first start is after the range end cannot have an
						// instance inside it; continue moves on to the next cursor row.
						if (begincal.after(endCalendar)) {
							continue;
						}

						// st walks from occurrence to occurrence; end starts as the first
						// occurrence's end and is reused and moved by the yearly loop.
						GregorianCalendar st = new GregorianCalendar(tZone);
						GregorianCalendar end = new GregorianCalendar(tZone);

						// DURATION is an RFC 5545 style duration such as P1D or PT1H30M.
						String currentEventDuration = cursor.getString(cursor
								.getColumnIndexOrThrow(CalendarContract.Events.DURATION));
						// Each unit defaults to "0" so that an absent designator adds nothing to
						// the total.
						String dURATIONWEEK = "0";
						String dURATIONDAY = "0";
						String dURATIONHOUR = "0";
						String dURATIONMINUTE = "0";
						String dURATIONSECOND = "0";

						if ((currentEventDuration != null)
								&& (!currentEventDuration.equals(""))) {
							// Everything after P is parsed designator by designator, each step
							// cutting off what it consumed. For PT1H30M the text after P is
							// T1H30M; there is no W or D; the hour prefix is T1, which contains T,
							// so its digits become 01; the rest is 30M, giving 30 minutes.
							String date_duration = String
									.valueOf(currentEventDuration.substring(currentEventDuration
											.indexOf("P") + 1));

							// Weeks come first; for P2W the part before W is 2 and the remainder
							// is empty.
							if (date_duration.contains("W")) {
								dURATIONWEEK = date_duration
										.substring(0, date_duration
												.indexOf("W"));
								date_duration = date_duration.substring(date_duration
										.indexOf("W") + 1);
								// A prefix that still holds the T separator is cleaned by keeping
								// its digits only, appended to a leading 0, so T1 becomes 01,
								// which parses as 1.
								if (dURATIONWEEK.contains("T")) {
									String dURATIONWEEKTEMP = "0";

									for (int index = 0; index < dURATIONWEEK
											.length(); ++index) {

										if ((dURATIONWEEK.charAt(index) >= '0')
												&& (dURATIONWEEK.charAt(index) <= '9'))
											dURATIONWEEKTEMP += dURATIONWEEK.charAt(index);

									}
									dURATIONWEEK = dURATIONWEEKTEMP;
								}
							}

							// For P1DT2H the day part is 1 and the remainder T2H then feeds the
							// hour step.
							if (date_duration.contains("D")) {
								dURATIONDAY = date_duration.substring(0,
										date_duration.indexOf("D"));
								date_duration = date_duration.substring(date_duration
										.indexOf("D") + 1);
								if (dURATIONDAY.contains("T")) {
									String dURATIONDAYTEMP = "0";

									for (int index = 0; index < dURATIONDAY
											.length(); ++index) {

										if ((dURATIONDAY.charAt(index) >= '0')
												&& (dURATIONDAY.charAt(index) <= '9'))
											dURATIONDAYTEMP += dURATIONDAY.charAt(index);

									}
									dURATIONDAY = dURATIONDAYTEMP;
								}
							}

							// For T2H the hour prefix is T2, which the T test reduces to 02, and
							// the remainder is empty.
							if (date_duration.contains("H")) {
								dURATIONHOUR = date_duration.substring(0,
										date_duration.indexOf("H"));
								date_duration = date_duration.substring(date_duration
										.indexOf("H") + 1);
								if (dURATIONHOUR.contains("T")) {
									String dURATIONHOURTEMP = "0";

									for (int index = 0; index < dURATIONHOUR
											.length(); ++index) {

										if ((dURATIONHOUR.charAt(index) >= '0')
												&& (dURATIONHOUR.charAt(index) <= '9'))
											dURATIONHOURTEMP += dURATIONHOUR.charAt(index);

									}
									dURATIONHOUR = dURATIONHOURTEMP;
								}
							}

							// The M designator is read as minutes.
							if (date_duration.contains("M")) {
								dURATIONMINUTE = date_duration.substring(0,
										date_duration.indexOf("M"));
								date_duration = date_duration.substring(date_duration
										.indexOf("M") + 1);
								if (dURATIONMINUTE.contains("T")) {
									String dURATIONMINUTETEMP = "0";

									for (int index = 0; index < dURATIONMINUTE
											.length(); ++index) {

										if ((dURATIONMINUTE.charAt(index) >= '0')
												&& (dURATIONMINUTE.charAt(index) <= '9'))
											dURATIONMINUTETEMP += dURATIONMINUTE
													.charAt(index);

									}
									dURATIONMINUTE = dURATIONMINUTETEMP;
								}
							}
							// Seconds are parsed last; a remainder after S is ignored.
							if (date_duration.contains("S")) {
								dURATIONSECOND = date_duration.substring(0,
										date_duration.indexOf("S"));
								date_duration = date_duration.substring(date_duration
										.indexOf("S") + 1);
								if (dURATIONSECOND.contains("T")) {
									String dURATIONSECONDTEMP = "0";

									for (int index = 0; index < dURATIONSECOND
											.length(); ++index) {

										if ((dURATIONSECOND.charAt(index) >= '0')
												&& (dURATIONSECOND.charAt(index) <= '9'))
											dURATIONSECONDTEMP += dURATIONSECOND
													.charAt(index);

									}
									dURATIONSECOND = dURATIONSECONDTEMP;
								}
							}
						}

						// Sums the parts in milliseconds with long arithmetic. PT1H30M gives
						// 3,600,000 + 1,800,000 = 5,400,000 ms, so duration is 5,400 seconds, the
						// unit every loop below adds with SECOND; P1D gives 86,400. A null or
						// empty DURATION leaves every part at 0, so instances end at their start,
						// and a part that is not plain digits throws and drops the row.
						long allTime = (Long.parseLong(dURATIONWEEK) * 7 * 24 * 60 * 60 * 1000)
								+ (Long.parseLong(dURATIONDAY) * 24 * 60 * 60 * 1000)
								+ (Long.parseLong(dURATIONHOUR) * 60 * 60 * 1000)
								+ (Long.parseLong(dURATIONMINUTE) * 60 * 1000)
								+ (Long.parseLong(dURATIONSECOND) * 1000);
						int duration = (int) (allTime / 1000);


						String eventTimezone = cursor.getString(cursor
								.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE));
						// st follows the event's own zone, or UTC for all-day events, so stepping
						// by days, weeks, months or years keeps an instance at the same local time
						// across daylight-saving changes in that zone; with no event zone it stays
						// in tZone.
						if (allday == 1) {

							st.setTimeZone(TimeZone.getTimeZone("UTC"));
						} else if ((eventTimezone != null)
								&& (!eventTimezone.equals(""))) {
							st.setTimeZone(TimeZone.getTimeZone(eventTimezone));
						}
						// The zone is set before the time so that st's fields are computed in the
						// chosen zone from the start.
						st.setTimeInMillis(doEvent.getDtStart());

						if ((eventTimezone != null) && !eventTimezone.equals(""))
							end.setTimeZone(TimeZone.getTimeZone(eventTimezone));
						// DTEND is null for every row of the getAllEventsList master query, so
						// from there end is the start plus duration; a row with a DTEND gets it
						// parsed from its text form.
						if ((cursor.getString(cursor
								.getColumnIndexOrThrow(CalendarContract.Events.DTEND)))==null){
							end.setTimeInMillis(doEvent.getDtStart());
							end.add(GregorianCalendar.SECOND, duration);
						}else
						end.setTimeInMillis(Long.parseLong(cursor
								.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND))));
						// For WKST=MO the two characters after WKST= are MO, which makes Monday
						// the first day of st's week; this decides which dates the DAY_OF_WEEK
						// sets in the weekly loop pick. A rule that ends right after WKST throws
						// here and the row is dropped.
						if (strrule.contains("WKST")) {
							String week = strrule.substring(
									strrule.indexOf("WKST") + 5,
									strrule.indexOf("WKST") + 7);

							// WKST is applied to st before startCal is cloned from it, so the
							// clone carries the same first day of week.
							WeekStartSet(st, week);

						}

						// the first occurrence, kept unchanged while st moves forward
						GregorianCalendar startCal = (GregorianCalendar) st
								.clone();
						// month_end is reused as each instance's end: a clone of the instance
						// start plus duration seconds.
						GregorianCalendar month_end;

						// repeat stays "0" when the rule has no INTERVAL, and the check below
						// turns that into an interval of 1.
						String repeat = "0";
						String strNewStartWeekDay = null;
						ArrayList<Integer> docalnumlist = new ArrayList<Integer>();
						if (strrule.contains("BYDAY")) {

							if (strrule.contains("WEEKLY")) {

								// For WEEKLY, BYDAY becomes a list of Calendar weekday constants
								// used by the weekly loop.
								docalnumlist = getWeekDay(strrule);

							} else if (strrule.contains("MONTHLY")) {
								// For MONTHLY, getMonthDay packs the position in the month and the
								// weekday into a short string that the monthly loop decodes.
								strNewStartWeekDay = getMonthDay(strrule);

							} else if (strrule.contains("YEARLY")) {
								if (strrule.contains("BYDAY=")) {
									strNewStartWeekDay = getMonthDay(strrule);

								}
							}
						}

						if (strrule.contains("INTERVAL")) {
							String temprepeat_num = "";
							// Reads up to five characters that follow "INTERVAL", starting at its
							// "=", and keeps only the digits. "INTERVAL=12;BYDAY" reads "=12;B"
							// and gives 12. When no digits are found the interval is 1.
							if (strrule
									.indexOf("INTERVAL") + 8 > 0)
								for (int index = strrule
										.indexOf("INTERVAL") + 8; index < strrule
										.indexOf("INTERVAL") + 13 && index < strrule.length(); index++) {

									if (strrule.charAt(index) >= '0'
											&& strrule.charAt(index) <= '9') {
										temprepeat_num += (strrule
												.charAt(index));
									}

								}
							if (!TextUtils.isEmpty(temprepeat_num)) {
								repeat = temprepeat_num;
							} else
								repeat = "1";
						}

						// INTERVAL=0 and a missing INTERVAL both give 1, so every loop moves
						// forward by at least one step per pass.
						int intrepeat_num = 1;
						if (Integer.parseInt(repeat) != 0) {

							intrepeat_num = Integer.parseInt(repeat);
						} else
							intrepeat_num = 1;

						// 1: daily, 2: weekly, 3: monthly, 4: yearly
						int freq = -1;
						// Matching uses contains in this order, so DAILY is tested before WEEKLY,
						// MONTHLY and YEARLY; a rule with none of them leaves freq at -1 and the
						// default case emits nothing.
						if (strrule.contains("DAILY")) {
							freq = 1;
						} else if (strrule.contains("WEEKLY")) {
							if (docalnumlist.size() == 0) {
								// WEEKLY without BYDAY repeats on the first occurrence's weekday.
								docalnumlist.add(startCal
										.get(GregorianCalendar.DAY_OF_WEEK));
							}
							// Applies WKST to startCal again; startCal already has it from the
							// clone of st.
							setFirstDayOfWeek(startCal, strrule);
							freq = 2;
						} else if (strrule.contains("MONTHLY")) {
							freq = 3;
						} else if (strrule.contains("YEARLY")) {
							freq = 4;
						}
						// jInt is the COUNT limit, repeatuntil the UNTIL digits and countCalendar
						// the UNTIL instant that the UNTIL variants compare against.
						int jInt = 0;
						String repeatuntil = null;
						int repeatuntilY = 0;
						int repeatuntilM = 0;
						int repeatuntilD = 0;
						int repeatuntilH = 0;
						int repeatuntilN = 0;
						int repeatuntilS = 0;
						int timezoneuntil = 0;
						GregorianCalendar countCalendar = null;

						// 1: no end, 2: UNTIL, 3: COUNT, 4: COUNT and UNTIL
						int count_end = 1;
						// index is reused by every loop below for its own counting: intervals
						// skipped, occurrence number or months walked.
						int index = 0;

						// COUNT=10;UNTIL=... scans the five characters starting at the = after
						// COUNT, =10;U, and keeps the digits 10. A COUNT with no digits gives 0,
						// with which the COUNT variants emit nothing.
						if (strrule.contains("COUNT")) {
							String temprepeat_num = "";

							if (strrule.indexOf("COUNT") + 5 > 0)
								for (int indexint = strrule.indexOf("COUNT") + 5; indexint < strrule
										.indexOf("COUNT") + 5 + 5 && indexint < strrule.length(); indexint++)
									if (strrule.charAt(indexint) >= '0'
											&& strrule.charAt(indexint) <= '9') {
										temprepeat_num += (strrule.charAt(indexint));
									}

							if (!TextUtils.isEmpty(temprepeat_num)) {
								jInt = Integer.parseInt(temprepeat_num);

							} else
								jInt = 0;

							// COUNT alone is variant 3; when UNTIL also appears the variant
							// becomes 4 and both limits apply.
							count_end = 3;
							if (strrule.contains("UNTIL")) {
								count_end = 4;

								// contains("Z") tests the whole rule. When it holds, 16 characters
								// from the = after UNTIL are scanned, covering =, eight date
								// digits, T and six time digits, so 14 digits remain; otherwise 9
								// characters give the eight date digits only. A rule too short for
								// the scan throws and the row is dropped.
								if (strrule.contains("Z")) {
									StringBuilder temp = new StringBuilder();
									for (int indexUntil = strrule
											.indexOf("UNTIL") + 5; indexUntil < strrule
											.indexOf("UNTIL") + 5 + 16; indexUntil++) {
										if (strrule.charAt(indexUntil) <= 47
												|| strrule.charAt(indexUntil) >= 58)
											continue;
										temp.append(strrule.charAt(indexUntil));
									}
									repeatuntil = temp.toString();
								} else {
									StringBuilder temp = new StringBuilder();
									for (int indexUntil = strrule
											.indexOf("UNTIL") + 5; indexUntil < strrule
											.indexOf("UNTIL") + 5 + 9; indexUntil++) {
										if (strrule.charAt(indexUntil) <= 47
												|| strrule.charAt(indexUntil) >= 58)
											continue;
										temp.append(strrule.charAt(indexUntil));
									}
									repeatuntil = temp.toString();
								}

								// countCalendar starts as a clone of st, so it carries st's zone
								// and, for a date-only UNTIL, the time of day of the first
								// occurrence.
								countCalendar = (GregorianCalendar) st
										.clone();
								// More than eight digits means a date and a time; eight or fewer
								// means a date only.
								if (repeatuntil.length() > 8) {
									if (cursor
											.getString(cursor
													.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)) != null
											&& !""
											.equals(cursor
													.getString(cursor
															.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)))) {
										// The UTC digits are set as wall time in the event zone,
										// and the zone's raw offset is added back in minutes,
										// which lands on the UTC instant. For an offset of +3 h,
										// 12:00 wall time there is 09:00 UTC, and adding 180 min
										// gives 12:00 UTC; +5:30 adds 330 min. The raw offset
										// leaves out daylight saving.
										TimeZone timeZone = TimeZone
												.getTimeZone(cursor
														.getString(cursor
																.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));
										countCalendar.setTimeZone(timeZone);
										timezoneuntil = timeZone
												.getRawOffset() / 60 / 1000;
									}
									// Months are one-based in the rule and zero-based in Calendar,
									// hence the - 1.
									repeatuntilY = Integer
											.parseInt(repeatuntil
													.substring(0, 4));
									repeatuntilM = Integer
											.parseInt(repeatuntil
													.substring(4, 6)) - 1;
									repeatuntilD = Integer
											.parseInt(repeatuntil
													.substring(6, 8));

									repeatuntilH = Integer
											.parseInt(repeatuntil
													.substring(8, 10));
									repeatuntilN = Integer
											.parseInt(repeatuntil
													.substring(10, 12));
									// The seconds take every digit from position 12 to the end of
									// the extracted string.
									repeatuntilS = Integer
											.parseInt(repeatuntil
													.substring(12));
									// With no event zone the digits are read as wall time in st's
									// zone, and timezoneuntil stays 0, so no offset is added
									// below.
									countCalendar.set(repeatuntilY,
											repeatuntilM, repeatuntilD,
											repeatuntilH, repeatuntilN,
											repeatuntilS);

									countCalendar
											.add(GregorianCalendar.MINUTE,
													timezoneuntil);

								} else {
									// A date-only UNTIL is set in UTC; only year, month and day
									// change, so the time of day stays that of the first start as
									// read in UTC.
									countCalendar.setTimeZone(TimeZone
											.getTimeZone("UTC"));
									repeatuntilY = Integer
											.parseInt(repeatuntil
													.substring(0, 4));
									repeatuntilM = Integer
											.parseInt(repeatuntil
													.substring(4, 6)) - 1;
									repeatuntilD = Integer
											.parseInt(repeatuntil
													.substring(6, 8));
									countCalendar.set(repeatuntilY,
											repeatuntilM, repeatuntilD);


								}

							}
						} else if (strrule.contains("UNTIL")) {
							// UNTIL alone is variant 2; the digits are extracted exactly as in the
							// COUNT-and-UNTIL branch above.
							count_end = 2;

							if (strrule.contains("Z")) {
								StringBuilder temp = new StringBuilder();

								for (int indexUntil = strrule
										.indexOf("UNTIL") + 5; indexUntil < strrule
										.indexOf("UNTIL") + 5 + 16; indexUntil++) {
									if (strrule.charAt(indexUntil) <= 47
											|| strrule.charAt(indexUntil) >= 58)
										continue;
									temp.append(strrule.charAt(indexUntil));
								}
								repeatuntil = temp.toString();
							} else {
								StringBuilder temp = new StringBuilder();

								for (int indexUntil = strrule
										.indexOf("UNTIL") + 5; indexUntil < strrule
										.indexOf("UNTIL") + 5 + 9; indexUntil++) {
									if (strrule.charAt(indexUntil) <= 47
											|| strrule.charAt(indexUntil) >= 58)
										continue;
									temp.append(strrule.charAt(indexUntil));
								}
								repeatuntil = temp.toString();
							}

							// As above, the clone carries st's zone and time of day into the UNTIL
							// instant.
							countCalendar = (GregorianCalendar) st.clone();
							if (repeatuntil.length() > 8) {
								if (cursor
										.getString(cursor
												.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)) != null
										&& !""
										.equals(cursor
												.getString(cursor
														.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)))) {
									TimeZone timeZone = TimeZone
											.getTimeZone(cursor
													.getString(cursor
															.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));

									countCalendar.setTimeZone(timeZone);
									timezoneuntil = timeZone
											.getRawOffset()
											/ 60
											/ 1000;
								}
								repeatuntilY = Integer.parseInt(repeatuntil
										.substring(0, 4));
								repeatuntilM = Integer.parseInt(repeatuntil
										.substring(4, 6)) - 1;
								repeatuntilD = Integer.parseInt(repeatuntil
										.substring(6, 8));

								repeatuntilH = Integer.parseInt(repeatuntil
										.substring(8, 10));
								repeatuntilN = Integer.parseInt(repeatuntil
										.substring(10, 12));
								repeatuntilS = Integer.parseInt(repeatuntil
										.substring(12));

								countCalendar.set(repeatuntilY, repeatuntilM,
										repeatuntilD, repeatuntilH,
										repeatuntilN, repeatuntilS);
								countCalendar.add(GregorianCalendar.MINUTE,
										timezoneuntil);

							} else if (repeatuntil.length() > 0
									&& repeatuntil.length() <= 8) {

								countCalendar.setTimeZone(TimeZone
										.getTimeZone("UTC"));
								repeatuntilY = Integer.parseInt(repeatuntil
										.substring(0, 4));
								repeatuntilM = Integer.parseInt(repeatuntil
										.substring(4, 6)) - 1;
								repeatuntilD = Integer.parseInt(repeatuntil
										.substring(6, 8));

								countCalendar.set(repeatuntilY, repeatuntilM,
										repeatuntilD);

							}
						}

						switch (freq) {

							case 1:// 每天
								switch (count_end) {
									case 1:
										// Skips ahead so the walk starts near the range rather
										// than at the first occurrence: index counts whole
										// intervals, taken from the day offset
										// MonthHelper.getDaysOffset reports for end and
										// beginCalendar, minus one. With an interval of 2 and an
										// offset of 11, index is 5 and st moves 10 days; the jump
										// is a multiple of the interval, so st stays on an
										// occurrence.
										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ intrepeat_num;
										if (index > 0) {
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * intrepeat_num);

										}

										// Steps by interval days in st's zone; an instance is kept
										// when DateFormatHelper.timeCompare accepts its end, the
										// range start and its start.
										while (!st.after(endCalendar)) {
											month_end = (GregorianCalendar) st.clone();
											month_end.add(GregorianCalendar.SECOND, duration);
											if (DateFormatHelper.timeCompare(month_end,
													beginCalendar, st)) {

												// Each instance is a fresh copy, so the master's
												// fields are shared by value and begin, end and day
												// numbers differ per instance.
												DOEvent currentEvent = getCopyEvent(doEvent);
												currentEvent.setBegin(st.getTimeInMillis());
												currentEvent.setEnd(month_end.getTimeInMillis());
												// Start and end days are Julian day numbers of the
												// local dates in the display zone, so an instance
												// spanning midnight there gets different start and
												// end days.
												int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
												int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
												currentEvent.setStartDay(curstart);
												currentEvent.setEndDay(cueend);
												arrRepeatEvents.add(currentEvent);
											}

											st.add(GregorianCalendar.DAY_OF_MONTH,
													intrepeat_num);
										}
										break;

									case 2:
										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ intrepeat_num;
										if (index > 0) {
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * intrepeat_num);
											// continue resumes the outer cursor loop and drops
											// this master: after the jump st is already past
											// UNTIL, so no later occurrence can qualify.
											if (countCalendar.before(st)) {

												continue;
											}
										}
										while (!st.after(endCalendar)) {
											month_end = (GregorianCalendar) st.clone();
											month_end.add(GregorianCalendar.SECOND, duration);
											// Occurrences after UNTIL are not emitted, but the
											// walk itself continues until st passes endCalendar.
											if (DateFormatHelper.timeCompare(month_end,
													beginCalendar, st)
													&& !st.after(countCalendar)) {

												DOEvent currentEvent = getCopyEvent(doEvent);

												currentEvent.setBegin(st.getTimeInMillis());
												currentEvent.setEnd(month_end.getTimeInMillis());
												int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
												int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
												currentEvent.setStartDay(curstart);
												currentEvent.setEndDay(cueend);
												arrRepeatEvents.add(currentEvent);
											}

											st.add(GregorianCalendar.DAY_OF_MONTH,
													intrepeat_num);
											if (st.after(null))
												break;
										}

										break;

									case 3:
										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ intrepeat_num;
										if (index > 0) {
											// After the jump index is the occurrence number st
											// lands on, so a COUNT at or below it means every
											// counted occurrence lies before the range and the
											// master is dropped.
											if (jInt <= index) {

												continue;
											}
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * intrepeat_num);
										} else {
											// Without a jump st is the first occurrence,
											// occurrence number 0.
											index = 0;
										}

										while (!st.after(endCalendar)) {
											month_end = (GregorianCalendar) st.clone();
											month_end.add(GregorianCalendar.SECOND, duration);
											// index < jInt enforces COUNT and is stored as the
											// instance's countIndex. With COUNT=10, interval 1 and
											// index 4 after the jump, occurrences 4 to 9 can be
											// emitted before the break.
											if (DateFormatHelper.timeCompare(month_end,
													beginCalendar, st)
													&& index < jInt) {

												DOEvent currentEvent = getCopyEvent(doEvent);

												currentEvent.setBegin(st.getTimeInMillis());
												currentEvent.setEnd(month_end.getTimeInMillis());
												int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
												int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
												currentEvent.setStartDay(curstart);
												currentEvent.setEndDay(cueend);
												currentEvent.setCountIndex(index);
												arrRepeatEvents.add(currentEvent);
											}
											index++;
											// The break stops the walk as soon as COUNT is used
											// up, even when the range continues.
											if (index >= jInt) {
												break;
											}
											st.add(GregorianCalendar.DAY_OF_MONTH,
													intrepeat_num);
										}
										break;
									case 4:
										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ intrepeat_num;
										if (index > 0) {
											if (jInt <= index) {

												continue;
											}
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * intrepeat_num);
											// Once COUNT allows the jump, an UNTIL already behind
											// st also drops the master.
											if (countCalendar.before(st)) {

												continue;
											}
										} else {
											index = 0;
										}

										while (!st.after(endCalendar)) {
											month_end = (GregorianCalendar) st.clone();
											month_end.add(GregorianCalendar.SECOND, duration);
											// All three limits apply per instance: inside the
											// range, within COUNT and not after UNTIL.
											if (DateFormatHelper.timeCompare(month_end,
													beginCalendar, st)
													&& index < jInt
													&& !st.after(countCalendar)) {

												DOEvent currentEvent = getCopyEvent(doEvent);

												currentEvent.setBegin(st.getTimeInMillis());
												currentEvent.setEnd(month_end.getTimeInMillis());
												int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
												int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
												currentEvent.setStartDay(curstart);
												currentEvent.setEndDay(cueend);
												currentEvent.setCountIndex(index);
												arrRepeatEvents.add(currentEvent);
											}
											index++;
											st.add(GregorianCalendar.DAY_OF_MONTH,
													intrepeat_num);
											if (index >= jInt || st.after(null))
												break;
										}
										break;

								}
								break;
							case 2:// 按周
							{
								// weekDays is the step between week anchors in days: INTERVAL=2
								// gives 14.
								int weekDays = intrepeat_num * 7;
								// weeks are generated one week past the requested range
								GregorianCalendar endDate = (GregorianCalendar) endCalendar.clone();
								// DAY_OF_WEEK sets can place a BYDAY day before st within its
								// week, so a week whose anchor is past endCalendar may still hold
								// days inside the range; the four-argument timeCompare call, given
								// endCalendar, filters the extra ones.
								endDate.add(GregorianCalendar.DAY_OF_MONTH, 7);

								// tempweekbyday counts COUNT occurrences across weeks; index1
								// counts weeks walked and is set to 1 after a jump; indexweek
								// records that st's own weekday was found among the BYDAY days in
								// the first week.
								int tempweekbyday = 0;
								int index1 = 0;
								int indexweek = 0;
								boolean gotAllEventDates = false;
								ArrayList<GregorianCalendar> calendarlist;

								switch (count_end) {
									case 1:

										// index counts whole blocks of interval weeks from the
										// same day offset; st jumps by index * weekDays days, so
										// it keeps its weekday and stays on the interval grid.
										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ weekDays;

										if (index > 0) {
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * weekDays);
											// index1 = 1 marks that the first week was skipped, so
											// the extra handling of st for the first week does not
											// apply.
											index1 = 1;

										}

										while (!st.after(endDate)) {

											calendarlist = new ArrayList<GregorianCalendar>();

											// Each BYDAY weekday is placed in st's week by setting
											// DAY_OF_WEEK, which honours the first day of week.
											// With WKST=MO and st on a Wednesday, a Sunday entry
											// lands four days after st; with a Sunday week start
											// it lands three days before. Without WKST the first
											// day of week comes from the default locale.
											for (int i = 0; i < docalnumlist
													.size(); i++) {
												GregorianCalendar tempday = (GregorianCalendar) st
														.clone();

												tempday.set(
														GregorianCalendar.DAY_OF_WEEK,
														docalnumlist.get(i));
												// Days before the first occurrence are never
												// emitted, which matters only in the first week.
												if (!tempday.before(startCal)) {

													calendarlist
															.add((GregorianCalendar) tempday
																	.clone());

												}
												// The clones share st's settings, so equals here
												// compares instants and detects that st's own
												// weekday is one of the BYDAY days.
												if (index1 == 0 && indexweek == 0
														&& tempday.equals(st)) {
													indexweek = 1;
												}

											}

											// When the first occurrence's weekday is not among the
											// BYDAY days, st itself is added in the first week, so
											// the first occurrence is always a candidate.
											if (index1 == 0 && indexweek == 0) {
												calendarlist.add(st);

											}

											// Sorting puts the week's days in time order, so COUNT
											// numbering follows dates and not the order of BYDAY
											// in the rule.
											Collections.sort(calendarlist,
													comparator);
											for (int i = 0; i < calendarlist.size(); i++) {
												GregorianCalendar currentCal = calendarlist
														.get(i);
												month_end = (GregorianCalendar) currentCal.clone();
												month_end.add(GregorianCalendar.SECOND, duration);
												// The four-argument timeCompare also receives
												// endCalendar, so days in the extra week beyond the
												// range can be rejected.
												if (DateFormatHelper.timeCompare(
														month_end, beginCalendar,
														currentCal, endCalendar)) {

													DOEvent currentEvent = getCopyEvent(doEvent);

													currentEvent.setBegin(currentCal.getTimeInMillis());
													currentEvent.setEnd(month_end.getTimeInMillis());
													int curstart = getJulianDay(currentCal.getTimeInMillis(), tZone.getID());
													int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
													currentEvent.setStartDay(curstart);
													currentEvent.setEndDay(cueend);

													arrRepeatEvents.add(currentEvent);

												}

											}
											index1++;

											// index1 moves past the first week and st advances by
											// whole blocks of interval weeks.
											st.add(GregorianCalendar.DAY_OF_MONTH,
													weekDays);
										}
										break;
									case 2:

										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ weekDays;

										if (index > 0) {
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * weekDays);
											// After the jump, an UNTIL before st or before the
											// range start means no occurrence of this master can
											// be both in range and before UNTIL, so the master is
											// dropped.
											if (countCalendar.before(st)
													|| countCalendar.before(beginCalendar)) {

												continue;
											}
											index1 = 1;

										}

										while (!st.after(endDate)) {

											calendarlist = new ArrayList<GregorianCalendar>();

											for (int i = 0; i < docalnumlist
													.size(); i++) {
												GregorianCalendar tempday = (GregorianCalendar) st
														.clone();

												tempday.set(
														GregorianCalendar.DAY_OF_WEEK,
														docalnumlist.get(i));
												if (!tempday.before(startCal)) {

													calendarlist
															.add((GregorianCalendar) tempday
																	.clone());

												}
												if (index1 == 0 && indexweek == 0
														&& tempday.equals(st)) {
													indexweek = 1;
												}

											}

											if (index1 == 0 && indexweek == 0) {
												calendarlist.add(st);

											}
											Collections.sort(calendarlist,
													comparator);
											for (int i = 0; i < calendarlist.size(); i++) {
												GregorianCalendar currentCal = calendarlist
														.get(i);
												month_end = (GregorianCalendar) currentCal.clone();
												month_end.add(GregorianCalendar.SECOND, duration);

												// Each candidate day must also not be after UNTIL.
												if (DateFormatHelper.timeCompare(
														month_end, beginCalendar,
														currentCal, endCalendar)
														&& !currentCal
														.after(countCalendar)) {
													DOEvent currentEvent = getCopyEvent(doEvent);

													currentEvent.setBegin(currentCal.getTimeInMillis());
													currentEvent.setEnd(month_end.getTimeInMillis());
													int curstart = getJulianDay(currentCal.getTimeInMillis(), tZone.getID());
													int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
													currentEvent.setStartDay(curstart);
													currentEvent.setEndDay(cueend);

													arrRepeatEvents.add(currentEvent);

												}
												if (currentCal.after(null)) {
													gotAllEventDates = true;
													break;
												}
											}
											if (gotAllEventDates) {
												break;
											}
											index1++;

											st.add(GregorianCalendar.DAY_OF_MONTH,
													weekDays);
										}

										break;

									case 3:
										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ weekDays;

										if (index > 0) {

											// Estimates how many occurrences fall in the skipped
											// weeks so COUNT keeps counting from the first
											// occurrence.
											int plus = 0;

											boolean plusTrue = false;
											for (int i = 0; i < docalnumlist
													.size(); i++) {
												// Weekday constants run from Sunday (1) to Saturday
												// (7), so less than compares in Sunday-first order
												// whatever WKST says.
												if (docalnumlist.get(i) == startCal
														.get(GregorianCalendar.DAY_OF_WEEK))
													plusTrue = true;
												if (docalnumlist.get(i) < startCal
														.get(GregorianCalendar.DAY_OF_WEEK))
													plus--;
											}
											if (!plusTrue)
												plus++;

											// BYDAY=MO,WE,FR with a Wednesday first occurrence
											// gives plus -1, since that week's Monday precedes the
											// start; index 3 gives -1 + 3 * 3 = 8 occurrences
											// counted before the week st jumps to. BYDAY=MO,FR
											// with a Wednesday start gives -1 + 1 = 0, because the
											// added Wednesday start counts; index 2 gives 4.
											tempweekbyday = plus
													+ docalnumlist.size()
													* index;
											// COUNT already used up in the skipped weeks drops the
											// master.
											if (jInt <= tempweekbyday) {

												continue;
											}
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * weekDays);
											index1 = 1;

										}

										while (!st.after(endDate)) {

											calendarlist = new ArrayList<GregorianCalendar>();

											for (int i = 0; i < docalnumlist
													.size(); i++) {
												GregorianCalendar tempday = (GregorianCalendar) st
														.clone();

												tempday.set(
														GregorianCalendar.DAY_OF_WEEK,
														docalnumlist.get(i));
												if (!tempday.before(startCal)) {

													calendarlist
															.add((GregorianCalendar) tempday
																	.clone());

												}
												if (index1 == 0 && indexweek == 0
														&& tempday.equals(st)) {
													indexweek = 1;
												}

											}

											if (index1 == 0 && indexweek == 0) {
												calendarlist.add(st);

											}
											Collections.sort(calendarlist,
													comparator);
											for (int i = 0; i < calendarlist.size(); i++) {
												GregorianCalendar currentCal = calendarlist
														.get(i);
												month_end = (GregorianCalendar) currentCal.clone();
												month_end.add(GregorianCalendar.SECOND, duration);

												// tempweekbyday numbers every candidate day in time
												// order, in range or not, so countIndex stays the
												// occurrence number; reaching jInt sets
												// gotAllEventDates and ends both loops.
												if (DateFormatHelper.timeCompare(
														month_end, beginCalendar,
														currentCal, endCalendar)
														&& tempweekbyday < jInt) {
													DOEvent currentEvent = getCopyEvent(doEvent);

													currentEvent.setBegin(currentCal.getTimeInMillis());
													currentEvent.setEnd(month_end.getTimeInMillis());
													int curstart = getJulianDay(currentCal.getTimeInMillis(), tZone.getID());
													int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
													currentEvent.setStartDay(curstart);
													currentEvent.setEndDay(cueend);
													currentEvent
															.setCountIndex(tempweekbyday);

													arrRepeatEvents.add(currentEvent);

												}
												tempweekbyday++;
												if (tempweekbyday >= jInt) {
													gotAllEventDates = true;
													break;
												}

											}
											index1++;
											if (gotAllEventDates) {

												break;
											}

											st.add(GregorianCalendar.DAY_OF_MONTH,
													weekDays);
										}

										break;
									case 4:

										index = (MonthHelper
												.getDaysOffset(end,
														beginCalendar) - 1)
												/ weekDays;

										if (index > 0) {

											int plus = 0;

											boolean plusTrue = false;
											for (int i = 0; i < docalnumlist
													.size(); i++) {
												if (docalnumlist.get(i) == startCal
														.get(GregorianCalendar.DAY_OF_WEEK))
													plusTrue = true;
												if (docalnumlist.get(i) < startCal
														.get(GregorianCalendar.DAY_OF_WEEK))
													plus--;
											}
											if (!plusTrue)
												plus++;

											tempweekbyday = plus
													+ docalnumlist.size()
													* index;
											if (jInt <= tempweekbyday) {

												continue;
											}
											st.add(GregorianCalendar.DAY_OF_MONTH,
													index * weekDays);
											// With COUNT still open after the jump, an UNTIL
											// before st or before the range start drops the
											// master.
											if (countCalendar.before(st)
													|| countCalendar.before(beginCalendar)) {

												continue;
											}
											index1 = 1;

										}

										while (!st.after(endDate)) {

											calendarlist = new ArrayList<GregorianCalendar>();

											for (int i = 0; i < docalnumlist
													.size(); i++) {
												GregorianCalendar tempday = (GregorianCalendar) st
														.clone();

												tempday.set(
														GregorianCalendar.DAY_OF_WEEK,
														docalnumlist.get(i));
												if (!tempday.before(startCal)) {

													calendarlist
															.add((GregorianCalendar) tempday
																	.clone());

												}
												if (index1 == 0 && indexweek == 0
														&& tempday.equals(st)) {
													indexweek = 1;
												}

											}

											if (index1 == 0 && indexweek == 0) {
												calendarlist.add(st);

											}
											Collections.sort(calendarlist,
													comparator);
											for (int i = 0; i < calendarlist.size(); i++) {
												GregorianCalendar currentCal = calendarlist
														.get(i);
												month_end = (GregorianCalendar) currentCal.clone();
												month_end.add(GregorianCalendar.SECOND, duration);

												// Each day must be in range, not after UNTIL and
												// within COUNT.
												if (DateFormatHelper.timeCompare(
														month_end, beginCalendar,
														currentCal, endCalendar)
														&& !currentCal
														.after(countCalendar)
														&& tempweekbyday < jInt) {
													DOEvent currentEvent = getCopyEvent(doEvent);

													currentEvent.setBegin(currentCal.getTimeInMillis());
													currentEvent.setEnd(month_end.getTimeInMillis());
													int curstart = getJulianDay(currentCal.getTimeInMillis(), tZone.getID());
													int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
													currentEvent.setStartDay(curstart);
													currentEvent.setEndDay(cueend);
													currentEvent
															.setCountIndex(tempweekbyday);

													arrRepeatEvents.add(currentEvent);

												}
												tempweekbyday++;
												if (tempweekbyday >= jInt || currentCal.after(null)) {
													gotAllEventDates = true;
													break;
												}

											}
											index1++;
											if (gotAllEventDates) {

												break;
											}

											st.add(GregorianCalendar.DAY_OF_MONTH,
													weekDays);
										}

										break;

								}

								break;
							}

							case 3: // 月重复
							{
								// countIndex numbers the matched monthly dates from the first
								// occurrence for COUNT.
								int countIndex = 0;
								GregorianCalendar nextMonth;
								GregorianCalendar firstOcclastCal;

								// getMonthDay packs BYDAY as position plus weekday constant:
								// BYDAY=2TU gives 2 and Tuesday (3), the two-character text 23;
								// BYDAY=-1FR gives -1 and Friday (6), the three-character text
								// -16, which the last-weekday branch below handles.
								if (strNewStartWeekDay != null
										&& strNewStartWeekDay.length() == 2) {
									int weekNumber = Integer
											.parseInt(strNewStartWeekDay
													.substring(0, 1));
									int day = Integer
											.parseInt(strNewStartWeekDay
													.substring(1, 2));

									// TimeHelper.getMonthCal is given st's month, the position and
									// the weekday; when its result is later than st, st moves
									// forward to it.
									firstOcclastCal = TimeHelper
											.getMonthCal(
													(GregorianCalendar) st
															.clone(),
													weekNumber, day);

									if (firstOcclastCal.after(st)) {
										st = (GregorianCalendar) firstOcclastCal
												.clone();
									}

									switch (count_end) {

										case 1:

											// These loops walk from the first occurrence with no
											// skip ahead; index counts the months visited.
											index = 0;
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												index++;
												// Only a date that is the weekNumber-th occurrence
												// of weekday day in its month, by
												// DAY_OF_WEEK_IN_MONTH, is emitted; any other date
												// getMonthCal returns is stepped past.
												if (st.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH) == weekNumber
														&& st.get(GregorianCalendar.DAY_OF_WEEK) == day) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													if (month_end.after(beginCalendar)) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
												}
												// The next date is derived from startCal plus
												// interval * index months, never from st, so a
												// clamped day on one step does not carry into the
												// next; with INTERVAL=2 the third pass reads
												// startCal plus 6 months.
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = TimeHelper.getMonthCal(nextMonth, weekNumber, day);
											}
											break;
										case 2:

											index = 0;
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												index++;
												if (st.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH) == weekNumber
														&& st.get(GregorianCalendar.DAY_OF_WEEK) == day) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// UNTIL is checked per instance; the walk itself
													// still runs until endCalendar.
													if (month_end.after(beginCalendar)
															&& st.getTimeInMillis() <= countCalendar
															.getTimeInMillis()) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = TimeHelper.getMonthCal(nextMonth, weekNumber, day);
											}

											break;
										case 3:

											index = 0;
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												index++;
												if (st.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH) == weekNumber
														&& st.get(GregorianCalendar.DAY_OF_WEEK) == day) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// COUNT limits emission, but the walk continues to
													// endCalendar because nothing here breaks early.
													if (month_end.after(beginCalendar)
															&& countIndex < jInt) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														currentEvent.setCountIndex(countIndex);
														arrRepeatEvents.add(currentEvent);
													}
													// countIndex rises for every matched date, including
													// those before the range, so COUNT counts from the
													// first occurrence.
													countIndex++;
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = TimeHelper.getMonthCal(nextMonth, weekNumber, day);
											}
											break;
										case 4:

											index = 0;
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												index++;
												if (st.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH) == weekNumber
														&& st.get(GregorianCalendar.DAY_OF_WEEK) == day) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// In range, not after UNTIL and within COUNT; the
													// walk again runs to endCalendar.
													if (month_end.after(beginCalendar)
															&& st.getTimeInMillis() <= countCalendar
															.getTimeInMillis()
															&& countIndex < jInt) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
													countIndex++;
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = TimeHelper.getMonthCal(nextMonth, weekNumber, day);
											}

											break;

									}
								} else if (strNewStartWeekDay != null) {

									// last given weekday of the month
									int lastDay = Integer
											.parseInt(strNewStartWeekDay
													.substring(2, 3));

									// The third character of the packed text is the weekday, so
									// -16 gives Friday (6). MonthHelper.getLastWeekOnXX is given
									// st's month and that weekday, and st moves to the result when
									// it is later.
									firstOcclastCal = MonthHelper
											.getLastWeekOnXX(
													(GregorianCalendar) st
															.clone(),
													lastDay);

									if (firstOcclastCal.after(st)) {
										st = (GregorianCalendar) firstOcclastCal
												.clone();
									}

									switch (count_end) {

										case 1:

											// Only the no-end variant skips ahead. With a month
											// offset of 7 from MonthHelper.getMonthsOffset and
											// INTERVAL=2, index becomes 7 / 2 - 1 = 2 and st moves
											// 4 months; the loop then raises index to 3 and next
											// computes startCal plus 6 months, keeping the steps
											// on the interval grid.
											index = MonthHelper.getMonthsOffset(
													st, beginCalendar);
											if (index > 1) {
												index = (index)
														/ (intrepeat_num) - 1;
												st.add(GregorianCalendar.MONTH,
														index * intrepeat_num);

											} else {
												index = 0;
											}
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												index++;
												// st is emitted when its weekday is lastDay and
												// MonthHelper.getLastWeek accepts it; a date moved
												// by plain month addition in the jump can fail this
												// and is skipped.
												if (st.get(GregorianCalendar.DAY_OF_WEEK) == lastDay
														&& MonthHelper.getLastWeek(st)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													if (month_end.after(beginCalendar)) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = MonthHelper.getLastWeekOnXX(nextMonth, lastDay);
											}
											break;
										case 2:

											index = 0;
											do {
												// The range test comes first in each pass, so
												// nothing past endCalendar is emitted; the while
												// condition then ends the walk once the next date is
												// after UNTIL.
												if (!st.before(endCalendar) && !st.equals(endCalendar)) {
													break;
												}
												index++;
												if (st.get(GregorianCalendar.DAY_OF_WEEK) == lastDay
														&& MonthHelper.getLastWeek(st)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													if (month_end.after(beginCalendar)
															&& st.getTimeInMillis() <= countCalendar
															.getTimeInMillis()) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = MonthHelper.getLastWeekOnXX(nextMonth, lastDay);
											} while (!st.after(countCalendar));

											break;
										case 3:

											index = 0;
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												index++;
												if (st.get(GregorianCalendar.DAY_OF_WEEK) == lastDay
														&& MonthHelper.getLastWeek(st)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// COUNT limits emission, and the check after it ends
													// the walk as soon as jInt dates have been counted.
													if (month_end.after(beginCalendar)
															&& countIndex < jInt) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
													countIndex++;
												}
												if (countIndex >= jInt) {
													break;
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = MonthHelper.getLastWeekOnXX(nextMonth, lastDay);
											}

											break;
										case 4:

											index = 0;
											do {
												// Combines both ends: the walk stops at endCalendar,
												// at UNTIL or once COUNT is used up.
												if (!st.before(endCalendar) && !st.equals(endCalendar)) {
													break;
												}
												index++;
												if (st.get(GregorianCalendar.DAY_OF_WEEK) == lastDay
														&& MonthHelper.getLastWeek(st)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													if (month_end.after(beginCalendar)
															&& st.getTimeInMillis() <= countCalendar
															.getTimeInMillis()
															&& countIndex < jInt) {

														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														arrRepeatEvents.add(currentEvent);
													}
													countIndex++;
												}
												nextMonth = (GregorianCalendar) startCal.clone();
												nextMonth.add(GregorianCalendar.MONTH, intrepeat_num * index);
												st = MonthHelper.getLastWeekOnXX(nextMonth, lastDay);
												if (countIndex >= jInt) {
													break;
												}
											} while (!st.after(countCalendar));

											break;

									}

								} else
								{
									// repeats on the same day of the month
									switch (count_end) {

										case 1:

											// Emits dates on startCal's day of month, stepping st
											// by interval months; Calendar.add clamps the day when
											// the target month is shorter.
											while (st.before(endCalendar) || st.equals(endCalendar)) {
												// A clamped date does not match startCal's day and
												// is skipped, so a monthly event on the 31st never
												// shows in a 30-day month.
												if (st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
														.get(GregorianCalendar.DAY_OF_MONTH)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													if (month_end.after(beginCalendar)) {
														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);

														arrRepeatEvents.add(currentEvent);
													}
												}
												// After a step the day is restored where the month
												// has it. Starting on the 31st, a step into a 30-day
												// month clamps to the 30th, and the next step into a
												// 31-day month sets the 31st again. A start on the
												// 30th is restored except in February; a start on
												// the 29th is restored in leap years and in every
												// month but February otherwise.
												st.add(GregorianCalendar.MONTH,
														intrepeat_num);
												// Calendar months are zero-based, so one is added
												// before comparing with calendar month numbers.
												int month = st.get(GregorianCalendar.MONTH) + 1;
												if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 31) {
													if (month == 1 || month == 3 || month == 5 || month == 7
															|| month == 8 || month == 10 || month == 12) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 31);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 30) {
													if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 30);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 29) {
													if (st.isLeapYear(st.get(GregorianCalendar.YEAR))) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													} else if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													}
												}

											}

											break;
										case 2:

											while (st.before(endCalendar) || st.equals(endCalendar)) {
												if (st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
														.get(GregorianCalendar.DAY_OF_MONTH)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// UNTIL is checked per instance; the walk continues
													// until endCalendar.
													if (month_end.after(beginCalendar)
															&& st.getTimeInMillis() <= countCalendar
															.getTimeInMillis()) {
														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);

														arrRepeatEvents.add(currentEvent);
													}
												}
												st.add(GregorianCalendar.MONTH,
														intrepeat_num);
												int month = st.get(GregorianCalendar.MONTH) + 1;
												if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 31) {
													if (month == 1 || month == 3 || month == 5 || month == 7
															|| month == 8 || month == 10 || month == 12) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 31);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 30) {
													if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 30);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 29) {
													if (st.isLeapYear(st.get(GregorianCalendar.YEAR))) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													} else if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													}
												}

											}

											break;
										case 3:

											while (st.before(endCalendar) || st.equals(endCalendar)) {
												if (st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
														.get(GregorianCalendar.DAY_OF_MONTH)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// COUNT is checked per instance, and countIndex
													// counts every matched date from the first
													// occurrence onward.
													if (month_end.after(beginCalendar)
															&& countIndex < jInt) {
														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);
														currentEvent.setCountIndex(countIndex);

														arrRepeatEvents.add(currentEvent);
													}
													countIndex++;
												}
												st.add(GregorianCalendar.MONTH,
														intrepeat_num);
												int month = st.get(GregorianCalendar.MONTH) + 1;
												if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 31) {
													if (month == 1 || month == 3 || month == 5 || month == 7
															|| month == 8 || month == 10 || month == 12) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 31);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 30) {
													if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 30);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 29) {
													if (st.isLeapYear(st.get(GregorianCalendar.YEAR))) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													} else if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													}
												}

											}

											break;

										case 4:

											while (st.before(endCalendar) || st.equals(endCalendar)) {
												if (st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
														.get(GregorianCalendar.DAY_OF_MONTH)) {
													month_end = (GregorianCalendar) st.clone();
													month_end.add(GregorianCalendar.SECOND, duration);
													// In range, not after UNTIL and within COUNT;
													// nothing breaks early, so the walk runs to
													// endCalendar.
													if (month_end.after(beginCalendar)
															&& st.getTimeInMillis() <= countCalendar
															.getTimeInMillis()
															&& countIndex < jInt) {
														DOEvent currentEvent = getCopyEvent(doEvent);

														currentEvent.setBegin(st.getTimeInMillis());
														currentEvent.setEnd(month_end.getTimeInMillis());
														int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
														int cueend = getJulianDay(month_end.getTimeInMillis(), tZone.getID());
														currentEvent.setStartDay(curstart);
														currentEvent.setEndDay(cueend);

														arrRepeatEvents.add(currentEvent);
													}
													countIndex++;
												}
												st.add(GregorianCalendar.MONTH,
														intrepeat_num);
												int month = st.get(GregorianCalendar.MONTH) + 1;
												if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 31) {
													if (month == 1 || month == 3 || month == 5 || month == 7
															|| month == 8 || month == 10 || month == 12) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 31);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 30) {
													if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 30);
													}
												} else if (startCal.get(GregorianCalendar.DAY_OF_MONTH) == 29) {
													if (st.isLeapYear(st.get(GregorianCalendar.YEAR))) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													} else if (month != 2) {
														st.set(GregorianCalendar.DAY_OF_MONTH, 29);
													}
												}

											}

											break;

									}

								}

								break;
							}
							// Yearly repeats have no skip ahead and no BYDAY handling: st walks
							// from the first occurrence one interval of years at a time.
							case 4://yearly
							{
								int countIndex = 0;
								switch (count_end) {
									case 1:

										// end starts as the first occurrence's end and after each
										// step is recomputed as st plus duration, so every emitted
										// instance uses its own end.
										while (st.before(endCalendar) || st.equals(endCalendar)) {
											// Only dates that keep startCal's month and day are
											// emitted, and only when their end is after the range
											// start.
											if (st.get(GregorianCalendar.MONTH) == startCal
													.get(GregorianCalendar.MONTH)
													&& st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
													.get(GregorianCalendar.DAY_OF_MONTH)
													&& end.after(beginCalendar)) {
												DOEvent currentEvent = getCopyEvent(doEvent);

												currentEvent.setBegin(st.getTimeInMillis());
												currentEvent.setEnd(end.getTimeInMillis());
												int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
												int cueend = getJulianDay(end.getTimeInMillis(), tZone.getID());
												currentEvent.setStartDay(curstart);
												currentEvent.setEndDay(cueend);

												arrRepeatEvents.add(currentEvent);

											}
											// After adding years the day and then the month are
											// set back from startCal; both set calls are resolved
											// together at the next read. For a start on 29
											// February, a non-leap year turns 29 February into 1
											// March under the default lenient mode, the month test
											// fails and that year is skipped.
											st.add(GregorianCalendar.YEAR,
													intrepeat_num);
											st.set(GregorianCalendar.DAY_OF_MONTH, startCal.get(GregorianCalendar.DAY_OF_MONTH));
											st.set(GregorianCalendar.MONTH, startCal.get(GregorianCalendar.MONTH));
											end = (GregorianCalendar) st
													.clone();
											end.add(GregorianCalendar.SECOND, duration);
										}

										break;
									case 2:

										while (st.before(endCalendar) || st.equals(endCalendar)) {
											// UNTIL is compared per instance; the walk still runs
											// until endCalendar.
											if (end.after(beginCalendar)
													&& st.getTimeInMillis() <= countCalendar
													.getTimeInMillis()
													&& st.get(GregorianCalendar.MONTH) == startCal
													.get(GregorianCalendar.MONTH)
													&& st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
													.get(GregorianCalendar.DAY_OF_MONTH)) {
												DOEvent currentEvent = getCopyEvent(doEvent);

												currentEvent.setBegin(st.getTimeInMillis());
												currentEvent.setEnd(end.getTimeInMillis());
												int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
												int cueend = getJulianDay(end.getTimeInMillis(), tZone.getID());
												currentEvent.setStartDay(curstart);
												currentEvent.setEndDay(cueend);

												arrRepeatEvents.add(currentEvent);

											}
											st.add(GregorianCalendar.YEAR,
													intrepeat_num);
											st.set(GregorianCalendar.DAY_OF_MONTH, startCal.get(GregorianCalendar.DAY_OF_MONTH));
											st.set(GregorianCalendar.MONTH, startCal.get(GregorianCalendar.MONTH));
											end = (GregorianCalendar) st
													.clone();
											end.add(GregorianCalendar.SECOND, duration);
										}

										break;
									case 3:

										while (st.before(endCalendar) || st.equals(endCalendar)) {
											if (st.get(GregorianCalendar.MONTH) == startCal
													.get(GregorianCalendar.MONTH)
													&& st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
													.get(GregorianCalendar.DAY_OF_MONTH)) {

												// COUNT counts every matching year, in range or not,
												// through countIndex below.
												if (end.after(beginCalendar) && countIndex < jInt) {
													DOEvent currentEvent = getCopyEvent(doEvent);

													currentEvent.setBegin(st.getTimeInMillis());
													currentEvent.setEnd(end.getTimeInMillis());
													int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
													int cueend = getJulianDay(end.getTimeInMillis(), tZone.getID());
													currentEvent.setStartDay(curstart);
													currentEvent.setEndDay(cueend);

													currentEvent.setCountIndex(countIndex);

													arrRepeatEvents.add(currentEvent);

												}
												countIndex++;
											}
											st.add(GregorianCalendar.YEAR,
													intrepeat_num);
											st.set(GregorianCalendar.DAY_OF_MONTH, startCal.get(GregorianCalendar.DAY_OF_MONTH));
											st.set(GregorianCalendar.MONTH, startCal.get(GregorianCalendar.MONTH));
											end = (GregorianCalendar) st
													.clone();
											end.add(GregorianCalendar.SECOND, duration);
										}

										break;
									case 4:

										while (st.before(endCalendar) || st.equals(endCalendar)) {
											if (st.get(GregorianCalendar.MONTH) == startCal
													.get(GregorianCalendar.MONTH)
													&& st.get(GregorianCalendar.DAY_OF_MONTH) == startCal
													.get(GregorianCalendar.DAY_OF_MONTH)) {

												// In range, not after UNTIL and within COUNT.
												if (end.after(beginCalendar)
														&& st.getTimeInMillis() <= countCalendar
														.getTimeInMillis()
														&& countIndex < jInt) {
													DOEvent currentEvent = getCopyEvent(doEvent);

													currentEvent.setBegin(st.getTimeInMillis());
													currentEvent.setEnd(end.getTimeInMillis());
													int curstart = getJulianDay(st.getTimeInMillis(), tZone.getID());
													int cueend = getJulianDay(end.getTimeInMillis(), tZone.getID());
													currentEvent.setStartDay(curstart);
													currentEvent.setEndDay(cueend);

													arrRepeatEvents.add(currentEvent);

												}
												countIndex++;
											}
											st.add(GregorianCalendar.YEAR,
													intrepeat_num);
											st.set(GregorianCalendar.DAY_OF_MONTH, startCal.get(GregorianCalendar.DAY_OF_MONTH));
											st.set(GregorianCalendar.MONTH, startCal.get(GregorianCalendar.MONTH));
											end = (GregorianCalendar) st
													.clone();
											end.add(GregorianCalendar.SECOND, duration);
										}

										break;

								}
								break;
							}
							// freq -1, from a rule with no recognised frequency, adds no
							// instances.
							default:
								break;

						}

					}
				} catch (Exception e) {
					// Any exception while handling one master, such as a short rule or digits that
					// do not parse, is logged and only that row is skipped.
					e.printStackTrace();
				}
			}
		// The cursor is closed here, so callers must not read it after this call.
		if (cursor != null) {
			cursor.close();
		}
	}
	/**
	 * Converts an instant to the Julian day number of its local date in the given zone.
	 */
	private int getJulianDay(long millis, String timezoneId) {
		GregorianCalendar beginCal = new GregorianCalendar(TimeZone.getTimeZone(timezoneId));
		beginCal.setTimeInMillis(millis);
		// Time.set fills gmtoff with the zone's offset at that instant, including daylight saving,
		// and Time.getJulianDay combines the millis with that offset.
		Time time = new Time(timezoneId);
		time.set(beginCal.getTimeInMillis());
		return Time.getJulianDay(beginCal.getTimeInMillis(), time.gmtoff);
	}

	/**
	 * Builds a fresh DOEvent carrying the master's fields for one expanded instance; begin, end,
	 * startDay, endDay and countIndex are left for the caller to set. Every instance keeps the
	 * master's event id and sync id, which the exception matching in getAllEventsList relies on.
	 */
	private DOEvent getCopyEvent(DOEvent doEvent) {
		DOEvent currentEvent = new DOEvent();
		currentEvent.setEvent(1);
		
		currentEvent.setEvent_id(doEvent.getEvent_id());
	
		currentEvent.setCalendar_id(doEvent.getCalendar_id());
	
		currentEvent.setOrganizer(doEvent.getOrganizer());
		
		currentEvent.setTitle(doEvent.getTitle());
		
		currentEvent.setEventLocation(doEvent.getEventLocation());
		
		currentEvent.setDescription(doEvent.getDescription());
		
		currentEvent.setEventColor(doEvent.getEventColor());
		currentEvent.setDtStart(doEvent.getDtStart());
		currentEvent.setDtEnd(doEvent.getDtEnd());
		
		currentEvent.setEventTimezone(doEvent.getEventTimezone());
		
		currentEvent.setDuration(doEvent.getDuration());
		
		currentEvent.setAllDay(doEvent.getAllDay());
		
		currentEvent.set_sync_id(doEvent.get_sync_id());
		
		currentEvent.setRrule(doEvent.getRrule());
		
		currentEvent.setAccessLevel(doEvent.getAccessLevel());
		
		currentEvent.setAvailability(doEvent.getAvailability());
		
		currentEvent.setGuestsCanModify(doEvent.getGuestsCanModify());
		
		currentEvent.setGuestsCanInviteOthers(doEvent.getGuestsCanInviteOthers());
		
		currentEvent.setGuestsCanSeeGuests(doEvent.getGuestsCanSeeGuests());
		
		currentEvent.setHasAlarm(doEvent.getHasAlarm());
		
		currentEvent.setHasAttendeeData(doEvent.getHasAttendeeData());
		
		currentEvent.setCalendar_color(doEvent.getCalendar_color());
		
		currentEvent.setCalendar_displayName(doEvent.getCalendar_displayName());
		
		currentEvent.setOwnerAccount(doEvent.getOwnerAccount());
		
		currentEvent.setAccount_name(doEvent.getAccount_name());
		
		currentEvent.setCanOrganizerRespond(doEvent.getCanOrganizerRespond());
		
		currentEvent.setCalendar_access_level(doEvent.getCalendar_access_level());
		
		currentEvent.setOriginal_sync_id(doEvent.getOriginal_sync_id());
		// Status is copied so that cancelled masters can be filtered out after expansion.
		currentEvent.setStatus(doEvent.getStatus());
		return currentEvent;
	}

	/**
	 * Turns each remaining cursor row into a DOEvent with begin and end from DTSTART and DTEND and
	 * Julian start and end days in the given zone. Only rows that are not cancelled and whose
	 * calendar id is stored as true in preferences are kept. The cursor is read to its end and
	 * closed here; a null cursor yields an empty list.
	 */
	public ArrayList<DOEvent> getEventsOfCursor( String timezone, Cursor cEventCursor,SharedPreferences sharedPreferences) {
		ArrayList<DOEvent> aEvent=new ArrayList<DOEvent>();
		if (cEventCursor != null) {
	        while (cEventCursor.moveToNext()) {
	            DOEvent doEvent = new DOEvent();
	            doEvent.setEvent(1);
	           
	            doEvent.setEvent_id(cEventCursor.getLong(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events._ID)));
	           
	            doEvent.setCalendar_id(cEventCursor.getLong(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID)));
	           
	            doEvent.setOrganizer(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.ORGANIZER)));
	            
	            doEvent.setTitle(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE)));
	            
	            doEvent.setEventLocation(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_LOCATION)));
	            
	            doEvent.setDescription(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)));
	            
	            doEvent.setEventColor(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_COLOR)));
	            doEvent.setDtStart(cEventCursor.getLong(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)));
	            doEvent.setDtEnd(cEventCursor.getLong(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)));
	            
	            doEvent.setEventTimezone(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));
	            
	            doEvent.setDuration(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.DURATION)));
	            
	            doEvent.setAllDay(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY)));
	            
	            doEvent.set_sync_id(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow( CalendarContract.Events._SYNC_ID)));
	            doEvent.setRrule(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.RRULE)));
	            doEvent.setAccessLevel(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.ACCESS_LEVEL)));
	            doEvent.setAvailability(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.AVAILABILITY)));
	            doEvent.setGuestsCanModify(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_MODIFY)));
	            doEvent.setGuestsCanInviteOthers(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS)));
	            doEvent.setGuestsCanSeeGuests(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS)));
	            doEvent.setHasAlarm(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.HAS_ALARM)));
	            doEvent.setHasAttendeeData(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.HAS_ATTENDEE_DATA)));
	            doEvent.setCalendar_color(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_COLOR)));
	            doEvent.setCalendar_displayName(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_DISPLAY_NAME)));
	            doEvent.setOwnerAccount(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.OWNER_ACCOUNT)));
	            doEvent.setAccount_name(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow( CalendarContract.Events.ACCOUNT_NAME)));
	            doEvent.setCanOrganizerRespond(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.CAN_ORGANIZER_RESPOND)));
	            doEvent.setCalendar_access_level(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ACCESS_LEVEL)));
	            doEvent.setBegin(cEventCursor.getLong(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)));
	            doEvent.setEnd(cEventCursor.getLong(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)));
	            
	            doEvent.setOriginal_sync_id(cEventCursor.getString(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_SYNC_ID)));
	            doEvent.setStatus(cEventCursor.getInt(cEventCursor.getColumnIndexOrThrow(CalendarContract.Events.STATUS)));
	            // Day numbers use the passed zone, the same display zone the recurring instances
	            // use, so single and recurring events line up by day.
	            int syear = getJulianDay(doEvent.getBegin(),timezone);
				int eyear = getJulianDay(doEvent.getEnd(),timezone);
				doEvent.setStartDay(syear);
				doEvent.setEndDay(eyear);
				// A calendar with no preference entry counts as disabled because the default is
				// false.
				if(doEvent.getStatus() != CalendarContract.Events.STATUS_CANCELED&&sharedPreferences.getBoolean(doEvent.getCalendar_id()+"",false)){
					aEvent.add(doEvent);
				}

				 
	        }
	    }
		if(cEventCursor!=null)
		  cEventCursor.close();
		return aEvent;
	}

	/**
	 * Reads the row at the cursor's current position without moving or closing the cursor; begin,
	 * end and day numbers are not set, since getAllEventRepeat fills them per instance.
	 */
	public DOEvent getEventOfCursor(Cursor cursor) {
		DOEvent doEvent = new DOEvent();

		doEvent.setEvent_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID)));

		doEvent.setCalendar_id(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID)));

		doEvent.setOrganizer(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.ORGANIZER)));

		doEvent.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE)));

		doEvent.setEventLocation(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_LOCATION)));

		doEvent.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)));

		doEvent.setEventColor(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_COLOR)));
		doEvent.setDtStart(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)));
		doEvent.setDtEnd(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND)));

		doEvent.setEventTimezone(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));

		doEvent.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DURATION)));

		doEvent.setAllDay(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY)));

		doEvent.set_sync_id(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events._SYNC_ID)));
		doEvent.setRrule(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.RRULE)));
		doEvent.setAccessLevel(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.ACCESS_LEVEL)));
		doEvent.setAvailability(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.AVAILABILITY)));
		doEvent.setGuestsCanModify(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_MODIFY)));
		doEvent.setGuestsCanInviteOthers(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS)));
		doEvent.setGuestsCanSeeGuests(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS)));
		doEvent.setHasAlarm(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.HAS_ALARM)));
		doEvent.setHasAttendeeData(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.HAS_ATTENDEE_DATA)));
		doEvent.setCalendar_color(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_COLOR)));
		doEvent.setCalendar_displayName(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_DISPLAY_NAME)));
		doEvent.setOwnerAccount(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.OWNER_ACCOUNT)));
		doEvent.setAccount_name(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.ACCOUNT_NAME)));
		doEvent.setCanOrganizerRespond(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.CAN_ORGANIZER_RESPOND)));
		doEvent.setCalendar_access_level(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ACCESS_LEVEL)));
		doEvent.setOriginal_sync_id(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.ORIGINAL_SYNC_ID)));
		doEvent.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Events.STATUS)));
		doEvent.setEvent(1);
		return doEvent;
	}

    /**
     * Orders calendars by instant for Collections.sort. Calendar.equals also compares settings
     * such as zone and first day of week; the weekly lists sort st and clones of st, which share
     * those settings, so equal instants compare as 0.
     */
    static Comparator<GregorianCalendar> comparator = new Comparator<GregorianCalendar>() {

        @Override
        public int compare(GregorianCalendar o1, GregorianCalendar o2) {
            if (o1.before(o2)) {
                return -1;
            } else if (o1.equals(o2)) {
                return 0;
            } else {
                return 1;
            }

        }
    };

	/**
	 * Reads the two letters after WKST= and applies them through WeekStartSet; a rule without WKST
	 * leaves the calendar's first day of week unchanged.
	 */
	private void setFirstDayOfWeek(GregorianCalendar st, String strrule) {

		if (strrule.contains("WKST")) {
			String week = strrule.substring(strrule.indexOf("WKST") + 5,
					strrule.indexOf("WKST") + 7);

			WeekStartSet(st, week);

		}
	}
	@SuppressLint("WrongConstant")
	private void  WeekStartSet(GregorianCalendar st, String week) {
		// Maps a two-letter day code to the Calendar first-day-of-week constant; any other text
		// falls back to Sunday.
		switch (week) {
			case "MO":
				st.setFirstDayOfWeek(Calendar.MONDAY);
				break;
			case "TU":
				st.setFirstDayOfWeek(Calendar.TUESDAY);
				break;
			case "WE":
				st.setFirstDayOfWeek(Calendar.WEDNESDAY);
				break;
			case "TH":
				st.setFirstDayOfWeek(Calendar.THURSDAY);
				break;
			case "FR":
				st.setFirstDayOfWeek(Calendar.FRIDAY);
				break;
			case "SA":
				st.setFirstDayOfWeek(Calendar.SATURDAY);
				break;
			case "SU":
				st.setFirstDayOfWeek(Calendar.SUNDAY);
				break;
			default:
				st.setFirstDayOfWeek(Calendar.SUNDAY);
				break;
		}
	}

	/**
	 * Starts the notification service and asks the day, week and month widgets to update.
	 */
	private void startService(Context context){
        try {
            // Restarts EventNotificationService on every event write. On recent Android versions
            // starting a service while the app is in the background throws IllegalStateException;
            // the catch then logs it, and the widget alarms below are not set.
            context.startService(new Intent(context, EventNotificationService.class));
            int flags;
            // From Android 12 (S) every PendingIntent has to declare its mutability, so
            // FLAG_MUTABLE is added there; FLAG_UPDATE_CURRENT reuses a matching PendingIntent and
            // replaces its extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            }else {
				flags = PendingIntent.FLAG_UPDATE_CURRENT;
			}
            // Update Day
            AlarmManager useAlarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent dintent = new Intent(context, ProviderDay.class);
            dintent.setAction("day_need_update");
            // The three PendingIntents all use request code 0, but they target different receiver
            // classes, so they stay distinct and do not replace each other.
            PendingIntent dpendingIntent = PendingIntent.getBroadcast(context, 0, dintent, flags);
            // An RTC alarm at the current time is delivered as soon as the system allows and does
            // not wake a sleeping device; since KitKat set is inexact, so delivery can be
            // deferred. It sends day_need_update to ProviderDay.
            useAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis(),
                    dpendingIntent);

            // Update week
            AlarmManager useAlarmManager1 = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent wintent = new Intent(context, ProviderWeek.class);
            wintent.setAction("week_need_update");
            // Same pattern for the week widget, with action week_need_update.
            PendingIntent wpendingIntent = PendingIntent.getBroadcast(context, 0, wintent, flags);
            useAlarmManager1.set(AlarmManager.RTC, System.currentTimeMillis(),
                    wpendingIntent);

            // Update month
            AlarmManager useAlarmManager2 = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent mintent = new Intent(context, ProviderMonth.class);
            mintent.setAction("month_need_update");
            // Same pattern for the month widget, with action month_need_update.
            PendingIntent mpendingIntent = PendingIntent.getBroadcast(context, 0, mintent, flags);
            useAlarmManager2.set(AlarmManager.RTC, System.currentTimeMillis(),
                    mpendingIntent);
        }catch (Exception b){
            b.printStackTrace();
        }

	}

	/* ============ gets the week days of a BYDAY rule =======================*/

	private ArrayList<Integer> getWeekDay(String st){

		// FREQ=WEEKLY;BYDAY=MO,WE splits on ;, and the part holding BYDAY= loses its first six
		// characters, leaving MO,WE, which maps to Monday (2) and Wednesday (4). substring(6)
		// assumes the part begins with BYDAY=. Codes with a number in front, such as 1MO, match no
		// case and are dropped, and duplicates are kept.
		ArrayList<Integer> docalnumlist = new ArrayList<Integer>();
		String[] strr = st.split(";");
		String newstrr = "";
		for (String str : strr) {

			if (str.contains("BYDAY=")) {
				newstrr = str.substring(6);

			}
		}

		// With no BYDAY= part, newstrr is empty, the split yields one empty string and the list
		// stays empty, so the weekly loop falls back to the first occurrence's weekday.
		strr = newstrr.split(",");

		for (String string : strr) {

			if (string.equals("SU")) {
				docalnumlist.add(Calendar.SUNDAY);
			}
			if (string.equals("MO")) {
				docalnumlist.add(Calendar.MONDAY);
			}
			if (string.equals("TU")) {
				docalnumlist.add(Calendar.TUESDAY);
			}
			if (string.equals("WE")) {
				docalnumlist.add(Calendar.WEDNESDAY);
			}
			if (string.equals("TH")) {
				docalnumlist.add(Calendar.THURSDAY);
			}
			if (string.equals("FR")) {
				docalnumlist.add(Calendar.FRIDAY);
			}
			if (string.equals("SA")) {
				docalnumlist.add(Calendar.SATURDAY);
			}

		}

		return docalnumlist;
	}

	/* ============ gets the week of month and weekday of a BYDAY rule =======================*/
	private String getMonthDay(String strr) {
		// Returns the position followed by getMonthWeekDay's constant: BYDAY=2TU gives 23 and
		// BYDAY=-1FR gives -16. Any minus sign gives -1, a three-character value takes its first
		// digit, and any other length keeps 0, so BYDAY=TU gives 03.
		String strresult = "";
		String[] str = strr.split(";");
		String newstrr = "";
		int occureceofWeek = 0;
		for (String string : str) {

			if (string.contains("BYDAY=")) {
				newstrr = string.substring(6);

			}
		}
		if (newstrr.contains("-")) {
			occureceofWeek = -1;
		} else if (newstrr.length() == 3) {
			occureceofWeek = Integer.parseInt(newstrr.substring(0, 1));
		}

		// The weekday always comes from the last two characters; a BYDAY value shorter than two
		// characters throws, and the caller's catch drops that event.
		strresult = "" + occureceofWeek
				+ getMonthWeekDay(newstrr.substring(newstrr.length() - 2));
		return strresult;
	}
	/**
	 * Maps a two-letter day code to its Calendar constant; any other text returns 0, which matches
	 * no weekday, so the monthly loop emits nothing for it.
	 */
	private int getMonthWeekDay(String st) {
		int index = 0;
		switch (st) {
			case "MO":
				index = Calendar.MONDAY;
				break;

			case "TU":
				index = Calendar.TUESDAY;
				break;

			case "WE":
				index = Calendar.WEDNESDAY;
				break;

			case "TH":
				index = Calendar.THURSDAY;
				break;

			case "FR":
				index = Calendar.FRIDAY;
				break;

			case "SA":
				index = Calendar.SATURDAY;
				break;

			case "SU":
				index = Calendar.SUNDAY;
				break;

		}

		return index;
	}
}

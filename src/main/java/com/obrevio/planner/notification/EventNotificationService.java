/*
 * Schedules wake-up alarms for calendar event reminders, doing the work on a background thread
 * started from onStartCommand. Each run first cancels the alarms of the previous run, whose count
 * is kept in the "eventnotification" preferences. It then loads events from local midnight today
 * to 30 days later, computes one trigger time per reminder and registers a broadcast to
 * EventAlarmReceiver, using request codes 0, 1, 2 and so on. The new count is saved so the next
 * run can cancel exactly those codes. The isOk and comeAgain flags are guarded by the service
 * monitor, so only one run executes at a time and all requests made during a run fold into one
 * more run.
 */
package com.obrevio.planner.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.ReminderHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class EventNotificationService extends Service {
    /**
     * True while no run is active; cleared when a worker thread starts and set again only when a
     * run ends with no pending request.
     */
    private boolean isOk;
    /**
     * Set when a start request arrives during a run; the finishing run then starts one more run
     * instead of going idle.
     */
    private boolean comeAgain;
    /**
     * Next PendingIntent request code, and also the number of alarms set by the current run, since
     * it starts at 0 and grows by one per alarm.
     */
    int uniqueCode=0;
    /**
     * Zone id read from preferences at the start of each run; getNowMillis uses it to decide which
     * calendar day is today.
     */
    private String timezone;

    @Override
    public void onCreate(){
        super.onCreate();
        isOk = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The check and the flag change share the monitor the worker takes when it finishes, so a
        // request cannot fall between a run's end and isOk becoming true. START_STICKY asks the
        // system to recreate the service if its process is killed.
        synchronized (this) {
            if(isOk){
                isOk = false;
                comeAgain = false;
                new Thread(mTask).start();
            }else{
                comeAgain = true;
            }
        }
        return START_STICKY;
    }

    Runnable mTask = new Runnable() {
        @Override
        public void run() {
            isOk=false;
            SharedPreferences config = getSharedPreferences(getPackageName() + "_preferences",
                    Context.MODE_PRIVATE);
            timezone = config.getString("timezone", "");
            // Cancelling must come first, while the stored count still describes the previous run;
            // uniqueCode is reset only afterwards, so the new alarms reuse codes from 0.
            delete();
            uniqueCode = 0;
            PlannerDb mDb  = PlannerDb.getInstance(EventNotificationService.this);
            ArrayList<Settingsdao>  settings = mDb.getAllSetting();
            // First day of week from the first settings row, passed through to the event query; it
            // is 0 when there are no settings.
            int mFirstDay = 0;
            if (settings != null && settings.size() > 0) {
                mFirstDay = settings.get(0).getgFirstDay();
            }

            try {
                // The window starts at local midnight today, so events that began earlier today
                // are still loaded and their future reminders kept.
                ArrayList<DOEvent> allEventsList = getData(getNowMillis(), getNowMillis() + days15, mFirstDay);
                if (allEventsList != null) {
                    for (DOEvent event : allEventsList
                    ) {
                        // Reminders are looked up only for events with hasAlarm == 1; each
                        // reminder of such an event yields at most one alarm.
                        if (event.hasAlarm == 1) {
                            ArrayList<DOReminder> reminders = new ReminderHelper(EventNotificationService.this)
                                    .getAllReminder(event.getEvent_id());
                            for (DOReminder dbReminderItem : reminders
                            ) {
                                long triggerTime;
                                long EXTRA_EVENT_BEGIN_TIME;
                                long mGmtoff;
                                long dstGmtoff;
                                // All-day events fire at a fixed clock time on some day; timed
                                // events simply subtract the reminder minutes from their begin.
                                if (event.getAllDay() == 1) {
// floor event begin to start of day
                                    if (event.getType() == 1 && event.getAllDay() == 1 && event.getDtStart() != null
                                            || event.getType() == 0 && event.getAllDay() == 1) {      // for only all day event
                                        dstGmtoff = 0;
                                        mGmtoff = TimeZone.getDefault().getRawOffset();
                                        // Pattern Z gives the offset in effect at the event begin,
                                        // e.g. "+0200". As "GMT+0200" that yields a 2 h raw
                                        // offset. If the zone's raw offset is 1 h, the two
                                        // differ, so DST is active at the event date.
                                        SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.getDefault());
                                        String utcTime = sdf.format(event.getBegin());
                                        long currentOffset = TimeZone.getTimeZone("GMT" + utcTime).getRawOffset();
                                        if (mGmtoff != currentOffset) {
// current offset differs from the raw offset, so take DST into account
                                            dstGmtoff = TimeZone.getDefault().getDSTSavings();
                                        }
                                        GregorianCalendar ruleTime = new GregorianCalendar();
                                        ruleTime.setTimeInMillis(event.getBegin());
                                        ruleTime.set(Calendar.ZONE_OFFSET, (int) mGmtoff);
                                        // Forcing ZONE_OFFSET to the raw offset makes
                                        // getTimeInMillis rebuild the instant from the local
                                        // fields with that offset.
                                        EXTRA_EVENT_BEGIN_TIME = ruleTime.getTimeInMillis();    // calculate event local time to utc time
                                    } else {
                                        EXTRA_EVENT_BEGIN_TIME = event.getBegin();
                                        dstGmtoff = 0;
                                        mGmtoff = 0;
                                    }
                                    GregorianCalendar ruleTime = new GregorianCalendar();
                                    // Minutes of 0, 1440, 2880 and 10080 are whole days (0, 1, 2
                                    // and 7), and these fire at 09:00 on the day that many days
                                    // earlier. Any other value counts back from midnight of the
                                    // event day; for example, 60 minutes gives 23:00 of the
                                    // previous day.
                                    if (dbReminderItem.getMinutes() == 0 || dbReminderItem.getMinutes() == 1440 || dbReminderItem.getMinutes() == 2880 || dbReminderItem.getMinutes() == 10080) {
                                        ruleTime.setTimeInMillis(EXTRA_EVENT_BEGIN_TIME - dbReminderItem.getMinutes() * 60 * 1000 - dstGmtoff - mGmtoff);
                                        // HOUR and HOUR_OF_DAY are both set, and HOUR_OF_DAY, set
                                        // last, decides the hour. MILLISECOND is left as is in
                                        // this branch.
                                        ruleTime.set(Calendar.HOUR, 9);
                                        ruleTime.set(Calendar.HOUR_OF_DAY, 9);
                                        ruleTime.set(Calendar.MINUTE, 0);
                                        ruleTime.set(Calendar.SECOND, 0);
                                    } else {
                                        ruleTime.setTimeInMillis(EXTRA_EVENT_BEGIN_TIME - dstGmtoff - mGmtoff);
                                        ruleTime.set(Calendar.HOUR, 0);
                                        ruleTime.set(Calendar.HOUR_OF_DAY, 0);
                                        ruleTime.set(Calendar.MINUTE, 0);
                                        ruleTime.set(Calendar.SECOND, 0);
                                        ruleTime.set(Calendar.MILLISECOND, 0);
                                        // The lead is subtracted after flooring, so it is measured
                                        // from the start of the event day.
                                        ruleTime.add(Calendar.MINUTE, -dbReminderItem.getMinutes());
                                    }
                                    triggerTime = ruleTime.getTimeInMillis();
                                } else {
                                    // The 1000L makes the last multiplication long; for example,
                                    // 15 minutes gives a trigger 900000 ms before begin.
                                    triggerTime = event.getBegin() - dbReminderItem.getMinutes() * 60 * 1000L;
                                }
                                // Past triggers are skipped and use no request code, so codes stay
                                // dense from 0 up to the saved count.
                                if (triggerTime > System.currentTimeMillis()) {
                                    // The extras carry what the receiver shows. They take no part
                                    // in PendingIntent matching, which here rests on action,
                                    // component and request code.
                                    Intent intent=new Intent(EventNotificationService.this, EventAlarmReceiver.class);
                                    intent.setAction("showeventnotification");
                                    Bundle mBundle = new Bundle();
                                    mBundle.putLong("event_id", event.getEvent_id());
                                    mBundle.putLong("begin", event.getBegin());
                                    mBundle.putLong("end",event.getEnd());
                                    mBundle.putString("title",event.getTitle() );
                                    mBundle.putString("event_location",event.getEventLocation() );
                                    mBundle.putInt("method",dbReminderItem.getMethod() );
                                    intent.putExtras(mBundle);
                                    try {
                                        int flag=0;
                                        // From Android 12 a PendingIntent must state its
                                        // mutability, hence FLAG_IMMUTABLE on S and later.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            flag = PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE;
                                        }else {
                                            flag = PendingIntent.FLAG_UPDATE_CURRENT;
                                        }
                                        AlarmManager mAm = (AlarmManager) getSystemService(ALARM_SERVICE);
                                        // A distinct request code per alarm keeps these intents,
                                        // which differ only in extras, from matching and replacing
                                        // each other.
                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(EventNotificationService.this, uniqueCode,
                                                intent, flag);
                                        // setAndAllowWhileIdle lets the alarm fire during Doze on
                                        // Android 6 and later; the plain set is used below that.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            mAm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                                        } else {
                                            mAm.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                                        }
                                        // Incremented only after the alarm is set; if a step above
                                        // throws, the same code goes to the next reminder.
                                        uniqueCode++;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Saved after the loop, also when an exception ended it early, so delete() in the next
            // run cancels codes 0 to eventnum - 1.
            SharedPreferences.Editor editor = getSharedPreferences("eventnotification", MODE_PRIVATE).edit();
            editor.putInt("eventnum",uniqueCode);
            editor.apply();

            // The service stops itself, but the handshake below still runs on this thread and may
            // start a follow-up run.
            EventNotificationService.this.stopSelf();
            synchronized (EventNotificationService.this) {
                if(comeAgain){
                    comeAgain = false;
                    new Thread(mTask).start();
                }else{
                    isOk = true;
                }
            }

        }
    };

    /**
     * Rebuilds intents with the same component and action as the scheduled ones and cancels each
     * request code from 0 to the stored count minus one. Extras are left out because PendingIntent
     * matching ignores them.
     */
    private void delete(){
        SharedPreferences sharedPreferences=getSharedPreferences("eventnotification",MODE_PRIVATE);
        int eventnum=sharedPreferences.getInt("eventnum",0);
        for(int i=0;i<eventnum;i++){
            Intent intent = new Intent();
            intent.setClass(EventNotificationService.this, EventAlarmReceiver.class);
            intent.setAction("showeventnotification");
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(EventNotificationService.this, i,
                    intent, flag);
            am.cancel(pendingIntent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a Binder whose onTransact only defers to the default handling.
        return mBinder;
    }

    /**
     * Formats the current instant as a date in the configured zone, then parses that text in the
     * device's default zone. The result is device-local midnight of the configured zone's calendar
     * day. If parsing fails, the fields set before it leave the result at today's midnight in the
     * default zone.
     */
    public long getNowMillis() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        String btime = sdf.format(date);
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR, 0);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        try {
            ca.setTime(new SimpleDateFormat("MM-dd-yyyy").parse(btime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ca.getTimeInMillis();
    }

    /**
     * Spans 30 days: 30 × 86,400,000 = 2,592,000,000 ms.
     */
    private static final long days15 = 30L * 24 * 60 * 60 * 1000;

    /**
     * Delegates to CalendarHelper with a null fourth argument; run() checks the result for null.
     */
    public ArrayList<DOEvent> getData(long start, long end, int firstday) {
        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOEvent> events = calendarHelper.getAllEventsList(EventNotificationService.this, start, end, null, firstday);
        return events;
    }
    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    };
}

/*
 * Schedules wake-up alarms for focus reminders on a background thread, using the same single-run
 * handshake as EventNotificationService, so requests made during a run cause one more run. Each
 * run cancels the previous run's alarms by request codes 0 to the saved focus_notification_num
 * minus one, then reads the user's focus items and their JSON reminder lists. One-time reminders
 * are set at once, at their stored time or a day later if that has passed. Weekly reminders are
 * collected, sorted by time and rolled forward week by week until 100 alarms exist in total.
 * setReminderNotification hands out request codes in order, and the final count is saved for the
 * next run.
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
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusRepeatReminder;
import com.obrevio.planner.db.PlannerDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

public class FocusReminderService extends Service {
    /**
     * As in EventNotificationService, isOk is true when idle and comeAgain asks the finishing run
     * to start one more.
     */
    private boolean isOk;
    private boolean comeAgain;
    /**
     * Fetched once in onCreate and then used from worker threads.
     */
    private  PlannerDb db;
    /**
     * Next request code, and also the count of alarms set by this run.
     */
    int uniqueCode=0;


    @Override
    public void onCreate(){
        super.onCreate();
        isOk = true;
        db = PlannerDb.getInstance(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The flag check and update share the monitor taken when a run ends, so starting and
        // finishing cannot interleave.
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
            try {
                isOk = false;
                // Cancelling relies on the count saved by the previous run, so it must come before
                // uniqueCode is reset.
                delete();

                uniqueCode = 0;
                SharedPreferences config = getSharedPreferences(getPackageName() + "_preferences",
                        Context.MODE_PRIVATE);
                // Only focus items of the stored user id are read.
                String userID = config.getString("userID", "");

                ArrayList<FocusItem> focusItems = db.getAllReminderFocusItem(userID);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm");
                ArrayList<FocusReminder> reminders = new ArrayList<>();
                int count = 0;
                for (FocusItem focusItem : focusItems){
                    String focusRepeatReminders = focusItem.getReminders();
                    ArrayList<FocusRepeatReminder> reminderList = (ArrayList<FocusRepeatReminder>) JSON.parseArray(
                            focusRepeatReminders, FocusRepeatReminder.class);
                    for (FocusRepeatReminder focusRepeatReminder : reminderList){
                        if (focusRepeatReminder.getOn() == 1){
                            // Dates use the pattern yyyyMMdd HH:mm; seconds and milliseconds are
                            // cleared so the alarm falls exactly on the minute.
                            Date setupDate = format.parse(focusRepeatReminder.getDate());
                            GregorianCalendar calendar = new GregorianCalendar();
                            calendar.setTime(setupDate);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            // A mask of seven zeros marks a one-time reminder; any other mask
                            // lists weekdays.
                            if (focusRepeatReminder.getWeek().equals("0000000")){
                                // A passed time moves ahead by one day only. A time more than a
                                // day old stays in the past and is skipped below without using a
                                // request code.
                                if (calendar.getTimeInMillis() < System.currentTimeMillis()){
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                long triggerTime = calendar.getTimeInMillis();
                                if (triggerTime > System.currentTimeMillis()){
                                    // count tallies these alarms, so the weekly ones can fill only
                                    // the rest of the 100.
                                    count++;
                                    setReminderNotification(triggerTime, focusItem, focusRepeatReminder.getDate());
                                }
                            }else {
                                // Mask position 0 is Monday through 6 for Sunday. Setting
                                // DAY_OF_WEEK keeps the setup time of day and moves within the
                                // calendar's current week, so the result may lie in the past.
                                char[] week = focusRepeatReminder.getWeek().toCharArray();
                                for (int i = 0; i < week.length; i++){
                                    char value = week[i];
                                    if (value == '1'){
                                        int result = getWeekIndex(i);
                                        // A position beyond 6 returns -1, and the day is then left
                                        // unchanged.
                                        if (result != -1){
                                            calendar.set(Calendar.DAY_OF_WEEK, result);
                                        }
                                        long triggerTime = calendar.getTimeInMillis();
                                        FocusReminder reminder = new FocusReminder();
                                        reminder.setFocusItem(focusItem);
                                        reminder.setReminderTime(triggerTime);
                                        // The same calendar is reused for each set bit, and each
                                        // bit adds one entry with its own time.
                                        reminders.add(reminder);
                                    }
                                }
                            }
                        }
                    }

                }
                if (reminders.size() > 0){
                    // Sorting by time makes each pass below schedule the weekly entries in time
                    // order.
                    Collections.sort(reminders, comparator);
                    // the one-time reminders already scheduled count towards the limit of 100
                    int index = count;
                    int multipleNum = 0;
                    // Each pass shifts every entry by multipleNum weeks and schedules it if it
                    // lies in the future. Example: count 4 with 2 weekly entries yields 96 weekly
                    // alarms, about two per week.
                    while (index < 100){
                        for (int i = 0; i < reminders.size(); i++){
                            FocusReminder reminder = reminders.get(i);
                            GregorianCalendar calendar = new GregorianCalendar();
                            calendar.setTimeInMillis(reminder.getReminderTime());
                            calendar.add(Calendar.DAY_OF_WEEK, multipleNum * 7);
                            long triggerTime = calendar.getTimeInMillis();
                            if (triggerTime > System.currentTimeMillis()){
                                index++;
                                // Weekly alarms carry an empty remind_date, so the receiver does
                                // not switch them off.
                                setReminderNotification(triggerTime, reminder.getFocusItem(), "");
                            }
                            if (index >= 100){
                                break;
                            }
                            if (i == (reminders.size() - 1)){
                                break;
                            }
                        }
                        multipleNum++;
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Done in finally, so the count of alarms actually set is saved even if parsing or
                // a query threw midway, and the next run can still cancel them.
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName() + "_preferences",
                        Context.MODE_PRIVATE).edit();
                editor.putInt("focus_notification_num",uniqueCode);
                editor.apply();

                FocusReminderService.this.stopSelf();
                synchronized (FocusReminderService.this) {
                    if(comeAgain){
                        comeAgain = false;
                        new Thread(mTask).start();
                    }else{
                        isOk = true;
                    }
                }
            }

        }
    };

    /**
     * Maps a mask position to a Calendar weekday constant, Monday first, and returns -1 for any
     * other index.
     */
    private static int getWeekIndex(int i) {
        switch (i){
            case 0:
                return Calendar.MONDAY;
            case 1:
                return Calendar.TUESDAY;
            case 2:
                return Calendar.WEDNESDAY;
            case 3:
                return Calendar.THURSDAY;
            case 4:
                return Calendar.FRIDAY;
            case 5:
                return Calendar.SATURDAY;
            case 6:
                return Calendar.SUNDAY;
            default:
                return -1;
        }

    }

    /**
     * Each alarm gets the next request code. The intents differ only in extras, which
     * PendingIntent matching ignores, so a reused code would replace the earlier alarm under
     * FLAG_UPDATE_CURRENT.
     */
    private void setReminderNotification(long triggerTime, FocusItem focusItem, String remind_date) {
        Intent intent=new Intent(FocusReminderService.this, FocusReminderReceiver.class);
        intent.setAction("show_focus_notification");
        intent.putExtra("primaryKey", focusItem.getPrimaryKey());
        intent.putExtra("remind_date", remind_date);
        AlarmManager mAm = (AlarmManager) getSystemService(ALARM_SERVICE);

        int flag=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(FocusReminderService.this, uniqueCode, intent, flag);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            mAm.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
        uniqueCode++;
    }


    /**
     *  声明  comparator 比较器。
     */
    private Comparator<FocusReminder> comparator= new Comparator<FocusReminder>() {
        @Override
        public int compare(FocusReminder item1, FocusReminder item2) {
            // Compares explicitly rather than subtracting, since casting the difference of two
            // long times to int could overflow and flip the sign; the order is ascending.
            if (item1.getReminderTime() > item2.getReminderTime()) {
                return 1;
            } else if (item1.getReminderTime() < item2.getReminderTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    };


    /**
     * Intents rebuilt without extras still match the scheduled ones, since only component, action
     * and request code take part. Codes 0 to focus_notification_num - 1 are cancelled.
     */
    private void delete(){
        SharedPreferences config = getSharedPreferences(getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        int focusCount = config.getInt("focus_notification_num", 0);

        for(int i = 0; i< focusCount; i++){
            Intent intent = new Intent();
            intent.setClass(FocusReminderService.this, FocusReminderReceiver.class);
            intent.setAction("show_focus_notification");
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(FocusReminderService.this, i,
                    intent, flag);
            am.cancel(pendingIntent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields a Binder that only defers to the default transaction handling.
        return mBinder;
    }

    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    };

    /**
     * Pairs one weekly trigger time with its focus item so the entries can be sorted before
     * scheduling.
     */
    public class FocusReminder{
        private long reminderTime;
        private FocusItem focusItem;

        public long getReminderTime() {
            return reminderTime;
        }

        public void setReminderTime(long reminderTime) {
            this.reminderTime = reminderTime;
        }

        public FocusItem getFocusItem() {
            return focusItem;
        }

        public void setFocusItem(FocusItem focusItem) {
            this.focusItem = focusItem;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

}

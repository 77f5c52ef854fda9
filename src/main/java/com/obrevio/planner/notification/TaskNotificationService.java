/*
 * Rebuilds the task reminder alarms for the next two days on a worker thread. Each run cancels the
 * previous run's alarms by request codes 0..tasknum-1 and loads the user's tasks from the start of
 * today. For each alert time it computes the wall-clock moment on the task's due date in the
 * user's time zone and arms an AlarmReceiver broadcast with request code k for each future moment,
 * then stores k as the new tasknum. isOk and comeAgain, guarded by the service's monitor, make
 * starts coalesce: any number of starts during a run cause exactly one extra run after it.
 */
package com.obrevio.planner.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TaskNotificationService extends Service {

    /**
     * Two days in ms: 2 × 24 × 60 × 60 × 1000 = 172,800,000, the length of the loaded window.
     */
    private static final long days = 2 * 24 * 60 * 60 * 1000L;
    private ArrayList<Tasksdao> taskList;
    /**
     * True while no worker run is active; comeAgain records that a start arrived during a run.
     */
    private boolean isOk;
    private boolean comeAgain;
    /**
     * Read from preferences at the start of each run; an empty or unknown id makes
     * TimeZone.getTimeZone return GMT.
     */
    private String timezone;

    @Override
    public void onCreate() {
        super.onCreate();

        isOk = true;
        taskList = new ArrayList<>();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Holding the monitor makes the isOk test-and-set atomic with the worker's end-of-run
        // check, so no start is lost and two runs never overlap.
        synchronized (this) {
            if(isOk){
                isOk = false;
                comeAgain = false;
                Thread t = new Thread(mTask);  // 启动线程
                t.start();
            } else {
                comeAgain = true;
            }
        }

        // 1 is START_STICKY: the system may restart the service with a null intent after killing
        // it.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 线程内实现方法   调用闹钟
    Runnable mTask = new Runnable() {
        public void run() {
            isOk = false;
            SharedPreferences sp =  getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
            timezone = sp.getString("timezone", "");
            // Old alarms are cancelled before new ones are set, because request codes restart from
            // 0 on each run.
            delete();

            long nowMillis = getNowMillis();
            // Fills taskList; the window starts at UTC midnight of today's date in the user's
            // zone, not at the current instant.
            getData(nowMillis, nowMillis + days);
            // k counts armed alarms and is the request code for the next one; it only grows when
            // an alarm is actually set.
            int k = 0;

            try {
                for (int i=0; i<taskList.size(); i++) {
                    Tasksdao item = taskList.get(i);
                    int tpStatus = item.getTpStatus();

                    // Status 4 tasks get no alarms; other tasks get any only when tpDueDateNo is 1
                    // and tpAlert is 1.
                    if (tpStatus == 4) {
                        continue;
                    }
                    int tpDueDateNo = item.getTpDueDateNo();

                    if (tpDueDateNo == 1) {
                        long tpDueDate = item.getTpDueDate();

                        ArrayList<Long> timeList = new ArrayList<>();
                        int tp_alert = item.getTpAlert();
                        if (tp_alert == 1) {
                            long tpAlertTime = item.getTpAlertTime();
                            long alertTime1 = item.getAlertTime1();
                            long alertTime2 = item.getAlertTime2();
                            long alertTime3 = item.getAlertTime3();
                            long alertTime4 = item.getAlertTime4();

                            // A zero alert time means unset, so a task contributes between zero
                            // and five alert times.
                            if (tpAlertTime != 0) {
                                timeList.add(tpAlertTime);
                            }
                            if (alertTime1 != 0) {
                                timeList.add(alertTime1);
                            }
                            if (alertTime2 != 0) {
                                timeList.add(alertTime2);
                            }
                            if (alertTime3 != 0) {
                                timeList.add(alertTime3);
                            }
                            if (alertTime4 != 0) {
                                timeList.add(alertTime4);
                            }

                        }

                        /*
                        * 当同一个过期任务有相同时间的定时(定时时间一样继而会导致定时id一样)时，若两时间均在视线内，
                        * 仅会提醒前一个，就无法实现每一个任务定时都需要提醒的意图;
                        * 这里的定时id有丰富+k增加它的唯一性;*/
                        for (int i1 = 0; i1 < timeList.size(); i1++) {
                            // 闹钟
                            GregorianCalendar ca = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                            // The alert supplies only the hour and minute, and the due date only
                            // the year, month and day, both read in UTC; they are joined as a
                            // wall-clock time in the user's zone. Example: an alert reading 09:30
                            // UTC with a due date on day D gives 09:30 of D local time.
                            // Milliseconds are left from the current instant.
                            GregorianCalendar ca1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

                            ca1.setTimeInMillis(timeList.get(i1)); //闹钟时间
                            int hour = ca1.get(GregorianCalendar.HOUR_OF_DAY);
                            int minute = ca1.get(GregorianCalendar.MINUTE);

                            ca1.setTimeInMillis(tpDueDate);
                            int year = ca1.get(GregorianCalendar.YEAR);
                            int month = ca1.get(GregorianCalendar.MONTH);
                            int day = ca1.get(GregorianCalendar.DAY_OF_MONTH);

                            ca.set(GregorianCalendar.YEAR, year);
                            ca.set(GregorianCalendar.MONTH, month);
                            ca.set(GregorianCalendar.DAY_OF_MONTH, day);
                            ca.set(GregorianCalendar.HOUR_OF_DAY, hour);
                            ca.set(GregorianCalendar.MINUTE, minute);
                            ca.set(GregorianCalendar.SECOND, 0);

                            long calendarTimeMillis = ca.getTimeInMillis();
                            long msTimeToNow = calendarTimeMillis - System.currentTimeMillis();

                            // True when the moment is still ahead; past moments get no alarm and
                            // use no request code.
                            boolean is_pass = msTimeToNow > 0;
                            if (is_pass) {

                                Intent intent = new Intent(TaskNotificationService.this, AlarmReceiver.class);
                                intent.setAction("shownotification");
                                intent.putExtra("tpLocalPk", item.getTpLocalPK());
                                intent.putExtra("tpTitle", item.getTpTitle());
                                intent.putExtra("tpDueDate", item.getTpDueDate());

                                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                int mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    mFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                                }
                                // Extras are ignored when PendingIntents are matched, so only the
                                // request code k tells these alarms apart.
                                PendingIntent pi = PendingIntent.getBroadcast(TaskNotificationService.this, k, intent, mFlag);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarTimeMillis, pi);
                                } else {
                                    am.set(AlarmManager.RTC_WAKEUP, calendarTimeMillis, pi);
                                }
                                k++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Saving k lets the next run's delete cancel exactly codes 0..k-1; a run that throws
            // part way saves the count reached so far.
            SharedPreferences tasknotification = getSharedPreferences("tasknotification", MODE_PRIVATE);
            SharedPreferences.Editor edit = tasknotification.edit();
            edit.putInt("tasknum", k);
            edit.apply();

            // stopSelf does not end this thread; the block below then either starts one more run
            // for starts that came in meanwhile or marks the service idle.
            stopSelf();
            synchronized (TaskNotificationService.this) {
                if (comeAgain) {
                    comeAgain = false;
                    Thread t = new Thread(mTask);  // 启动线程
                    t.start();
                } else {
                    isOk = true;
                }
            }
        }
    };

    /**
     * An alarm is matched by component, action and request code, so this intent need not carry the
     * extras used when scheduling.
     */
    private void delete() {
        try {
            SharedPreferences tasknotification = getSharedPreferences("tasknotification", MODE_PRIVATE);
            int tasknum = tasknotification.getInt("tasknum", 0);
            for (int i = 0; i < tasknum; i++) {

                Intent intent = new Intent();
                intent.setClass(this, AlarmReceiver.class);
                intent.setAction("shownotification");

                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                int mflag = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mflag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                }

                am.cancel(PendingIntent.getBroadcast(this, i, intent, mflag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns UTC midnight of the calendar date that is current in the user's zone. Example: at
     * 01:00 on day D in UTC+8 (17:00 of day D-1 in UTC) the result is 00:00 UTC of day D. HOUR is
     * set before HOUR_OF_DAY, and the later HOUR_OF_DAY wins.
     */
    public long getNowMillis() {
        GregorianCalendar defaultCalendar = new GregorianCalendar(TimeZone.getTimeZone(timezone));

        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.YEAR, defaultCalendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, defaultCalendar.get(Calendar.MONTH));
        calendar.set(Calendar.DATE, defaultCalendar.get(Calendar.DATE));
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Replaces the shared taskList and also returns it; a missing "userID" is passed as an empty
     * string.
     */
    public ArrayList<Tasksdao> getData(long start, long end) {
        SharedPreferences sp =  getSharedPreferences(getPackageName() +"_preferences", MODE_PRIVATE);
        String useid = sp.getString("userID", "");
        PlannerDb db = PlannerDb.getInstance(this);
        taskList = db.getTasksList(useid, start,end);
        return taskList;

    }

}

/*
 * Started by the event snooze action: cancels the shown event notification, shows a toast, and
 * arms an alarm that sends "showeventnotification" back to EventAlarmReceiver ten minutes later.
 * Each start is handled in onStart from the intent extras alone.
 */
package com.obrevio.planner.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

public class EventIntentService extends Service{


    @Override
    public void onCreate() {

        super.onCreate();
    }



    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                // Notification id from the snooze action; it also serves as the alarm's request
                // code.
                int id = bundle.getInt("id");
                NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNM.cancel(id);


                long event_id = bundle.getLong("event_id");
                long begin = bundle.getLong("begin");
                long end = bundle.getLong("end");
                String title = bundle.getString("title");
                String event_location = bundle.getString("event_location");
                Toast.makeText(this,"snooze"+" "+title+" "+"for 10 minutes",Toast.LENGTH_SHORT).show();

                // The receiver reads only event id, begin, end and method, then reloads the rest
                // from the calendar; method 0 makes it post the notification directly.
                Intent i = new Intent(this, EventAlarmReceiver.class);
                i.setAction("showeventnotification");
                Bundle mBundle = new Bundle();
                mBundle.putLong("event_id", event_id);
                mBundle.putLong("begin", begin);
                mBundle.putLong("end", end);
                mBundle.putString("title",title);
                mBundle.putString("event_location",event_location);
                mBundle.putInt("method", 0);
                i.putExtras(mBundle);
                int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flag = PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE;
                    }
                    AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // 10 * 60 * 1000 = 600000 ms, that is, ten minutes from now in wall-clock
                    // time.
                    long addTime = System.currentTimeMillis() + (10 * 60 * 1000);
                    // A PendingIntent with the same request code and action is reused and updated,
                    // and setting an alarm with it replaces that intent's earlier alarm.
                    PendingIntent pi = PendingIntent.getBroadcast(this, id, i,  flag);
                    // From Android M the alarm may fire during Doze; earlier versions use plain
                    // set.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,addTime,pi);
                    }
                    else {
                        manager.set(AlarmManager.RTC_WAKEUP, addTime, pi);
                    }
                    // Counts scheduled snoozes in the "eventnotification" preferences, adding one
                    // each time.
                    SharedPreferences eventnotification = getSharedPreferences("eventnotification", MODE_PRIVATE);
                    int eventnum = eventnotification.getInt("eventnum", 0);
                    SharedPreferences.Editor editor=eventnotification.edit();
                    editor.putInt("eventnum",++eventnum);
                    editor.apply();
                }catch (Exception e){
                    e.printStackTrace();
                }



            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

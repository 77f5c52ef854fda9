/*
 * Turns alarm broadcasts into one of three seasonal notifications and records that it was shown.
 * onReceive checks the action, fetches the notification manager into a field, and passes the
 * isType extra to showNotification. That method builds a notification whose tap opens
 * NotificationActivity above MainActivity, picks its text and large icon by type, and posts it. It
 * then clears the matching show_* preference so the scheduling service will not set that alarm
 * again.
 */
package com.obrevio.planner.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.TaskStackBuilder;

import com.obrevio.planner.R;
import com.obrevio.planner.large.activity.MainActivity;

public class ChristmasAlarmReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive before showNotification runs; showNotification reads it without a null
     * check, so it must only be called after that assignment.
     */
    private NotificationManager mNM;

    @Override
    public void onReceive(Context context, Intent intent) {
       try{
           // This action string matches the one the scheduling service puts on all three alarm
           // intents; any exception here or below is caught and only printed.
           if (intent!=null&&intent.getAction().equals("show_christmas_notification")){
               mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
               // A missing extra gives 0, which showNotification treats as the Christmas
               // notification.
               int isType=intent.getIntExtra("isType",0);
               showNotification(context,isType);
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    private void showNotification(Context context,int isType){
        // The current time cast to int is used both as the notification id and as the
        // PendingIntent request code, so each post gets its own id and tap intent.
        int id = (int) System.currentTimeMillis();
        Notification.Builder builder = new Notification.Builder(context);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent mainIntent = new Intent(context, NotificationActivity.class);
        mainIntent.putExtra("type",0);
        // Adding MainActivity's parent chain means Back from NotificationActivity returns into the
        // app instead of leaving it.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        PendingIntent pendingIntent;
        // Android 12 and later require a PendingIntent to declare mutability explicitly, so the
        // flag is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent=stackBuilder.getPendingIntent(id, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            pendingIntent=stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        // 1 selects the new-year text, 2 the last-day text, and every other value (0 included)
        // falls through to the Christmas text and logo.
        if (isType==1){
            builder.setContentTitle(context.getResources().getString(R.string.new_year_notification_title))
                    .setContentText(context.getResources().getString(R.string.new_year_notification_content));
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_year_no);
            builder.setLargeIcon(icon);
        }else if (isType==2){
            builder.setContentTitle(context.getResources().getString(R.string.last_day_notification_title))
                    .setContentText(context.getResources().getString(R.string.last_day_notification_content));
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_year_no);
            builder.setLargeIcon(icon);
        }else {
            builder.setContentTitle(context.getResources().getString(R.string.christmas_notification_title))
                    .setContentText(context.getResources().getString(R.string.christmas_notification_content));
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.christmas_notification_logo);
            builder.setLargeIcon(icon);
        }

        builder.setSmallIcon(R.drawable.plannerlogo_white);
        builder.setAutoCancel(true);

        // From Android 8 a notification needs a channel; the id includes the type, e.g. type 1
        // gives the package name followed by "_special_1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断是否是8.0Android.O
            String m_channelId=context.getPackageName()+"_special_"+isType;
            String m_channelName="Special Reminders";
            int m_importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(m_channelId, m_channelName, m_importance);
            mNM.createNotificationChannel(mChannel);
            builder.setChannelId(m_channelId);
        }
        Notification notification = builder.build();
        // Vibration and sound defaults are OR-ed into the built notification rather than set on
        // the builder.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        mNM.notify(id, notification);
        // The cleared flag is what ChristmasNotificationService reads (defaulting to true) to
        // decide whether to schedule this type again.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (isType==1){
            editor.putBoolean("show_new_year_notification", false);
        }else if (isType==2){
            editor.putBoolean("show_last_day_notification", false);
        }else {
            editor.putBoolean("show_christmas_notification", false);
        }
        editor.apply();

    }
}

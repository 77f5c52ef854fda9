/*
 * Answers the free-trial alarm broadcast by posting one high-importance reminder notification and
 * then clearing the "free_trial_remind" preference. onReceive stores the NotificationManager in
 * mNM before calling showNotification, which depends on it. Tapping the notification opens
 * NotificationActivity with type 0, which routes to the welcome or main screen.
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
import android.os.Build;

import androidx.core.app.TaskStackBuilder;

import com.obrevio.planner.R;

public class PurchaseAlarmReceiver extends BroadcastReceiver {
    private NotificationManager mNM;


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only the "show_free_trial" action, set by PurchaseNotificationService, posts
            // anything; any failure is printed and dropped.
            if (intent != null && intent.getAction().equals("show_free_trial")) {
                mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                showNotification(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showNotification(Context context) {
        // The truncated clock value serves as both the PendingIntent request code and the
        // notification id, so each reminder gets its own entry instead of replacing an earlier
        // one.
        int requestCode = (int) System.currentTimeMillis();
        Notification.Builder mBuilder = new Notification.Builder(context);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent tasknotificationIntent = new Intent(context, NotificationActivity.class);

        tasknotificationIntent.putExtra("type", 0);
        // Adds the parent activities declared for NotificationActivity in the manifest, so back
        // navigation from it follows that chain.
        stackBuilder.addParentStack(NotificationActivity.class);

        stackBuilder.addNextIntent(tasknotificationIntent);
        int mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must declare its mutability, otherwise creating it
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode,
                mFlag);
        mBuilder.setContentIntent(resultPendingIntent);

        mBuilder.setContentTitle(context.getResources().getString(R.string.free_trial_reminder)).setContentText(context.getResources().getString(R.string.free_trial_message));
        mBuilder.setSmallIcon(R.drawable.plannerlogo_white);
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(context.getResources().getString(R.string.free_trial_message));
        mBuilder.setStyle(bigTextStyle);

        mBuilder.setAutoCancel(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every reminder keeps a single channel.
            String CHANNEL_ID = context.getPackageName() + "_free_trial";
            CharSequence name = "Free Trial Reminders";
            int importance=NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            mNM.createNotificationChannel(mChannel);
            mBuilder.setChannelId(CHANNEL_ID);
        }

        Notification notification = mBuilder.build();
        // From Android 8 sound and vibration come from the channel, so these defaults take effect
        // on older versions.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        mNM.notify(requestCode, notification);

        SharedPreferences sp =  context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Clearing the flag makes the next PurchaseNotificationService start cancel without
        // rescheduling, so the reminder shows once.
        editor.putBoolean("free_trial_remind", false);
        editor.apply();
    }
}

/*
 * Receives task reminder broadcasts. A "shownotification" alarm posts a task reminder, and that
 * notification's own "close" and "completed" buttons come back here as broadcasts. All three
 * actions run only when CustomizeTabBarHelper's show state for key "1" is true. For a reminder,
 * onReceive copies the task key, title and due time into fields and loads the task;
 * showNotification then reads those fields to build a notification with open, cancel, snooze and
 * complete actions. On Android O and later, the tone and vibrate preferences pick a notification
 * channel, and that channel is rotated whenever the stored tone-change flag is set.
 */
package com.obrevio.planner.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.NotificationSnoozeActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Task key, due time and title are copied from the reminder extras in onReceive;
     * showNotification reads them, so they must be set before it runs.
     */
    private String TpLocalPK;
    private Long TpDueDate;
    private String TpTitle;
    /**
     * Kept so getMillToDate can format through it; set at the start of onReceive.
     */
    private Context context;
    /**
     * Set only on the "shownotification" path, and used there by showNotification and the channel
     * clean-up.
     */
    private NotificationManager mNM;
    /**
     * First task row matching the key; passed whole to the snooze screen as a Serializable extra.
     */
    private Tasksdao taskDao;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            PlannerDb plannerDb = PlannerDb.getInstance(context);
            this.context = context;


            // The package name plus "_preferences" is the default shared preferences file; it
            // holds the user id read here and the tone, vibrate and channel values read in
            // showNotification.
            String defaultPrefName = context.getPackageName() + "_preferences";
            SharedPreferences sharedPrefs = context.getSharedPreferences(defaultPrefName, Activity.MODE_MULTI_PROCESS);



            Bundle mBundle = intent.getExtras();
            // Every action is skipped unless the show state map holds true for key "1".
            if (CustomizeTabBarHelper.getShowState(context).get("1")) {

                if (action.equals("shownotification")) {

                    mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mBundle != null) {
                        TpLocalPK = mBundle.getString("tpLocalPk");
                        TpTitle = mBundle.getString("tpTitle");
                        TpDueDate = mBundle.getLong("tpDueDate");
                        if (TpLocalPK != null) {
                            String userid = sharedPrefs.getString("userID", "");

                            // Reloads the task by its key, so a reminder whose task no longer
                            // matches returns nothing and posts nothing.
                            ArrayList<Tasksdao> tasks = plannerDb.getAllDueTaskById(TpLocalPK);

                            if (tasks != null && tasks.size() > 0) {
                                taskDao = tasks.get(0);
                                // Posts only when the task belongs to the user id stored in
                                // preferences. With no stored id, the default "" matches only a
                                // task whose user id is empty.
                                if(taskDao.getUserID().equals(userid)){
                                    showNotification(context);
                                }
                            }

                        }
                    }
                }
                // Close button: dismisses the notification whose id showNotification put in the
                // extras.
                if (action.equals("close")) {

                    if (mBundle != null) {

                        int id = mBundle.getInt("id");
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(id);
                    }
                }

                // Completed button: hands the task key to TaskCompletedService and removes the
                // notification. The key is read as "tplocalpk" here, unlike "tpLocalPk" in the
                // reminder alarm, so each sender must keep its own spelling.
                if (action.equals("completed")) {
                    if (mBundle != null) {
                        int id = mBundle.getInt("id");
                        String tplocalpk = mBundle.getString("tplocalpk");
                        Intent serviceIntent=new Intent(context, TaskCompletedService.class);
                        serviceIntent.putExtra("id",id);
                        serviceIntent.putExtra("tplocalpk",tplocalpk);
                        context.startService(serviceIntent);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(id);
                    }
                }

            }
        } catch (Exception e) {
            // Any exception is logged and the rest of the broadcast is dropped.
            e.printStackTrace();
        }

    }

    /**
     * Reads the calendar fields in UTC, so the text shows the UTC day of the due time. For
     * example, 0 ms gives year 1970, month 0 (zero-based, January) and day 1, which
     * DateFormatHelper then turns into text.
     */
    public String getMillToDate(long ms) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(ms);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        String dateTime = DateFormatHelper.formatDate(context, year, month, day, false);

        return dateTime;


    }

    private void showNotification(Context context) {
        // A truncated clock value serves as the notification id and as the request code of every
        // PendingIntent below. Each reminder therefore gets its own intents, and the close and
        // completed actions can cancel it by id.
        int id = (int) System.currentTimeMillis();
        String text = getMillToDate(TpDueDate);
        Notification.Builder builder = new Notification.Builder(context);
        String defaultPrefName = context.getPackageName() + "_preferences";
        SharedPreferences sharedPrefs = context.getSharedPreferences(defaultPrefName, Activity.MODE_MULTI_PROCESS);
        String tone = sharedPrefs.getString("tone", "");
        Uri soundUri = null;
        // An empty stored tone leaves soundUri null, so no custom sound is set on either path.
        if (!"".equals(tone)) {
            soundUri = Uri.parse(tone);
        }
        // Tapping the notification opens NotificationActivity with type 1 and the task key, on top
        // of its declared parent stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        notificationIntent.putExtra("type", 1);
        notificationIntent.putExtra("TpLocalPK", TpLocalPK);
        stackBuilder.addParentStack(NotificationActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must state whether it is mutable. FLAG_UPDATE_CURRENT
        // makes a matching earlier intent take these extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intentFlag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(id, intentFlag);
        builder.setContentIntent(notificationPendingIntent);

        Intent closeIntent = new Intent(context, AlarmReceiver.class);
        closeIntent.setAction("close");
        closeIntent.putExtra("id", id);
        PendingIntent intent_go = PendingIntent.getBroadcast(context, id, closeIntent, intentFlag);
        builder.addAction(R.drawable.notificationcancel, context.getResources().getString(R.string.cancel_label), intent_go);

        // Snooze opens NotificationSnoozeActivity with the whole task and the notification id.
        Intent snoozeintent = new Intent(context, NotificationSnoozeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskdao", taskDao);
        bundle.putInt("id", id);
        snoozeintent.putExtras(bundle);
        PendingIntent snoozeintent_go = PendingIntent.getActivity(context, id, snoozeintent, intentFlag);
        builder.addAction(R.drawable.notificationtasksnooze, context.getResources().getString(R.string.snooze_label), snoozeintent_go);

        Intent completedintent = new Intent(context, AlarmReceiver.class);
        completedintent.setAction("completed");
        completedintent.putExtra("tplocalpk", TpLocalPK);
        completedintent.putExtra("id", id);
        PendingIntent completedintent_go = PendingIntent.getBroadcast(context, id, completedintent, intentFlag);
        builder.addAction(R.drawable.notificationdone, context.getResources().getString(R.string.completed_label), completedintent_go);

        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);
        builder.setContentTitle(TpTitle)
                .setContentText(text);
        builder.setSmallIcon(R.drawable.plannerlogo_white);
        builder.setAutoCancel(true);

        // From Android O on, sound and vibration belong to the channel and cannot be changed once
        // it exists. A new tone therefore needs a new channel id, and the vibrate choice is part of
        // the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Example: with counter 3 and the flag set, this keeps "<package>_task_3", deletes
            // other idle channels, stores 4 and posts on "<package>_task_4", or on
            // "<package>_task_4_vibrate" when vibrate is on.
            int task_channel_id = sharedPrefs.getInt("task_channel_id", 0);
            boolean task_channel_change = sharedPrefs.getBoolean("task_tone_change", false);
            if (task_channel_change) {
                // the tone changed: clean up idle channels and move to a new channel id
                String CHANNEL_ID_OLD = context.getPackageName() + "_task_" + task_channel_id;
                deleteNoNumberNotification(sharedPrefs, mNM, CHANNEL_ID_OLD);
                task_channel_id = task_channel_id + 1;
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("task_channel_id", task_channel_id);
                editor.apply();
            }
            String CHANNEL_ID = context.getPackageName() + "_task_" + task_channel_id + (sharedPrefs.getBoolean("vibrate", false) ? "_vibrate" : "");
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Task Reminders", NotificationManager.IMPORTANCE_HIGH);
            if(soundUri!=null){
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            // The vibrate preference is read again here, so the channel settings agree with the
            // suffix chosen for the channel id.
            boolean task_vibrate = sharedPrefs.getBoolean("vibrate", false);
            if (task_vibrate) {
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
            }else{
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
            }
            mNM.createNotificationChannel(channel);

            builder.setChannelId(CHANNEL_ID);
        }else{
            // Before O, sound and vibration are set on the notification itself instead of on a
            // channel.
            if(soundUri!=null){
                builder.setSound(soundUri);
            }
            if(sharedPrefs.getBoolean("vibrate", false)){
                builder.setVibrate(new long[] { 100, 200, 300, 400 });
            }
        }
        mNM.notify(id, builder.build());

    }

    /**
     * Deletes every channel of this app, of any kind, that is not exceptChannelId and has no
     * active notification. It then clears the task tone-change flag, so the rotation happens once
     * per change.
     */
    private static void deleteNoNumberNotification(SharedPreferences sharedPrefs, NotificationManager mNM, String exceptChannelId)
    {
        List<NotificationChannel> notificationChannels = mNM.getNotificationChannels();
        for (NotificationChannel channel: notificationChannels)
        {
            if(null != channel.getId() && !channel.getId().equals(exceptChannelId))
            {
                int number = getNotificationNumbers(mNM, channel.getId());
                if(number == 0)
                {
                    mNM.deleteNotificationChannel(channel.getId());
                }
            }
        }

        SharedPreferences.Editor editor=sharedPrefs.edit();
        editor.putBoolean("task_tone_change",false);
        editor.apply();

    }
    /**
     * Counts this app's active notifications posted on the given channel. It returns -1 for a null
     * manager or an empty id, and the caller deletes only on exactly 0.
     */
    private static int getNotificationNumbers(NotificationManager notificationManager, String id) {
        if (null == notificationManager || TextUtils.isEmpty(id)) {
            return -1;
        }
        int number = 0;
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification noti : notifications) {
            Notification notification = noti.getNotification();
            if (notification == null) {
                continue;
            }
            String channelId = notification.getChannelId();
            if (id.equals(channelId)) {
                number++;
            }
        }
        return number;
    }
}

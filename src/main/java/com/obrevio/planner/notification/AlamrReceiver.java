/*
 * Posts a reminder for a due task and handles the buttons on that reminder, all through one
 * broadcast receiver that branches on the intent action. For "shownotification", onReceive copies
 * the task key, title and due date from the extras into fields. It loads the task from PlannerDb
 * and calls showNotification only when task notifications are enabled and the task's user matches
 * the stored one. showNotification builds the notification with Close, Snooze and Completed
 * actions under one id; Close and Completed broadcast back here as "close" and "completed", which
 * cancel that id. The fields must be filled before showNotification or getMilltoDate run.
 */
package com.obrevio.planner.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.app.TaskStackBuilder;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.DayActivity;
import com.obrevio.planner.activity.NotificationSnoozeActivity;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

@TargetApi(16)
public class AlamrReceiver extends BroadcastReceiver {

    /**
     * Set only in the "shownotification" branch; findDateFormatBySettings reads it, so
     * getMilltoDate needs that branch to run first.
     */
    private Context context;
    private PlannerDb db;
    private Tasksdao taskDao;
    private NotificationManager mNM;
    /**
     * Used as the notification id and as the request code of the action PendingIntents, so each
     * posted reminder gets its own action intents.
     */
    private int id;
    private Long TpDueDate;
    private String TpTitle;
    private String TpLocalPK;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        db = PlannerDb.getInstance(context);

        if(action.equals("shownotification"))
        {
            mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            this.context = context;
            SharedPreferences sp = context.getSharedPreferences(
                    context.getPackageName() + "_preferences",
                    Context.MODE_MULTI_PROCESS);


            try {
                TpLocalPK = intent.getExtras().getString("tpLocalPk");
                TpTitle = intent.getExtras().getString("tpTitle");
                // getLong returns 0 when the extra is absent, which would format as the epoch
                // date.
                TpDueDate = intent.getExtras().getLong("tpDueDate");

                if (TpLocalPK != null) {
                    String userId = sp.getString("userID", "");
                    // Task notifications are on unless the preference was explicitly set to false.
                    if (sp.getBoolean("task_notification", true)) {
                        // Only the first returned row is used.
                        ArrayList<Tasksdao> taskD = db.getAllDueTaskById(TpLocalPK);
                        if (taskD != null && taskD.size() > 0) {
                            taskDao = taskD.get(0);
                            // A task whose user id differs from the one in preferences gets no
                            // reminder.
                            if (taskDao.getUserID().equals(userId)) {
                                this.showNotification(context);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as missing extras, is logged and no notification is
                // shown.
                e.printStackTrace();
            }
        }

        if (action.equals("close")) {
            if (intent != null && intent.getExtras() != null) {
                // Cancels the notification whose id showNotification put into the Close action.
                int id = intent.getExtras().getInt("id");
                NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNM.cancel(id);
            }

        }
        if (action.equals("completed")) {
            int id = intent.getExtras().getInt("id");
            // The key "tplocalpk" must match the extra set on the Completed action in
            // showNotification.
            String tpLocalPk = intent.getExtras().getString("tplocalpk");
            Intent serviceI = new Intent(context,TaskCompletedService.class);
            serviceI.putExtra("id",id);
            serviceI.putExtra("tplocalpk",tpLocalPk);
            // The service gets the id and key, and the notification is cancelled right away
            // without waiting for the service.
            context.startService(serviceI);
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.cancel(id);

        }
    }

    /**
     * Formats the timestamp as a UTC yyyy-MM-dd string, reparses it and reformats it in the order
     * chosen by findDateFormatBySettings: 1 gives MM-dd-yyyy, 2 gives yyyy-MM-dd and any other
     * value gives dd-MM-yyyy. For 1234567890000 ms, sDate is "2009-02-13", so 1 gives "02-13-2009"
     * and 0 gives "13-02-2009". Returns null if parsing fails.
     */
    public String getMilltoDate(long dueD) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfa = new SimpleDateFormat("MM-dd-yyyy");
        sdfa.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Because of UTC, the shown day is the UTC calendar day, not the local one.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(dueD);
        String sDate = sdf.format(cal.getTime());
        String mDate = null;// 时间戳换成月日时间格式
        try {
            int df = findDateFormatBySettings();
            if(df == 1)
            {
                mDate = sdfa.format(sdf.parse(sDate));
            }
            else if(df == 2)
            {
                mDate = sdf.format(sdf.parse(sDate));
            }
            else
            {
                mDate = sdf2.format(sdf.parse(sDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;

    }
    /**
     * Returns 0 for day-first, 1 for month-first and 2 for year-first. When the system setting is
     * empty, the char order from DateFormat.getDateFormatOrder gives the position of 'd': "dMy"
     * gives 0, "Mdy" gives 1 and "yMd" gives 2. A missing 'd' gives -1, which getMilltoDate treats
     * like 0.
     */
    private int findDateFormatBySettings() {
        String dateFormatString = android.provider.Settings.System.getString(
                context.getContentResolver(), "date_format");
        if (TextUtils.isEmpty(dateFormatString)) {
            return String.valueOf(DateFormat.getDateFormatOrder(context))
                    .toLowerCase().indexOf("d");
        }

        dateFormatString = dateFormatString.toLowerCase();
        // "dd-MM-yyyy" gives 0, "yyyy-MM-dd" gives 2, and anything else, such as "MM-dd-yyyy",
        // gives 1.
        if (dateFormatString.startsWith("dd")) {
            return 0;
        }
        if (dateFormatString.endsWith("dd")) {
            return 2;
        }
        return 1;

    }

    private void showNotification(Context context) {

        // The current milliseconds are truncated to int, so ids differ between reminders posted at
        // different moments.
        id = (int) System.currentTimeMillis();
        CharSequence title = TpTitle;
        // Sets the body text to the formatted due date.
        CharSequence typeView = getMilltoDate(TpDueDate);
        final Notification.Builder builder = new Notification.Builder(context);
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        String tone = sp.getString("tone", "");
        // Used both for the builder sound and, on Android O and later, for the channel sound.
        Uri soundUri = Uri.parse(tone);

        // Creates an explicit intent for an Activity in your app
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Bundle bundles = new Bundle();
        bundles.putInt("whichview", 0);
        bundles.putInt("alarmhowtoin", 2);
        final Intent resultIntent;
        // Tablets open MainActivity and phones open DayActivity; the parent stack makes Back lead
        // to that activity's declared parents.
        if (tabletOrPhoneUtils.isTablet(context)) {
            resultIntent = new Intent(context, MainActivity.class);
            // Adds the back stack
            stackBuilder.addParentStack(MainActivity.class);
        } else {
            resultIntent = new Intent(context, DayActivity.class);
            // Adds the back stack
            stackBuilder.addParentStack(DayActivity.class);

        }
        resultIntent.putExtras(bundles);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Gets a PendingIntent containing the entire back stack

        final int piFlags = PendingIntent.FLAG_UPDATE_CURRENT
                | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Request code 0 makes every reminder share one content PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with the latest.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        piFlags
                );
        builder.setContentIntent(resultPendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            // The Close action uses an explicit intent to this receiver with action "close".
            Intent i = new Intent("close", null, context, AlamrReceiver.class);
            i.putExtra("id", id);
            PendingIntent pICancel = PendingIntent.getBroadcast(context, id, i, piFlags);
            builder.addAction(R.drawable.notificationcancel, context.getResources().getString(R.string.cancel_label), pICancel);

            Intent i2 = new Intent(context, NotificationSnoozeActivity.class);
            Bundle bundle = new Bundle();
            // The snooze screen receives the whole task object and the notification id.
            bundle.putSerializable("taskdao", taskDao);
            bundle.putInt("id", id);
            i2.putExtras(bundle);
            final PendingIntent pISnooze = PendingIntent.getActivity(context,
                    id, i2, piFlags);
            builder.addAction(R.drawable.notificationtasksnooze, context.getResources().getString(R.string.snooze_label), pISnooze);

            // The Completed action uses an explicit intent to this receiver with action
            // "completed".
            Intent i3 = new Intent("completed", null, context, AlamrReceiver.class);
            i3.putExtra("tplocalpk", TpLocalPK);
            i3.putExtra("id", id);
            PendingIntent pI = PendingIntent.getBroadcast(context, id, i3, piFlags);
            builder.addAction(R.drawable.notificationdone, context.getResources().getString(R.string.completed_label), pI);

            // Shows the due date in full when the notification is expanded.
            Notification.BigTextStyle bts = new Notification.BigTextStyle();
            bts.bigText(typeView);
            builder.setStyle(bts);

        }
        // The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms and vibrates 300 ms; without the
        // preference only sound is set.
        if (sp.getBoolean("vibrate", false)) {
            builder.setContentTitle(title)
                    .setContentText(typeView)
                    .setSmallIcon(R.drawable.plannerlogo_white)
                    .setSound(soundUri)
                    .setVibrate(new long[]{0, 100, 200, 300})
                    .setAutoCancel(true);
        } else {
            builder.setContentTitle(title)
                    .setContentText(typeView)
                    .setSmallIcon(R.drawable.plannerlogo_white)
                    .setSound(soundUri)
                    .setAutoCancel(true);

        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This runs on every notification. Creating a channel with an existing id leaves that
            // channel's settings unchanged, so the id carries the tone and vibrate choice and a
            // changed choice gets its own channel.
            String channelId = "0_" + tone + "_" + sp.getBoolean("vibrate", false);
            // On O and later the channel's high importance, sound and vibration govern the alert
            // instead of the builder's.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "event_channel_name", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            if (sp.getBoolean("vibrate", false)) {
                notificationChannel.setVibrationPattern(new long[]{0, 100, 200, 300});
            }
            if (mNM != null) {
                mNM.createNotificationChannel(notificationChannel);
                builder.setChannelId(channelId);
                // The channel is created before notify because on O and later a notification must
                // name an existing channel.
                mNM.notify(id, builder.build());
            }
        } else {
            // Before O there are no channels, so the builder's own sound and vibration apply.
            mNM.notify(id, builder.build());
        }
    }
}

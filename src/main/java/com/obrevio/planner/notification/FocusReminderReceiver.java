/*
 * Turns focus-related broadcasts into user notifications, but only while the tab-bar state map
 * marks entry "4" as shown. A show_focus_notification broadcast looks up the focus item by primary
 * key and posts a reminder. For a dated one-time reminder it then switches that reminder off in
 * the database, so it is not scheduled again. focus_end_notification and break_end_notification
 * build text from string resources, fill in the next clock time and post it. Both posting helpers
 * use the same high-importance "_focus" channel and a back-stack intent that opens
 * NotificationActivity with type 3.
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
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusRepeatReminder;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class FocusReminderReceiver extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive and used by both helpers, so they depend on onReceive
     * having run first.
     */
    private NotificationManager mNM;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Map<String, Boolean> resultMap = CustomizeTabBarHelper.getShowState(context);
        // The Boolean is unboxed, so entry "4" must be present in the returned map.
        boolean showFocus = resultMap.get("4");
        if (showFocus){
            if (action.equals("show_focus_notification")){
                if (bundle != null) {
                    String primaryKey = bundle.getString("primaryKey");
                    String remind_date = bundle.getString("remind_date");
                    if (!TextUtils.isEmpty(primaryKey)){
                        PlannerDb db = PlannerDb.getInstance(context);
                        ArrayList<FocusItem> focusItems = db.getFocusItemById(primaryKey);
                        // An unknown or deleted key finds no row, and then no notification is
                        // shown.
                        if (focusItems.size() > 0){
                            showReminderNotification(context, focusItems.get(0), remind_date);
                        }
                    }

                }
            }

            DateTrans dateTrans = new DateTrans(context);
            // The action checks are separate ifs; each action string matches at most one of them.
            if (action.equals("focus_end_notification")){
                if (bundle != null){
                    FocusItem focusItem = null;
                    // Without a focus_item extra, a generic title and the quick-focus completion
                    // message are used.
                    if (bundle.getSerializable("focus_item") != null){
                        focusItem = (FocusItem) bundle.getSerializable("focus_item");
                    }
                    String title;
                    String content;
                    if (focusItem != null){
                        int finishedAmount = bundle.getInt("finished_amount");
                        title = FocusHelper.getFocusTitle(context, focusItem.getTitle());
                        // When all planned sessions are done, the completion message is used;
                        // otherwise the text names when the break ends and how many sessions
                        // remain.
                        if (finishedAmount == focusItem.getAmount()){
                            content = context.getResources().getString(R.string.focus_completed_message);
                        }else {
                            content = context.getResources().getString(R.string.focus_end_message);
                            GregorianCalendar calendar = new GregorianCalendar();
                            // Break end is now plus the item's break minutes; for example, 10:20
                            // with a 5-minute break gives 10:25, formatted by DateFormatHelper.
                            calendar.add(Calendar.MINUTE, focusItem.getBreakTime());

                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(Calendar.MINUTE);
                            String timeText = DateFormatHelper.set24hour(dateTrans, hour, minute);

                            // XX must be replaced before X, because replacing X first would also
                            // turn each letter of the XX marker into the count. Example: amount 4
                            // with 1 finished puts 3 in place of X.
                            content = content.replace("XX", timeText);
                            content = content.replace("X", "" + (focusItem.getAmount() - finishedAmount));
                        }
                    }else {
                        title = FocusHelper.getFocusTitle(context, "");
                        content = context.getResources().getString(R.string.quick_focus_completed_message);
                    }
                    showTimingNotification(context, title, content);
                }
            }

            if (action.equals("break_end_notification")){
                if (bundle != null && bundle.getSerializable("focus_item") != null){
                    FocusItem focusItem = (FocusItem) bundle.getSerializable("focus_item");
                    SharedPreferences config = context.getSharedPreferences(context.getPackageName() + "_preferences",
                            Context.MODE_PRIVATE);
                    String title;
                    String content;

                    title = FocusHelper.getFocusTitle(context, focusItem.getTitle());
                    // With focus_auto_continue on, the message gets a time equal to now plus the
                    // item's focus minutes; otherwise a fixed message is used.
                    boolean autoContinue = config.getBoolean("focus_auto_continue", false);
                    if (autoContinue){
                        content = context.getResources().getString(R.string.break_end_message1);
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.add(Calendar.MINUTE, focusItem.getFocusTime());

                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        String timeText = DateFormatHelper.set24hour(dateTrans, hour, minute);

                        content = content.replace("XX", timeText);
                    }else {
                        content = context.getResources().getString(R.string.break_end_message2);
                    }

                    showTimingNotification(context, title, content);
                }
            }
        }


    }

    private void showTimingNotification(Context context, String title, String content) {
        // The current time cut to int serves as both notification id and PendingIntent request
        // code, so notifications posted in different milliseconds do not replace each other.
        int uniqueCode = (int) System.currentTimeMillis();
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.plannerlogo_white);
        builder.setAutoCancel(true);
        builder.setContentText(content);
        // BigTextStyle lets long text expand instead of being cut to one line.
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(content);
        builder.setStyle(bigTextStyle);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        notificationIntent.putExtra("type", 3);
        // addParentStack places NotificationActivity's declared parents beneath it, so Back from
        // the opened screen leads into the app.
        taskStackBuilder.addParentStack(NotificationActivity.class);
        taskStackBuilder.addNextIntent(notificationIntent);
        int flag=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(uniqueCode, flag | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Channels exist from Android 8 on; creating one with an existing id does not reset
        // settings the user changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channnelId = context.getPackageName() + "_focus";
            CharSequence name = "Focus Reminders";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channnelId, name, importance);
            mNM.createNotificationChannel(mChannel);

            builder.setChannelId(channnelId);
        }

        mNM.notify(uniqueCode, builder.build());

    }

    /**
     * Uses the same notification setup as showTimingNotification, but with a fixed reminder text
     * and no expanded style; afterwards it may update the stored reminder list.
     */
    private void showReminderNotification(Context context, FocusItem focusItem, String remind_date) {
        int uniqueCode = (int) System.currentTimeMillis();
        Notification.Builder builder = new Notification.Builder(context);
        String title = FocusHelper.getFocusTitle(context, focusItem.getTitle());
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.plannerlogo_white);
        builder.setAutoCancel(true);
        String content = context.getResources().getString(R.string.focus_remind_notification);
        builder.setContentText(content);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        notificationIntent.putExtra("type", 3);
        taskStackBuilder.addParentStack(NotificationActivity.class);
        taskStackBuilder.addNextIntent(notificationIntent);
        int flag=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(uniqueCode, flag | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channnelId = context.getPackageName() + "_focus";
            CharSequence name = "Focus Reminders";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channnelId, name, importance);
            mNM.createNotificationChannel(mChannel);

            builder.setChannelId(channnelId);
        }

        mNM.notify(uniqueCode, builder.build());

        // remind_date is non-empty only for one-time reminders; weekly ones arrive with an empty
        // string and stay on.
        if (!TextUtils.isEmpty(remind_date)){
            String focusRepeatReminders = focusItem.getReminders();
            // Reminders are stored as a JSON array of FocusRepeatReminder. The first entry whose
            // date equals remind_date is switched off, and the search stops there.
            ArrayList<FocusRepeatReminder> reminderList = (ArrayList<FocusRepeatReminder>) JSON.parseArray(
                    focusRepeatReminders, FocusRepeatReminder.class);
            boolean haveChanged = false;
            for (FocusRepeatReminder focusRepeatReminder : reminderList){
                if (focusRepeatReminder.getDate().equals(remind_date)){
                    if (focusRepeatReminder.getOn() == 1){
                        haveChanged = true;
                    }
                    focusRepeatReminder.setOn(0);
                    break;
                }
            }
            // The database is written only if that entry was on, so nothing is saved when it was
            // already off or no entry matched.
            if (haveChanged){
                PlannerDb db = PlannerDb.getInstance(context);
                // The edited list is serialized back to a JSON string before being stored on the
                // item and saved.
                JSONArray jsonArray = JSON.parseArray(JSONObject.toJSONString(reminderList));
                focusItem.setReminders(jsonArray.toJSONString());
                db.updateFocus(focusItem, true, 1);
            }
        }
    }
}

/*
 * Receives event reminder alarms, posts an event notification with map and snooze actions, and
 * handles the snooze button by handing off to EventIntentService. A "showeventnotification"
 * broadcast carries an event id plus the begin and end of the instance. The event is loaded
 * through CalendarHelper, its begin and end are replaced by the alarm's, and showNotification
 * formats the start by the device's date order. On Android O and later the channel comes from
 * "event_channel_id" and is rotated when "event_tone_change" is set, as for task reminders. The
 * snooze action loops back here as "eventsnooze", whose extras go unchanged to the service, which
 * schedules a new "showeventnotification" alarm.
 */
package com.obrevio.planner.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.app.TaskStackBuilder;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.db.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EventAlarmReceiver extends BroadcastReceiver {
    private Context mContext;
    /**
     * Used only to load the event by id in onReceive.
     */
    private CalendarHelper mCalendarHelper = new CalendarHelper();
    /**
     * Set in onReceive before showNotification and the channel clean-up use it.
     */
    private NotificationManager mNM;
    /**
     * Copied from the alarm's "method" extra. A value of 2 takes the handler path and any other
     * value posts the notification; the snooze service always sends 0.
     */
    int method;



    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        Bundle mBundle = intent.getExtras();
        if (action.equals("showeventnotification")) {
            mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mBundle != null) {
                long event_id = mBundle.getLong("event_id",0);
                long begin = mBundle.getLong("begin",0);
                long end = mBundle.getLong("end",0);
                method = mBundle.getInt("method");
                // All three values must be nonzero, since 0 is what a missing extra reads as.
                if(event_id!=0&&begin!=0&&end!=0){
                    ArrayList<DOEvent> events = mCalendarHelper.getEventsById(context, event_id);
                    if(events!=null&&events.size()!=0){
                        // Method 2 only sends empty message 0 to handler from a new thread and
                        // posts no notification.
                        if(method==2){
                            new Thread() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            }.start();
                        }else{
                            // The loaded event's own begin and end are overwritten with the
                            // alarm's, so the notification shows the time of the instance that
                            // fired.
                            DOEvent doEvent = events.get(0);
                            doEvent.setBegin(begin);
                            doEvent.setEnd(end);
                            showNotification(context,doEvent);
                        }

                    }
                }

            }

        }
        // Snooze button from showNotification: every extra is copied into a start request for
        // EventIntentService, which cancels the notification and reschedules it.
        if (action.equals("eventsnooze")) {
            if (mBundle != null) {

                int id = mBundle.getInt("id");

                long event_id = mBundle.getLong("event_id");
                long begin = mBundle.getLong("begin");
                long end = mBundle.getLong("end");
                String title = mBundle.getString("title");
                String event_location = mBundle.getString("event_location");
                   Intent serviceIntent=new Intent(context, EventIntentService.class);
                   serviceIntent.putExtra("event_id",event_id);
                serviceIntent.putExtra("begin",begin);
                serviceIntent.putExtra("end",end);
                serviceIntent.putExtra("title",title);
                serviceIntent.putExtra("event_location",event_location);
                serviceIntent.putExtra("id",id);
                   context.startService(serviceIntent);
            }
        }

    }

    /**
     * Formats begin with the device's date order plus 24-hour time, in the default time zone. For
     * example, format 2 gives the pattern "yyyy-MM-dd HH:mm".
     */
    private String getTime2Show(long begin) {
        String sdf;
        int format = findDateFormatBySettings();
        if(format==1){
            sdf="MM-dd-yyyy";
        }else if(format==2){
            sdf="yyyy-MM-dd";
        }else{
            sdf="dd-MM-yyyy";
        }
        sdf = sdf + " HH:mm";


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);

        String begin_time = simpleDateFormat.format(new Date(begin));
        return begin_time;
    }

    /**
     * Gives the date only, in the given zone; all-day events use it so their day does not shift
     * with the device's zone. TimeZone.getTimeZone returns GMT for an id it does not know.
     */
    private String getTime2Show1(long begin, TimeZone tz) {
        String sdf;
        int format = findDateFormatBySettings();
        if(format==1){
            sdf="MM-dd-yyyy";
        }else if(format==2){
            sdf="yyyy-MM-dd";
        }else{
            sdf="dd-MM-yyyy";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        simpleDateFormat.setTimeZone(tz);
        String begin_time = simpleDateFormat.format(new Date(begin));
        return begin_time;
    }

    /**
     * Maps the system date format to 0 for day first, 2 for day last and 1 otherwise. With no
     * setting, it uses the position of 'd' in the locale order: "dMy" lowercases to "dmy" and
     * gives 0, "Mdy" gives 1, and "yMd" gives 2. A set format like "MM/dd/yyyy" neither starts nor
     * ends with "dd", so it gives 1.
     */
    private int findDateFormatBySettings() {
        ContentResolver 	contentResolver = mContext.getContentResolver();
        String dateFormat = Settings.System.getString(contentResolver, Settings.System.DATE_FORMAT);

        if (TextUtils.isEmpty(dateFormat)) {
            String defaultDateFormat = String.valueOf(DateFormat.getDateFormatOrder(mContext)).toLowerCase();
            return defaultDateFormat.indexOf("d");
        }
        String tempString = dateFormat.toLowerCase();
        if (tempString.startsWith("dd")) {
            return 0;
        }  else if (tempString.endsWith("dd")) {
            return 2;
        } else {
            return 1;
        }
    }


    private void showNotification(Context context,DOEvent doEvent) {
        try {
        // A truncated clock value serves as the notification id and as the request code of each
        // PendingIntent here, keeping every reminder's intents apart and letting the snooze
        // service cancel it by id.
        int id = (int) System.currentTimeMillis();
        Notification.Builder builder = new Notification.Builder(context);
        String defaultPrefName = context.getPackageName() + "_preferences";
        SharedPreferences sharedPrefs = context.getSharedPreferences(defaultPrefName, Context.MODE_PRIVATE);
        String event_tone = sharedPrefs.getString("event_tone", "");
        // With no tone stored, the default notification sound is used.
        Uri soundUri = TextUtils.isEmpty(event_tone) ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(event_tone);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Tapping the notification opens NotificationActivity with the event and type 2.
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        notificationIntent.putExtra("doevent",doEvent);
        notificationIntent.putExtra("type",2);
        stackBuilder.addParentStack(NotificationActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // These intents are immutable from Android 12, unlike the task reminders, so no sender can
        // fill in their extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(id, flag);
        builder.setContentIntent(notificationPendingIntent);

        String event_location = doEvent.getEventLocation();
        // The map action is added only when the event has a location text, which the geo URI
        // carries encoded in its q parameter. A failure building it drops only the map action.
        if(!TextUtils.isEmpty(event_location)){
            Location location = new Location(event_location);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            try {
                Uri geoLocation = Uri.parse("geo:" + latitude + "," + longitude + "?q="+Uri.encode(event_location));
                Intent intent1 = new Intent(Intent.ACTION_VIEW, geoLocation);
                PendingIntent intent_map = PendingIntent.getActivity(context, id, intent1, flag);

                builder.addAction(R.drawable.notificationmap,context.getResources().getString(R.string.map_label), intent_map);
            } catch (Exception e) {
              e.printStackTrace();
            }

        }

        // Snooze loops back to this receiver as "eventsnooze", carrying what is needed to
        // reschedule plus the notification id to cancel.
        Intent snoozeintent = new Intent(context, EventAlarmReceiver.class);
        snoozeintent.setAction("eventsnooze");
        snoozeintent.putExtra("event_id",doEvent.getEvent_id());
        snoozeintent.putExtra("begin",doEvent.getBegin());
        snoozeintent.putExtra("end",doEvent.getEnd());
        snoozeintent.putExtra("title",doEvent.getTitle());
        snoozeintent.putExtra("event_location",doEvent.getEventLocation());
        snoozeintent.putExtra("id",id);
        PendingIntent intent_snooze = PendingIntent.getBroadcast(context, id, snoozeintent, flag);
        builder.addAction(R.drawable.notificationsnooze,context.getResources().getString(R.string.event_snooze), intent_snooze);


            Notification.BigTextStyle style = new Notification.BigTextStyle();
            // All-day events show only the date in the event's own zone; other events show date
            // and time in the device zone. The same text fills both the expanded and the collapsed
            // view.
            if(doEvent.getAllDay()==1){
                String time2Show1 = getTime2Show1(doEvent.getBegin(), TimeZone.getTimeZone(doEvent.getEventTimezone()));
                style.bigText(time2Show1);
            }else {
                String time2Show = getTime2Show(doEvent.getBegin());
                style.bigText(time2Show);
            }

            builder.setStyle(style);
            builder.setContentTitle(doEvent.getTitle());
            builder.setSmallIcon(R.drawable.plannerlogo_white);
            builder.setAutoCancel(true);
            if(doEvent.getAllDay()==1) {
                String time2Show1 = getTime2Show1(doEvent.getBegin(), TimeZone.getTimeZone(doEvent.getEventTimezone()));
                builder.setContentText(time2Show1);
            }else{
                String time2Show = getTime2Show(doEvent.getBegin());
                builder.setContentText(time2Show);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Example: with counter 0 and the flag set, this keeps "<package>_event_0",
                // deletes other idle channels, stores 1 and posts on "<package>_event_1". Unlike
                // task channels, the vibrate choice is not part of this id.
                int task_channel_id = sharedPrefs.getInt("event_channel_id", 0);
                boolean task_channel_change = sharedPrefs.getBoolean("event_tone_change", false);
                if (task_channel_change) {
                    // the tone changed: clean up idle channels and move to a new channel id
                    String CHANNEL_ID_OLD = context.getPackageName() + "_event_" + task_channel_id;
                    deleteNoNumberNotification(sharedPrefs, mNM, CHANNEL_ID_OLD);
                    task_channel_id = task_channel_id + 1;
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putInt("event_channel_id", task_channel_id);
                    editor.apply();
                }
                String CHANNEL_ID = context.getPackageName() + "_event_" + task_channel_id;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Event Reminders", NotificationManager.IMPORTANCE_HIGH);
                if(soundUri!=null){
                    channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                boolean event_vibrate = sharedPrefs.getBoolean("event_vibrate", false);
                if (event_vibrate) {
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                }else{
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                }
                mNM.createNotificationChannel(channel);

                builder.setChannelId(CHANNEL_ID);
            }else{
                // Before O, sound and vibration are set on the notification itself.
                if(soundUri!=null){
                    builder.setSound(soundUri);
                }
                if(sharedPrefs.getBoolean("event_vibrate", false)){
                    builder.setVibrate(new long[] { 100, 200, 300, 400 });
                }
            }
            mNM.notify(id, builder.build());

        } catch (Exception e) {
            // A failure while building or posting is logged, and no notification appears.
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the receiver; its callback returns false
     * for every message.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Deletes every channel of this app, other than exceptChannelId, that has no active
     * notification, then clears the event tone-change flag.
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
        editor.putBoolean("event_tone_change",false);
        editor.apply();
    }
    /**
     * Counts this app's active notifications on the given channel; it returns -1 for a null
     * manager or an empty id, so only a count of exactly 0 leads to deletion.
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

package com.obrevio.planner.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.obrevio.planner.helper.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Started at app start: sets a daily alarm, from the next midnight of the planner's time zone,
 * that sends the scheduled widget update to the four widget providers, so their "today" moves
 * with the date. Setting it again replaces the earlier alarms.
 */
public class AlarmRefreshService extends Service {
    private static final Class<?>[] PROVIDERS = {ProviderDay.class, ProviderWeek.class, ProviderMonth.class, ProviderTask.class};

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GregorianCalendar midnight = new GregorianCalendar(TimeZone.getTimeZone(ProviderWeek.getTimeZone(this)));
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (Class<?> provider : PROVIDERS) {
            Intent update = new Intent(Utils.getWidgetScheduledUpdateAction(this));
            update.setClass(this, provider);
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, update, pendingFlags);
            alarmManager.setRepeating(AlarmManager.RTC, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Gives every instance of the day, week, month and task widgets the logo layout, which opens the
 * app's launch activity when tapped. The service then stops itself and is not restarted.
 */
package com.obrevio.planner.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.obrevio.planner.R;

/**
 * Puts the logo on every placed widget, with a tap opening the app. Widgets show it until the app
 * has run and their own update draws them again.
 */
public class ServiceLogo extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // This can be null; in that case the logo is drawn without a tap action.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        for (ComponentName provider : new ComponentName[]{ProviderDay.getComponentName(this), ProviderWeek.getComponentName(this),
                ProviderMonth.getComponentName(this), ProviderTask.getComponentName(this)}) {
            for (int appWidgetId : manager.getAppWidgetIds(provider)) {
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_logo);
                if (launch != null) {
                    // Using the widget id as the request code gives each widget its own
                    // PendingIntent.
                    views.setOnClickPendingIntent(R.id.logoall_rl, PendingIntent.getActivity(this, appWidgetId, launch,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                }
                manager.updateAppWidget(appWidgetId, views);
            }
        }
        // Stopping by startId lets a later start request keep the service running.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

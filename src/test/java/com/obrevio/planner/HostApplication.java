package com.obrevio.planner;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.provider.CalendarContract;

import com.obrevio.planner.focus.BindFocusService;

import org.robolectric.Robolectric;

import host.CalendarProviderStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, before the app's own start: Android would hold the system calendar provider and
 * hand out a bound service's binder; Robolectric does neither by itself. Everything else is MyApplication's.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        Intent focus = new Intent(this, BindFocusService.class);
        IBinder binder = Robolectric.buildService(BindFocusService.class, focus).create().get().onBind(focus);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BindFocusService.class), binder);
        super.onCreate();
    }
}

package com.obrevio.planner;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.os.IBinder;
import android.provider.CalendarContract;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;

import com.obrevio.planner.focus.BindFocusService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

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
        // Android creates the manifest's content providers before the application's onCreate; each
        // test is a new device, so WorkManager's singleton and FileProvider's roots of the previous one go
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        try {
            for (ProviderInfo p : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent focus = new Intent(this, BindFocusService.class);
        IBinder binder = Robolectric.buildService(BindFocusService.class, focus).create().get().onBind(focus);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BindFocusService.class), binder);
        super.onCreate();
    }
}

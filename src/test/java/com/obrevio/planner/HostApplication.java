package com.obrevio.planner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;

import com.obrevio.planner.album.helper.AlbumFilesHelper;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.s3helper.S3Utils;
import com.obrevio.planner.s3helper.TransferController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import host.CalendarProviderStub;
import host.MediaStoreStub;
import host.NetworkTimeStub;
import host.PlayBillingStub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, before the app's own start: Android would hold the system calendar provider and
 * media store, mounted storage, a microphone, an AAC encoder and playable sounds, the network time,
 * the Play Store's billing service, and hand out a bound service's binder; Robolectric does none of
 * it by itself. Everything else is MyApplication's.
 */
public class HostApplication extends MyApplication {
    private final List<Activity> created = new ArrayList<>();

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NetworkTimeStub.install();
        // the Play Store's billing service, found by its action and bound by the billing client
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(getPackageManager()).addServiceIfNotPresent(play);
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setComponent(play).setPackage(play.getPackageName());
        shadowOf(getPackageManager()).addIntentFilterForService(play, new IntentFilter(billing.getAction()));
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(billing, play, new PlayBillingStub());
        // the microphone gives silence in real time; the encoder passes the samples through as frames
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; }
                return size;
            }
        });
        String aac = MediaFormat.MIMETYPE_AUDIO_AAC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(aac, 16000, 1)).setIsEncoder(true).build())
                .build());
        ShadowMediaCodec.addEncoder("host.aac.encoder", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Android creates the manifest's content providers before the application's onCreate; each
        // test is a new device, so WorkManager's singleton, FileProvider's roots, the S3 client and the album's
        // pictures and picks of the previous one go
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(S3Utils.class, "sCredProvider", null);
        ReflectionHelpers.setStaticField(TransferController.class, "sTransferManager", null);
        ReflectionHelpers.setStaticField(AlbumFilesHelper.class, "instance", null);
        selectFiles.clear();
        currentFolder.clear();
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
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle saved) { created.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle out) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        super.onCreate();
    }

    /**
     * The test's end is the device's: Android would end the app's process and every thread in it. The
     * threads of this JVM live on, so the timers that the app's screens keep (the main screens' 15 s cloud
     * sync, which also rewrites the shared holiday flags) are stopped here, or they would run into the next device.
     */
    @Override
    public void onTerminate() {
        for (Activity a : created) {
            for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() != Timer.class) continue;
                    f.setAccessible(true);
                    try {
                        Timer timer = (Timer) f.get(a);
                        if (timer != null) timer.cancel();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        super.onTerminate();
    }
}

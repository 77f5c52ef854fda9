package com.obrevio.planner.activity;

import android.app.Activity;

import com.obrevio.planner.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** A fresh install starts at the launcher's Splash and is routed to the subscription offer. */
    @Test
    public void freshInstallReachesFirstScreen() throws Exception {
        Device device = new Device(new PrintStream(new ByteArrayOutputStream()));
        Activity first = device.launch();
        assertEquals(PushSubscriptionActivity.class, first.getClass());
    }
}

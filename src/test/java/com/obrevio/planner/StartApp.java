/*
 * Starts the app from the command line by choosing a screen configuration and running one
 * Robolectric test class through JUnit. main joins any command-line words into the app.args
 * property, so either test class reads the same steps as the one string. A standalone word
 * "tablet" picks the Tablet class, anything else the Phone class, and each class hands the whole
 * step string to a Device that writes to standard output. Failures are printed with their traces
 * before the exit code reports the outcome.
 */
package com.obrevio.planner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app's LAUNCHER activity under Robolectric on a phone or a tablet screen
 * and carries out the steps of -Dapp.args (see README). The host's part only.
 */
public class StartApp {
    public static void main(String[] args) {
        String steps = System.getProperty("app.args", "");
        if (args.length > 0) System.setProperty("app.args", steps = String.join(" ", args));
        // Padding both ends with spaces makes this a whole-word match: "tablet" counts first, last
        // or in the middle, but "tablets" does not.
        Class<?> device = (" " + steps + " ").contains(" tablet ") ? Tablet.class : Phone.class;
        Result r = JUnitCore.runClasses(device);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILED: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        // Exits with 0 only when every test passed and 1 otherwise, so a calling script can check
        // the run.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-normal-port-xhdpi")
    public static class Phone {
        @Test
        public void run() throws Exception {
            new Device(System.out).run(System.getProperty("app.args", ""));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public static class Tablet {
        @Test
        public void run() throws Exception {
            new Device(System.out).run(System.getProperty("app.args", ""));
        }
    }
}

/*
 * Entry point: main runs the single Robolectric test method through JUnitCore so the Android
 * environment is set up. runBlock sets the block property, builds ExampleActivity and advances the
 * main looper in 100 ms steps until the activity reports done or 600 steps pass. The test then
 * prints the mediation's waterfall log lines, and the process exit code reports whether the test
 * passed.
 */
package com.valretix.example;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the example host app's Activity under Robolectric for the block given as
 * -Dblock=ID, lets its main looper run until the Activity says it is done, and ends.
 */
public class Launcher {

    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner set up the Android environment that
        // runBlock needs.
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println("error " + failure.getTrace());
        }
        // Exit code 1 when the test failed, including an exception thrown inside the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Builds the Activity and runs its main looper until it is done, 60 simulated seconds at most. */
    public static ExampleActivity runBlock(String block) throws InterruptedException {
        // Must be set before the activity is built, because onCreate reads it.
        System.setProperty("block", block);
        // The example host app's version code (the manifest is the library's and gives none).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 16;
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();
        // 600 rounds of 100 ms give at most 60 simulated seconds, after which the activity is
        // returned even if not done.
        for (int i = 0; i < 600 && !activity.isDone(); i++) {
            // idleFor moves the looper clock forward and runs every task that falls due, including
            // the demos' delayed steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 5 ms pause gives work on other threads, such as the library's requests to
            // the StubServer, time to post back before the next round.
            Thread.sleep(5);
        }
        return activity;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws InterruptedException {
            runBlock(System.getProperty("block", ""));
            // Which channels the mediation tried for the block, from its log.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ValretixAds_Waterfall")) {
                System.out.println("mediation " + item.msg);
            }
        }
    }
}

/*
 * Drives PollState under Robolectric's simulated clock. A state built with a round count and an
 * interval in milliseconds is started, time is advanced, and runToEnd checks that its loop thread
 * has ended, running is false and pollCount is 0. One test lets the count run out; the other calls
 * stop early and bounds how much simulated time the end takes.
 */
package com.welvarix.polling;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PollStateTest {

    /** Lets simulated time pass in 10 ms steps until the loop's thread has ended; answers the time it took. */
    private static long runToEnd(PollState state) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        // Capped at 1000 steps, so a loop that never ends fails the assertions below after 10
        // simulated seconds instead of hanging. Each step moves the main looper's clock 10 ms and
        // gives the real thread 5 ms of wall time to exit.
        for (int i = 0; i < 1000 && state.looper.getThread().isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            state.looper.getThread().join(5);
        }
        assertFalse(state.looper.getThread().isAlive());
        assertFalse(state.running);
        assertEquals(0, state.pollCount);
        // The result is simulated time from SystemClock, so 0 means the thread had already ended
        // before runToEnd moved the clock at all.
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void pollsAtItsIntervalUntilItsCountThenQuitsItsLooper() throws InterruptedException {
        PollState state = new PollState(3, 100);
        state.start();
        // Rounds at 0, 100 and 200 ms on the poll thread's own looper; the end at 300.
        shadowOf(state.looper).idleFor(Duration.ofMillis(299));
        assertTrue(state.running);
        // The last millisecond reaches 300 ms, where the loop ends; the join then waits in real
        // time for its thread to exit, so runToEnd must take 0.
        shadowOf(state.looper).idleFor(Duration.ofMillis(1));
        state.looper.getThread().join(1000);
        assertEquals(0, runToEnd(state));
    }

    @Test
    public void stopEndsTheLoopBeforeItsCount() throws InterruptedException {
        PollState state = new PollState(1000, 100);
        state.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(state.running);
        // Stopped at 250 ms of a 1000-round run; the end must come within 300 further ms of
        // simulated time.
        state.stop();
        long took = runToEnd(state);
        assertTrue("took " + took, took <= 300);
    }
}

/*
 * Static helpers for the tests that run example blocks. assertCallbacks runs a block and compares
 * the host's callback lines, logged checks the waterfall log tag, and hit polls StubServer's
 * recorded requests.
 */
package com.valretix;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** For the tests: the example's blocks run through its Launcher, and what they left in the logs. */
public final class Blocks {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Blocks() {
    }

    /** Runs the block and checks the callbacks that reached the host, each without its "callback ". */
    public static void assertCallbacks(String block, String... expected) throws InterruptedException {
        Launcher.runBlock(block);
        // For example, the lines "block X" and "callback onShow" leave just ["onShow"], which must
        // equal the expected list in order.
        assertEquals(Arrays.asList(expected), ExampleActivity.LINES.stream().filter(l -> l.startsWith("callback "))
                .map(l -> l.substring("callback ".length())).collect(Collectors.toList()));
    }

    /** Whether the mediation (its waterfall) logged this line. */
    public static boolean logged(String line) {
        // The message must match in full; a prefix or substring does not count.
        return ShadowLog.getLogsForTag("ValretixAds_Waterfall").stream().anyMatch(item -> item.msg.equals(line));
    }

    /** Whether the stand-in server saw such a request; reports go out from other threads, so it waits up to 5 s. */
    public static boolean hit(String prefix) throws InterruptedException {
        // 100 rounds of 50 ms each, and it returns at the first request whose line starts with the
        // prefix.
        for (int i = 0; i < 100; i++) {
            for (String hit : StubServer.hits()) if (hit.startsWith(prefix)) return true;
            Thread.sleep(50);
        }
        return false;
    }
}

package com.valretix;

import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** For the tests: the example's blocks run through its Launcher, and what they left in the logs. */
public final class Blocks {

    private Blocks() {
    }

    /** Runs the block and checks the callbacks that reached the host, each without its "callback ". */
    public static void assertCallbacks(String block, String... expected) throws InterruptedException {
        Launcher.runBlock(block);
        assertEquals(Arrays.asList(expected), ExampleActivity.LINES.stream().filter(l -> l.startsWith("callback "))
                .map(l -> l.substring("callback ".length())).collect(Collectors.toList()));
    }

    /** Whether the mediation (its waterfall) logged this line. */
    public static boolean logged(String line) {
        return ShadowLog.getLogsForTag("ValretixAds_Waterfall").stream().anyMatch(item -> item.msg.equals(line));
    }

    /** A listener of the type that records the names of its calls, each with its int arguments. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> events) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            if (args != null) for (Object arg : args) if (arg instanceof Integer) event.append(' ').append(arg);
            events.add(event.toString());
            return null;
        });
    }

    /** Whether the stand-in server saw such a request; reports go out from other threads, so it waits up to 5 s. */
    public static boolean hit(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String hit : StubServer.hits()) if (hit.startsWith(prefix)) return true;
            Thread.sleep(50);
        }
        return false;
    }
}

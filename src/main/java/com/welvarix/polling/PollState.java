/*
 * start spins up a HandlerThread named "poll", binds a Handler with a PollHandlerCallback over
 * this state to that thread's looper, and sends message 1 to begin. stop only raises a volatile
 * flag, which shouldStop exposes to the callback. pollCount, looper and handler are
 * package-visible so the callback can share them.
 */
package com.welvarix.polling;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One poll loop: start runs PollHandlerCallback on its own thread every intervalMs until
 * maxPollCount rounds have passed or stop was called; then the looper quits and the thread ends.
 */
public class PollState {
    int pollCount;
    final int maxPollCount;
    final long intervalMs;
    volatile boolean running;
    Looper looper;
    Handler handler;
    private volatile boolean stopRequested;

    public PollState(int maxPollCount, long intervalMs) {
        this.maxPollCount = maxPollCount;
        this.intervalMs = intervalMs;
    }

    static boolean shouldStop(PollState state) {
        return state.stopRequested;
    }

    public void start() {
        HandlerThread thread = new HandlerThread("poll");
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper, new PollHandlerCallback(this));
        // Cleared before the first message is sent, so a stop() made before this start() is
        // forgotten.
        stopRequested = false;
        running = true;
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        stopRequested = true;
    }
}

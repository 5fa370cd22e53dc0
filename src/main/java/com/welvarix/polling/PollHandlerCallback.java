/*
 * Drives a polling loop: each message either ends it, quitting the looper and resetting the count,
 * or schedules the next message after intervalMs.
 */
package com.welvarix.polling;

import android.os.Handler;
import android.os.Message;

class PollHandlerCallback implements Handler.Callback {
    final PollState state;

    PollHandlerCallback(PollState state) {
        this.state = state;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With maxPollCount 3 and a count starting from 0, the messages at counts 0, 1 and 2
        // reschedule, and the fourth stops.
        if (state.pollCount >= state.maxPollCount) {
            state.running = false;
            state.pollCount = 0;
            state.looper.quit();
            return false;
        }
        if (PollState.shouldStop(state)) {
            state.running = false;
            state.pollCount = 0;
            state.looper.quit();
            return true;
        }
        state.handler.sendEmptyMessageDelayed(1, 1 * state.intervalMs);
        state.pollCount++;
        return false;
    }
}

/*
 * Wraps an android.os.CountDownTimer so that callers supply a small listener instead of
 * subclassing. The timer is built in the constructor; start and quit go straight to it, and each
 * tick and the finish are passed on to the listener.
 */
package com.valretix.core.helper;

import android.os.CountDownTimer;

/**
 * A count-down on the main looper that reports to a listener; quit() stops it.
 */
public class WorkCountDownTimer {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final CountDownTimer mTimer;

    public WorkCountDownTimer(long millisInFuture, long countDownInterval, final CountDownListener listener) {
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A null listener is allowed: the timer still runs, and its ticks and finish are
                // dropped.
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        };
    }

    public void start() {
        mTimer.start();
    }

    public void quit() {
        // After cancel the timer sends no more ticks and no onFinish.
        mTimer.cancel();
    }
}

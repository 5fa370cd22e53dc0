/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onClosed on the handler thread,
 * logging any Throwable so it does not escape to the Looper.
 */
package com.xy.sdk;

class ClosedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    ClosedNotifier(AdEventDispatcher dis) {
        this.dispatcher = dis;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onClosed();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onClosed", e);
        }

    }
}

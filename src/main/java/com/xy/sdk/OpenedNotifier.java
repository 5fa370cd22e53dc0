/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onOpened on the handler thread,
 * logging any Throwable from the listener.
 */
package com.xy.sdk;

class OpenedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    OpenedNotifier(AdEventDispatcher dis) {
        this.dispatcher = dis;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onOpened();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onOpened", e);
        }

    }
}

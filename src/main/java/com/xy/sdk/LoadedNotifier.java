/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onLoaded on the handler thread,
 * logging any Throwable from the listener.
 */
package com.xy.sdk;

class LoadedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    LoadedNotifier(AdEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onLoaded();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onLoaded", e);
        }

    }
}

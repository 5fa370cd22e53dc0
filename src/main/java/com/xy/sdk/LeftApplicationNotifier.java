/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onLeftApplication on the
 * handler thread, logging any Throwable from the listener.
 */
package com.xy.sdk;

class LeftApplicationNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    LeftApplicationNotifier(AdEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void run() {
        try {
            dispatcher.listener.onLeftApplication();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onLeftApplication", e);
        }

    }
}

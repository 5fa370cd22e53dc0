/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onImpressionFailed on the
 * handler thread, logging any Throwable from the listener.
 */
package com.xy.sdk;

class ImpressionFailedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    ImpressionFailedNotifier(AdEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onImpressionFailed();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onImpressionFailed", e);
        }

    }
}

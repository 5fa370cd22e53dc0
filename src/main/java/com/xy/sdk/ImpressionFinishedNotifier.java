/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onImpressionFinished on the
 * handler thread, logging any Throwable from the listener.
 */
package com.xy.sdk;

class ImpressionFinishedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    ImpressionFinishedNotifier(AdEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onImpressionFinished();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onImpressionFinished", e);
        }

    }
}

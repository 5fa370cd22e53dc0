/*
 * Passes the load exception, captured at dispatch time, to the listener's onFailedToLoad on the
 * handler thread, logging any Throwable from the listener.
 */
package com.xy.sdk;

class FailedToLoadNotifier implements Runnable {
    final AdEventDispatcher dispatcher;
    final Exception exception;

    FailedToLoadNotifier(AdEventDispatcher dispatcher, Exception exception) {
        this.dispatcher = dispatcher;
        this.exception = exception;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onFailedToLoad(exception);
        } catch (Throwable e) {
            SdkLogger.error("Listener.onFailedToLoad", e);
        }

    }
}

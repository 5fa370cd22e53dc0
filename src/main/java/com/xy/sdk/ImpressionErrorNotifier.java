/*
 * Passes an impression error code and message, captured at dispatch time, to the listener's
 * onImpressionError on the handler thread, logging any Throwable.
 */
package com.xy.sdk;

class ImpressionErrorNotifier implements Runnable {
    final AdEventDispatcher dispatcher;
    final int code;
    final String message;

    ImpressionErrorNotifier(AdEventDispatcher dispatcher, int code, String message) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onImpressionError(this.code, this.message);
        } catch (Throwable e) {
            SdkLogger.error("Listener.onImpressionReceivedError", e);
        }

    }
}

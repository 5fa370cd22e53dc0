/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onClicked on the handler
 * thread, logging any Throwable so it does not escape to the Looper.
 */
package com.xy.sdk;

class ClickedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    ClickedNotifier(AdEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onClicked();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onClicked", e);
        }

    }
}

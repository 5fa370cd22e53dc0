/*
 * A Runnable posted by AdEventDispatcher that calls the listener's onRendered on the handler
 * thread, logging any Throwable from the listener.
 */
package com.xy.sdk;

class RenderedNotifier implements Runnable {
    final AdEventDispatcher dispatcher;

    RenderedNotifier(AdEventDispatcher dis) {
        this.dispatcher = dis;
    }
    @Override
    public void run() {
        try {
            this.dispatcher.listener.onRendered();
        } catch (Throwable e) {
            SdkLogger.error("Listener.onRendered", e);
        }

    }
}

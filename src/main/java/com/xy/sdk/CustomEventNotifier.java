/*
 * Delivers one key and value custom event on the dispatcher's handler thread, logging any
 * Throwable from the receiver.
 */
package com.xy.sdk;

class CustomEventNotifier implements Runnable {
    final AdEventDispatcher dispatcher;
    final String key;
    final String value;

    CustomEventNotifier(AdEventDispatcher dis, String k, String v) {
        this.dispatcher = dis;
        key = k;
        value = v;
    }

    @Override
    public void run() {
        try {
            // A CloseHandler registered for the key takes priority. Only when none is registered
            // does the fallback ResultListener get the key and value, and with neither the event
            // is dropped.
            CloseHandler customListener = dispatcher.getCustomListener(key);
            if(customListener != null) {
                customListener.onClose(value);
            } else if(this.dispatcher.fallbackListener != null) {
                this.dispatcher.fallbackListener.onResult(key, value);
            }
        } catch (Throwable e) {
            SdkLogger.error("CustomListener", e);
        }

    }
}

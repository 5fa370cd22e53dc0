/*
 * Task that reports a native view's render failure to the instance's interaction callback with
 * code 1003 and the view's message; it does nothing when no callback is set.
 */
package com.valretix.room_mobvista.platform.nativead;

class RenderFailRunnable implements Runnable {

    final ExpressMintegralRenderListener listener;
    final String message;

    RenderFailRunnable(ExpressMintegralRenderListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if (listener.instance.interactCallback != null) {
            listener.instance.interactCallback.onRenderFailed(1003, message);
        }
    }
}

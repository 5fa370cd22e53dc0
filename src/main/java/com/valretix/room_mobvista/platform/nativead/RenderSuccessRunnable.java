/*
 * Task that, when the instance has an interaction callback, reports render completion and then the
 * show, in that order.
 */
package com.valretix.room_mobvista.platform.nativead;

class RenderSuccessRunnable implements Runnable {

    final ExpressMintegralRenderListener listener;

    RenderSuccessRunnable(ExpressMintegralRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.instance.interactCallback != null) {
            listener.instance.interactCallback.onRender();
            listener.instance.interactCallback.onShow();
        }
    }
}

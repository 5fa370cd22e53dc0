/*
 * Runs after an express ad is closed. It detaches the ad view from its parent, then notifies the
 * interaction callback and the event listener, reaching all three through the close listener's
 * instance.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.core.strategy.AdEvent;

class CloseViewRunnable implements Runnable {

    final ExpressMintegralCloseListener closeListener;

    CloseViewRunnable(ExpressMintegralCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void run() {
        // A failure while detaching is only printed, so the close callback and the event below
        // still fire.
        try {
            View nativeView = closeListener.instance.nativeView.getView();
            if (nativeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (closeListener.instance.interactCallback != null) {
            closeListener.instance.interactCallback.onClose();
        }
        if (closeListener.instance.eventListener != null) {
            closeListener.instance.eventListener.onEvent(new AdEvent(6));
        }
    }
}

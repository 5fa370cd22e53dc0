/*
 * UI-thread task that renders the instance's campaign into its native view. It sends AdEvent 3 to
 * the event listener only the first time, tracked by the instance's rendered flag.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.valretix.core.strategy.AdEvent;

class RenderViewRunnable implements Runnable {

    final ExpressMintegralNativeAdInstance instance;

    RenderViewRunnable(ExpressMintegralNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.nativeView.render(instance.campaign);
        if (!instance.rendered) {
            instance.rendered = true;
            if (instance.eventListener != null) {
                instance.eventListener.onEvent(new AdEvent(3));
            }
        }
    }
}

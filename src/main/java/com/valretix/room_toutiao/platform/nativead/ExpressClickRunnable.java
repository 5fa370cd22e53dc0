/*
 * The deferred half of a click: when run, it calls onClick on the ad instance's interactCallback,
 * or does nothing if that callback is null at that moment.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressClickRunnable implements Runnable {

    final ExpressAdInteractionHandler handler;

    ExpressClickRunnable(ExpressAdInteractionHandler interactionHandler) {
        this.handler = interactionHandler;
    }

    @Override
    public void run() {
        if (handler.adInstance.interactCallback != null) {
            handler.adInstance.interactCallback.onClick();
        }
    }
}

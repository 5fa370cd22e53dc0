/*
 * The deferred show notification: when run, it calls onShow on the ad instance's interactCallback
 * if one is set at that moment.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressShowRunnable implements Runnable {

    final ExpressAdInteractionHandler handler;

    ExpressShowRunnable(ExpressAdInteractionHandler interactionHandler) {
        this.handler = interactionHandler;
    }

    @Override
    public void run() {
        if (handler.adInstance.interactCallback != null) {
            handler.adInstance.interactCallback.onShow();
        }
    }
}

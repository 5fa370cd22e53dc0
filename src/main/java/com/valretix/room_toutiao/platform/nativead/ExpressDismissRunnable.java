/*
 * The deferred close notification for a dislike: when run, it calls onClose on the ad instance's
 * interactCallback if one is set at that moment.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressDismissRunnable implements Runnable {

    final ExpressDislikeCallback handler;

    ExpressDismissRunnable(ExpressDislikeCallback interactionHandler) {
        this.handler = interactionHandler;
    }

    @Override
    public void run() {
        if (handler.instance.interactCallback != null) {
            handler.instance.interactCallback.onClose();
        }
    }
}

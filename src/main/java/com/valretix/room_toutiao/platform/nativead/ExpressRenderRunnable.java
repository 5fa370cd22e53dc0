/*
 * The deferred render success: when run, it calls onRender on the ad instance's interactCallback
 * if it is non-null; the rendered width and height are not passed on.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressRenderRunnable implements Runnable {

    final ExpressAdInteractionHandler handler;

    ExpressRenderRunnable(ExpressAdInteractionHandler interactionHandler) {
        this.handler = interactionHandler;
    }

    @Override
    public void run() {
        if (handler.adInstance.interactCallback != null) {
            handler.adInstance.interactCallback.onRender();
        }
    }
}

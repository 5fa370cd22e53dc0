/*
 * Carries an SDK render failure to the ad instance's interactCallback.onRenderFailed. The code and
 * message are captured at post time so they survive until the runnable runs; nothing happens if
 * the callback is null by then.
 */
package com.valretix.room_toutiao.platform.nativead;

class ExpressRenderFailRunnable implements Runnable {

    final ExpressAdInteractionHandler handler;
    final String errorMessage;
    final int errorCode;

    ExpressRenderFailRunnable(ExpressAdInteractionHandler interactionHandler, int errorCode, String errorMessage) {
        this.handler = interactionHandler;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (handler.adInstance.interactCallback != null) {
            handler.adInstance.interactCallback.onRenderFailed(errorCode, errorMessage);
        }
    }
}

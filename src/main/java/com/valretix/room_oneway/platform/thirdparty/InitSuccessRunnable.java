/*
 * Posted to the main thread right after the SDK is configured, it reports success to the waiting
 * callback; a null callback is simply skipped.
 */
package com.valretix.room_oneway.platform.thirdparty;

import com.valretix.platform.core.InitCallback;

class InitSuccessRunnable implements Runnable {
    
    final OnewayController controller;
    final InitCallback callback;
    
    InitSuccessRunnable(OnewayController controller, InitCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.success();
        }
    }
    
}

/*
 * Posted to the main thread when the shared SDK setup was already done, it reports success to the
 * waiting callback; a null callback is skipped.
 */
package com.valretix.room_oneway.platform.thirdparty;

import com.valretix.platform.core.InitCallback;

class AlreadyInitRunnable implements Runnable {
    
    final OnewayController controller;
    final InitCallback callback;
    
    AlreadyInitRunnable(OnewayController controller, InitCallback callback) {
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

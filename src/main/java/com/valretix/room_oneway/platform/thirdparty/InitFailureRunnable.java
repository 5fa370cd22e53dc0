/*
 * Carries the error from a failed SDK configure call and, when run on the main thread, hands it to
 * the callback's fail method; a null callback does nothing.
 */
package com.valretix.room_oneway.platform.thirdparty;

import com.valretix.platform.core.InitCallback;

class InitFailureRunnable implements Runnable {
    
    final OnewayController controller;
    final InitCallback callback;
    final Throwable error;
    
    InitFailureRunnable(OnewayController controller, InitCallback callback, Throwable e) {
        this.controller = controller;
        this.callback = callback;
        this.error = e;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.fail(error);
        }
    }
    
}

/*
 * Bridges a native view's render outcome to the owning instance. Success and failure are each
 * posted through MainThreadScheduler as a runnable that notifies the instance's interaction
 * callback; the failure message is passed along, but the view's error code is not.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.nativead.express.OnRenderListener;

class ExpressMintegralRenderListener implements OnRenderListener {

    final ExpressMintegralNativeAdInstance instance;

    ExpressMintegralRenderListener(ExpressMintegralNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void onRenderSuccess() {
        MainThreadScheduler.post(new RenderSuccessRunnable(ExpressMintegralRenderListener.this));
    }

    @Override
    public void onRenderFail(int code, String msg) {
        MainThreadScheduler.post(new RenderFailRunnable(ExpressMintegralRenderListener.this, msg));
    }
}

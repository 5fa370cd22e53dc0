/*
 * Close listener that an express ad instance installs on its native view. It logs the close and
 * posts a CloseViewRunnable through MainThreadScheduler, so view removal and the close callbacks
 * are deferred to that runnable.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.nativead.express.OnCloseListener;

class ExpressMintegralCloseListener implements OnCloseListener {

    final ExpressMintegralNativeAdInstance instance;

    ExpressMintegralCloseListener(ExpressMintegralNativeAdInstance instance) {
        this.instance = instance;
    }

    @Override
    public void onClose(View view) {
        LogUtil.d("[Mintegral] express native ad #onClose");
        MainThreadScheduler.post(new CloseViewRunnable(ExpressMintegralCloseListener.this));
    }
}

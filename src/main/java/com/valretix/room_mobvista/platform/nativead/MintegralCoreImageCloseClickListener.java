/*
 * Click handler for the close control of a core-image native view: it logs the click and, when
 * that view has a close listener, passes the view to it.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.common.utils.LogUtil;

class MintegralCoreImageCloseClickListener implements View.OnClickListener {

    final MintegralCoreImageNativeView nativeView;

    MintegralCoreImageCloseClickListener(MintegralCoreImageNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        if (nativeView.mCloseListener != null) {
            nativeView.mCloseListener.onClose(nativeView);
        }
    }
}

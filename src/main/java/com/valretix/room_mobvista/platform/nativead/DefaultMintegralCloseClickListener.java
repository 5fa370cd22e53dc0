/*
 * Click handler for a default native view's close control: it logs the click and, when that view
 * has a close listener, passes the view itself to it.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.common.utils.LogUtil;

class DefaultMintegralCloseClickListener implements View.OnClickListener {

    final DefaultMintegralNativeView nativeView;

    DefaultMintegralCloseClickListener(DefaultMintegralNativeView nativeView) {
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

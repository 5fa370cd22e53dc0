/*
 * Forwards a click to the close listener held by the given MintegralUImageBTextNativeView, passing
 * that view so the receiver can tell which ad view was closed.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.common.utils.LogUtil;

class MintegralUImageBTextCloseListener implements View.OnClickListener {

    final MintegralUImageBTextNativeView view;

    MintegralUImageBTextCloseListener(MintegralUImageBTextNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        // The listener is read at click time, so one assigned after construction is still called;
        // with none set, the click is only logged.
        if (view.mCloseListener != null) {
            view.mCloseListener.onClose(view);
        }
    }
}

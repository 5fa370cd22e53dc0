/*
 * Receives the asynchronously loaded icon and places it in the default native view's icon image
 * view; a load error is ignored and leaves the icon empty.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

class DefaultMintegralIconLoadListener implements OnImageLoadListener {

    final DefaultMintegralNativeView nativeView;

    DefaultMintegralIconLoadListener(DefaultMintegralNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void loadSuccess(Drawable drawable, int i) {
        nativeView.mIconImageView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String s) {
    }
}

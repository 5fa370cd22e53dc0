/*
 * Puts an image loaded by the Mintegral SDK into the icon ImageView of a
 * MintegralUImageBTextNativeView.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

class MintegralUImageBTextImageLoadListener implements OnImageLoadListener {
    final MintegralUImageBTextNativeView view;

    MintegralUImageBTextImageLoadListener(MintegralUImageBTextNativeView view) {
        this.view = view;
    }

    @Override
    public void loadError(String s) {

    }

    @Override
    public void loadSuccess(Drawable drawable, int i) {
        // The int argument is not used; every successful load replaces the icon drawable.
        view.mIconImageView.setImageDrawable(drawable);
    }
}

/*
 * Takes the default Mintegral layout from its superclass and strips it to the media view and its
 * overlays. The media view loses its BELOW rule so it no longer hangs under the removed views, and
 * the two overrides supply this layout's own media-view and close-click listeners.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.out.OnMTGMediaViewListener;

/**
 * Native ad view of the media view alone, with the close button over its upper right corner and
 * the provider label and ad-choice mark over its lower left corner.
 */
public class MintegralCoreImageNativeView extends DefaultMintegralNativeView {

    public MintegralCoreImageNativeView(Context context) {
        super(context);
        // The default layout without the texts and the icon; the close button, now on the media
        // view's upper right corner, is drawn above it.
        for (View unused : new View[]{mDescTextView, mIconImageView, mTitleTextView}) {
            // Each view leaves both the layout and the clickable list, so no view the user cannot
            // see stays registered for clicks.
            removeView(unused);
            getClickableViewList().remove(unused);
        }
        ((LayoutParams) mtgMediaView.getLayoutParams()).removeRule(BELOW);
        mAdCloseButton.bringToFront();
    }

    @Override
    OnMTGMediaViewListener newMediaViewListener() {
        return new MintegralCoreImageMediaViewListener(this);
    }

    @Override
    View.OnClickListener newCloseClickListener() {
        return new MintegralCoreImageCloseClickListener(this);
    }
}

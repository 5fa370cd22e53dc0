/*
 * Reorders the default Mintegral layout from its superclass into media on top and a text row
 * beneath it. It supplies its own media-view, close-click and icon-load listeners through three
 * overrides.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.out.OnImageLoadListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

/**
 * Native ad view with the media view on top, the provider label and ad-choice mark over its lower
 * left corner, and below it the icon, title, description and close button.
 */
public class MintegralUImageBTextNativeView extends DefaultMintegralNativeView {

    public MintegralUImageBTextNativeView(Context context) {
        super(context);
        // The default layout with the description moved from above the media view to under the
        // title, and the close button to the row under the media view.
        ((LayoutParams) mtgMediaView.getLayoutParams()).removeRule(BELOW);
        ((LayoutParams) mAdCloseButton.getLayoutParams()).addRule(BELOW, mtgMediaView.getId());
        ((LayoutParams) mTitleTextView.getLayoutParams()).addRule(LEFT_OF, mAdCloseButton.getId());
        // The icon stays in this layout, unlike the side-by-side and core-image variants, so the
        // description lines up right of it, under the title.
        LayoutParams paramsDesc = (LayoutParams) mDescTextView.getLayoutParams();
        // The default top-left parent anchoring is removed first so it cannot conflict with the
        // new BELOW rule.
        paramsDesc.removeRule(ALIGN_PARENT_TOP);
        paramsDesc.removeRule(ALIGN_PARENT_LEFT);
        paramsDesc.addRule(BELOW, mTitleTextView.getId());
        paramsDesc.addRule(RIGHT_OF, mIconImageView.getId());
    }

    @Override
    OnMTGMediaViewListener newMediaViewListener() {
        return new MintegralUImageBTextMediaListener(this);
    }

    @Override
    View.OnClickListener newCloseClickListener() {
        return new MintegralUImageBTextCloseListener(this);
    }

    /**
     * Only this variant also replaces the icon load listener.
     */
    @Override
    OnImageLoadListener newIconLoadListener() {
        return new MintegralUImageBTextImageLoadListener(this);
    }
}

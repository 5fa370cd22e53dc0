/*
 * Reworks the default Mintegral layout from its superclass into text on the left and a fixed-width
 * media column on the right. It supplies its own media-view and close-click listeners through the
 * two overrides.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.DensityUtil;

/**
 * Native ad view with the title and description on the left and the media view on the right, the
 * close button over the media's upper right corner and the provider label and ad-choice mark over
 * its lower left corner.
 */
public class MintegralLTextRImageNativeView extends DefaultMintegralNativeView {

    public MintegralLTextRImageNativeView(Context context) {
        super(context);
        // The default layout without the icon: a fixed-width media column on the right with the
        // close button drawn above its corner, the title and then the description left of it.
        removeView(mIconImageView);
        // Removed from the clickable list as well as the layout, so only shown views stay
        // registered for clicks.
        getClickableViewList().remove(mIconImageView);
        LayoutParams paramsMedia = (LayoutParams) mtgMediaView.getLayoutParams();
        paramsMedia.width = DensityUtil.dip2px(context, 120);
        paramsMedia.removeRule(BELOW);
        // With its BELOW rule gone, ALIGN_PARENT_RIGHT pins the media column to the parent's right
        // edge.
        paramsMedia.addRule(ALIGN_PARENT_RIGHT);
        LayoutParams paramsTitle = (LayoutParams) mTitleTextView.getLayoutParams();
        paramsTitle.removeRule(BELOW);
        // The title's default RIGHT_OF rule is swapped for ALIGN_PARENT_LEFT, and LEFT_OF stops
        // the title at the media column.
        paramsTitle.removeRule(RIGHT_OF);
        paramsTitle.addRule(ALIGN_PARENT_LEFT);
        paramsTitle.addRule(ALIGN_TOP, mtgMediaView.getId());
        paramsTitle.addRule(LEFT_OF, mtgMediaView.getId());
        LayoutParams paramsDesc = (LayoutParams) mDescTextView.getLayoutParams();
        // The description loses its top anchoring and follows the title, bounded on the right by
        // the media.
        paramsDesc.removeRule(ALIGN_PARENT_TOP);
        paramsDesc.addRule(BELOW, mTitleTextView.getId());
        paramsDesc.addRule(LEFT_OF, mtgMediaView.getId());
        mAdCloseButton.bringToFront();
    }

    @Override
    OnMTGMediaViewListener newMediaViewListener() {
        return new MintegralTextRImageMediaListener(this);
    }

    @Override
    View.OnClickListener newCloseClickListener() {
        return new MintegralTextRImageCloseListener(this);
    }
}

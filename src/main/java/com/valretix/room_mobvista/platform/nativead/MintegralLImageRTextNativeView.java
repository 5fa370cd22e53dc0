/*
 * Rearranges the default Mintegral layout from its superclass into a left media column with text
 * to its right. It supplies its own media-view and close-click listeners through the two
 * overrides.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.DensityUtil;

/**
 * Native ad view with the media view on the left, the provider label and ad-choice mark over its
 * lower left corner, and the title and description to its right under the close button's row.
 */
public class MintegralLImageRTextNativeView extends DefaultMintegralNativeView {

    public MintegralLImageRTextNativeView(Context context) {
        super(context);
        // The default layout without the icon: a fixed-width media column on the left, the title
        // beside it up to the close button and the description under the title.
        removeView(mIconImageView);
        // Dropped from the clickable list too, so a view that is no longer shown is not registered
        // for clicks.
        getClickableViewList().remove(mIconImageView);
        LayoutParams paramsMedia = (LayoutParams) mtgMediaView.getLayoutParams();
        // 120 dp through DensityUtil.dip2px, so the column width does not depend on screen
        // density.
        paramsMedia.width = DensityUtil.dip2px(context, 120);
        paramsMedia.removeRule(BELOW);
        LayoutParams paramsTitle = (LayoutParams) mTitleTextView.getLayoutParams();
        // The old vertical rule is removed before the new ones are added, so the title keeps a
        // single vertical anchor.
        paramsTitle.removeRule(BELOW);
        paramsTitle.addRule(ALIGN_TOP, mtgMediaView.getId());
        paramsTitle.addRule(RIGHT_OF, mtgMediaView.getId());
        paramsTitle.addRule(LEFT_OF, mAdCloseButton.getId());
        LayoutParams paramsDesc = (LayoutParams) mDescTextView.getLayoutParams();
        // removeRule needs API level 17 or later.
        paramsDesc.removeRule(ALIGN_PARENT_TOP);
        paramsDesc.removeRule(ALIGN_PARENT_LEFT);
        paramsDesc.addRule(BELOW, mTitleTextView.getId());
        paramsDesc.addRule(RIGHT_OF, mtgMediaView.getId());
    }

    @Override
    OnMTGMediaViewListener newMediaViewListener() {
        return new MintegralLImageRTextMediaViewListener(this);
    }

    @Override
    View.OnClickListener newCloseClickListener() {
        return new MintegralImageRTextCloseListener(this);
    }
}

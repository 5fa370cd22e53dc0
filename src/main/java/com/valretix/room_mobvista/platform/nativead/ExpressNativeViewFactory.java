/*
 * Chooses one of six Mintegral template views by an integer type and builds it fresh for the given
 * activity. It returns the view as IExpressNativeView<Campaign>, so callers use every layout the
 * same way.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.app.Activity;

import com.mintegral.msdk.out.Campaign;

/**
 * Hands out the template card view for a view type; 0 and any unknown type give the default view.
 */
class ExpressNativeViewFactory {

    /**
     * Each constant has a case below; a new type needs both, or its value falls through to the
     * default view.
     */
    static final int TYPE_DEFAULT = 0;
    static final int TYPE_U_TEXT_B_IMAGE = 1;
    static final int TYPE_U_IMAGE_B_TEXT = 2;
    static final int TYPE_L_IMAGE_R_TEXT = 3;
    static final int TYPE_L_TEXT_R_IMAGE = 4;
    static final int TYPE_CORE_IMAGE = 5;

    private ExpressNativeViewFactory() {
    }

    /**
     * For example, 3 gives MintegralLImageRTextNativeView, while 7 or -1 gives
     * DefaultMintegralNativeView.
     */
    static IExpressNativeView<Campaign> createNativeView(Activity activity, int viewType) {
        switch (viewType) {
            case TYPE_U_TEXT_B_IMAGE:
                return new MintegralUTextBImageNativeView(activity);
            case TYPE_U_IMAGE_B_TEXT:
                return new MintegralUImageBTextNativeView(activity);
            case TYPE_L_IMAGE_R_TEXT:
                return new MintegralLImageRTextNativeView(activity);
            case TYPE_L_TEXT_R_IMAGE:
                return new MintegralLTextRImageNativeView(activity);
            case TYPE_CORE_IMAGE:
                return new MintegralCoreImageNativeView(activity);
            case TYPE_DEFAULT:
            default:
                return new DefaultMintegralNativeView(activity);
        }
    }
}

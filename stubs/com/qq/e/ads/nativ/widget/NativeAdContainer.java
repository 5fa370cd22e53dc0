/*
 * Stand-in, not part of the product: the GDT SDK's native ad container, a plain FrameLayout that
 * room_gdt wraps the host's ad view in.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}

/*
 * A FrameLayout with the code and XML constructors, so it can be inflated from a layout file; it
 * adds no behaviour of its own.
 */
package com.valretix.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The host's layout for a self-rendered native ad: it holds the host's views, and the channel
 * adds its ad mark on top.
 */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

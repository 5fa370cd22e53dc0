/*
 * Stand-in, not part of the product: the Baidu SDK's native ad view; it shows the ad's title.
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    /**
     * Only the title is shown; the Baidu SDK renders the whole native ad.
     */
    public void setNativeItem(NativeResponse response) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(response.getTitle());
        addView(title);
    }
}

/*
 * Stand-in, not part of the product: one ad of the GDT SDK's NativeAD, with only the members that
 * room_gdt calls.
 */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getIconUrl();

    String getImgUrl();

    String getTitle();

    String getDesc();

    int getAPPScore();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}

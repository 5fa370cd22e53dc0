/*
 * Stand-in, not part of the product: the GDT SDK's unified native event listener, as room_gdt
 * implements it.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}

/*
 * Stand-in, not part of the product: the GDT SDK's unified native load listener, as room_gdt
 * implements it.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError error);
}

/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

import com.uniplay.adsdk.info.NativeAdInfo;

public interface AdNativeListener {
    void onAdRecieved(String requestId, NativeAdInfo ad);

    void onAdFailed(String message);
}

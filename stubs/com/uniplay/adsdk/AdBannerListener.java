/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

public interface AdBannerListener {
    void onAdShow(Object ad);

    void onAdError(String message);

    void onAdClick();
}

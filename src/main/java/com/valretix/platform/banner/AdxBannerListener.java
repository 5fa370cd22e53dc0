/*
 * Forwards ADX banner events to the owning AdxBannerAd as lifecycle codes. Load success gives 11,
 * load failure gives 12 with a formatted error, show gives 13, error gives 14 and close gives 16,
 * while clicks go to reportClick(). It reads and writes the banner's isInLoadingProcess flag and,
 * on close, detaches mBannerView from its parent view.
 */
package com.valretix.platform.banner;

import android.view.ViewGroup;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.common.utils.LogUtil;

class AdxBannerListener implements BannerAdListener {
    final AdxBannerAd adxBannerAd;

    AdxBannerListener(AdxBannerAd banner) {
        this.adxBannerAd = banner;
    }

    @Override
    public void onAdLoaded() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdLoaded : " + adxBannerAd.isInLoadingProcess);
        // Reports 11 only while the flag is set, and clearing it means later loaded events produce
        // only the log line until the flag is set again.
        if (adxBannerAd.isInLoadingProcess) {
            adxBannerAd.isInLoadingProcess = false;
            adxBannerAd.refreshLifeCycle(11);
        }
    }

    @Override
    public void onAdLoadFailed(int errorcode, String errorMessage) {
        LogUtil.w("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdLoadFailed : errorCode=" + errorcode + ",msg=" + errorMessage);
        adxBannerAd.refreshLifeCycle(12,
                String.format("[errCode=%s, errMsg=%s]", errorcode, errorMessage));
    }

    @Override
    public void onAdShow() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdShow ");
        adxBannerAd.refreshLifeCycle(13);
    }

    @Override
    public void onAdError(int errorcode, String errorMessage) {
        LogUtil.w("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdError : errorCode=" + errorcode + ",msg=" + errorMessage);
        adxBannerAd.refreshLifeCycle(14);
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdClicked ");
        adxBannerAd.reportClick();
    }

    @Override
    public void onAdClosed() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdClosed ");
        // The banner view is detached from a ViewGroup parent before 16 is reported, and a parent
        // of any other type is left as it is.
        if (adxBannerAd.mBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adxBannerAd.mBannerView.getParent()).removeView(adxBannerAd.mBannerView);
        }
        adxBannerAd.refreshLifeCycle(16);
    }
}

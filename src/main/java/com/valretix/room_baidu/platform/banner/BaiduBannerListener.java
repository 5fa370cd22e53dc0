/*
 * Translates Baidu AdView callbacks into lifecycle updates on the owning BaiduBanner, using its
 * flags so statuses are not repeated. The ready event reports 11 once per init. The SDK's show
 * event reports 13 only while a show is in progress. A failure reports 12 and ends showing, clicks
 * go to reportClick(), and close runs closeBannerAd().
 */
package com.valretix.room_baidu.platform.banner;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.valretix.common.utils.LogUtil;

import org.json.JSONObject;

class BaiduBannerListener implements AdViewListener {

    final BaiduBanner banner;

    BaiduBannerListener(BaiduBanner baiduBanner) {
        this.banner = baiduBanner;
    }

    @Override
    public void onAdSwitch() {
        LogUtil.d("ValretixAds_BaiduBanner", "The ads success switch.");
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad on show.");
        LogUtil.e("ValretixAds_BaiduBanner", "BaiduBannerView width: " + banner.mBannerView.getWidth()
                + ", height: " + banner.mBannerView.getHeight());
        // The show task sets this flag, so show events that arrive before it runs, or after a
        // failure or close, are only logged.
        if (banner.inShowingProcess) {
            LogUtil.d("ValretixAds_BaiduBanner", "Display ad success.");
            banner.refreshLifeCycle(13);
        }
    }

    @Override
    public void onAdReady(AdView adView) {
        LogUtil.d("ValretixAds_BaiduBanner", "Load ad success.");
        try {
            // This takes the preloaded AdView out of the hidden container, and the show task adds
            // it back at its computed size. A failure here is only logged, and readiness is still
            // reported.
            banner.mAdContainer.removeAllViews();
        } catch (Throwable e) {
            LogUtil.e("ValretixAds_BaiduBanner", "Failed to remove BannerView form activity root view.");
        }
        if (banner.inPreloadProcess) {
            banner.inPreloadProcess = false;
            banner.refreshLifeCycle(11);
        }
    }

    @Override
    public void onAdFailed(String msg) {
        LogUtil.d("ValretixAds_BaiduBanner", "Load ad failure: " + msg);
        banner.inShowingProcess = false;
        banner.refreshLifeCycle(12);
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad clicked.");
        banner.reportClick();
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad closed.");
        banner.closeBannerAd();
    }
}

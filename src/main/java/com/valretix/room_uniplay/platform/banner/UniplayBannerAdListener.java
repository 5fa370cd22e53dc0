/*
 * The SDK callbacks hold the banner and the activity whose content root hosts the hidden preload.
 * Errors set status 12, and clicks report event 06 and a click.
 */
package com.valretix.room_uniplay.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.uniplay.adsdk.AdBannerListener;

/**
 * Drives banner state from SDK callbacks. A load's first onAdShow marks the hidden preload as
 * ready, and later ones count as impressions with status 13.
 */
class UniplayBannerAdListener implements AdBannerListener {

    final UniplayBanner banner;
    final Activity activity;

    UniplayBannerAdListener(UniplayBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void onAdError(String msg) {
        LogUtil.d("ValretixAds_UniplayBanner", "Load ad failure: " + msg);
        banner.refreshLifeCycle(12);
    }

    @Override
    public void onAdShow(Object arg0) {
        if (!banner.preloadCompleted) {
            banner.preloadCompleted = true;
            // 先把模拟SDK创建出来的BannerView移除出来
            try {
                // Removal comes before status 11, so a detach reported while removing still sees
                // status 10, and BannerWindowStatusListener does not close the banner.
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                rootView.removeView(banner.mAdContainer);
            } catch (Throwable e) {
                LogUtil.e("ValretixAds_UniplayBanner", "Failed to remove BannerView form activity root view.");
            }
            banner.refreshLifeCycle(11);
            banner.reportEvent("04");
        } else {
            // Later calls for the same load log the container's size before reporting.
            LogUtil.i("ValretixAds_UniplayBanner", "BannerContainer Width : " + banner.mAdContainer.getWidth());
            LogUtil.i("ValretixAds_UniplayBanner", "BannerContainer Height : " + banner.mAdContainer.getHeight());
            LogUtil.d("ValretixAds_UniplayBanner", "Load ad success.");
            banner.reportEvent("05");
            banner.refreshLifeCycle(13);
        }
    }

    @Override
    public void onAdClick() {
        banner.reportEvent("06");
        banner.reportClick();
    }
}

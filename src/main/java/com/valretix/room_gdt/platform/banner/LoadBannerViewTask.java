/*
 * Runs on the UI thread to rebuild GDTBanner's view. It destroys any previous BannerView and
 * creates a new one for the banner's app key and block id. It then applies the clamped refresh
 * interval and close-button setting, attaches a fresh listener and starts loading.
 */
package com.valretix.room_gdt.platform.banner;

import android.app.Activity;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

class LoadBannerViewTask implements Runnable {
    final GDTBanner banner;
    final Activity activity;

    LoadBannerViewTask(GDTBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (banner.mBannerView != null) {
            // The old view is destroyed but not detached here; ShowBannerViewTask clears the
            // container before adding the new view.
            banner.mBannerView.destroy();
        }
        banner.mBannerView = new BannerView(activity, ADSize.BANNER, banner.getThirdAppKey(), banner.getThirdBlockId());
        banner.mBannerView.setRefresh(banner.getRealInterval());
        banner.mBannerView.setShowClose(banner.isShowCloseButton());
        // The listener is attached before loadAD so that no load callback is missed.
        banner.mBannerView.setADListener(banner.new BannerListener());
        banner.mBannerView.loadAD();
    }
}

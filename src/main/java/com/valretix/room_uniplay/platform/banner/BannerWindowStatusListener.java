package com.valretix.room_uniplay.platform.banner;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.IWindowStatusListener;

class BannerWindowStatusListener implements IWindowStatusListener {

    final BannerCreateTask createTask;

    BannerWindowStatusListener(BannerCreateTask task) {
        this.createTask = task;
    }

    @Override
    public void onAttachToWindow() {
        LogUtil.i("ValretixAds_UniplayBanner", "The banner ad view is attached to window.");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    /**
     * Runs when the container leaves its window. closeBannerAd removes the banner view and clears
     * the reference. The hidden preload leaves the content root while still loading (status 10):
     * that is no close.
     */
    @Override
    public void onDetachFromWindow() {
        LogUtil.i("ValretixAds_UniplayBanner", "The banner ad view is detached from window: " + createTask.banner.mBannerView);
        if (createTask.banner.getStatus() == 10) return;
        createTask.banner.closeBannerAd();
    }
}

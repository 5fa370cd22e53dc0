/*
 * Runnable run on the UI thread by ToutiaoBanner.show. It takes the loaded ad's view, sets the
 * carousel interval, the interaction listener and the dislike listener, and then puts the view in
 * the container in place of its previous children.
 */
package com.valretix.room_toutiao.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;

class ToutiaoBannerShowTask implements Runnable {

    final ToutiaoBanner banner;
    final ViewGroup container;

    ToutiaoBannerShowTask(ToutiaoBanner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        // show checked mTTBannerAd for null before creating this task.
        View bannerView = banner.mTTBannerAd.getBannerView();
        if (bannerView == null) {
            LogUtil.w(ToutiaoBanner.TAG, "AD is ready, but view is null");
            // A loaded ad that yields no view ends the show with status 14.
            banner.refreshLifeCycle(14, "AD is ready, but view is null");
        } else {
            // Reset before the listener is bound, so the first onAdShow of this show is counted.
            banner.isShow = false;
            banner.reportEvent("14");
            // Uses the clamped 5 to 120 interval from ToutiaoBanner.getRealInterval.
            banner.mTTBannerAd.setSlideIntervalTime(banner.getRealInterval());
            banner.mTTBannerAd.setBannerInteractionListener(new ToutiaoBannerInteractionListener(this));
            banner.mTTBannerAd.setShowDislikeIcon(new ToutiaoBannerDislikeListener(this));
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            // The banner view fills the container in both dimensions.
            container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}

/*
 * Runnable posted to the UI thread by Toutiao2Banner.show. It places the rendered express view in
 * the container, replacing whatever was there, and attaches a dislike callback while the activity
 * is still alive.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;

class Toutiao2BannerShowTask implements Runnable {

    final ViewGroup container;
    final Toutiao2Banner banner;

    Toutiao2BannerShowTask(Toutiao2Banner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        // A null view at this point ends the show with status 14.
        if (banner.mBannerView == null) {
            LogUtil.w(Toutiao2Banner.TAG, "AD is ready, but view is null");
            banner.refreshLifeCycle(14, "AD is ready, but view is null");
        } else {
            // The dislike callback is attached only if the weakly held activity still exists; if
            // not, the banner is shown without one.
            if ((banner.mActivityRef != null) && (banner.mActivityRef.get() != null)) {
                banner.mTTNativeBannerAd.setDislikeCallback((Activity) (banner.mActivityRef.get()), new Toutiao2BannerDislikeListener(this));
            }
            banner.reportEvent("14");
            // Clearing first also detaches mBannerView if it is already a child of this container;
            // addView throws if the child still has a parent.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(banner.mBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}

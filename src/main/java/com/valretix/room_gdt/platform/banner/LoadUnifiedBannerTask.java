/*
 * Runs on the UI thread to replace GDT2Banner's unified view. Any previous view is detached from
 * its parent and destroyed. A new UnifiedBannerView is then built with the banner's keys and a new
 * listener, given the default download-confirm policy and told to load.
 */
package com.valretix.room_gdt.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

class LoadUnifiedBannerTask implements Runnable {
    final GDT2Banner banner;
    final Activity activity;

    LoadUnifiedBannerTask(GDT2Banner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != banner.mUnifiedBannerView) {
            // Detaching first keeps a destroyed view out of whatever container held it.
            if (banner.mUnifiedBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.mUnifiedBannerView.getParent()).removeView(banner.mUnifiedBannerView);
            }
            banner.mUnifiedBannerView.destroy();
        }

        // The listener goes in through the constructor, so it is in place before loadAD.
        banner.mUnifiedBannerView = new UnifiedBannerView(activity,
                banner.getThirdAppKey(),
                banner.getThirdBlockId(),
                banner.new UnifiedBannerListener());
        banner.mUnifiedBannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);
        banner.mUnifiedBannerView.loadAD();
    }
}

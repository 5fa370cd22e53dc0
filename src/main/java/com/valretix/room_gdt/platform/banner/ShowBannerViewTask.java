/*
 * Shows GDTBanner's view on the UI thread. If the view was destroyed between show's status check
 * and this run, it reports code 14 instead.
 */
package com.valretix.room_gdt.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;

class ShowBannerViewTask implements Runnable {
    final GDTBanner banner;
    final ViewGroup group;

    ShowBannerViewTask(GDTBanner banner, ViewGroup group) {
        this.banner = banner;
        this.group = group;
    }

    @Override
    public void run() {
        if (null != banner.mBannerView) {
            banner.reportEvent("14");
            group.setVisibility(View.VISIBLE);
            // Clearing first frees the view if it already sits in this container, since addView
            // fails on a view that still has a parent.
            group.removeAllViews();
            group.addView(banner.mBannerView);
        } else {
            String msg = "Banner view is destroyed.";
            LogUtil.w(GDTBanner.TAG, msg);
            banner.refreshLifeCycle(14, msg);
        }
    }
}

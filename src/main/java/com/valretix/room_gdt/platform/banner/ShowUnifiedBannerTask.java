/*
 * Shows GDT2Banner's unified view on the UI thread, filling the container. If the view is gone by
 * the time this runs, it reports code 14 instead.
 */
package com.valretix.room_gdt.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;

class ShowUnifiedBannerTask implements Runnable {
    final GDT2Banner banner;
    final ViewGroup group;

    ShowUnifiedBannerTask(GDT2Banner banner, ViewGroup group) {
        this.banner = banner;
        this.group = group;
    }

    @Override
    public void run() {
        if (null != banner.mUnifiedBannerView) {
            // The event is reported before the view is attached.
            banner.reportEvent("14");
            group.setVisibility(View.VISIBLE);
            // Clearing first frees the view if it already sits in this container, since addView
            // fails on a view that still has a parent.
            group.removeAllViews();
            // Match-parent in both directions makes the view fill the container, whereas the
            // legacy task adds its view without explicit layout params.
            group.addView(banner.mUnifiedBannerView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String msg = "Banner view is destroyed.";
            LogUtil.w(GDT2Banner.TAG, msg);
            banner.refreshLifeCycle(14, msg);
        }
    }
}

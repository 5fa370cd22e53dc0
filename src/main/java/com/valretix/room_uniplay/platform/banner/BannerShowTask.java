/*
 * Moves the preloaded container into the caller's container on the main thread, makes both visible
 * and reports event 14.
 */
package com.valretix.room_uniplay.platform.banner;

import android.view.View;
import android.view.ViewGroup;

class BannerShowTask implements Runnable {

    final UniplayBanner banner;
    final ViewGroup container;

    BannerShowTask(UniplayBanner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        // addView fails on a view that still has a parent, so a container kept from an earlier
        // show is first detached from that parent; any error here is ignored.
        try { // 复用，所以需要尝试移除可能存在的BAVContainer
            if (banner.mAdContainer != null && banner.mAdContainer.getParent() != null) {
                ViewGroup old = (ViewGroup) banner.mAdContainer.getParent();
                old.removeView(banner.mAdContainer);
            }
        } catch (Throwable ignored) {

        }
        // This is the target's own params object, so setting wrap content also changes the
        // target's size.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        banner.mAdContainer.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(banner.mAdContainer, params);
        banner.reportEvent("14");
    }
}

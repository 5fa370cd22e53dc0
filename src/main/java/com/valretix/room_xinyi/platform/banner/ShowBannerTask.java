package com.valretix.room_xinyi.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xy.sdk.View;
import com.xy.sdk.AdSize;

/**
 * Builds a fresh wrapper layout and SDK view on each show and adds them to the caller's container.
 */
class ShowBannerTask implements Runnable {

    final XinYiBanner banner;
    final Activity activity;
    final ViewGroup container;

    ShowBannerTask(XinYiBanner banner, Activity activity, ViewGroup container) {
        this.banner = banner;
        this.activity = activity;

        this.container = container;
    }

    @Override
    public void run() {
        banner.reportEvent("14");

        android.widget.RelativeLayout.LayoutParams ivParams = new android.widget.RelativeLayout.LayoutParams(
                banner.mBannerWidth, banner.mBannerHeight);

        // A new wrapper is made every time; any earlier wrapper is first removed from its
        // parent.
        if (null != banner.container && banner.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.container.getParent()).removeView(banner.container);
        }
        banner.container = new RelativeLayout(activity);
        banner.container.setLayoutParams(ivParams);

        // Any earlier SDK view is destroyed and dropped before the new one is made.
        if (null != banner.mView) {
            banner.mView.destroy();
            banner.mView = null;
        }
        banner.mView = new View(activity);

        // A new proxy listener goes with each new view, and the same listener is also passed
        // to the video player.
        banner.mProxyListener = banner.new BannerProxyListener();
        banner.mView.setListener(banner.mProxyListener);
        // AdSize takes dp, the banner's size is in pixels.
        float density = activity.getResources().getDisplayMetrics().density;
        banner.mView.setSize(new AdSize((int) (banner.mBannerWidth / density), (int) (banner.mBannerHeight / density)));
        banner.mView.getVideoPlayer().setVideoListener(banner.mProxyListener);
        banner.container.addView(banner.mView, banner.mBannerWidth, banner.mBannerHeight);

        // The block id is passed after the listeners and size are set; the wrapper is added to the
        // container only after that.
        banner.mView.loadAd(banner.getThirdBlockId());
        container.addView(banner.container);
    }
}

package com.valretix.room_baidu.platform.banner;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.common.utils.LogUtil;

/**
 * Runs on the main thread to display a ready Baidu banner inside the caller's container. It moves
 * the BAVContainer from wherever it is into that container, sizes the AdView to the container's
 * width with a 3:20 height and makes both visible. If the container has no width yet, it waits for
 * a layout pass and re-posts itself. Any exception clears the showing flag and reports 14.
 */
class BaiduBannerShowTask implements Runnable {
    final BaiduBanner banner;
    final ViewGroup container;

    BaiduBannerShowTask(BaiduBanner baiduBanner, ViewGroup container) {
        this.banner = baiduBanner;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            LogUtil.d("ValretixAds_BaiduBanner", "call baiduBanner to show ");
            // Emptying the container first means a re-run after waiting for layout does not add
            // the AdView a second time.
            banner.mAdContainer.removeAllViews();
            // A view that already has a parent cannot be added elsewhere, so the container is
            // first detached from the activity root or from a previous host.
            if (banner.mAdContainer.getParent() != null) {
                ((ViewGroup) banner.mAdContainer.getParent()).removeView(banner.mAdContainer);
            }
            container.setVisibility(View.VISIBLE);
            // Any earlier content of the caller's container is dropped.
            container.removeAllViews();
            container.addView(banner.mAdContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Read at this moment: an unlaid-out container gives width 0, so the show waits
            // for its layout.
            int bWidth = container.getWidth();
            if (bWidth == 0) {
                container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Layouts with zero width are ignored. The listener removes itself on the
                        // first positive width, so the task re-runs only once.
                        if (right - left > 0) {
                            v.removeOnLayoutChangeListener(this);
                            v.post(BaiduBannerShowTask.this);
                        }
                    }
                });
                return;
            }
            // Example: a width of 720 gives a height of 108, with the banner centered in the
            // MATCH_PARENT container.
            int bHeight = banner.getBannerHeight(bWidth);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bWidth, bHeight);
            lp.gravity = Gravity.CENTER;
            banner.mAdContainer.addView(banner.mBannerView, lp);

            banner.mBannerView.setVisibility(View.VISIBLE);
            banner.mAdContainer.setVisibility(View.VISIBLE);
            banner.inShowingProcess = true;
            banner.reportEvent("14");

            // Only the first successful show after each init reports 13 here. Later shows rely on
            // the SDK's show callback while inShowingProcess is set.
            if (banner.firstShowAd) {
                LogUtil.d("ValretixAds_BaiduBanner", "First display of baidu banner ads.");
                banner.firstShowAd = false;
                banner.refreshLifeCycle(13);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            banner.inShowingProcess = false;
            String err = "Internal error!";
            banner.refreshLifeCycle(14, err);
        }
    }
}

/*
 * Copies the banner view's measured width and height into its flashBean's view size fields. It
 * does nothing when flashBean is null.
 */
package com.calsator.libs.widget;

class BannerSizeUpdater implements Runnable {
    final BannerAdView bannerView;

    BannerSizeUpdater(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        if (bannerView.flashBean != null) {
            bannerView.flashBean.view_width = bannerView.getMeasuredWidth();
            bannerView.flashBean.view_height = bannerView.getMeasuredHeight();
        }
    }
}

package com.calsator.libs.widget;

import com.calsator.libs.redirect.FlashRedirector;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.IntentUtils;

/**
 * On a successful redirect, merges the returned values into flashBean and then starts
 * DownloadService. A failure does nothing.
 */
class BannerAdCallback implements FlashRedirector.RedirectListener {
    final BannerAdView bannerView;

    BannerAdCallback(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onSuccess(String code, String message, String redirect) {
        // flashBean is replaced before the service starts, so the service receives the updated
        // bean.
        bannerView.flashBean = FlashRedirector.applyFlashParams(bannerView.flashBean, code, message, redirect);
        IntentUtils.startAdService(bannerView.context, bannerView.flashBean, bannerView.reportEvent, DownloadService.class);
    }

    @Override
    public void onFailure() {

    }
}

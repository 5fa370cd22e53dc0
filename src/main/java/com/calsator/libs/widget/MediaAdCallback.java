package com.calsator.libs.widget;

import com.calsator.libs.redirect.FlashRedirector;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.IntentUtils;

/**
 * On a successful redirect, merges the returned values into flashBean and then starts
 * DownloadService. A failure does nothing.
 */
class MediaAdCallback implements FlashRedirector.RedirectListener {
    final MediaAdView mediaView;

    MediaAdCallback(MediaAdView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onSuccess(String code, String message, String redirect) {
        // flashBean is replaced first, so the service receives the updated bean.
        mediaView.flashBean = FlashRedirector.applyFlashParams(mediaView.flashBean, code, message, redirect);
        IntentUtils.startAdService(mediaView.context, mediaView.flashBean, mediaView.reportEvent, DownloadService.class);
    }

    @Override
    public void onFailure() {

    }
}

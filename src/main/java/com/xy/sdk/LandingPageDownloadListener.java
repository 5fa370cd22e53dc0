/*
 * Passes every download that the landing page starts to FileDownloader.
 */
package com.xy.sdk;

import android.net.Uri;
import android.webkit.DownloadListener;

class LandingPageDownloadListener implements DownloadListener {

    final LandingPageActivity activity;

    LandingPageDownloadListener(LandingPageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        // Only the URL and the activity's downloadDir are passed on; user agent, MIME type and
        // length are dropped.
        FileDownloader.download(Uri.parse(url), activity.downloadDir);
    }
}

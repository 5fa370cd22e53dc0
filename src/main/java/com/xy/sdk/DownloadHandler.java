/*
 * Forwards every download the ad's WebView starts to FileDownloader with the parsed URL and the
 * view's current ad; user agent, content disposition, type and length are ignored.
 */
package com.xy.sdk;

import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadHandler implements DownloadListener {
    final View view;

    DownloadHandler(View adView) {
        view = adView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        FileDownloader.download(Uri.parse(url), view.currentAd);
    }
}

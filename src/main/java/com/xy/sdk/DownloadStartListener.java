/*
 * Turns any download the WebView starts into a call to FileDownloader with the parsed URL and the
 * activity's ad action, ignoring user agent, disposition, MIME type and length.
 */
package com.xy.sdk;

import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener
{
    final ControllerActivity activity;
    
    DownloadStartListener(final ControllerActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        FileDownloader.download(Uri.parse(url), this.activity.adAction);
    }
}

package com.xy.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands the downloads an ad page starts to the system DownloadManager, into the app's download
 * folder, with a notification that opens the file when done.
 */
final class FileDownloader {

    private static DownloadManager manager;

    static void init() {
        manager = (DownloadManager) SdkCore.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    static void download(Uri uri, AdTracker ad) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(SdkCore.getContext(), Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            manager.enqueue(request);
            SdkLogger.info("Download", uri.toString(), ad == null ? null : new LandingTargetParams(ad));
        } catch (Exception e) {
            SdkLogger.error("Download", e);
        }
    }
}

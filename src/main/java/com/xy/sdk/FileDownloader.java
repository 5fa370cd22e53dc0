/*
 * init must run before any download: manager stays null until then, and enqueue would throw, which
 * is caught and logged. The ad overload saves into the app's external Downloads folder and logs
 * the ad; the folder overload logs without one.
 */
package com.xy.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Hands the downloads an ad page starts to the system DownloadManager, into the app's download
 * folder (or the folder given), with a notification that opens the file when done.
 */
final class FileDownloader {

    private static DownloadManager manager;

    static void init() {
        manager = (DownloadManager) SdkCore.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    static void download(Uri uri, AdTracker ad) {
        download(uri, SdkCore.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ad);
    }

    static void download(Uri uri, File dir) {
        download(uri, dir, null);
    }

    private static void download(Uri uri, File dir, AdTracker ad) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file name is the last path segment of the URI, reduced to its final name part. A
            // URI without path segments gives null, and the File constructor throws; the exception
            // is caught below.
            request.setDestinationUri(Uri.fromFile(new File(dir, new File(uri.getLastPathSegment()).getName())));
            manager.enqueue(request);
            SdkLogger.info("Download", uri.toString(), ad == null ? null : new LandingTargetParams(ad));
        } catch (Exception e) {
            SdkLogger.error("Download", e);
        }
    }
}

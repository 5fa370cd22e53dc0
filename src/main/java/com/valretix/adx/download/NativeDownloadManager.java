/*
 * Fetches a native ad's icon and then its image over HTTP on a background executor, and writes
 * each one to the cache folder valretix_native. It replaces the bean's URLs with the file paths in
 * place. A single outcome, success or failure, is posted to the listener on the main thread.
 */
package com.valretix.adx.download;

import android.content.Context;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tasks.AsyncTaskExecutor;
import com.valretix.listener.NativeDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a self-rendered ad's icon and image into the cache; the bean then holds their local
 * paths. The result is reported on the main thread.
 */
public class NativeDownloadManager {

    private static final NativeDownloadManager sInstance = new NativeDownloadManager();

    public static NativeDownloadManager getInstance() {
        return sInstance;
    }

    /**
     * The bean is modified on the worker thread before the listener runs, and it is the same
     * object the listener receives.
     */
    public void download(Context context, final String ourBlockId, final NativeAdBean bean,
                         final NativeDownloadListener listener) {
        final File dir = new File(context.getCacheDir(), "valretix_native");
        AsyncTaskExecutor.getInstance().execute(() -> {
            boolean ok;
            try {
                // The icon goes first. If it fails, the image is not fetched and both URLs stay as
                // they were. If only the image fails, iconUrl already holds its local path.
                bean.iconUrl = fetch(bean.iconUrl, dir);
                bean.imageUrl = fetch(bean.imageUrl, dir);
                ok = true;
            } catch (IOException e) {
                LogUtil.w("ValretixAds_Download", ourBlockId + ": " + e);
                ok = false;
            }
            // Copied into a final local so the posted lambda can capture it.
            final boolean succeeded = ok;
            MainThreadScheduler.post(() -> {
                // A null listener only drops the result; the files are still written.
                if (listener == null) return;
                if (succeeded) listener.onDownloadSucceeded(bean);
                else listener.onDownloadFailed(bean);
            });
        });
    }

    private static String fetch(String url, File dir) throws IOException {
        // A null or empty URL counts as a failed download, so an ad without an icon or image is
        // reported as failed.
        if (url == null || url.isEmpty()) throw new IOException("no URL");
        dir.mkdirs();
        // The name joins the URL's hash in hex with its last path segment, e.g. <hash>_b.png for a
        // URL ending in /a/b.png?x=1. The hash keeps same-named files from different URLs apart,
        // and the same URL overwrites its own file.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + IdsUtil.getFileAllNameByUrl(url));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both streams close before disconnect runs; an HTTP error status surfaces from
        // getInputStream as an IOException.
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            IdsUtil.copy(in, out);
        } finally {
            conn.disconnect();
        }
        return file.getPath();
    }
}

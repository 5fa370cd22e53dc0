/*
 * Singleton that downloads a URL to a file on the AsyncTaskExecutor and resumes a partial file
 * with an HTTP Range request. Every listener call is posted to the main thread through
 * MainThreadScheduler. The listener hears of the start first, then either progress 1 and
 * completion, or a failure with the exception text.
 */
package com.valretix.adutil.network;

import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tasks.AsyncTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File downloads on the SDK's background threads.
 */
public class HttpHelper {

    private static final HttpHelper sInstance = new HttpHelper();

    public static HttpHelper getInstance() {
        return sInstance;
    }

    /**
     * Downloads url into the file at path, going on from the bytes a file left there already
     * holds where the server answers the range; the listener hears of it on the main thread.
     */
    public void rangeDownload(final String url, final String path, final DownloadListener listener) {
        AsyncTaskExecutor.getInstance().execute(() -> {
            MainThreadScheduler.post(listener::onDownloadStarted);
            try {
                File file = new File(path);
                // path must have a parent directory, since getParentFile returns null for a bare
                // file name.
                file.getParentFile().mkdirs();
                // A file already on disk sets the resume offset: 4096 bytes present sends "Range:
                // bytes=4096-".
                long have = file.isFile() ? file.length() : 0;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                try {
                    int code = conn.getResponseCode();
                    // Only 200 and 206 count as success; anything else, such as 416 when the range
                    // lies past the end, fails as an IOException.
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("HTTP " + code);
                    }
                    // A 206 means the server honoured the range, so bytes are appended. A 200
                    // means the whole body came back, so the file is rewritten from the start
                    // instead of getting a second copy appended.
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                        IdsUtil.copy(in, out);
                    }
                } finally {
                    // The connection is closed even when reading the response code or copying the
                    // body throws.
                    conn.disconnect();
                }
                MainThreadScheduler.post(() -> {
                    // Progress is reported only once, as 1 with 0 ms remaining, just before
                    // completion.
                    listener.onDownloadProcess(1, 0);
                    listener.onDownloadCompleted();
                });
            } catch (IOException e) {
                LogUtil.w("ValretixAds_Http", "download " + url + ": " + e);
                // The reason is copied into a final local so the posted lambda can capture it.
                final String reason = e.toString();
                MainThreadScheduler.post(() -> listener.onDownloadFailed(reason));
            }
        });
    }
}

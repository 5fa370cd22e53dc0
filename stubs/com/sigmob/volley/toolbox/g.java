/*
 * Stand-in, not part of the product: part of the (obfuscated) Sigmob download toolkit that
 * com.sigmob.sdk.drift calls, with only the members it calls. The downloader: a(entity, callback)
 * fetches entity.a into the file entity.c on a background thread and answers on the main looper;
 * the returned g.a cancels it with g().
 */
package com.sigmob.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class g {

    public static class a {
        volatile boolean cancelled;

        public void g() {
            cancelled = true;
        }
    }

    public a a(final d entity, final f.a callback) {
        final a request = new a();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(entity.a).openConnection();
                    int code = connection.getResponseCode();
                    if (code != 200) {
                        connection.disconnect();
                        throw new DownloadError("HTTP " + code, new DownloadError.Status(code));
                    }
                    final long total = connection.getContentLengthLong();
                    long done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(entity.c)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0 && !request.cancelled) {
                            out.write(buf, 0, n);
                            done += n;
                        }
                    }
                    connection.disconnect();
                    final long downloaded = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.cancelled) {
                                callback.b(entity);
                                return;
                            }
                            callback.a(entity, downloaded, total);
                            callback.a(entity);
                        }
                    });
                } catch (Exception e) {
                    entity.i = e instanceof DownloadError ? (DownloadError) e : new DownloadError(e.toString(), null);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!request.cancelled) callback.c(entity);
                        }
                    });
                }
            }
        }).start();
        return request;
    }
}

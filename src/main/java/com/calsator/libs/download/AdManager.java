/*
 * Downloads an ad's APK on one background thread. Back on the main thread, it records the file
 * path, reports completion and starts the install. Progress goes out on the EventBus as
 * DownInstallEvent states: 3 when queued, 8 with a percent while bytes arrive, 4 at 100 when done,
 * and 5 on any failure. Because the executor has one thread, downloads run one after another in
 * the order download was called. The singleton holds the executor and a main-looper Handler that
 * all calls share.
 */
package com.calsator.libs.download;

import android.os.Handler;
import android.os.Looper;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.event.DownInstallEvent;
import com.calsator.libs.report.ReportHelper;
import com.calsator.libs.util.ApkInstaller;
import com.calsator.libs.util.FileUtils;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理: downloads an ad's APK into the download folder, reports the steps and hands the file to
 * ApkInstaller; a failed download, or a file that is no APK, posts state 5.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * A single worker runs downloads one at a time, so two downloads never write to one file at
     * the same moment.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return instance;
    }

    public void download(final AdvertModel model) {
        // A null model or a blank URL returns silently, with no report and no event.
        if (model == null || StringUtils.isBlank(model.url)) {
            return;
        }
        // The start report and state 3 happen on the caller's thread, before the download is
        // queued.
        ReportHelper.reportStart(model);
        postState(model, 3, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Files are named after the package name, or else after the URL's hashCode. For
                // example, a URL hashing to -12345 gives -12345.apk. Two ads with the same package
                // write to the same file.
                String name = StringUtils.isBlank(model.appPackageName) ? String.valueOf(model.url.hashCode()) : model.appPackageName;
                final File file = new File(FileUtils.getDownloadPath(), name + ".apk");
                try {
                    save(model, file);
                    // A file that downloaded but fails the APK check counts as a failure and gets
                    // state 5; it is not deleted here.
                    if (!ApkInstaller.isValidApk(AppContext.getContext(), file.getPath())) {
                        throw new IOException("not an apk: " + file);
                    }
                } catch (Exception e) {
                    Logger.log("AdManager", "download failed: " + e);
                    postState(model, 5, 0);
                    return;
                }
                // The success steps run on the main thread. appDownPath is set before
                // reportComplete and install, which both receive the model.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        model.appDownPath = file.getPath();
                        ReportHelper.reportComplete(model);
                        postState(model, 4, 100);
                        ApkInstaller.getInstance(AppContext.getContext()).install(model);
                    }
                });
            }
        });
    }

    private void save(AdvertModel model, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(model.url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // getContentLength returns -1 when the length is unknown, and then no progress events are
        // posted. The percent uses long math: 4096 of 8192 bytes gives 50.
        long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    postState(model, 8, (int) (done * 100 / total));
                }
            }
        } finally {
            // The finally block closes the file, the stream and the connection on both success and
            // failure. A partial file stays on disk when the download fails.
            out.close();
            in.close();
            conn.disconnect();
        }
    }

    /**
     * Only advertType, state and progress are set, so reportSection and clickPosition stay 0.
     */
    private void postState(AdvertModel model, int state, int progress) {
        DownInstallEvent event = new DownInstallEvent();
        event.setAdvertType(model.advertType);
        event.setState(state);
        event.setProgress(progress);
        EventBus.getDefault().post(event);
    }
}

/*
 * Singleton that hands APK installs to the main thread and tracks package changes. install and
 * installApk check that the file exists, record the package name in pendingInstalls, and post a
 * message that InstallHandler turns into the system install screen. Listeners live in concurrent
 * queues. The first listener added registers a single broadcast receiver. On package added,
 * replaced or removed events, that receiver clears the pending lists and notifies every queued
 * listener. The stored context is the application context, so broadcasts and activity launches do
 * not depend on any one activity.
 */
package com.calsator.libs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.report.ReportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 安装apk工具类
 */
public class ApkInstaller {

    Context context;

    private volatile static ApkInstaller instance;

    /**
     * Concurrent queue because listeners remove themselves while the receiver iterates it. Its
     * weakly consistent iterator does not throw on that change.
     */
    private ConcurrentLinkedQueue<InstallListener> installListeners = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<UninstallListener> uninstallListeners = new ConcurrentLinkedQueue<>();

    private PackageReceiver packageReceiver;

    /**
     * Package names awaiting install. scheduleInstall adds them. They are removed both when
     * InstallHandler handles the message and when the package-added broadcast arrives.
     */
    List<String> pendingInstalls = Collections.synchronizedList(new ArrayList<String>());

    List<String> pendingUninstalls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Bound to the main looper, so the install screen always starts from the main thread, whatever
     * thread calls install.
     */
    private Handler handler = new InstallHandler(this, Looper.getMainLooper());

    private void scheduleInstall(String path, String packageName) {
        File file = new File(path);
        // A path to a missing file is dropped silently: nothing is recorded and no message is
        // posted.
        if (file.exists()) {
            pendingInstalls.add(packageName);
            sendInstallMessage(path, packageName);
        }
    }

    public static boolean isValidApk(Context context, String path) {
        boolean valid = false;
        try {
            // Returns true only when the package manager can parse the archive. A null result or
            // any thrown exception yields false.
            PackageInfo apkInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (apkInfo != null) {
                valid = true;
            }
        } catch (Exception ignore) {
        }
        return valid;
    }

    private void sendInstallMessage(String path, String packageName) {
        Message msg = handler.obtainMessage(InstallHandler.INSTALL, path);

        Bundle bundle = new Bundle();
        // The key must match the one InstallHandler reads back. The path travels separately as
        // msg.obj.
        bundle.putString("packageName", packageName);
        msg.setData(bundle);

        msg.sendToTarget();
    }

    private ApkInstaller(Context context) {
        // Keeps the application context rather than the caller's, so the static singleton does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ApkInstaller getInstance(Context context) {
        // Double-checked locking relies on instance being volatile. Only the first caller's
        // context is used; later ones are ignored.
        if (instance == null) {
            synchronized (ApkInstaller.class) {
                if (instance == null) {
                    instance = new ApkInstaller(context);
                }
            }
        }

        return instance;
    }

    public void install(AdvertModel model) {
        installApk(model.appDownPath, 0, model.appPackageName);
        ReportHelper.reportInstall(model);
        // A new callback object is created on every call, so the identity check in
        // addInstallListener never merges the callbacks of two adverts.
        addInstallListener(new AdvertInstallCallback(this, model));
    }

    /**
     * 注册一个安装监听器
     */
    public void addInstallListener(final InstallListener listener) {
        if (listener == null) {
            return;
        }

        Iterator<InstallListener> it = installListeners.iterator();
        InstallListener l;
        while (it.hasNext()) {
            l = it.next();
            // Compares identity, not equals, so the same instance added twice is stored once.
            if (listener == l) {//如果已经添加过
                return;
            }
        }
        installListeners.add(listener);
        // One receiver serves every listener.
        if (packageReceiver != null) {
            return;
        }

        // The receiver is created and registered only once, by the first successful add. Later
        // adds reuse it.
        packageReceiver = new PackageReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);

    }

    /**
     * apk安装
     *
     * @param path 文件路径
     */
    public void installApk(String path, int flag, String packageName) {
        Logger.info("ApkHelper", "installapp  path---->" + path);

        // Null or empty paths are ignored before any file check.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        scheduleInstall(path, packageName);
    }

    /**
     * 启动第三方app
     *
     * @param packageName 包名.
     * @return 启动结果
     */
    public boolean launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean success = false;
        try {
            // Null when the package is not installed or has no launcher activity, which gives a
            // false result.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                success = true;
                // NEW_TASK is required because the context is the application context, not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 取消安装监听器
     */
    public void removeInstallListener(InstallListener listener) {
        if (listener == null) {
            return;
        }

        Iterator<InstallListener> it = installListeners.iterator();
        InstallListener l;
        while (it.hasNext()) {
            l = it.next();
            if (listener == l) {//如果已经添加过
                installListeners.remove(l);
                // After a match the method returns at once, so the receiver stays registered for
                // the remaining listeners. The unregister below runs only when the listener was
                // not in the queue.
                return;
            }
        }

        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
        }
    }

    /**
     * 应用安装监听器
     */
    public interface InstallListener {
        /**
         * 监听app安装
         *
         * @param packageName 包名
         */
        void onPackageAdded(String packageName);
    }

    /**
     * 应用卸载监听器
     */
    public interface UninstallListener {
        /**
         * 监听应用的卸载
         *
         * @param packageName 包名
         */
        void onPackageRemoved(String packageName);
    }

    /**
     * 应用安装/卸载广播接收器
     */
    private class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The data URI has the form package:<name>, so the scheme-specific part is the bare
            // name; for example, package:com.example.app gives com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();

            // A replaced package counts as added, so updating an app also fires onPackageAdded.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) ||
                    Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                pendingInstalls.remove(packageName);
                Logger.info("ApkHelper", packageName + "被安装");
                for (InstallListener installListener : installListeners) {
                    installListener.onPackageAdded(packageName);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                pendingUninstalls.remove(packageName);

                for (UninstallListener uninstallListener : uninstallListeners) {
                    uninstallListener.onPackageRemoved(packageName);
                }
            }
        }
    }
}

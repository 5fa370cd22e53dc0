/*
 * Main-thread handler that turns ApkInstaller's messages into the system install or uninstall
 * screen. msg.obj carries the APK path for INSTALL and the package name for UNINSTALL.
 */
package com.calsator.libs.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.calsator.libs.AppContext;

import java.io.File;

class InstallHandler extends Handler {
    public static final int INSTALL = 1;
    public static final int UNINSTALL = 2;

    final ApkInstaller installer;

    InstallHandler(ApkInstaller installer, Looper looper) {
        super(looper);
        this.installer = installer;
    }

    @Override
    public void handleMessage(Message msg) {
        String path = (String) msg.obj;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (msg.what) {
            case INSTALL:
                final Bundle data = msg.getData();
                final String packageName = data.getString("packageName");
                // The name leaves the pending list as soon as the screen is requested, before the
                // user confirms.
                installer.pendingInstalls.remove(packageName);

                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(path);
                Uri fileUri = null;

                // From API 24, a file URI passed to another app throws, so a content URI from
                // FileProvider is used with a read grant. The authority suffix must match the
                // provider declared in the manifest.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String authority = AppContext.getContext().getPackageName() + ".qysFileProvider";
                    fileUri = FileProvider.getUriForFile(installer.context, authority, file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

                break;

            case UNINSTALL:
                installer.pendingUninstalls.remove(path);

                intent.setAction(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + path));
                break;

            default:
                // Unknown message codes start nothing.
                return;
        }

        installer.context.startActivity(intent);
    }
}

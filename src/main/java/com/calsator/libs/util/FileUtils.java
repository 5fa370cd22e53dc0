/*
 * Resolves and creates the app's storage folders and deletes single files. getStorageDir picks a
 * root from the external storage state, and the download and data helpers pass fixed subfolders to
 * it.
 */
package com.calsator.libs.util;

import android.os.Build;
import android.os.Environment;

import com.calsator.libs.AppContext;

import java.io.File;

/**
 * @描述: 文件工具类.
 */

public class FileUtils {

    /**
     * 文件存储根目录
     *
     * @param dirName 文件存储根目录
     * @return 文件路径
     */
    public static File getStorageDir(String dirName) {
        File file;
        String currentState = Environment.getExternalStorageState();
        if (currentState.equals(Environment.MEDIA_MOUNTED)) {// 如果有外部存储
            // With external storage mounted and a context available, the app-specific external
            // files folder is used; otherwise the shared external root is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && AppContext.getContext() != null) {
                file = new File(AppContext.getContext().getExternalFilesDir(null), dirName);
            } else {
                file = new File(Environment.getExternalStorageDirectory(), dirName);
            }
        } else { // 否则，使用内部存储
            // When external storage is not mounted, the internal cache folder is used.
            file = new File(AppContext.getContext().getCacheDir(), dirName);
        }

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 获取下载路径
     *
     * @return 下载路径
     */
    public static String getDownloadPath() {
        // File treats the leading slash as part of a child path, so this yields
        // <root>/qys/download, and getPath drops the trailing slash.
        return getStorageDir("/qys/download/").getPath();
    }

    /**
     * 删除文件
     *
     * @param file
     * @return 删除是否成功
     */
    public static boolean deleteFile(File file) {
        // Directories and missing paths return false without deleting anything.
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 文件路径
     *
     * @return 文件存储路径
     */
    public static String getDataPath() {
        return getStorageDir("/qys/data/").getPath();
    }

    /**
     * 根据文件路径删除文件.
     *
     * @param filePath 文件路径
     */
    public static boolean deletePath(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return false;
        }
        return deleteFile(new File(filePath));
    }

}

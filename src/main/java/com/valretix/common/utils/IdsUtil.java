/*
 * String helpers that cut file names out of URLs, plus unpacking of zip and gzip files through a
 * shared stream copy. gunzip maps a template URL to its downloaded file and picks the format from
 * the extension.
 */
package com.valretix.common.utils;

import com.valretix.ValretixAdsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File names taken from URLs, and unpacking of the downloaded templates.
 */
public class IdsUtil {

    /** The last path segment of a URL without query, e.g. "tpl.zip". */
    public static String getFileAllNameByUrl(String url) {
        // A null URL gives an empty name rather than an exception.
        if (url == null) return "";
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        // With no slash, lastIndexOf is -1 and the whole text comes back; a trailing slash gives
        // an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The last path segment without its extension, e.g. "tpl". */
    public static String getFileNameByUrl(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        // The test dot > 0 keeps a name that only starts with a dot whole, so ".cfg" stays ".cfg",
        // while "a.b.zip" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Unpacks the zip file into destDir; false when it cannot. */
    public static boolean uncompressZip(String zipPath, String destDir) {
        File dir = new File(destDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose canonical path falls outside destDir, such as one named with ../,
                // ends the unpack with false; entries written before it remain.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are made here too, because a zip may list a file without a
                    // separate directory entry before it.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // copy writes only this entry's bytes.
                        copy(in, os);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.w("uncompressZip " + zipPath + ": " + e);
            return false;
        }
    }

    /**
     * Unpacks the gzip file at path into the same path without ".gz", or the zip file at path
     * into the directory of that path without ".zip"; false when it cannot. A URL stands for the
     * file it was downloaded to in the template folder.
     */
    public static boolean gunzip(String path) {
        // A URL becomes AD_HTML_ROOT_PATH plus its last segment, so a URL ending in /tpl.zip?v=1
        // maps to the root path followed by tpl.zip.
        if (path != null && path.contains("://")) path = ValretixAdsConfig.AD_HTML_ROOT_PATH + getFileAllNameByUrl(path);
        // A zip unpacks beside itself: /x/tpl.zip goes into the folder /x/tpl. This test comes
        // before the .gz one.
        if (path != null && path.endsWith(".zip")) return uncompressZip(path, path.substring(0, path.length() - 4));
        if (path == null || !path.endsWith(".gz")) return false;
        try (InputStream in = new GZIPInputStream(new FileInputStream(path));
             OutputStream os = new FileOutputStream(path.substring(0, path.length() - 3))) {
            copy(in, os);
            return true;
        } catch (IOException e) {
            LogUtil.w("gunzip " + path + ": " + e);
            return false;
        }
    }

    /** Copies in to out to its end. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // read returns -1 at the end of the stream. The caller opens and closes both streams.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}

/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. getType reads a file's first bytes:
 * "gif", "png", "jpg", else "unknown".
 */
package com.sigmob.sdk.base.common.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileTypeUtils {

    public static String getType(String path) {
        byte[] head = new byte[4];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return "unknown";
        }
        String s = n <= 0 ? "" : new String(head, 0, n, StandardCharsets.ISO_8859_1);
        if (s.startsWith("GIF8")) return "gif";
        if (s.startsWith("\u0089PNG")) return "png";
        if (s.startsWith("\u00ff\u00d8")) return "jpg";
        return "unknown";
    }
}

/*
 * Stand-in, not part of the product: part of the (obfuscated) Sigmob download toolkit that
 * com.sigmob.sdk.drift calls, with only the members it calls. The error of a failed download; a
 * holds its HTTP status, null when no response came.
 */
package com.sigmob.volley.toolbox;

public class DownloadError extends Exception {

    public static class Status {
        public final int a;

        public Status(int code) {
            this.a = code;
        }
    }

    public final Status a;

    public DownloadError(String message, Status status) {
        super(message);
        this.a = status;
    }
}

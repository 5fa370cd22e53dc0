/*
 * Stand-in, not part of the product: part of the (obfuscated) Sigmob download toolkit that
 * com.sigmob.sdk.drift calls, with only the members it calls. a is the download callback: a(d) done,
 * a(d, long, long) progress, b(d) cancelled, c(d) failed.
 */
package com.sigmob.volley.toolbox;

public class f {

    public interface a {
        void a(d entity);

        void a(d entity, long downloadedBytes, long totalBytes);

        void b(d entity);

        void c(d entity);
    }
}

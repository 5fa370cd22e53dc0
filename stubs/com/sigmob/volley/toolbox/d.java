/*
 * Stand-in, not part of the product: part of the (obfuscated) Sigmob download toolkit that
 * com.sigmob.sdk.drift calls, with only the members it calls. One download: a = URL, b = kind,
 * c = target file path, i = the error of a failed download.
 */
package com.sigmob.volley.toolbox;

public class d {

    public enum a { PICTURE }

    public String a;
    public a b;
    public String c;
    public DownloadError i;
}

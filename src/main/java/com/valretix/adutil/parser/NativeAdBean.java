/*
 * Plain holder of one self-rendered ad's fields, filled field by field and read directly;
 * NativeDownloadManager later replaces iconUrl and imageUrl with cached file paths on a worker
 * thread.
 */
package com.valretix.adutil.parser;

/**
 * One self-rendered ad's material, as the templates show it.
 */
public class NativeAdBean {
    public String platformName;
    public String ourBlockId;
    /** A URL, or once downloaded a local file path. */
    public String iconUrl;
    /** A URL, or once downloaded a local file path. */
    public String imageUrl;
    public String title;
    public String desc;
    public String clickUrl;
    public String adId;
    /** The host app's icon, name and description (the configuration's globalConfig). */
    public String icon;
    public String appName;
    public String appDesc;
    /** Average colour of the icon. */
    public int red;
    public int green;
    public int blue;
}

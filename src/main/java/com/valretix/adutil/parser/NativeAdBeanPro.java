/*
 * Copies a NativeAdBean field by field into the subclass type that the channels receive.
 */
package com.valretix.adutil.parser;

/**
 * A cached self-rendered ad's material as handed back to its "Native" channel on show and click.
 */
public class NativeAdBeanPro extends NativeAdBean {

    /**
     * Shallow copy of all fourteen fields; a field added to NativeAdBean must be added here too,
     * or the copy leaves it at its default.
     */
    public NativeAdBeanPro(NativeAdBean bean) {
        platformName = bean.platformName;
        ourBlockId = bean.ourBlockId;
        iconUrl = bean.iconUrl;
        imageUrl = bean.imageUrl;
        title = bean.title;
        desc = bean.desc;
        clickUrl = bean.clickUrl;
        adId = bean.adId;
        icon = bean.icon;
        appName = bean.appName;
        appDesc = bean.appDesc;
        red = bean.red;
        green = bean.green;
        blue = bean.blue;
    }
}

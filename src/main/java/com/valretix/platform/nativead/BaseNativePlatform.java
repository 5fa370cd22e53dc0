/*
 * Defines the contract for a channel that fetches material for one ad and leaves the drawing to
 * the caller. Beyond preload and getStatusCode, the caller must pass each step of the rendered ad
 * back to the channel. That means show once the ad is in view, click on a tap (with or without the
 * touch points) and unbindView when the view goes away. The base itself keeps only the price
 * level.
 */
package com.valretix.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.listener.InterstitialAdEventListener;

import java.util.Map;

/**
 * Base of the "Native" channels: a channel fetches one ad's material (preload, then onCacheReady
 * once its bean is in NativeCacheManager), the caller renders it, and forwards show, click and
 * unbind to the channel. Status codes of getStatusCode: 0 idle, 1 loading, 2 ready, 3 shown,
 * 4 failed.
 */
public abstract class BaseNativePlatform {

    /** The supplier block's price level; above 0 it is appended to the reported channel name. */
    public int platformPriceLevel;

    /**
     * Called before preload with the supplier block's channel key, app key, appSecret and price
     * level (order); the base keeps the price level.
     */
    public void init(String tp, String tk, String ary, int order) {
        // The other three values are left to subclasses that override init.
        platformPriceLevel = order;
    }

    public abstract boolean isSDKIncluded();

    public abstract String getPlatformName();

    public abstract int getStatusCode(String ourBlockId);

    public abstract void preload(Activity activity, String appKey, String thirdBlockId, String extra,
                                 String ourBlockId, InterstitialAdEventListener listener);

    /** The ad's material has been rendered into view. */
    public abstract void show(Activity activity, NativeAdBeanPro nativeAdBean, View view);

    public abstract void click(View view, NativeAdBeanPro nativeAdBean);

    /**
     * A click with its location: keys extras_click_down_x, extras_click_down_y,
     * extras_click_up_x, extras_click_up_y.
     */
    public abstract void click(View view, Map<String, Float> clickLocation, NativeAdBeanPro nativeAdBean);

    /** The rendered view is gone. */
    public abstract void unbindView(View view, NativeAdBeanPro nativeAdBean);
}

/*
 * Runs on the UI thread, posted by XinYiInterstitial.preload, to start an interstitial load. It
 * makes sure the SDK controller is initialised and stores a new AdCache for the block in the
 * owning adapter. It then attaches that adapter's AdEventProxy and calls fetch(), so every load
 * result comes back as a proxy callback.
 */
package com.valretix.room_xinyi.platform.interstitial;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;

class InterstitialLoadTask implements Runnable {

    final XinYiInterstitial interstitial;
    final Activity activity;
    final String blockId;

    InterstitialLoadTask(XinYiInterstitial interstitial, Activity activity, String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // init() is called on every load, not only the first one, and always before the cache
        // object is created.
        XinYiSDKController.getInstance(activity.getApplicationContext()).init();
        // Each load replaces mInsert, so a later show refreshes the most recently created cache.
        interstitial.mInsert = new com.xy.sdk.AdCache(blockId,0);
        // The proxy is attached before fetch() starts the load, so no early callback is lost.
        interstitial.mProxyListener = interstitial.new AdEventProxy();
        interstitial.mInsert.addCallback(interstitial.mProxyListener);
        LogUtil.d("ValretixAds_XinYiInterstitial","start to load ");
        interstitial.mInsert.fetch();
    }
}

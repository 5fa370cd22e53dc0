/*
 * Posted by TTFeedAdAdapter.preload, this task gets the SDK manager from ToutiaoManagerHolder
 * using the app key, app name and application context, then creates the ad loader and calls
 * loadAd. If the manager is null, it sets status 4 and reports 4002 instead, and no load request
 * is made.
 */
package com.valretix.room_toutiao.platform.feed;

import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class TTFeedAdLoadTask implements Runnable {

    final TTFeedAdAdapter adapter;

    TTFeedAdLoadTask(TTFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.ttAdManager = ToutiaoManagerHolder.getInstance(
                adapter.mThirdPartyAppKey,
                PackageUtil.getAppName(adapter.mContext.getApplicationContext()),
                adapter.mContext.getApplicationContext());
        if (adapter.ttAdManager != null) {
            adapter.mTTAdNative = adapter.ttAdManager.createAdNative(adapter.mContext.getApplicationContext());
            adapter.loadAd();
        } else {
            adapter.mStatusCode = 4;
            if (adapter.mLoadListener != null) {
                adapter.mLoadListener.onAdError(4002, "Ad platform is not available.");
            }
        }
    }
}

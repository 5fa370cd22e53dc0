/*
 * Runs the load that KuaiShouFeed.preload posts: it initializes the SDK, builds a request for the
 * third-party block id with an ad count of 1 to 3, and passes results to a new NativeLoadListener.
 */
package com.valretix.room_kuaishou.platform.feed;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.thirdparty.KuaiShouClient;

class LoadAdTask implements Runnable {
    final KuaiShouFeed feed;

    LoadAdTask(KuaiShouFeed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        try {
            KuaiShouClient.initSDK(feed.mContext, feed.mThirdPartyAppKey);
            int ksAdCount = 1;
            // The block id must parse as a long; a parse failure lands in the catch below, which
            // sets status 4 and reports code -1.
            AdScene adScene = new AdScene(Long.parseLong(feed.mThirdPartyBlockId));
            // 广告数量限制在 1 到 3 之间
            if (feed.mFeedAdParams.getAdCount() > 0) {
                // Counts above 3 become 3, and zero or negative counts leave 1.
                ksAdCount = feed.mFeedAdParams.getAdCount() > 3
                        ? 3 : feed.mFeedAdParams.getAdCount();
            }
            adScene.adNum = ksAdCount;
            KsAdSDK.getAdManager().loadNativeAd(adScene, feed.new NativeLoadListener());
        } catch (Exception exception) {
            LogUtil.e("ValretixAds_KuaiShouFeed", "Unknown error for load ad: " + exception.getMessage());
            feed.mStatusCode = 4;
            if (feed.mLoadListener != null) {
                feed.mLoadListener.onAdError(-1, "Unknown error for load ad: " + exception.getMessage());
            }
        }
    }
}

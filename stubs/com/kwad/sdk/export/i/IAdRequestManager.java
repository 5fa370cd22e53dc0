/*
 * Stand-in, not part of the product: the Kuaishou ad SDK's load entry and its listeners, with the
 * members room_kuaishou calls.
 */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {

    void loadNativeAd(AdScene scene, NativeAdListener listener);

    void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener);

    void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener);

    void loadFeedAd(AdScene scene, FeedAdListener listener);

    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}

/*
 * Stand-in, not part of the product: plays the Kuaishou ad SDK for room_kuaishou, with only the
 * members the project calls. init records the app id; getAdManager gives null before init. A load
 * with an empty app id or a position id below 1 fails through onError; otherwise it answers on the
 * main looper with ads whose views are TextViews showing the ad's title.
 */
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KsAdSDK {

    static final String TITLE = "Kuaishou stand-in ad";
    static final String EMPTY = "empty app id or position id";

    private static String sAppId;

    private KsAdSDK() {
    }

    /** Records the app id; for the room's own init helper (KuaiShouClient). */
    public static void init(Context context, String appId) {
        // The context is ignored and only the id is kept in this stub, unlike the real SDK, whose
        // init sets up the SDK's own services.
        sAppId = appId;
    }

    public static IAdRequestManager getAdManager() {
        return sAppId == null ? null : new Manager();
    }

    private static final class Manager implements IAdRequestManager {

        private static boolean empty(AdScene scene) {
            return sAppId.isEmpty() || scene == null || scene.posId < 1;
        }

        private static int count(AdScene scene) {
            return Math.max(1, scene.adNum);
        }

        @Override
        public void loadNativeAd(AdScene scene, NativeAdListener listener) {
            if (empty(scene)) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(40003, EMPTY));
                return;
            }
            // No request leaves the device in this stub: every load answers with fixed ads,
            // whereas the real SDK fetches ads over the network.
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) ads.add(new KsNativeAd(TITLE));
            new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoad(ads));
        }

        @Override
        public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
            if (empty(scene)) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(40003, EMPTY));
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())));
        }

        @Override
        public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
            if (empty(scene)) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(40003, EMPTY));
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
        }

        @Override
        public void loadFeedAd(AdScene scene, FeedAdListener listener) {
            if (empty(scene)) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(40003, EMPTY));
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) ads.add(new KsFeedAd(TITLE));
            new Handler(Looper.getMainLooper()).post(() -> listener.onFeedAdLoad(ads));
        }
    }
}

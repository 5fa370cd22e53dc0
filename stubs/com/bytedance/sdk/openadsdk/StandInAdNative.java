/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. Every load answers on the main looper: a slot with an
 * empty code id fails through the listener's onError; any other slot gets its ad count (at least
 * one) of StandInAd objects, titled after the code id, and for the video kinds also the cached
 * callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

final class StandInAdNative implements TTAdNative {

    static final int ERROR_EMPTY_CODE_ID = 1;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    private void answer(AdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        if (slot == null || TextUtils.isEmpty(slot.codeId)) {
            main.post(() -> onError.accept(ERROR_EMPTY_CODE_ID, "The code id is empty."));
        } else {
            main.post(onLoad);
        }
    }

    private StandInAd ad(AdSlot slot) {
        return this.<StandInAd>ads(slot).get(0);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> ads(AdSlot slot) {
        List<T> ads = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, slot.adCount); i++) {
            ads.add((T) new StandInAd(context, slot, "Toutiao ad " + slot.codeId + " #" + i));
        }
        return ads;
    }

    @Override
    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        answer(slot, listener::onError, () -> listener.onBannerAdLoad(ad(slot)));
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, listener::onError, () -> listener.onInteractionAdLoad(ad(slot)));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(ad(slot));
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeAdLoad(ads(slot)));
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(ads(slot)));
    }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(ads(slot)));
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onDrawFeedAdLoad(ads(slot)));
    }

    /**
     * The timeout is ignored and onTimeout is never called; the Pangle SDK calls onTimeout when
     * the splash does not load in time.
     */
    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(ad(slot)));
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(ad(slot));
            listener.onRewardVideoCached();
        });
    }
}

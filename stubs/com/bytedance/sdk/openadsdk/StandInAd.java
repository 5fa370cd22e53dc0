/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. One plain object plays every Toutiao ad kind. Its view is
 * a TextView showing the title: attached to a window it calls the show callback (a splash without
 * setNotAllowSdkCountdown then times over after 3 s), a click calls the click callback, a long
 * click the dislike callback; render() answers onRenderSuccess. registerViewForInteraction makes
 * the given views clickable and calls onAdShow once the container is attached. Full-screen shows
 * run show, completion (and reward) and close. All callbacks run on the main looper. The ad's image
 * is served by the local stand-in server (stubs/data/toutiao/ad.png).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

final class StandInAd implements TTDrawFeedAd, TTNativeExpressAd, TTBannerAd, TTInteractionAd,
        TTFullScreenVideoAd, TTSplashAd, TTRewardVideoAd {

    private static final long SPLASH_TIME_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdSlot slot;
    private final String title;
    private TextView view;
    private boolean sdkCountdown = true;

    private ExpressAdInteractionListener expressListener;
    private TTBannerAd.AdInteractionListener bannerListener;
    private TTSplashAd.AdInteractionListener splashListener;
    private TTInteractionAd.AdInteractionListener interactionListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private RewardAdInteractionListener rewardListener;
    private TTNativeAd.AdInteractionListener nativeListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    StandInAd(Context context, AdSlot slot, String title) {
        this.context = context;
        this.slot = slot;
        this.title = title;
    }

    private View view() {
        if (view == null) {
            view = new TextView(context);
            view.setText(title);
            view.setOnClickListener(this::clicked);
            view.setOnLongClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "dislike");
                }
                return true;
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    main.post(() -> shown(v));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    private void clicked(View v) {
        int type = getInteractionType();
        if (expressListener != null) expressListener.onAdClicked(v, type);
        if (bannerListener != null) bannerListener.onAdClicked(v, type);
        if (splashListener != null) splashListener.onAdClicked(v, type);
        if (nativeListener != null) nativeListener.onAdClicked(v, this);
    }

    private void shown(View v) {
        int type = getInteractionType();
        if (expressListener != null) expressListener.onAdShow(v, type);
        if (bannerListener != null) bannerListener.onAdShow(v, type);
        if (splashListener != null) {
            splashListener.onAdShow(v, type);
            if (sdkCountdown) {
                main.postDelayed(() -> splashListener.onAdTimeOver(), SPLASH_TIME_MS);
            }
        }
    }

    // TTNativeAd, TTFeedAd, TTDrawFeedAd

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return "Stand-in ad for code id " + slot.codeId;
    }

    @Override
    public TTImage getIcon() {
        return new TTImage("");
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(StubServer.start() + "/toutiao/ad.png"));
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        nativeListener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
        }
        if (container.isAttachedToWindow()) {
            main.post(() -> listener.onAdShow(this));
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                main.post(() -> listener.onAdShow(StandInAd.this));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getAdView() {
        return view();
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public int getInteractionType() {
        // Always the download type, so every click and show callback gets it; the Pangle SDK
        // reports each ad's own type, such as landing page or dial.
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public int getImageMode() {
        // Fixed to the large image mode; the Pangle SDK returns each ad's own mode, such as small
        // image, group or video.
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    @Override
    public Bitmap getAdLogo() {
        // Null in this stub, where the Pangle SDK returns the ad's logo bitmap.
        return null;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setDrawVideoListener(DrawVideoListener listener) {
    }

    @Override
    public int getAppScore() {
        // A fixed score; the Pangle SDK gives the advertised app's rating.
        return 5;
    }

    // TTNativeExpressAd

    @Override
    public void render() {
        main.post(() -> {
            if (expressListener != null) {
                expressListener.onRenderSuccess(view(), slot.expressWidth, slot.expressHeight);
            }
        });
    }

    /**
     * Releases nothing here; in the Pangle SDK it frees the express ad's view and resources.
     */
    @Override
    public void destroy() {
    }

    @Override
    public View getExpressAdView() {
        return view();
    }

    /**
     * Ignored: the view never rotates, unlike a Pangle banner carousel, which slides at this
     * interval.
     */
    @Override
    public void setSlideIntervalTime(int interval) {
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    /**
     * Ignored: no download ever runs, so no TTAppDownloadListener callback comes, whereas the
     * Pangle SDK reports an app download's progress through it.
     */
    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        main.post(() -> {
            if (expressListener != null) expressListener.onAdShow(view(), getInteractionType());
        });
        main.post(() -> {
            if (expressListener instanceof TTNativeExpressAd.AdInteractionListener) {
                ((TTNativeExpressAd.AdInteractionListener) expressListener).onAdDismiss();
            }
        });
    }

    // TTBannerAd

    @Override
    public View getBannerView() {
        return view();
    }

    @Override
    public void setBannerInteractionListener(TTBannerAd.AdInteractionListener listener) {
        bannerListener = listener;
    }

    @Override
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    // TTInteractionAd

    @Override
    public void setAdInteractionListener(TTInteractionAd.AdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        main.post(() -> {
            if (interactionListener != null) interactionListener.onAdShow();
        });
        main.post(() -> {
            if (interactionListener != null) interactionListener.onAdDismiss();
        });
    }

    // TTFullScreenVideoAd

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        main.post(() -> {
            if (fullScreenListener != null) fullScreenListener.onAdShow();
        });
        main.post(() -> {
            if (fullScreenListener != null) fullScreenListener.onVideoComplete();
        });
        main.post(() -> {
            if (fullScreenListener != null) fullScreenListener.onAdClose();
        });
    }

    // TTSplashAd

    @Override
    public View getSplashView() {
        return view();
    }

    @Override
    public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    // TTRewardVideoAd

    @Override
    public void setShowDownLoadBar(boolean show) {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        main.post(() -> {
            if (rewardListener != null) rewardListener.onAdShow();
        });
        main.post(() -> {
            if (rewardListener != null) {
                rewardListener.onVideoComplete();
                // The reward is always verified, with amount 1 and a fixed name; the Pangle SDK
                // passes the result and the reward set for the slot.
                rewardListener.onRewardVerify(true, 1, "reward");
            }
        });
        main.post(() -> {
            if (rewardListener != null) rewardListener.onAdClose();
        });
    }
}

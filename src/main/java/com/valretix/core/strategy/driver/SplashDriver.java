/*
 * Runs a splash block through the Waterfall and shows it as soon as the current channel reports
 * ready. Each channel's platform gets the container and skip view before preload. Events from that
 * channel then reach the host only while it serves and the splash has not ended. A dismissal or
 * failure before the channel is ready fails over to the next supplier. After that, it ends the
 * splash once: it tells the host, then calls onDestroy on the platform. Channel failure codes are
 * mapped to SDK errors by errorOf.
 */
package com.valretix.core.strategy.driver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixSplashAdListener;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.Waterfall;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;

import java.lang.ref.WeakReference;

/**
 * Loads a splash block and shows it as soon as a channel is ready.
 */
public class SplashDriver {

    private static final SplashDriver sInstance = new SplashDriver();

    public static SplashDriver get() {
        return sInstance;
    }

    public void load(Activity activity, ViewGroup container, View skipView, String blockId,
                     ValretixSplashAdListener listener) {
        // The load is kept alive only by the listener handed to its channel.
        new SplashLoad(activity, container, skipView, blockId, listener).next();
    }

    /** The SDK error for a channel's failure code. */
    static ValretixAdsError errorOf(int code) {
        // 10001 and 10004 map to THIRD_PARTY_ERROR, 10002 to CONFIG_ERROR, 20001 to
        // INVALID_ARGUMENT, and every other code to INTERNAL_ERROR.
        switch (code) {
            case 10001:
            case 10004:
                return ValretixAdsError.THIRD_PARTY_ERROR;
            case 10002:
                return ValretixAdsError.CONFIG_ERROR;
            case 20001:
                return ValretixAdsError.INVALID_ARGUMENT;
            default:
                return ValretixAdsError.INTERNAL_ERROR;
        }
    }

    private static class SplashLoad extends Waterfall<BaseSplashPlatform> {

        private final WeakReference<Activity> mActivity;
        private final ViewGroup mContainer;
        private final View mSkipView;
        private final ValretixSplashAdListener mListener;
        /**
         * Set when the current channel reports the splash as present; a close with way 2 before
         * this is reported as a show failure.
         */
        private boolean mPresented;
        /**
         * Set by end so that the host hears of the end only once and serving() drops later events.
         */
        private boolean mEnded;

        SplashLoad(Activity activity, ViewGroup container, View skipView, String blockId,
                   ValretixSplashAdListener listener) {
            super(blockId, "Splash", BaseSplashPlatform.class);
            mActivity = new WeakReference<>(activity);
            mContainer = container;
            mSkipView = skipView;
            mListener = listener;
        }

        @Override
        protected boolean isAvailable(BaseSplashPlatform platform) {
            return platform.isSDKIncluded() && platform.isSupported();
        }

        @Override
        protected void start(BaseSplashPlatform platform, SupplierBlockInfo supplier) {
            platform.platformPriceLevel = supplier.getPriceLevel();
            platform.thirdPartyBlockId = supplier.getBlockId();
            // The container and skip view are handed over before preload, together with the
            // supplier's keys and block id.
            platform.mAdContainer = mContainer;
            platform.setSkipView(mSkipView);
            platform.preload(mActivity.get(), supplier.getAppKey(), supplier.getAppSecret(),
                    supplier.getBlockId(), mBlockId, new ChannelListener(platform));
        }

        @Override
        protected void onNoneLeft(ValretixAdsError error, String msg) {
            // The host gets the last error and its message.
            if (mListener != null) mListener.onAdsFailure(mBlockId, error, msg);
        }

        /** The shown splash has ended: the host is told once and the channel released. */
        private void end(BaseSplashPlatform platform, Runnable tellHost) {
            // The first call wins: the host is told, then the channel is destroyed. Later calls do
            // nothing.
            if (mEnded) return;
            mEnded = true;
            if (mListener != null) tellHost.run();
            platform.onDestroy();
        }

        /** Events of one channel; those of a channel that no longer serves are dropped. */
        private class ChannelListener implements SplashAdListener {
            private final BaseSplashPlatform mPlatform;

            ChannelListener(BaseSplashPlatform platform) {
                mPlatform = platform;
            }

            private boolean serving() {
                // Events count only from the loaded current channel, before the end, and when
                // there is a listener.
                return mPlatform == mCurrent && mLoaded && !mEnded && mListener != null;
            }

            @Override
            public void onAdsReady(String ourBlockId) {
                // Only the current channel's first ready passes; the splash is then shown at once
                // with the supplier's block id, after the host is told.
                if (!loaded(mPlatform)) return;
                if (mListener != null) mListener.onAdsReady(mBlockId);
                mPlatform.show(mContainer, mSupplier.getBlockId(), mBlockId);
            }

            @Override
            public void onAdsPresent(String ourBlockId) {
                // Present marks the splash as shown, which changes how a later close with way 2 is
                // reported.
                if (!serving()) return;
                mPresented = true;
                mListener.onAdsPresent(mBlockId);
            }

            @Override
            public void onAdsClick(String ourBlockId) {
                if (serving()) mListener.onAdsClick(mBlockId);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (serving()) mListener.onTick(millisUntilFinished);
            }

            @Override
            public void onAdSkip(long millis) {
            }

            @Override
            public void onAdsDismissed(String ourBlockId, final int closeWay) {
                // Before loading, a dismissal counts as a failed load and the next supplier is
                // tried.
                if (mPlatform != mCurrent) return;
                if (!mLoaded) {
                    loadFailed(mPlatform, ValretixAdsError.THIRD_PARTY_ERROR, "the splash is not ready");
                } else if (closeWay == 2 && !mPresented) {
                    end(mPlatform, () -> mListener.onAdsFailure(mBlockId, ValretixAdsError.SHOW_ERROR,
                            "the splash could not be shown"));
                } else {
                    if (closeWay == 1) mPlatform.reportCloseSplashAd();
                    // closeWay is clamped into 0..2 to index FinishState: 5 gives index 2 and -1
                    // gives index 0. Way 1 first reports the close to the channel.
                    end(mPlatform, () -> mListener.onAdsDismissed(mBlockId,
                            ValreTixAdSDK.FinishState.values()[Math.max(0, Math.min(closeWay, 2))]));
                }
            }

            @Override
            public void onAdsFailure(String ourBlockId, final int code, final String msg) {
                // Failures from a stale channel are dropped.
                if (mPlatform != mCurrent) return;
                if (!mLoaded) {
                    // Before loading, the failure code is mapped by errorOf and the next supplier
                    // is tried; after loading, the splash ends with that error.
                    loadFailed(mPlatform, errorOf(code), msg);
                } else {
                    end(mPlatform, () -> mListener.onAdsFailure(mBlockId, errorOf(code), msg));
                }
            }
        }
    }
}

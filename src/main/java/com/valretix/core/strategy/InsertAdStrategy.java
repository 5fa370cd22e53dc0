package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixInterstitialAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the interstitial blocks, one load per block id.
 */
public class InsertAdStrategy {

    private static final InsertAdStrategy sInstance = new InsertAdStrategy();

    private final Map<String, InsertLoad> mLoads = new HashMap<>();

    public static InsertAdStrategy get() {
        return sInstance;
    }

    /** Loads the block. */
    public void init(Activity activity, String blockId, ValretixInterstitialAd.AdLoadListener listener) {
        InsertLoad load = new InsertLoad(activity, blockId, listener);
        mLoads.put(blockId, load);
        load.next();
    }

    /**
     * Whether the block's channel has its ad ready (status 2); forShow logs why it is not.
     */
    public boolean isReady(String blockId, boolean forShow) {
        InsertLoad load = mLoads.get(blockId);
        boolean ready = load != null && load.mLoaded && load.mCurrent.getStatusCode(blockId) == 2;
        if (!ready && forShow) {
            LogUtil.w("ValretixAds_Interstitial", blockId + " is not ready to show");
        }
        return ready;
    }

    /** Shows the block's loaded ad. */
    public void showAd(Activity activity, String blockId, ValretixInterstitialAd.AdInteractionListener listener) {
        if (!isReady(blockId, true)) {
            listener.onAdError(ValretixAdsError.SHOW_ERROR.ordinal(), "interstitial " + blockId + " is not ready");
            return;
        }
        InsertLoad load = mLoads.get(blockId);
        load.mInteraction = listener;
        load.mCurrent.show(activity, load.mSupplier.getBlockId(), blockId);
    }

    private static class InsertLoad extends Waterfall<BaseInsertPlatform> {

        private final WeakReference<Activity> mActivity;
        private final ValretixInterstitialAd.AdLoadListener mLoadListener;
        ValretixInterstitialAd.AdInteractionListener mInteraction;

        InsertLoad(Activity activity, String blockId, ValretixInterstitialAd.AdLoadListener listener) {
            super(blockId, "Interstitial", BaseInsertPlatform.class);
            mActivity = new WeakReference<>(activity);
            mLoadListener = listener;
        }

        @Override
        protected boolean isAvailable(BaseInsertPlatform platform) {
            return platform.isSDKIncluded() && platform.isSupported();
        }

        @Override
        protected void start(BaseInsertPlatform platform, SupplierBlockInfo supplier) {
            platform.platformPriceLevel = supplier.getPriceLevel();
            platform.thirdPartyBlockId = supplier.getBlockId();
            platform.preload(mActivity.get(), supplier.getAppKey(), supplier.getBlockId(),
                    supplier.getAppSecret(), mBlockId, new ChannelListener(platform));
        }

        @Override
        protected void onNoneLeft(ValretixAdsError error, String msg) {
            if (mLoadListener != null) mLoadListener.onAdLoadFailed(mBlockId, error.ordinal(), msg);
        }

        /** Events of one channel; those of a channel that no longer serves are dropped. */
        private class ChannelListener implements InterstitialAdEventListener {
            private final BaseInsertPlatform mPlatform;

            ChannelListener(BaseInsertPlatform platform) {
                mPlatform = platform;
            }

            @Override
            public void onCacheReady(String ourBlockId) {
                if (loaded(mPlatform) && mLoadListener != null) mLoadListener.onAdLoaded(mBlockId);
            }

            @Override
            public void onAdFailed(String ourBlockId, ValretixAdsError error, String msg) {
                if (mPlatform != mCurrent) return;
                if (!mLoaded) {
                    loadFailed(mPlatform, error, msg);
                } else if (mInteraction != null) {
                    mInteraction.onAdError(error.ordinal(), msg);
                }
            }

            @Override
            public void onAdShow(String ourBlockId, String platformName) {
                if (mPlatform == mCurrent && mInteraction != null) mInteraction.onAdDisplayed();
            }

            @Override
            public void onAdClick(String ourBlockId) {
                if (mPlatform == mCurrent && mInteraction != null) mInteraction.onAdClicked();
            }

            @Override
            public void onAdClose(String ourBlockId) {
                if (mPlatform == mCurrent && mInteraction != null) mInteraction.onAdDismissed();
            }
        }
    }
}

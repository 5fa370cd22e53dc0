/*
 * Runs the interstitial blocks, one Waterfall load per block id, in one of two maps chosen by the
 * block's configured ad type. A block of type "Native" goes to NativeLoad: its channel fetches
 * native material, and show renders that in a TemplateFragment. Every other block goes to
 * InsertLoad, whose channel shows its own interstitial. init starts the load, isReady checks the
 * serving channel's status, and showAd sets the interaction listener before it shows. Channel
 * events pass through a shared ChannelListener that drops anything from a channel that is not the
 * current one.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.view.View;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixInterstitialAd;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.interstitial.TemplateFragment;
import com.valretix.platform.nativead.BaseNativePlatform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the interstitial blocks, one load per block id; a Native block's ad is shown
 * as a self-rendered interstitial.
 */
public class InsertAdStrategy {

    private static final InsertAdStrategy sInstance = new InsertAdStrategy();

    /**
     * Keyed by our block id. A later init for the same id replaces the earlier load, and the old
     * load's events still reach its own listener.
     */
    private final Map<String, InsertLoad> mLoads = new HashMap<>();
    private final Map<String, NativeLoad> mNativeLoads = new HashMap<>();

    public static InsertAdStrategy get() {
        return sInstance;
    }

    /** Loads the block. */
    public void init(Activity activity, String blockId, ValretixInterstitialAd.AdLoadListener listener) {
        // A missing block also takes the InsertLoad path, where the Waterfall then fails with a
        // "not configured" message.
        AggregationConfigParser.BlockConfig block = ConfigManager.get().getBlock(blockId);
        if (block != null && "Native".equals(block.adType)) {
            NativeLoad load = new NativeLoad(activity, blockId, listener);
            // The load goes into the map before next(), so a callback that arrives during next()
            // and calls isReady or showAd already finds it.
            mNativeLoads.put(blockId, load);
            load.next();
            return;
        }
        InsertLoad load = new InsertLoad(activity, blockId, listener);
        mLoads.put(blockId, load);
        load.next();
    }

    /**
     * Whether the block's channel has its ad ready (status 2); forShow logs why it is not.
     */
    public boolean isReady(String blockId, boolean forShow) {
        InsertLoad load = mLoads.get(blockId);
        NativeLoad nativeLoad = mNativeLoads.get(blockId);
        // mLoaded is checked before mCurrent is used: after every channel has failed, mCurrent is
        // null and mLoaded is false, so the && never calls getStatusCode on null. When a block id
        // sits in both maps, the InsertLoad is the one checked.
        boolean ready = load != null ? load.mLoaded && load.mCurrent.getStatusCode(blockId) == 2
                : nativeLoad != null && nativeLoad.mLoaded && nativeLoad.mCurrent.getStatusCode(blockId) == 2;
        if (!ready && forShow) {
            LogUtil.w("ValretixAds_Interstitial", blockId + " is not ready to show");
        }
        return ready;
    }

    /** Shows the block's loaded ad. */
    public void showAd(Activity activity, String blockId, ValretixInterstitialAd.AdInteractionListener listener) {
        if (!isReady(blockId, true)) {
            // The listener is used without a null check, so showAd needs a non-null listener.
            listener.onAdError(ValretixAdsError.SHOW_ERROR.ordinal(), "interstitial " + blockId + " is not ready");
            return;
        }
        if (mNativeLoads.containsKey(blockId)) {
            mNativeLoads.get(blockId).show(activity, listener);
            return;
        }
        InsertLoad load = mLoads.get(blockId);
        // The interaction listener is set before show, so the channel's show, click and close
        // events find it; each show replaces the one before.
        load.mInteraction = listener;
        // The channel gets the supplier's block id for its own SDK and our block id for reporting.
        load.mCurrent.show(activity, load.mSupplier.getBlockId(), blockId);
    }

    /** The load of one block and the events of its channels; those of a channel that no longer serves are dropped. */
    private abstract static class InterstitialLoad<P> extends Waterfall<P> {

        /**
         * Held weakly; start passes get() to the channel, which may be null once the activity has
         * been collected.
         */
        final WeakReference<Activity> mActivity;
        private final ValretixInterstitialAd.AdLoadListener mLoadListener;
        /**
         * Null until the first showAd, so show-time events that arrive before it reach nobody.
         */
        ValretixInterstitialAd.AdInteractionListener mInteraction;

        InterstitialLoad(Activity activity, String blockId, String adType, Class<P> type,
                         ValretixInterstitialAd.AdLoadListener listener) {
            super(blockId, adType, type);
            mActivity = new WeakReference<>(activity);
            mLoadListener = listener;
        }

        @Override
        protected void onNoneLeft(ValretixAdsError error, String msg) {
            // The host learns of the failure by block id, with the SDK error's ordinal as the
            // code.
            if (mLoadListener != null) mLoadListener.onAdLoadFailed(mBlockId, error.ordinal(), msg);
        }

        /** Called when the serving channel's ad closes, before the host hears of it. */
        void onClosed(P platform) {
        }

        class ChannelListener implements InterstitialAdEventListener {
            private final P mPlatform;

            ChannelListener(P platform) {
                mPlatform = platform;
            }

            @Override
            public void onCacheReady(String ourBlockId) {
                // The first cache-ready of the current channel marks the load as done; repeats and
                // stale channels are ignored.
                if (loaded(mPlatform) && mLoadListener != null) mLoadListener.onAdLoaded(mBlockId);
            }

            @Override
            public void onAdFailed(String ourBlockId, ValretixAdsError error, String msg) {
                // A failure before the load is done moves on to the next supplier. After it, the
                // failure is a show-time error and goes to the interaction listener.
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
                if (mPlatform != mCurrent) return;
                // The hook runs before the host is told, so the channel has been released before
                // onAdDismissed.
                onClosed(mPlatform);
                if (mInteraction != null) mInteraction.onAdDismissed();
            }
        }
    }

    private static class InsertLoad extends InterstitialLoad<BaseInsertPlatform> {

        InsertLoad(Activity activity, String blockId, ValretixInterstitialAd.AdLoadListener listener) {
            super(activity, blockId, "Interstitial", BaseInsertPlatform.class, listener);
        }

        @Override
        protected boolean isAvailable(BaseInsertPlatform platform) {
            // Both checks must pass, or the Waterfall skips the supplier.
            return platform.isSDKIncluded() && platform.isSupported();
        }

        @Override
        protected void start(BaseInsertPlatform platform, SupplierBlockInfo supplier) {
            // The price level and the supplier's block id are set on the platform before preload,
            // which also gets our block id for its callbacks.
            platform.platformPriceLevel = supplier.getPriceLevel();
            platform.thirdPartyBlockId = supplier.getBlockId();
            platform.preload(mActivity.get(), supplier.getAppKey(), supplier.getBlockId(),
                    supplier.getAppSecret(), mBlockId, new ChannelListener(platform));
        }
    }

    /**
     * A Native block: its channel fetches the material; show renders it in a TemplateFragment,
     * forwards the view's show, taps and removal to the channel, and closes as an interstitial.
     */
    private static class NativeLoad extends InterstitialLoad<BaseNativePlatform> {

        private NativeAdBeanPro mBean;
        private View mShownView;

        NativeLoad(Activity activity, String blockId, ValretixInterstitialAd.AdLoadListener listener) {
            super(activity, blockId, "Native", BaseNativePlatform.class, listener);
        }

        @Override
        protected boolean isAvailable(BaseNativePlatform platform) {
            // Only the SDK check applies to Native channels; isSupported is not consulted.
            return platform.isSDKIncluded();
        }

        @Override
        protected void start(BaseNativePlatform platform, SupplierBlockInfo supplier) {
            // The platform is initialised with the supplier's channel, keys and price level before
            // preload.
            platform.init(supplier.getChannel(), supplier.getAppKey(), supplier.getAppSecret(), supplier.getPriceLevel());
            platform.preload(mActivity.get(), supplier.getAppKey(), supplier.getBlockId(),
                    supplier.getAppSecret(), mBlockId, new ChannelListener(platform));
        }

        @Override
        void onClosed(BaseNativePlatform platform) {
            // Unbinds the view and bean of the last show. mShownView stays null if the fragment
            // never built its view.
            platform.unbindView(mShownView, mBean);
        }

        void show(final Activity activity, ValretixInterstitialAd.AdInteractionListener listener) {
            mInteraction = listener;
            final BaseNativePlatform platform = mCurrent;
            // Wraps the native bean that NativeCacheManager holds for our block id.
            mBean = new NativeAdBeanPro(NativeCacheManager.getInstance().getNativeBean(mBlockId));
            // The final local lets the lambdas keep this show's bean even when a later show
            // replaces mBean.
            final NativeAdBeanPro bean = mBean;
            NativeCustomBean custom = new NativeCustomBean(mBlockId, bean, "", "", "", "");
            // The callback runs when the template view exists. It makes every clickable and
            // creative view report taps to the channel with this bean, records the root layout for
            // unbinding, and tells the channel the ad is shown.
            TemplateFragment fragment = TemplateFragment.newInstance(custom, nativeView -> {
                View.OnClickListener click = v -> platform.click(v, bean);
                for (View v : nativeView.getClickableViewList()) v.setOnClickListener(click);
                for (View v : nativeView.getCreativeViewList()) v.setOnClickListener(click);
                mShownView = nativeView.getRootLayout();
                platform.show(activity, bean, mShownView);
            });
            // The fragment's events go through a new ChannelListener for the same platform. They
            // pass the current-channel checks, and a close runs onClosed and so unbinds the view.
            InterstitialNativeManager.getInstance().showToutiao(activity, custom, fragment, new ChannelListener(platform));
        }
    }
}

/*
 * Keeps one BannerLoad per block id in a map. load starts a supplier waterfall for the block's
 * AdSlot. chooseAndShow attaches the interaction listener and shows whichever platform is current,
 * and release removes the entry and destroys that platform. Each BannerLoad listens to its
 * platform and turns numbered statuses into the host's load and interaction callbacks, ignoring
 * platforms that are no longer current.
 */
package com.valretix.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.Waterfall;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the banner blocks, one load per block id.
 */
public class BannerStrategy {

    private static final BannerStrategy sInstance = new BannerStrategy();

    /**
     * Maps a block id to its load; a new load for the same id replaces the entry without touching
     * the old load's platform.
     */
    private final Map<String, BannerLoad> mLoads = new HashMap<>();

    public static BannerStrategy getInstance() {
        return sInstance;
    }

    public void load(AdSlot adSlot, Activity activity, ValretixBannerAd.AdLoadListener listener) {
        BannerLoad load = new BannerLoad(adSlot, activity, listener);
        // The entry is stored before next() starts the first supplier, so the block can be found
        // while it is loading.
        mLoads.put(adSlot.getBlockId(), load);
        load.next();
    }

    /** Whether the block's banner has loaded and is neither failed nor closed. */
    public boolean isLoadSuccessful(String blockId) {
        BannerLoad load = mLoads.get(blockId);
        if (load == null || !load.isLoaded()) return false;
        int status = load.platform().getStatus();
        // 11 and 13 are the statuses that onLifeCycle reports as loaded and displayed.
        return status == 11 || status == 13;
    }

    /** Shows the loaded banner of the block in the container. */
    public void chooseAndShow(String blockId, ViewGroup container, Activity activity,
                              ValretixBannerAd.AdInteractionListener listener) {
        BannerLoad load = mLoads.get(blockId);
        if (load == null || !load.isLoaded()) {
            // The listener is called directly, so it must not be null here.
            listener.onAdError(blockId, ValretixAdsError.SHOW_ERROR.ordinal(), "banner " + blockId + " is not loaded");
            return;
        }
        // Set before show so that the display, error, click and close events caused by show reach
        // this listener.
        load.mInteraction = listener;
        load.platform().show(container, activity);
    }

    /** Destroys the block's banner. */
    public void release(String blockId) {
        // Removing the entry first makes a second release do nothing.
        BannerLoad load = mLoads.remove(blockId);
        if (load != null && load.platform() != null) {
            load.platform().onDestroy();
        }
    }

    private static class BannerLoad extends Waterfall<BaseBannerPlatform> implements BaseBannerPlatform.LifeCycleListener {

        private final AdSlot mSlot;
        /**
         * Held weakly so a pending load does not keep the activity alive; a lost activity fails
         * the current platform.
         */
        private final WeakReference<Activity> mActivity;
        private final ValretixBannerAd.AdLoadListener mLoadListener;
        /**
         * Null until chooseAndShow runs; interaction events that arrive before then are dropped.
         */
        ValretixBannerAd.AdInteractionListener mInteraction;

        BannerLoad(AdSlot slot, Activity activity, ValretixBannerAd.AdLoadListener listener) {
            super(slot.getBlockId(), "Banner", BaseBannerPlatform.class);
            mSlot = slot;
            mActivity = new WeakReference<>(activity);
            mLoadListener = listener;
        }

        boolean isLoaded() {
            return mLoaded;
        }

        BaseBannerPlatform platform() {
            return mCurrent;
        }

        @Override
        protected boolean isAvailable(BaseBannerPlatform platform) {
            // Platforms whose SDK is not included are passed over.
            return platform.isSDKIncluded();
        }

        @Override
        protected void start(BaseBannerPlatform platform, SupplierBlockInfo supplier) {
            // init runs first so the platform knows its block, its supplier and this listener,
            // even when it fails straight away.
            platform.init(mBlockId, supplier, mSlot, this);
            Activity activity = mActivity.get();
            if (activity == null) {
                // Reported as status 12, which onLifeCycle handles as a load failure of this
                // platform.
                platform.refreshLifeCycle(12, "the activity is gone");
                return;
            }
            platform.load(activity);
        }

        @Override
        protected void onNoneLeft(ValretixAdsError error, String msg) {
            // Called when no supplier remains; the error's ordinal is the code given to the host.
            if (mLoadListener != null) mLoadListener.onAdLoadFailed(mBlockId, error.ordinal(), msg);
        }

        @Override
        public void onLifeCycle(BaseBannerPlatform platform, int status, String msg) {
            // Callbacks from a platform that is no longer current are ignored, so a late answer
            // from an abandoned supplier cannot fire the host's listeners.
            if (platform != mCurrent) return;
            switch (status) {
                case 11:
                    // The host hears of the load only when loaded(platform) returns true.
                    if (loaded(platform) && mLoadListener != null) mLoadListener.onAdLoaded(mBlockId);
                    break;
                case 12:
                    loadFailed(platform, ValretixAdsError.THIRD_PARTY_ERROR, msg);
                    break;
                case 13:
                    if (mInteraction != null) mInteraction.onAdDisplay(mBlockId);
                    break;
                case 14:
                    if (mInteraction != null) mInteraction.onAdError(mBlockId, ValretixAdsError.SHOW_ERROR.ordinal(), msg);
                    break;
                case 16:
                    if (mInteraction != null) mInteraction.onAdClose(mBlockId);
                    break;
                // Any other status is ignored.
                default:
                    break;
            }
        }

        @Override
        public void onClick(BaseBannerPlatform platform) {
            if (platform == mCurrent && mInteraction != null) mInteraction.onAdClicked(mBlockId);
        }
    }
}

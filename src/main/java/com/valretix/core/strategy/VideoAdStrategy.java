/*
 * Runs the rewarded-video blocks, one Waterfall load per block id, kept in a map so that isReady
 * and show can find the load later. A channel is used only if its SDK is included, it is
 * supported, and each permission it requires is granted. show resets the display flag and plays
 * through the serving channel. The ChannelListener passes events to the host only while its
 * channel serves, and it reports the two kinds of start event as one display per show.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.valretix.ValretixAdsError;
import com.valretix.ValretixVideoAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.listener.LenovoVideoListener;
import com.valretix.platform.video.BaseVideoPlatform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the rewarded-video blocks, one load per block id.
 */
public class VideoAdStrategy {

    private static final String TAG = "ValretixAds_Video";

    private static final VideoAdStrategy sInstance = new VideoAdStrategy();

    /**
     * Keyed by our block id; a later init for the same id replaces the earlier load.
     */
    private final Map<String, VideoLoad> mLoads = new HashMap<>();

    public static VideoAdStrategy get() {
        return sInstance;
    }

    /** Loads the block. */
    public void init(Activity activity, String blockId, ValretixVideoAd.AdListener listener) {
        VideoLoad load = new VideoLoad(activity, blockId, listener);
        mLoads.put(blockId, load);
        // The load is in the map before next(), so a synchronous callback from the channel can
        // already find it through isReady.
        load.next();
    }

    /** Whether the block's channel has its video ready (status 2). */
    public boolean isReady(String blockId) {
        VideoLoad load = mLoads.get(blockId);
        // mLoaded is tested first: when every channel failed, mCurrent is null and mLoaded is
        // false, so getStatusCode is not called on null.
        return load != null && load.mLoaded && load.mCurrent.getStatusCode() == 2;
    }

    /** Plays the block's loaded video. */
    public void show(Activity activity, String blockId) {
        VideoLoad load = mLoads.get(blockId);
        if (load == null) {
            // With no load there is no listener to tell, so the call is only logged.
            LogUtil.w(TAG, "show: " + blockId + " was not loaded");
            return;
        }
        if (!isReady(blockId)) {
            load.mListener.onAdError(blockId, ValretixAdsError.SHOW_ERROR.ordinal(), "video " + blockId + " is not ready");
            return;
        }
        // Reset before each show so that started() reports one display for this play.
        load.mDisplayed = false;
        // The serving channel gets the supplier's app secret and our block id.
        load.mCurrent.show(activity, load.mSupplier.getAppSecret(), blockId);
    }

    private static class VideoLoad extends Waterfall<BaseVideoPlatform> {

        /**
         * Held weakly; when the activity has been collected, preload gets null and the permission
         * check is skipped.
         */
        private final WeakReference<Activity> mActivity;
        final ValretixVideoAd.AdListener mListener;
        boolean mDisplayed;

        VideoLoad(Activity activity, String blockId, ValretixVideoAd.AdListener listener) {
            super(blockId, "Video", BaseVideoPlatform.class);
            mActivity = new WeakReference<>(activity);
            mListener = listener;
        }

        @Override
        protected boolean isAvailable(BaseVideoPlatform platform) {
            // The first permission that is not granted makes the channel unavailable, and the
            // Waterfall skips it with its "SDK is not included" message.
            if (!platform.isSDKIncluded() || !platform.isSupported()) return false;
            Activity activity = mActivity.get();
            for (String permission : platform.requiredPermission()) {
                if (activity != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.w(TAG, platform.getPlatformName() + " needs the permission " + permission);
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void start(BaseVideoPlatform platform, SupplierBlockInfo supplier) {
            platform.platformPriceLevel = supplier.getPriceLevel();
            platform.thirdPartyBlockId = supplier.getBlockId();
            // The price level and the supplier's block id are set on the platform before preload.
            platform.preload(mActivity.get(), supplier.getAppKey(), supplier.getBlockId(),
                    supplier.getAppSecret(), new ChannelListener(platform));
        }

        @Override
        protected void onNoneLeft(ValretixAdsError error, String msg) {
            // The host gets the last error's ordinal and message.
            if (mListener != null) mListener.onAdLoadFailed(error.ordinal(), msg);
        }

        /** Events of one channel; those of a channel that no longer serves are dropped. */
        private class ChannelListener implements LenovoVideoListener {
            private final BaseVideoPlatform mPlatform;

            ChannelListener(BaseVideoPlatform platform) {
                mPlatform = platform;
            }

            private boolean serving() {
                // Host events pass only from the channel that loaded, after loading, and when
                // there is a listener.
                return mPlatform == mCurrent && mLoaded && mListener != null;
            }

            @Override
            public void onAdLoaded(String ourBlockId) {
                // Only the current channel's first load reaches the host.
                if (loaded(mPlatform) && mListener != null) mListener.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String ourBlockId, ValretixAdsError error, String msg) {
                // No guard is needed here: loadFailed ignores a channel that is not current or a
                // load that is already done.
                loadFailed(mPlatform, error, msg);
            }

            /** A play start is told once per show, whichever of the two start events comes. */
            private void started() {
                // The first of the two start events sets mDisplayed, so the other one does not
                // report a second display.
                if (serving() && !mDisplayed) {
                    mDisplayed = true;
                    mListener.onAdDisplayed(mBlockId);
                }
            }

            @Override
            public void onLenovoVideoStart(String ourBlockId) {
                started();
            }

            @Override
            public void onVideoStarted(String ourBlockId, String platformName) {
                started();
            }

            @Override
            public void onVideoClicked(String ourBlockId) {
                if (serving()) mListener.onAdClicked(mBlockId);
            }

            @Override
            public void onVideoFinished(String ourBlockId, boolean rewarded) {
                // The rewarded flag from the channel is passed to the host as it is.
                if (serving()) mListener.onAdDismissed(mBlockId, rewarded);
            }

            @Override
            public void onPlayFailed(String ourBlockId) {
                if (serving()) mListener.onAdError(mBlockId, ValretixAdsError.SHOW_ERROR.ordinal(), "the video failed to play");
            }

            @Override
            public void onUnlockPlatform(int reason) {
                // Only logged; the load is not affected.
                LogUtil.d(TAG, mBlockId + ": channel unlocked, reason " + reason);
            }
        }
    }
}

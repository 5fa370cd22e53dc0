/*
 * Loads feed ads for the host through the Waterfall. init stores the activity weakly, and each
 * loadAd creates a FeedLoad that tries the block's suppliers in order. Each channel's adapter gets
 * the supplier's keys and its own ChannelListener. Only the current channel's answers count: its
 * first success goes to the host, and its failure records the channel's own code before the
 * Waterfall moves on. The host gets that code when the last error came from a channel, and the SDK
 * error ordinal otherwise.
 */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the feed blocks through their channels: the first that loads hands its ads to the host;
 * when none is left the host hears the last error.
 */
public class FeedAdStrategy {

    private static final FeedAdStrategy sInstance = new FeedAdStrategy();

    /**
     * Starts as an empty reference, so a loadAd before init hands a null activity to the channel.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static FeedAdStrategy getInstance() {
        return sInstance;
    }

    /** The activity the feed ads load in. */
    public void init(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void loadAd(FeedAdParams params, FeedAdLoadListener listener) {
        // get() may also return null once the activity has been collected; the load still starts.
        new FeedLoad(mActivity.get(), params, listener).next();
    }

    private static class FeedLoad extends Waterfall<BaseFeedAdAdapter> {

        private final WeakReference<Activity> mActivity;
        private final FeedAdParams mParams;
        private final FeedAdLoadListener mHostListener;
        /** The last channel's error code and the message it failed the channel with. */
        private int mChannelCode;
        private String mChannelErrorMsg;

        FeedLoad(Activity activity, FeedAdParams params, FeedAdLoadListener listener) {
            // With null params the block id passed on is null.
            super(params == null ? null : params.getBlockId(), "Feed", BaseFeedAdAdapter.class);
            mActivity = new WeakReference<>(activity);
            mParams = params;
            mHostListener = listener;
        }

        @Override
        protected boolean isAvailable(BaseFeedAdAdapter adapter) {
            return adapter.isSDKIncluded() && adapter.isSupported();
        }

        @Override
        protected void start(BaseFeedAdAdapter adapter, SupplierBlockInfo supplier) {
            // The supplier's credentials are copied onto the adapter before preload, because
            // preload is where the adapter uses them.
            adapter.mThirdPartyAppKey = supplier.getAppKey();
            adapter.mThirdPartyBlockId = supplier.getBlockId();
            adapter.mThirdPartyAppSecret = supplier.getAppSecret();
            // The price level is added to the channel name only when it is positive: channel "ab"
            // with level 2 gives "ab2", and with level 0 gives "ab".
            adapter.mSolicitedPlatformName = supplier.getPriceLevel() > 0
                    ? supplier.getChannel() + supplier.getPriceLevel() : supplier.getChannel();
            adapter.preload(mActivity.get(), new AdRequest(mBlockId, mParams), new ChannelListener(adapter));
        }

        @Override
        protected void onNoneLeft(ValretixAdsError error, String msg) {
            // The host gets the channel's own code only when the final message is the one this
            // load recorded for a channel error. Example: channel "ab" fails with code 40 and
            // message "timeout", so mChannelErrorMsg and the Waterfall's last message are both
            // "ab: timeout" and the host hears 40. If a later supplier is then skipped because its
            // SDK is missing, the messages differ and the host hears THIRD_PARTY_ERROR's ordinal.
            int code = msg.equals(mChannelErrorMsg) ? mChannelCode : error.ordinal();
            if (mHostListener != null) mHostListener.onAdError(code, msg);
        }

        /** Answers of one channel; those of a channel that no longer serves are dropped. */
        private class ChannelListener implements FeedAdLoadListener {
            private final BaseFeedAdAdapter mAdapter;

            ChannelListener(BaseFeedAdAdapter adapter) {
                mAdapter = adapter;
            }

            @Override
            public void onAdLoaded(List<MGFeedData> list) {
                // loaded() is true only for the current channel, and only once, so the host hears
                // of at most one load.
                if (loaded(mAdapter) && mHostListener != null) mHostListener.onAdLoaded(list);
            }

            @Override
            public void onAdError(int code, String msg) {
                // The guard comes before the fields are written, so a late error from a stale
                // channel cannot overwrite the recorded code.
                if (mAdapter != mCurrent || mLoaded) return;
                mChannelCode = code;
                // This must be set before loadFailed: that call may run next() and onNoneLeft
                // synchronously, and onNoneLeft compares against it.
                mChannelErrorMsg = mSupplier.getChannel() + ": " + msg;
                loadFailed(mAdapter, ValretixAdsError.THIRD_PARTY_ERROR, msg);
            }
        }
    }
}

/*
 * Runs one native or template load through the Waterfall. Each supplier's platform gets a
 * ChannelListener and then loadAd with the slot. That listener turns event 1 into the host's event
 * 1 carrying the platform's native data. It turns event 2 or -1 into failover, after recording the
 * channel's AdError and message. Any other event, or one from a stale channel, is only logged.
 * When no supplier is left, the host gets event 2. Its AdError carries the channel's code if the
 * last error came from a channel, and the SDK error ordinal otherwise.
 */
package com.valretix.core.strategy;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.lang.ref.WeakReference;

/**
 * One load of a self-rendered native (NativeV2) or template (Template) block. A channel tells its
 * load with AdEvent 1 (its ads stored on the platform), or 2 / -1 with an AdError, which moves on
 * to the next channel. The host hears AdEvent 1 with the List of ads or, when no channel is left,
 * 2 with the last error. Later events reach the host through each ad's own callback.
 */
class NativeAdLoad<P extends AbstractExpressNativePlatform> extends Waterfall<P> {

    private static final String TAG = "ValretixAds_NativeAd";

    private final WeakReference<Activity> mActivity;
    private final AdSlot mSlot;
    private final AdEventListener mHostListener;
    /** The last channel's AdError and the message it failed the channel with. */
    private AdError mChannelError;
    private String mChannelErrorMsg;

    NativeAdLoad(String adType, Class<P> base, Activity activity, AdSlot slot, AdEventListener hostListener) {
        // The slot is dereferenced here, so it must be non-null.
        super(slot.getBlockId(), adType, base);
        mActivity = new WeakReference<>(activity);
        mSlot = slot;
        mHostListener = hostListener;
    }

    @Override
    protected boolean isAvailable(P platform) {
        return platform.isSDKIncluded() && platform.isSupported();
    }

    @Override
    protected void start(P platform, SupplierBlockInfo supplier) {
        // The listener is set before loadAd, so events that fire during loadAd already reach it.
        platform.setAdEventListener(new ChannelListener(platform));
        platform.loadAd(mActivity.get(), mSlot);
    }

    @Override
    protected void onNoneLeft(ValretixAdsError error, String msg) {
        // The channel's own code is used only when the final message is the one recorded for a
        // channel. For example, the message "ab: no fill" from channel ab passes on ab's code,
        // while a later skipped supplier changes the message and the SDK error's ordinal is used.
        int code = msg.equals(mChannelErrorMsg) ? mChannelError.getErrorCode() : error.ordinal();
        if (mHostListener != null) mHostListener.onEvent(new AdEvent(2, new AdError(code, msg)));
    }

    private static AdError errorOf(AdEvent event) {
        // Takes the first AdError among the extras, so it is found both in (AdError) and in (the
        // ad, AdError).
        for (Object extra : event.getExtras()) {
            if (extra instanceof AdError) return (AdError) extra;
        }
        // Used when an error event carries no AdError.
        return new AdError(-1, "unknown error");
    }

    /** Events of one channel; those of a channel that no longer serves are dropped. */
    private class ChannelListener implements AdEventListener {
        private final P mPlatform;

        ChannelListener(P platform) {
            mPlatform = platform;
        }

        @Override
        public void onEvent(AdEvent event) {
            int type = event.getType();
            if (type == 1) {
                if (loaded(mPlatform) && mHostListener != null) {
                    mHostListener.onEvent(new AdEvent(1, mPlatform.getNativeADData()));
                }
            } else if ((type == 2 || type == -1) && mPlatform == mCurrent && !mLoaded) {
                mChannelError = errorOf(event);
                // The error and message are recorded before loadFailed, which may reach onNoneLeft
                // synchronously and compare against them.
                mChannelErrorMsg = mSupplier.getChannel() + ": " + mChannelError.getErrorMsg();
                loadFailed(mPlatform, ValretixAdsError.THIRD_PARTY_ERROR, mChannelError.getErrorMsg());
            } else {
                LogUtil.d(TAG, mBlockId + ": event " + type);
            }
        }
    }
}

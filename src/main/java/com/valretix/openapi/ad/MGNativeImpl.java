/*
 * Requests native ads for one slot from the FixedNativeAdStrategy singleton and turns the
 * strategy's events into callbacks. load checks SDK readiness, then the activity and block id, and
 * passes the slot and a single per-instance listener to the strategy. The listener maps a success
 * event to onLoaded with the ad list and a failure event to onLoadFailed with the AdError's code
 * and message.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.core.strategy.FixedNativeAdStrategy;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.base.BaseAd;

import java.util.List;

/**
 * 原生广告实现类
 *
 */
public class MGNativeImpl extends BaseAd<MGNativeAd.NativeAdLoadCallback> implements MGNativeAd{

    private NativeEventListener mProxyListener;

    private AdSlot mAdSlot;

    public MGNativeImpl(Activity activity, AdSlot adSlot, NativeAdLoadCallback callback) {
        super(activity, adSlot.getBlockId(), callback);
        mProxyListener = new NativeEventListener();
        mAdSlot = adSlot;
    }

    @Override
    public void load() {
        if(!ValreTixAdSDK.isSdkReady()){
            // Code -1 marks failures found before any request is made, both here and for a missing
            // activity or block id.
            if (mCallback != null) mCallback.onLoadFailed(-1, "did nor init ValreTix sdk");
            return;
        }

        // Loading proceeds only when the activity is present and the block id is non-empty.
        // Failure is reported otherwise.
        if (mActivity.get() != null && !TextUtils.isEmpty(mAdSlot.getBlockId())) {
            alreadyCallLoad = true;
            FixedNativeAdStrategy.getInstance().loadAd(mActivity.get(), mAdSlot, mProxyListener);
        } else {
            if (mCallback != null) {
                mCallback.onLoadFailed(-1, "activity and blockId won'n be null");
            }
        }
    }

    private class NativeEventListener implements AdEventListener{

        @Override
        public void onEvent(AdEvent adEvent) {
            // Unhandled event types fall through to default and produce no callback.
            switch (adEvent.getType()){
                // 加载成功
                case 1:
                    // The first extra is forwarded as a raw List; any other payload type throws
                    // ClassCastException.
                    if (mCallback != null) mCallback.onLoaded((List) adEvent.getExtras()[0]);
                    break;
                // 加载失败
                case 2:
                    if (mCallback != null) {
                        AdError error = (AdError) adEvent.getExtras()[0];
                        mCallback.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                    break;
                default:
            }
        }
    }
}

/*
 * Requests template-style ads for one slot from the ExpressNativeAdStrategy singleton and reports
 * the outcome through a nested event listener. load checks SDK readiness, then the activity and
 * block id, before handing the slot and the listener to the strategy. The listener decodes the
 * event type and its first extra into either onLoaded or onLoadFailed.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.core.strategy.ExpressNativeAdStrategy;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.base.BaseAd;

import java.util.List;

/**
 * 模板广告实现类
 *
 */
public class MGExpressAdImpl extends BaseAd<MGExpressAd.ExpressAdLoadCallback> implements MGExpressAd {

    private AdSlot mAdSlot;

    /**
     * Created once in the constructor and passed on every load call, so all results for this
     * instance arrive here.
     */
    private ExpressLoadListener mLoadListener;

    public MGExpressAdImpl(Activity activity, AdSlot adSlot, ExpressAdLoadCallback callback) {
        super(activity, adSlot.getBlockId(), callback);
        mAdSlot = adSlot;
        mLoadListener = new ExpressLoadListener();
    }

    @Override
    public void load() {
        if(!ValreTixAdSDK.isSdkReady()){
            // Code -1 marks failures found before any request is made, here and for a missing
            // activity or block id.
            if (mCallback != null) mCallback.onLoadFailed(-1, "did nor init ValreTix sdk");
            return;
        }

        // Loading proceeds only when the activity is present and the block id is not empty.
        // Otherwise failure is reported.
        if (mActivity.get() != null && !TextUtils.isEmpty(mAdSlot.getBlockId())) {
            alreadyCallLoad = true;
            ExpressNativeAdStrategy.getInstance().loadAd(mActivity.get(), mAdSlot, mLoadListener);
        } else {
            if (mCallback != null) {
                mCallback.onLoadFailed(-1, "activity and blockId won'n be null");
            }
        }
    }

    private class ExpressLoadListener implements AdEventListener{

        @Override
        public void onEvent(AdEvent adEvent) {
            // Event types other than the two handled are ignored, so the caller gets no callback
            // for them.
            switch (adEvent.getType()){
                // 加载成功
                case 1:
                    // The first extra is cast to a raw List and passed on unchanged; any other
                    // payload type would throw ClassCastException here.
                    if (mCallback != null) mCallback.onLoaded((List) adEvent.getExtras()[0]);
                    break;
                // 加载失败
                case 2:
                    if (mCallback != null) {
                        // For a failure the first extra must be an AdError; its code and message
                        // are forwarded as they are.
                        AdError error = (AdError) adEvent.getExtras()[0];
                        mCallback.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                    break;
                default:
            }
        }
    }
}

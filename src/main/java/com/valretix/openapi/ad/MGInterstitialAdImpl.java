/*
 * Drives interstitial ads for one block id through the InsertAdStrategy singleton. load
 * initialises the strategy for the block with the activity and a shared proxy listener, isValid
 * asks the strategy whether the ad is ready, and show asks it to display. The proxy maps strategy
 * events onto the caller's callback. The base-class alreadyCallLoad flag enforces the order load
 * then show, and each show consumes it.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixInterstitialAd;
import com.valretix.core.strategy.InsertAdStrategy;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.base.BaseAd;

/**
 * 插屏广告实现类
 *
 */
public class MGInterstitialAdImpl extends BaseAd<MGInterstitialAd.InterstitialCallback> implements MGInterstitialAd {

    InterstitialListenerProxy mProxyListener;

    public MGInterstitialAdImpl(Activity activity, String blockId, InterstitialCallback callback) {
        super(activity, blockId, callback);
        mProxyListener = new InterstitialListenerProxy();
    }

    @Override
    public boolean isValid() {
        // Before a load, or after a show has cleared the flag, false is returned without querying
        // the strategy.
        if(!alreadyCallLoad){
            Log.d("tag_valretix", "isValid: false, by didn't call load()");
            return false;
        }
        return InsertAdStrategy.get().isReady(mMediaBlockId, false);
    }

    @Override
    public void load() {
        if(!ValreTixAdSDK.isSdkReady()){
            if (mCallback != null) mCallback.onLoadFailed(-1, "did nor init ValreTix sdk");
            return;
        }

        if (mActivity.get() != null){
            alreadyCallLoad = true;
            // Loading here means initialising the strategy for this block with the proxy as
            // listener.
            InsertAdStrategy.get().init(mActivity.get(), mMediaBlockId, mProxyListener);
        } else {
            if (mCallback != null) mCallback.onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }

    @Override
    public void show() {
        // A show with no preceding load is refused through onShowFailed and nothing is displayed.
        if(!alreadyCallLoad){
            if (mCallback != null) mCallback.onShowFailed(1020, "please call load() first");
            return;
        }
        // Clearing the flag before showing means a second show needs a new load, and isValid
        // reports false until then.
        alreadyCallLoad = false;

        InsertAdStrategy.get().showAd(mActivity.get(), mMediaBlockId, mProxyListener);
    }

    private class InterstitialListenerProxy implements ValretixInterstitialAd.AdInteractionListener, ValretixInterstitialAd.AdLoadListener{

        @Override
        public void onAdClicked() {
            if (mCallback != null) mCallback.onClick();
        }

        @Override
        public void onAdDismissed() {
            if (mCallback != null) mCallback.onClose();
        }

        @Override
        public void onAdDisplayed() {
            if (mCallback != null) mCallback.onShow();
        }

        @Override
        public void onAdError(int i, String s) {
            if (mCallback != null) mCallback.onShowFailed(i, s);
        }

        @Override
        public void onAdLoadFailed(String s, int i, String s1) {
            if (mCallback != null) mCallback.onLoadFailed(i, s1);
        }

        @Override
        public void onAdLoaded(String s) {
            if (mCallback != null) mCallback.onLoaded();
        }
    }
}

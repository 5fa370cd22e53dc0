/*
 * Wraps the shared BannerStrategy singleton behind the MGBannerAd interface for one block id. load
 * forwards the slot, and show forwards the block id and a container, each together with the
 * activity and a single proxy listener; the proxy turns every strategy event into the matching
 * callback. The alreadyCallLoad flag kept in the base class gates isValid. Nothing is requested in
 * the constructor, so load or show must run before isValid can report true.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixBannerAd;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.banner.BannerStrategy;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.base.BaseAd;

/**
 * 横幅广告实现类
 *
 */
public class MGBannerAdImpl extends BaseAd<MGBannerAd.BannerAdCallback> implements MGBannerAd {

    /**
     * One proxy per instance is reused for every load and show, so all events for this block reach
     * the same callback.
     */
    private BannerListenerProxy mProxyListener;

    private AdSlot mAdSlot;

    public MGBannerAdImpl(Activity activity, AdSlot adSlot, BannerAdCallback callback) {
        super(activity, adSlot.getBlockId(), callback);
        mAdSlot = adSlot;
        mProxyListener = new BannerListenerProxy();
    }

    @Override
    public void destroy() {
        // Releases whatever the strategy holds for this block id, looked up by id rather than by
        // this object.
        BannerStrategy.getInstance().release(mMediaBlockId);
    }

    @Override
    public boolean isValid() {
        // Until load or show has set the flag, false is returned without consulting the strategy;
        // afterwards readiness comes from the strategy's record for this block id.
        if(!alreadyCallLoad){
            Log.d("tag_valretix", "isReady: false, by didn't call load()");
            return false;
        }
        return BannerStrategy.getInstance().isLoadSuccessful(mMediaBlockId);
    }

    @Override
    public void load() {
        // Without SDK initialisation the request is not made and onLoadFailed receives code -1.
        if(!ValreTixAdSDK.isSdkReady()){
            if (mCallback != null) mCallback.onLoadFailed(-1, "did nor init ValreTix sdk");
            return;
        }

        // If the activity reference yields null, the failure callback fires instead of a load and
        // the flag stays unset.
        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            BannerStrategy.getInstance().load(mAdSlot, mActivity.get(), mProxyListener);
        }else if (mCallback != null) {
            mCallback.onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }

    @Override
    public void show(ViewGroup container) {
        if (mActivity.get() != null) {
            alreadyCallLoad = true;
            BannerStrategy.getInstance().chooseAndShow(mMediaBlockId, container, mActivity.get(), mProxyListener);
        }else if (mCallback != null) {
            mCallback.onLoadFailed(-1, "activity and blockId won'n be null");
        }
    }

    private class BannerListenerProxy implements ValretixBannerAd.AdInteractionListener, ValretixBannerAd.AdLoadListener{

        @Override
        public void onAdClicked(String s) {
            if (mCallback != null) mCallback.onClick();
        }

        @Override
        public void onAdClose(String s) {
            if (mCallback != null) mCallback.onCLose();
        }

        @Override
        public void onAdDisplay(String s) {
            if (mCallback != null) mCallback.onShow();
        }

        @Override
        public void onAdError(String s, int i, String s1) {
            // Display errors surface as onShowFailed, kept apart from load failures; the first
            // string argument is ignored in each handler here.
            if (mCallback != null) mCallback.onShowFailed(i, s1);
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

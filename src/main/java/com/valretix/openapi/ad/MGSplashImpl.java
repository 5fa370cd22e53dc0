/*
 * Loads and shows a splash ad in one step through the SplashDriver singleton. The container and
 * the skip view are held as weak references, so they must still be reachable when loadAndShow
 * runs. loadAndShow checks SDK readiness and its inputs, then passes them with a fresh proxy
 * listener to the driver. The proxy forwards click, dismiss, failure, present, ready and tick
 * events to the caller's callback.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixSplashAdListener;
import com.valretix.core.strategy.driver.SplashDriver;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.base.BaseAd;

import java.lang.ref.WeakReference;

/**
 * 开屏广告实现类
 *
 */
public class MGSplashImpl extends BaseAd<MGSplashAd.SplashCallback> implements MGSplashAd {

    /**
     * Weak references leave ownership of the views with the caller; a collected container makes
     * loadAndShow report onFailed.
     */
    WeakReference<ViewGroup> mContainer;

    WeakReference<View> mSkipView;

    public MGSplashImpl(Activity activity, String blockId, ViewGroup container, View skipView, SplashCallback callback) {
        super(activity, blockId, callback);

        mContainer = new WeakReference<>(container);
        mSkipView = new WeakReference<>(skipView);
    }

    @Override
    public void loadAndShow() {
        if(!ValreTixAdSDK.isSdkReady()){
            if (mCallback != null) mCallback.onFailed(-1, "did nor init ValreTix sdk");
            return;
        }

        // check params
        if (mActivity.get() == null || mContainer.get() == null || TextUtils.isEmpty(mMediaBlockId)) {
            if (mCallback != null) mCallback.onFailed(-1, "activity、container and blockId params won'n be null");
            return;
        }

        // The skip view is not checked and may reach the driver as null. Each call creates a new
        // proxy, so repeated calls register separate listeners that all report to the same
        // callback.
        SplashDriver.get().load(mActivity.get(), mContainer.get(), mSkipView.get(), mMediaBlockId, new SplashListenerProxy());

    }

    @Override
    public void load() {

    }

    private class SplashListenerProxy implements ValretixSplashAdListener{

        @Override
        public void onAdsClick(String s) {
            if (mCallback != null) mCallback.onClick();
        }

        @Override
        public void onAdsDismissed(String s, ValreTixAdSDK.FinishState finishState) {
            // The finish state is dropped, so every dismissal is reported as a plain onClose.
            if (mCallback != null) mCallback.onClose();
        }

        @Override
        public void onAdsFailure(String s, ValretixAdsError valretixAdsError, String s1) {
            // The error code is the enum ordinal, so reordering ValretixAdsError constants changes
            // the reported codes.
            if (mCallback != null) mCallback.onFailed(valretixAdsError.ordinal(), s1);
        }

        @Override
        public void onAdsPresent(String s) {
            if (mCallback != null) mCallback.onShow();
        }

        @Override
        public void onAdsReady(String s) {
            if (mCallback != null) mCallback.onReady();
        }

        @Override
        public void onTick(long l) {
            // Passes the driver's tick value through without conversion.
            if (mCallback != null) mCallback.onTick(l);
        }
    }
}

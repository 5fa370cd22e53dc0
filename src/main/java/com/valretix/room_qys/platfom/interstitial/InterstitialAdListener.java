/*
 * Maps dialog-ad callbacks for one interstitial load onto the owning QYSInterstitial. onStart and
 * onError set its statusCode to 2 and 4. Callbacks report events and forward to the app's
 * InterstitialAdEventListener under the our-block id, skipping the forward when that listener is
 * null. Display is reported by InterstitialShowTask, not here.
 */
package com.valretix.room_qys.platfom.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.calsator.libs.ad.DialogAdListener;

class InterstitialAdListener implements DialogAdListener{

    final InterstitialLoadTask loadTask;

    InterstitialAdListener(InterstitialLoadTask loadTask){
        this.loadTask = loadTask;
    }


    @Override
    public void onStart() {
        // The status is set to 2 before the listener hears that the cache is ready, so a
        // getStatusCode call from inside onCacheReady already sees 2.
        loadTask.interstitial.statusCode = 2;
        loadTask.interstitial.reportEvent("04");
        if (loadTask.interstitial.mListener != null) {
            //预缓存完成
            loadTask.interstitial.mListener.onCacheReady(loadTask.interstitial.mOurBlockId);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LogUtil.d("ValretixAds_QYSInterstitial", "onError:" + errorCode + "   " + errorMessage);
        // Library errors are reported as INTERNAL_ERROR with the library's code and message in the
        // text, while preload's own argument checks use THIRD_PARTY_ERROR.
        loadTask.interstitial.statusCode = 4;
        if (loadTask.interstitial.mListener != null) {
            loadTask.interstitial.mListener.onAdFailed(loadTask.interstitial.mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, "code:" + errorCode + "   message:" + errorMessage);
        }
    }

    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_QYSInterstitial", "onAdClicked");
        loadTask.interstitial.reportEvent("06");
        if (loadTask.interstitial.mListener != null){
            //点击广告
            loadTask.interstitial.mListener.onAdClick(loadTask.interstitial.mOurBlockId);
        }
    }

    @Override
    public void onClose() {
        LogUtil.d("ValretixAds_QYSInterstitial", "onAdDismiss");
        loadTask.interstitial.reportEvent( "07");
        if (loadTask.interstitial.mListener != null) {
            //关闭广告
            loadTask.interstitial.mListener.onAdClose(loadTask.interstitial.mOurBlockId);
        }
    }
}

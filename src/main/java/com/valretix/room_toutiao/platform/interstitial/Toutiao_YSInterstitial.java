/*
 * Self-rendered interstitial channel registered under key Toutiao_YS. preload validates its
 * arguments, gets the shared ad manager, and requests one native ad whose result goes to
 * InterstitialNativeAdListener. createToutiaoFragment wraps a received ad in a NativeCustomBean
 * and a TemplateFragment, creates the SDK interaction listener once, resets isFirstShow and
 * reports readiness with status 2. show hands the prepared bean and fragment to
 * InterstitialNativeManager with an InterstitialEventForwarder. mStatusCode, mListener and
 * mOurBlockId are shared with those helper classes, and reportEvent tags each event with a dsp id
 * derived from platformPriceLevel.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.platform.interstitial.TemplateFragment;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

/**
 * 说明：头条自渲染插屏
 */
@IChannel(key = "Toutiao_YS", type = "Interstitial")
public class Toutiao_YSInterstitial extends BaseInsertPlatform {

    static final String TAG = "ValretixAds_" + Toutiao_YSInterstitial.class.getSimpleName();
    private TTAdManager ttAdManager;
    private TTAdNative ttAdNative;
    InterstitialAdEventListener mListener;
    /**
     * Starts at 0 and changes as follows in this class: 1 when loadAd sends a request, 2 alongside
     * onCacheReady, 3 on the first onAdShow, and 4 when no manager is available.
     */
    int mStatusCode = 0;
    /**
     * Empty until preload, or a non-empty show argument, sets it. It is used as the block id in
     * reports and listener callbacks.
     */
    String mOurBlockId = "";
    private NativeCustomBean mNativeCustomBean;
    private TemplateFragment mToutiaoFragment;
    private InterstitialAdEventListener mYSActivityListener;
    /**
     * Created on the first createToutiaoFragment call and reused for every later ad.
     */
    TTNativeAd.AdInteractionListener mToutiaoListener;

    /**
     * Guards onAdShow so the show event, status 3 and the listener callback happen once per
     * loaded ad, even if the SDK reports the impression again.
     */
    boolean isFirstShow = true;

    /**
     * Builds a new bean with type "5" and a fragment whose ToutiaoViewRegistrar holds the SDK ad,
     * replacing any earlier pair, so show always uses the latest ad.
     */
    final void createToutiaoFragment(NativeAdBean nativeAdBean, TTNativeAd fromThirdSdk) {
        mNativeCustomBean = new NativeCustomBean(mOurBlockId, nativeAdBean, "", "", "5", "");
        mToutiaoFragment = TemplateFragment.newInstance(mNativeCustomBean, new ToutiaoViewRegistrar(this, fromThirdSdk));
        if (mToutiaoListener == null) {
            mToutiaoListener = new YSNativeInteractionListener();
        }

        reportEvent("04");
        // isFirstShow is reset before readiness is announced, so the first impression of this new
        // ad is reported even if an earlier ad was already shown.
        isFirstShow = true;
        mStatusCode = 2;
        if (mListener != null) {
            mListener.onCacheReady(mOurBlockId);
        }
    }

    private void downloadImage(Context context, String downloadUrl, String appId, NativeAdBean adBean, TTNativeAd ad) {
        NativeDownloadManager.getInstance().download(context, downloadUrl, adBean, new NativeDownloadCallback(this, appId, ad));
    }

    private void loadAd(
            final Context context, TTAdNative ttAdNative, String codeId) {
        // Event 03 and status 1 are set before the request is sent, so any load callback, even a
        // synchronous one, overwrites status 1 rather than being overwritten by it.
        reportEvent("03");
        mStatusCode = 1;
        // The requested image size is 1080 by 1920 pixels, a 9:16 portrait frame.
        int mImgWidth = 1080;
        int mImgHeight = 1920;
        //穿山甲信息流广告：创建广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//穿山甲广告sdk申请的代码位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mImgWidth, mImgHeight)//单位：像素
                .setNativeAdType(2)
                .build();
        // The result arrives in InterstitialNativeAdListener, which holds a reference to this
        // interstitial.
        ttAdNative.loadNativeAd(adSlot, new InterstitialNativeAdListener(this));
    }

    /**
     * Null-safe wrapper for onAdFailed; nothing happens when no listener is set.
     */
    final void callbackFailed(InterstitialAdEventListener listener, String blockId, ValretixAdsError errorCode, String errorMsg) {
        if (listener != null) {
            listener.onAdFailed(blockId, errorCode, errorMsg);
        }
    }

    /**
     * SDK interaction listener for the self-rendered ad. Both click kinds count as one click with
     * event 06 and onAdClick, and impressions are deduplicated through isFirstShow.
     */
    private class YSNativeInteractionListener implements TTNativeAd.AdInteractionListener {

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            reportEvent("06");
            LogUtil.i(TAG, "onAdClicked");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtil.v(TAG, "onAdCreativeClick");
            reportEvent("06");
            LogUtil.i(TAG, "onAdClicked");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            LogUtil.i(TAG, "onAdShow");
            if (isFirstShow) {
                reportEvent("05");
                mStatusCode = 3;
                if (mListener != null) {
                    mListener.onAdShow(mOurBlockId, "Toutiao_YS");
                }
                isFirstShow = false;
            }
        }
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    /**
     * 向广告平台(穿山甲AdSDK)请求广告
     *
     * @param activity      当前 Activity
     * @param appKey        穿山甲平台 appId
     * @param blockId       穿山甲平台代码位id
     * @param extra         额外参数
     * @param ourBlockId    本次请求的广告位id
     * @param listener      广告回调
     */
    @Override
    public void preload(Activity activity, String appKey, String blockId, String extra, String ourBlockId,
                        InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Toutiao-YS : [appKey=" + appKey + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The || chain stops at the first check that returns true. For example, an empty appKey
        // means blockId and the activity are not examined. mListener and mOurBlockId are assigned
        // first because every check receives them.
        boolean anyParamEmpty = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (anyParamEmpty) {
            return;
        }
        // The application context is used for the manager and the loader, while loadAd receives
        // the activity as its context.
        Context context = activity.getApplicationContext();
        final String appName = PackageUtil.getAppName(context);
        ttAdManager = ToutiaoManagerHolder.getInstance(appKey, appName, context);
        //step2:创建TTAdNative对象
        if (ttAdManager != null) {
            ttAdNative = ttAdManager.createAdNative(context);
            //step3:调用loadNativeAd()拉取穿山甲广告，结果在InterstitialNativeAdListener监听中返回
            loadAd(activity, ttAdNative, blockId);
        } else {
            LogUtil.e(TAG, "Toutiao: Ad platform is not available.");
            // Without a manager, no request is sent and the failure is reported directly with
            // status 4.
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad platform is not available.");
            }
        }
    }

    /**
     * 显示已缓存的自渲染插屏广告
     */
    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {

        // An empty ourBlockId keeps the id set by preload, so show can be called without repeating
        // it.
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }

        // Both fields are set only by createToutiaoFragment, so this rejects a show that comes
        // before any ad has been prepared. mStatusCode itself is not consulted.
        if (mToutiaoFragment == null || mNativeCustomBean == null) {
            callbackFailed(mListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
            return;
        }

        // Event 14 is sent before the hand-off to InterstitialNativeManager.
        reportEvent("14");
        // The forwarder is created once and reused for every later show.
        if (mYSActivityListener == null) {
            mYSActivityListener = new InterstitialEventForwarder(this);
        }
        InterstitialNativeManager.getInstance().showToutiao(activity, mNativeCustomBean, mToutiaoFragment, mYSActivityListener);
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    final void reportEvent(String eventType) {
        // For example, a platformPriceLevel of 0 or less gives the dsp id Toutiao_YS, while 3
        // gives Toutiao_YS3.
        String dspId = platformPriceLevel <= 0 ? "Toutiao_YS" : ("Toutiao_YS" + platformPriceLevel);
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setBlockId(mOurBlockId)
                .setDspVersion("2.8.0.2");

        // 上报事件
        ReportHelper.getInstance().reportInterstitial(builder);
    }

}

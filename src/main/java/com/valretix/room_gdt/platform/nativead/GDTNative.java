/*
 * Implements the older GDT NativeAD platform with separate steps. preload checks that the SDK
 * class exists, validates the input and asks NativeAD for one ad. Later, show records an exposure
 * for nativeADDataRef and stores it under its title plus description, and click uses that same key
 * from the NativeAdBeanPro to find the ad to click. Status is kept in statusCode, which
 * getStatusCode returns for any block id. Reports go through reportEvent using mOurBlockId.
 */
package com.valretix.room_gdt.platform.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.Map;

@IChannel(key = "GDT", type = "Native")
public class GDTNative extends BaseNativePlatform {

    public static final String NAME = "GDT";
    public static final String VERSION = "4.190.1060";
    private static final String TAG = "ValretixAds_GDTNative";

    Context mContext;
    /**
     * Status shared by every block id this instance serves. Each failure path sets it to 4.
     */
    int statusCode = 0;
    InterstitialAdEventListener mInterstitialAdEventListener;
    String mOurBlockId = "";

    NativeADDataRef nativeADDataRef;
    private NativeAD nativeAD;
    /**
     * Ads shown so far, keyed by title followed by description. A later ad with the same combined
     * text replaces the earlier entry.
     */
    private HashMap<String, NativeADDataRef> mHashMap = new HashMap<>();

    /**
     * 只进行数据的拉取，不执行渲染工作
     *
     * @param activity          触发者，用于初始化广告SDK
     * @param applicationId     主要是第三方平台的appId
     * @param interstitialId    第三方平台的广告位id
     * @param ourBlockId        自己的blockId
     * @param listener          广告事件回调
     */
    @Override
    public void preload(Activity activity, String applicationId, String interstitialId, String thirdPartyBlockId, String ourBlockId, InterstitialAdEventListener listener) {
        // Checks that the SDK class can be loaded by name before any other work. If it is missing,
        // the method fails with THIRD_PARTY_ERROR.
        try {
            Class.forName("com.qq.e.ads.nativ.NativeAD");
        } catch (Exception e) {
            e.printStackTrace();
            statusCode = 4;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Can not find the real third-party class.");
            }
            return;
        }
        if (activity == null) {
            statusCode = 4;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "The activity may be destroyed.");
            }
            return;
        }
        // interstitialId is the id passed to NativeAD. thirdPartyBlockId is not used by this
        // method.
        if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(interstitialId)) {
            statusCode = 4;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "The third-party platform need block id or app key, but it's not set.");
            }
            return;
        }
        mContext = activity.getApplicationContext();
        this.mInterstitialAdEventListener = listener;
        // An empty block id keeps the previous mOurBlockId, which starts as an empty string.
        if (!TextUtils.isEmpty(ourBlockId)) {
            this.mOurBlockId = ourBlockId;
        }

        LogUtil.i(TAG, "GDTNative preload: " + applicationId + " " + interstitialId + " " + ourBlockId);
        reportEvent("03");

        statusCode = 1;

        // Only the first successful preload creates NativeAD. Later calls reuse it with their
        // original ids and listener and only request again.
        if (nativeAD == null) {
            nativeAD = new NativeAD(activity, applicationId, interstitialId, new GDTNativeAdListener(this));
        }
        // Always requests exactly one ad.
        nativeAD.loadAD(1);
    }

    @Override
    public void show(Activity activity, NativeAdBeanPro nativeAdBean, View view) {
        LogUtil.i(TAG, "GDTNative show: " + view);

        reportEvent("14");

        // "14" is reported on every call, before this check. "05" is reported only when both the
        // view and a loaded ad exist.
        if (view == null || nativeADDataRef == null) {
            statusCode = 4;
            return;
        }
        statusCode = 3;
        reportEvent("05");
        nativeADDataRef.onExposured(view);
        // The key is plain concatenation: title "A" with description "BC" gives "ABC", the same
        // key as title "AB" with description "C". A null part becomes the text "null".
        mHashMap.put(nativeADDataRef.getTitle() + nativeADDataRef.getDesc(), nativeADDataRef);
        if (mInterstitialAdEventListener != null) {
            // The show callback uses the bean's block id, while click and reportEvent use
            // mOurBlockId.
            mInterstitialAdEventListener.onAdShow(nativeAdBean.ourBlockId, NAME);
        }
    }

    @Override
    public void click(View view, NativeAdBeanPro nativeAdBean) {
        LogUtil.i(TAG, "GDTNative click: " + view);
        if (view == null || mHashMap == null) {
            return;
        }
        // The bean's title and description must match the ad that was shown. Otherwise nothing is
        // clicked or reported.
        NativeADDataRef adDataRef = mHashMap.get(nativeAdBean.title + nativeAdBean.desc);
        if (adDataRef != null) {
            adDataRef.onClicked(view);
            reportEvent("06");
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdClick(mOurBlockId);
            }
        }
    }

    @Override
    public void click(View animationView, Map<String, Float> clickLocation, NativeAdBeanPro nativeAdBean) {
        // The click location is ignored, and the call behaves like the plain click.
        click(animationView, nativeAdBean);
    }

    /**
     * Unbinding only reports "07". The stored ad stays in mHashMap.
     */
    @Override
    public void unbindView(View animationView, NativeAdBeanPro nativeAdBean) {
        reportEvent("07");
    }


    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        LogUtil.i(TAG, "getStatusCode: " + statusCode);
        return statusCode;
    }

    final void reportEvent(String eventType) {
        // A price level of 0 or less reports the DSP as "GDT". A level of 3 reports it as "GDT3".
        String firePriceKey = platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType).setDspId(firePriceKey).setDspVersion(VERSION)
                .setBlockId(this.mOurBlockId);
        ReportHelper.getInstance().reportNative(builder);
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }
}

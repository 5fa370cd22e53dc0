/*
 * Loads fixed native ads from the Kuaishou 2.x SDK for one supplier block and turns each returned
 * KsNativeAd into a KuaiShouNativeV2Data handed to the base platform. loadAd checks the slot and
 * the third-party keys, initializes the SDK through KuaiShouClient, then asks the SDK ad manager
 * for native ads. Results arrive asynchronously in NativeLoadListener. Both paths move the
 * inherited status code and send AdEvents to the listener captured when the request was made. Each
 * data object receives this platform as its AdEventListener, so its later show and click events
 * come back here.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.thirdparty.KuaiShouClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手 SDK 2.x 的 native 广告平台
 */
@IChannel(key = "Kuaishou", type = "NativeV2")
public class KuaiShouNativeV2 extends AbstractFixedNativePlatform {

    private static final String TAG = "ValretixAds_KuaiShouNativeV2";
    /**
     * Fetched again from KsAdSDK on every loadAd, right after SDK initialization; a null value
     * there is reported as error 2008.
     */
    IAdRequestManager adRequestManager;

    public KuaiShouNativeV2(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    protected String getPlatformSDKVersion() {
        return "2.6.8";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        // The base loadAd runs first, so any base-class setup for this slot happens before the
        // checks below.
        super.loadAd(activity, adSlot);
        LogUtil.d(TAG, "Start to load KuaiShou fixed native ad: "
                + "AppKey=" + getThirdPartyAppKey() + "， TPBlockId=" + getThirdPartyBlockId());
        // A null slot, or an empty app key or block id, ends the request early with status 4 and
        // an AdError 4001, and no SDK call is made.
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId="
                    + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(-1,
                        new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        // Reported only after the inputs pass, so a rejected request never emits this event.
        reportEvent("03");
        // Initializes the SDK with this block's app key before the manager is fetched on the next
        // line.
        KuaiShouClient.initSDK(activity, getThirdPartyAppKey());
        adRequestManager = KsAdSDK.getAdManager();
        if (adRequestManager != null) {
            try {
                // The block id must be numeric: a value such as "abc" makes Long.parseLong throw,
                // and the catch turns that into an AdEvent carrying AdError -1 with the exception
                // message.
                AdScene adScene = new AdScene(Long.parseLong(getThirdPartyBlockId()));
                // Requests as many ads as the slot asks for; each returned ad becomes a separate
                // data object in NativeLoadListener.
                adScene.adNum = adSlot.getAdCount();
                adRequestManager.loadNativeAd(adScene, new NativeLoadListener(getAdEventListener()));
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "Unknown error for load ad: " + throwable.getMessage());
                if (getAdEventListener() != null) {
                    getAdEventListener().onEvent(new AdEvent(-1,
                            new AdError(-1, throwable.getMessage())));
                }
            }
        } else {
            LogUtil.w(TAG, "KuaiShou load error: 2008");
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(-1,
                        new AdError(2008, "third party instance failed")));
            }
        }
    }

    /**
     * Receives the SDK's asynchronous native-ad result and keeps the listener that was current
     * when the request was made.
     */
    private class NativeLoadListener implements IAdRequestManager.NativeAdListener {

        private AdEventListener listener;

        public NativeLoadListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtil.w(TAG, "Load ads failed, ErrorCode= " + errorCode + ", ErrorMsg= " + errorMessage);
            // Any SDK error marks the load failed with status 4 and forwards the SDK code and
            // message unchanged as an AdError.
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2,
                        new AdError(errorCode, errorMessage)));
            }
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
            // A null or empty list is handled like an SDK error: status 4 and an AdError -1, with
            // no data stored.
            if(ksNativeAds == null || ksNativeAds.size() <= 0) {
                LogUtil.w(TAG, "Load ads failed, method '#onNativeAdLoad' is invoked, " +
                        "but no data return.");
                setStatusCode(4);
                if (listener != null) {
                    listener.onEvent(new AdEvent(2,
                            new AdError(-1,"The method '#onNativeAdLoad' is " +
                                    "invoked, but no data return.")));
                }
                return;
            }
            // On success the status moves to 2, then to 3 around the "04" report, before the data
            // is stored and the listener is told.
            setStatusCode(2);
            reportEvent("04");
            setStatusCode(3);
            List adDataList = new ArrayList<>(ksNativeAds.size());
            for (KsNativeAd data : ksNativeAds) {
                // Each SDK ad is wrapped with this platform as its AdEventListener, so its later
                // show and click events flow back through the platform.
                adDataList.add(new KuaiShouNativeV2Data(KuaiShouNativeV2.this, data));
            }
            // The data list is stored before the success event, so the listener can read it when
            // notified.
            setNativeADData(adDataList);
            AdEvent adEvent = new AdEvent(1,KuaiShouNativeV2.this);
            if (listener != null) {
                listener.onEvent(adEvent);
            }
        }
    }
}

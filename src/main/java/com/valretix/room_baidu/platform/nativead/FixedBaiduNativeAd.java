/*
 * Loads Baidu feed ads for the fixed native-ad strategy through the older BaiduNative request API.
 * The public loadAd validates the slot and credentials, records the block id and status,
 * initializes the SDK and then calls the private loadAd inside a catch-all; the private loadAd
 * reuses one BaiduNative and its listener across loads. The listener reports results to the
 * AdEventListener bound for the latest load. Failures set status 4 and send an AdError 1001 event.
 * A successful load wraps every response in a BaiduNativeData, stores the list with
 * setNativeADData and sends an event that carries this platform.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过新的模板广告策略来进行原生广告的加载和渲染
 *
 */
@IChannel(key = "Baidu", type = "NativeV2")
public class FixedBaiduNativeAd extends AbstractFixedNativePlatform {

    private static final String VERSION = "5.85";
    private static final String TAG = "ValretixAds_FixedBaiduNativeAd";

    private FixedBaiduNativeAdListener mBaiduAdListener;
    private BaiduNative mBaiduNativeAd;

    public FixedBaiduNativeAd(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);
    }

    @Override
    public boolean isSDKIncluded() {
        // Uses the static application context, so the answer does not depend on any activity.
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void loadAd(final Activity activity, final AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        LogUtil.d(TAG, "Start to load baidu fixed native ad: AppKey=" + getThirdPartyAppKey()
                + "， TPBlockId=" + getThirdPartyBlockId());
        // 参数校验
        if (null == adSlot || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            // Invalid input ends the load with status 4 and an AdError 4001 event before the SDK
            // is initialized or any report is made.
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(-1, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        // Status 1 and the event report are recorded before the SDK is initialized and the request
        // is sent.
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");

        BaiDuSDKController.getInstance().init(activity, getThirdPartyAppKey());
        // Any Throwable from building or sending the request, including errors from the SDK,
        // becomes status 4 and an AdError -1 event instead of reaching the caller.
        try {
            loadAd(activity, getAdEventListener());
        } catch (Throwable e) {
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(2, new AdError(-1, "Unknown error!")));
            }
        }
    }

    private void loadAd(Activity activity, AdEventListener listener) {
        // The SDK object is created on the first load only, using the third-party block id at that
        // time; later loads reuse it and only send the request again.
        if (mBaiduNativeAd == null) {
            mBaiduAdListener = new FixedBaiduNativeAdListener();
            mBaiduNativeAd = new BaiduNative(activity, getThirdPartyBlockId(), mBaiduAdListener);
        }
        // Rebinding on every load sends the results to the listener of the most recent loadAd
        // call.
        mBaiduAdListener.setListener(listener);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(1280)
                .setHeight(720)
                .downloadAppConfirmPolicy(1)
                .build();
        mBaiduNativeAd.makeRequest(requestParameters);
    }

    @Override
    protected String getPlatformSDKVersion() {
        return VERSION;
    }

    class FixedBaiduNativeAdListener implements BaiduNative.BaiduNativeNetworkListener {

        private AdEventListener listener;

        public void setListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNativeFail(NativeErrorCode nativeErrorCode) {
            String msg;
            // Same three named SDK error codes as the other native adapter; every failure, named
            // or not, is sent as AdError 1001.
            switch (nativeErrorCode) {
                case CONFIG_ERROR:
                    msg = "Load ad fail, config error!";
                    break;
                case INTERNAL_ERROR:
                    msg = "Load ad fail, internal error!";
                    break;
                case LOAD_AD_FAILED:
                    msg = "Load ad fail, no ad fill!";
                    break;
                default:
                    msg = "Load ad fail, unknown reason!";
                    break;
            }
            LogUtil.w(TAG, msg);
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(1001, msg)));
            }
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            if (null == list || list.size() <= 0) {
                LogUtil.w(TAG, "Load ads failed, method '#onNativeLoad' is invoked, but no data return.");
                setStatusCode(4);
                if (listener != null) {
                    listener.onEvent(new AdEvent(2, new AdError(1001, "Unknown error!")));
                }
                return;
            }
            // Status passes through 2 with its report and is then set to 3 straight away, so
            // anything reading it after this callback sees 3.
            setStatusCode(2);
            reportEvent("04");

            setStatusCode(3);
            // Every response is kept, not only the first; each one gets its own BaiduNativeData
            // tied to this platform, in list order.
            List adDataList = new ArrayList<>(list.size());
            for (NativeResponse adInfo : list) {
                adDataList.add(new BaiduNativeData(FixedBaiduNativeAd.this, adInfo));
            }
            setNativeADData(adDataList);
            if (listener != null) {
                // The success event carries the platform itself; the ad data is reached through
                // what setNativeADData stored.
                listener.onEvent(new AdEvent(1, FixedBaiduNativeAd.this));
            }
        }
    }
}

/*
 * Loads feed (fixed native) ads through the SDK. loadAd validates the slot and keys, sets status 1
 * with report "03", reuses or creates a TTAdNative, and requests feed ads with a fixed 1280x720
 * accepted image size. The inner FeedLoadListener either turns the result into TouTiaoNativeData
 * items stored through setNativeADData, or into a failure event. Status and reporting stay on this
 * adapter, because the inner listener calls its methods directly.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告联盟信息流广告平台
 *
 * 调用穿山甲Native2.0广告
 */
@IChannel(key = "Toutiao", type = "NativeV2")
public class FixedToutiaoNativeAd extends AbstractFixedNativePlatform {

    private static String TAG = "ValretixAds_FixedToutiaoNativeAd";

    /**
     * Created on the first accepted load and kept for later ones, so it stays bound to the
     * Activity of that first load.
     */
    private TTAdNative mTTAdNative;

    public FixedToutiaoNativeAd(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);

    }

    @Override
    protected String getPlatformSDKVersion() {
        return "2.8.0.2";
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void loadAd(Activity activity, AdSlot customSlot) {
        super.loadAd(activity, customSlot);

        LogUtil.d(TAG, "Start to load TT fixed native ad: "
                + "AppKey=" + getThirdPartyAppKey()
                + "， TPBlockId=" + getThirdPartyBlockId());
        // A rejected load ends with status 4 and an event of type -1 with code 4001, before the
        // block id or status 1 are set.
        if (null == customSlot || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : " + "[appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(-1
                        , new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        setOurBlockId(customSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");

        //  缓存广告实例对象，已存在时不再重新生成
        if (null == mTTAdNative) {
            // This getInstance call passes only the app key and the Activity, with no app name.
            TTAdManager ttAdManager = ToutiaoManagerHolder.getInstance(getThirdPartyAppKey(), activity);
            mTTAdNative = ttAdManager.createAdNative(activity);
        }

        //  穿山甲SDK的广告参数实例
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(getThirdPartyBlockId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1280, 720)
                .setAdCount(customSlot.getAdCount())
                .build();

        // 使用SDK的广告请求逻辑
        mTTAdNative.loadFeedAd(slot, new FeedLoadListener(getAdEventListener()));
    }


    /**
     * A non-static inner class, so it updates the outer adapter's status, reports and native data
     * directly. Its listener is the one returned by getAdEventListener when the request was made.
     */
    class FeedLoadListener implements TTAdNative.FeedAdListener {

        private AdEventListener listener;

        public FeedLoadListener(AdEventListener listener) {

            this.listener = listener;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {

            LogUtil.w(TAG, "Load ads failed, ErrorCode= " + errorCode + ", ErrorMsg= " + errorMsg);

            // The SDK's own error code and message are passed on unchanged in the AdError.
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2
                        , new AdError(errorCode,errorMsg)));
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> dataList) {
            if (dataList != null && dataList.size() > 0) {
                setStatusCode(2);
                reportEvent("04");

                // The status goes to 2 and then straight to 3, before the data list is built and
                // before the listener is told.
                setStatusCode(3);

                List mgNativeDataList = new ArrayList<>(dataList.size());
                for (TTFeedAd toutiaoNativeData : dataList) {
                    // Each item gets the outer adapter as its AdEventListener, so its bind events
                    // come back through this adapter.
                    mgNativeDataList.add(new TouTiaoNativeData(FixedToutiaoNativeAd.this, toutiaoNativeData));
                }

                setNativeADData(mgNativeDataList);
                // The load event of type 1 carries the adapter itself, whose native data was set
                // just before.
                AdEvent adEvent = new AdEvent(1, FixedToutiaoNativeAd.this);
                if (null != listener) {
                    listener.onEvent(adEvent);
                }
            } else {
                LogUtil.w(TAG, "Load ads failed, method '#onNativeAdLoad' is invoked, but no data return.");
                // A null or empty list is reported with code -1 instead of an SDK code.
                setStatusCode(4);
                if (listener != null) {
                    listener.onEvent(new AdEvent(2
                            , new AdError(-1, "The method '#onNativeAdLoad' is invoked, but no data return.")));
                }
            }
        }
    }

}

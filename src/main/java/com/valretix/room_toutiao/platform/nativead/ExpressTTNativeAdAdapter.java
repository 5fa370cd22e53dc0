/*
 * Loads template (express) native ads. loadAd checks the slot and third-party keys, keeps the
 * Activity weakly, and sets status 1 with report "03". It then builds an SDK AdSlot with the
 * accepted view size and hands the request to ExpressLoadListener, which stores the ad data and
 * notifies. Missing arguments end with an event of type -1 and code 4001, and an unavailable
 * manager with type 2 and code 4002; both paths set status 4 first.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;

/**
 * 穿山甲联盟模板原生广告
 */
@IChannel(key = "Toutiao", type = "Template")
public class ExpressTTNativeAdAdapter extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_ExpressTTNativeAdAdapter";

    /**
     * Weak, so the adapter does not keep the Activity alive. getActivity returns null before the
     * first accepted loadAd or once the Activity has been collected.
     */
    private WeakReference<Activity> mActivityWR;

    public ExpressTTNativeAdAdapter(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);
    }

    Activity getActivity() {
        return null == mActivityWR ? null : mActivityWR.get();
    }

    @Override
    protected String getPlatformSDKVersion() {
        return "2.8.0.2";
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void loadAd(Activity activity, AdSlot customSlot) {
        // The superclass call comes before any check, so it also runs for loads that are rejected
        // below.
        super.loadAd(activity, customSlot);

        LogUtil.i(TAG, "[TouTiao] Start to load express native ad: "
                        + "AppKey=" + getThirdPartyAppKey()
                        + "， TPBlockId=" + getThirdPartyBlockId());

        AdEventListener listener = getAdEventListener();
        // The check runs before mActivityWR and the block id are set, so a rejected load leaves
        // the earlier Activity and block id in place.
        if (null == customSlot || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : " + "[appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(-1
                    , new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        mActivityWR = new WeakReference<>(activity);

        setOurBlockId(customSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");

        LogUtil.i(TAG, String.format("[TouTiao] Express native view accepted width is %f, height is %f"
                , customSlot.getExpressViewAcceptedWidth(), customSlot.getExpressViewAcceptedHeight()));

        float expectWidth = customSlot.getExpressViewAcceptedWidth();
        float expectHeight = customSlot.getExpressViewAcceptedHeight();
        // A width of -1 or 0 falls back to the screen width in dp; for example, an accepted width
        // of 0 on a 360 dp wide screen becomes 360, while 300 stays 300.
        expectWidth = (expectWidth == -1 || expectWidth == 0) ? ScreenUtil.getScreenWidthDP(activity) : expectWidth;
        // Only a height of -2 is replaced, by 0; any other height, including -1, is sent to the
        // SDK unchanged.
        expectHeight = (expectHeight == -2) ? 0 : expectHeight;
        String appNameStr = PackageUtil.getAppName(activity);
        // This getInstance call also passes the app name. A null result is handled in the else
        // branch with status 4 and error 4002.
        TTAdManager manager = ToutiaoManagerHolder.getInstance(getThirdPartyAppKey(), appNameStr,
                activity);
        if (manager != null) {
            // A fresh TTAdNative is created on every load, tied to the Activity of that load.
            TTAdNative adNative = manager.createAdNative(activity);

            //  拼装 Toutiao SDK 用来拉取广告的 slot。
            com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                    .setCodeId(getThirdPartyBlockId())
                    .setSupportDeepLink(true)
                    .setAdCount(customSlot.getAdCount())
                    .setExpressViewAcceptedSize(expectWidth, expectHeight)
                    .build();
            //  执行拉取广告的操作，结果由回调处理
            adNative.loadNativeExpressAd(slot, new ExpressLoadListener(this, listener));
        } else {
            LogUtil.e(TAG, "Toutiao2.0: Ad platform is not available.");
            setStatusCode(4);
            if (null != listener) {
                listener.onEvent(new AdEvent(2,
                        new AdError(4002, "Ad platform is not available.")));
            }
        }
    }

}

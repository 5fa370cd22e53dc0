/*
 * Loads Baidu template (express) feed ads. loadAd validates the slot and credentials, initializes
 * the SDK with the activity, and passes the request to a BaiduNativeManager together with a
 * BaiduTemplateFeedListener built from this platform, the activity and the slot. ProxyListener,
 * created through getReactionListener, turns the SDK's exposure and click callbacks into reported
 * events and calls on the caller's ExpressAdInteractCallback.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

/**
 * 百度模板广告类
 *
 */
@IChannel(key = "Baidu", type = "Template")
public class BaiduTemplate extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_BaiduTemplate";


    private BaiduNativeManager mBaiduNativeManager;

    WeakReference<Activity> mActivity;


    public BaiduTemplate(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);
    }

    @Override
    public boolean isSDKIncluded() {
        // Both this check and isSupported return true unconditionally, unlike FixedBaiduNativeAd,
        // which asks BaiDuSDKController.
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void loadAd(final Activity activity, final AdSlot adSlot) {
        super.loadAd(activity, adSlot);

        LogUtil.i(TAG, "Start to load express native ad: AppKey=" + getThirdPartyAppKey()
                + "， TPBlockId=" + getThirdPartyBlockId());

        final AdEventListener listener = getAdEventListener();
        // A missing slot, app key or third-party block id stops the load with status 4 and an
        // AdError 4001 event before the SDK is touched.
        if (null == adSlot || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        // The activity is held weakly so that the platform does not keep it alive.
        mActivity = new WeakReference<>(activity);
        BaiDuSDKController.getInstance().init(activity, getThirdPartyAppKey());
        // Our block id comes from the slot, while the third-party block id is used only to build
        // the manager below.
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");

        mBaiduNativeManager = new BaiduNativeManager(activity, getThirdPartyBlockId());
        LogUtil.d(TAG, "start loadAd ");
        // A new manager is created for each load, and the null first argument is passed to
        // loadFeedAd unchanged.
        mBaiduNativeManager.loadFeedAd(null, new BaiduTemplateFeedListener(this, activity, adSlot));
    }

    @Override
    protected String getPlatformSDKVersion() {
        return "5.85";
    }

    /**
     * Each call wraps the callback in a new ProxyListener; BaiduTemplateData uses it when
     * registering its view.
     */
    public ProxyListener getReactionListener(MGExpressAd.ExpressAdInteractCallback mListener) {
        return new ProxyListener(mListener);
    }


    public class ProxyListener implements NativeResponse.AdInteractionListener {

        private MGExpressAd.ExpressAdInteractCallback mListener;

        public ProxyListener(MGExpressAd.ExpressAdInteractCallback listener) {
            mListener = listener;
        }

        @Override
        public void onADExposed() {
            LogUtil.d(TAG, "Display ads success...");
            reportEvent("05");
            if (mListener != null) {
                mListener.onShow();
            }
        }

        @Override
        public void onAdClick() {
            LogUtil.d(TAG, "Click ads success...");
            reportEvent("06");
            if (mListener != null) {
                mListener.onClick();
            }
        }

        /**
         * Not an SDK override: BaiduTemplateData.render calls it with code 6000 when its activity
         * is gone, and it is forwarded as onRenderFailed.
         */
        public void onError(int code, String msg) {
            LogUtil.d(TAG, "onError: " + code + " msg: " + msg);
            if (mListener != null) {
                mListener.onRenderFailed(code, msg);
            }
        }

        @Override
        public void onADStatusChanged() {

        }
    }
}

/*
 * Adapts Baidu's feed SDK to the older native-ad interface: preload checks for the SDK class and
 * its arguments, initializes the SDK and sends one request, and the inner network listener
 * receives the result. On success the first response is kept in mBaiduNativeResponse, and its text
 * and image fields are copied into a NativeAdBean that is handed to the download manager. Later,
 * show and click act on that kept response. Each stage updates the shared mStatusCode, reports an
 * event through reportEvent and calls the InterstitialAdEventListener saved during preload, so
 * show and click do nothing useful until a preload has loaded an ad.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.util.List;
import java.util.Map;

/**
 * 百度原生广告
 */
@IChannel(key = "Baidu", type = "Native")
public class BaiduNativeAd extends BaseNativePlatform {

    private static final String VERSION = "5.85";
    private static final String NAME = "Baidu";
    private static final String TAG = "ValretixAds_BaiduNative";

    /**
     * One status for the whole instance, returned by getStatusCode whatever block id is asked for;
     * every failure branch here sets it to 4.
     */
    int mStatusCode = 0;
    /**
     * Starts empty and is replaced only in a successful preload, where a null ourBlockId also
     * becomes empty, so reports and callbacks get a string rather than null.
     */
    String mOurBlockId = "";

    private String mOriginalDSPName;
    private Context mContext;
    InterstitialAdEventListener mInterstitialAdEventListener;


    private BaiduNative mBaiduNativeAd;
    private NativeResponse mBaiduNativeResponse;
    private BaiduNativeAdListener mBaiduAdListener;


    @Override
    public void init(String tp, String tk, String ary, int order) {
        super.init(tp, tk, ary, order);
        // The price level is folded into the reported name: a level of 0 or below gives "Baidu",
        // and a level of 3 gives "Baidu3". reportEvent and onAdShow carry this name, while
        // getPlatformName returns the plain name.
        mOriginalDSPName = platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel;
    }

    @Override
    public void preload(Activity activity, String third, String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener listener) {
        try {
            // Reflection probe: if the Baidu SDK class is not on the classpath, forName throws and
            // the method fails with THIRD_PARTY_ERROR before any SDK call could reach a missing
            // class.
            Class.forName("com.baidu.mobad.feeds.BaiduNative");
        } catch (Exception e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Can not find the real third-party class.");
            }
            return;
        }

        if (null != activity) {
            if (!TextUtils.isEmpty(third) && !TextUtils.isEmpty(blockId)) {
                mOurBlockId = ourBlockId == null ? "" : ourBlockId;
                // The application context is kept instead of the activity; click later passes it
                // to isAdAvailable.
                mContext = activity.getApplicationContext();

                // The listener and block id are stored before loadAd because the SDK callbacks
                // read these fields, not the method arguments.
                mInterstitialAdEventListener = listener;

                BaiDuSDKController.getInstance().init(mContext, third);
                LogUtil.i(TAG, "BaiduNative preload: " + third + " " + blockId + " " + ourBlockId);
                reportEvent("03");
                // Status 1 is set before the request is sent, so the 4 written by a failure
                // callback overwrites it rather than being overwritten.
                mStatusCode = 1;
                loadAd(activity, blockId);
            } else {
                mStatusCode = 4;
                if (listener != null) {
                    listener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "The third-party platform need block id or app key, but it's not set.");
                }
            }
        } else {
            mStatusCode = 4;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "The activity may be destroyed.");
            }
        }
    }

    private void loadAd(Activity activity, String thirdPartyBlockId) {
        // A new SDK object and listener are built on every call, so a repeated preload replaces
        // the previous request's handlers; the request asks for a fixed 1280 by 720 size.
        mBaiduAdListener = new BaiduNativeAdListener();
        mBaiduNativeAd = new BaiduNative(activity, thirdPartyBlockId, mBaiduAdListener);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(720)
                .setWidth(1280)
                .downloadAppConfirmPolicy(1)
                .build();
        mBaiduNativeAd.makeRequest(requestParameters);
    }

    @Override
    public void show(Activity activity, NativeAdBeanPro nativeAdBeanPro, View container) {
        if (mBaiduNativeResponse != null) {
            // The impression is recorded by the SDK against the given container first, then the
            // event is reported and status 3 is set before onAdShow; nativeAdBeanPro is not used.
            mBaiduNativeResponse.recordImpression(container);
            reportEvent("14");
            mStatusCode = 3;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdShow(mOurBlockId, mOriginalDSPName);
            }
        } else {
            // Reached whenever no ad has loaded, because mBaiduNativeResponse is set only by
            // onNativeLoad, so calling show before a load finishes ends here.
            mStatusCode = 4;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Supplier ad object is null.");
            }
        }
    }

    @Override
    public void click(View container, NativeAdBeanPro info) {
        // A click is passed on only while the SDK reports the ad as still available; otherwise it
        // is logged and dropped, with no status change and no callback.
        if (mBaiduNativeResponse != null && mBaiduNativeResponse.isAdAvailable(mContext)) {
            mBaiduNativeResponse.handleClick(container);
            reportEvent("06");
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdClick(mOurBlockId);
            }
        } else {
            LogUtil.w(TAG, "Click failed, supplier ad object is null.");
        }
    }

    @Override
    public void unbindView(View container, NativeAdBeanPro info) {
        // Not supported
    }

    @Override
    public void click(View v, Map<String, Float> data, NativeAdBeanPro info) {
        // Same behaviour as the two-argument click; the touch data map and info are ignored.
        if (mBaiduNativeResponse != null && mBaiduNativeResponse.isAdAvailable(mContext)) {
            mBaiduNativeResponse.handleClick(v);
            reportEvent("06");
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdClick(mOurBlockId);
            }
        } else {
            LogUtil.w(TAG, "Click failed, supplier ad object is null.");
        }
    }

    @Override
    public int getStatusCode(String thirdPartyBlockId) {
        // The block id argument is ignored.
        return mStatusCode;
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public boolean isSDKIncluded() {
        // Uses the static application context, so it answers even before preload has stored
        // mContext.
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    /**
     * An inner class, so the callbacks write the outer instance's status and read its listener and
     * block id directly.
     */
    class BaiduNativeAdListener implements BaiduNative.BaiduNativeNetworkListener {

        final BaiduNativeAd outer = BaiduNativeAd.this;

        @Override
        public void onNativeFail(NativeErrorCode nativeErrorCode) {
            String msg;
            // Only three SDK error codes get their own message and any other code falls to the
            // default; every path ends with status 4 and THIRD_PARTY_ERROR.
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
            mStatusCode = 4;
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, msg);
            }
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // A null or empty list is handled like a load failure.
            if (null == list || list.size() <= 0) {
                LogUtil.d(TAG, "No ad return from supplier server.");
                mStatusCode = 4;
                if (mInterstitialAdEventListener != null) {
                    mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "No ad return from supplier server.");
                }
                return;
            }

            // Only the first response is kept and any further ones are dropped; a later load
            // overwrites this one.
            NativeResponse adInfo = list.get(0);
            mBaiduNativeResponse = adInfo;

            NativeAdBean bean = new NativeAdBean();
            bean.platformName = NAME;
            bean.ourBlockId = mOurBlockId;
            bean.iconUrl = mBaiduNativeResponse.getIconUrl();
            bean.imageUrl = mBaiduNativeResponse.getImageUrl();
            bean.title = mBaiduNativeResponse.getTitle();
            bean.desc = mBaiduNativeResponse.getDesc();
            // Click URL and ad id are set to empty strings rather than left null; clicks in this
            // class go through handleClick on the kept response.
            bean.clickUrl = "";
            bean.adId = "";

            // No status change or callback happens here; the outcome is left to the download
            // manager and the listener that wraps this network listener.
            NativeDownloadManager.getInstance().download(mContext, mOurBlockId, bean, new BaiduNativeDownloadListener(this));
        }
    }

    /**
     * Every report carries the price-level name, the fixed SDK version string and the current
     * block id, which is empty before a successful preload.
     */
    final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(mOriginalDSPName)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportNative(builder);
    }
}

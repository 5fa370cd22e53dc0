/*
 * Loads one GDT native ad together with an HTML template and shows them as an interstitial through
 * InterstitialNativeManager. preload reads the time and template URL from appSecret, then starts
 * the native ad request and fetches the template from disk or the network. The ad result goes
 * through onADLoaded into a material download. The two paths meet in the synchronized
 * invokeCacheReady methods, which raise onCacheReady only once both html and ad are true.
 * mStatusCode is shared with the helper listeners: 0 at start, 1 while loading, 2 when ready, 3
 * after close and 4 on failure.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.interstitial.InterstitialNativeManager;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key reuses NAME, which is also set as platformName on built beans and forms the base of the
 * DSP id in reports.
 */
@IChannel(key = GDT_YSInterstitial.NAME, type = "Interstitial")
public class GDT_YSInterstitial extends BaseInsertPlatform implements NativeAD.NativeAdListener {

    public static final String NAME = "GDT_YS";
    /**
     * Sent as the DSP version with every event report.
     */
    public static final String VERSION = "4.190.1060";

    static final String TAG = "ValretixAds_" + GDT_YSInterstitial.class.getSimpleName();

    /**
     * Holds the first ad of the latest load and stays null until onADLoaded succeeds. The event
     * listener forwards exposure and clicks to it.
     */
    NativeADDataRef nativeADDataRef;
    private NativeAD nativeAD;
    /**
     * Set only in invokeCacheReadyIfHtmlOk. show reads it directly, so show needs a completed
     * material download.
     */
    private NativeAdBean mNativeAdBean;
    InterstitialAdEventListener mListener;

    /**
     * Read by getStatusCode for every place id and written by this class and by its three
     * listeners.
     */
    int mStatusCode = 0;

    private Context mContext;
    String mBlockId = "";
    String mOurBlockId = "";

    /**
     * Path handed to the renderer, built with getFileNameByUrl. The on-disk existence check uses
     * getFileAllNameByUrl instead.
     */
    private String mHtmlPath = "";
    private String mHtmlUrl = "";

    /**
     * mTime comes from appSecret, while mScore and mAction come from the loaded ad. All three go
     * into the NativeCustomBean built at show time.
     */
    private String mTime = "";
    private String mScore = "";
    private String mAction = "";

    //是否成功获取到HTML模板和广告物料
    boolean html = false;
    /**
     * Each flag is set by its own download path and both are cleared on show, so cache-ready needs
     * a fresh pair after every show.
     */
    boolean ad = false;

    @Override
    public void preload(final Activity activity,
                        String appKey, String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener adEventListener) {
        LogUtil.i(TAG, "preload GDT-YS : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = adEventListener;
        mOurBlockId = ourBlockId;
        // The checks run in order and stop at the first one that is true. A rejected preload
        // returns before mBlockId and mContext are assigned, so they keep their earlier values.
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || checkStringEmpty(mListener, mOurBlockId, 4, appSecret)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }

        mBlockId = blockId;
        mContext = activity.getApplicationContext();

        try {
            // appSecret must be a JSON object holding string fields time and htmlUrl. If either is
            // missing, getString throws, which also lands in the catch and fails the preload with
            // status 4.
            JSONObject jsonObject = new JSONObject(appSecret);
            mTime = jsonObject.getString("time");
            mHtmlUrl = jsonObject.getString("htmlUrl");
        } catch (JSONException e) {
            mStatusCode = 4;
            LogUtil.e(TAG, "Preload failure, parse the appSecret failure.");
            callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "appSecret failure.");
            return;
        }

        // An empty template URL fails the preload even when the JSON parsed.
        if (!TextUtils.isEmpty(mHtmlUrl)) {
            // A repeat preload during status 1 or 2 skips the ad request but still runs the
            // template step. If the ad is ready and the template is on disk, onCacheReady is
            // raised again.
            if (mStatusCode == 1 ||
                    mStatusCode == 2) {
                LogUtil.d(TAG, "Third-party ads are being loaded or have been loaded.");
            } else {
                loadAd(activity, appKey, blockId);
            }
            // The ad request and the template fetch finish independently, and either may complete
            // first.
            obtainHtmlTemplate();
        } else {
            mStatusCode = 4;
            LogUtil.e(TAG, "Preload failure, mHtmlUrl is empty, the server config may be error.");
            callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "html failure.");
        }
    }

    @Override
    public void show(Activity activity, String ourBlockId, String placeId) {
        LogUtil.i(TAG, "GDT_YSInterstitial show: " + placeId);
        // A non-empty placeId replaces the block id used for the bean and for all later reports.
        if (!TextUtils.isEmpty(placeId)) {
            mOurBlockId = placeId;
        }
        mNativeAdBean.ourBlockId = mOurBlockId;
        reportEvent("14");
        NativeCustomBean nativeCustomBean = new NativeCustomBean(mOurBlockId, mNativeAdBean,
                mHtmlPath, mTime, mScore, mAction);
        // A new listener is made for each show and bound to this activity, whose content view
        // receives exposure and clicks.
        InterstitialNativeManager.getInstance().showAd(activity, nativeCustomBean, new GDTYSAdEventListener(this, activity));
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
        LogUtil.i(TAG, NAME + "_Insert Ad download success." + mBlockId);
        // This failure goes to the listener directly instead of through callbackFailed, so it
        // writes no warning log.
        if (nativeADDataRefs == null || nativeADDataRefs.isEmpty()) {
            LogUtil.e(TAG, NAME + "_Insert AD load success, but the AD data list is null or empty. html -> " + html);
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS AD data list is null or empty.");
            }
            return;
        }
        if (nativeADDataRefs.get(0) == null) {
            LogUtil.e(TAG, "GDT_YS_Insert AD load success, but the AD data is null. html -> " + html);
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS info bean error");
            }
            return;
        }
        // Only the first ad is used, which matches the single ad requested in loadAd.
        nativeADDataRef = nativeADDataRefs.get(0);
        NativeAdBean mNativeAd = new NativeAdBean();
        mNativeAd.platformName = NAME;
        // Set to the third-party block id here; show later overwrites ourBlockId on the bean
        // returned by the download.
        mNativeAd.ourBlockId = mBlockId;
        mNativeAd.iconUrl = nativeADDataRef.getIconUrl();
        mNativeAd.imageUrl = nativeADDataRef.getImgUrl();
        mNativeAd.title = nativeADDataRef.getTitle();
        mNativeAd.desc = nativeADDataRef.getDesc();
        mScore = String.valueOf(nativeADDataRef.getAPPScore());
        // App ads get a free-download label and other ads an open-now label.
        mAction = nativeADDataRef.isAPP() ? "免费下载" : "立即打开";

        // Uses the application context saved in preload. The result returns through
        // GDTYSNativeDownloadListener.
        NativeDownloadManager.getInstance().download(mContext, mBlockId, mNativeAd,
                new GDTYSNativeDownloadListener(this));
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d(TAG, "onNoAD: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        mStatusCode = 4;
        callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        LogUtil.d(TAG, "onADStatusChanged : " + nativeADDataRef);
    }

    /**
     * Handled the same way as onNoAD: status 4 and an internal error carrying the SDK message.
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        LogUtil.d(TAG, "onADError: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        mStatusCode = 4;
        callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
    }

    /**
     * placeId is ignored; one status covers all places.
     */
    @Override
    public int getStatusCode(String placeId) {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    /**
     * Callers pass mOurBlockId as thirdAdPlatform. Status becomes 4 even when no listener is set,
     * in which case only the log remains.
     */
    final void callbackFailed(String thirdAdPlatform, ValretixAdsError error, String statusMsg) {
        LogUtil.w(TAG, "error:" + statusMsg);
        mStatusCode = 4;
        if (mListener == null) {
            return;
        }
        mListener.onAdFailed(thirdAdPlatform, error, statusMsg);
    }

    /**
     * Both invokeCacheReady methods lock on this, so whichever download finishes second sees the
     * other's flag. For example, if the template finishes first, html becomes true and nothing
     * fires; when the material finishes later, ad becomes true, html is seen as true, status
     * becomes 2, event 04 is reported and onCacheReady fires.
     */
    final synchronized void invokeCacheReadyIfAdOk() {
        html = true;
        IdsUtil.gunzip(mHtmlUrl);
        if (ad) {
            //Html模板文件和广告素材都获取到了
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }
    }

    /**
     * Stores the downloaded bean before checking html, so it is in place when show runs after
     * cache-ready.
     */
    final synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean nativeAdBean) {
        ad = true;
        mNativeAdBean = nativeAdBean;
        if (html) {
            //Html模板文件和广告素材都获取到了
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }
    }

    /**
     * The NativeAD is built once, with the first activity, and reused by later loads. Status 1 and
     * event 03 are recorded after the request is issued.
     */
    private void loadAd(final Activity activity, String appId, String blockId) {
        if (nativeAD == null) {
            nativeAD = new NativeAD(activity, appId, blockId, this);
        }
        nativeAD.loadAD(1);
        mStatusCode = 1;
        reportEvent("03");
    }

    private void obtainHtmlTemplate() {
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH
                + IdsUtil.getFileNameByUrl(mHtmlUrl);

        String htmlFullName = ValretixAdsConfig.AD_HTML_ROOT_PATH
                + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
        File htmlFile = new File(htmlFullName);
        // A template already on disk marks html ready synchronously, inside preload.
        if (htmlFile.exists()) {
            invokeCacheReadyIfAdOk();
        } else {
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, htmlFullName, new GDTYSDownloadListener(this));
        }
    }

    /**
     * The DSP id gains the price level when it is positive: a level of 3 gives GDT_YS3, while 0 or
     * less leaves GDT_YS.
     */
    final void reportEvent(String eventType) {
        String thirdPartyId = NAME;
        if (platformPriceLevel > 0) {
            thirdPartyId += Integer.toString(platformPriceLevel);
        }

        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(thirdPartyId)
                .setBlockId(mOurBlockId)
                .setDspVersion(VERSION);
        ReportHelper.getInstance().reportInterstitial(builder);
    }
}

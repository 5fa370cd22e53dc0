/*
 * Loads one native ad through the SDK and renders it as a splash from a downloaded HTML template,
 * reporting readiness only once both parts are in place. preload validates its arguments and the
 * JSON in appSecret, then starts the ad request and the template fetch. On the ad side, images are
 * downloaded, the icon colour is averaged and isAdLoadOk is set; on the template side, a zip is
 * unpacked and isTemplateDownloadOk is set. Both sides call callbackAdReady, which fires
 * onAdsReady only when both flags are true. show then builds a SplashNativeView on the main
 * thread, and InnerSplashListener turns its events into SDK notifications, reported events and
 * outward callbacks.
 */
package com.valretix.room_gdt.platform.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.download.NativeDownloadManager;
import com.valretix.common.utils.IdsUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.tasks.AsyncTaskExecutor;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.platform.splash.SplashNativeView;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:GDT-YS的开屏素材
 */
@IChannel(key = GDT_YSSplash.NAME, type = "Splash")
public class GDT_YSSplash extends BaseSplashPlatform implements NativeAD.NativeAdListener {

    /**
     * Used as the log tag for this adapter, so it reads "ValretixAds_GDT_YSSplash".
     */
    private static final String TAG = "ValretixAds_" + GDT_YSSplash.NAME + "Splash";
    public static final String VERSION = "4.190.1060";
    public static final String NAME = "GDT_YS";
    // 可操作Activity窗口
    WeakReference<Activity> mActivity;
    private Context mContext;
    private SplashAdListener mSplashAdListener;
    // Object
    private NativeAD nativeAD;
    private NativeADDataRef nativeADDataRef;
    SplashNativeView splashNativeView;
    // 状态码
    int mStatusCode = 0;
    /**
     * The block id passed to every outward callback and report; it defaults to empty, and show
     * replaces it with the id it is given.
     */
    private String mOurBlockId = "";
    /**
     * Third-party block id, used for the SDK request, the bean and the image download.
     */
    private String mBlockId = "";
    // 广告元素数据
    NativeAdBean mNativeAdBean = null;
    // 倒计时-时间
    String mTime = "";
    /**
     * Template zip URL taken from the htmlUrl key of the appSecret JSON; both local template paths
     * are derived from it.
     */
    private String mHtmlUrl = "";
    // 缓存模板
    String mTemplateDirPath = "";
    /**
     * The zip is unpacked into mTemplateDirPath, and that directory path is what the splash view
     * receives.
     */
    String mTemplateZipPath = "";
    // 评分与按钮文字
    String mScore = "";
    String mAction = "";
    // 广告与模板是否已准备好
    volatile boolean isTemplateDownloadOk = false;
    /**
     * Volatile because the colour callback and the template download callback each write one flag,
     * and callbackAdReady reads both.
     */
    volatile boolean isAdLoadOk = false;

    /**
     * A single listener bound to this adapter, so template completion feeds back into the same
     * flags and callbacks.
     */
    private DownloadListener mTemplateDownloadListener =  new TemplateDownloadListener(this);

    /**
     * View creation and skip-view changes are posted through this handler so they run on the UI
     * thread, whichever thread calls show or setSkipView.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getStatusCode(String ourBlockId) {
        // The block id is ignored; the adapter tracks a single ad, so one status answers every
        // query.
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        LogUtil.i(TAG, "Third-party ads load successfully.");
        // A null or empty list is treated as a failed load with code 10001.
        if (list == null || list.isEmpty()) {
            LogUtil.w(TAG, "Third-party ads response data is error!");
            callbackFailed(10001, "Third-party ads response data is error!");
            return;
        }
        // Only the first element is used; performLoadAd asks for exactly one ad with loadAD(1).
        nativeADDataRef = list.get(0);

        mNativeAdBean = new NativeAdBean();
        mNativeAdBean.platformName = NAME;
        mNativeAdBean.ourBlockId = mBlockId;
        mNativeAdBean.iconUrl  = nativeADDataRef.getIconUrl();
        mNativeAdBean.imageUrl = nativeADDataRef.getImgUrl();
        mNativeAdBean.title = nativeADDataRef.getTitle();
        mNativeAdBean.desc = nativeADDataRef.getDesc();

        // Icon, app name and description come from the config fetched with key 4; they are skipped
        // when that config or its global section is missing.
        AggregationConfigParser.RealConfig config = ConfigManager.get().getConfig(4);
        if (config != null && config.globalConfig != null) {
            mNativeAdBean.icon = config.globalConfig.icon;
            mNativeAdBean.appName = config.globalConfig.appName;
            mNativeAdBean.appDesc = config.globalConfig.appDesc;
        }

        // Score and button text stay on the adapter and are passed to the view in show; app ads
        // get the free-download label and other ads the open-now label.
        mScore = String.valueOf(nativeADDataRef.getAPPScore());
        mAction = nativeADDataRef.isAPP() ? "免费下载" : "立即打开";
        // The downloader fetches the bean's images, and its callback continues to the colour
        // average, so isAdLoadOk is not set until that step finishes.
        NativeDownloadManager.getInstance().download(mContext, mBlockId, mNativeAdBean,new NativeDownloadCallback());
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.w(TAG, "Third-party ads load failure, error code is " + error.getErrorCode() + ", error msg is " + error.getErrorMsg());
        mStatusCode = 4;
        callbackFailed(10001, "ErrorCode=" + error.getErrorCode() + ", ErrorMsg=" + error.getErrorMsg());
    }

    @Override
    public void onADError(NativeADDataRef ref, AdError error) {
        // Handled exactly like onNoAD; the ad ref passed in is not used.
        LogUtil.w(TAG, "Third-party ads load failure, error code is " + error.getErrorCode() + ", error msg is " + error.getErrorMsg());
        mStatusCode = 4;
        callbackFailed(10001, "ErrorCode=" + error.getErrorCode() + ", ErrorMsg=" + error.getErrorMsg());
    }

    @Override
    public void onADStatusChanged(NativeADDataRef ref) {
        LogUtil.v(TAG, "onADStatusChanged");
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // References are only dropped here, while the splash view is destroyed before it is
        // cleared.
        if (nativeAD != null) {
            nativeAD = null;
        }

        if (nativeADDataRef != null) {
            nativeADDataRef = null;
        }

        if (splashNativeView != null) {
            splashNativeView.onDestroy();
            splashNativeView = null;
        }
    }

    @Override
    public void onPause() {
        // The method is not used here.
    }

    @Override
    public void onResume() {
        // The method is not used here.
    }

    /**
     * 加载广告
     *
     * @param activity       Activity
     * @param appKey         应用渠道Key
     * @param blockId        应用下申请的区域ID
     * @param splashAdListener SplashAdListener
     */
    @Override
    public void preload(Activity activity, String appKey, String appSecret, String blockId, String pBlockId, SplashAdListener splashAdListener) {
        // A null pBlockId becomes empty so reports and callbacks get a string, and it is set
        // before validation so failure callbacks already carry it.
        mOurBlockId = pBlockId == null ? "" : pBlockId;
        mSplashAdListener = splashAdListener;
        LogUtil.i(TAG, "GDT_YSSplash preload: [appKey=" + appKey + ","
                + "thirdBlockId=" + blockId + "]");
        // Each argument check fails fast with code 10002 through callbackFailed, which sets status
        // 4, and nothing is loaded.
        if (activity == null) {
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, msg);
            callbackFailed(10002, msg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, msg);
            callbackFailed(10002, msg);
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, msg);
            callbackFailed(10002, msg);
            return;
        }

        // appSecret must be a JSON object with time and htmlUrl keys; a missing key throws
        // JSONException and ends in the same 10002 failure. For example,
        // {"time":"5","htmlUrl":"…"} sets mTime to "5".
        if (TextUtils.isEmpty(appSecret)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.e(TAG, msg);
            callbackFailed(10002, msg);
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(appSecret);
                mTime = jsonObject.getString("time");
                mHtmlUrl = jsonObject.getString("htmlUrl");
                if (TextUtils.isEmpty(mHtmlUrl)) {
                    String msg = LogMsgConstants.getParameterEmptyLogger("htmlUrl");
                    LogUtil.w(TAG, msg);
                    callbackFailed(10002, msg);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                LogUtil.w(TAG, "Failed to parse \"appSecret\" as a JSONObject. Exception is " + ex.getMessage());
                callbackFailed(10002, "Failed to parse \"appSecret\" as a JSONObject.");
                return;
            }
        }

        // Only the application context is kept strongly; the activity is held weakly so a finished
        // screen is not kept alive.
        mActivity = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        // The ad load starts first. If the template is already cached, callbackAdReady runs at
        // once and is ignored unless the ad side has already finished, and that side then fires
        // readiness later.
        performLoadAd(activity, appKey, blockId);
        obtainSplashHtmlTemplate();
    }

    /**
     * 显示开屏广告
     */
    @Override
    public void show(ViewGroup viewContainer, String thirdBlockId, String ourBlockId) {
        LogUtil.v(TAG, "GDT_YSSplash show: " + ourBlockId);
        // The id given here replaces the one from preload, and the bean is updated so the native
        // view reports with it.
        mOurBlockId = ourBlockId;
        if (mNativeAdBean != null) {
            mNativeAdBean.ourBlockId = mOurBlockId;
        }

        // 绑定广告容器
        if (mInnerSplashListener == null) {
            // The listener is created once and reused; only its container changes, and click and
            // exposure notifications are given that container.
            mInnerSplashListener = new InnerSplashListener();
        }
        mInnerSplashListener.setContainer(viewContainer);
        // mActivity is set only by a preload that passed validation, so show relies on preload
        // having run. A gone activity or a null container dismisses with close way 2 instead of
        // failing.
        if (mActivity.get() != null && viewContainer != null) {
            mMainHandler.post(new ShowNativeSplashRunnable(this,viewContainer));
        } else {
            LogUtil.e(TAG, "The splash activity is destroyed or view container is null.");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    @Override
    public void reportCloseSplashAd() {
        // Uses the same event code as a dismissal inside InnerSplashListener.
        reportEvent("07");
    }

    @Override
    public void setSkipView(View skipView) {
        // The base class keeps the skip view, and here it is also hidden on the main thread.
        super.setSkipView(skipView);
        if (skipView != null) {
            mMainHandler.post(new HideSkipViewRunnable(this,skipView));
        }
    }

    /**
     * 判断相关条件是否已满足且回调
     */
    final void callbackAdReady() {
        LogUtil.d(TAG, "Third-party ad load success? " + isAdLoadOk + ", splash template file is ok? " + isTemplateDownloadOk);
        // Both completion paths call this, so whichever finishes second triggers readiness and the
        // first only logs. Example: the template flag is set from the cache, then the colour step
        // sets the ad flag, giving status 2, event 04 and onAdsReady.
        if (isAdLoadOk && isTemplateDownloadOk) {
            mStatusCode = 2;
            // 上报广告缓冲成功事件
            reportEvent("04");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        } else {
            LogUtil.w(TAG, "The necessary conditions are not met, ignored this callback.");
        }
    }

    /**
     * All failures pass through here: status 4 is set, and the code and message go out with the
     * current block id. Codes used are 10001 for load or download errors, 10002 for bad arguments
     * and 10010 for a failed unzip.
     */
    final void callbackFailed(int errorCode, String errorMessage) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(mOurBlockId, errorCode, errorMessage);
        }
    }

    private void obtainSplashHtmlTemplate() {
        // Both paths come from the template URL under the HTML root, so the same URL maps to the
        // same cache location on every load.
        mTemplateDirPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        mTemplateZipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
        // A zip already on disk is reused only if it unpacks; otherwise it is downloaded again
        // into the same path, and TemplateDownloadListener unpacks it on completion.
        if (new File(mTemplateZipPath).exists() && IdsUtil.uncompressZip(mTemplateZipPath, mTemplateDirPath)) {
            isTemplateDownloadOk = true;
            callbackAdReady();
        } else {
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, mTemplateZipPath, mTemplateDownloadListener);
        }
    }

    /**
     * 调用接口-加载进来广告
     * 备注：需要做一些准备操作，如，避免当前正在加载中或者已经加载成功的情况发生
     */
    private void performLoadAd(Activity activity, String appKey, String blockId) {
        // Blocks a second request while loading or after success; states 0, 3 and 4 allow a new
        // load.
        if (mStatusCode == 1 || mStatusCode == 2) {
            LogUtil.d(TAG, "Third-party ads are being loaded or have been loaded.");
            return;
        }
        // 开始加载广告...
        mStatusCode = 1;
        // The adapter itself is the NativeAD listener, so results arrive in onADLoaded, onNoAD and
        // onADError.
        nativeAD = new NativeAD(activity, appKey, blockId, this);
        nativeAD.loadAD(1);
        //上报广告请求事件
        reportEvent("03");
    }

    final void reportEvent(String eventType) {
        // -1 means no duration; the two-argument form sets user time only when it is positive.
        reportEvent(eventType, -1);
    }

    private void reportEvent(String eventType, int userTime) {
        // The dsp id gains the price level as a suffix when that level is positive: level 0 gives
        // GDT_YS, and level 3 gives GDT_YS3.
        String dspId = platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        if (userTime > 0) {
            builder.setUserTime(userTime);
        }
        ReportHelper.getInstance().reportSplash(builder);
    }

    /**
     * 开屏内部监听器
     */
    InnerSplashListener mInnerSplashListener;
    /**
     * Connects SplashNativeView events back to the SDK and outward: clicks and exposure are passed
     * to the ad ref with the stored container, and each event is also reported and forwarded.
     */
    class InnerSplashListener implements SplashAdListener {
        private ViewGroup container;

        private InnerSplashListener() {
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdSkip(long time) {
            LogUtil.d(TAG, "Third-party splash ads are skipped by user, duration time is " + time);
            // The skip duration is cast to int and sent as user time, so a skip after 0 ms is
            // reported without one; the outward listener then sees a dismissal with close way 1.
            reportEvent("16", (int)time);
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdSkip(time);
                mSplashAdListener.onAdsDismissed(mOurBlockId, 1);
            }
        }

        @Override
        public void onAdsClick(String ourBlockId) {
            LogUtil.d(TAG, "Third-party splash ads are clicked successfully.");
            if (nativeADDataRef != null) {
                nativeADDataRef.onClicked(container);
            }
            reportEvent("06");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsClick(ourBlockId);
            }
        }

        @Override
        public void onAdsDismissed(String ourBlockId, int closeWay) {
            LogUtil.d(TAG, "Third-party splash ads are closed.");
            reportEvent("07");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(ourBlockId, closeWay);
            }
        }

        @Override
        public void onAdsFailure(String ourBlockId, int errCode, String errMsg) {
            LogUtil.d(TAG, "Third-party splash ads show failed, message is " + errMsg);
            // A display failure goes through the same failure path as a load error, keeping the
            // view's code and message and setting status 4.
            callbackFailed(errCode, errMsg);
        }

        @Override
        public void onAdsPresent(String ourBlockId) {
            LogUtil.d(TAG, "Third-party splash ads are exposed successfully.");
            if (nativeADDataRef != null) {
                nativeADDataRef.onExposured(container);
            }
            // Status 3 marks the ad as shown, which also lets performLoadAd start a fresh request.
            mStatusCode = 3;
            reportEvent("05");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsPresent(ourBlockId);
            }
        }

        /**
         * Readiness comes from callbackAdReady, not from the view.
         */
        @Override
        public void onAdsReady(String ourBlockId) {
            // Unused here.
        }

        @Override
        public void onTick(long time) {
            // Unused here.
        }
    }

    class NativeDownloadCallback implements NativeDownloadListener {
        /**
         * Gives AverageColorCallback access to the adapter's flags and callbackAdReady.
         */
        final GDT_YSSplash ysSplash = GDT_YSSplash.this;

        private NativeDownloadCallback() {
        }

        @Override
        public void onDownloadSucceeded(NativeAdBean adBean) {
            LogUtil.v(TAG, "Third-party ads load successfully, and download image or icon resource success.");
            // iconUrl is decoded as a file path, and a null bitmap from a failed decode is passed
            // on as it is.
            final Bitmap bitmap = BitmapFactory.decodeFile(adBean.iconUrl);
            // Colour averaging runs on the async executor, and readiness waits for its callback
            // whatever the outcome.
            AsyncTaskExecutor.getInstance().execute(new RGBAverageTask(bitmap, new AverageColorCallback(this,adBean)));
        }

        @Override
        public void onDownloadFailed(NativeAdBean adBean) {
            LogUtil.w(TAG, "Third-party ads load successfully, but download image or icon resource failure.");
            // The ad response itself succeeded here; only the image download failed.
            mStatusCode = 4;
            callbackFailed(10001,
                    "Third-party ads load successfully, but download image or icon resource failure.");
        }
    }
}

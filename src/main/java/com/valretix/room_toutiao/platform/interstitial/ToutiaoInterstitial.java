/*
 * Interstitial adapter registered as "Toutiao" that loads a classic image `TTInteractionAd` from
 * the ByteDance SDK. The constructor picks the requested image size from the screen's pixel width.
 * `preload` validates and stores the ids, reports "03", sets `statusCode` to 1 and posts a
 * `ToutiaoPreloadTask` to the UI thread. `loadAd` sends the result to a
 * `ToutiaoInteractionAdLoadListener`. `show` either fails at once with status 4 or posts a
 * `ToutiaoShowTask`.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

@IChannel(key = "Toutiao", type = "Interstitial")
public class ToutiaoInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_ToutiaoInterstitial";

    public static final String NAME = "Toutiao";

    public static final String VERSION = "2.8.0.2";

    private Context mContext;
    private String mAppkey = "";
    private String mBlockId = "";
    String mOurBlockId = "";

    /**
     * Starts at 0, becomes 1 after a validated `preload`, and is set to 4 when `show` gets an
     * empty block id.
     */
    int statusCode = 0;

    // TT插屏
    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;
    // 交互广告
    TTInteractionAd mTTInteractionAd;

    /**
     * Requested image size, fixed once in the constructor at a 2:3 width-to-height ratio.
     */
    private int mAcceptedWidth;
    private int mAcceptedHeight;

    InterstitialAdEventListener mListener;

    public ToutiaoInterstitial() {
        // 按屏幕宽度选择请求的图片尺寸
        int width = ScreenUtil.getScreenWidth(ClientProperties.sApplicationContext);
        // A width of 719 px gives 600x900, 720 gives 800x1200, and 1080 fails both tests and gives
        // 1200x1800. `ClientProperties.sApplicationContext` must be set before construction.
        if(width < 720){
            mAcceptedWidth = 600;
            mAcceptedHeight = 900;
        } else if(width < 1080) {
            mAcceptedWidth = 800;
            mAcceptedHeight = 1200;
        } else {
            mAcceptedWidth = 1200;
            mAcceptedHeight = 1800;
        }
        LogUtil.d(TAG, "Screen width : " + width);
    }

    void loadAd() {
        LogUtil.d(TAG, "Width : " + mAcceptedWidth + ", Height : " + mAcceptedHeight);
        // Asks for one ad for `mBlockId` at the size chosen in the constructor. `mTTAdNative` must
        // already be assigned, since it is used unchecked.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBlockId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(mAcceptedWidth, mAcceptedHeight)
                .setUserID("user123")
                .build();

        mTTAdNative.loadInteractionAd(adSlot, new ToutiaoInteractionAdLoadListener(this));
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return statusCode;
    }

    void reportEvent(String eventType) {
        // Gives "Toutiao" plus the price level when that level is positive, e.g. "Toutiao3", and
        // tags the report with the current `mOurBlockId`.
        String dspId = NAME;
        if (platformPriceLevel > 0) {
            dspId = dspId + platformPriceLevel;
        }
        ReportHelper.Builder lBuilder = new ReportHelper.Builder().setEventType(eventType).setDspId(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(lBuilder);
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appId, String blockId, String serverExtrasInStr, String ourBlockId, InterstitialAdEventListener adEventListener) {
        LogUtil.i(TAG, "preload toutiao : [appKey=" + appId
                + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");

        mListener = adEventListener;
        mOurBlockId = ourBlockId;
        // The checks run in order and stop at the first failure, which makes `preload` return
        // without storing anything further.
        boolean b = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appId)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || (isActivityNull(mListener, mOurBlockId, activity));

        if (b) {
            return;
        }

        mListener = adEventListener;
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        mAppkey = appId;
        // Reached only when every check passed, so a failed `preload` neither reports nor changes
        // `statusCode`.
        reportEvent("03");
        statusCode = 1;
        activity.runOnUiThread(new ToutiaoPreloadTask(this, activity, appId));
    }

    @Override
    public void show(Activity activity, String appId, String ourBlockId) {
        LogUtil.i(TAG, "Toutiao show: " + ourBlockId);

        // With an empty id, `mOurBlockId` keeps its old value, nothing is posted, and the
        // listener, if set, gets `SHOW_ERROR` with the message.
        if (StringUtil.isEmpty(ourBlockId)) {
            String msg = LogMsgConstants.getParameterEmptyLogger("OurBlockId");
            LogUtil.e(TAG, "Show error : " + msg);
            statusCode = 4;
            if(mListener != null){
                mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, msg);
            }
        } else {
            // Stored before the task is posted, so reports made while showing carry the new id.
            mOurBlockId = ourBlockId;
            activity.runOnUiThread(new ToutiaoShowTask(this, activity, ourBlockId));
        }
    }
}

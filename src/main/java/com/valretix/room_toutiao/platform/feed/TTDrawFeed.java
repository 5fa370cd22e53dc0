/*
 * Loads Draw feed ads through the ad SDK and adapts them to the host feed API. preload validates
 * the request, stores the context, params and listener, and posts a TTDrawFeedLoadTask, which gets
 * the SDK manager and calls loadAd. TTDrawFeedListener then wraps each returned ad in a
 * TTDrawFeedData, records it in mDataTable and posts TTDrawFeedLoadedTask to hand the list to the
 * load listener. Each wrapper routes registerView back to registerViewForInteraction, whose
 * listener reports events and forwards shows and clicks to the host callback. mStatusCode tracks
 * the chain and is written by the helper classes as well as here.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲Draw信息流广告
 *
 */
@IChannel(key = "Toutiao_V2", type = "Feed")
public class TTDrawFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_TTDrawFeed";
    /**
     * These fields are package-private so TTDrawFeedLoadTask and TTDrawFeedListener in the same
     * package can set the manager and loader and read the context, listener and data table.
     */
    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    Context mContext;
    FeedAdLoadListener mLoadListener;
    /**
     * Maps each raw SDK ad object to its TTDrawFeedData wrapper. TTDrawFeedListener fills it,
     * registerViewForInteraction looks a wrapper up by the ad passed in, and release removes it; a
     * missing entry gives null, which stops host forwarding.
     */
    Map<Object, MGFeedData> mDataTable = new HashMap<>();
    /**
     * Holds the callback from the latest registerViewForInteraction call; each
     * DrawInteractionListener copies it when built, so a later registration does not change
     * earlier listeners.
     */
    private MGFeedAd.FeedADInteractCallback mInteractionListener;
    private String mBlockId;
    private FeedAdParams mFeedAdParams;
    /**
     * 0 before any preload, 1 once a load task is posted, 2 when the SDK returns ads, 3 after the
     * loaded task delivers them, and 4 when validation, the manager lookup or the SDK load fails.
     */
    int mStatusCode = 0;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    /**
     * Checks run in order: a missing SDK gives -1, then a null context or request, an empty block
     * id or absent params give 4001, and params that are not FeedAdParams also give 4001. Each
     * failure sets status 4 and posts nothing. Only a fully valid call stores its state and posts
     * the load task, so a rejected call leaves the previous request's fields as they were.
     */
    @Override
    public void preload(Context context, AdRequest adRequest, FeedAdLoadListener loadListener) {
        if (!isSDKIncluded()) {
            mStatusCode = 4;
            //SDK接入异常
            LogUtil.e(TAG, "preload: 广告商穿山甲接入异常");
            if (loadListener != null) {
                loadListener.onAdError(-1, "广告商穿山甲接入异常");
            }
            return;
        }
        if (context == null || adRequest == null || TextUtils.isEmpty(adRequest.getOurBlockId()) || adRequest.getAdRequestParams() == null) {
            mStatusCode = 4;
            if (loadListener != null) {
                loadListener.onAdError(4001, "Invalid arguments.");
            }
        } else {
            Object o = adRequest.getAdRequestParams();
            if (!(o instanceof FeedAdParams)) {
                mStatusCode = 4;
                if (loadListener != null) {
                    loadListener.onAdError(4001, "Invalid arguments.");
                }
                return;
            }
            mBlockId = adRequest.getOurBlockId();
            mFeedAdParams = (FeedAdParams) o;
            LogUtil.d(TAG, "preload: " + adRequest.getOurBlockId());
            mContext = context;
            mLoadListener = loadListener;
            // Status becomes 1 before posting, so getStatusCode shows the load as started even
            // before the task runs.
            mStatusCode = 1;
            postTask(new TTDrawFeedLoadTask(this));
        }
    }

    /**
     * This runs after preload has stored mFeedAdParams and TTDrawFeedLoadTask has created
     * mTTAdNative, because both are dereferenced here. The SDK code id is the inherited
     * mThirdPartyBlockId, while reports use the host block id.
     */
    final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        reportEvent("03");
        int count = mFeedAdParams.getAdCount();
        // The count is clamped to 1..3; for example 5 becomes 3, and -2 becomes 1.
        if (count > 0) {
            if (count > 3) {
                count = 3;
            }
        } else {
            count = 1;
        }
        // Deep links are enabled and the accepted image size comes straight from the request
        // params. The result arrives later at TTDrawFeedListener, not as a return value.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mFeedAdParams.getImageAcceptedWidth(), mFeedAdParams.getImageAcceptedHeight())
                .setAdCount(count)
                .build();
        mTTAdNative.loadDrawFeedAd(adSlot, new TTDrawFeedListener(this));
    }

    /**
     * Expects object to be the raw TTDrawFeedAd held by a TTDrawFeedData. The SDK's ad view
     * replaces whatever parentContainer held, event 14 is reported, and the SDK watches
     * adContainer and the given views. mInteractionListener must be assigned before the
     * DrawInteractionListener is built, because that listener copies the field in its initializer;
     * reversing the order would bind the previous call's callback.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer,
                                           ViewGroup parentContainer,
                                           List<View> clickableViews,
                                           List<View> creativeViews,
                                           Object object,
                                           MGFeedAd.FeedADInteractCallback interactCallback) {
        TTDrawFeedAd ad = (TTDrawFeedAd) object;
        parentContainer.removeAllViews();// 避免重复添加
        parentContainer.addView(ad.getAdView());
        reportEvent("14");
        mInteractionListener = interactCallback;
        // This is null for an ad that was released or not loaded here. The listener then still
        // reports events but skips the host callback.
        final MGFeedData data = mDataTable.get(object);
        ad.registerViewForInteraction(adContainer, clickableViews, creativeViews, new DrawInteractionListener(data));

    }

    /**
     * For a non-null ad, this reports 07 and drops its wrapper; null is ignored and nothing is
     * reported.
     */
    @Override
    public void release(Object o) {
        if (o != null) {
            reportEvent("07");
            mDataTable.remove(o);
        }
    }

    /**
     * 上报事件
     *
     * @param code eventType
     */
    public void reportEvent(String code) {
        // The DSP id is a fixed string, and the block id is the host's, which stays null until a
        // preload has been accepted.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(code)
                .setDspId("Toutiao_V2")
                .setDspVersion("2.8.0.2")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Bridges SDK interaction events for one registration. Both click events report 06 and forward
     * onClick, and a show reports 05 and forwards onShow. Events with a null ad are ignored
     * entirely, and the host is called only when the copied callback and the wrapper are both
     * non-null.
     */
    private class DrawInteractionListener implements TTNativeAd.AdInteractionListener {
        private MGFeedData feedData;
        /**
         * Copied from the outer field when this listener is created, so it stays tied to the
         * registration that built it.
         */
        private final MGFeedAd.FeedADInteractCallback callback = mInteractionListener;

        public DrawInteractionListener(MGFeedData feedData) {
            this.feedData = feedData;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 1");
            if (ad != null) {
                reportEvent("06");
                if (callback != null && feedData != null) {
                    callback.onClick();
                }
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtil.d(TAG, "onAdClicked: 2");
            if (ad != null) {
                reportEvent("06");
                if (callback != null && feedData != null) {
                    callback.onClick();
                }
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            if (ad != null) {
                LogUtil.d(TAG, "onAdShow : " + "title : " + ad.getTitle() + ", desc : " + ad.getDescription());
                reportEvent("05");
                if (callback != null && feedData != null) {
                    callback.onShow();
                }
            }
        }
    }
}

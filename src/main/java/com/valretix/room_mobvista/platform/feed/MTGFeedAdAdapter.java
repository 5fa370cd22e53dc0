/*
 * Connects a native feed ad SDK to the app's feed ad plugin interface. preload checks the request,
 * stores the block id, FeedAdParams, context and listener, then queues an SDK init whose success
 * runs loadAd with the third-party block id. loadAd builds request properties and creates one
 * MtgNativeHandler on first use, reusing it for later loads. Loaded campaigns are wrapped as
 * CampaignFeedData, recorded in mDataTable keyed by the Campaign, and passed to the load listener
 * on a posted task, and preloadAgain then asks the SDK to preload another batch. Click callbacks
 * from AdListener and MediaViewListener look campaigns up in mDataTable before notifying the
 * shared mInteractionListener.
 */
package com.valretix.room_mobvista.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mobvista Feed广告适配器
 */
@IChannel(key = "Mobvista", type = "Feed")
public class MTGFeedAdAdapter extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_MTGFeedAdAdapter";

    /* Campaign 和自己包装的数据的一一对应关系 */
    Map<Object, MGFeedData> mDataTable = new HashMap<>();
    private static final int ID_TAG = 6227201;
    /**
     * Our own block id, copied in preload and attached to every reported event.
     */
    private String mBlockId;
    private Context mContext;                   //上下文
    private FeedAdLoadListener mLoadListener;   //广告请求结果监听器

    private MtgNativeHandler mNativeHandler;    //MTG原生广告对象
    private FeedAdParams mFeedAdParams;         //原生广告参数

    /**
     * Replaced on each valid preload; its success starts loadAd with the third-party block id, and
     * its failure goes through postAdLoadError.
     */
    RequestCallback mInitSDKCallback;
    /**
     * Holds the callback from the latest registerViewForInteraction call and is shared across all
     * campaigns, so clicks and shows for any campaign reach whoever registered last.
     */
    MGFeedAd.FeedADInteractCallback mInteractionListener;

    /**
     * Values assigned: 0 until preload runs, 1 when a valid preload starts, 2 and then 3 once
     * loaded results are posted, and 4 on a missing SDK or any load error.
     */
    int mStatusCode = 0;

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Context context, AdRequest request, FeedAdLoadListener loadListener) {
        // Without the SDK, the status becomes 4 and the listener gets -1; nothing else is stored.
        if(!isSDKIncluded()) {
            mStatusCode = 4;
            if(loadListener != null) {
                loadListener.onAdError(-1, "广告商接入异常");
            }
            return;
        }

        // All four checks must pass and the params must be FeedAdParams; otherwise the listener
        // gets 4001 and no state changes, not even mStatusCode.
        if(context != null
                && request != null
                && !TextUtils.isEmpty(request.getOurBlockId())
                && request.getAdRequestParams() != null) {
            Object requestParams = request.getAdRequestParams();
            if(requestParams instanceof FeedAdParams) {
                this.mBlockId = request.getOurBlockId();
                mFeedAdParams = (FeedAdParams) requestParams;
                this.mContext = context;
                this.mLoadListener = loadListener;
                mStatusCode = 1;

                // 先初始化SDK
                mInitSDKCallback = new RequestCallback() {
                    @Override
                    public void onComplete(Object... result) {
                        // mThirdPartyBlockId, not mBlockId, is the id handed to the SDK; it and
                        // the app key and secret are inherited fields, not set here.
                        loadAd(context, mThirdPartyBlockId);   // 加载广告
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        postAdLoadError(errCode, errMsg);
                    }
                };
                // Init SDK
                postTask(() -> MTGAdManagerHolder.getInstance().doSDKInit(context,
                        mThirdPartyAppSecret, mThirdPartyAppKey, mInitSDKCallback));
            } else {
                if(loadListener != null) {
                    loadListener.onAdError(4001, "Invalid arguments.");
                }
            }
        } else {
            if(loadListener != null) {
                loadListener.onAdError(4001, "Invalid arguments.");
            }
        }
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /*
     * 加载广告
     */
     final void loadAd(Context context, String adspotId) {
        LogUtil.i(TAG, "post load ad request-----> " + adspotId);

        reportEvent("03");
        // Starts from the SDK's default property map for this unit and overrides size and count
        // from mFeedAdParams, so preload must have stored valid params first or this throws.
        Map<String, Object> nativeProperties = MtgNativeHandler.getNativeProperties(adspotId);
        nativeProperties.put("native_video_width", mFeedAdParams.getImageAcceptedWidth());
        nativeProperties.put("native_video_height", mFeedAdParams.getImageAcceptedHeight());
        nativeProperties.put("ad_num", mFeedAdParams.getAdCount());

        nativeProperties.put("videoSupport", true);

        // 初始化
        if(mNativeHandler == null) {
            // The handler is built only once, so later loads keep the properties and context of
            // the first call, and only load() runs again.
            mNativeHandler = new MtgNativeHandler(nativeProperties,context);

            mNativeHandler.setAdListener(new AdListener());
            mNativeHandler.setTrackingListener(new TrackingLogger());
        }
        // 加载
        mNativeHandler.load();
    }

    /**
     * The status is set to 4 before notifying, so getStatusCode already reads 4 while the listener
     * runs.
     */
    final void postAdLoadError(int errCode, String errMsg) {
        mStatusCode = 4;
        if(mLoadListener != null) {
            mLoadListener.onAdError(errCode, errMsg);
        }
    }

    final void postAdLoadSuccess(List<MGFeedData> list) {
        // The success event is reported before the status changes and the listener is told.
        reportEvent("04");
        mStatusCode = 2;
        if(mLoadListener != null) {
            mLoadListener.onAdLoaded(list);
        }
    }

    /*
     * 广告请求监听器内部类，需要对请求的结果做处理
     */
    class AdListener implements NativeListener.NativeAdListener {

        private AdListener() {}

        @Override
        public void onAdLoadError(String message) {
            LogUtil.d(TAG, "本次加载失败：" + message);
            // The SDK's message is passed through unchanged with code 1001.
            postAdLoadError(1001, message);
        }

        @Override
        public void onAdLoaded(List<Campaign> list, int type) {
            // Each campaign gets one wrapper, stored in mDataTable under the Campaign itself, so a
            // campaign delivered again replaces its earlier wrapper. A null or empty list instead
            // posts error 1001.
            if(list != null && list.size() > 0) {
                // List<Campaign> => List<MGFeedData>
                List<MGFeedData> feedList = new ArrayList<>();
                MGFeedData feedData;
                for(Campaign campaign : list) {
                    feedData = new CampaignFeedData(MTGFeedAdAdapter.this, campaign);
                    LogUtil.d(TAG, "MTG Item Type : " + campaign.getType());

                    mDataTable.put(campaign, feedData);
                    feedList.add(feedData);
                }
                // postAdLoadSuccess
                postTask(() -> {
                    // postAdLoadSuccess sets status 2 and notifies; the status then moves to 3 in
                    // the same task.
                    postAdLoadSuccess(feedList);
                    mStatusCode = 3;
                });

                // Called without waiting for the posted success task, asking the SDK to preload a
                // further batch with the same params.
                preloadAgain();

            } else {
                // postAdLoadError
                postTask(() -> postAdLoadError(1001, "No AD ready."));
            }
        }

        @Override
        public void onAdClick(Campaign campaign) {
            LogUtil.d(TAG, "广告被点击：" + campaign.getAppName() + ", ID=" + campaign.getId());
            reportEvent("06");
            // Only campaigns still in mDataTable reach the caller; a released campaign's click is
            // still reported but only logged here.
            MGFeedData data = mDataTable.get(campaign);
            if(mInteractionListener != null && data != null) {
                mInteractionListener.onClick();
            } else {
                LogUtil.e(TAG, "点击事件回传失败，MGFeedData==null?" + (data == null));
            }
        }

        @Override
        public void onLoggingImpression(int adsourceType) {
            LogUtil.d(TAG, "广告展示: " + adsourceType);
            reportEvent("05");
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            Log.e("tag_valretix", "onAdFramesLoaded: " + list.size());
        }
    }

    /**
     * 加载新的，添加到队列
     */
    private void preloadAgain() {
        // Builds a fresh property map rather than reusing the handler's, so unit_id must be added
        // explicitly along with layout type and image preloading; this map goes to the SDK-wide
        // preload, not to mNativeHandler.
        Map<String, Object> properties = new HashMap<>();
        //广告样式
        properties.put("layout_type", 0);
        //广告请求的最小宽度，单位像素
        properties.put("native_video_width", mFeedAdParams.getImageAcceptedWidth());
        //广告请求的最小高度，单位像素
        properties.put("native_video_height", mFeedAdParams.getImageAcceptedHeight());
        //一次广告请求获取的广告数量
        properties.put("ad_num", mFeedAdParams.getAdCount());
        //广告网络平台返回的unitId
        properties.put("unit_id", mThirdPartyBlockId);

        //是否支持视频
        properties.put("videoSupport", true);
        //预加载图片素材。
        properties.put("isPreloadImg", true);

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        sdk.preload(properties);
    }

    /*MTG 监听器*/
    private static class TrackingLogger implements NativeListener.NativeTrackingListener {
        /**
         * The show and dismiss loading events are ignored, and the download and redirection
         * callbacks only log.
         */
        @Override
        public void onDismissLoading(Campaign campaign) {

        }

        @Override
        public void onDownloadFinish(Campaign campaign) {
            Log.e("tag_valretix", "finish---");
        }

        @Override
        public void onDownloadProgress(int progress) {
            Log.e("tag_valretix", "progress----" + progress);
        }

        @Override
        public void onDownloadStart(Campaign campaign) {
            Log.e("tag_valretix", "start---");
        }

        @Override
        public void onFinishRedirection(Campaign campaign, String url) {
            Log.e("tag_valretix", "onFinishRedirection---" + url);
        }

        @Override
        public boolean onInterceptDefaultLoadingDialog() {
            return false;
        }

        @Override
        public void onRedirectionFailed(Campaign campaign, String url) {
            Log.e("tag_valretix", "onRedirectionFailed---");
        }

        @Override
        public void onShowLoading(Campaign campaign) {

        }

        @Override
        public void onStartRedirection(Campaign campaign, String url) {
            Log.e("tag_valretix", "onStartRedirection---");

        }
    }

    /* 获取 MediaView */
    private MTGMediaView getMediaView(Campaign campaign){
        // A new view is built on every call from mContext stored by preload, so preload must have
        // run first.
        MTGMediaView mediaView = new MTGMediaView(mContext);
        mediaView.setAllowLoopPlay(false); //只播放一次
        mediaView.setIsAllowFullScreen(true);
        mediaView.setAllowVideoRefresh(true);
        mediaView.setNativeAd(campaign);
        return mediaView;
    }

    /* 注册展位类型view */
    @Override
    public void registerViewForInteraction(ViewGroup baseContainer, ViewGroup adContainer,
                                           List<View> clickableViews, List<View> creativeViews,
                                           Object object, MGFeedAd.FeedADInteractCallback callback) {
        // Each call replaces the shared interaction callback, clears adContainer, and registers
        // the campaign's views on the single handler.
        LogUtil.d(TAG, "[MobVista] Register view for interaction, current item view is visible? " + isVisibleToUser(baseContainer));

        mInteractionListener = callback;
        MGFeedData feedData;

        // Any throwable while building or registering views is logged and ends the call without
        // onShow.
        try {
            //先移除所有的view
            adContainer.removeAllViews();
            // The lookup comes before the type check; a campaign that was released or never loaded
            // here leaves feedData null, which only suppresses onShow.
            feedData = mDataTable.get(object);

            if (object instanceof Campaign) {
                reportEvent("14");

                // The media view becomes the only child of adContainer, because the container was
                // just emptied.
                MTGMediaView mediaView = getMediaView((Campaign)object);
                mediaView.setOnMediaViewListener(new MediaViewListener(this));
                adContainer.addView(mediaView);
                LogUtil.i(TAG, "Add ad view to container. " + adContainer);
                LogUtil.i(TAG, "Add ad view to container. " + mediaView);

                // Caller clickable views and creative views are registered alike, so both lists
                // are merged; a null list throws and lands in the catch.
                List<View> allClickableViews = new ArrayList<>();
                allClickableViews.addAll(clickableViews);
                allClickableViews.addAll(creativeViews);

                // This needs the handler created by loadAd; if no load has run, the resulting
                // exception is caught above.
                mNativeHandler.registerView(baseContainer, allClickableViews, (Campaign)object);
            } else {
                // Objects other than Campaign add no view and skip onShow.
                LogUtil.d(TAG, "没有添加广告视图2");
                return;
            }

        } catch (Throwable throwable) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + throwable);
            return;
        }

        //广告曝光
        if (mInteractionListener != null && feedData != null) {
            // onShow fires as soon as registration succeeds, not from the SDK's impression
            // callback, which only reports an event.
            mInteractionListener.onShow();
        } else {
            LogUtil.e(TAG, "展示事件回传失败，MGFeedData==null?" + (feedData == null));
        }
    }

    /* 销毁feed广告对象*/
    @Override
    public void release(Object object) {
        // A null object is ignored; otherwise the release is reported and the mapping removed, so
        // later clicks and shows for that campaign are no longer forwarded.
        if (object != null) {
            reportEvent("07");
            mDataTable.remove(object);
        }
    }

    /**
     * Every event carries the inherited platform name, a fixed version string and our block id,
     * which is null until preload succeeds.
     */
    public void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("10.2.1")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

}

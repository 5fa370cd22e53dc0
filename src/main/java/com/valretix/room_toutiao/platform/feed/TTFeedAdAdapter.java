/*
 * Loads ordinary feed ads through the ad SDK and adapts them to the host feed API, with the same
 * chain as the Draw adapter. preload validates and posts TTFeedAdLoadTask, which gets the SDK
 * manager and calls loadAd. TTFeedAdListener then creates a ToutiaoFeedAdData per ad, records it
 * in mDataTable and posts TTFeedLoadedTask. Here, though, the ad's media view is wrapped in a
 * FeedAdLayout cached per ad in mFeedAdViewTable, and registration errors are caught and logged.
 * release clears both tables for an ad.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.platform.feed.FeedAdLayout;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Toutiao", type = "Feed")
public class TTFeedAdAdapter extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_TTFeedAdAdapter";
    /**
     * These fields are package-private so TTFeedAdLoadTask and TTFeedAdListener can set the
     * manager and loader and read the context, listener and data table.
     */
    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    Context mContext;
    FeedAdLoadListener mLoadListener;
    private MGFeedAd.FeedADInteractCallback mInteractionListener;
    /**
     * Holds one FeedAdLayout per ad object, created on the first getMediaView call and reused
     * after that, so a repeated registration of the same ad moves one layout instead of building
     * another; release removes the entry.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();
    Map<Object, MGFeedData> mDataTable = new HashMap<>();
    private String mBlockId;
    private FeedAdParams mFeedAdParams;
    /**
     * 0 at first, 1 after a load is posted, 2 when ads arrive, 3 once delivered, and 4 when
     * validation, the manager lookup or the SDK load fails.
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
     * Validates in the same order as the Draw adapter: a missing SDK gives -1, bad or missing
     * arguments give 4001, and params that are not FeedAdParams give 4001. Only a fully valid call
     * stores its state, sets status 1 and posts TTFeedAdLoadTask.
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
            mContext = context;
            mLoadListener = loadListener;
            mStatusCode = 1;
            postTask(new TTFeedAdLoadTask(this));
        }
    }

    /**
     * This needs mFeedAdParams from preload and mTTAdNative from the load task. It reports 03,
     * builds the slot from the inherited third-party block id and hands the result to
     * TTFeedAdListener.
     */
    final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        reportEvent("03");
        int count = mFeedAdParams.getAdCount();
        if (count > 0) {
            // The count is clamped to 1..3; for example 5 becomes 3, and 0 or a negative value
            // becomes 1.
            if (count > 3) {
                count = 3;
            }
        } else {
            count = 1;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mFeedAdParams.getImageAcceptedWidth(), mFeedAdParams.getImageAcceptedHeight())
                .setAdCount(count)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTFeedAdListener(this));
    }

    /**
     * The layout is detached from any old parent first, because Android rejects adding a view that
     * already has a parent. The SDK media view is moved in only when it has no parent, so a view
     * already shown elsewhere is left where it is.
     */
    private void updateFeedAdLayout(TTFeedAd ad, FeedAdLayout feedAdLayout) {
        if (feedAdLayout.getParent() != null) {
            ((ViewGroup) feedAdLayout.getParent()).removeView(feedAdLayout);
        }
        List<TTImage> images;
        String content;
        // For example, a list of two images gives the first one's URL, while a null or empty list
        // gives an empty string.
        if ((images = ad.getImageList()) != null && images.size() > 0) {
            content = images.get(0).getImageUrl();
        } else {
            content = "";
        }
        feedAdLayout.setHolderImageUrl(content);
        View mediaView = ad.getAdView();
        if (mediaView != null && mediaView.getParent() == null) {
            feedAdLayout.updateAdView(mediaView);
        }
    }

    /**
     * Returns the cached layout for a known ad after refreshing it, builds and caches a new one
     * for an uncached TTFeedAd, and returns null for anything else. Cached keys are always
     * TTFeedAd, since only that type is put, so the cast on a hit holds.
     */
    public View getMediaView(Object object) {
        if (mFeedAdViewTable.containsKey(object)) {
            FeedAdLayout feedAdLayout = mFeedAdViewTable.get(object);
            updateFeedAdLayout((TTFeedAd) object, feedAdLayout);
            return feedAdLayout;
        } else {
            if (object instanceof TTFeedAd) {
                // The layout is built with the context stored by preload.
                FeedAdLayout feedAdLayout = new FeedAdLayout(mContext);
                updateFeedAdLayout((TTFeedAd) object, feedAdLayout);
                mFeedAdViewTable.put(object, feedAdLayout);
                return feedAdLayout;
            }
        }
        return null;
    }

    /**
     * The callback is stored first so the FeedInteractionListener built below copies it. The
     * container is always emptied, but a view is added, 14 is reported and the SDK registration is
     * made only for a TTFeedAd; any other object only logs a warning.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer,
                                           ViewGroup parentContainer,
                                           List<View> clickableViews,
                                           List<View> creativeViews,
                                           Object object,
                                           MGFeedAd.FeedADInteractCallback interactCallback) {
        LogUtil.d(TAG, "[TouTiao] Register view, current item view is visible? " + isVisibleToUser(adContainer));
        mInteractionListener = interactCallback;
        try {
            parentContainer.removeAllViews();// 避免重复添加
            if (object instanceof TTFeedAd) {
                reportEvent("14");
                View mediaView = getMediaView(object);
                if (mediaView instanceof FeedAdLayout) {
                    parentContainer.addView(mediaView);
                } else {
                    LogUtil.w(TAG, "没有添加广告视图");
                }
                // This is null for a released or unknown ad; shows and clicks are then still
                // reported but not forwarded to the host.
                final MGFeedData data = mDataTable.get(object);
                ((TTFeedAd) object).registerViewForInteraction(parentContainer, clickableViews, creativeViews, new FeedInteractionListener(data));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + e);
        }
    }

    /**
     * For a non-null ad, this reports 07 and drops both its cached layout and its wrapper; null is
     * ignored.
     */
    @Override
    public void release(Object o) {
        if (o != null) {
            reportEvent("07");
            mFeedAdViewTable.remove(o);
            mDataTable.remove(o);
        }
    }

    /**
     * 上报事件
     *
     * @param code eventType
     */
    public void reportEvent(String code) {
        // The DSP id here is the inherited mSolicitedPlatformName; the block id is null until a
        // preload is accepted.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(code)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("2.8.0.2")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Forwards SDK interaction events for one registration. Either click reports 06 and calls
     * onClick, and a show reports 05 and calls onShow. A null ad is ignored, and the host call
     * needs both the copied callback and the wrapper.
     */
    private class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
        private MGFeedData feedData;
        /**
         * Snapshot taken at construction, so each registration keeps its own callback.
         */
        private final MGFeedAd.FeedADInteractCallback callback = mInteractionListener;

        public FeedInteractionListener(MGFeedData feedData) {
            this.feedData = feedData;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            if (ad != null) {
                reportEvent("06");
                if (callback != null && feedData != null) {
                    callback.onClick();
                }
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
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

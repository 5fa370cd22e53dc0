/*
 * Loads native feed ads from the Kuaishou SDK and exposes them as MGFeedData. preload validates
 * the request, stores its state, sets status 1 and posts LoadAdTask. The SDK answers through
 * NativeLoadListener, which wraps each ad in a KuaiShouFeedData, records it in mDataTable and
 * posts NotifyLoadedTask to deliver the list. When the app registers an ad view, the wrapper calls
 * registerViewForInteraction, which builds or reuses a FeedAdLayout and forwards clicks and
 * exposures to the app. Both tables are keyed by the KsNativeAd object, and release clears them
 * per ad.
 */
package com.valretix.room_kuaishou.platform.feed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Kuaishou", type = "Feed")
public class KuaiShouFeed extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_KuaiShouFeed";
    /**
     * Package-private so LoadAdTask and NotifyLoadedTask can read and update these fields.
     */
    int mStatusCode = 0;
    FeedAdParams mFeedAdParams;
    FeedAdLoadListener mLoadListener;
    Context mContext;

    private MGFeedAd.FeedADInteractCallback mInteractionListener;
    /**
     * One layout per KsNativeAd, so registering the same ad again reuses its layout.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();
    /**
     * Maps each loaded KsNativeAd to its wrapper; release removes entries.
     */
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();
    private String mBlockId;

    /**
     * Detaches the layout from any previous parent so it can join a new container. It sets the
     * first image URL, or an empty string, as a placeholder, and inserts the SDK video view only
     * when that view has no parent yet.
     */
    private void updateFeedAdLayout(KsNativeAd nativeAd, FeedAdLayout layout) {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        List<KsImage> imageList = nativeAd.getImageList();
        layout.setHolderImageUrl(imageList != null && imageList.size() > 0 ? imageList.get(0).getImageUrl() : "");
        View adView = nativeAd.getVideoView(mContext, true);
        if (adView != null && adView.getParent() == null) {
            layout.updateAdView(adView);
        }
    }

    /**
     * A cached layout is refreshed and returned; otherwise a KsNativeAd gets a new cached layout,
     * and any other object yields null.
     */
    public View getMediaView(Object platformFeedAdData) {
        if (mFeedAdViewTable.containsKey(platformFeedAdData)) {
            FeedAdLayout layout = mFeedAdViewTable.get(platformFeedAdData);
            // The cast holds because only KsNativeAd keys are ever put into the table.
            updateFeedAdLayout((KsNativeAd) platformFeedAdData, layout);
            return layout;
        }
        if (platformFeedAdData instanceof KsNativeAd) {
            KsNativeAd nativeAd = (KsNativeAd) platformFeedAdData;
            FeedAdLayout layout = new FeedAdLayout(mContext);
            updateFeedAdLayout(nativeAd, layout);
            mFeedAdViewTable.put(platformFeedAdData, layout);
            return layout;
        } else {
            return null;
        }
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public boolean isSupported() {
        // API 16 is the minimum; below it preload fails with code -1.
        return Build.VERSION.SDK_INT >= 16;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void preload(Context mContext, AdRequest mRequest, FeedAdLoadListener mLoadListener) {
        if (!isSupported()) {
            mStatusCode = 4;
            LogUtil.e(TAG, "preload: Android System version must be more than or equal 16");
            if (mLoadListener != null) {
                mLoadListener.onAdError(-1, "Android System version must be more than or equal 16");
            }
            return;
        }
        LogUtil.d(TAG, "preload: ");
        // A missing context, request, block id or params fails with 4001 before any state is
        // stored.
        if (mContext == null || mRequest == null || TextUtils.isEmpty(mRequest.getOurBlockId()) || mRequest.getAdRequestParams() == null) {
            mStatusCode = 4;
            if (mLoadListener != null) {
                mLoadListener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        Object params = mRequest.getAdRequestParams();
        // Only FeedAdParams are accepted; any other params object also fails with 4001.
        if (params instanceof FeedAdParams) {
            mBlockId = mRequest.getOurBlockId();
            mFeedAdParams = (FeedAdParams) params;
            this.mContext = mContext;
            this.mLoadListener = mLoadListener;
            mStatusCode = 1;
            // Loading continues in LoadAdTask, which reads the fields stored just above.
            postTask(new LoadAdTask(this));
        } else {
            mStatusCode = 4;
            if (mLoadListener != null) {
                mLoadListener.onAdError(4001, "Invalid arguments.");
            }
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup clickableViews, List<View> customClickableViews, List<View> closeViews, Object platformFeedAdData, MGFeedAd.FeedADInteractCallback callback) {
        LogUtil.d(TAG, "KuaiShowFeed Register view, current item view is visible? " + isVisibleToUser(container));
        this.mInteractionListener = callback;
        try {
            // Clears the container first so a reused view group holds only this ad's layout.
            clickableViews.removeAllViews();
            if (platformFeedAdData instanceof KsNativeAd) {
                // Event "14" is reported for every KsNativeAd registration, even when the layout
                // cannot be added.
                reportEvent("14");
                KsNativeAd currentData = (KsNativeAd) platformFeedAdData;
                View adView = getMediaView(currentData);
                if (adView instanceof FeedAdLayout) {
                    clickableViews.addView(adView);
                } else {
                    LogUtil.w(TAG, "没有添加广告视图");
                }
                MGFeedData data = mDataTable.get(currentData);
                List<View> viewList = new ArrayList<>();
                // The whole clickable group is the only registered click view, so a click anywhere
                // inside it goes to the SDK.
                viewList.add(clickableViews);
                currentData.registerViewForInteraction(clickableViews, viewList, new InteractionListener(data));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + e);
        }
    }

    @Override
    public void release(Object o) {
        // After release, registering the same ad again finds no wrapper in mDataTable, so its
        // InteractionListener forwards nothing to the app.
        if (o != null) {
            reportEvent("07");
            mFeedAdViewTable.remove(o);
            mDataTable.remove(o);
        }
    }

    /**
     * getFeed lets NotifyLoadedTask reach the adapter from outside this class.
     */
    class NativeLoadListener implements IAdRequestManager.NativeAdListener {

        KuaiShouFeed getFeed() {
            return KuaiShouFeed.this;
        }

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "onError:" + code + " " + msg);
            mStatusCode = 4;
            if (mLoadListener != null) {
                // SDK errors are passed on under code 100103, with the SDK code and message in the
                // text.
                mLoadListener.onAdError(100103, "code:" + code + "   message:" + msg);
            }
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
            // A non-empty list sets status 2 and reports "04" before wrapping; a null or empty
            // list fails with code 1001.
            if (list != null && list.size() > 0) {
                LogUtil.d(TAG, "onNativeAdLoad: ");
                mStatusCode = 2;
                reportEvent("04");
                List<MGFeedData> feedList = new ArrayList<>();
                MGFeedData ksAdFeedData;
                for (KsNativeAd ad : list) {
                    if (list != null) {
                        LogUtil.d(TAG, "Kuaishou feed Item Type : " + ad.getMaterialType());
                        ksAdFeedData = new KuaiShouFeedData(KuaiShouFeed.this, ad);
                        mDataTable.put(ad, ksAdFeedData);
                        feedList.add(ksAdFeedData);
                    }
                }
                if (feedList.size() == 0) {
                    LogUtil.d(TAG, "all ad can't be use ");
                    mStatusCode = 4;
                    if (mLoadListener != null) {
                        mLoadListener.onAdError(100101, "request success, but have not any ad can be use");
                    }
                } else {
                    // Delivery goes through postTask, so the listener is told asynchronously, and
                    // status becomes 3 when the task runs.
                    postTask(new NotifyLoadedTask(this, feedList));
                }
            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                mStatusCode = 4;
                if (mLoadListener != null) {
                    mLoadListener.onAdError(1001, "request success, but have not any ad can be use");
                }
            }
        }

    }

    /**
     * Uses mBlockId from the last accepted preload, so events are attributed to that block.
     */
    public void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("2.8.0.2").setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Reports "06" or "05" for SDK clicks and exposures, and notifies the app only when the ad had
     * a wrapper in mDataTable at registration.
     */
    private class InteractionListener implements KsNativeAd.AdInteractionListener {
        private MGFeedData feedData;
        // Captured when the listener is created, so each ad keeps the callback it was registered with.
        private final MGFeedAd.FeedADInteractCallback interactCallback = mInteractionListener;

        public InteractionListener(MGFeedData data) {
            feedData = data;
        }

        @Override
        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            if (ksNativeAd != null) {
                LogUtil.d(TAG, "onAdClicked: ");
                reportEvent("06");
                if (interactCallback != null && feedData != null) {
                    interactCallback.onClick();
                }
            }
        }

        @Override
        public void onAdShow(KsNativeAd ksNativeAd) {
            if (ksNativeAd != null) {
                LogUtil.d(TAG, "onAdShow : title : " + ksNativeAd.getActionDescription() + ", desc : " + ksNativeAd.getAdDescription());
                reportEvent("05");
                if (interactCallback != null && feedData != null) {
                    interactCallback.onShow();
                }
            }
        }
    }
}

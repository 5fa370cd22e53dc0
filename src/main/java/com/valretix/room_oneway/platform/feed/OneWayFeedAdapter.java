/*
 * Connects the OneWay feed SDK to the framework's feed adapter contract. preload checks the
 * request, stores the listener and block id, and starts SDK init through OnewayController. The
 * init callback then loads ads with this adapter as the SDK listener, so results arrive in
 * onAdLoad or onError. Each loaded SDK ad is wrapped as OneWayFeedData and stored in a table keyed
 * by the SDK ad, and the batch is delivered through a posted FeedAdLoadTask. When a wrapper
 * registers its views, that table lookup supplies the event listener that reports exposures and
 * clicks. mStatusCode moves 1 (loading), 2 (loaded), 3 (delivered), 4 (failed).
 */
package com.valretix.room_oneway.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

@IChannel(key = "Oneway", type = "Feed")
public class OneWayFeedAdapter  extends BaseFeedAdAdapter implements OWFeedAdListener {

    private static final String TAG = "ValretixAds_OneWayFeedAdapter";

    /**
     * Package-visible so FeedAdLoadTask and OneWayFeedInitCallback can update it; it stays 0 until
     * preload is called.
     */
    int mStatusCode = 0;
    FeedAdLoadListener mLoadListener;

    private Context mContext;
    private String mBlockId;
    private FeedAdParams mFeedAdParams;
    private MGFeedAd.FeedADInteractCallback mInteractionListener;
    /**
     * Maps each SDK ad object to its wrapper, so registerViewForInteraction can find the wrapper
     * from the raw ad that OneWayFeedData passes back as sourceData.
     */
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void preload(Context context, AdRequest adRequest, FeedAdLoadListener feedAdLoadListener) {
        // A missing context, block id or request params fails at once with 4001 and status 4; the
        // listener is called directly and is not stored.
        if (context == null || adRequest == null || TextUtils.isEmpty(adRequest.getOurBlockId())
                || adRequest.getAdRequestParams() == null) {
            mStatusCode = 4;
            if (feedAdLoadListener != null) {
                feedAdLoadListener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        Object o = adRequest.getAdRequestParams();
        // The params must be FeedAdParams, because they are cast and kept for this request.
        if (!(o instanceof FeedAdParams)) {
            mStatusCode = 4;
            if (feedAdLoadListener != null) {
                feedAdLoadListener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }

        mBlockId = adRequest.getOurBlockId();
        mFeedAdParams = (FeedAdParams) o;
        LogUtil.d(TAG, "preload");
        mContext = context;
        mLoadListener = feedAdLoadListener;
        mStatusCode = 1;
        // mThirdPartyAppKey is inherited from the base class; the init callback carries on with
        // the load once the SDK is ready.
        OnewayController.getInstance().init(context, mThirdPartyAppKey, new OneWayFeedInitCallback(this, context));

    }

    @Override
    public void registerViewForInteraction(ViewGroup containerView, ViewGroup materialView, List<View> dislikeViews, List<View> clickViews,Object sourceData,MGFeedAd.FeedADInteractCallback interactionCallback) {
        LogUtil.d(TAG, "OneWayFeedAdapter Register view, current item view is visible? " + isVisibleToUser(containerView));
        // One field for all ads; each event listener keeps the callback current when it is created.
        this.mInteractionListener = interactionCallback;
        try {
            // Clears the material container before the SDK attaches the ad, so views from an
            // earlier registration are removed first.
            materialView.removeAllViews();
            if (sourceData instanceof IFeedAd) {
                reportEvent("14");
                // Null when sourceData was not loaded by this adapter; the event listener still
                // reports events but skips the app callbacks.
                MGFeedData mgFeedData = mDataTable.get(sourceData);
                IFeedAd nativeObject = (IFeedAd) sourceData;
                nativeObject.handleAdEvent(materialView, new FeedAdEventListener(mgFeedData));
            } else {
                LogUtil.w(TAG, "没有添加广告视图2");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + e);
        }
    }

    @Override
    public void release(Object feedAdObject) {

    }

    @Override
    public void onAdLoad(List<IFeedAd> list) {
        // A null or empty list does nothing: status stays 1 and the listener is not called.
        if (list != null && list.size() > 0) {
            mStatusCode = 2;
            reportEvent("04");
            List<MGFeedData> feeds = new ArrayList<>();
            for (IFeedAd iFeedAd : list) {
                LogUtil.d(TAG, "OneWay Item Type : " + iFeedAd.getType());
                OneWayFeedData data = new OneWayFeedData(this, iFeedAd);
                mDataTable.put(iFeedAd, data);
                feeds.add(data);
            }
            // Delivery goes through postTask rather than a direct listener call; the task sets
            // status 3.
            postTask(new FeedAdLoadTask(this, feeds));

        }
    }

    @Override
    public void onError(OnewaySdkError onewaySdkError, String s) {
        LogUtil.e(TAG, "Load ads error,"
                                + " code=" + onewaySdkError.toString() + ", message=" + s);
        mStatusCode = 4;
        if (mLoadListener != null) {
            // SDK error details are only logged; the listener always gets the generic code 1001.
            mLoadListener.onAdError(1001, "No AD ready.");
        }
    }

    /**
     * Public so the init callback can report too; each report carries the inherited platform name,
     * a fixed version string and the current block id.
     */
    public void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("2.4.0")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);

    }


    /**
     * Non-static, so it takes mInteractionListener when the listener is created and keeps it for
     * its own ad.
     */
    private class FeedAdEventListener implements OWFeedAdEventListener {

        private MGFeedData mData;
        private final MGFeedAd.FeedADInteractCallback mInteractionListener = OneWayFeedAdapter.this.mInteractionListener;

        private FeedAdEventListener(MGFeedData data) {
            this.mData = data;
        }

        @Override
        public void onClicked(IFeedAd iFeedAd) {
            LogUtil.d(TAG, "onClicked : title : " + iFeedAd.getTitle());
            reportEvent("06");
            // The event is reported before this check, so it is counted even when no callback or
            // wrapper exists.
            if (mInteractionListener != null && mData != null) {
                mInteractionListener.onClick();
            }
        }

        @Override
        public void onExposured(IFeedAd iFeedAd) {
            LogUtil.d(TAG, "onAdShow : title : " + iFeedAd.getTitle());
            reportEvent("05");
            if (mInteractionListener != null && mData != null) {
                mInteractionListener.onShow();
            }
        }
    }
}

/*
 * Adapts the Baidu native feed SDK to the app's feed ad interface under the channel key "Baidu"
 * and type "Feed". preload validates the request, stores the block id, params, context and load
 * listener, then posts a FeedLoadTask, which installs a fresh ProxyListener and sends the SDK
 * request. ProxyListener wraps each returned NativeResponse in a BaiduFeedData kept in mDataTable
 * and posts a FeedLoadedCallback that hands the list to the load listener.
 * registerViewForInteraction needs a completed load: it looks up the stored wrapper, builds the ad
 * view into the container and binds a FeedInteractionListener for exposure and click events.
 */
package com.valretix.room_baidu.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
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

@IChannel(key = "Baidu", type = "Feed")
public class BaiduFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_BaiduFeed";

    private String mBlockId;
    /**
     * Holds the accepted image width and height, used both for the SDK request size and for the ad
     * layout size.
     */
    FeedAdParams mFeedAdParams;

    /**
     * 平台广告状态
     */
    int mStatusCode = 0;

    /**
     * 百度广告Listener
     */
    ProxyListener mProxyListener = null;

    /**
     * 用来缓存方便后续查询
     */
    private Map<Object, MGFeedData> mDataTable = new HashMap<>();

    /**
     * 缓存MGFeedAd的交互回调
     */
    MGFeedAd.FeedADInteractCallback mInteractionListener;

    /**
     * 缓存MGFeedData的回调
     */
    FeedAdLoadListener mLoadListener;

    /**
     * 请求资源需要Context
     */
    Context mContext;

    @Override
    public int getStatusCode() {
        // Status is 0 before any load, 1 once a valid request is queued, 2 when the SDK returns
        // ads, 3 after they reach the load listener, and 4 on any failure.
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void preload(Context context, AdRequest adRequest, FeedAdLoadListener feedAdLoadListener) {
        LogUtil.d(TAG, "preload: ");
        // A null context or request, an empty block id or missing request params fail at once with
        // code 4001 and status 4, and no task is posted.
        if (context == null || adRequest == null || TextUtils.isEmpty(adRequest.getOurBlockId())
                || adRequest.getAdRequestParams() == null) {
            mStatusCode = 4;
            if (feedAdLoadListener != null) {
                feedAdLoadListener.onAdError(4001, "Invalid arguments.");
            }
        } else {
            // Check parameter
            final Object paramObj = adRequest.getAdRequestParams();
            // Params of any other type also fail with 4001; only a FeedAdParams is kept, since the
            // load task and the view layout read its image size.
            if (paramObj instanceof FeedAdParams) {
                mBlockId = adRequest.getOurBlockId();
                mFeedAdParams = (FeedAdParams) paramObj;
                mContext = context;
                mLoadListener = feedAdLoadListener;
                mStatusCode = 1;
                // The fields above must be set before the task is posted, because FeedLoadTask
                // reads the context, params and block id from this instance.
                postTask(new FeedLoadTask(this));
            } else {
                mStatusCode = 4;
                if (feedAdLoadListener != null) {
                    feedAdLoadListener.onAdError(4001, "Invalid arguments.");
                }
            }
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup parent, ViewGroup container,
                                           List<View> clickableViews, List<View> creativeViews,
                                           Object nativeItem, MGFeedAd.FeedADInteractCallback listener) {
        // mProxyListener is created by FeedLoadTask, so this relies on a load having run; an item
        // not found in mDataTable sets the data to null.
        mProxyListener.setData(mDataTable.get(nativeItem));
        LogUtil.d(TAG, "[Baidu] Register view, current item view is visible? " + isVisibleToUser(parent));
        // Set callback
        mInteractionListener = listener;
        NativeResponse response;

        // Remove ad view from the parent
        container.removeAllViews();
        if (nativeItem instanceof NativeResponse) {
            reportEvent("14");

            response = (NativeResponse) nativeItem;
            FeedAdLayout layout = new FeedAdLayout(mContext);
            layout.setLayoutParams(new FrameLayout.LayoutParams(mFeedAdParams.getImageAcceptedWidth(),
                    mFeedAdParams.getImageAcceptedHeight()));
            XNativeView item = new XNativeView(mContext);
            item.setNativeItem(response);
            layout.addView(item);
            container.addView(layout);
            // The item's listener keeps the callback registered with it.
            response.registerViewForInteraction(container, new FeedInteractionListener(this, response));
        } else {
            LogUtil.w(TAG, "没有添加广告视图2");
        }
    }

    @Override
    public void release(Object nativeItem) {
        // Nothing to release
    }

    public void reportEvent(String eventType) {
        // Each report carries the given event type with this adapter's block id, the platform name
        // from mSolicitedPlatformName and a fixed version string.
        String dspId = mSolicitedPlatformName;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion("2.8.0.2")
                .setBlockId(mBlockId);
        ReportHelper.getInstance().reportFeedAd(builder);
    }

    /**
     * Proxy ad interaction listener.
     */
    class ProxyListener implements BaiduNative.FeedLpCloseListener {
        /**
         * Exposes the outer adapter so FeedLoadedCallback can reach its status and load listener
         * through this listener.
         */
        final BaiduFeed baiduFeed = BaiduFeed.this;
        private MGFeedData data;

        /**
         * Set the ad data entity.
         *
         * @param data
         */
        public void setData(MGFeedData data) {
            this.data = data;
        }

        @Override
        public void onAdClick(NativeResponse nativeResponse) {
            LogUtil.d(TAG, "onAdClick: ");
            reportEvent("06");
            if (mInteractionListener != null && nativeResponse != null) {
                // Real click callback
                mInteractionListener.onClick();
            }
        }

        @Override
        public void onLpClosed() {
            Log.d(TAG, "onLpClosed: ");
            reportEvent("07");
        }

        @Override
        public void onNativeFail(NativeErrorCode nativeErrorCode) {
            LogUtil.e(TAG, "Load ads error, code=" + nativeErrorCode.toString());
            mStatusCode = 4;
            if (mLoadListener != null) {
                mLoadListener.onAdError(1001, "No AD ready.");
            }
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // A null or empty list is treated as a load failure, with status 4 and error 1001.
            if (list == null || list.isEmpty()) {
                LogUtil.e(TAG, "Load ads error, code=1001, message=返回数据为空");
                mStatusCode = 4;
                if (mLoadListener != null) {
                    mLoadListener.onAdError(1001, "No AD ready.");
                }
            } else {
                mStatusCode = 2;
                reportEvent("04");
                // Wrap to MGFeedData
                List<MGFeedData> dataList = new ArrayList<>();
                for (NativeResponse resp : list) {
                    // Each response is the key for its wrapper, so registerViewForInteraction can
                    // find the wrapper from the same native item it is given.
                    BaiduFeedData dataWrapper = new BaiduFeedData(resp, BaiduFeed.this);
                    mDataTable.put(resp, dataWrapper);
                    dataList.add(dataWrapper);
                }
                // The list reaches the load listener through postTask rather than directly, and
                // the status becomes 3 only when that task runs.
                postTask(new FeedLoadedCallback(this, dataList));
            }
        }
    }

}

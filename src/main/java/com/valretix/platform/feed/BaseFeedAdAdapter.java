/*
 * Defines what a feed channel must do. It reports its status and timeout, loads through preload
 * into the host's FeedAdLoadListener, attaches a loaded ad to the host's views in
 * registerViewForInteraction and frees it in release. The public fields are plain holders that the
 * core fills before preload, so an adapter reads its credentials from them rather than from
 * arguments. postTask and isVisibleToUser are small helpers for adapters that answer on SDK
 * threads or check exposure.
 */
package com.valretix.platform.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * Base of the feed channels. The core sets the supplier block's ids and the reported channel
 * name, then calls preload; the adapter answers the FeedAdLoadListener. Status codes: 0 idle,
 * 1 loading, 2 loaded, 3 delivered, 4 failed.
 */
public abstract class BaseFeedAdAdapter {

    public String mThirdPartyAppKey;
    public String mThirdPartyBlockId;
    public String mThirdPartyAppSecret;
    /** The channel name reported as the dspId. */
    public String mSolicitedPlatformName;

    public abstract int getStatusCode();

    public abstract boolean isSDKIncluded();

    public abstract boolean isTimeout();

    public abstract void preload(Context context, AdRequest adRequest, FeedAdLoadListener loadListener);

    /** Puts the ad's view into adLayout and registers the host's views with the ad. */
    public abstract void registerViewForInteraction(ViewGroup container, ViewGroup adLayout,
                                                    List<View> clickableViews, List<View> creativeViews,
                                                    Object platformAd, MGFeedAd.FeedADInteractCallback callback);

    public abstract void release(Object platformAd);

    public boolean isSupported() {
        return true;
    }

    /** Runs the task on the main thread, after what is running now. */
    public void postTask(Runnable task) {
        MainThreadScheduler.post(task);
    }

    protected boolean isVisibleToUser(View view) {
        // isShown is true only when the view and every ancestor up to the root are VISIBLE; it
        // does not check overlap or on-screen position.
        return view != null && view.isShown();
    }
}

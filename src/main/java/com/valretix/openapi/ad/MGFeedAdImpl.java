/*
 * Loads feed ads for one set of FeedAdParams through the FeedAdStrategy singleton and relays the
 * result to the caller's callback. The constructor initialises that strategy with the activity,
 * then load checks SDK readiness and passes the params with a new FeedLoadListener. The listener
 * forwards either the ad list or the error code and message.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.core.strategy.FeedAdStrategy;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.base.BaseAd;

import java.util.List;

/**
 * 信息流广告实现类
 *
 */
public class MGFeedAdImpl extends BaseAd<MGFeedAd.FeedADLoadCallback> implements MGFeedAd {

    FeedAdParams mParams;

    public MGFeedAdImpl(Activity activity, FeedAdParams params, FeedADLoadCallback callback) {
        super(activity, params.getBlockId(), callback);
        mParams = params;

        // Runs on every construction, so the strategy is initialised before load is ever called on
        // this instance.
        FeedAdStrategy.getInstance().init(activity);
    }

    @Override
    public void load() {
        if(!ValreTixAdSDK.isSdkReady()){
            if (mCallback != null) mCallback.onLoadFailed(-1, "did nor init ValreTix sdk");
            return;
        }

        if(mActivity.get() == null && mParams != null && !TextUtils.isEmpty(mParams.getBlockId())){
            if (mCallback != null) mCallback.onLoadFailed(-1, "activity, params adn blockId won'n be null");
        }else{
            alreadyCallLoad = true;
            // A new listener is created per load, yet each one writes to the same callback field.
            FeedAdStrategy.getInstance().loadAd(mParams, new FeedLoadListener());
        }

    }

    private class FeedLoadListener implements FeedAdLoadListener{

        @Override
        public void onAdError(int i, String s) {
            if (mCallback != null) {
                mCallback.onLoadFailed(i, s);
            }
        }

        @Override
        public void onAdLoaded(List<MGFeedData> list) {
            if (mCallback != null) {
                mCallback.onLoaded(list);
            }
        }
    }
}

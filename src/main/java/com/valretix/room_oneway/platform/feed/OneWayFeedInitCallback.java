/*
 * Continues a feed load after OnewayController finishes SDK init. On success it reports event 03
 * and starts the SDK feed load. On failure it sets the adapter's status to 4 and sends error 1001.
 */
package com.valretix.room_oneway.platform.feed;

import android.content.Context;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.core.InitCallback;

import mobi.oneway.export.Ad.OWFeedAd;

class OneWayFeedInitCallback implements InitCallback {

    final OneWayFeedAdapter mAdapter;
    final Context mContext;

    OneWayFeedInitCallback(OneWayFeedAdapter adapter, Context context) {
        this.mAdapter = adapter;
        this.mContext = context;
    }

    @Override
    public void success() {
        mAdapter.reportEvent("03");
        // The adapter is the SDK listener, so this load's results arrive in its onAdLoad or
        // onError.
        OWFeedAd.load(mContext, mAdapter);
    }

    @Override
    public void fail(Throwable error) {
        LogUtil.d("ValretixAds_OneWayFeedAdapter", "init SDK failed, error message is " + error.getMessage());
        mAdapter.mStatusCode = 4;
        if (mAdapter.mLoadListener != null) {
            mAdapter.mLoadListener.onAdError(1001, "No AD ready.");
        }
    }
}

/*
 * Runnable that hands a batch of wrapped feed ads to the adapter's load listener, setting the
 * adapter's status to 3 on delivery, or to 4 with error 1001 when no listener is set.
 */
package com.valretix.room_oneway.platform.feed;

import com.valretix.common.utils.LogUtil;

import java.util.List;

class FeedAdLoadTask implements Runnable {

    final OneWayFeedAdapter mAdapter;
    /**
     * Raw list; the adapter fills it with OneWayFeedData wrappers before it posts the task.
     */
    final List mList;

    FeedAdLoadTask(OneWayFeedAdapter adapter, List list) {
        this.mAdapter = adapter;
        this.mList = list;
    }

    @Override
    public void run() {
        mAdapter.mStatusCode = 3;

        if (mAdapter.mLoadListener != null) {
            mAdapter.mLoadListener.onAdLoaded(mList);
        } else {
            LogUtil.e("ValretixAds_OneWayFeedAdapter", "Load ads error,"
                    + " code=1001, message=返回数据为空");
            mAdapter.mStatusCode = 4;
            if (mAdapter.mLoadListener != null) {
                mAdapter.mLoadListener.onAdError(1001, "No AD ready.");
            }
        }
    }
}

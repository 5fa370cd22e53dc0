/*
 * Receives the SDK's Draw ad load result for one TTDrawFeed and turns it into host data. The host
 * sees 1001 whatever SDK error code arrived. A success needs the stored context to be an Activity;
 * it then wraps and records each ad and posts TTDrawFeedLoadedTask to deliver the list.
 */
package com.valretix.room_toutiao.platform.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class TTDrawFeedListener implements TTAdNative.DrawFeedAdListener {

    final TTDrawFeed feed;

    TTDrawFeedListener(TTDrawFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.e("ValretixAds_TTDrawFeed", "Load ads error, code=" + code + ", message=" + message);
        feed.mStatusCode = 4;
        if (feed.mLoadListener != null) {
            feed.mLoadListener.onAdError(1001, "No AD ready.");
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {

        // This is checked before the ad list because each ad below is given this context cast to
        // Activity, and the cast would fail without it.
        if (!(feed.mContext instanceof Activity)) {
            LogUtil.d("ValretixAds_TTDrawFeed", "load failed, context must be activity  ");
            if (feed.mLoadListener != null) {
                feed.mLoadListener.onAdError(100103, "context must be activity");
            }
            return;
        }
        if (ads == null || ads.isEmpty()) {
            LogUtil.e("ValretixAds_TTDrawFeed", "Load ads error, code=" + 1001 + ", message=" + "返回数据为空");
            feed.mStatusCode = 4;
            if (feed.mLoadListener != null) {
                feed.mLoadListener.onAdError(1001, "No AD ready.");
            }
            return;
        }
        // Status 2 and event 04 mark ads as received; status 3 is set only when the posted task
        // runs.
        feed.mStatusCode = 2;
        feed.reportEvent("04");
        List<MGFeedData> dataList = new ArrayList<>();
        for (TTDrawFeedAd ad : ads) {
            LogUtil.d("ValretixAds_TTDrawFeed", "TT Item Type : " + ad.getImageMode());
            TTDrawFeedData feedAdData = new TTDrawFeedData(feed, ad);
            // Keyed by the raw ad so TTDrawFeed can find the wrapper from the object later passed
            // to registerViewForInteraction or release.
            feed.mDataTable.put(ad, feedAdData);
            dataList.add(feedAdData);
            ad.setActivityForDownloadApp(((Activity) feed.mContext));
            ad.setCanInterruptVideoPlay(true);
            ad.setDrawVideoListener(new TTDrawVideoListener(this));
        }

        feed.postTask(new TTDrawFeedLoadedTask(this, dataList));
    }
}

/*
 * Receives the SDK's feed ad load result for one TTFeedAdAdapter. A null or empty list reaches the
 * host as 1001. Otherwise it sets status 2 and event 04, stores a ToutiaoFeedAdData for each ad in
 * mDataTable under the raw ad, and posts TTFeedLoadedTask to deliver the list.
 */
package com.valretix.room_toutiao.platform.feed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class TTFeedAdListener implements TTAdNative.FeedAdListener {

    final TTFeedAdAdapter adapter;

    TTFeedAdListener(TTFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK code and message are only logged; the host always receives 1001.
        LogUtil.e("ValretixAds_TTFeedAdAdapter", "Load ads error, code=" + code + ", message=" + message);
        adapter.mStatusCode = 4;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdError(1001, "No AD ready.");
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            LogUtil.e("ValretixAds_TTFeedAdAdapter", "Load ads error, code=" + 1001 + ", message=" + "返回数据为空");
            adapter.mStatusCode = 4;
            if (adapter.mLoadListener != null) {
                adapter.mLoadListener.onAdError(1001, "No AD ready.");
            }
            return;
        }
        adapter.mStatusCode = 2;
        adapter.reportEvent("04");
        List<MGFeedData> dataList = new ArrayList<>();
        for (TTFeedAd ad : ads) {
            LogUtil.d("ValretixAds_TTFeedAdAdapter", "TT Item Type : " + ad.getImageMode());
            ToutiaoFeedAdData feedAdData = new ToutiaoFeedAdData(adapter, ad);
            // The raw ad is the key that later comes back through registerViewForInteraction and
            // release.
            adapter.mDataTable.put(ad, feedAdData);
            dataList.add(feedAdData);
        }
        adapter.postTask(new TTFeedLoadedTask(this, dataList));
    }
}

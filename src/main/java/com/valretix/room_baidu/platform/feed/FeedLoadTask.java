/*
 * Runs one feed load: initialises the Baidu SDK, installs a new ProxyListener on the adapter and
 * sends a native ad request sized to the accepted image dimensions.
 */
package com.valretix.room_baidu.platform.feed;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.RequestParameters;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

class FeedLoadTask implements Runnable {

    final BaiduFeed feed;

    FeedLoadTask(BaiduFeed fee) {
        feed = fee;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(feed.mContext, feed.mThirdPartyAppKey);
        // Each load replaces the previous ProxyListener, and later view registrations set their
        // data on whichever instance this run stored.
        feed.mProxyListener = feed.new ProxyListener();
        BaiduNative baiduNative = new BaiduNative(feed.mContext,
                feed.mThirdPartyBlockId, feed.mProxyListener);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(feed.mFeedAdParams.getImageAcceptedWidth())
                .setHeight(feed.mFeedAdParams.getImageAcceptedHeight())
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.setCacheVideoOnlyWifi(true);
        // 上报请求广告事件
        feed.reportEvent("03");
        baiduNative.makeRequest(requestParameters);
    }
}

/*
 * Exposes one Baidu NativeResponse through MGFeedData. The text and image getters read the
 * response directly, while registerView and release pass that same response to the BaiduFeed given
 * at construction, which does the SDK work.
 */
package com.valretix.room_baidu.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * Adapts one Baidu NativeResponse to MGFeedData; registration and release go through the
 * adapter, which is passed the same response.
 */
class BaiduFeedData implements MGFeedData {

    private NativeResponse response;
    private BaiduFeed feed;

    BaiduFeedData(NativeResponse response, BaiduFeed feed) {
        this.response = response;
        this.feed = feed;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getDescription() {
        return response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return response.getImageUrl();
    }

    @Override
    public String getActionText() {
        // App-download ads get the download label and all others get the view-details label.
        return response.isDownloadApp() ? "立即下载" : "查看详情";
    }

    @Override
    public double getRating() {
        // Fixed at 10 for every ad; the response is not consulted.
        return 10;
    }

    @Override
    public void registerView(ViewGroup container, ViewGroup adLayout, List<View> clickableViews,
                             List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
        feed.registerViewForInteraction(container, adLayout, clickableViews, creativeViews, response, callback);
    }

    @Override
    public void release() {
        feed.release(response);
    }
}

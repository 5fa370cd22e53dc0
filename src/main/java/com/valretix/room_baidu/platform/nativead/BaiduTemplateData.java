/*
 * Wraps one Baidu NativeResponse as express ad data. getExpressNativeAdView builds, only once, a
 * RelativeLayout of the slot size that holds a FeedNativeView bound to the response. render then
 * registers that view with the SDK together with the ProxyListener that
 * setNativeAdInteractionListener obtained from the owning BaiduTemplate.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.openapi.MGExpressAd;

import java.lang.ref.WeakReference;

/**
 * Title: BaiduTemplateData
 * <p/>
 * Description: 通过渲染得到百度模板广告view
 */

public class BaiduTemplateData implements ExpressNativeAdData
{
    private static final String TAG = "ValretixAds_BaiduTemplateData";
    private NativeResponse response;
    private BaiduTemplate platform;
    private BaiduTemplate.ProxyListener listener;
    private RelativeLayout contentView;
    /**
     * Held weakly so this data does not keep the activity alive; render checks it before building
     * or registering the view.
     */
    private WeakReference<Activity> activity;
    private AdSlot.ADSize mSize;

    public BaiduTemplateData(NativeResponse response, BaiduTemplate platform, Activity activity, AdSlot.ADSize size){
        this.response = response;
        this.platform = platform;
        this.activity = new WeakReference<>(activity);
        this.mSize = size;
    }
    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        // Built on the first call and reused afterwards, so render and other callers get the same
        // view; its size comes from mSize, so a 640 by 360 slot gives a 640 by 360 layout.
        if(contentView == null){
            contentView = new RelativeLayout(activity.get());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSize.getWidth(),mSize.getHeight());
            contentView.setLayoutParams(layoutParams);
            //创建一个FeedNativeView对象展示广告
            FeedNativeView mFeedNativeView = new FeedNativeView(activity.get());
            // The SDK view needs the XAdNativeResponse subtype; a response of any other type makes
            // this cast throw ClassCastException.
            mFeedNativeView.setAdData((XAdNativeResponse) response);
            contentView.addView(mFeedNativeView);
        }
        return contentView;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        // Replaces any earlier listener, and must run before render for the SDK to report
        // exposures and clicks to the callback.
        this.listener = platform.getReactionListener(callback);
    }

    /**
     * Registers the ad's view (built here if getExpressNativeAdView has not run yet); the listener
     * is null unless setNativeAdInteractionListener ran before.
     */
    @Override
    public void render() {
        if(activity == null || activity.get() == null){
            LogUtil.w(TAG,"Load ads failed, the activity is destroy");
            if(listener != null){
                listener.onError(6000, "activity have been distroy");
            }
            return;
        }
        response.registerViewForInteraction(getExpressNativeAdView(), listener);
    }

    @Override
    public void destroy() {
    }
}

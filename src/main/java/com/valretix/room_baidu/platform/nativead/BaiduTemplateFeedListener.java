/*
 * Receives Baidu feed callbacks for one template load and turns them into state on the
 * BaiduTemplate. A failure or a destroyed activity sets status 4 and emits event 2 with an
 * AdError. A non-empty result wraps each NativeResponse in a BaiduTemplateData, stores the list,
 * reports "04" and emits event 1. The landing-page and video download callbacks do nothing.
 */
package com.valretix.room_baidu.platform.nativead;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge of data flow
 * （百度模板广告回调监听
 */
class BaiduTemplateFeedListener implements BaiduNativeManager.FeedAdListener {

    final BaiduTemplate template;
    final Activity activity;
    final AdSlot slot;

    BaiduTemplateFeedListener(BaiduTemplate template, Activity activity, AdSlot slot) {
        this.template = template;
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        LogUtil.w("ValretixAds_BaiduTemplate", "onNativeFail()： " + errorCode.toString());
        // The error code's text is passed through as the message under the fixed code 100103.
        template.setStatusCode(4);
        if (template.getAdEventListener() != null) {
            template.getAdEventListener()
                    .onEvent(new AdEvent(2, new AdError(100103, errorCode.toString())));
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> nativeResponseList) {
        // Both the activity given at construction and the template's weak reference are checked;
        // if either is gone, the results are dropped with code 6000.
        if (activity == null || template.mActivity.get() == null) {
            LogUtil.w("ValretixAds_BaiduTemplate", "Load ads failed, the activity is destroy");
            template.setStatusCode(4);
            if (template.getAdEventListener() != null) {
                template.getAdEventListener().onEvent(new AdEvent(2, new AdError(6000, "activity have been distroy")));
            }
            return;
        }
        if (null != nativeResponseList && !nativeResponseList.isEmpty()) {
            LogUtil.i("ValretixAds_BaiduTemplate", "Express native ads load success : " + nativeResponseList);
            List tempADData = new ArrayList<>();
            // With no size on the slot, the view fills the width and wraps its height (-1, -2).
            AdSlot.ADSize size = slot.getAdSize() == null ? new AdSlot.ADSize(-1, -2) : slot.getAdSize();
            for (NativeResponse data : nativeResponseList) {
                // Every item shares the same size and takes the activity from the template's weak
                // reference, not from the activity field.
                tempADData.add(new BaiduTemplateData(data, template, template.mActivity.get(), size));
            }
            template.setNativeADData(tempADData);
            // Status goes to 2 before the load event and to 3 right after it, so listeners
            // handling event 1 see status 2.
            template.setStatusCode(2);
            template.reportEvent("04");
            if (template.getAdEventListener() != null) {
                template.getAdEventListener().onEvent(new AdEvent(1, template));
            }
            template.setStatusCode(3);
        } else {
            // A null list and an empty list both end here with code 1001.
            LogUtil.w("ValretixAds_BaiduTemplate", "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
            template.setStatusCode(4);
            if (template.getAdEventListener() != null) {
                template.getAdEventListener().onEvent(new AdEvent(2, new AdError(1001, "No AD ready.")));
            }
        }
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }
}

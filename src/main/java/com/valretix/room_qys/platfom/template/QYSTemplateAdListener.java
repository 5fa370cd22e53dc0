/*
 * Receives the media loader's callbacks for one QYSTemplate and turns them into status changes,
 * reports and platform events. A successful load hands over the container and publishes one data
 * item. A failure reports error 1001. Show, click and close each send a report code and then reach
 * the optional interaction callback.
 */
package com.valretix.room_qys.platfom.template;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.calsator.libs.ad.MediaAdCallback;

import java.util.ArrayList;
import java.util.List;

class QYSTemplateAdListener implements MediaAdCallback {
    private final QYSTemplate template;

    QYSTemplateAdListener(QYSTemplate template) {
        this.template = template;
    }

    // 加载成功
    @Override
    public void onStart() {
        // The load container becomes the one that getAdView returns and that onRender fills.
        template.adContainerForShow = template.adContainerForLoad;
        template.adContainerForLoad = null;
        LogUtil.d("ValretixAds_QYSTemplate", "onAdSuccess: ");
        List<ExpressNativeAdData> mExpressNativeAdData = new ArrayList<>();
        // Wraps the template itself as the single express ad data item.
        mExpressNativeAdData.add(new QYSTemplateData(template));
        template.setNativeADData(mExpressNativeAdData);
        // The status is 2 while event 1 is dispatched and becomes 3 only after the listener
        // returns.
        template.setStatusCode(2);
        template.reportEvent("04");
        if (template.eventListener != null) {
            template.eventListener.onEvent(new AdEvent(1, template));
        }
        template.setStatusCode(3);
    }

    // 加载失败
    @Override
    public void onError(int i, String s) {
        LogUtil.w("ValretixAds_QYSTemplate", "Load ads failed. " + i + " " + s);
        template.setStatusCode(4);
        if (template.eventListener != null) {
            // The SDK code and message are joined, so code 5 with "timeout" becomes "5:timeout"
            // under error 1001.
            template.eventListener.onEvent(new AdEvent(2, new AdError(1001, i + ":" + s)));
        }
    }

    // 展示
    @Override
    public void onShow() {
        LogUtil.d("ValretixAds_QYSTemplate", "Display ads success...");
        // Show, click and close report 05, 06 and 07 before the callback is forwarded.
        template.reportEvent("05");
        if (template.interactionListener != null) {
            template.interactionListener.onShow();
        }
    }

    // 点击
    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_QYSTemplate", "Click ads success...");
        template.reportEvent("06");
        if (template.interactionListener != null) {
            template.interactionListener.onClick();
        }
    }

    // 关闭
    @Override
    public void onClose() {
        LogUtil.d("ValretixAds_QYSTemplate", "Close ads success...");
        template.reportEvent("07");
        if (template.interactionListener != null) {
            template.interactionListener.onClose();
        }
    }
}

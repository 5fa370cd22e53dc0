/*
 * Wraps one unified native ad from the ad SDK so it can be served through the project's native ad
 * API. The getters read title, description, icon, images and pattern from the wrapped SDK data,
 * and return empty, null or zero values when that data is null. bindAdToView checks the caller's
 * container and makes sure its first child sits inside the SDK's own native ad container. It then
 * binds the SDK ad to that container and registers a GDTNativeADEventListener, which reports
 * clicks, exposures and errors back through eventListener and the interact callback.
 */
package com.valretix.room_gdt.platform.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

class GDTNativeAdData extends AbstractNativeData {

    /**
     * 事件回调接口
     */
    AdEventListener eventListener;

    /**
     * 聚合广告数据结构
     */
    private NativeUnifiedADData unifiedAdData;

    GDTNativeAdData(AdEventListener listener, NativeUnifiedADData ad) {
        eventListener = listener;
        unifiedAdData = ad;
    }

    NativeUnifiedADData getUnifiedAdData() {
        return unifiedAdData;
    }

    /**
     * 方案中的第一个NativeViewAdData，永远要检测是否已经被封装
     */
    @Override
    public void bindAdToView(
        NativeAdContainer nativeAdContainer,
        List<View> clickViews,
        List<View> creativeViews,
        MGNativeAd.NativeAdInteractCallback interactCallback) {
        // Each of the three checks below reports the same failure twice, once as an AdEvent with
        // code -1 to eventListener and once to the interact callback. It then returns without
        // touching the SDK.
        if (nativeAdContainer == null || !nativeAdContainer.isShown()) {
            if (eventListener != null) {
                eventListener.onEvent(
                    new AdEvent(
                        -1,
                        this,
                        new AdError(4001, "Native ads view container is null or " +
                            "invisible.")));
            }
            callErrorCallback(
                interactCallback,
                new AdError(4001, "Native ads view container is null or " +
                    "invisible."));
            return;
        }

        if (nativeAdContainer.getChildCount() <= 0) {
            if (eventListener != null) {
                eventListener.onEvent(
                    new AdEvent(-1,
                        this,
                        new AdError(4001,
                            "The ads view container has not children.")));
            }
            callErrorCallback(
                interactCallback,
                new AdError(4001, "The ads view container has not children."));
            return;
        }

        if (unifiedAdData == null) {
            if (eventListener != null) {
                eventListener.onEvent(
                    new AdEvent(-1,
                        this,
                        new AdError(-1, "Unknown error!")));
            }
            callErrorCallback(interactCallback, new AdError(-1, "Unknown error!"));
            return;
        }

        // Only the first child is used. If that child is not already the SDK container, it is
        // detached, wrapped in a new SDK container and re-added. On a second bind to the same
        // container the child is already the wrapper, so it is reused rather than wrapped again.
        View view = nativeAdContainer.getChildAt(0);
        com.qq.e.ads.nativ.widget.NativeAdContainer gdtAdCont = null;

        if (!isGDTADContainer(view)) {
            LogUtil.d("不是GDTADContainer, 添加...");
            nativeAdContainer.removeAllViews();
            gdtAdCont = new com.qq.e.ads.nativ.widget.NativeAdContainer(nativeAdContainer.getContext());
            gdtAdCont.addView(view);
            nativeAdContainer.addView(gdtAdCont);
        } else {
            LogUtil.d("已经是GDTADContainer, 不进行操作...");
            gdtAdCont = (com.qq.e.ads.nativ.widget.NativeAdContainer)view;
        }

        // The caller's click list is changed in place: the wrapper becomes clickable and the
        // creative views are appended. When clickViews is null the creative views are dropped as
        // well, and null is passed to the SDK.
        if (clickViews != null) {
            clickViews.add(gdtAdCont);
            if (creativeViews != null) {
                clickViews.addAll(creativeViews);
            }
        }

        // Event code 3 is sent before the SDK bind call.
        if (eventListener != null) {
            eventListener.onEvent(new AdEvent(3, this));
        }
        unifiedAdData.bindAdToView(nativeAdContainer.getContext(), gdtAdCont, (FrameLayout.LayoutParams) null,
            clickViews);
        // A new listener is created on each bind and carries this call's interact callback.
        unifiedAdData.setNativeAdEventListener(new GDTNativeADEventListener(this, interactCallback));
    }

    @Override
    public String getActionText() {
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdType() {
        if (unifiedAdData == null) {
            return 0;
        }

        // 将GDT的广告样式映射为本SDK的广告类型
        switch (unifiedAdData.getAdPatternType()) {
            case 1:
                return 2;
            case 4:
                return 1;
            case 3:
                return 3;
            case 2:
                return 4;
        }

        return 0;
    }

    @Override
    public String getDescription() {
        if (unifiedAdData == null) {
            return "";
        }
        return unifiedAdData.getDesc();
    }

    @Override
    public String getIconUrl() {
        if (unifiedAdData == null) {
            return "";
        }
        return unifiedAdData.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        if (unifiedAdData == null) {
            return "";
        }
        return unifiedAdData.getImgUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        if (unifiedAdData == null) {
            return null;
        }
        return unifiedAdData.getImgList();
    }

    @Override
    public String getTitle() {
        if (unifiedAdData == null) {
            return "";
        }
        return unifiedAdData.getTitle();
    }

}

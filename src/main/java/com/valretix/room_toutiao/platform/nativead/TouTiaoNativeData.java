/*
 * Adapts one TTFeedAd to AbstractNativeData. The constructor copies the URLs of valid images once,
 * and the getters read the SDK ad, returning empty strings, 0 or null when there is none.
 * bindAdToView checks the container, adds the SDK ad logo in its bottom-right corner, and sends an
 * event of type 3. It then registers the views with the SDK, with interaction going to a
 * TouTiaoNativeInteractionListener.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.common.utils.DensityUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲原生信息流广告
 */
public class TouTiaoNativeData extends AbstractNativeData {

    /**
     * Gets events of type -1 for a rejected container and type 3 for a successful bind; every use
     * checks it for null.
     */
    AdEventListener eventListener;
    /**
     * 穿山甲SDK广告数据对象
     */
    private TTFeedAd mRealADData;

    /**
     * 广告图片素材集合，在构造时组装
     */
    private List<String> mImageUrlList;

    TouTiaoNativeData(AdEventListener eventListener, TTFeedAd nativeADData) {
        this.eventListener = eventListener;
        this.mRealADData = nativeADData;
        // With no SDK ad or no image list, mImageUrlList stays null. Invalid images are skipped,
        // so three images with an invalid second one give a list of two URLs.
        if (null != nativeADData) {
            List<TTImage> ttImageList = this.mRealADData.getImageList();
            if (null != ttImageList) {
                mImageUrlList = new ArrayList<>();
                for (TTImage ttImg : ttImageList) {
                    if (ttImg.isValid()) {
                        mImageUrlList.add(ttImg.getImageUrl());
                    }
                }
            }
        }
    }

    @Override
    public void bindAdToView(NativeAdContainer adViewContainer
            , List<View> clickableViewList, List<View> creativeViewList
            , MGNativeAd.NativeAdInteractCallback subCallback) {
        AdError adError;
        // Both container rejections use code 4001: first a null or unshown container, then one
        // with no children. Each sends an event of type -1 and also calls callErrorCallback.
        if (adViewContainer == null || !adViewContainer.isShown()) {
            adError = new AdError(4001, "Native ads view container is null or invisible.");
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this,adError));
            }
            callErrorCallback(subCallback, adError);
        } else if (adViewContainer.getChildCount() <= 0) {
            adError = new AdError(4001, "The ads view container has not children.");
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1,
                        this,adError));
            }
            callErrorCallback(subCallback, adError);
        } else {

            if (null != mRealADData) {
                checkRemoveGDTView(adViewContainer);
                Context context = adViewContainer.getContext();

                //  在容器右下角添加广告标识
                int logoDim = DensityUtil.dip2px(context, 20f);

                ImageView logoImage = new ImageView(context);
                logoImage.setImageBitmap(mRealADData.getAdLogo());

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(logoDim, logoDim);
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                adViewContainer.addView(logoImage, lp);

                if (null != eventListener) {
                    eventListener.onEvent(new AdEvent(3, this));
                }
                // Registration comes last, after the logo view has been added and the event of
                // type 3 has been sent.
                mRealADData.registerViewForInteraction(adViewContainer,
                        clickableViewList, creativeViewList,
                        new TouTiaoNativeInteractionListener(this, subCallback));
            } else {
                // A usable container but no SDK ad fails with code -1 through callErrorCallback
                // only, with no event to eventListener.
                adError = new AdError(-1, "Unknown error!");
                callErrorCallback(subCallback, adError);
            }
        }
    }

    @Override
    public String getActionText() {
        if (null != mRealADData) {
            // The download and dial interaction types each get their own fixed text. Every other
            // type, and a missing SDK ad, get the default text below.
            switch (mRealADData.getInteractionType()) {
                case TTAdConstant.INTERACTION_TYPE_DOWNLOAD: {
                    return "\u7acb\u5373\u4e0b\u8f7d";
                }
                case TTAdConstant.INTERACTION_TYPE_DIAL: {
                    return "\u62e8\u6253\u7535\u8bdd";
                }
            }
        }
        return "\u67e5\u770b\u8be6\u60c5";
    }

    @Override
    public Bitmap getAdLogo() {
        return (null == mRealADData) ? null : mRealADData.getAdLogo();
    }

    @Override
    public int getAdType() {
        if (null == mRealADData) {
            return 0;
        } else {
            // Maps SDK image modes to this layer's numbers: large 1, small 2, group 3, video 4.
            // Any other mode, or a missing ad, gives 0.
            switch (mRealADData.getImageMode()) {
                case TTAdConstant.IMAGE_MODE_SMALL_IMG:
                    return 2;
                case TTAdConstant.IMAGE_MODE_LARGE_IMG:
                    return 1;
                case TTAdConstant.IMAGE_MODE_GROUP_IMG:
                    return 3;
                case TTAdConstant.IMAGE_MODE_VIDEO:
                    return 4;
                default:
                    return 0;
            }
        }
    }

    @Override
    public String getDescription() {
        return (null == mRealADData) ? "" : mRealADData.getDescription();
    }

    @Override
    public String getIconUrl() {
        // The icon must exist and be valid; otherwise an empty string is returned, the same
        // fallback getImageUrl uses.
        return (null == mRealADData || null == mRealADData.getIcon() || !mRealADData.getIcon().isValid())
                ? "" : mRealADData.getIcon().getImageUrl();
    }

    @Override
    public String getImageUrl() {
        String result = "";
        // Gives the first valid image URL, or an empty string when the list is null or empty.
        if (null != mImageUrlList && mImageUrlList.size() != 0) {
            result = mImageUrlList.get(0);
        }
        return result;
    }

    @Override
    public List<String> getImageUrlList() {
        // Returned as stored, so the result is null when the ad or its image list was missing at
        // construction.
        return mImageUrlList;
    }

    @Override
    public String getTitle() {
        return (null == mRealADData) ? "" : mRealADData.getTitle();
    }

}

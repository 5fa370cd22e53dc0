/*
 * Adapts one Kuaishou KsNativeAd to the platform's AbstractNativeData. The text, logo and image
 * getters read from the SDK ad, and bindAdToView registers the container for SDK interaction
 * tracking. Valid image URLs are collected once in the constructor, while the single-image getters
 * read the SDK list on each call. Show and click reports from the SDK go through
 * NativeInteractionListener to the stored eventListener and to the caller's callback.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.ArrayList;
import java.util.List;

public class KuaiShouNativeV2Data extends AbstractNativeData {

    private static final String TAG = "ValretixAds_KuaiShouNativeV2Data";
    private KsNativeAd mRealADData;
    /**
     * Package-private so NativeInteractionListener can post show and click events to it;
     * KuaiShouNativeV2 passes itself here.
     */
    AdEventListener eventListener;
    /**
     * Stays null when the SDK returns no image list. Otherwise it holds only the URLs of images
     * reporting isValid, in SDK order, so it may be empty.
     */
    private List<String> mImageUrlList;

    KuaiShouNativeV2Data(AdEventListener listener, KsNativeAd data) {
        this.eventListener = listener;
        this.mRealADData = data;
        Log.d("xxxx", "KuaiShouNativeV2Data: " + mRealADData.getMaterialType());
        if (mRealADData != null) {
            List<KsImage> ksImages = mRealADData.getImageList();
            if (ksImages != null) {
                mImageUrlList = new ArrayList<>();
                for (KsImage ksImage : ksImages) {
                    if (ksImage.isValid()) {
                        mImageUrlList.add(ksImage.getImageUrl());
                    }
                }
            }
        }
    }

    @Override
    public void bindAdToView(NativeAdContainer adView, List<View> clickViewList,
                             List<View> creativeViewList, MGNativeAd.NativeAdInteractCallback callback) {
        // The container must exist and be shown. Otherwise the failure goes both to the event
        // listener and to the caller's callback, and nothing is registered.
        if (adView == null || !adView.isShown()) {
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this,
                        new AdError(4001, "Native ads view container " +
                                "is null or invisible.")));
            }
            callErrorCallback(callback, new AdError(4001, "Native ads " +
                    "view container is null or invisible."));
            return;
        }
        // A container with no children also fails with 4001, reported through both channels.
        if (adView.getChildCount() <= 0) {
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this,
                        new AdError(4001, "The ads view container " +
                                "has not children.")));
            }
            callErrorCallback(callback, new AdError(4001, "The ads " +
                    "view container has not children."));
            return;
        }
        // Only the container itself is placed in the view list passed to the SDK.
        List<View> views = new ArrayList<>();
        views.add(adView);
        if (mRealADData != null) {
            mRealADData.registerViewForInteraction(adView, views,
                    new NativeInteractionListener(this, callback));
        } else {
            callErrorCallback(callback, new AdError(-1, "Unknown error!"));
        }
    }

    @Override
    public String getActionText() {
        String buttonText = "查看详情";
        // 返回行为交互类型 1- APP 下载类型 2 - 网页或表单等
        if (mRealADData != null) {
            // Interaction type 1 gets the download label "立即下载"; type 2 and any other value keep
            // the details label "查看详情".
            switch (mRealADData.getInteractionType()) {
                case 1:
                    buttonText = "立即下载";
                    break;
                case 2:
                    buttonText = "查看详情";
                    break;
                default:
                    break;
            }
        }
        return buttonText;
    }

    @Override
    public Bitmap getAdLogo() {
        return mRealADData == null ? null : mRealADData.getSdkLogo();
    }

    @Override
    public int getAdType() {
        // Always reports type 0, whatever the SDK material is.
        return 0;
    }

    @Override
    public String getDescription() {
        String adDesc = "";
        // 返回广告描述
        if (mRealADData != null) {
            adDesc = mRealADData.getAdDescription();
        }
        return adDesc;
    }

    @Override
    public String getIconUrl() {
        String url = "";
        // Reads only the first SDK image. If it is null or not valid the result is "", even when
        // later images are valid; a null or empty list also gives "".
        if (mRealADData != null && mRealADData.getImageList() != null
                && !mRealADData.getImageList().isEmpty()) {
            //注意：拉取的素材中KsImage无icon，只有封面、海报、封面 等，开发者可灵活处理
            KsImage image = mRealADData.getImageList().get(0);
            if (image != null && image.isValid()) {
                url = image.getImageUrl();
            }
        }
        return url;
    }

    @Override
    public String getImageUrl() {
        String url = "";
        // Same first-image rule as getIconUrl, so both getters return the same URL for a given ad.
        if (mRealADData != null && mRealADData.getImageList() != null
                && !mRealADData.getImageList().isEmpty()) {
            //注意：拉取的素材中KsImage无icon，只有封面、海报、封面 等，开发者可灵活处理
            KsImage image = mRealADData.getImageList().get(0);
            if (image != null && image.isValid()) {
                url = image.getImageUrl();
            }
        }
        return url;
    }

    @Override
    public List<String> getImageUrlList() {
        // Returns the list built in the constructor, which may be null.
        return mImageUrlList;
    }

    @Override
    public String getTitle() {
        String adTitle = "";
        if (mRealADData != null) {
            // The title is taken from the SDK's action description and stays "" when there is no
            // SDK ad.
            adTitle = mRealADData.getActionDescription();
        }
        return adTitle;
    }
}

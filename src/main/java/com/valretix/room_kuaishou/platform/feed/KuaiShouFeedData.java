/*
 * Wraps one KsNativeAd as MGFeedData. The getters read the ad's text, images and score, while
 * registerView and release hand the same ad object back to the adapter, which uses it as the key
 * of its layout and data tables.
 */
package com.valretix.room_kuaishou.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsImage;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

public class KuaiShouFeedData implements MGFeedData {

    private BaseFeedAdAdapter platform;
    private KsNativeAd realAd;

    public KuaiShouFeedData(BaseFeedAdAdapter platform, KsNativeAd realAd) {
        this.platform = platform;
        this.realAd = realAd;
    }

    @Override
    public String getActionText() {
        // Interaction type 1 gets the download label; every other type keeps the default details
        // label.
        String actionText = "查看详情";
        if (realAd != null) {
            switch (realAd.getInteractionType()) {
                case 1:
                    actionText = "立即下载";
                    break;
                case 2:
                    actionText = "查看详情";
                default:
            }
        }
        return actionText;
    }

    @Override
    public String getDescription() {
       return realAd.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        // Returns the first image's URL when it exists and is valid, otherwise the empty string;
        // getImageUrl follows the same rule, so icon and image URLs match.
        if (realAd != null && realAd.getImageList() != null && !realAd.getImageList().isEmpty()) {
            KsImage image = realAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        if (realAd != null && realAd.getImageList() != null && !realAd.getImageList().isEmpty()) {
            KsImage image = realAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
        }
        return "";
    }

    @Override
    public double getRating() {
        return realAd.getAppScore();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void registerView(ViewGroup container, ViewGroup clickableViews, List<View> customClickViews, List<View> closeViews, MGFeedAd.FeedADInteractCallback callback) {
        if (platform != null) {
            // Passing realAd lets the adapter find this ad's cached layout and wrapper.
            platform.registerViewForInteraction(container, clickableViews, customClickViews, closeViews, realAd, callback);
        }
    }

    @Override
    public void release() {
        if (platform != null) {
            platform.release(realAd);
        }
    }
}

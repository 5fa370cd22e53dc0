/*
 * Exposes one raw Draw feed ad to the host as MGFeedData. It reads the text, icon, image and
 * rating straight from the SDK ad, and it sends registerView back to the owning TTDrawFeed with
 * the raw ad, which that adapter uses as the key into its mDataTable.
 */
package com.valretix.room_toutiao.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;

import java.util.List;

public class TTDrawFeedData implements MGFeedData {

    /**
     * The adapter that loaded this ad, which holds the interaction and reporting state.
     */
    private TTDrawFeed platform;
    private TTDrawFeedAd ad;

    public TTDrawFeedData(TTDrawFeed platform, TTDrawFeedAd ad) {
        this.platform = platform;
        this.ad = ad;
    }

    @Override
    public void registerView(ViewGroup adContainer, ViewGroup parentContainer, List<View> clickableViews, List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
        platform.registerViewForInteraction(adContainer, parentContainer, clickableViews, creativeViews, ad, callback);
    }

    @Override
    public String getActionText() {
        return ad.getButtonText();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIcon().getImageUrl();
    }

    /**
     * Falls back to the icon when the image list is null or empty; for example, an ad with no
     * images returns the icon URL.
     */
    @Override
    public String getImageUrl() {
        TTImage result;
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            result = ad.getImageList().get(0);
        } else {
            result = ad.getIcon();
        }
        return result.getImageUrl();
    }

    @Override
    public double getRating() {
        return ad.getAppScore();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public void release() {

    }
}

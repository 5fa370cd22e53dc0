/*
 * Contract for one feed ad. The getters give the material for the host's item, registerView ties
 * the host's views and a FeedADInteractCallback to the ad, and release ends it.
 */
package com.valretix.ads.api;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGFeedAd;

import java.util.List;

/**
 * One feed ad: its material, and the registration of the host's views with it.
 */
public interface MGFeedData {

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    String getActionText();

    /**
     * A double whose scale the channel sets.
     */
    double getRating();

    /**
     * Registers the host's views: container is the host's item, adLayout the group the channel
     * puts the ad's view in; what the two view lists mean is the channel's.
     */
    void registerView(ViewGroup container, ViewGroup adLayout, List<View> clickableViews,
                      List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback);

    void release();
}

/*
 * Adapts one OneWay SDK feed ad to the framework's MGFeedData model. Title, icon and image come
 * from the SDK ad, and fixed values fill the fields the SDK ad does not supply. View registration
 * is handed back to the owning adapter.
 */
package com.valretix.room_oneway.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

import mobi.oneway.export.feed.IFeedAd;

public class OneWayFeedData implements MGFeedData {

    private BaseFeedAdAdapter mAdapter;
    private IFeedAd mRealFeed;

    public OneWayFeedData(BaseFeedAdAdapter adapter, IFeedAd realFeed) {
        this.mAdapter = adapter;
        this.mRealFeed = realFeed;
    }


    @Override
    public String getActionText() {
        return "立即查看";
    }


    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return mRealFeed.getIconImage();
    }

    @Override
    public String getImageUrl() {
        // Uses only the first image; a null or empty image list gives an empty string, not null.
        if (mRealFeed.getImages() == null || mRealFeed.getImages().size() <= 0) {
            return "";
        } else {
            return mRealFeed.getImages().get(0);
        }
    }

    @Override
    public double getRating() {
        return 10.0;
    }

    @Override
    public String getTitle() {
        return this.mRealFeed.getTitle();
    }


    @Override
    public void release() {

    }

    @Override
    public void registerView(ViewGroup containerView, ViewGroup materialView, List<View> dislikeViews, List<View> clickViews, MGFeedAd.FeedADInteractCallback interactionCallback) {
        if (mAdapter != null) {
            // Passes the raw SDK ad as sourceData, which the adapter uses as the key into its
            // wrapper table.
            mAdapter.registerViewForInteraction(containerView, materialView, dislikeViews, clickViews, mRealFeed, interactionCallback);
        }
    }
}

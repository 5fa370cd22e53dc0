/*
 * Wraps one loaded Campaign as an MGFeedData, so callers can read its title, icon, image, action
 * text, description and rating without the SDK type. It also forwards view registration and
 * release back to the adapter that created it. When the campaign is null, every getter falls back
 * to an empty string or zero, and both adapter calls are skipped when the adapter is null.
 */
package com.valretix.room_mobvista.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

class CampaignFeedData implements MGFeedData {
        private BaseFeedAdAdapter adapter;
        private Campaign campaign;

        public CampaignFeedData(BaseFeedAdAdapter adapter, Campaign mCampaign) {
            this.adapter = adapter;
            this.campaign = mCampaign;
        }

        @Override
        public String getTitle() {
            return campaign == null ? "" : campaign.getAppName();
        }

        @Override
        public String getIconUrl() {
            return campaign == null ? "" : campaign.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            return campaign == null ? "" : campaign.getImageUrl();
        }

        @Override
        public String getActionText() {
            return campaign == null ? "" : campaign.getAdCall();
        }

        @Override
        public String getDescription() {
            return campaign == null ? "" : campaign.getAppDesc();
        }

        @Override
        public double getRating() {
            return campaign == null ? 0 : campaign.getRating();
        }

        @Override
        public void registerView(ViewGroup baseContainer, ViewGroup adContainer, List<View> clickableViews,
                                 List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
            // The campaign itself, not this wrapper, is passed on, because the adapter keys its
            // lookup table and its SDK view registration on the Campaign object.
            if(adapter != null) {
                adapter.registerViewForInteraction(baseContainer, adContainer, clickableViews, creativeViews, campaign, callback);
            }
        }

        @Override
        public void release() {
            if(adapter != null) {
                // Release is keyed by the campaign, so the adapter drops this wrapper's table
                // entry while the wrapper keeps its own fields.
                adapter.release(campaign);
            }
        }
    }

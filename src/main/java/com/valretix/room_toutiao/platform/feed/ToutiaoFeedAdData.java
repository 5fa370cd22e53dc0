/*
 * Wraps a `TTFeedAd` from the ByteDance SDK as an `MGFeedData`. Title, description, icon and image
 * are read straight from the SDK ad each time they are asked for. View registration and release
 * are passed to the adapter the wrapper was built with. When the ad has no button text, a default
 * label is picked from its interaction type.
 */
package com.valretix.room_toutiao.platform.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

class ToutiaoFeedAdData implements MGFeedData {

    /**
     * The SDK ad backing every getter; it is dereferenced without a null check, so it must be
     * non-null.
     */
    private TTFeedAd feedAd;
    /**
     * May be null, in which case `registerView` and `release` do nothing.
     */
    private BaseFeedAdAdapter adapter;

    public ToutiaoFeedAdData(BaseFeedAdAdapter adapter, TTFeedAd feedAd) {
        this.adapter = adapter;
        this.feedAd = feedAd;
    }

    @Override
    public String getActionText() {
        return resolveActionText();
    }

    @Override
    public String getDescription() {
        return feedAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        TTImage ttImage = feedAd.getIcon();
        return ttImage.getImageUrl();
    }

    @Override
    public String getImageUrl() {
        List<TTImage> imgList = feedAd.getImageList();
        // Only the first image is used, and it is read by index without a size check, so the SDK
        // ad must carry at least one image.
        return imgList.get(0).getImageUrl();
    }

    @Override
    public double getRating() {
        // A fixed rating of 10 is returned whatever the ad contains.
        return 10;
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public void registerView(ViewGroup container, ViewGroup nativeAdLayout, List<View> clickableViews, List<View> creativeViews, MGFeedAd.FeedADInteractCallback interactCallback) {
        if (adapter != null) {
            // Hands the wrapped SDK ad to the adapter along with the views, so the adapter knows
            // which ad the clicks and impressions belong to.
            adapter.registerViewForInteraction(container, nativeAdLayout, clickableViews, creativeViews, feedAd, interactCallback);
        }
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.release(feedAd);
        }
    }

    private String resolveActionText() {
        // Non-empty SDK button text wins. With empty text, type 4 gives "立即下载", type 5 gives
        // "立即拨打", and 2, 3 or any other value gives "查看详情".
        if (TextUtils.isEmpty(feedAd.getButtonText())) {
            // 按交互类型给出默认按钮文字
            switch (feedAd.getInteractionType()) {
                case 4:
                    return "立即下载";
                case 5:
                    return "立即拨打";
                case 3:
                case 2:
                    return "查看详情";
                default:
                    return "查看详情";
            }
        } else {
            return feedAd.getButtonText();
        }
    }

}

/*
 * Receives media view callbacks for one adapter, and only video or main-image clicks do anything.
 * Such a click is reported, then the adapter's shared interaction callback is notified if the
 * campaign still has a wrapper in mDataTable. Every other callback is empty.
 */
package com.valretix.room_mobvista.platform.feed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.ads.api.MGFeedData;
import com.valretix.common.utils.LogUtil;

class MediaViewListener implements OnMTGMediaViewListener {
    final MTGFeedAdAdapter adapter;

    MediaViewListener(MTGFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEnterFullscreen() {
    }

    @Override
    public void onExitFullscreen() {
    }

    @Override
    public void onStartRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d("ValretixAds_MTGFeedAdAdapter", "广告[主图或视频]被点击：" + campaign.getAppName() + ", ID=" + campaign.getId());
        adapter.reportEvent("06");
        // Reads the adapter's package-visible table and listener directly, so a released
        // campaign's click is reported but not forwarded.
        MGFeedData data = adapter.mDataTable.get(campaign);
        if (adapter.mInteractionListener != null && data != null) {
            adapter.mInteractionListener.onClick();
        } else {
            LogUtil.e("ValretixAds_MTGFeedAdAdapter", "点击事件回传失败，MGFeedData==null?" + (data == null));
        }
    }

    @Override
    public void onVideoStart() {
    }
}

/*
 * Handles the user's pick in the dislike dialog of a classic banner, reaching the banner and its
 * container through the show task that created this listener.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.common.utils.LogUtil;

class ToutiaoBannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final ToutiaoBannerShowTask showTask;

    ToutiaoBannerDislikeListener(ToutiaoBannerShowTask task) {
        showTask = task;
    }

    @Override
    public void onCancel() {
        LogUtil.d(ToutiaoBanner.TAG, "onCancel");
    }

    @Override
    public void onSelected(int position, String value) {
        LogUtil.d(ToutiaoBanner.TAG, String.format("Show close button %s, close value %s. ",
                showTask.banner.isShowCloseButton(), value));
        // A pick closes the banner only when the close button is enabled: it reports "07", empties
        // the container and sets status 16. Otherwise the pick is only logged.
        if (showTask.banner.isShowCloseButton()) {
            showTask.banner.reportEvent("07");
            showTask.container.removeAllViews();
            showTask.banner.refreshLifeCycle(16);
        }
    }
}

/*
 * Handles the user's pick in the SDK dislike dialog for an express banner, reaching the banner and
 * its container through the show task that created this listener.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.valretix.common.utils.LogUtil;

class Toutiao2BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    final Toutiao2BannerShowTask showTask;

    Toutiao2BannerDislikeListener(Toutiao2BannerShowTask task) {
        showTask = task;
    }

    @Override
    public void onCancel() {
        LogUtil.d(Toutiao2Banner.TAG, "onCancel");
    }

    @Override
    public void onSelected(int position, String value) {
        LogUtil.d(Toutiao2Banner.TAG, String.format("Show close button %s, close value %s. ",
                showTask.banner.isShowCloseButton(), value));
        // A dislike pick closes the banner only when the close button is enabled: it reports "07",
        // clears the container and sets status 16. Otherwise the pick is only logged.
        if (showTask.banner.isShowCloseButton()) {
            showTask.banner.reportEvent("07");
            showTask.container.removeAllViews();
            showTask.banner.refreshLifeCycle(16);
        }
    }
}

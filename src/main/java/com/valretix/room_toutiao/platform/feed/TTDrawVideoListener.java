/*
 * Only logs video clicks and retry clicks from a Draw ad's player; nothing is reported or
 * forwarded to the host callback.
 */
package com.valretix.room_toutiao.platform.feed;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.valretix.common.utils.LogUtil;

class TTDrawVideoListener implements TTDrawFeedAd.DrawVideoListener {

    final TTDrawFeedListener listener;

    TTDrawVideoListener(TTDrawFeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_TTDrawFeed", "onClick: ");
    }

    @Override
    public void onClickRetry() {
        LogUtil.d("ValretixAds_TTDrawFeed", "onClickRetry: ");
    }
}

/*
 * Routes a close from the BAVContainer to the banner held by the init task that installed this
 * listener. It runs closeBannerAd(), which removes and destroys the AdView and reports 16.
 */
package com.valretix.room_baidu.platform.banner;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.ICloseListener;

class BannerCloseListener implements ICloseListener {

    final BaiduBannerInitTask initTask;

    BannerCloseListener(BaiduBannerInitTask task) {
        this.initTask = task;
    }

    @Override
    public void onClosed() {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad closed container close.");
        initTask.banner.closeBannerAd();
    }
}

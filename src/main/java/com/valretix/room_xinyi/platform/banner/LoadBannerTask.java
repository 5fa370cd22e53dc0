/*
 * Runs on the UI thread to initialise the SDK controller, then sizes the banner from the screen
 * width and moves its lifecycle to 10 and then 11 without waiting on any SDK load.
 */
package com.valretix.room_xinyi.platform.banner;

import android.app.Activity;
import android.content.Context;

import com.valretix.common.utils.ScreenUtil;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;

class LoadBannerTask implements Runnable {

    final XinYiBanner banner;
    final Activity activity;

    LoadBannerTask(XinYiBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        XinYiSDKController.getInstance(activity.getApplicationContext()).init();
        banner.reportEvent("03");
        banner.refreshLifeCycle(10);
        Context context = activity.getApplicationContext();
        banner.mBannerWidth = ScreenUtil.getScreenWidth(context);
        // Height keeps a 6.4:1 ratio, so a 1080 px wide screen gives 1080 / 6.4 = 168.75,
        // truncated to 168 px.
        banner.mBannerHeight = (int) (banner.mBannerWidth / 6.4f);
        banner.reportEvent("04");
        banner.refreshLifeCycle(11);
    }
}

/*
 * Turns the express ad's render, show and click callbacks into report events and lifecycle
 * statuses on Toutiao2Banner. Render success is the step that makes the ad showable: it stores the
 * rendered view and sets status 11, which Toutiao2Banner.show checks. Render failure ends the
 * attempt with status 12 even though the ad itself loaded.
 */
package com.valretix.room_toutiao.platform.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;

class Toutiao2BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final Toutiao2Banner banner;

    Toutiao2BannerInteractionListener(Toutiao2Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d(Toutiao2Banner.TAG, "onAdClicked, type is " + type);
        // A click reports event "06" and then calls reportClick.
        banner.reportEvent("06");
        banner.reportClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d(Toutiao2Banner.TAG, "onAdShow, type is " + type);
        banner.reportEvent("05");
        // Nothing here limits this to one call: every onAdShow reports "05" and sets status 13
        // again.
        banner.refreshLifeCycle(13);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Elapsed time is measured from the startTime set just before render().
        LogUtil.w(Toutiao2Banner.TAG, "render fail:" + (System.currentTimeMillis() - banner.startTime) + " error code is " + code);
        banner.refreshLifeCycle(12, "Ad load success, but ad render failed, error code is" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.d(Toutiao2Banner.TAG, "render suc:" + (System.currentTimeMillis() - banner.startTime) + ", width=" + width + ", height=" + height);
        // The view is stored before status 11 is set, so a show that passes the status check finds
        // a non-null view.
        banner.mBannerView = view;
        banner.reportEvent("04");
        banner.refreshLifeCycle(11);
    }
}

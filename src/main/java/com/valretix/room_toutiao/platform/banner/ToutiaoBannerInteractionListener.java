/*
 * Click and show callbacks for a classic banner, bound by ToutiaoBannerShowTask and turned into
 * report events and lifecycle statuses on the banner.
 */
package com.valretix.room_toutiao.platform.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.LogUtil;

class ToutiaoBannerInteractionListener implements TTBannerAd.AdInteractionListener {

    final ToutiaoBannerShowTask showTask;

    ToutiaoBannerInteractionListener(ToutiaoBannerShowTask task) {
        showTask = task;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d(ToutiaoBanner.TAG, "onAdClicked, type is " + type);
        // A click reports event "06" and then calls reportClick.
        showTask.banner.reportEvent("06");
        showTask.banner.reportClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d(ToutiaoBanner.TAG, "onAdShow, type is " + type);
        // The isShow flag keeps repeated onAdShow calls after the first one from reporting "05" or
        // setting status 13 again; the next show task resets it.
        if (!showTask.banner.isShow) {
            showTask.banner.reportEvent("05");
            showTask.banner.isShow = true;
            showTask.banner.refreshLifeCycle(13);
        }
    }
}

/*
 * Relays ad-library callbacks for one banner load to the owning QYSBanner, which it reaches
 * through the load task's banner field. Each callback logs, and most report an event code and set
 * a lifecycle code. onShow sets the banner's isShow flag, and onError reads that flag to choose
 * between its two failure codes.
 */
package com.valretix.room_qys.platfom.banner;

import com.valretix.common.utils.LogUtil;
import com.calsator.libs.ad.AdCallback;

class BannerAdListener implements AdCallback {

    final BannerLoadTask loadTask;

    BannerAdListener(BannerLoadTask banner){
        this.loadTask = banner;
    }


    @Override
    public void onStart() {
        //加载成功
        LogUtil.d("ValretixAds_QYSBanner", "onAdSuccess: ");
        loadTask.banner.reportEvent("04");
        loadTask.banner.refreshLifeCycle(11);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LogUtil.d("ValretixAds_QYSBanner", "show error: error code is " + errorCode + " , msg is " + errorMessage);
        // isShow is reset to false on each load and set only by onShow. An error after a show
        // therefore records 14, and any earlier error records 12, both with "code message" text.
        if (loadTask.banner.isShow) {
            //已加载 + 显示失败
            loadTask.banner.refreshLifeCycle(14,
                    errorCode + " " + errorMessage);
        } else {
            //未加载 + 加载失败
            loadTask.banner.refreshLifeCycle(12,
                    errorCode + " " + errorMessage);
        }
    }

    @Override
    public void onShow() {
        LogUtil.d("ValretixAds_QYSBanner", "onShow  ");
        loadTask.banner.isShow  = true;
        loadTask.banner.reportEvent("05");
        loadTask.banner.refreshLifeCycle(13);//开始展示，设置当前状态
    }

    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_QYSBanner", "onClicked: ");
        loadTask.banner.reportEvent("06");
        loadTask.banner.reportClick();
    }

    @Override
    public void onClose() {
        LogUtil.d("ValretixAds_QYSBanner", "onClosed: ");
        loadTask.banner.reportEvent("07");
        loadTask.banner.refreshLifeCycle(16);
    }
}

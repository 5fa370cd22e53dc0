/*
 * Runnable that QYSBanner.load posts to the UI thread: it initializes the controller, sets
 * lifecycle 10, then builds and starts a BannerAdLoader whose callbacks go to a BannerAdListener.
 */
package com.valretix.room_qys.platfom.banner;

import android.app.Activity;

import com.valretix.room_qys.platfom.thirdparty.QYSController;

class BannerLoadTask implements Runnable {

    final QYSBanner banner;
    final Activity activity;

    BannerLoadTask(QYSBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }


    @Override
    public void run() {
        QYSController.getInstance().init(activity, banner.getThirdAppKey());

        banner.reportEvent("03");
        banner.refreshLifeCycle(10);
        // The block id needs at least two comma-separated parts. For example, "a,b" gives
        // ids[0]="a" and ids[1]="b". With fewer parts it records 12 and creates no loader.
        String[] ids = banner.getThirdBlockId().split(",");// 前面是appid，后面是blockid
        if (ids.length < 2) {
            banner.refreshLifeCycle(12, "Invalid arguments.");
            return;
        }
        // The loader is stored on the banner so that BannerShowTask can show it later; the loader
        // receives the negation of isShowCloseButton().
        banner.bannerLoader = new com.calsator.libs.ad.BannerAdLoader(activity,ids[0], ids[1],
                new BannerAdListener(this), !banner.isShowCloseButton(), banner.mBannerWidth, banner.mBannerHeight);
        banner.bannerLoader.load();
    }




}

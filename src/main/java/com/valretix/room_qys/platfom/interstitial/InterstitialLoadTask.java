/*
 * Runnable posted by QYSInterstitial.preload to the UI thread. It initializes the controller with
 * the app key, creates the DialogAdLoader, stores it on the interstitial for the show task, and
 * starts loading.
 */
package com.valretix.room_qys.platfom.interstitial;

import android.app.Activity;

import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.calsator.libs.ad.DialogAdLoader;

class InterstitialLoadTask implements Runnable {
    final Activity activity;
    final String appKey, blockId;

    final QYSInterstitial interstitial;

    InterstitialLoadTask(QYSInterstitial interstitial, Activity activity, String appKey, String blockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
    }


    @Override
    public void run() {
        QYSController.getInstance().init(activity, appKey);

        // preload already rejected placement ids with fewer than two comma-separated parts, so
        // ids[0] and ids[1] exist here.
        String[] ids = blockId.split(",");// 前面是appid，后面是blockid
        interstitial.dialogLoader = new DialogAdLoader(activity, ids[0], ids[1], new InterstitialAdListener(this));
        interstitial.dialogLoader.load();
    }


}

/*
 * Runs on the UI thread to initialise the Sigmob SDK and start a full-screen video load for the
 * block id that SigmobInterstitial.preload stored. It wires a new InteractionListener into the
 * SDK's shared ad object.
 */
package com.valretix.room_sigmob.platform.interstitial;

import android.app.Activity;

import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;

class SigmobLoadTask implements Runnable {
    final SigmobInterstitial interstitial;
    final Activity activity;
    final String appSecret;
    final String appKey;

    SigmobLoadTask(SigmobInterstitial interstitial, Activity activity, String appSecret, String appKey) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appSecret = appSecret;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // Initialisation is repeated on every load and uses the application object rather than the
        // Activity.
        SigMobController.getInstance().init(activity.getApplication(), appSecret, appKey);

        interstitial.mInteractListener = interstitial.new InteractionListener();
        interstitial.mAdRequest = new WindFullScreenAdRequest(interstitial.mBlockId, "user123", null);
        interstitial.mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        // The listener is set before loadAd so that load callbacks reach this adapter. The request
        // is kept on the adapter because SigmobShowTask passes the same object to show.
        interstitial.mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(interstitial.mInteractListener);

        interstitial.mWindFullScreenVideoAd.loadAd(interstitial.mAdRequest);
    }
}

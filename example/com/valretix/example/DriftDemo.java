/*
 * Runs the Sigmob drift ad flow against the local StubServer: the ads URL is set first, the load
 * success shows the ad at once, and a play end reports the close and marks the host done. An error
 * also marks the host done, so Launcher's loop stops after its current round.
 */
package com.valretix.example;

import com.sigmob.sdk.base.common.SDKConfig;
import com.sigmob.sdk.base.models.SigmobError;
import com.sigmob.sdk.drift.DriftAdListener;
import com.sigmob.sdk.drift.DriftAdLoader;

import stubserver.StubServer;

/**
 * The block "drift": requests a drift ad from the local stand-in server, shows it when it has
 * loaded, reports its close when its play ends, and prints each listener callback.
 */
class DriftDemo {

    static final String PLACEMENT_ID = "drift";

    static void run(final ExampleActivity activity) {
        // Set before the loader is built so its request goes to the StubServer's /drift/ads path.
        SDKConfig.sharedInstance().setAdsUrl(StubServer.start() + "/drift/ads");
        final DriftAdLoader[] loader = new DriftAdLoader[1];
        loader[0] = new DriftAdLoader(activity, PLACEMENT_ID, new DriftAdListener() {
            @Override
            public void onDriftAdLoadSuccess(String placementId) {
                ExampleActivity.callback("onDriftAdLoadSuccess", placementId);
                // The ad is shown inside the load callback itself, with no delay.
                loader[0].showAd();
            }

            @Override
            public void onDriftAdStartPlay(String placementId) {
                ExampleActivity.callback("onDriftAdStartPlay", placementId);
            }

            @Override
            public void onDriftAdPlayEnd(String placementId) {
                ExampleActivity.callback("onDriftAdPlayEnd", placementId);
                // The close is reported before done, since the run ends once the host is done.
                loader[0].reportDriftClose();
                activity.done();
            }

            @Override
            public void onDriftAdError(SigmobError error, String placementId) {
                ExampleActivity.callback("onDriftAdError", error, placementId);
                activity.done();
            }
        });
        loader[0].requestAd();
    }
}

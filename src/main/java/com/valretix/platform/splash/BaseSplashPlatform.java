/*
 * Defines a splash channel. It loads with preload, keyed by our block id, shows into a container
 * and follows the host's pause, resume and destroy. The core writes the public fields before
 * preload, and the adapter reads them. setSkipView is the setter for the skip view.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.listener.SplashAdListener;

/**
 * Base of the splash channels. Status codes of getStatusCode: 0 idle, 1 loading, 2 ready,
 * 3 ended, 4 failed. The core sets the container, the skip view and the supplier block's values
 * before preload.
 */
public abstract class BaseSplashPlatform {

    /** The supplier block's price level; above 0 it is appended to the reported channel name. */
    public int platformPriceLevel;

    /** The supplier block's third-party block id. */
    public String thirdPartyBlockId;

    /** The host's skip view, or null: the channel then uses its SDK's own countdown. */
    public View mSkipView;

    /** The host's container the splash is shown in. */
    public ViewGroup mAdContainer;

    public abstract int getStatusCode(String ourBlockId);

    public abstract boolean isSDKIncluded();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void preload(Activity activity, String appKey, String appSecret, String thirdBlockId,
                                 String ourBlockId, SplashAdListener listener);

    public abstract void show(ViewGroup container, String thirdBlockId, String ourBlockId);

    public void setSkipView(View skipView) {
        // Stored as given, including null.
        mSkipView = skipView;
    }

    /** Called when the user skipped the splash; channels that report the close override it. */
    public void reportCloseSplashAd() {
    }

    public boolean isSupported() {
        return true;
    }
}

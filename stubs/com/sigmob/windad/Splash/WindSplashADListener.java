/*
 * Stand-in, not part of the product: the Sigmob ad SDK's splash listener, as room_sigmob
 * implements it.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresentScreen();

    void onSplashAdFailToPresent(WindAdError error, String placementId);

    void onSplashClosed();

    void onSplashAdClicked();
}

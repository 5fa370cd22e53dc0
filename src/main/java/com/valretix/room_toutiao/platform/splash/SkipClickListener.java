/*
 * Forwards a tap on the custom skip view to onAdSkip on the splash's current interaction listener;
 * a tap before show has set that listener does nothing.
 */
package com.valretix.room_toutiao.platform.splash;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SkipViewRunnable setup;

    SkipClickListener(SkipViewRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View v) {
        if (setup.splash.mInteractionListener != null) {
            setup.splash.mInteractionListener.onAdSkip();
        }
    }
}

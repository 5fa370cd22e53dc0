/*
 * Hides a skip view by setting it to GONE; SigMobSplash.setSkipView posts it to the main looper so
 * the change happens on the UI thread.
 */
package com.valretix.room_sigmob.platform.splash;

import android.view.View;

class SkipViewHider implements Runnable {
    final SigMobSplash splash;
    final View skipView;

    SkipViewHider(SigMobSplash splash, View view) {
        this.splash = splash;
        skipView = view;
    }

    @Override
    public void run() {
        skipView.setVisibility(View.GONE);
    }
}

/*
 * Attaches a SkipClickListener to the skip view when run; ToutiaoSplash posts it to the main
 * looper so the listener is set on the UI thread.
 */
package com.valretix.room_toutiao.platform.splash;

import android.view.View;

class SkipViewRunnable implements Runnable {

    final ToutiaoSplash splash;
    final View view;

    SkipViewRunnable(ToutiaoSplash splash, View view) {
        this.splash = splash;
        this.view = view;
    }

    @Override
    public void run() {
        view.setOnClickListener(new SkipClickListener(this));
    }
}

/*
 * Hides a skip view by setting it to GONE; GDT_YSSplash.setSkipView posts it to the main thread.
 */
package com.valretix.room_gdt.platform.splash;

import android.view.View;

class HideSkipViewRunnable implements Runnable {
    final GDT_YSSplash ysSplash;
    final View view;

    HideSkipViewRunnable(GDT_YSSplash ysSplash,View view) {
        this.ysSplash = ysSplash;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}

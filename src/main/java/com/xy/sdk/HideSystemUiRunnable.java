package com.xy.sdk;

import android.view.ViewGroup;

class HideSystemUiRunnable implements Runnable {
    final ViewGroup group;

    HideSystemUiRunnable(FullscreenHelper helper, ViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        // Immersive sticky fullscreen with hidden status and navigation bars
        this.group.setSystemUiVisibility(5639);
    }
}

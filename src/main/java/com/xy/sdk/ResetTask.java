/*
 * Always clears loading; an active view is also marked unloaded, its attempts reset and load
 * called again.
 */
package com.xy.sdk;

class ResetTask implements Runnable {
    final View view;

    ResetTask(View adView) {
        view = adView;
    }

    @Override
    public void run() {
        view.loading = false;

        if (view.active) {
            view.loaded = false;
            view.attempts = 0;
            view.load();
        }
    }
}

/*
 * Runs View.load when executed; unlike ResetTask, it neither clears loaded nor resets attempts.
 */
package com.xy.sdk;

class ViewRefreshTask implements Runnable {
    final View view;

    ViewRefreshTask(View adView) {
        view = adView;
    }

    @Override
    public void run() {

        view.load();
    }
}

/*
 * Delayed task from LayoutTask that calls reloadAd on the view.
 */
package com.xy.sdk;

class ReportTask implements Runnable {
    final LayoutTask owner;

    ReportTask(LayoutTask layoutTask) {
        owner = layoutTask;
    }

    @Override
    public void run() {

        owner.owner.view.reloadAd();
    }
}

/*
 * Posted by ShowTask after 100 ms; calls View.scheduleShow with reload true so visibility is
 * checked again.
 */
package com.xy.sdk;

class ShowRetryTask implements Runnable {
    final ShowTask owner;

    ShowRetryTask(ShowTask showTask) {
        owner = showTask;
    }

    @Override
    public void run() {

        View.scheduleShow(owner.view, true);
    }
}

/*
 * Runnable wrapper so the controller activity's refresher can be invoked later, on whatever thread
 * runs it.
 */
package com.xy.sdk;

class ControllerRefreshTask implements Runnable
{
    final ControllerActivity activity;
    
    ControllerRefreshTask(final ControllerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.refresher.refresh();
    }
}

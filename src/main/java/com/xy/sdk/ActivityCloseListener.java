/*
 * Closes the owning controller activity whenever a close is signalled, ignoring the message passed
 * with it.
 */
package com.xy.sdk;

class ActivityCloseListener implements CloseHandler
{
    final ControllerActivity activity;
    
    ActivityCloseListener(final ControllerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClose(final String message) {
        this.activity.finish();
    }
}

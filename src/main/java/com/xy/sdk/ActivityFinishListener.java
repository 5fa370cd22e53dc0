package com.xy.sdk;

/**
 * Closes the activity; the message is ignored.
 */
class ActivityFinishListener implements CloseHandler
{
    final ControllerActivity activity;
    
    ActivityFinishListener(final ControllerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClose(final String message) {
        this.activity.finish();
    }
}

/*
 * Records tap timing and coordinates on the controller activity, so that a later page navigation
 * can be recognised as a user click.
 */
package com.xy.sdk;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener
{
    final ControllerActivity activity;
    
    ActivityTouchListener(final ControllerActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * The previous press time is read before any update, so on a release it measures from the
     * matching press; returning true consumes the event.
     */
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastDownTime = this.activity.touchDownTime;
        switch (motionEvent.getAction()) {
            case 0: {
                this.activity.touchDownTime = currentTimeMillis;
                this.activity.clickDownX = (int)motionEvent.getX();
                this.activity.clickDownY = (int)motionEvent.getY();
                // A second press right after the previous one is swallowed
                return currentTimeMillis - lastDownTime < 300L;
            }
            // A release counts as a tap only within 200 ms of its press: pressed at 1000 and
            // released at 1150 gives 150, so the release point is stored, clickPending is raised
            // and the click is dispatched; released at 1250, nothing is recorded.
            case 1: {
                if (currentTimeMillis - lastDownTime < 200L) {
                    this.activity.clickUpX = (int)motionEvent.getX();
                    this.activity.clickUpY = (int)motionEvent.getY();
                    this.activity.clickPending.set(true);
                    view.performClick();
                    return false;
                }
                break;
            }
        }
        return false;
    }
}

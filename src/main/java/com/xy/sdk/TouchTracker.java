/*
 * Records touch positions on the ad view and marks a click as ready for PageWebViewClient. A down
 * stores its time and coordinates. An up within 200 ms of that down stores the up position, sets
 * touchReady and performs a click.
 */
package com.xy.sdk;

import android.view.MotionEvent;

class TouchTracker implements android.view.View.OnTouchListener {
    final View view;

    TouchTracker(View adView) {
        view = adView;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {

        long timestamp = System.currentTimeMillis();

        // Read before ACTION_DOWN overwrites it, so a new down is compared with the previous one.
        long downTimestamp = view.lastTouchDown;

        switch (event.getAction()) {
            // Returning true consumes a second down within 300 ms of the last, so the WebView does
            // not receive it.
            case MotionEvent.ACTION_DOWN:

                view.lastTouchDown = timestamp;
                view.clickDownX = (int) event.getX();
                view.clickDownY = (int) event.getY();

                // Detect a double click
                return (timestamp - downTimestamp < 300);

            case MotionEvent.ACTION_UP:
                // Only a quick press counts as a click
                if (timestamp - downTimestamp < 200) {

                    // Down at t and up at t+150 counts; up at t+250 does not, and touchReady keeps
                    // its earlier value.
                    view.clickUpX = (int) event.getX();
                    view.clickUpY = (int) event.getY();
                    view.touchReady.set(true);
                    v.performClick();
                }
                break;
        }

        // Returning false lets the WebView handle the event as well.
        return false;
    }
}

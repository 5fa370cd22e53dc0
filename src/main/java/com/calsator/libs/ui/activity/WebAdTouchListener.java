/*
 * Posts an AdFlags click on EventBus for each finger lift once the page has loaded. Returning
 * false leaves the touch to the WebView.
 */
package com.calsator.libs.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calsator.libs.event.AdFlags;

import org.greenrobot.eventbus.EventBus;

class WebAdTouchListener implements View.OnTouchListener {
    final WebAdActivity activity;

    WebAdTouchListener(WebAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.loaded) {
                AdFlags adFlags = new AdFlags();
                adFlags.setClicked(true);
                EventBus.getDefault().post(adFlags);
            }
        }
        return false;
    }
}

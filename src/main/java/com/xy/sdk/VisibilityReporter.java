/*
 * Posted one second after the first page load; it reports an impression with the WebView's size,
 * its on-screen rectangle and a visible flag, then tells the controller.
 */
package com.xy.sdk;

import android.graphics.Rect;

import java.util.HashMap;

class VisibilityReporter implements Runnable
{
    final ControllerWebViewClient owner;
    
    VisibilityReporter(final ControllerWebViewClient owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Does nothing once the activity has dropped its WebView.
        if (this.owner.activity.webView != null) {
            final Rect rect = new Rect();
            // The flag is true only if all three hold: part of the view is on screen, the view and
            // its ancestors are shown, and the activity's window has focus.
            final boolean visible = this.owner.activity.webView.getGlobalVisibleRect(rect) && this.owner.activity.webView.isShown() && this.owner.activity.hasWindowFocus();
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("{xy_sdk_width}", Integer.toString(this.owner.activity.webView.getWidth()));
            hashMap.put("{xy_sdk_height}", Integer.toString(this.owner.activity.webView.getHeight()));
            hashMap.put("{xy_sdk_left}", Integer.toString(rect.left));
            hashMap.put("{xy_sdk_right}", Integer.toString(rect.right));
            hashMap.put("{xy_sdk_top}", Integer.toString(rect.top));
            hashMap.put("{xy_sdk_bottom}", Integer.toString(rect.bottom));
            hashMap.put("{xy_sdk_visible}", Boolean.toString(visible));
            this.owner.activity.adAction.reportImpression(hashMap);
            this.owner.activity.controller.onImpression();
        }
    }
}

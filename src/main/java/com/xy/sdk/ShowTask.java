/*
 * Loads the current ad into the WebView: URL ads by address, others as HTML from UrlBuilder with
 * an about:blank base. First shows load at once. Reloads wait until the view is on screen, its
 * WebView shown and its window focused, checking again every 100 ms through ShowRetryTask.
 * afterShow runs only once loading has started.
 */
package com.xy.sdk;

import android.graphics.Rect;

class ShowTask implements Runnable {
    final View view;
    final boolean reload;

    ShowTask(View adView, boolean isReload) {
        view = adView;
        reload = isReload;
    }

    @Override
    public void run() {

        if (view.webView == null) {
            return;
        }
        Rect size = new Rect();

        // Non-reloads skip the checks; getLocalVisibleRect returns false when no part of the view
        // is on screen.
        if (!reload || (view.getLocalVisibleRect(size) && view.webView.isShown() && view.hasWindowFocus())) {

            view.reload = reload;
            view.paused.set(false);
            // Zero makes click URLs report -1 as the interval until a new start time is set.
            view.reportStartTime = 0;

            // Resumes JavaScript timers, which apply to every WebView in the process, so a paused
            // page can run again.
            view.webView.resumeTimers();

            if (view.currentAd.hasUrl()) {

                view.webView.loadUrl(view.currentAd.getUrl());
            } else {
                String html = UrlBuilder.buildHtml(view.currentAd);
                view.webView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
            }

            view.afterShow();
        } else {
            view.handler.postDelayed(new ShowRetryTask(this), 100);
        }
    }
}

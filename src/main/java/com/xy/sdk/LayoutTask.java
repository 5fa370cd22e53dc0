/*
 * Posted to the view's handler after a page finishes and sizes the ad WebView. With no aspect
 * ratio, the WebView fills the width and wraps its height. Otherwise it injects a viewport and
 * body-height script unless the ad sets its own viewport, and copies WRAP_CONTENT from the outer
 * view. The first run that flips sized reports rendering, and for reloads schedules ReportTask one
 * second later.
 */
package com.xy.sdk;

import android.view.ViewGroup;

class LayoutTask implements Runnable {
    final PageWebViewClient owner;

    LayoutTask(PageWebViewClient pageWebViewClient) {
        owner = pageWebViewClient;
    }

    @Override
    public void run() {

        // The view may have been torn down between posting and running.
        if (owner.view.webView == null) {
            return;
        }
        ViewGroup.LayoutParams params = owner.view.webView.getLayoutParams();


        // NaN marks an ad without a fixed aspect ratio.
        if (Float.isNaN(owner.view.scaleInfo.getAspectRatio())) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (!owner.view.currentAd.isViewportSet()) {
                // Body height is 100 / ratio in vw, i.e. width / ratio: a ratio of 2.0 gives 50vw,
                // so the body is half as tall as it is wide.
                String zoomScript = "javascript: (function() {" +
                        "    var meta = document.createElement('meta');" +
                        "    meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0,minimum-scale=1.0, user-scalable=0';\n" +
                        "    meta.name = 'viewport';" +
                        "    document.getElementsByTagName('head')[0].appendChild(meta);" +
                        "    document.body.style.height = '" + (100.0F / owner.view.scaleInfo.getAspectRatio()) + "vw';" +
                        "    document.body.style.position = 'relative';" +
                        "    document.body.style.margin = 0;" +
                        "    document.body.style.padding = 0;" +
                        "    document.body.style.overflow = 'hidden';})();";
                owner.view.webView.loadUrl(zoomScript);
            }
            // Only WRAP_CONTENT is copied from the outer view; any other outer size leaves the
            // WebView's own parameters as they were.
            if (owner.view.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (owner.view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        }

        owner.view.webView.setLayoutParams(params);


        // Only the run that flips sized from false to true goes on, so rendering is dispatched
        // once; later runs only resize.
        if (!owner.view.sized.compareAndSet(false, true)) {
            return;
        }

        owner.view.dispatcher.dispatchRendered();


        if (owner.view.reload) {
            // Reloads get ReportTask after 1000 ms, which calls reloadAd on the view.
            owner.view.handler.postDelayed(new ReportTask(this), 1000);
        }
    }


}

/*
 * Handles a View load result. On success it caches the base URL and bundles, stores the ad,
 * dispatches loaded, resets the retry delay and may schedule showing. On error it retries with a
 * doubling delay until maxAttempts, then dispatches impression failure.
 */
package com.xy.sdk;

class LoadCallback implements ResponseCallback {
    final View view;

    LoadCallback(View adView) {

        view = adView;
    }

    @Override
    public void onResponse(AdTracker response, Exception error) {

        // A null webView means the view was torn down; the result is dropped without any dispatch.
        if (view.webView == null) {
            return;
        }

        if (error == null) {
            UrlBuilder.cacheUrl(response.getBaseUrl());
            UrlBuilder.cacheBundles(response.getBundles());
            view.loading = false;
            view.loaded = true;
            // Cleared so a navigation counts as a click only after a fresh touch on the new ad,
            // which TouchTracker sets.
            view.touchReady.set(false);

            view.currentAd = response;
            view.dispatcher.dispatchLoaded();
            view.adCallback.onAdLoaded(response);

            // Resets the backoff so the next failure series starts again at one second.
            view.retryDelay.set(1000);

            if (view.showOnLoad) {
                View.scheduleShow(view, view.reload);
            }
        } else {

            view.dispatcher.dispatchLoadError(error);

            // Delays run 1000, 2000, 4000, 8000, 16000, then 32000 ms; at 32000 the 30000 check
            // stops doubling, so the delay stays there.
            if (view.attempts++ < view.maxAttempts) {

                int waitFor = view.retryDelay.get();

                if (waitFor < 30000) {
                    view.retryDelay.set(waitFor * 2);
                }

                view.handler.postDelayed(new RetryTask(this), waitFor);
            } else {
                view.dispatcher.dispatchImpressionFailed();
            }
        }
    }
}

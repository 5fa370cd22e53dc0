/*
 * onComplete checks in order: a transport error, then any status other than 200, then JSON
 * parsing. A bad status becomes an IOException such as "HTTP 404 Not Found". Each failure is
 * logged with the unit and passed to the callback with a null ad; only a parsed ad reaches the
 * callback, and then with a null error.
 */
package com.xy.sdk;

import java.io.IOException;

import org.json.JSONException;

/**
 * One ad request, for the unit in value: turns the HTTP answer into an ad or an error for its
 * callback, and logs failures with the unit id.
 */
class ParamSource implements ResultCallback {

    final String value;
    private final ResponseCallback callback;

    ParamSource(String unitId, ResponseCallback callback) {
        this.value = unitId;
        this.callback = callback;
    }

    @Override
    public void onComplete(HttpResponse response, Exception error) {
        if (error != null) {
            SdkLogger.warn("requestAd", error, new ParamsMapA(this));
            callback.onResponse(null, error);
            return;
        }
        // Only exactly 200 succeeds; 204 or any redirect code is reported as an error.
        if (response.getStatusCode() != 200) {
            IOException httpError = new IOException("HTTP " + response.getStatusCode() + " " + response.getStatusMessage());
            SdkLogger.warn("requestAd", httpError, new ParamsMapB(this));
            callback.onResponse(null, httpError);
            return;
        }
        AdTracker ad;
        try {
            ad = new AdTracker(response.getBodyAsString());
        } catch (JSONException e) {
            SdkLogger.warn("requestAd", e, new ParamsMapC(this));
            callback.onResponse(null, e);
            return;
        }
        SdkLogger.debug("requestAd", "loaded", new ParamsMapF(this));
        callback.onResponse(ad, null);
    }
}

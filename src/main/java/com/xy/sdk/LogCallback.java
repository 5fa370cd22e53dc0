/*
 * Result handler for log uploads: logs a failure with its exception, or the HTTP status code and
 * message at verbose level; nothing is retried.
 */
package com.xy.sdk;

import android.util.Log;

final class LogCallback implements ResultCallback {

    @Override
    public void onComplete(HttpResponse result, Exception e) {

        if (e != null)
            Log.e("Logging", e.getLocalizedMessage(), e);
        else
            Log.v("Logging", result.getStatusCode() + ":" + result.getStatusMessage());
    }
}

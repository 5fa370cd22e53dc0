/*
 * A callback for a finished HTTP call, receiving the response and an exception.
 */
package com.xy.sdk;

interface ResultCallback {
    void onComplete(HttpResponse response, Exception error);
}

/*
 * Runs one request against an already-parsed URL on a worker thread and hands the outcome to the
 * callback, if one was given.
 */
package com.xy.sdk;

import java.net.URL;
import java.util.Map;

class UrlRequestTask implements Runnable
{
    final NetworkClient client;
    final String method;
    final URL url;
    final byte[] body;
    final Map headers;
    final ResultCallback callback;
    
    UrlRequestTask(final NetworkClient client, final String method, final URL url, final byte[] body, final Map headers, final ResultCallback callback) {
        super();
        this.client = client;
        this.method = method;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        // Going through sendRequest means no URL parsing can fail here; network errors, or an
        // exception thrown by the callback on success, lead to a call with a null response and the
        // exception.
        try {
            final HttpResponse sendRequest = this.client.sendRequest(this.method, this.url, this.body, this.headers);
            if (this.callback != null) {
                this.callback.onComplete(sendRequest, null);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (this.callback != null) {
                this.callback.onComplete(null, ex);
            }
        }
    }
}

/*
 * Runs one request with a string body on a worker thread and hands the outcome to the callback, if
 * one was given.
 */
package com.xy.sdk;

import java.util.Map;

class StringBodyRequestTask implements Runnable
{
    final NetworkClient client;
    final String method;
    final String url;
    final String body;
    final Map headers;
    final ResultCallback callback;
    
    StringBodyRequestTask(final NetworkClient client, final String method, final String url, final String body, final Map headers, final ResultCallback callback) {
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
        // The body is encoded as UTF-8, so a null body fails with NullPointerException; that
        // failure, a bad URL or an exception thrown by the callback on success leads to a call
        // with a null response and the exception.
        try {
            final HttpResponse executeForUrl = this.client.executeForUrl(this.method, this.url, this.body, this.headers);
            if (this.callback != null) {
                this.callback.onComplete(executeForUrl, null);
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

/*
 * Runs one request with a raw byte body on a worker thread and hands the outcome to the callback,
 * if one was given.
 */
package com.xy.sdk;

import java.util.Map;

class ByteBodyRequestTask implements Runnable
{
    final NetworkClient client;
    final String method;
    final String url;
    final byte[] body;
    final Map headers;
    final ResultCallback callback;
    
    ByteBodyRequestTask(final NetworkClient client, final String method, final String url, final byte[] body, final Map headers, final ResultCallback callback) {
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
        // On success the callback gets the response and a null error; any exception, including a
        // malformed URL or one thrown by the callback itself, leads to a call with a null response
        // and that exception.
        try {
            final HttpResponse executeWithBody = this.client.executeWithBody(this.method, this.url, this.body, this.headers);
            if (this.callback != null) {
                this.callback.onComplete(executeWithBody, null);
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

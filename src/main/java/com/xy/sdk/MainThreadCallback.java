/*
 * Forwards a result to the wrapped callback by posting it to NetworkClient's shared handler, so
 * the callback runs on that handler's thread, not the worker thread.
 */
package com.xy.sdk;

class MainThreadCallback implements ResultCallback
{
    final ResultCallback callback;
    
    MainThreadCallback(final NetworkClient networkClient, final ResultCallback callback) {
        super();
        this.callback = callback;
    }
    
    @Override
    public void onComplete(final HttpResponse httpResponse, final Exception ex) {
        NetworkClient.getMainHandler().post(new MainThreadResultRunnable(this, httpResponse, ex));
    }
}

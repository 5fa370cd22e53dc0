/*
 * Carries one response-or-error pair from the worker thread and delivers it to its
 * MainThreadCallback's wrapped callback when the handler runs it.
 */
package com.xy.sdk;

class MainThreadResultRunnable implements Runnable
{
    final MainThreadCallback owner;
    final HttpResponse response;
    final Exception error;
    
    MainThreadResultRunnable(final MainThreadCallback owner, final HttpResponse response, final Exception error) {
        super();
        this.owner = owner;
        this.response = response;
        this.error = error;
    }
    
    @Override
    public void run() {
        this.owner.callback.onComplete(this.response, this.error);
    }
}

/*
 * Posted by LoadCallback after a failed load; calls load again without resetting attempts, so the
 * retry limit still applies.
 */
package com.xy.sdk;

class RetryTask implements Runnable {
    final LoadCallback owner;

    RetryTask(LoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void run() {

        owner.view.load();
    }
}

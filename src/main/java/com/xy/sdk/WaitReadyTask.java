package com.xy.sdk;

/**
 * The next poll of AdCache.waitUntilReady.
 */
class WaitReadyTask implements Runnable {
    final AdCache cache;
    final long timeOut;

    WaitReadyTask(AdCache cache, long timeOut) {
        this.cache = cache;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        cache.waitUntilReady(timeOut);
    }
}

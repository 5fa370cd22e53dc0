/*
 * Holds an ordered list of RequestInterceptors and a prebuilt chain of ChainedInterceptors that
 * ends at the base Interceptor. Adding an interceptor appends it under the write lock and then
 * rebuilds the whole chain under the read lock. getHead therefore returns the current entry point
 * without building anything per call.
 */
package com.xy.sdk;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class InterceptorChain {
    private final ArrayList<RequestInterceptor> interceptors;
    private Interceptor baseInterceptor;
    private Interceptor head;
    private ReentrantReadWriteLock lock;
    
    InterceptorChain(Interceptor baseInterceptor) {
        this.interceptors = new ArrayList<>();
        this.lock = new ReentrantReadWriteLock();
        this.baseInterceptor = baseInterceptor;
        // With no interceptors, the head is the base itself.
        this.head = baseInterceptor;
    }

    private Interceptor wrapInterceptor(final RequestInterceptor interceptor, final Interceptor next) {
        return new ChainedInterceptor(this, interceptor, next);
    }

    private void rebuildChain() {
        Interceptor next = this.baseInterceptor;
        this.lock.readLock().lock();

        // Wrapping from the last entry backward makes the first-added interceptor the head: with
        // [A, B], the head is A, then B, then base.
        for(int index = this.interceptors.size() - 1; index >= 0; --index) {
            next = this.wrapInterceptor(interceptors.get(index), next);
        }

        this.lock.readLock().unlock();
        this.head = next;
    }

    Interceptor getHead() {
        return this.head;
    }

    void addInterceptor(RequestInterceptor item) {
        this.lock.writeLock().lock();
        interceptors.add(item);
        this.lock.writeLock().unlock();
        this.rebuildChain();
    }
}

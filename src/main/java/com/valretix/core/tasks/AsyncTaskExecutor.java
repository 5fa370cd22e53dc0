/*
 * Runs tasks on background threads from one eagerly created, shared cached pool, reached through
 * getInstance.
 */
package com.valretix.core.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background thread pool.
 */
public class AsyncTaskExecutor {

    private static final AsyncTaskExecutor sInstance = new AsyncTaskExecutor();

    /**
     * Starts a new thread whenever none is idle, so the number of running tasks is unbounded.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static AsyncTaskExecutor getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}

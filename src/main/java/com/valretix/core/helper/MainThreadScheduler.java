/*
 * Runs tasks on the main thread through one shared Handler bound to the main looper: post always
 * queues the task, while runOnUiThread runs it at once when the caller is already on the main
 * thread.
 */
package com.valretix.core.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainThreadScheduler {

    /**
     * Created once when the class loads; Looper.getMainLooper() binds it to the main thread
     * whatever thread first touches the class.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Posts the task to the main looper. */
    public static void post(Runnable task) {
        sHandler.post(task);
    }

    /** Runs the task at once on the main thread, or posts it from another thread. */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread: a thread without a
        // looper gets null here, so its tasks are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }
}

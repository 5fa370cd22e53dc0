/*
 * previous is read when an instance is constructed, so the handler installed before that moment is
 * the one called after logging; with none, the crash is only logged.
 */
package com.xy.sdk;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        SdkLogger.error("CrashReporter", error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}

/*
 * Thin wrappers over android.util.Log at debug, verbose and info levels; String.valueOf writes a
 * null message as the text "null". log and debug behave the same.
 */
package com.calsator.libs.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

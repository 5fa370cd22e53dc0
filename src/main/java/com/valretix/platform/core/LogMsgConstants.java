/*
 * Builds the message text shared by the adapters' empty-parameter checks, such as
 * BaseInsertPlatform.checkStringEmpty.
 */
package com.valretix.platform.core;

/**
 * Texts of the adapters' error messages.
 */
public class LogMsgConstants {

    /** e.g. "The param appKey is empty." */
    public static String getParameterEmptyLogger(String paramName) {
        return "The param " + paramName + " is empty.";
    }
}

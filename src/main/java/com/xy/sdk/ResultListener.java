/*
 * Callback receiving a result string plus an extra string.
 */
package com.xy.sdk;

public interface ResultListener
{
    void onResult(final String result, final String extra);
}

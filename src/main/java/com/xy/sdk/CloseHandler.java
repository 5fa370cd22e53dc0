/*
 * Callback invoked when something is to be closed, with a message string.
 */
package com.xy.sdk;

public interface CloseHandler
{
    void onClose(final String message);
}

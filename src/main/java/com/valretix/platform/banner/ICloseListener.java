/*
 * Callback for a banner being closed.
 */
package com.valretix.platform.banner;

public interface ICloseListener {
    void onClosed();
}

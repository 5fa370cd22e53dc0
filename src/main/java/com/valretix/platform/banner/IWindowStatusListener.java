/*
 * Lets a banner react as its container joins, leaves or focuses its window.
 */
package com.valretix.platform.banner;

/**
 * Window events of a BAVContainer.
 */
public interface IWindowStatusListener {
    void onAttachToWindow();

    void onDetachFromWindow();

    void onWindowFocusChanged(boolean hasWindowFocus);
}

/*
 * Like IUIDisplay, with an added onDestroy for the end of the host's lifecycle.
 */
package com.valretix.platform.core;

/**
 * An adapter that follows the host activity's lifecycle.
 */
public interface IUILifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}

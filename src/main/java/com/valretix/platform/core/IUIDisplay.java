/*
 * Pause and resume hooks with no destroy step, for on-screen adapters.
 */
package com.valretix.platform.core;

/**
 * An adapter that pauses and resumes with the host activity.
 */
public interface IUIDisplay {
    void onPause();

    void onResume();
}

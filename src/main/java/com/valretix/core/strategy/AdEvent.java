/*
 * Holds an integer event type and an array of extras.
 */
package com.valretix.core.strategy;

/**
 * An event of a native or template ad. From a channel: 1 loaded (the platform), 2 load failed
 * (AdError), -1 error ([the ad,] AdError), 3 bound or rendered, 4 shown, 5 clicked ([the ad,
 * the view]), 6 closed. To the host: 1 loaded (the List of ads), 2 load failed (AdError).
 */
public class AdEvent {

    private final int type;
    private final Object[] extras;

    public AdEvent(int type, Object... extras) {
        this.type = type;
        // When no extras are passed, the varargs array is empty rather than null.
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    /** The event's extras; empty when it has none. */
    public Object[] getExtras() {
        return extras;
    }
}

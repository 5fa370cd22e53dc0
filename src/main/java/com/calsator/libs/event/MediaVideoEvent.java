/*
 * Carries one video playback code on the EventBus. The code is fixed when the event is built, and
 * both getters return it.
 */
package com.calsator.libs.event;

/**
 * Posted by AdMediaVideoActivity: 80001 the video started, 80002 it completed.
 */
public class MediaVideoEvent {
    private int eventType;

    public MediaVideoEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEvent() {
        return eventType;
    }
}

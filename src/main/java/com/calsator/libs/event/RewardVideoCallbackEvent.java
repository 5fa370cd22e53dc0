/*
 * Carries a reward video callback on the EventBus as a type code and a message. setType and
 * setStatus write the same field, so the later call wins.
 */
package com.calsator.libs.event;

/**
 * Posted by VideoActivity: 4 click, 5 close, 6 completion.
 */
public class RewardVideoCallbackEvent {
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The status VideoActivity posts (as setType). */
    public void setStatus(int status) {
        this.type = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

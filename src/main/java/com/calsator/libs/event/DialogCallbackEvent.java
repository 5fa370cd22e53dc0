/*
 * Carries a dialog activity's callback on the EventBus as a type code and a message; the message
 * has no getter.
 */
package com.calsator.libs.event;

/**
 * Posted by the dialog activity: 4 click, 5 close.
 */
public class DialogCallbackEvent {
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

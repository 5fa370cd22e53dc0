/*
 * Holds two flags recording whether an ad was clicked and whether it was closed. Both start false
 * and change only through the setters.
 */
package com.calsator.libs.event;

public class AdFlags {
    /**
     * 是否点击过广告
     */
    private boolean clicked;
    /**
     * 是否关闭过广告
     */
    private boolean closed;

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean getClicked() {
        return clicked;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean getClosed() {
        return closed;
    }
}

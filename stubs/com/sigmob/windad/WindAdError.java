/*
 * Stand-in, not part of the product: a Sigmob ad SDK error, for room_sigmob.
 */
package com.sigmob.windad;

public class WindAdError {

    private final int code;
    private final String message;

    public WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}

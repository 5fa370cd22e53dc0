/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.models;

public enum SigmobError {
    ERROR_SIGMOB_REQUEST(1), ERROR_SIGMOB_FILE_DOWNLOAD(2), ERROR_SIGMOB_AD_PLAY(3);

    private final int errorCode;

    SigmobError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

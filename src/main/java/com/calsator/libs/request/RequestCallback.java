package com.calsator.libs.request;

/**
 * Result of an ad request, delivered on the main thread. type is the ad type requested.
 */
public interface RequestCallback {
    /**
     * @param errorCode the server's code, or -100 for a network failure and -101 for an unreadable
     *                  answer (see ErrorCodeMapper)
     */
    void onFail(int type, int errorCode, String reason);

    /**
     * @param msgBody the whole answer, for FlashBean.parseJson or VideoBean.parseJson
     */
    void onSuccess(int type, String msgBody);
}

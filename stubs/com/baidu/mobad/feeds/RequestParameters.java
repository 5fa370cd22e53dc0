/*
 * Stand-in, not part of the product: the Baidu SDK's native request parameters, with only the
 * builder calls room_baidu makes; the stand-in answers every request alike, so the values are not
 * kept.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}

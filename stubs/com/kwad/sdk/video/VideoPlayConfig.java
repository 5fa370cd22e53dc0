/*
 * Stand-in, not part of the product: the Kuaishou ad SDK's play options, as room_kuaishou builds them.
 */
package com.kwad.sdk.video;

public class VideoPlayConfig {

    public final boolean showLandscape;

    VideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public static class Builder {

        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig(showLandscape);
        }
    }
}

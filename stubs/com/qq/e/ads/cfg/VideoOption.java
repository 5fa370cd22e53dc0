/*
 * Stand-in, not part of the product: the GDT SDK's video options, with only the builder calls
 * room_gdt makes; the stand-in plays no video, so the values are not kept.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public Builder setNeedCoverImage(boolean value) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean value) {
            return this;
        }

        public Builder setEnableDetailPage(boolean value) {
            return this;
        }

        public Builder setEnableUserControl(boolean value) {
            return this;
        }

        public Builder setNeedProgressBar(boolean value) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

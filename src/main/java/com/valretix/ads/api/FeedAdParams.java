/*
 * Describes a feed request and is built with the nested Builder, which fills one FeedAdParams and
 * returns it. The defaults are one ad and a 0 by 0 accepted image size.
 */
package com.valretix.ads.api;

/**
 * What the host asks of a feed load: our block id, how many ads and the accepted image size.
 */
public class FeedAdParams {

    private String blockId;
    private int adCount = 1;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    /** Accepted image width, in px. */
    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    /** Accepted image height, in px. */
    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public static class Builder {
        /**
         * build returns this same instance, so later setter calls still change it and repeated
         * builds share it.
         */
        private final FeedAdParams params = new FeedAdParams();

        public Builder setBlockId(String blockId) {
            params.blockId = blockId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        /**
         * Width and height are stored as given, with no range check.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            params.imageAcceptedWidth = width;
            params.imageAcceptedHeight = height;
            return this;
        }

        public FeedAdParams build() {
            return params;
        }
    }
}

/*
 * Describes one ad request and is built with the nested Builder, which writes straight into a
 * single AdSlot and returns it from build. The defaults are one ad, no block id, no pixel size and
 * a zero express size.
 */
package com.valretix.ads.api;

/**
 * What the host asks for: our block id, how many ads and their size.
 */
public class AdSlot {

    private String blockId;
    /**
     * Defaults to 1; the builder does not check the value, so zero or negative counts pass through
     * as given.
     */
    private int adCount = 1;
    private ADSize adSize;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The ad's size in px, or null when the host left it to the channel. */
    public ADSize getAdSize() {
        return adSize;
    }

    /** Accepted width of a template (express) ad, in dp. */
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    /** Accepted height of a template (express) ad, in dp. */
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    /**
     * Immutable width and height in pixels, stored without checks.
     */
    public static class ADSize {
        private final int width;
        private final int height;

        public ADSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        /**
         * The builder holds one slot, and build returns that same object. Setters called after
         * build still change the slot already handed out, and building twice gives the same
         * instance.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAdSize(ADSize adSize) {
            slot.adSize = adSize;
            return this;
        }

        /**
         * Both dimensions are set together; if this is never called, they stay 0.
         */
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressViewAcceptedWidth = widthDp;
            slot.expressViewAcceptedHeight = heightDp;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

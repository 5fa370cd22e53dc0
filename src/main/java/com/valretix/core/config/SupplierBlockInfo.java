/*
 * Immutable values for one supplier entry, built by the configuration parser and handed to the
 * adapters and to ChannelRegistry.
 */
package com.valretix.core.config;

/**
 * One supplier block: the channel that serves one of our blocks, with that channel's own ids.
 */
public class SupplierBlockInfo {

    /**
     * Looked up in ChannelRegistry to find the adapter class for the ad type.
     */
    private final String channel;
    /**
     * appKey, blockId and appSecret are "" when the key is absent from the configuration.
     */
    private final String appKey;
    private final String blockId;
    private final String appSecret;
    /**
     * priceLevel and interval are 0 when absent from the configuration.
     */
    private final int priceLevel;
    private final int interval;
    /**
     * False when absent from the configuration.
     */
    private final boolean showCloseButton;

    public SupplierBlockInfo(String channel, String appKey, String blockId, String appSecret,
                             int priceLevel, int interval, boolean showCloseButton) {
        this.channel = channel;
        this.appKey = appKey;
        this.blockId = blockId;
        this.appSecret = appSecret;
        this.priceLevel = priceLevel;
        this.interval = interval;
        this.showCloseButton = showCloseButton;
    }

    /** The channel key, as in @IChannel(key). */
    public String getChannel() {
        return channel;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The third party's block id. */
    public String getBlockId() {
        return blockId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    /** Banner refresh interval, in the unit the channel's adapter reads. */
    public int getInterval() {
        return interval;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }
}

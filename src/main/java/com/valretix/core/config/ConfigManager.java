/*
 * Single holder of the parsed configuration: init replaces it, and readers get either the whole
 * config or a block from it.
 */
package com.valretix.core.config;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser;

/**
 * Holds the configuration read at init.
 */
public class ConfigManager {

    private static final ConfigManager sInstance = new ConfigManager();

    /**
     * volatile so that a configuration set by init is seen by readers on other threads.
     */
    private volatile AggregationConfigParser.RealConfig mConfig;

    public static ConfigManager get() {
        return sInstance;
    }

    /** Parses the configuration text; false (and no configuration) when it cannot. */
    public boolean init(String json) {
        // Cleared first, so a failed parse leaves no configuration rather than the previous one.
        mConfig = null;
        try {
            mConfig = AggregationConfigParser.parse(json);
            return true;
        } catch (Exception e) {
            LogUtil.e("ValretixAds_Config", "bad configuration: " + e);
            return false;
        }
    }

    /**
     * The configuration. There is one configuration file, so every kind of config asked for
     * gets it; null before a successful init.
     */
    public AggregationConfigParser.RealConfig getConfig(int type) {
        return mConfig;
    }

    /** Our block by id, or null when it is not configured. */
    public AggregationConfigParser.BlockConfig getBlock(String blockId) {
        // Read once into a local so that a concurrent init cannot clear it between the null check
        // and the lookup.
        AggregationConfigParser.RealConfig config = mConfig;
        return config == null || blockId == null ? null : config.blocks.get(blockId);
    }
}

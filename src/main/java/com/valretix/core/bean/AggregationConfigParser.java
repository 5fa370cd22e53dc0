/*
 * Turns the configuration JSON into a RealConfig. That holds an optional globalConfig with the
 * host app's icon, name and description, and a map of blocks, each with its ad type and its list
 * of suppliers. A missing required key throws JSONException, so the whole parse fails rather than
 * returning part of it.
 */
package com.valretix.core.bean;

import com.valretix.core.config.SupplierBlockInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the mediation configuration (its format is in the README).
 */
public class AggregationConfigParser {

    public static RealConfig parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        RealConfig config = new RealConfig();
        // globalConfig is optional; without it the field stays null.
        JSONObject global = root.optJSONObject("globalConfig");
        if (global != null) {
            config.globalConfig = new GlobalConfig();
            // optString gives "" for a missing key.
            config.globalConfig.icon = global.optString("icon");
            config.globalConfig.appName = global.optString("appName");
            config.globalConfig.appDesc = global.optString("appDesc");
        }
        // blocks is required; without it the call throws and the parse fails.
        JSONArray blocks = root.getJSONArray("blocks");
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject b = blocks.getJSONObject(i);
            List<SupplierBlockInfo> suppliers = new ArrayList<>();
            JSONArray sa = b.getJSONArray("suppliers");
            for (int j = 0; j < sa.length(); j++) {
                JSONObject s = sa.getJSONObject(j);
                // Only channel is required for each supplier. Missing strings become "", missing
                // numbers become 0, and a missing showCloseButton becomes false.
                suppliers.add(new SupplierBlockInfo(s.getString("channel"), s.optString("appKey"),
                        s.optString("blockId"), s.optString("appSecret"), s.optInt("priceLevel"),
                        s.optInt("interval"), s.optBoolean("showCloseButton")));
            }
            // id and type are required.
            BlockConfig block = new BlockConfig(b.getString("id"), b.getString("type"),
                    Collections.unmodifiableList(suppliers));
            // A repeated id replaces the earlier block but keeps the first one's place in
            // iteration order, as LinkedHashMap does on re-insertion.
            config.blocks.put(block.blockId, block);
        }
        return config;
    }

    public static class RealConfig {
        public GlobalConfig globalConfig;
        /** Our blocks by block id, in file order. */
        public final Map<String, BlockConfig> blocks = new LinkedHashMap<>();
    }

    public static class GlobalConfig {
        public String icon;
        public String appName;
        public String appDesc;
    }

    /** One of our blocks: its ad type and its supplier blocks in the order they are tried. */
    public static class BlockConfig {
        public final String blockId;
        public final String adType;
        public final List<SupplierBlockInfo> suppliers;

        BlockConfig(String blockId, String adType, List<SupplierBlockInfo> suppliers) {
            this.blockId = blockId;
            this.adType = adType;
            this.suppliers = suppliers;
        }
    }
}

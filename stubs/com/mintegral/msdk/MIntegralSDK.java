/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    String appId;
    String appKey;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Records the ids; nothing else to set up. */
    public void init(Map<String, String> configuration, Context context) {
        // The context is ignored in this stub; the real SDK starts its services here.
        appId = configuration.get("appId");
        appKey = configuration.get("appKey");
    }

    /** Nothing is fetched ahead: every load answers at once. */
    public void preload(Map<String, Object> properties) {
    }
}

/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native ads: load() answers on the main looper with "ad_num" campaigns (at least one) for
 * "unit_id"; registerView makes a click on each given view call onAdClick and logs an impression.
 */
public class MtgNativeHandler {
    private static int sCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private final Map<Campaign, List<View>> registered = new HashMap<>();
    private NativeListener.NativeAdListener listener;

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The tracking listener is dropped in this stub, so no redirection or download callbacks ever
     * reach it, while the SDK's handler delivers them.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    /**
     * Builds the campaigns locally on the next main-loop turn, instead of requesting them over the
     * network as the SDK does.
     */
    public void load() {
        final String unitId = (String) properties.get("unit_id");
        final Object adNum = properties.get("ad_num");
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("empty unit_id");
                return;
            }
            int count = adNum instanceof Number ? Math.max(1, ((Number) adNum).intValue()) : 1;
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                campaigns.add(new Campaign(unitId + "-" + (++sCount)));
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }

    public void registerView(View container, List<View> clickViews, final Campaign campaign) {
        registered.put(campaign, clickViews);
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            });
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(0);
            }
        });
    }

    public void unregisterView(View view, Campaign campaign) {
        List<View> clickViews = registered.remove(campaign);
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(null);
            }
        }
    }
}

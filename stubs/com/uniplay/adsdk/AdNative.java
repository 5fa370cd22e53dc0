/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uniplay.adsdk.info.NativeAdInfo;

/**
 * Native ad data: init records the app id; a load answers on the main looper with one ad, or
 * onAdFailed for an empty app id. The project renders the ad itself and reports display and
 * clicks here by index, which the stand-in ignores.
 */
public class AdNative {
    private static final AdNative INSTANCE = new AdNative();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;
    private int count;

    public static AdNative getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void loadAdNativeData(AdNativeListener listener) {
        final String id = appId;
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onAdFailed("empty app id");
                return;
            }
            int index = ++count;
            listener.onAdRecieved("request-" + index, new NativeAdInfo(index));
        });
    }

    public void onDisplay(int index) {
    }

    public void setOnClickListener(int index) {
    }

    public void setOnClickListener(int index, float downX, float downY, float upX, float upY) {
    }
}

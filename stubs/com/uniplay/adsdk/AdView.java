/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The banner is a plain TextView showing the ad's title. Each attach to a window answers on the
 * main looper: onAdShow, or onAdError for an empty app key. A click calls onAdClick.
 */
public class AdView extends TextView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appKey;
    private AdBannerListener listener;

    public AdView(Activity activity, int type, String appKey) {
        super(activity);
        this.appKey = appKey;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setAdListener(AdBannerListener listener) {
        this.listener = listener;
    }

    public void setCLoseBtnBig() {
    }

    /** No refresh: the stand-in answers once per attach. */
    public void setRefreshInterval(int seconds) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                listener.onAdError("empty app key");
                return;
            }
            setText("Uniplay banner " + appKey);
            listener.onAdShow(this);
        });
    }
}

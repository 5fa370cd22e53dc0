/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The banner is a plain TextView showing the ad's title. load() answers on the main looper; once
 * loaded, each attach to a window logs an impression there, and a click calls onClick().
 */
public class MTGBannerView extends TextView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;

    public MTGBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    /**
     * The size is ignored in this stub; the real banner lays out the ad from it.
     */
    public void init(BannerSize size, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /** No refresh: the stand-in loads only when asked. */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed("empty unit id");
                return;
            }
            setText("Mintegral banner " + unitId);
            loaded = true;
            listener.onLoadSuccessed();
        });
    }

    public void release() {
        listener = null;
        loaded = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onLogImpression();
                }
            });
        }
    }
}

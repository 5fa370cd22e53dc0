/*
 * Stand-in, not part of the product: the GDT SDK's banner view, with only the members that
 * room_gdt calls. loadAD answers on the main looper (onNoAD for an empty id); the view shows the
 * ad's title, reports its exposure once it is in a window, and a click on it calls onADClicked.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private BannerADListener listener;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        TextView title = new TextView(activity);
        title.setText("GDT banner " + posId);
        addView(title);
        setOnClickListener(v -> {
            if (loaded && !destroyed && listener != null) listener.onADClicked();
        });
    }

    /**
     * Ignored in this stub, so the banner never rotates, unlike the SDK, which refreshes the ad on
     * this interval.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Ignored in this stub: no close button is drawn, so onADClosed is never called.
     */
    public void setShowClose(boolean show) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            loaded = true;
            exposed = false;
            listener.onADReceiv();
            expose();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::expose);
    }

    private void expose() {
        if (loaded && !exposed && !destroyed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }
}

/*
 * Stand-in, not part of the product: the Baidu SDK's banner view, with only the members that
 * room_baidu calls. Creating it starts the load, which answers on the main looper (onAdFailed for
 * an empty ad place id); the view shows the ad's title, reports onAdShow once the ready view is in
 * a window, and a click on it calls onAdClick.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

    public AdView(Activity activity, AdSize size, String adPlaceId) {
        super(activity);
        TextView title = new TextView(activity);
        title.setText("Baidu banner " + adPlaceId);
        addView(title);
        setOnClickListener(v -> {
            if (ready && !destroyed && listener != null) listener.onAdClick(new JSONObject());
        });
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty ad place id");
                return;
            }
            ready = true;
            listener.onAdReady(this);
            show();
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::show);
    }

    private void show() {
        if (ready && !shown && !destroyed && isAttachedToWindow() && listener != null) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }
}

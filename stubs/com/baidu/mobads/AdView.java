/*
 * Stand-in, not part of the product: the Baidu SDK's banner view, with only the members that
 * room_baidu calls, and the SDK's app id (setAppSid records it; every load of the SDK fails before
 * it). Creating it starts the load, which answers on the main looper (onAdFailed before the app id
 * or for an empty ad place id); the view shows the ad's title, reports onAdShow once the ready view
 * is in a window (before onAdReady when it is in one as it loads), and a click on it calls
 * onAdClick.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private static String sAppSid;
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
            if (refuses(adPlaceId)) {
                listener.onAdFailed("no app id or an empty ad place id");
                return;
            }
            ready = true;
            show();
            listener.onAdReady(this);
        });
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    /** Whether a load for the ad place fails: no app id yet, or an empty ad place id. */
    public static boolean refuses(String adPlaceId) {
        return TextUtils.isEmpty(sAppSid) || TextUtils.isEmpty(adPlaceId);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets a flag in this stub, which silences later callbacks, whereas the Baidu SDK's
     * destroy releases the view's resources.
     */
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

/*
 * Stand-in, not part of the product: the GDT SDK's express ad view, with only the members that
 * room_gdt calls. It shows the ad's title; render reports success on the main looper, the
 * exposure follows once the rendered view is in a window, and a click on it calls onADClicked.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    /** What getBoundData answers; room_gdt reads only the pattern type. */
    public static final class BoundData {
        public int getAdPatternType() {
            return 1;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView text = new TextView(context);
        text.setText(title);
        addView(text);
        setOnClickListener(v -> {
            if (!destroyed) listener.onADClicked(this);
        });
    }

    /**
     * Always succeeds in this stub and never calls onRenderFail, while the SDK renders the ad's
     * template and may fail.
     */
    public void render() {
        handler.post(() -> {
            if (destroyed) return;
            rendered = true;
            listener.onRenderSuccess(this);
            expose();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::expose);
    }

    private void expose() {
        if (rendered && !exposed && !destroyed && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}

/*
 * Stand-in, not part of the product: the GDT SDK's NativeExpressAD, with only the members that
 * room_gdt calls. loadAD answers on the main looper: onNoAD for an empty id, else onADLoaded with
 * the asked number of NativeExpressADViews.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Activity activity, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, which plays no video, while the SDK applies these options to its video
     * ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(int count) {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 1; i <= Math.max(count, 1); i++) {
                views.add(new NativeExpressADView(activity, "GDT express " + posId + " #" + i, listener));
            }
            listener.onADLoaded(views);
        });
    }
}

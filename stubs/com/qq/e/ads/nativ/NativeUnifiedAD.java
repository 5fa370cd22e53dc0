/*
 * Stand-in, not part of the product: the GDT SDK's NativeUnifiedAD, with only the members that
 * room_gdt calls. loadData answers on the main looper: onNoAD for an empty id, else onADLoaded
 * with the asked number of ads. Binding an ad reports its exposure on the main looper, and a
 * click on a bound view (the container when no views are given) calls onADClicked.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

public class NativeUnifiedAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Activity activity, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(count, 1); i++) {
                ads.add(new Data("GDT native " + posId + " #" + i));
            }
            listener.onADLoaded(ads);
        });
    }

    private final class Data implements NativeUnifiedADData {
        private final String title;
        private NativeADEventListener eventListener;

        Data(String title) {
            this.title = title;
        }

        /**
         * The context and layout params are ignored, and the exposure is reported one main-loop
         * turn after binding whether or not the container is on screen, while the SDK waits for
         * the ad to become visible.
         */
        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            for (View view : clickViews != null ? clickViews : Collections.<View>singletonList(container)) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onADClicked();
                });
            }
            handler.post(() -> {
                if (eventListener != null) eventListener.onADExposed();
            });
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return "Stand-in GDT ad";
        }

        @Override
        public String getIconUrl() {
            return StubServer.start() + "/gdt/ad.png";
        }

        @Override
        public String getImgUrl() {
            return StubServer.start() + "/gdt/ad.png";
        }

        @Override
        public List<String> getImgList() {
            return Collections.singletonList(getImgUrl());
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}

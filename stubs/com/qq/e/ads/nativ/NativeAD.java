/*
 * Stand-in, not part of the product: the GDT SDK's NativeAD, with only the members that room_gdt
 * calls. loadAD answers on the main looper: onNoAD for an empty id, else onADLoaded with the
 * asked number of ads, whose icon and image are served by the local stand-in server
 * (stubs/data/gdt/ad.png).
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, AdError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Activity activity, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(count, 1); i++) {
                ads.add(new Ref("GDT native " + posId + " #" + i));
            }
            listener.onADLoaded(ads);
        });
    }

    private static final class Ref implements NativeADDataRef {
        private final String title;

        Ref(String title) {
            this.title = title;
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
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return "Stand-in GDT ad";
        }

        @Override
        public int getAPPScore() {
            return 4;
        }

        @Override
        public boolean isAPP() {
            return false;
        }

        /**
         * Empty in this stub, so no exposure is reported, while the SDK records the impression
         * here.
         */
        @Override
        public void onExposured(View view) {
        }

        /**
         * Empty in this stub, while the SDK handles the click here and opens the ad's landing
         * page.
         */
        @Override
        public void onClicked(View view) {
        }
    }
}

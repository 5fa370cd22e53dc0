/*
 * Stand-in, not part of the product: the Baidu SDK's native loader, with only the members that
 * room_baidu calls. makeRequest answers on the main looper: onNativeFail(CONFIG_ERROR) before the
 * app id (AdView.setAppSid) or for an empty ad place id, else onNativeLoad with one XAdNativeResponse.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdView;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public interface FeedLpCloseListener extends BaiduNativeNetworkListener {
        void onLpClosed();

        void onAdClick(NativeResponse response);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * Ignores its argument in this stub, whereas in the Baidu SDK this setting limits video
     * caching to Wi-Fi.
     */
    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void makeRequest(RequestParameters parameters) {
        handler.post(() -> {
            if (listener == null) return;
            if (AdView.refuses(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse(adPlaceId));
            listener.onNativeLoad(ads);
        });
    }
}

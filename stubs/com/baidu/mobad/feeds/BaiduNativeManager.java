/*
 * Stand-in, not part of the product: the Baidu SDK's feed ad manager, with only the members that
 * room_baidu calls. loadFeedAd answers on the main looper: onNativeFail(CONFIG_ERROR) before the
 * app id (AdView.setAppSid) or for an empty ad place id, else onNativeLoad with one XAdNativeResponse.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdView;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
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

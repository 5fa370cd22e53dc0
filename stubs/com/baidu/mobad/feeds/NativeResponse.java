/*
 * Stand-in, not part of the product: one Baidu native ad, with only the members that room_baidu
 * calls.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {

    enum MaterialType {
        NORMAL,
        VIDEO
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADStatusChanged();

        void onAdClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    boolean isDownloadApp();

    MaterialType getMaterialType();

    void recordImpression(View view);

    void handleClick(View view);

    boolean isAdAvailable(Context context);

    void registerViewForInteraction(View view, AdInteractionListener listener);
}

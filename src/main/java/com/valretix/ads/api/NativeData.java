/*
 * Contract for one self-rendered native ad. The host reads the material, including the channel's
 * logo bitmap and image URL list, and lays out its own views in a NativeAdContainer. It then calls
 * bindAdToView with the views that respond to clicks and a callback.
 */
package com.valretix.ads.api;

import android.graphics.Bitmap;
import android.view.View;

import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.openapi.MGNativeAd;

import java.util.List;

/**
 * One self-rendered native ad: its material, and the binding of the host's views to it.
 */
public interface NativeData {

    /**
     * Binds the ad to the container, which must be shown and already hold the host's views; the
     * click and creative views answer clicks.
     */
    void bindAdToView(NativeAdContainer container, List<View> clickViews, List<View> creativeViews,
                      MGNativeAd.NativeAdInteractCallback callback);

    /** 0 unknown, 1 large image, 2 small image, 3 group of images, 4 video. */
    int getAdType();

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getIconUrl();

    String getActionText();

    Bitmap getAdLogo();

    List<String> getImageUrlList();
}

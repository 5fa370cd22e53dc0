/*
 * Stand-in, not part of the product: the Baidu native ad the stand-in's loads answer with. Its
 * icon and image are served by the local stand-in server (stubs/data/baidu/ad.png). Registering a
 * view reports the exposure on the main looper, and a click on that view calls onAdClick.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

public class XAdNativeResponse implements NativeResponse {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String title;

    XAdNativeResponse(String adPlaceId) {
        title = "Baidu native " + adPlaceId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return "Stand-in Baidu ad";
    }

    @Override
    public String getIconUrl() {
        return StubServer.start() + "/baidu/ad.png";
    }

    @Override
    public String getImageUrl() {
        return StubServer.start() + "/baidu/ad.png";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.singletonList(getImageUrl());
    }

    @Override
    public boolean isDownloadApp() {
        return false;
    }

    @Override
    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    @Override
    public void recordImpression(View view) {
    }

    /**
     * Empty in this stub, whereas the Baidu SDK acts on the click, for example by opening the ad's
     * landing page.
     */
    @Override
    public void handleClick(View view) {
    }

    /**
     * Always true in this stub, whereas the Baidu SDK answers false once the ad has expired.
     */
    @Override
    public boolean isAdAvailable(Context context) {
        return true;
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        if (view == null || listener == null) return;
        view.setOnClickListener(v -> listener.onAdClick());
        handler.post(listener::onADExposed);
    }
}

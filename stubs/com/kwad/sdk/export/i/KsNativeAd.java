/*
 * Stand-in, not part of the product: a Kuaishou ad SDK self-rendered ad, with the members
 * room_kuaishou calls. Its video view is a TextView showing the title; a click on it or on a view
 * given to registerViewForInteraction calls onAdClicked, and registering posts onAdShow on the
 * main looper.
 */
package com.kwad.sdk.export.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.nativead.KsImage;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {

    private final String title;
    private AdInteractionListener listener;

    public KsNativeAd(String title) {
        this.title = title;
    }

    public List<KsImage> getImageList() {
        // This list is always empty in this stub, whereas the real ad lists its creative images.
        return new ArrayList<>();
    }

    /**
     * This stub returns a TextView instead of a video player and ignores autoPlay.
     */
    public View getVideoView(Context context, boolean autoPlay) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setOnClickListener(this::click);
        return view;
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) view.setOnClickListener(this::click);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    private void click(View view) {
        if (listener != null) listener.onAdClicked(view, this);
    }

    public int getMaterialType() {
        return 1;
    }

    public String getActionDescription() {
        return title;
    }

    public String getAdDescription() {
        return title;
    }

    /** 2: opens a web page. */
    public int getInteractionType() {
        return 2;
    }

    public float getAppScore() {
        return 5;
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}

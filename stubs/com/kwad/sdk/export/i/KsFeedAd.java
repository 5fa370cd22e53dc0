/*
 * Stand-in, not part of the product: a Kuaishou ad SDK template (feed) ad, with the members
 * room_kuaishou calls. Its feed view is a TextView showing the title; a click on it calls
 * onAdClicked, a long click onDislikeClicked, and onAdShow is posted on the main looper once the view is attached and a listener
 * is set.
 */
package com.kwad.sdk.export.i;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {

    private final String title;
    private AdInteractionListener listener;
    private TextView view;
    private boolean shown;

    public KsFeedAd(String title) {
        this.title = title;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        showIfAttached();
    }

    /**
     * This body is empty in this stub because its feed view plays no video, unlike the real ad,
     * where this switch turns video sound on or off.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = new TextView(context);
            view.setText(title);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            view.setOnLongClickListener(v -> {
                if (listener != null) listener.onDislikeClicked();
                return true;
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    showIfAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    private void showIfAttached() {
        if (!shown && listener != null && view != null && view.isAttachedToWindow()) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow());
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}

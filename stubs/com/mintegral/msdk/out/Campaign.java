/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/** One native ad: its title is "Mintegral ad <unit id>-<n>"; no images. */
public class Campaign {
    private final String id;

    Campaign(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return 0;
    }

    public String getAppName() {
        return "Mintegral ad " + id;
    }

    public String getAppDesc() {
        return "Stand-in native ad " + id;
    }

    /**
     * This is empty in this stub, while a real campaign carries its icon and image URLs.
     */
    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdCall() {
        return "Open";
    }

    public double getRating() {
        return 5;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    /** Answers on the main looper with a plain grey drawable. */
    public void loadIconUrlAsyncWithBlock(OnImageLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.loadSuccess(new ColorDrawable(0xFF888888), 0));
    }
}

/*
 * Stacks the channel's media view over a placeholder image. The constructor adds the full-size
 * holder first, so any view that updateAdView adds later draws above it.
 */
package com.valretix.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The view a feed channel puts into the host's layout: a placeholder image (the ad's image URL)
 * under the channel's media view.
 */
public class FeedAdLayout extends FrameLayout {

    private final ImageView mHolderView;
    private View mAdView;

    public FeedAdLayout(Context context) {
        super(context);
        mHolderView = new ImageView(context);
        // CENTER_CROP fills the frame without distortion and trims the image's edges when its
        // ratio differs.
        mHolderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mHolderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the image at the URL as the placeholder; an empty URL leaves none. */
    public void setHolderImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable drops a previously loaded image when the ad has none.
            mHolderView.setImageDrawable(null);
        } else {
            // Glide loads asynchronously and ties the request to this view's lifecycle.
            Glide.with(this).load(url).into(mHolderView);
        }
    }

    /** Puts the media view on top of the placeholder, in place of the previous one. */
    public void updateAdView(View adView) {
        if (mAdView != null) {
            // Keeps at most one media view in the frame besides the holder.
            removeView(mAdView);
        }
        mAdView = adView;
        addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

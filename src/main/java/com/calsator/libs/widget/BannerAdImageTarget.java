package com.calsator.libs.widget;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the banner drawable. The banner is shown, filled and announced with postShow only when
 * a drawable arrives; otherwise, or when the image fails to load, it stays hidden.
 */
class BannerAdImageTarget extends CustomTarget<Drawable> {
    final BannerAdView adView;

    BannerAdImageTarget(BannerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (resource != null) {
            adView.setBannerVisible(true);
            adView.bannerView.setImageDrawable(resource);
            adView.postShow();
        } else
            adView.setBannerVisible(false);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        adView.setBannerVisible(false);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}

package com.calsator.libs.widget;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Receives the banner drawable. The banner is shown, filled and announced with postShow only when
 * a drawable arrives; otherwise it stays hidden.
 */
class BannerAdImageTarget extends com.bumptech.glide.request.a.c<Drawable> {
    final BannerAdView adView;

    BannerAdImageTarget(BannerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void a(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.b.b<? super Drawable> transition) {
        if (resource != null) {
            adView.setBannerVisible(true);
            adView.bannerView.setImageDrawable(resource);
            adView.postShow();
        } else
            adView.setBannerVisible(false);
    }

    @Override
    public void a(@Nullable Drawable placeholder) {

    }
}

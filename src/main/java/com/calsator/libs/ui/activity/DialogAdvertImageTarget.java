/*
 * Glide target that puts the loaded drawable into a DialogAdvertActivity's flashImage and then
 * asks the activity to schedule its own finish.
 */
package com.calsator.libs.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class DialogAdvertImageTarget extends CustomTarget<Drawable> {
    final DialogAdvertActivity activity;

    DialogAdvertImageTarget(DialogAdvertActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is released here, so flashImage keeps its drawable until the activity goes away.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // An image that fails to load finishes at once, as a null resource does.
        activity.finish();
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource,
                  @Nullable Transition<? super Drawable> transition) {
        // The check still runs despite @NonNull, so a null resource finishes at once, just as
        // onLoadFailed does.
        if (resource != null) {
            activity.flashImage.setImageDrawable(resource);
            activity.scheduleFinish();
        } else {
            activity.finish();
        }
    }
}

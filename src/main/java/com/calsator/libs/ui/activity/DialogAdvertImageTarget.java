package com.calsator.libs.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class DialogAdvertImageTarget extends com.bumptech.glide.request.a.c<Drawable> {
    final DialogAdvertActivity activity;

    DialogAdvertImageTarget(DialogAdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@Nullable Drawable drawable) {
    }

    @Override
    public void a(@NonNull Drawable resource,
                  @Nullable com.bumptech.glide.request.b.b<? super Drawable> transition) {
        // A loaded image replaces flashImage and schedules the finish; a null resource finishes at
        // once.
        if (resource != null) {
            activity.flashImage.setImageDrawable(resource);
            activity.scheduleFinish();
        } else {
            activity.finish();
        }
    }
}

/*
 * Extends the media ad callbacks with the results of loading one image or several. The multi-image
 * list arrives through a WeakReference, so a receiver may find it already cleared.
 */
package com.calsator.libs.ad;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

public interface ImageAdCallback extends MediaAdCallback {
    void onImageLoaded(int errorCode, @Nullable Drawable image, int[] imgSize, @NonNull List<String> imgError);

    void onImagesLoaded(int errorCode, @Nullable WeakReference<List<Drawable>> images, int[] indexList, @NonNull List<String> imgError, @Nullable List<String> errorMsg);
}

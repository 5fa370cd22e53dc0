/*
 * Sums each colour channel over every pixel, divides each sum by the pixel count, and posts the
 * four averages, or a failure message, to the Callback through MainThreadScheduler.
 */
package com.valretix.core.tasks;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valretix.core.helper.MainThreadScheduler;

/**
 * Computes the average colour of a bitmap and reports it on the main thread.
 */
public class RGBAverageTask implements Runnable {

    public interface Callback {
        void onSuccess(int r, int g, int b, int a);

        void onFailure(String msg);
    }

    private final Bitmap mBitmap;
    private final Callback mCallback;

    public RGBAverageTask(Bitmap bitmap, Callback callback) {
        mBitmap = bitmap;
        mCallback = callback;
    }

    @Override
    public void run() {
        // This check also prevents a division by zero below when there are no pixels.
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            MainThreadScheduler.post(() -> mCallback.onFailure("RGBAverageTask: no bitmap"));
            return;
        }
        // The sums are longs because 12,000,000 pixels at 255 add up to 3,060,000,000, which is
        // past int range.
        long r = 0, g = 0, b = 0, a = 0;
        int w = mBitmap.getWidth(), h = mBitmap.getHeight();
        int[] pixels = new int[w * h];
        mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int p : pixels) {
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
            a += Color.alpha(p);
        }
        final int n = pixels.length;
        // Integer division truncates, so red values of 255 and 0 average to 127.
        final int ar = (int) (r / n), ag = (int) (g / n), ab = (int) (b / n), aa = (int) (a / n);
        MainThreadScheduler.post(() -> mCallback.onSuccess(ar, ag, ab, aa));
    }
}

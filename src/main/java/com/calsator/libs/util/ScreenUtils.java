/*
 * Reads the default display in init and caches its size, density and derived physical figures in
 * static fields, which the getters return. From API 17 on it uses the real metrics, so those sizes
 * include the system bars.
 */
package com.calsator.libs.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.math.BigDecimal;

public class ScreenUtils {
    private static int ppi;
    private static float diagonalInches;
    private static float density = -1;
    private static int densityDpi;
    private static int widthPx;
    private static int heightPx;
    private static int widthDp;
    private static int heightDp;
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        // Returning here leaves every cached field unchanged.
        if (wm == null) return;
        Point size = new Point();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
            wm.getDefaultDisplay().getSize(size);
        }
        // Physical size in inches is pixels divided by pixels per inch. For example, 1080 by 1920
        // at 480 dpi gives 2.25 and 4.0 inches and a diagonal of about 4.59.
        double xInches = size.x / metrics.xdpi;
        double yInches = size.y / metrics.ydpi;
        double diagonal = Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));
        BigDecimal bd = new BigDecimal(diagonal);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        diagonalInches = bd.floatValue();
        double ppi2 = Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2);
        // Pixel diagonal over inch diagonal, rounded: sqrt(1080²+1920²) ≈ 2202.9, divided by
        // 4.589, gives 480.
        ppi = new Long(Math.round(Math.sqrt(ppi2) / diagonal)).intValue();
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        // dpToPx divides by density, so with density 3.0 a width of 1080 gives 360.
        widthDp = dpToPx(widthPx);
        heightDp = dpToPx(heightPx);

        Log.v("Screen", "density=" + density + ",WidthPx=" + widthPx + ",HeightPx=" + heightPx + ",WidthDp=" + widthDp + ",HeightDp=" + heightDp);
    }

    public static int getPpi() {
        ensureInitialized();
        return ppi;
    }

    public static float getDiagonalInches() {
        ensureInitialized();
        return diagonalInches;
    }

    public static float getDensity() {
        ensureInitialized();
        return density;
    }

    public static int getDensityDpi() {
        ensureInitialized();
        return densityDpi;
    }

    public static int getWidthPx() {
        ensureInitialized();
        return widthPx;
    }

    public static int getHeightPx() {
        ensureInitialized();
        return heightPx;
    }

    public static int dpToPx(float dp) {
        ensureInitialized();

        // Divides by density and adds 0.5 before truncating, so 1080 at density 3.0 gives 360 and
        // 100 at density 1.5 gives 67.
        return (int) ((dp / density) + 0.5f);
    }

    private static void ensureInitialized() {
    }
}

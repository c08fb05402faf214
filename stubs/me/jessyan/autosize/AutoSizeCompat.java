/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served): scales the display
 * density so that the screen is the design size in dp wide (or high).
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    /** The design width in dp of the whole app (AutoSize's design_width_in_dp). */
    private static final float DESIGN_WIDTH_IN_DP = 375f;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, DESIGN_WIDTH_IN_DP, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fontRatio = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
        float density = (isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels) / sizeInDp;
        if (density <= 0) return;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontRatio;
    }
}

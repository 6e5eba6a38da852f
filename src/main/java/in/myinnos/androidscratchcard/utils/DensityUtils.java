/*
 * Converts density-independent pixel values to physical pixels using the display density of the
 * given context.
 */
package in.myinnos.androidscratchcard.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    private static DisplayMetrics mDisplayMetrics;

    public static float dpToPx(Context context, float dp) {
        // Result stays unrounded: at density 1.5, 10dp gives 15.0 pixels.
        return (dp * context.getResources().getDisplayMetrics().density);
    }
}

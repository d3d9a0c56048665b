/*
 * Reads the screen size, orientation and theme values that the grid layouts use.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public final class DeviceUtil {
    /** Columns are fitted to the width on tablet-sized screens (600dp or more at their smallest). */
    public static boolean isAutoColumnEnabled(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The width in pixels of a phone screen (360dp, or 640dp in landscape): a grid's columns keep their width on it. */
    public static int getTargetWidth(Context context) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Scales dp to pixels by density: at density 2.0 this gives 720 pixels upright or 1280 in
        // landscape.
        return Math.round((landscape ? 640 : 360) * context.getResources().getDisplayMetrics().density);
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value, whose data holds a
        // color as an ARGB int.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}

/*
 * Mutable static fields shared across the process; readers should treat 0 as not yet measured.
 */
package com.mivorio.dev658979.app707328;

/** The largest bitmap a hardware canvas draws, as MaxTextureSizeLinearLayout records it (0 until then). */
public final class TextureLimits {
    public static int maxBitmapWidth;
    public static int maxBitmapHeight;
}

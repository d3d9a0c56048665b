/*
 * One mutable static shared across the process, 0 until something assigns it.
 */
package com.mivorio.dev658979.app707328;

/** App-wide theme settings: an accentColor of 0 leaves items in the theme's primary color. */
public final class ThemeConfig {
    public static int accentColor;
}

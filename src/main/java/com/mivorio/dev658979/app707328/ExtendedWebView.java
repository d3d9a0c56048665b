/*
 * WebView that reports whether it can still scroll horizontally toward the left (negative
 * direction) or the right (any other direction).
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendedWebView extends NestedScrollWebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean canScrollInDirection(int direction) {
        boolean scroll = false;
        // With no horizontal overflow the range is zero, and the method returns false for both
        // directions.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        final int offset = computeHorizontalScrollOffset();

        if(range != 0) {
            if(direction < 0) {
                if(offset > 0) scroll = true;
            }
            else {
                // The end is reached one pixel early, which absorbs rounding at the last offset.
                if(offset < range-1) scroll = true;
            }
        }

        return scroll;
    }
}

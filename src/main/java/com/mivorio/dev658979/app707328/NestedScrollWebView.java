/*
 * A WebView subclass that adds no behavior; its two constructors let it be built in code or
 * inflated from layout XML.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view under ExtendedWebView. */
public class NestedScrollWebView extends WebView {
    public NestedScrollWebView(Context context) {
        super(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

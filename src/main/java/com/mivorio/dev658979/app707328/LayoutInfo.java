/*
 * Supplies a layout resource id and a span count to its callers.
 */
package com.mivorio.dev658979.app707328;

public interface LayoutInfo {
    int getLayoutId();
    int getSpanCount();
}

/*
 * Fixed LayoutInfo that always reports span count 29 and the grid_square_01 layout. Both values
 * are set once in the constructor.
 */
package com.mivorio.dev658979.app707328;

public class DefaultLayoutInfo implements LayoutInfo {
    protected final int spanCount;
    protected final int layoutId;

    public DefaultLayoutInfo() {
        this.spanCount = 29;
        this.layoutId = R.layout.grid_square_01;
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    @Override
    public final int getSpanCount() {
        return spanCount;
    }
}

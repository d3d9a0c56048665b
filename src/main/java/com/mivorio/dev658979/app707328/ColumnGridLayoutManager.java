/*
 * Adapts the grid's span count so that each column's width comes as close as it can to a target
 * width, when auto columns are enabled for the context. The count set through setSpanCount is kept
 * as the base, and the adjusted count goes straight to the superclass. The attached RecyclerView
 * is held weakly from attach until detach. If the view has no width yet, a one-shot global layout
 * listener runs the calculation again after layout.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int requestedColumns;
    /**
     * Empty until attach and cleared again on detach, so calculateSpanCount returns its input
     * unchanged while detached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    /**
     * Returns columns unchanged when no view is attached, when auto columns are off, or when the
     * width is still zero; in the zero-width case it also registers a listener that retries later.
     */
    protected final int calculateSpanCount(int columns) {
        RecyclerView rv = this.recyclerViewRef.get();
        if (rv != null) {
            if (rv.getWidth() == 0) {
                rv.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(rv));
            }
            else {
                Context ctx = rv.getContext();
                if (DeviceUtil.isAutoColumnEnabled(ctx)) {
                    // Tries at most nine counts, from columns through columns+8.
                    int maxToCompare = 9;
                    int min = Integer.MAX_VALUE;
                    int last = Integer.MAX_VALUE;
                    int targetWidth = DeviceUtil.getTargetWidth(ctx);
                    int rvWidth = rv.getWidth();

                    // Example: targetWidth 2400 with 2 columns gives a target of 1200. With
                    // rvWidth 2400, count 2 gives e=0 and count 3 gives e=400, which is above
                    // last, so the loop stops and best stays 2.
                    int target = targetWidth/columns;
                    int best = columns;

                    // Pick the column count whose column width is closest to the target width,
                    // stopping once the difference starts growing again.
                    for(int i = 0; i < maxToCompare; i++) {
                        int col = columns+i;
                        int e = Math.abs(rvWidth/col-target);
                        if (e < min) {
                            best = col;
                            min = e;
                        }
                        else if (e > last) break;
                        last = e;
                    }
                    columns = best;
                }
            }
        }

        return columns;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<RecyclerView>(view);
        // Starts from requestedColumns, the last count set through setSpanCount; the calculated
        // count is set on the superclass so that it does not become the new base.
        super.setSpanCount(calculateSpanCount(this.requestedColumns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // A requested span count becomes the base for the next calculation.
        this.requestedColumns = spanCount;
    }

    @SuppressWarnings("deprecation")
    protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GlobalLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Uses the superclass setter so that requestedColumns keeps the base count.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(requestedColumns));
        }
    }
}

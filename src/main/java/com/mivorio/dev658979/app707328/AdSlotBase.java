/*
 * Defines an ad slot as four abstract steps that subclasses fill in, and show runs three of them
 * in a fixed order.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** A place for an ad on a screen: it shows when it should, can show there and inserts its view. */
public abstract class AdSlotBase {
    protected abstract boolean shouldShow();

    protected abstract boolean canShowOn(Activity activity, View anchorView);

    public abstract boolean insertInto(Activity activity, ViewGroup parent, int visibility);

    protected abstract int getPriority();

    /** Offers the slot the parent; true when it showed. */
    public final boolean show(Activity activity, ViewGroup parent) {
        // Short-circuits in order: canShowOn runs only when shouldShow passes, and the view is
        // inserted as visible only when both checks pass.
        return shouldShow() && canShowOn(activity, parent) && insertInto(activity, parent, View.VISIBLE);
    }
}

/*
 * An overlay slot that never appears. Both eligibility checks return false, insertInto does
 * nothing with the activity or parent and returns false, and the priority is zero.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpOverlaySlot extends AdSlotBase {
    @Override
    protected final boolean shouldShow() {
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View anchorView) {
        return false;
    }

    @Override
    public final boolean insertInto(Activity activity, ViewGroup parent, int visibility) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}

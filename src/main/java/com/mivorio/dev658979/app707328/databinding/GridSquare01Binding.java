/*
 * Tracks pending work in two dirty bits: 1 for item and 2 for ratio. setVariable and invalidateAll
 * set them, and executeBindings copies and clears them under the lock, then applies only the
 * flagged parts. Starting at 3 makes the first pass bind both. setVariable and the flag methods
 * lock on this, so they can be called from any thread.
 */
package com.mivorio.dev658979.app707328.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev658979.app707328.BR;
import com.mivorio.dev658979.app707328.FeedItem;
import com.mivorio.dev658979.app707328.ItemBindingUtils;
import com.mivorio.dev658979.app707328.R;

/**
 * Written as the data-binding compiler would generate it for grid_square_01: puts the item's
 * title, date and thumbnail on their views, and keeps the thumbnail to the ratio.
 */
public class GridSquare01Binding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView date;
    private FeedItem item;
    private String ratio;
    private long dirtyFlags = 3;

    public GridSquare01Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
        title = (TextView) root.findViewById(R.id.title);
        date = (TextView) root.findViewById(R.id.date);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        synchronized (this) {
            if (variableId == BR.item) {
                // Any item assignment marks bit 1, even the same object, so a recycled row is
                // always refreshed.
                item = (FeedItem) value;
                dirtyFlags |= 1;
            } else if (variableId == BR.ratio) {
                // An equal ratio, or null twice, returns true without marking a bit or rebinding.
                if (value == null ? ratio == null : value.equals(ratio)) return true;
                ratio = (String) value;
                dirtyFlags |= 2;
            } else {
                // Unknown variable ids return false, so the caller knows nothing was set.
                return false;
            }
        }
        // Runs outside the lock and schedules executeBindings instead of binding now.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared together, so a setVariable that lands during the bind
            // marks a fresh bit for the next pass.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        ItemBindingUtils utils = mBindingComponent.getItemBindingUtils();
        // A null ratio or item leaves its views as they are. For example, dirty equal to 2 with a
        // ratio set rebinds only the aspect ratio.
        if ((dirty & 2) != 0 && ratio != null) utils.setAspectRatio(thumbnail, ratio);
        if ((dirty & 1) != 0 && item != null) {
            title.setText(item.getTitle());
            title.setBackgroundColor(item.getAccentColor());
            utils.setDate(date, item.getDate());
            utils.loadImage(thumbnail, item.getThumbnail(), item.getThumbnailSignature(), item.getThumbnailPlaceholder());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}

/*
 * Feeds a RecyclerView from one cursor. Subclasses supply the diff, the row-to-item building and
 * any extra binding variables. This class holds the cursor, gives stable ids and binds each built
 * item as the item variable.
 */
package com.mivorio.dev658979.app707328;

import android.database.Cursor;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a cursor: each row is built into a ListItem and bound to its layout's
 * data binding, with the screen as the binding component. A new cursor is diffed against the old.
 */
public abstract class DiffCursorAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final CursorAdapterConfig config;
    /**
     * All reads share this cursor, and getCursorAt moves it, so each row is read right after
     * moving to it.
     */
    private Cursor cursor;

    protected DiffCursorAdapter(CursorAdapterConfig config) {
        this.config = config;
        // Ids come from config.idColumn, so rows with equal ids across cursors count as the same
        // item.
        setHasStableIds(true);
    }

    protected abstract DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor, int itemCountOld, int itemCountNew);

    protected abstract void bindVariables(ViewDataBinding binding);

    public abstract ListItem buildItem(Cursor cursor);

    /** Shows the new cursor's rows and closes the old cursor. */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        // The diff is computed while both cursors are open. The old cursor is closed only after
        // the adapter points at the new one, so nothing reads a closed cursor.
        DiffUtil.DiffResult diff = computeDiff(oldCursor, newCursor, count(oldCursor), count(newCursor));
        cursor = newCursor;
        diff.dispatchUpdatesTo(this);
        if (oldCursor != null) oldCursor.close();
    }

    /** The cursor at the position, or null when there is no such row. */
    public Cursor getCursorAt(int position) {
        return cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    private static int count(Cursor cursor) {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemCount() {
        return count(cursor);
    }

    @Override
    public long getItemId(int position) {
        Cursor row = getCursorAt(position);
        return row.getLong(row.getColumnIndexOrThrow(config.idColumn));
    }

    @Override
    public int getItemViewType(int position) {
        // The item's layout id becomes the view type, which onCreateViewHolder receives as the
        // layout to inflate.
        return buildItem(getCursorAt(position)).layout;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // The parent's context must implement DataBindingComponent, or the cast throws
        // ClassCastException.
        return new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent,
                false, (DataBindingComponent) parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.item = buildItem(getCursorAt(position));
        holder.binding.setVariable(BR.item, holder.item);
        bindVariables(holder.binding);
        // Binds now rather than on the next frame, so the view is measured with its new data.
        holder.binding.executePendingBindings();
    }
}

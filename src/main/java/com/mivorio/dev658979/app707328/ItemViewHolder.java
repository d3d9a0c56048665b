/*
 * Keeps a row's binding and current item, and forwards clicks on the row's root view to that
 * item's handlers.
 */
package com.mivorio.dev658979.app707328;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holds an item's binding and hands the clicks on its view to the item's handlers. */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final ViewDataBinding binding;
    /**
     * Set by DiffCursorAdapter.onBindViewHolder on every bind, so clicks reach the item bound
     * last.
     */
    ListItem item;

    ItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (item.clickHandler != null) item.clickHandler.onItemClick(view, this);
    }

    @Override
    public boolean onLongClick(View view) {
        // Without a handler, false leaves the long click unconsumed.
        return item.longClickHandler != null && item.longClickHandler.onItemLongClick(this);
    }
}

/*
 * Receives a long click on an item row through its view holder.
 */
package com.mivorio.dev658979.app707328;

public interface ItemLongClickHandler {
    /** True when the long click was handled. */
    boolean onItemLongClick(ItemViewHolder holder);
}

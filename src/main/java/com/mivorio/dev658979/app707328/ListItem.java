/*
 * Gives rows the package-private fields that FeedItem.Builder sets and that ItemViewHolder and
 * DiffCursorAdapter read.
 */
package com.mivorio.dev658979.app707328;

/** One row of a DiffCursorAdapter: the layout it binds to and who hears its clicks. */
public abstract class ListItem {
    int layout;
    ItemClickHandler clickHandler;
    ItemLongClickHandler longClickHandler;
}

/*
 * Lets DiffUtil compare two cursors row by row, moving each cursor to the requested position
 * before reading it.
 */
package com.mivorio.dev658979.app707328;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

/** Compares two cursors of one query: the same item by _id, the same contents when every column is. */
final class CursorDiffCallback extends DiffUtil.Callback {
    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int itemCountOld;
    private final int itemCountNew;

    /**
     * The counts come from the caller, so a null cursor can be passed with count 0, and DiffUtil
     * then never asks for its rows.
     */
    CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int itemCountOld, int itemCountNew) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.itemCountOld = itemCountOld;
        this.itemCountNew = itemCountNew;
    }

    @Override
    public int getOldListSize() {
        return itemCountOld;
    }

    @Override
    public int getNewListSize() {
        return itemCountNew;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        oldCursor.moveToPosition(oldPosition);
        newCursor.moveToPosition(newPosition);
        // Looks up _id by name on every call, so both cursors need that column or
        // getColumnIndexOrThrow throws.
        return oldCursor.getLong(oldCursor.getColumnIndexOrThrow("_id")) == newCursor.getLong(newCursor.getColumnIndexOrThrow("_id"));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        oldCursor.moveToPosition(oldPosition);
        newCursor.moveToPosition(newPosition);
        // Compares as text, by column index, over the old cursor's columns, so both cursors must
        // share one projection.
        for (int i = 0; i < oldCursor.getColumnCount(); i++) {
            if (!TextUtils.equals(oldCursor.getString(i), newCursor.getString(i))) return false;
        }
        return true;
    }
}

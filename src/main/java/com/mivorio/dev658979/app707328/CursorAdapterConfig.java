/*
 * Defaults the id column to BaseColumns._ID, which DiffCursorAdapter.getItemId reads for stable
 * ids.
 */
package com.mivorio.dev658979.app707328;

import android.provider.BaseColumns;

/** How a DiffCursorAdapter reads its cursor: the column of a row's stable id. */
public class CursorAdapterConfig {
    String idColumn = BaseColumns._ID;
}

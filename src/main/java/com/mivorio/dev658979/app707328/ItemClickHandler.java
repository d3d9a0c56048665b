/*
 * Receives a click on an item row together with its view holder.
 */
package com.mivorio.dev658979.app707328;

import android.view.View;

public interface ItemClickHandler {
    void onItemClick(View view, ItemViewHolder holder);
}

/*
 * Maps a binding layout's id to its generated binding class, so data-binding inflation of
 * grid_square_01 gets a GridSquare01Binding.
 */
package android.databinding;

import android.view.View;

import com.mivorio.dev658979.app707328.R;
import com.mivorio.dev658979.app707328.databinding.GridSquare01Binding;

/** Written as the data-binding compiler would generate it: the binding class of each binding layout. */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 14;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any other layout id gives null.
        return layoutId == R.layout.grid_square_01 ? new GridSquare01Binding(bindingComponent, view) : null;
    }
}

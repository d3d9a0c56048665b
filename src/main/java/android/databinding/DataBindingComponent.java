/*
 * Hands generated bindings the ItemBindingUtils whose methods the item layouts' binding adapters
 * call.
 */
package android.databinding;

import com.mivorio.dev658979.app707328.ItemBindingUtils;

/** Written as the data-binding compiler would generate it: the getter of the binding adapters. */
public interface DataBindingComponent {
    ItemBindingUtils getItemBindingUtils();
}

/*
 * Holds the int ids that setVariable uses to name binding variables.
 */
package com.mivorio.dev658979.app707328;

/** The data-binding variable ids, as the data-binding compiler would generate them. */
public class BR {
    public static final int item = 1;
    public static final int ratio = 54;
}

/*
 * Singleton whose only instance is built when the nested InstanceHolder class is first
 * initialized.
 */
package com.mivorio.dev658979.app707328;

public final class LazyInstanceHolderOne {
    private LazyInstanceHolderOne() {
    }

    static final class InstanceHolder {
        public static final LazyInstanceHolderOne instance = new LazyInstanceHolderOne();
    }
}

/*
 * Singleton whose only instance is created lazily on first initialization of InstanceHolder.
 */
package com.mivorio.dev658979.app707328;

public final class LazyInstanceHolderTwo {
    private LazyInstanceHolderTwo() {
    }

    static final class InstanceHolder {
        public static final LazyInstanceHolderTwo instance = new LazyInstanceHolderTwo();
    }
}

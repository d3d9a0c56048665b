/*
 * Offers a static notifyChanged hook for ad changes; calling it has no effect.
 */
package com.mivorio.dev658979.app707328;

/** Ads are not rebuilt here (see README): nothing listens for a change of an ad's state. */
final class AdEvents {
    static void notifyChanged() {
    }
}

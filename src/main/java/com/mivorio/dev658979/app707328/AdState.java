/*
 * Holds the int codes for the moment at which a callback passed to showAd runs.
 */
package com.mivorio.dev658979.app707328;

/** When InterstitialHelperBase runs the callback given to showAd. */
final class AdState {
    static final int RUN_BEFORE_SHOW = 0;
    static final int RUN_ON_SHOW = 1;
    static final int RUN_ON_CLOSE = 2;
    static final int RUN_ON_CLOSE_OR_FAIL = 3;
}

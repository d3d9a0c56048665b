/*
 * An interstitial helper whose every check answers no and whose load does nothing, so a caller
 * that goes through it moves straight on to its next step.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;

/** Ads are not rebuilt (see README): this helper's ad is never ready, so showAd runs its callback at once. */
public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final int getAdState() {
        // Tells the base class when to run the callback. No ad is ever loaded, so the callback
        // never waits.
        return AdState.RUN_ON_CLOSE_OR_FAIL;
    }

    @Override
    protected final boolean canShowAd(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isAdLoaded() {
        return false;
    }

    @Override
    protected final boolean isAdReady() {
        return false;
    }

    /**
     * Nothing is loaded, so isAdLoaded and isAdReady stay false for the helper's whole life.
     */
    @Override
    protected final void loadAd() {
    }
}

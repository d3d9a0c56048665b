/*
 * Base for interstitial ad helpers that runs a caller's Runnable once, at the point chosen by
 * getAdState. That point can be before showing, on showing or when no ad is ready, on close, or on
 * close or failure. Each point that applies notifies AdEvents. Subclasses supply the ad state and
 * loading; the static fields hold audio state shared by all helpers.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudio;
    static boolean audioPaused;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    boolean adsEnabled = true;

    private Runnable pendingAction;

    /**
     * Clears the action after running it, so a second call at a later point does nothing.
     */
    private void runPendingAction() {
        if(pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();
    protected abstract boolean canShowAd(Activity activity);
    protected abstract boolean isAdLoaded();
    protected abstract boolean isAdReady();
    protected abstract void loadAd();
    protected void onAdHidden() {}

    /**
     * Returns whether an ad was ready. When none is ready, the action runs at once so the caller's
     * flow continues. With RUN_BEFORE_SHOW the action has already been cleared before the second
     * check, so it never runs twice.
     */
    public final boolean showAd(Runnable onFinished) {
        pendingAction = onFinished;

        if(getAdState() == AdState.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdEvents.notifyChanged();
        }

        boolean ready;
        if(!(ready = isAdReady()) || getAdState() == AdState.RUN_ON_SHOW) {
            runPendingAction();
            AdEvents.notifyChanged();
        }

        return ready;
    }

    protected final void onAdClosed() {
        // Both close states run the action here; only RUN_ON_CLOSE_OR_FAIL also runs it in
        // onAdFailed.
        if(getAdState() == AdState.RUN_ON_CLOSE || getAdState() == AdState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }

        AdEvents.notifyChanged();
    }

    protected final void onAdFailed() {
        if(getAdState() == AdState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }

        AdEvents.notifyChanged();
    }

    /**
     * Stores the parcelled audio item and clears audioPaused, but only on a Paused state while
     * audioPaused is set. Enum valueOf throws if the state extra is absent or is not a state name.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch(AudioEvents.AudioState.valueOf(state)) {
                    case Paused:
                        if(audioPaused) {
                            currentAudio = (AudioItem) intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

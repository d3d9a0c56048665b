package com.mivorio.dev658979.app707328;

public final class PlayerStates {
    /**
     * Package-private, so only classes in this package can refer to these states.
     */
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}

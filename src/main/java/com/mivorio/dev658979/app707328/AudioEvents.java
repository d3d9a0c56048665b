/*
 * Holds AudioState, the four states an audio player moves between.
 */
package com.mivorio.dev658979.app707328;

public final class AudioEvents {
    /**
     * Package-private, so only classes in this package can refer to these states.
     */
    enum AudioState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}

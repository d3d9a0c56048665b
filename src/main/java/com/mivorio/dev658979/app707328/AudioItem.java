package com.mivorio.dev658979.app707328;

/** The audio item that InterstitialHelperBase.AudioServiceReceiver keeps while audio is paused. */
public class AudioItem {
}

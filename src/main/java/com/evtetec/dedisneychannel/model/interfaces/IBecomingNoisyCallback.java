package com.evtetec.dedisneychannel.model.interfaces;

/**
 * Callback for pausing content, when other audio output is activated or headphones are disconnected, during video playback
 */
public interface IBecomingNoisyCallback {
    /**
     * Method invoked when audio interruption starts
     */
    public void onBecomingNoisyInterruptionStart();

    /**
     * Invoked when the audio interruption is over; the callback does not say whether playback
     * should resume.
     */
    public void onBecomingNoisyInterruptionEnd();
}

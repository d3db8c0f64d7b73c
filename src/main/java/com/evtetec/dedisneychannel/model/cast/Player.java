/*
 * Remote playback control with transport commands, queue repeat modes, loading of a single media
 * item and state queries reported through the State enum, where UNKNOWN covers any player status
 * an implementation cannot map.
 */
package com.evtetec.dedisneychannel.model.cast;

import com.evtetec.dedisneychannel.model.cast.model.Media;

public interface Player {

    void play();
    void pause();
    void next();
    void previous();
    void seek(int positionMs);
    void enableRepeatAll();
    void enableRepeatSingle();
    void enableRepeatAndShuffle();
    void disableAnyRepeat();
    void playImmediatelyIfPossible(Media media);
    boolean isPlaying();
    boolean isPaused();
    boolean isLoading();
    State getState();

    enum State {
        UNKNOWN,
        IDLE,
        PLAYING,
        PAUSED,
        BUFFERING
    }
}

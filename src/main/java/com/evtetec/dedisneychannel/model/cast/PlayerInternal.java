/*
 * Implements Player on top of the Cast RemoteMediaClient taken from the CastSession at
 * construction. Most commands forward directly, and queue navigation and repeat-mode calls pass
 * null custom data. playImmediatelyIfPossible sets a load-in-progress flag, which isLoading clears
 * once the remote state shows the load has ended. As a result, isLoading only reports loads
 * started through this object.
 */
package com.evtetec.dedisneychannel.model.cast;

import com.evtetec.dedisneychannel.model.cast.model.Media;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

class PlayerInternal implements Player {

    private RemoteMediaClient remoteMediaClient;

    /**
     * Set by playImmediatelyIfPossible and cleared only inside isLoading; loads started elsewhere
     * never set it.
     */
    private boolean isLoadStarted;


    PlayerInternal(CastSession castSession) {
        this.remoteMediaClient = castSession.getRemoteMediaClient();
    }

    /*
        State
     */

    @Override
    public State getState() {
        return mapState(remoteMediaClient.getPlayerState());
    }

    @Override
    public boolean isPlaying() {
        return remoteMediaClient.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return remoteMediaClient.isPaused();
    }

    @Override
    public boolean isLoading() {
        if (isLoadStarted) {
            State state = getState();

            // Loading is over when the player is neither buffering nor idle, or is idle because
            // playback finished. BUFFERING keeps it true, IDLE with the finished reason gives
            // false, and IDLE with any other reason, such as right after the stop before the new
            // load takes effect, keeps it true.
            boolean isNotLoading =
                    state != State.BUFFERING &&
                    (state != State.IDLE || remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED);

            if (isNotLoading) {
                // The flag is reset lazily, only when something polls isLoading.
                isLoadStarted = false;
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /*
        Actions
     */

    @Override
    public void playImmediatelyIfPossible(Media media) {
        MediaLoadOptions loadOptions = media.getAsMediaLoadOptions();

        // Copies rate, position and custom data from the media's own load options but forces
        // autoplay on, since Media builds its options with autoplay off.
        MediaLoadOptions options = new MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlaybackRate(loadOptions.getPlaybackRate())
                .setPlayPosition(loadOptions.getPlayPosition())
                .setCustomData(loadOptions.getCustomData())
                .build();

        // Current playback is stopped before the new item is loaded.
        remoteMediaClient.stop();

        // Set before load so that an isLoading call made right after this method already reports
        // true.
        isLoadStarted = true;
        remoteMediaClient.load(media.getAsMediaInfo(), options);
    }

    @Override
    public void play() {
        remoteMediaClient.play();
    }

    @Override
    public void pause() {
        remoteMediaClient.pause();
    }

    @Override
    public void next() {
        // Moves within the remote queue, not within any local list.
        remoteMediaClient.queueNext(null);
    }

    @Override
    public void previous() {
        remoteMediaClient.queuePrev(null);
    }

    @Override
    public void seek(int positionMs) {
        remoteMediaClient.seek(positionMs);
    }

    @Override
    public void enableRepeatAll() {
        remoteMediaClient.queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_ALL, null);
    }

    @Override
    public void enableRepeatSingle() {
        remoteMediaClient.queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_SINGLE, null);
    }

    @Override
    public void enableRepeatAndShuffle() {
        remoteMediaClient.queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_ALL_AND_SHUFFLE, null);
    }

    @Override
    public void disableAnyRepeat() {
        remoteMediaClient.queueSetRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_OFF, null);
    }

    /*
        Mappers
     */

    private State mapState(int playerState) {
        // Any player state code other than these four, including the unknown state, maps to
        // UNKNOWN.
        switch (playerState) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                return State.PLAYING;
            case MediaStatus.PLAYER_STATE_IDLE:
                return State.IDLE;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                return State.BUFFERING;
            case MediaStatus.PLAYER_STATE_PAUSED:
                return State.PAUSED;
            default:
                return State.UNKNOWN;
        }
    }
}

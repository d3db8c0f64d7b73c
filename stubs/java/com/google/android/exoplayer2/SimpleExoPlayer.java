// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing. prepare() goes to
 * buffering and then ready and hands the source's tracks to the track selector; the position runs
 * on the clock while ready and playing, and playback ends at the source's duration when one is
 * known. Listeners hear each change later on the player's looper, as from the real player.
 */
public class SimpleExoPlayer implements Player {
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final MappingTrackSelector trackSelector;
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfSource = () -> setState(STATE_ENDED);

    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    /** The position at positionClockMs; it moves on from there only while running. */
    private long positionMs;
    private long positionClockMs;

    SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (source != mediaSource) {
                return;
            }
            TrackGroupArray[] groups = new TrackGroupArray[RENDERER_TYPES.length];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = mediaSource.getTrackGroups(RENDERER_TYPES[i]);
            }
            trackSelector.onTracksMapped(new MappingTrackSelector.MappedTrackInfo(RENDERER_TYPES, groups));
            setState(STATE_READY);
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            holdPosition();
            this.playWhenReady = playWhenReady;
            changed();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** A seek in a prepared source buffers again and is ready at the new position. */
    @Override
    public void seekTo(long positionMs) {
        long duration = getDuration();
        holdPosition();
        this.positionMs = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        if (state == STATE_READY || state == STATE_ENDED) {
            MediaSource seeking = source;
            setState(STATE_BUFFERING);
            handler.post(() -> {
                if (source == seeking) {
                    setState(STATE_READY);
                }
            });
        }
    }

    @Override
    public long getDuration() {
        return source == null ? C.TIME_UNSET : source.getDurationMs();
    }

    @Override
    public long getCurrentPosition() {
        if (!isRunning()) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - positionClockMs;
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    /** Stops at the current position; no listener hears anything after this. */
    @Override
    public void release() {
        holdPosition();
        handler.removeCallbacksAndMessages(null);
        source = null;
        state = STATE_IDLE;
    }

    private boolean isRunning() {
        return state == STATE_READY && playWhenReady;
    }

    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        holdPosition();
        this.state = state;
        changed();
    }

    /** Tells the listeners and sets the end of playback from the new state. */
    private void changed() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.state;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
        handler.removeCallbacks(endOfSource);
        long duration = getDuration();
        if (isRunning() && duration != C.TIME_UNSET) {
            handler.postDelayed(endOfSource, Math.max(0, duration - positionMs));
        }
    }
}

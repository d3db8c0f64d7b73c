// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing. prepare() goes to
 * buffering, prepares the source on a loader thread (an HLS source reads its playlist there), then
 * goes to ready with the source's duration and hands its tracks to the track selector, or reports
 * the load error and goes idle. The position runs on the clock while ready and playing, and
 * playback ends at the duration when one is known. Listeners hear each change later on the
 * player's looper, as from the real player.
 */
public class SimpleExoPlayer implements Player {
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final MappingTrackSelector trackSelector;
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfSource = () -> setState(STATE_ENDED);

    private MediaSource source;
    private int state = STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    private boolean playWhenReady;
    /** The position at positionClockMs; it moves on from there only while running. */
    private long positionMs;
    private long positionClockMs;

    SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * resetState is ignored here. In ExoPlayer, passing true also resets the previous timeline,
     * manifest, tracks and track selections.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        Thread loader = new Thread(() -> {
            Exception error = null;
            try {
                mediaSource.prepareSource();
            } catch (IOException | RuntimeException e) {
                // a source that cannot be read or parsed
                error = e;
            }
            Exception loadError = error;
            handler.post(() -> prepared(mediaSource, loadError));
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void prepared(MediaSource mediaSource, Exception loadError) {
        if (source != mediaSource) {
            return;
        }
        if (loadError != null) {
            ExoPlaybackException error = new ExoPlaybackException(loadError);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            setState(STATE_IDLE);
            return;
        }
        durationMs = mediaSource.getDurationMs();
        TrackGroupArray[] groups = new TrackGroupArray[RENDERER_TYPES.length];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = mediaSource.getTrackGroups(RENDERER_TYPES[i]);
        }
        trackSelector.onTracksMapped(new MappingTrackSelector.MappedTrackInfo(RENDERER_TYPES, groups));
        setState(STATE_READY);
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
        return durationMs;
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
        // ExoPlayer releases its renderers and media source here. This stub only drops its
        // reference to the source and cancels posted callbacks.
        holdPosition();
        handler.removeCallbacksAndMessages(null);
        source = null;
        durationMs = C.TIME_UNSET;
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

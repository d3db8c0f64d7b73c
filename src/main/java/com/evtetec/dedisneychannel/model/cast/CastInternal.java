/*
 * Implements Cast on top of the framework's CastContext, combining framework cast-state events
 * with a handshake on the app's custom channel. When a session starts or resumes, the state
 * becomes CONNECTING, a message callback is registered and a getVersion request is sent. Only the
 * first reply stores the session and allows CONNECTED, so framework CONNECTED events seen earlier
 * are downgraded to CONNECTING. Player objects are built lazily from the confirmed session and
 * dropped when the state falls back to UNDEFINED, NO_DEVICES or DISCONNECTED. Subscribers are
 * notified after each state change through a list that tolerates unsubscribing during
 * notification.
 */
package com.evtetec.dedisneychannel.model.cast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.mediarouter.R;
import android.support.v7.view.ContextThemeWrapper;

import com.evtetec.dedisneychannel.model.cast.model.Device;
import com.evtetec.dedisneychannel.model.cast.model.DeviceKt;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

class CastInternal implements Cast {

    private CastContext castContext;
    private SessionManager sessionManager;
    private CastStateListener castStateListener;
    private CastAnalyticsInternal analytics;

    private Player player;
    private PlayerWarehouse playerWarehouse;

    /**
     * Set only after the receiver answers on the custom channel; null means no confirmed session,
     * which gates CONNECTED, the player objects and getDevice.
     */
    private CastSession currentSession;
    private Cast.State currentState = Cast.State.UNDEFINED;

    CastInternal(CastContext castContext) {
        this.castContext = castContext;
        this.sessionManager = castContext.getSessionManager();
        this.analytics = new CastAnalyticsInternal();

        setupListeners();
    }

    @Override
    public void setupMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton);
    }

    @Override
    public void setupMediaRouteButtonColor(Context context, MediaRouteButton mediaRouteButton, int color) {
        // The theme wrapper makes the route button style attribute resolve against the media
        // router theme rather than the caller's theme.
        Context wrapper = new ContextThemeWrapper(context, com.evtetec.dedisneychannel.R.style.Theme_MediaRouter);

        TypedArray a = wrapper.obtainStyledAttributes(null, R.styleable.MediaRouteButton, com.evtetec.dedisneychannel.R.attr.mediaRouteButtonStyle, 0);

        // Reads the drawable at index 2 of the MediaRouteButton styleable; if the style defines
        // none, the button keeps its current look.
        Drawable mediaRouteButtonDrawable = a.getDrawable(2);

        // Recycled right after reading; the drawable obtained above remains usable afterwards.
        a.recycle();

        if (mediaRouteButtonDrawable != null) {
            DrawableCompat.setTint(mediaRouteButtonDrawable, color);
            mediaRouteButton.setRemoteIndicatorDrawable(mediaRouteButtonDrawable);
        }
    }

    @Override
    public State getState() {
        return currentState;
    }

    @Override
    public Subscription listenToStateChanges(Callback<Cast.State> callback) {
        // The caller's callback is wrapped so it can be flagged for removal while notifyListeners
        // is iterating.
        final RemovableCallback wrapper = new RemovableCallback(callback);

        castStateListener.listeners.add(wrapper);

        // During notification this only flags the wrapper and notifyListeners drops it; otherwise
        // it is removed at once, and a second call just removes an element that is already gone.
        return () -> {
            if (castStateListener.isNotifyingListeners) {
                wrapper.shouldBeRemoved = true;
            } else {
                castStateListener.listeners.remove(wrapper);
            }
        };
    }

    @Override
    public boolean isConnected() {
        return currentState == State.CONNECTED;
    }

    @Override
    public void disconnect() {
        // true asks the framework to stop the receiver app as well; the resulting onSessionEnded
        // then moves the state to DISCONNECTED.
        castContext.getSessionManager().endCurrentSession(true);
    }

    @Override
    public Player getPlayer() {
        // CONNECTED is only stored while currentSession is set, so the session used here is
        // non-null; the player is cached until cleanUp, and null is returned while not connected.
        if (isConnected() && player == null) {
            player = new PlayerInternal(currentSession);
        }

        return player;
    }

    @Override
    public PlayerWarehouse getPlayerWarehouse() {
        if (isConnected() && playerWarehouse == null) {
            playerWarehouse = new PlayerWarehouseInternal(currentSession.getRemoteMediaClient());
        }

        return playerWarehouse;
    }

    @Override
    public Device getDevice() {
        // Converted anew on each call from the confirmed session's CastDevice.
        return currentSession == null ? null : DeviceKt.toDevice(currentSession.getCastDevice());
    }

    @Override
    public CastAnalytics getAnalytics() {
        return analytics;
    }

    private void setupListeners() {
        setupStateListener();
        setupSessionListeners();
    }

    private void setupStateListener() {
        castStateListener = new CastStateListener();
        castContext.addCastStateListener(castStateListener);
    }

    private void setupSessionListeners() {
        // One listener drives the state handshake and the other the analytics; both receive every
        // CastSession event.
        sessionManager.addSessionManagerListener(new SessionListener(), CastSession.class);
        sessionManager.addSessionManagerListener(analytics.getSessionListener(), CastSession.class);

    }

    private void updateStateIfNew(State state) {
        // A repeat of the stored state does nothing; listeners are notified whenever the requested
        // state differs, even when CONNECTED is downgraded to a CONNECTING that was already
        // stored.
        if (currentState != state) {
            switch (state) {
                case CONNECTED:
                    // The framework reports connected but the receiver has not answered yet, so
                    // CONNECTING is kept until onCastMessageReceived stores the session.
                    currentState = currentSession == null ? State.CONNECTING : state;
                    break;
                case UNDEFINED:
                case NO_DEVICES:
                case DISCONNECTED:
                    // Falls through to default after cleanUp so the new state is still stored.
                    cleanUp();
                default:
                    currentState = state;
                    break;
            }

            castStateListener.notifyListeners();
        }
    }

    private void cleanUp() {
        player = null;
        playerWarehouse = null;
        currentSession = null;
    }

    private class CastStateListener implements com.google.android.gms.cast.framework.CastStateListener {

        private List<RemovableCallback> listeners = new ArrayList<>();
        private boolean isNotifyingListeners;

        @Override
        public void onCastStateChanged(int castState) {
            State newState = mapState(castState);

            updateStateIfNew(newState);
        }

        private State mapState(int castState) {
            switch (castState) {
                case com.google.android.gms.cast.framework.CastState.NO_DEVICES_AVAILABLE:
                    return State.NO_DEVICES;
                case com.google.android.gms.cast.framework.CastState.NOT_CONNECTED:
                    return State.DISCONNECTED;
                case com.google.android.gms.cast.framework.CastState.CONNECTING:
                    return State.CONNECTING;
                case com.google.android.gms.cast.framework.CastState.CONNECTED:
                    return State.CONNECTED;
                default:
                    return State.UNDEFINED;
            }
        }

        private void notifyListeners() {
            // The previous flag is saved and restored so that a nested notification, started when
            // a callback triggers another state change, does not clear the outer pass's flag
            // early.
            boolean wasNotifying = isNotifyingListeners;
            isNotifyingListeners = true;

            // Iterates a copy, so callbacks may subscribe or unsubscribe, and flagged wrappers may
            // be removed from the real list, without disturbing the loop.
            Iterator iterator = new ArrayList<>(listeners).iterator();
            while (iterator.hasNext()) {
                RemovableCallback callback = (RemovableCallback) iterator.next();
                if (callback.shouldBeRemoved) {
                    listeners.remove(callback);
                } else {
                    // Each listener receives currentState as it is at call time, which a nested
                    // change may already have moved on.
                    callback.invoke(currentState);
                }
            }

            isNotifyingListeners = wasNotifying;
        }
    }

    private class SessionListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(CastSession castSession) {

        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            confirmSessionStarted(castSession);
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int error) {

        }

        @Override
        public void onSessionEnding(CastSession castSession) {

        }

        @Override
        public void onSessionEnded(CastSession castSession, int error) {
            // Cleared here too because cleanUp runs only when the state actually changes, and the
            // framework's NOT_CONNECTED event may already have stored DISCONNECTED.
            currentSession = null;

            updateStateIfNew(State.DISCONNECTED);
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean b) {
            // A resumed session goes through the same handshake as a new one.
            confirmSessionStarted(castSession);
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int error) {

        }

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {

        }

        private void confirmSessionStarted(CastSession castSession) {
            // CONNECTING is stored before the handshake so subscribers see progress until the
            // receiver replies.
            updateStateIfNew(State.CONNECTING);

            try {
                subscribeToCastMessages(castSession);
                // The request only has to provoke a reply: any message on the namespace completes
                // the handshake, and its content is ignored.
                castSession.sendMessage(CastConstants.CAST_CHANNEL_NAMESPACE, CastConstants.CAST_CHANNEL_GET_VERSION_COMMAND);
            } catch (IOException e) {
                Timber.e(e);
                // On failure the session is ended with stop-casting and DISCONNECTED is stored
                // right away, without waiting for onSessionEnded.
                disconnect();
                updateStateIfNew(State.DISCONNECTED);
            }
        }

        private void subscribeToCastMessages(CastSession castSession) throws IOException {
            castSession.setMessageReceivedCallbacks(CastConstants.CAST_CHANNEL_NAMESPACE, (castDevice, s, s1) -> onCastMessageReceived(castSession));
        }

        private void onCastMessageReceived(CastSession castSession) {
            // Storing the session first matters, because updateStateIfNew turns CONNECTED into
            // CONNECTING while currentSession is null.
            currentSession = castSession;
            updateStateIfNew(State.CONNECTED);
            // Unsubscribed after the first message so later receiver traffic on this namespace
            // does not run the handshake again.
            unsubscribeFromCastMessages(castSession);
        }

        private void unsubscribeFromCastMessages(CastSession castSession) {
            try {
                castSession.removeMessageReceivedCallbacks(CastConstants.CAST_CHANNEL_NAMESPACE);
            } catch (IOException e) {
                // A failed unsubscribe is only logged; the state stays CONNECTED.
                Timber.e(e);
            }
        }
    }


    private class RemovableCallback implements Callback<State> {

        /**
         * Set by an unsubscribe that happens during notification; notifyListeners then skips this
         * wrapper and drops it.
         */
        private boolean shouldBeRemoved;
        private Callback<State> callback;

        private RemovableCallback(Callback<State> callback) {
            this.callback = callback;
        }

        @Override
        public void invoke(State state) {
            callback.invoke(state);
        }
    }
}

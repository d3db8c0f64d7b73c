// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/** Starts and ends the session with the device that CastContext found. */
public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    /** Only cast sessions exist here, so listeners of other kinds are never called. */
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (sessionClass == CastSession.class) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Connects to the device found, as a person choosing it at the cast button would; false if none. */
    public boolean startSession() {
        CastDevice device = castContext.getDevice();
        if (device == null || currentSession != null) {
            return false;
        }
        CastSession session = new CastSession(device);
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, device.getDeviceId());
        }
        return true;
    }

    /**
     * stopCasting is ignored here; in the Cast library true also stops the receiver application
     * and false leaves it running.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        currentSession = null;
        castContext.setCastState(castContext.getDevice() == null ? CastState.NO_DEVICES_AVAILABLE : CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            // The error is always 0 here, as no ending can fail.
            listener.onSessionEnded(session, 0);
        }
    }
}

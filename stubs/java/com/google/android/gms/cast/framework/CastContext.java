// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide cast state. No device is found
 * unless a caller sets one with setDevice(); then SessionManager.startSession() connects to it.
 */
public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> listeners = new ArrayList<>();
    private CastDevice device;
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        listeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    public int getCastState() {
        return castState;
    }

    public CastDevice getDevice() {
        return device;
    }

    /** A device found (not connected), or none when null; a running session is ended first. */
    public void setDevice(CastDevice device) {
        sessionManager.endCurrentSession(true);
        this.device = device;
        setCastState(device == null ? CastState.NO_DEVICES_AVAILABLE : CastState.NOT_CONNECTED);
    }

    void setCastState(int castState) {
        if (this.castState != castState) {
            this.castState = castState;
            for (CastStateListener listener : new ArrayList<>(listeners)) {
                listener.onCastStateChanged(castState);
            }
        }
    }
}

// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide cast state, with the options of the OptionsProvider that the app's manifest
 * names (meta-data OPTIONS_PROVIDER_CLASS_NAME). No device is found
 * unless a caller sets one with setDevice(); then SessionManager.startSession() connects to it.
 */
public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> listeners = new ArrayList<>();
    private CastDevice device;
    private int castState = CastState.NO_DEVICES_AVAILABLE;
    private final CastOptions castOptions;

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /** Throws IllegalStateException, as the framework does, when the manifest names no usable provider. */
    public static synchronized CastContext getSharedInstance(Context context) {
        // No thread is checked here, while the Cast library requires this call on the main thread.
        if (sharedInstance == null) {
            try {
                String provider = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
                OptionsProvider options = (OptionsProvider) Class.forName(provider).newInstance();
                sharedInstance = new CastContext(options.getCastOptions(context.getApplicationContext()));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to initialize CastContext", e);
            }
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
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

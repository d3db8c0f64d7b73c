// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

/** Hears CastState changes. */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}

// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

/** Makes sessions of another kind than cast sessions. */
public abstract class SessionProvider {
}

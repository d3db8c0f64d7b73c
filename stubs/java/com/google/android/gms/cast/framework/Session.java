// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

/** A connection to a receiver. */
public abstract class Session {
}

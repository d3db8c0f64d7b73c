// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

/** The callback for messages from the receiver. */
public final class Cast {
    private Cast() {
    }

    /** Hears a message the receiver sent on a namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}

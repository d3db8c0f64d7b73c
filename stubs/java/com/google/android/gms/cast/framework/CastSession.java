// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A session with one device. Messages sent are kept in
 * getSentMessages(); the device answers only when a caller passes an answer to receiveMessage().
 */
public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> callbacks = new HashMap<>();
    private final List<String> sentMessages = new ArrayList<>();

    CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    /** Kept as "namespace message". */
    public void sendMessage(String namespace, String message) {
        // Nothing reaches a device and nothing is returned; the Cast library sends the message and
        // returns a PendingResult.
        sentMessages.add(namespace + " " + message);
    }

    public List<String> getSentMessages() {
        return sentMessages;
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws java.io.IOException {
        callbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws java.io.IOException {
        callbacks.remove(namespace);
    }

    /** A message from the device, handed to the callback set for its namespace. */
    public void receiveMessage(String namespace, String message) {
        Cast.MessageReceivedCallback callback = callbacks.get(namespace);
        if (callback != null) {
            callback.onMessageReceived(castDevice, namespace, message);
        }
    }
}

// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

/** A receiver device; the stand-in finds none, so callers make one. */
public class CastDevice {
    private final String deviceId;
    private final String friendlyName;
    private final String modelName;

    /**
     * The Cast SDK has no public constructor; it yields devices from routes.
     */
    public CastDevice(String deviceId, String friendlyName, String modelName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }
}

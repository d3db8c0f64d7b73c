// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

/** Status codes of cast sessions and their names. */
public final class CastStatusCodes {
    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 7;
    public static final int TIMEOUT = 15;
    public static final int CANCELED = 2002;

    private CastStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case NETWORK_ERROR:
                return "NETWORK_ERROR";
            case TIMEOUT:
                return "TIMEOUT";
            case CANCELED:
                return "CANCELED";
            default:
                // Many Cast codes have no case here, so they fall to this text.
                return "unknown status code: " + statusCode;
        }
    }
}

// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk, not served).
package com.nielsen.app.sdk;

/** Hears what the SDK reports. */
public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}

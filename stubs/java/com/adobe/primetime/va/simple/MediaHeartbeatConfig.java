// Stand-in for the Adobe media heartbeat library (com.adobe.primetime.va, not served).
package com.adobe.primetime.va.simple;

/** The settings a heartbeat is made with. */
public class MediaHeartbeatConfig {
    public String trackingServer;
    public String channel;
    public String appVersion;
    public String ovp;
    public String playerName;
    public Boolean ssl = false;
    public Boolean debugLogging = false;
}

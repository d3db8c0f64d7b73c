/*
 * Tracks casting analytics by listening to Cast session events and forwarding them to Omniture
 * and, for the German locale only, to Nielsen. A button click records the content id and starts an
 * Omniture timed action. The next session start or start failure ends that action once, guarded by
 * two flags that a session end or suspension resets. Each started session also receives a
 * heartbeat configuration message over the app's custom channel. The Nielsen SDK handle is fetched
 * lazily and shared by connect and disconnect tracking.
 */
package com.evtetec.dedisneychannel.model.cast;

import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.analytics.omniture.event.OmnitureTrackAction;
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils;
import com.evtetec.dedisneychannel.analytics.omniture.util.HeartbeatConfig;
import com.evtetec.dedisneychannel.model.cast.model.Device;
import com.evtetec.dedisneychannel.model.cast.model.DeviceConnectedAction;
import com.evtetec.dedisneychannel.model.cast.model.DeviceDisconnectedAction;
import com.evtetec.dedisneychannel.model.cast.model.DeviceKt;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.nielsen.app.sdk.AppSdk;

class CastAnalyticsInternal implements CastAnalytics, SessionManagerListener<CastSession> {

    private OmnitureUtils omnitureUtils;
    private AppSdk nielsen;
    private String currentContentId;
    /**
     * True once a connecting event was tracked for the current attempt; the session listener's
     * connected and error tracking only fire while it is set, so sessions started without a button
     * click report neither.
     */
    private boolean sessionStartingTracked;
    /**
     * Set after the first connected or error event, so repeated start callbacks within one attempt
     * are tracked only once.
     */
    private boolean sessionStartedOrFailedTracked;

    CastAnalyticsInternal() {
        this.omnitureUtils = OmnitureUtils.getInstance();
    }

    @Override
    public void onCastButtonClicked(String contentId) {
        onConnecting(contentId);
    }

    @Override
    public void trackConnectedNielsen() {
        Cast chromecast = CastProvider.getCastInstanceAfterBuild();

        // if no Cast instance (will be null if chromecast is toggled off) do nothing here to avoid a crash
        if (chromecast != null) {
            Device device = chromecast.getDevice();

            // The device stays null until CastInternal has stored a session that the receiver
            // confirmed.
            if (device != null) {
                trackConnectedNielsen(device);
            }
        }
    }

    @Override
    public void trackDisconnectedNielsen() {
        // Nielsen only; unlike a session end, this leaves the tracking flags and content id
        // untouched.
        trackDisconnected();
    }

    /* package-private */ SessionManagerListener<CastSession> getSessionListener() {
        return this;
    }

    /* SessionManagerListener<CastSession> */

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStarted(CastSession session, String s) {
        // Connected tracking runs before the heartbeat message; the message goes out for every
        // started session even when the tracking is suppressed by the flags.
        onConnected(session.getCastDevice());
        sendHeartbeatConfigurationMessage(session);
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        onError(error);
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        onDisconnected();
    }

    @Override
    public void onSessionResumed(CastSession session, boolean b) {

    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {

    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        // A suspension counts as a disconnect: Nielsen is told and the flags reset, and since
        // onSessionResumed does nothing, a later resume is not tracked as a connection.
        onDisconnected();
    }

    /* Track handling */

    private void onConnecting(String contentId) {
        // Only the first click of an attempt counts; later clicks before a disconnect keep the
        // original content id.
        if (!sessionStartingTracked) {
            currentContentId = contentId;

            trackConnecting();
            sessionStartingTracked = true;
        }
    }

    private void onConnected(CastDevice castDevice) {
        if (sessionStartingTracked && !sessionStartedOrFailedTracked) {
            trackConnected(castDevice);
            sessionStartedOrFailedTracked = true;
        }
    }

    private void onDisconnected() {
        trackDisconnected();
        // Flags reset after tracking so the next button click begins a fresh attempt.
        resetFlags();
    }

    private void onError(int error) {
        if (sessionStartingTracked && !sessionStartedOrFailedTracked) {
            // getStatusCodeString turns the numeric Cast status code into its readable constant
            // name for the report.
            trackError(CastStatusCodes.getStatusCodeString(error));
            sessionStartedOrFailedTracked = true;
        }
    }

    /* QoS heartbeat configuration */
    private void sendHeartbeatConfigurationMessage(CastSession session) {
        session.sendMessage(CastConstants.CAST_CHANNEL_NAMESPACE, buildHeartbeatConfigMessage());
    }

    private String buildHeartbeatConfigMessage() {
        // The text is the command, a comma, then the JSON, for example
        // heartbeatConfiguration,{"trackingServer":...,"ssl":true}.
        return CastConstants.CAST_CHANNEL_HEARTBEAT_CONFIG_MESSAGE_COMMAND + CastConstants.CAST_CHANNEL_MESSAGE_DELIMITER + new HeartbeatConfiguration(HeartbeatConfig.INSTANCE.getConfig()).getAsJsonString();
    }

    /**
     * Snapshot of the Adobe heartbeat config fields sent to the receiver; as a non-static inner
     * class it holds an outer reference, which the Expose filter keeps out of the JSON.
     */
    private class HeartbeatConfiguration {

        @Expose
        private String trackingServer;
        @Expose
        private String channel;
        @Expose
        private String appVersion;
        @Expose
        private String ovp;
        @Expose
        private String playerName;
        @Expose
        private boolean ssl;

        private String configAsJsonString;

        private HeartbeatConfiguration(MediaHeartbeatConfig heartbeatConfig) {
            this.trackingServer = heartbeatConfig.trackingServer;
            this.channel = heartbeatConfig.channel;
            this.appVersion = heartbeatConfig.appVersion;
            this.ovp = heartbeatConfig.ovp;
            this.playerName = heartbeatConfig.playerName;
            this.ssl = heartbeatConfig.ssl;
        }

        private String getAsJsonString() {
            buildJsonIfNeeded();
            return configAsJsonString;
        }

        private void buildJsonIfNeeded() {
            if (configAsJsonString == null) {
                // excludeFieldsWithoutExposeAnnotation limits output to the six annotated fields;
                // toJsonTree followed by toString yields compact JSON.
                configAsJsonString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(this).toString();
            }
        }
    }

    /* Omniture */

    private void trackConnecting() {
        // Starts the timed action that trackConnected or trackError later ends, then sends a
        // separate one-shot activated action.
        OmnitureTrackAction initiateConnectionTrack = omnitureUtils.getTrackActionChromecastInitiateConnection(currentContentId);
        omnitureUtils.trackTimedActionStart(initiateConnectionTrack);

        OmnitureTrackAction activatedTrack = omnitureUtils.getTrackActionChromcastActivated(currentContentId);
        omnitureUtils.trackAction(activatedTrack);
    }

    private void trackConnected(CastDevice castDevice) {
        trackConnectedOmniture();
        trackConnectedNielsen(DeviceKt.toDevice(castDevice));
    }

    private void trackConnectedOmniture() {
        OmnitureTrackAction connectedtrack = omnitureUtils.getTrackActionChromecastConnected(currentContentId);
        omnitureUtils.trackTimedActionEnd(connectedtrack);
    }

    /**
     * Only the German locale reports to Nielsen; if the SDK cannot be provided the event is
     * dropped.
     */
    private void trackConnectedNielsen(Device device) {
        if (isGermanMarket()) {
            trySetNielsenIfNull();
            if (nielsen != null) {
                DeviceConnectedAction event = DeviceConnectedAction.fromDevice(device);
                nielsen.updateOTT(event.asJsonObject());
            }

        }
    }

    private void trackDisconnected() {
        if (isGermanMarket()) {
            trySetNielsenIfNull();
            if (nielsen != null) {
                DeviceDisconnectedAction event = DeviceDisconnectedAction.INSTANCE;
                nielsen.updateOTT(event.asJsonObject());
            }
        }
    }

    private void trackError(String error) {
        OmnitureTrackAction errortrack = omnitureUtils.getTrackActionChromecastConnectionError(currentContentId, error);
        omnitureUtils.trackTimedActionEnd(errortrack);
    }

    private void resetFlags() {
        sessionStartingTracked = false;
        sessionStartedOrFailedTracked = false;
        // The content id is cleared together with the flags; the next button click sets it again.
        currentContentId = null;
    }


    private void trySetNielsenIfNull() {
        if (nielsen == null) {
            // May still leave the field null; callers check before each use and try again on the
            // next event.
            nielsen = NielsenManager.getInstance().provideAppSDK();
        }
    }

    private boolean isGermanMarket() {
        // Exact string comparison with "de", so any other value, such as one with a region suffix,
        // is not treated as German.
        return LocaleHelper.getLocale().equals("de");
    }
}

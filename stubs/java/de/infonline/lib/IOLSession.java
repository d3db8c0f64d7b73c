// Stand-in for the INFOnline measurement library (de.infonline.lib, not served).
package de.infonline.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One session per type, which keeps the events it
 * is given in getLoggedEvents() while it runs, sending nothing.
 */
public class IOLSession {
    private static final Map<IOLSessionType, IOLSession> SESSIONS = new EnumMap<>(IOLSessionType.class);

    private final List<IOLViewEvent> loggedEvents = new ArrayList<>();
    private String offerIdentifier;
    private IOLSessionPrivacySetting privacySetting;
    private boolean running;

    private IOLSession() {
    }

    public static synchronized IOLSession getSessionForType(IOLSessionType type) {
        IOLSession session = SESSIONS.get(type);
        if (session == null) {
            session = new IOLSession();
            SESSIONS.put(type, session);
        }
        return session;
    }

    /**
     * The context and debug arguments are ignored in this stub, which neither stores nor sends
     * anything beyond this object.
     */
    public void initIOLSession(Context context, String offerIdentifier, boolean debug, IOLSessionPrivacySetting privacySetting) {
        this.offerIdentifier = offerIdentifier;
        this.privacySetting = privacySetting;
        running = true;
    }

    /** Kept only while the session runs, as the real session drops events after its end. */
    public void logEvent(IOLViewEvent event) {
        if (running) {
            loggedEvents.add(event);
        }
    }

    public void terminateSession() {
        running = false;
    }

    public String getOfferIdentifier() {
        return offerIdentifier;
    }

    public IOLSessionPrivacySetting getPrivacySetting() {
        return privacySetting;
    }

    public List<IOLViewEvent> getLoggedEvents() {
        return Collections.unmodifiableList(loggedEvents);
    }
}

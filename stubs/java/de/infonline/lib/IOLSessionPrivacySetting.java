// Stand-in for the INFOnline measurement library (de.infonline.lib, not served).
package de.infonline.lib;

/** The privacy setting a session is started with. */
public enum IOLSessionPrivacySetting {
    /**
     * Only LIN here; the library also offers ACK and PIO.
     */
    LIN
}

// Stand-in for the INFOnline measurement library (de.infonline.lib, not served).
package de.infonline.lib;

/** The kind of measuring session. */
public enum IOLSessionType {
    SZM
}

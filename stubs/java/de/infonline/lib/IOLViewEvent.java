// Stand-in for the INFOnline measurement library (de.infonline.lib, not served).
package de.infonline.lib;

/** A view event with its category and comment. */
public class IOLViewEvent {
    /** What happened to the view. */
    public enum IOLViewEventType {
        /**
         * Only Appeared here; the library also has Refreshed and Disappeared.
         */
        Appeared
    }

    private final IOLViewEventType type;
    private final String category;
    private final String comment;

    public IOLViewEvent(IOLViewEventType type, String category, String comment) {
        this.type = type;
        this.category = category;
        this.comment = comment;
    }

    public IOLViewEventType getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }
}

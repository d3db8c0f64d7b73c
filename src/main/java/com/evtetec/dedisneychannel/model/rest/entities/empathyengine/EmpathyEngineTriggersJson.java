/*
 * Trigger settings read by Gson: a top-level pair of negative and positive ints, plus the same
 * pair repeated inside Triggers objects for accepting notifications and writing a review. Missing
 * ints read as 0 and missing Triggers objects as null.
 */
package com.evtetec.dedisneychannel.model.rest.entities.empathyengine;

import com.google.gson.annotations.SerializedName;

public class EmpathyEngineTriggersJson {
    @SerializedName("accept_notifications") Triggers acceptNotificationsTriggers;
    @SerializedName("write_review") Triggers writeReviewTriggers;
    @SerializedName("negative") private int negative;
    @SerializedName("positive") private int positive;

    public int getNegative() {
        return negative;
    }

    public int getPositive() {
        return positive;
    }

    public Triggers getAcceptNotificationsTriggers() {
        return acceptNotificationsTriggers;
    }

    public Triggers getWriteReviewTriggers() {
        return writeReviewTriggers;
    }

    /**
     * Same negative/positive shape as the outer class, reused for both the accept_notifications
     * and write_review keys.
     */
    public class Triggers {
        @SerializedName("negative") private int negative;
        @SerializedName("positive") private int positive;

        public int getNegative() {
            return negative;
        }

        public int getPositive() {
            return positive;
        }
    }
}

/*
 * Describes one request of three kinds (opt-in, opt-out or measure point) with a timestamp, an id
 * and a JSON string of post parameters. The static factories build each kind. Opt-in and opt-out
 * take the current time and keep empty post params, while createFromMeasurePoint copies the
 * measure point's timestamp and serialises its fields.
 */
package de.peltezo.lib.model;

import de.peltezo.lib.utils.IRLogger;

import org.json.JSONObject;

public class LocaleRequest {
    public enum RequestKind {
        MEASUREPOINT,
        OPTOUT,
        OPTIN,
    }

    /**
     * Starts at 0 and no factory assigns it, so it is set only through setId.
     */
    private long id;
    private RequestKind kind;
    private long timestamp;
    /**
     * Empty for opt-in and opt-out requests, and for a measure point whose JSON building failed.
     */
    private String postParams = "";

    public static LocaleRequest createByOptIn() {
        LocaleRequest request = new LocaleRequest();
        request.setKind(RequestKind.OPTIN);
        request.setTimestamp(System.currentTimeMillis());
        return request;
    }

    public static LocaleRequest createByOptOut() {
        LocaleRequest request = new LocaleRequest();
        request.setKind(RequestKind.OPTOUT);
        request.setTimestamp(System.currentTimeMillis());
        return request;
    }

    public static LocaleRequest createFromMeasurePoint(MeasurePoint measurePoint) {
        LocaleRequest request = new LocaleRequest();
        request.setKind(RequestKind.MEASUREPOINT);

        JSONObject json = new JSONObject();
        // Stays 0 for any measure point type not listed. SHOW maps to 1, DOES_NOT_PARTICIPATE to 2
        // and PARTICIPATE to 3, so a PARTICIPATE point yields "type":3.
        int typeInt = 0;
        switch (measurePoint.getMeasurePointType()) {
            case SHOW:
                typeInt = 1;
                break;
            case DOES_NOT_PARTICIPATE:
                typeInt = 2;
                break;
            case PARTICIPATE:
                typeInt = 3;
                break;
        }

        try {
            json.put("type", typeInt);
            json.put("sampleIdentifier", measurePoint.getSampleIdentifier());
            json.put("appIdentifier", measurePoint.getAppIdentifier());
            json.put("surveyInvitationId", measurePoint.getSurveyInvitationId());

            // Timestamp and post params are set only after every put succeeds. An exception leaves
            // the timestamp at 0 and post params empty, and the request is still returned with
            // kind MEASUREPOINT.
            request.setTimestamp(measurePoint.get_timestamp());
            request.setPostParams(json.toString());

        } catch (Exception e) {
            IRLogger.LogErrorMessage("LOCALREQUEST ERROR", e.getMessage());
        }

        return request;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RequestKind getKind() {
        return kind;
    }

    public void setKind(RequestKind kind) {
        this.kind = kind;
    }

    public String getPostParams() {
        return postParams;
    }

    public void setPostParams(String postParams) {
        this.postParams = postParams;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

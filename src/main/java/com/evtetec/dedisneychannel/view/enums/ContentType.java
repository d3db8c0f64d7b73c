/*
 * Names the kinds of content, converts them to and from lowercase type strings such as "game", and
 * gives each kind a publish-date sort window in hours.
 */
package com.evtetec.dedisneychannel.view.enums;

public enum ContentType {
    VIDEO, GAME, EPG, PHOTO, ADVERTISEMENT;

    private static final String TYPE_GAME = "game";
    private static final String TYPE_PHOTO = "photo";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_EPG = "epg";
    private static final String TYPE_ADVERTISEMENT = "advertisement";

    public static String getString(ContentType contentTypeToApiValue){
        String apiTypeName;

        // Every constant has its own case, so the default is not reached for a non-null value.
        switch (contentTypeToApiValue){
            case ADVERTISEMENT:
                apiTypeName = TYPE_ADVERTISEMENT;
                break;
            case VIDEO:
                apiTypeName = TYPE_VIDEO;
                break;
            case GAME:
                apiTypeName = TYPE_GAME;
                break;
            case EPG:
                apiTypeName = TYPE_EPG;
                break;
            case PHOTO:
                apiTypeName = TYPE_PHOTO;
                break;
            default:
                apiTypeName = TYPE_VIDEO;
                break;
        }
        return apiTypeName;
    }

    /**
     * Calls equals on the constants, so a null or unknown string returns null instead of throwing.
     */
    public static ContentType getContentTypeToApiValue(String type) {
        if(TYPE_VIDEO.equals(type)){
            return VIDEO;
        } else if (TYPE_GAME.equals(type)) {
            return GAME;
        } else if (TYPE_EPG.equals(type)) {
            return EPG;
        } else if (TYPE_ADVERTISEMENT.equals(type)) {
            return ADVERTISEMENT;
        } else if (TYPE_PHOTO.equals(type)) {
            return PHOTO;
        } else {
            return null;
        }
    }

    /**
     * VIDEO gives 10 days, 240 hours, and PHOTO 5 days, 120 hours; every other type keeps 0.
     */
    public static int getPublishedDaySortLimitInHours(ContentType contentType) {
        double sortLimit = 0.d;
        switch (contentType) {

            case VIDEO:
                sortLimit = 10.d;
                break;
            case PHOTO:
                sortLimit = 5.d;
                break;

        }
        return (int)(sortLimit * 24.d);
    }
}

/*
 * Maps each error kind to a stable integer code and back, and to the string resource id and
 * resource name of its message, so an error can travel as an int and be shown later. getInt and
 * getErrorCode invert each other for 0 to 2, and any other number falls back to GENERAL.
 */
package com.evtetec.dedisneychannel.model.enums;

import com.evtetec.dedisneychannel.R;

/**
 * ErrorCode
 */
public enum ErrorCode {
    INTERNET,
    DEEPLINK,
    GENERAL;

    /**
     * Codes come from this switch, not from ordinal(): DEEPLINK is declared second but gets 2, so
     * reordering the constants does not change stored codes.
     */
    public static int getInt(ErrorCode type){
        switch (type){
            case INTERNET :
                return 0;

            case GENERAL:
                return 1;
            case DEEPLINK:
                return 2;

            default:
                return 1;
        }
    }

    public static ErrorCode getErrorCode(int number){
        switch (number){
            case 0:
                return INTERNET;
            case 1:
                return GENERAL;
            case 2:
                return DEEPLINK;

            default:
                return GENERAL;
        }
    }

    public static int getMessageId(ErrorCode type) {
        switch (type){
            case INTERNET:
                return R.string.video_location_restriction_error;
            case GENERAL:
                return R.string.error_dialog_no_connection;
            case DEEPLINK:
                return R.string.error_deeplink_not_found_message;
            default:
                return R.string.error_dialog_no_connection;
        }
    }

    /**
     * Returns the name of the same resource that getMessageId returns for each constant, e.g.
     * DEEPLINK gives "error_deeplink_not_found_message".
     */
    public static String getMessageKey(ErrorCode type) {
        switch (type){
            case INTERNET:
                return "video_location_restriction_error";
            case GENERAL:
                return "error_dialog_no_connection";
            case DEEPLINK:
                return "error_deeplink_not_found_message";
            default:
                return "error_dialog_no_connection";
        }
    }
}

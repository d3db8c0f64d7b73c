/*
 * Converts each info dialog message between the enum, an integer code and its message text, given
 * both as a string resource id and as that resource's name. Here the integer codes follow
 * declaration order, and getInt and getMessage invert each other for 0 to 3.
 */
package com.evtetec.dedisneychannel.model.enums;

import com.evtetec.dedisneychannel.R;

/**
 * InfoMessages for the info dialog
 */
public enum InfoDialogMessage {
    WIFI,
    MOBIL,
    NONETWORK,
    ADVERTISMENTMESSAGE;

    public static int getInt(InfoDialogMessage message){
        switch (message){
            case WIFI:
                return 0;
            case MOBIL:
                return 1;
            case NONETWORK:
                return 2;
            case ADVERTISMENTMESSAGE:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Numbers outside 0 to 3, e.g. -1 or 7, yield NONETWORK, the same constant whose code getInt
     * returns from its default branch.
     */
    public static InfoDialogMessage getMessage(int number){
        switch (number){
            case 0:
                return WIFI;
            case 1:
                return MOBIL;
            case 2:
                return NONETWORK;
            case 3:
                return ADVERTISMENTMESSAGE;
            default:
                return NONETWORK;
        }
    }

    /**
     * NONETWORK has no case and reaches the default, connection_changed_none; a null argument
     * throws NullPointerException when the switch runs.
     */
    public static int getMessageId(InfoDialogMessage message){
        switch (message){
            case WIFI:
                return R.string.connection_changed_wifi;
            case MOBIL:
                return R.string.connection_changed_mobile;
            case ADVERTISMENTMESSAGE:
                return R.string.advertisement_message;
            default:
                return R.string.connection_changed_none;
        }
    }

    public static String getMessageKey(InfoDialogMessage message){
        switch (message){
            case WIFI:
                return "connection_changed_wifi";
            case MOBIL:
                return "connection_changed_mobile";
            case ADVERTISMENTMESSAGE:
                return "advertisement_message";
            default:
                return "connection_changed_none";
        }
    }
}

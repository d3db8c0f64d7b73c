package com.evtetec.dedisneychannel.view.utils;

/**
 * Carries the error code of a failed ad request; no message is set.
 */
public class AdLoadException extends Exception {

    private final int errorCode;

    /**
     * Constructor
     */
    public AdLoadException (int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the error code associated with the failed ad request.
     *
     * @return Error code
     */
    public int getErrorCode () {
        return errorCode;
    }
}

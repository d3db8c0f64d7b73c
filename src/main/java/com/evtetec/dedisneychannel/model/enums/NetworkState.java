package com.evtetec.dedisneychannel.model.enums;

/**
 * Different network connection types
 */
public enum NetworkState {
    /**
     * The constant names match those used in InfoDialogMessage.
     */
    WIFI,
    MOBIL,
    NONETWORK
}

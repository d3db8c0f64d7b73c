package com.evtetec.dedisneychannel.services.Interfaces

/**
 * Provides the Kaltura classification rating of an item.
 */
interface KalturaClassificationProvider {

    /***
     * Returns the Kaltura classification rating for this item.
     */
    fun getKalturaClassificationRating(): String
}

/*
 * Holds the read-only property code, kalturaId and livestream flag for a Google DFP request.
 */
package com.evtetec.dedisneychannel.model.entities

class GoogleDFPRequestConfiguration(val propertyCode: String,
                                    val kalturaId: String,
                                    val isLivestream: Boolean)

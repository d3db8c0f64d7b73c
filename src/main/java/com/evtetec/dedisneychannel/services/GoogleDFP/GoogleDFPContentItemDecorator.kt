/*
 * Turns a ContentItem into the ad request configuration: the property code comes from the item's
 * show, the Kaltura id from the item, and EPG items are flagged as livestreams.
 */
package com.evtetec.dedisneychannel.services.GoogleDFP

import com.evtetec.dedisneychannel.model.entities.GoogleDFPRequestConfiguration
import com.evtetec.dedisneychannel.model.interfaces.GoogleDFPRequestConfigurationProvider
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.enums.ContentType

class GoogleDFPContentItemDecorator(val item: ContentItem): GoogleDFPRequestConfigurationProvider {

  override fun getGoogleDFPRequestConfiguration(): GoogleDFPRequestConfiguration {
    // The required values are checked in turn, and the first one missing throws
    // MissingValueException, so a configuration is never built from partial data.
    val show = item.show ?: throw  MissingValueException("ContentItem does not declare a Show relationship")
    val isLivestream = item.contentType == ContentType.EPG
    val propertyCode = show.dimgShortCode ?: throw  MissingValueException("ContentItem's Show does not provide a property code")
    val kalturaId = item.kalturaId ?: throw  MissingValueException("ContentItem does not provide kaltura id")
    return GoogleDFPRequestConfiguration(propertyCode, kalturaId, isLivestream)
  }

  class MissingValueException(message: String): Throwable(message)
}

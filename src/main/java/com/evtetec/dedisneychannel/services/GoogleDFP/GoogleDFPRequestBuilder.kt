/*
 * Contract for turning a GoogleDFPRequestConfiguration into a VAST ad request URL, failing with
 * BuildingException, a missing package or an unsupported encoding.
 */
package com.evtetec.dedisneychannel.services.GoogleDFP

import android.content.pm.PackageManager

import com.evtetec.dedisneychannel.model.entities.GoogleDFPRequestConfiguration

import java.io.UnsupportedEncodingException

interface GoogleDFPRequestBuilder {

  @Throws(BuildingException::class, PackageManager.NameNotFoundException::class, UnsupportedEncodingException::class)
  fun buildVastURL(googleDFPRequestConfiguration: GoogleDFPRequestConfiguration): String

  class BuildingException(message: String): Throwable(message)
}

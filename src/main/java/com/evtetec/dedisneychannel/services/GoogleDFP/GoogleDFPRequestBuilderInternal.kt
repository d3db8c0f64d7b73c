/*
 * Builds the VAST ad request URL for the DoubleClick ad server from fixed query parameters,
 * AdsConfig values and the per-item configuration. buildVastURL first checks that the required
 * AdsConfig fields are set, then URL-encodes a nested custom parameter string and appends
 * everything in a fixed order.
 */
package com.evtetec.dedisneychannel.services.GoogleDFP

import android.content.pm.PackageManager

import com.evtetec.dedisneychannel.model.ads.AdsConfig
import com.evtetec.dedisneychannel.model.config.AppVersionProvider
import com.evtetec.dedisneychannel.model.entities.GoogleDFPRequestConfiguration

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Objects

class GoogleDFPRequestBuilderInternal(
  private val appVersionProvider: AppVersionProvider,
  private val adsConfig: AdsConfig
): GoogleDFPRequestBuilder {

  @Throws(GoogleDFPRequestBuilder.BuildingException::class, PackageManager.NameNotFoundException::class, UnsupportedEncodingException::class)
  override fun buildVastURL(googleDFPRequestConfiguration: GoogleDFPRequestConfiguration): String {
    // validateConfigs reports a missing field with NullPointerException, and it is rethrown as
    // BuildingException so callers handle the declared type.
    try {
      validateConfigs()
    } catch (e: NullPointerException) {
      throw GoogleDFPRequestBuilder.BuildingException(
        "AdsConfig doesn't have all the required parameters " +
        "to buildVastURL correct vast URL, please verify EDNA feed!")
    }
    // The category is one path segment of the ad unit, so livestream and on-demand items go to
    // different units.
    val category = if (googleDFPRequestConfiguration.isLivestream) "livestream" else "vod"
    // This forms a nested query string such as "appvsn=2.1&contenttype=videos&country=de...". It
    // is encoded as a whole below so that its '=' and '&' stay inside the cust_params value.
    val appVersionAndDisneyAdsHeaderString =
      APP_VERSION + appVersionProvider.getVersion() +
      CONTENT_TYPE +
      COUNTRY + adsConfig.country +
      DISNEY_CMS + adsConfig.disneyCms +
      PLAYER +
      PROPERTY + googleDFPRequestConfiguration.propertyCode
    // The ad unit path joins network id, hub, site, section, category and property code with '/',
    // for example "/123/hub/site/section/vod/abc".
    return "https://pubads.g.doubleclick.net/gampad/ads?" +
      "env=vp" +
      "&gdfp_req=1" +
      "&impl=s" +
      "&output=vast" +
      "&unviewed_position_start=1" +
      DESCRIPTION_URL + adsConfig.descriptionUrl +
      IU + '/' +
        adsConfig.networkId + '/' +
        adsConfig.hub + '/' +
        adsConfig.site + '/' +
        adsConfig.section + '/' +
        category + '/' +
        googleDFPRequestConfiguration.propertyCode +
      SZ +
      URL +
      CORRELATOR +
      AD_RULE +
      CMS_ID + adsConfig.cmsId +
      CIU_SZS +
      CUST_PARAMS + urlEncode(appVersionAndDisneyAdsHeaderString) +
      VID + googleDFPRequestConfiguration.kalturaId
  }

  @Throws(UnsupportedEncodingException::class)
  private fun urlEncode(toEncode: String): String {
    // URLEncoder uses form encoding, so '=' becomes %3D, '&' becomes %26 and a space becomes '+'.
    return URLEncoder.encode(toEncode, "utf-8")
  }

  @Throws(NullPointerException::class)
  private fun validateConfigs() {
    Objects.requireNonNull(adsConfig.descriptionUrl)
    Objects.requireNonNull(adsConfig.hub)
    Objects.requireNonNull(adsConfig.site)
    Objects.requireNonNull(adsConfig.section)
    Objects.requireNonNull(adsConfig.cmsId)
    Objects.requireNonNull(adsConfig.country)
    Objects.requireNonNull(adsConfig.disneyCms)
  }

  companion object {
     const val DESCRIPTION_URL = "&description_url="
     const val IU = "&iu="
     const val SZ = "&sz=1920x480"
     const val URL = "&url=[REFERRER_URL]"
     const val CORRELATOR = "&correlator=[TIMESTAMP]"
     const val AD_RULE = "&ad_rule=1"
     const val CMS_ID = "&cmsid="
     const val CIU_SZS = "&ciu_szs=320x50,300x250"
     const val APP_VERSION = "appvsn="
     const val CONTENT_TYPE = "&contenttype=videos"
     const val COUNTRY = "&country="
     const val DISNEY_CMS = "&disneycms="
     const val PLAYER = "&player=dc-app"
     const val PROPERTY = "&property="
     const val CUST_PARAMS = "&cust_params="
     const val VID = "&vid="
   }
}

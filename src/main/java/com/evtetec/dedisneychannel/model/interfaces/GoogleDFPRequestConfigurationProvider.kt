/*
 * Declares a source that supplies the Google DFP request settings as one
 * GoogleDFPRequestConfiguration.
 */
package com.evtetec.dedisneychannel.model.interfaces

import com.evtetec.dedisneychannel.model.entities.GoogleDFPRequestConfiguration

interface GoogleDFPRequestConfigurationProvider {

    fun getGoogleDFPRequestConfiguration(): GoogleDFPRequestConfiguration
}

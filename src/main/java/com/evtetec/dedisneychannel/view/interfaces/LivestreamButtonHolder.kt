/*
 * Lets a holder set the livestream button logo from a URL or reset it to the default image.
 */
package com.evtetec.dedisneychannel.view.interfaces

interface LivestreamButtonHolder {

    fun setLivestreamButtonLogoImageDefault()

    fun setLivestreamButtonLogoImageUrl(logoImageUrl: String)
}

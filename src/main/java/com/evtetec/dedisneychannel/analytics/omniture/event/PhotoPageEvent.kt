/*
 * Page event for a show's meme page, taking its title and codes from the show model.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class PhotoPageEvent(private val omnitureShowModel: OmnitureShowModel) : PageEvent(PHOTOPAGE) {

    /**
     * Orientation is reported as landscape, replacing the portrait value set by the common page
     * data.
     */
    override val contextData
        get() = buildCommonContextData().plus(
                        PAGE_TITLE_KEY to omnitureShowModel.title,
                        CONTEXT_KEY to PHOTOPAGE_CONTEXT,
                        BUSINESS_UNIT_KEY to BUSINESS_UNIT,
                        DIMG_CODE_KEY to omnitureShowModel.dimgCode,
                        PROPERTY_NAME_KEY to omnitureShowModel.propertyCode,
                        ORIENTATION_KEY to ORIENTATION_LANDSCAPE)
}

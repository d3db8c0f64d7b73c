/*
 * Action event for expanding a meme at a list position, reported against the show page with the
 * meme page as link target and the show model's codes, asset url and guid.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class PhotoExpandActionEvent(private val position: Int, private val omnitureShowModel: OmnitureShowModel) : ActionEvent("select:expand_meme") {

    /**
     * The position is zero-based here and reported one-based, e.g. position 0 gives "1".
     */
    override val contextData
        get() = buildCommonContextData().plus(
                    "action.value1" to (position + 1).toString(),
                    PAGE_NAME_KEY to PageEvent.SHOWPAGE.toPageName(),
                    CONTEXT_KEY to PageEvent.SHOWPAGE,
                    BUSINESS_UNIT_KEY to BUSINESS_UNIT,
                    DIMG_CODE_KEY to omnitureShowModel.dimgCode,
                    PROPERTY_NAME_KEY to omnitureShowModel.propertyCode,
                    "link.page.url" to PageEvent.PHOTOPAGE.toPageName(),
                    "social.assetUrl" to omnitureShowModel.assetUrl,
                    GUID_KEY to omnitureShowModel.guid,
                    ORIENTATION_KEY to ORIENTATION_PORTRAIT)
}

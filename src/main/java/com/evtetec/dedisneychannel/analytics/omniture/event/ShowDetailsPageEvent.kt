/*
 * Page-view event for a show's details page. The title, dimgCode and propertyCode are read from
 * the show model each time contextData is built, alongside fixed context and business unit values.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class ShowDetailsPageEvent(private val omnitureShowModel: OmnitureShowModel) : PageEvent("showpage") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "page.title" to omnitureShowModel.title,
                "page.context" to "showpage",
                "core.BusinessUnit" to "Disney Channel",
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode)
    }
}

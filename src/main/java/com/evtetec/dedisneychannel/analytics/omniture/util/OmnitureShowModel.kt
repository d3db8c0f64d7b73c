/*
 * Holds the show fields sent to analytics, built from either a content item or a show entity.
 * Every nullable source field becomes an empty string, so the model never contains nulls.
 */
package com.evtetec.dedisneychannel.analytics.omniture.util

import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Show

data class OmnitureShowModel(
        val guid: String = "",
        val dimgCode: String = "",
        val propertyCode: String = "",
        val title: String = "",
        val assetUrl: String = ""
){
    /**
     * A content item contributes its show title and content image, while a show contributes its
     * name and logo image, so the kind of picture in assetUrl depends on the source.
     */
    constructor(contentItem: ContentItem): this(
            contentItem.id,
            contentItem.dimgShortCode ?: "",
            contentItem.propertyName ?: "",
            contentItem.showTitle ?: "",
            contentItem.contentImageUrl ?: ""
    )

    constructor(show: Show): this(
            show.guid ?: "",
            show.dimgShortCode ?: "",
            show.propertyName ?: "",
            show.name ?: "",
            show.assetLogoImage ?: ""
    )
}

fun Show.toOmnitureShowModel(): OmnitureShowModel{
    return OmnitureShowModel(this)
}

fun ContentItem.toOmnitureShowModel(): OmnitureShowModel{
    return OmnitureShowModel(this)
}

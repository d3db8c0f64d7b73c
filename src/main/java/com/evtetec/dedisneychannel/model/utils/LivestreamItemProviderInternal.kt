/*
 * Builds a new EPG-typed ContentItem on every call. It attaches a Show whose id and only
 * dimgPropertyCodes entry are both "generic", and it takes kalturaId from the current Configs
 * instance.
 */
package com.evtetec.dedisneychannel.model.utils

import com.evtetec.dedisneychannel.model.config.Configs
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.evtetec.dedisneychannel.view.enums.ContentType

object LivestreamItemProviderInternal: LivestreamItemProvider {

    override fun getLivestreamItem(): ContentItem {
        val epgLivestream = ContentItem()
        epgLivestream.contentType = ContentType.EPG

        val livestreamShow = Show()
        livestreamShow.id = "generic"
        livestreamShow.dimgPropertyCodes = listOf("generic")
        epgLivestream.show = livestreamShow

        // Read at call time, so each item carries whatever value Configs holds at that moment.
        epgLivestream.kalturaId = Configs.getInstance().epgLivestream
        return epgLivestream
    }
}

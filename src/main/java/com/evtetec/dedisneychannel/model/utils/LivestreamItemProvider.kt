/*
 * Abstracts how the livestream ContentItem is obtained; the item is returned synchronously.
 */
package com.evtetec.dedisneychannel.model.utils

import com.evtetec.dedisneychannel.model.room.entities.ContentItem

interface LivestreamItemProvider {

    fun getLivestreamItem(): ContentItem
}

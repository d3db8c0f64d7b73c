/*
 * Callback through which EPG rows report a tapped content item and its position.
 */
package com.evtetec.dedisneychannel.view.adapters

import com.evtetec.dedisneychannel.model.room.entities.ContentItem

interface EpgItemClickListener {

    fun onItemClick(item: ContentItem, position: Int)
}

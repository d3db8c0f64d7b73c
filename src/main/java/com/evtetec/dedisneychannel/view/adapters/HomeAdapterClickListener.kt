/*
 * Callbacks from HomeAdapter for a tap on an item row or on its show image.
 */
package com.evtetec.dedisneychannel.view.adapters

import com.evtetec.dedisneychannel.model.room.entities.ContentItem

interface HomeAdapterClickListener {
    fun onClickItem(item: ContentItem, position: Int)
    fun onClickShow(item: ContentItem, position: Int)
}

/*
 * Exposes an adapter's content items; HomeAdapter implements it with a mutable list.
 */
package com.evtetec.dedisneychannel.view.adapters

import com.evtetec.dedisneychannel.model.room.entities.ContentItem

interface ItemHolderAdapter {
    val items: List<ContentItem>
}

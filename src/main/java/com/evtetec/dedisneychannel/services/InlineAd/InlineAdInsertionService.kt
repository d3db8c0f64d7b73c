/*
 * Copies content items into a new list, inserting an AdContentItem after each item whose 1-based
 * position satisfies isMultipleOf(frequency).
 */
package com.evtetec.dedisneychannel.services.InlineAd

import com.evtetec.dedisneychannel.extensions.isMultipleOf
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.view.entities.AdContentItem

class InlineAdInsertionService(private val frequency: Int) {


    fun insertAdContentItems(items: List<ContentItem>): List<ContentItem> {
        val itemsList = mutableListOf<ContentItem>()
        for (index in 1..items.size) {
            itemsList.add(items[index - 1])
            if (index.isMultipleOf(frequency)) {
                // The ad's id is the preceding item's id upper-cased; the input list is never
                // modified.
                itemsList.add(AdContentItem().apply { id = items[index - 1].id.toUpperCase()})
            }
        }
        return itemsList
    }
}

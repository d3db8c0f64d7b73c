/*
 * Callbacks for taps on a content item and on its heart button, which also passes the favorited
 * state.
 */
package com.evtetec.dedisneychannel.view.adapters

import android.widget.ImageView
import com.evtetec.dedisneychannel.model.room.entities.ContentItem

interface ShowItemClickListener {
    fun onClickItem(item: ContentItem, position: Int)

    fun onClickHeart(item: ContentItem, heartButton: ImageView, favorited : Boolean)
}

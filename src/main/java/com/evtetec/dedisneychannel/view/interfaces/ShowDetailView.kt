/*
 * MVP view contract for a show's detail screen, which only receives the episode items to list.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.hannesdorfmann.mosby.mvp.MvpView

interface ShowDetailView : MvpView, IResourceUsingView {

    fun showItems(episodes: List<ContentItem>)
}

/*
 * MVP view contract for the home screen, which receives content items and can be told to reload
 * them.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.hannesdorfmann.mosby.mvp.MvpView

interface HomeView : MvpView, IResourceUsingView {

    fun setItems(items: List<ContentItem>)

    fun reloadItems()

}

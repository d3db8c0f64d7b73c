/*
 * MVP view contract implemented by ShowOverviewFragment, which draws show models or an error
 * state, opens a show's details and recolours its title for a theme.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.evtetec.dedisneychannel.model.UiShowModel
import com.evtetec.dedisneychannel.model.room.entities.Show
import com.hannesdorfmann.mosby.mvp.MvpView

interface ShowOverviewView : MvpView, IResourceUsingView {

    fun render(shows: List<UiShowModel>)

    fun openShowDetails(show: Show)

    fun applyTheme(backgroundColor: Int)

    fun renderError()
}

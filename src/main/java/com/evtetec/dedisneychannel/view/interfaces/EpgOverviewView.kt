/*
 * MVP view contract for the Epg overview, which receives items or a failure notice. The nested
 * callback reports dialog show and hide, loading the on-air item and starting video.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.hannesdorfmann.mosby.mvp.MvpView

interface EpgOverviewView : MvpView, IResourceUsingView {

    fun setEpgItems(epgContentItems: List<ContentItem>)

    fun getEpgItemsFailed()

    interface EpgOverviewCallback {
        fun loadOnAirItem()
        fun onEpgDialogShow()
        fun onEpgDialogHide()
        fun startEpgVideo()
    }

}

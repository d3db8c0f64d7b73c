/*
 * Declares how player controls report user actions and ask whether playback should currently run.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.evtetec.dedisneychannel.model.room.entities.ContentItem

interface ControlListener {

    fun onEPGOverviewPressed()

    fun shouldBePlaying(): Boolean

    fun onVideoItemSelected(item: ContentItem)

    fun onPlayerControlPressed(isLive: Boolean)

    fun onLikePressed()
}

package com.evtetec.dedisneychannel.model

import com.evtetec.dedisneychannel.model.room.entities.Show

/**
 * A show as the show overview lists it: its hero image, its feed order and the show itself.
 */
data class UiShowModel(val heroImageUrl: String?, val order: Int, val show: Show)

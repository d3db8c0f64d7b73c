package com.evtetec.dedisneychannel.model.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per show; showId is the primary key, so a show has at most one taps count.
 */
@Entity
data class ShowTaps(@PrimaryKey var showId: String,
                    var taps: Int)

/*
 * Room entity holding one Int taps value per showId, which is its primary key.
 */
package com.evtetec.dedisneychannel.model.room.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class ShowTaps(@PrimaryKey var showId: String,
                    var taps: Int)

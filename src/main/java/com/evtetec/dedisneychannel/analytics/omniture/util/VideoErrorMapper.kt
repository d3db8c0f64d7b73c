/*
 * Maps a video error name to code 0 to 3, or -1 for any unknown name.
 */
package com.evtetec.dedisneychannel.analytics.omniture.util

class VideoErrorMapper {
    fun map(error: String): Int = when (error) {
        "ErrorGeneric" -> 0
        "ErrorBufferStall" -> 1
        "ErrorOutOfWindow" -> 2
        "ErrorGeoBlock" -> 3
        else -> -1
    }
}

/*
 * Holds one shared alpha constant, 125, read through the companion object.
 */
package com.evtetec.dedisneychannel.view.utils

class DrawableUtils {
    companion object {
        val SEMI_TRANSPARENT_ALPHA = 125
    }
}

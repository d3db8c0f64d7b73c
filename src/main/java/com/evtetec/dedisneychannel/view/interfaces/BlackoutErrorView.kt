/*
 * Declares the one callback a view implements to show a livestream error.
 */
package com.evtetec.dedisneychannel.view.interfaces

interface BlackoutErrorView {
    fun showLivestreamError()
}

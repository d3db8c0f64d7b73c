/*
 * MVP view contract for choosing a country: one click handler per choice, plus a dialog built from
 * four strings.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.hannesdorfmann.mosby.mvp.MvpView

interface CountryView : MvpView, IResourceUsingView {
    fun onGermanClick()
    fun onSpanishClick()
    fun showDialog(title: String, message: String, positiveButton: String, negativeButton: String)
}

/*
 * Marker view contract that adds no methods beyond MvpView and IResourceUsingView.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.hannesdorfmann.mosby.mvp.MvpView

interface NielsenView : MvpView, IResourceUsingView

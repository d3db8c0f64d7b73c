/*
 * MVP view contract for the splash screen, which reports data load success, or a failure or error
 * tagged with a NetworkErrorPageEvent error type.
 */
package com.evtetec.dedisneychannel.view.interfaces

import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent
import com.hannesdorfmann.mosby.mvp.MvpView

interface SplashView : MvpView, IResourceUsingView {
    fun dataLoadSuccess()

    fun dataLoadFail(type: NetworkErrorPageEvent.ErrorType)

    fun showError(type: NetworkErrorPageEvent.ErrorType)
}

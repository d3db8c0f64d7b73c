/*
 * Sends one NetworkErrorPageEvent per call, carrying the page title and error type; the analytics
 * backend defaults to OmnitureBackend but can be replaced through the constructor.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent
import com.evtetec.dedisneychannel.view.interfaces.IApiErrorFragment

class ApiErrorPresenter(
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : ResourceProvidingPresenter<IApiErrorFragment>() {

    /**
     * Nothing is deduplicated, so calling this twice for one error page tracks two events.
     */
    fun trackOnErrorOpen(pageTitle: String, errorType: NetworkErrorPageEvent.ErrorType) {
        analyticsBackend.track(NetworkErrorPageEvent(
            pageTitle = pageTitle,
            errorType = errorType
        ))
    }
}

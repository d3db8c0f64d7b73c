/*
 * Sends analytics events for the Nielsen page: its opening, with the page title, and a click on
 * the opt-out link. Events go to the injected backend, OmnitureBackend by default.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.NielsenOptOutActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.NielsenOptOutPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.NielsenPageEvent
import com.evtetec.dedisneychannel.view.interfaces.NielsenView

class NielsenPresenter(
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : ResourceProvidingPresenter<NielsenView>() {
    fun trackOnNielsenOpen(pageTitle: String) {
        analyticsBackend.track(NielsenPageEvent(pageTitle))
    }

    fun trackOnNielsenOptOutClick(url: String) {
        // The opt-out action event goes out before the opt-out page event, so each click records
        // both, in that order.
        analyticsBackend.track(NielsenOptOutActionEvent(url))
        trackOnNielsenOptOutOpen()
    }

    private fun trackOnNielsenOptOutOpen() {
        analyticsBackend.track(NielsenOptOutPageEvent)
    }
}

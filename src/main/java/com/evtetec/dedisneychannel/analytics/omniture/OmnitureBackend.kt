/*
 * Sends analytics events to Adobe Analytics and logs each one through Timber. track sorts events
 * by runtime type. Action events go out as actions and then become the previous button, and page
 * events go out as states and become the previous page. Video events go out as actions with no
 * stored state, and any other event is ignored. The previous page and previous button live in
 * providers obtained once from ProviderFactory and shared by every call on this object.
 */
package com.evtetec.dedisneychannel.analytics.omniture

import com.adobe.mobile.Analytics
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.AnalyticsEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.OmnitureEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.PageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoEvent
import com.evtetec.dedisneychannel.analytics.omniture.util.ButtonNameMapper
import com.evtetec.dedisneychannel.analytics.omniture.util.StringHelperDelegate
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory.ProviderType.BUTTON
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory.ProviderType.PAGE
import com.evtetec.dedisneychannel.analytics.provider.value
import timber.log.Timber

object OmnitureBackend : AnalyticsBackend {

    // Providers and mapper
    private val previousPageProvider = ProviderFactory.getProviderOf(PAGE)
    private val previousButtonProvider = ProviderFactory.getProviderOf(BUTTON)
    private val buttonMapper = ButtonNameMapper(StringHelperDelegate())

    override fun track(event: AnalyticsEvent) {
        when(event) {
            is OmnitureEvent -> trackOmnitureEvent(event)
            is VideoEvent -> trackVideoEvent(event)
        }
    }

    private fun trackOmnitureEvent(event: OmnitureEvent) {
        when(event) {
            is ActionEvent -> trackActionEvent(event)
            is PageEvent -> trackPageEvent(event)
        }
    }

    private fun trackVideoEvent(event: VideoEvent) = event.contextData.let { data ->
        Analytics.trackAction(event.name, data)
        Timber.i(event.name)
        Timber.i(data.toString())
    }

    private fun trackActionEvent(event: ActionEvent) {
        trackAction(event)
        // Runs after sending, so the stored button changes only after this event's context data
        // has been built and sent.
        updatePreviousButton(event)
    }

    private fun updatePreviousButton(event: ActionEvent) {
        val buttonName = buttonMapper.mapActionEventToButtonNameValue(event)
        // A mapped value of "none" clears the previous button to an empty string rather than
        // storing "none".
        if (buttonName == ButtonName.EMPTY.value) previousButtonProvider.value = "" else
            previousButtonProvider.value = buttonName
    }

    private fun trackPageEvent(event: PageEvent) {

        // Repeated page events are dropped. Pages named a, a, b send a and b only, because the
        // stored name matches on the second a.
        if (previousPageProvider.value != event.name) {
            trackState(event)
            updatePreviousPage(event.name)
        }
    }

    private fun updatePreviousPage(pageName: String) {
        previousPageProvider.value = pageName
    }

    private fun trackAction(event: ActionEvent) = event.contextData.let { data ->
        Analytics.trackAction(event.name, data)
        Timber.i(event.name)
        Timber.i(data.toString())
    }

    private fun trackState(event: PageEvent) = event.contextData.let { data ->
        Analytics.trackState(event.name, data)
        Timber.i(event.name)
        Timber.i(data.toString())
    }
}

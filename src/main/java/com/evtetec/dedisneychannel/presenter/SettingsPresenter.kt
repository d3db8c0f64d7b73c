/*
 * Sends analytics events for the settings screen to the injected backend, OmnitureBackend by
 * default. It covers opening the screen and clicks on country, Nielsen, Infonline and external
 * links. Each method sends one event; trackSettingsOpen also notifies INFOnlineTracker.
 */
package com.evtetec.dedisneychannel.presenter

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend
import com.evtetec.dedisneychannel.analytics.omniture.event.OpenCountrySelectorActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingExternalLinkActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingsInfonlineActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingsNielsenActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingsPageEvent
import com.evtetec.dedisneychannel.view.fragments.SettingsFragment

class SettingsPresenter(
    private val analyticsBackend: AnalyticsBackend = OmnitureBackend
) : ResourceProvidingPresenter<SettingsFragment>() {

    fun trackSettingsOpen() {
        analyticsBackend.track(SettingsPageEvent)
        // Opening settings is also counted by INFOnlineTracker, after the backend event, so both
        // trackers record it.
        INFOnlineTracker.trackSettings()
    }

    fun trackExternalLinkOpen(url: String) {
        // The clicked link's url travels with the event.
        analyticsBackend.track(SettingExternalLinkActionEvent(url))
    }

    fun trackOnCountryClick() {
        analyticsBackend.track(OpenCountrySelectorActionEvent)
    }

    fun trackOnNielsenClick() {
        analyticsBackend.track(SettingsNielsenActionEvent)
    }

    fun trackOnInfonlineClick() {
        analyticsBackend.track(SettingsInfonlineActionEvent)
    }
}

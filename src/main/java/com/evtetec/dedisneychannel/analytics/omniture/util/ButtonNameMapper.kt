/*
 * Turns analytics action events into the button-name string sent with them.
 * mapActionEventToButtonNameValue is the only public entry: it first checks event types whose name
 * depends on event data and sends each to a private helper, and every other type falls through to
 * a fixed-name table. The data-dependent helpers either read one key from the event's contextData
 * map (page name, action value or link URL) or append the event's guid to a fixed prefix. Anything
 * unmatched yields the EMPTY button name's value instead of failing.
 */
package com.evtetec.dedisneychannel.analytics.omniture.util

import com.evtetec.dedisneychannel.analytics.omniture.ButtonName
import com.evtetec.dedisneychannel.analytics.omniture.event.ActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.BottomNavigationEpgOverviewActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.BottomNavigationHomeActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.BottomNavigationShowOverviewActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.CountrySelectedActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.EpgOverviewDropdownActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.EpgOverviewPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.EpgOverviewPlayActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.GameCloseActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.GameInitiateActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomeAdClickActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePickShowActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.HomePlayVideoActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.PhotoExpandActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.PlayLivestreamActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingExternalLinkActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingsInfonlineActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingsNielsenActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsAdClickActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsAllFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsGameFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsPhotosFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsPlayVideoActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowDetailsVideoFilterActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowOverviewPageEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.ShowOverviewPickShowActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageCloseActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageOverlayCloseActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageOverlayPlayActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePauseActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePlayActionEvent
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePlayLivestreamActionEvent

/**
 * StringHelper supplies the configured settings values that external-link events are matched
 * against, and it is the mapper's only state.
 */
class ButtonNameMapper(private val stringHelper: StringHelper) {

    /**
     * Branch order matters: a type listed here is caught before the fixed-name fallback, so its
     * name carries event data. The three show-detail content events share one helper and get the
     * same SHOW_DETAIL_THUMB prefix. Kotlin's when takes the first matching is-check, so a
     * subclass of any listed type would also be routed here.
     */
    fun mapActionEventToButtonNameValue(event: ActionEvent): String =
        when (event) {
            is HomePlayVideoActionEvent -> mapHomePlayVideoButtonName(event)
            is HomePickShowActionEvent -> mapHomePickShowButtonName(event)
            is ShowOverviewPickShowActionEvent -> mapShowOverviewPickShowButtonName(event)
            is VideoPageOverlayPlayActionEvent -> mapVideoPageOverlayPlayButtonName(event)
            is ShowDetailsPlayVideoActionEvent -> mapShowDetailContentActionButtonName(event)
            is PhotoExpandActionEvent -> mapShowDetailContentActionButtonName(event)
            is GameInitiateActionEvent -> mapShowDetailContentActionButtonName(event)
            is SettingActionEvent -> mapSettingButtonName(event)
            is SettingExternalLinkActionEvent -> mapSettingExternalLinkButtonName(event)
            is EpgOverviewDropdownActionEvent -> mapEpgOverviewDropdownButtonName(event)
            is CountrySelectedActionEvent -> mapCountrySelectedButtonName(event)
            is PlayLivestreamActionEvent -> mapPlayLivestreamButtonName(event)
            else -> mapPlainActionEventToButtonName(event)
        }

    /**
     * Fixed-name lookup for events whose name needs no event data. A type missing from both when
     * blocks maps to ButtonName.EMPTY's value, so a new event type without a branch produces that
     * value silently. Two pairs of types share a name: both video close events, and both ad-click
     * events.
     */
    private fun mapPlainActionEventToButtonName(event: ActionEvent): String =
        when (event) {
            is BottomNavigationHomeActionEvent -> ButtonName.BOTTOM_NAVIGATION_HOME
            is BottomNavigationShowOverviewActionEvent -> ButtonName.BOTTOM_NAVIGATION_SHOW_OVERVIEW
            is BottomNavigationEpgOverviewActionEvent -> ButtonName.BOTTOM_NAVIGATION_EPG_OVERVIEW
            is SettingsNielsenActionEvent -> ButtonName.SETTING_NIELSEN
            is SettingsInfonlineActionEvent -> ButtonName.SETTING_INFONLINE
            is EpgOverviewPlayActionEvent -> ButtonName.EPG_THUMB_LIVESTREAM
            is ShowOverviewPickShowActionEvent -> ButtonName.SHOW_THUMB
            is ShowDetailsAllFilterActionEvent -> ButtonName.FILTER_ALL
            is ShowDetailsVideoFilterActionEvent -> ButtonName.FILTER_VIDEOS
            is ShowDetailsGameFilterActionEvent -> ButtonName.FILTER_GAMES
            is ShowDetailsPhotosFilterActionEvent -> ButtonName.FILTER_PHOTOS
            is GameCloseActionEvent -> ButtonName.GAME_CLOSE
            is VideoPagePlayActionEvent -> ButtonName.FULLSCREEN_VIDEO_PLAY
            is VideoPageCloseActionEvent, is VideoPageOverlayCloseActionEvent -> ButtonName.FULLSCREEN_VIDEO_CLOSE
            is VideoPagePauseActionEvent -> ButtonName.FULLSCREEN_VIDEO_PAUSE
            is VideoPageOverlayPlayActionEvent -> ButtonName.FULLSCREEN_THUMB
            is VideoPagePlayLivestreamActionEvent -> ButtonName.FULLSCREEN_LIVESTREAM
            is HomeAdClickActionEvent, is ShowDetailsAdClickActionEvent -> ButtonName.NATIVE_AD_CTA
            else -> ButtonName.EMPTY
        }.value

    private fun mapCountrySelectedButtonName(event: CountrySelectedActionEvent): String{
        // The action value must match exactly and case-sensitively: "de" gives PICK_COUNTRY_DE,
        // while "DE", "fr" or a missing key all give EMPTY.
        return when (event.contextData["action.value1"]) {
            "de" -> ButtonName.PICK_COUNTRY_DE
            "es" -> ButtonName.PICK_COUNTRY_ES
            else -> ButtonName.EMPTY
        }.value
    }

    /**
     * The same tap gets a different name on each screen, chosen by comparing the page.name context
     * entry with each page event's name. A livestream tap from any other page, or with no page
     * name, maps to EMPTY.
     */
    private fun mapPlayLivestreamButtonName(event: PlayLivestreamActionEvent): String =
        when (event.contextData["page.name"]) {
            HomePageEvent.name -> ButtonName.HOME_LIVESTREAM_BUTTON
            ShowOverviewPageEvent.name -> ButtonName.SHOW_LIVESTREAM_BUTTON
            EpgOverviewPageEvent.name -> ButtonName.EPG_LIVESTREAM_BUTTON
            else -> ButtonName.EMPTY
        }.value

    /**
     * Uses the same page-name scheme as the livestream mapping, so a settings tap from an unlisted
     * page yields EMPTY.
     */
    private fun mapSettingButtonName(event: SettingActionEvent): String =
        when (event.contextData["page.name"]) {
            HomePageEvent.name -> ButtonName.HOME_SETTINGS
            ShowOverviewPageEvent.name -> ButtonName.SHOW_SETTINGS
            EpgOverviewPageEvent.name -> ButtonName.EPG_SETTINGS
            else -> ButtonName.EMPTY
        }.value

    /**
     * Branch conditions are evaluated top to bottom and stop at the first equal one, so getString
     * is called only until a match is found. If two configured values were identical, the earlier
     * branch wins: a privacy URL equal to the terms URL would report SETTINGS_TOS. A missing
     * link.page.url equals none of the returned strings and yields EMPTY.
     */
    private fun mapSettingExternalLinkButtonName(event: SettingExternalLinkActionEvent): String =
        when(event.contextData["link.page.url"]) {
            stringHelper.getString(stringHelper.settingsTosUrl, "HELP_TOS_URL") -> ButtonName.SETTINGS_TOS
            stringHelper.getString(stringHelper.settingsPrivacyPolicyUrl, "HELP_PRIVACY_POLICY_URL") -> ButtonName.SETTINGS_PRIVACY
            stringHelper.getString(stringHelper.settingsPublishedByUrl, "HELP_PUBLISHED_BY_URL") -> ButtonName.SETTINGS_PUBLISHED_BY
            stringHelper.getString(stringHelper.settingsCustomerSupportUrl, "HELP_COSTUMER_SUPPORT_URL") -> ButtonName.SETTINGS_CUSTOMER_SERVICE
            // The support email is compared against the same link.page.url key, so the event must
            // store the address itself under that key for SETTINGS_EMAIL to be chosen.
            stringHelper.getString(stringHelper.settingsCustomerSupportEmail, "HELP_COSTUMER_SUPPORT_EMAIL") -> ButtonName.SETTINGS_EMAIL
            stringHelper.getString(stringHelper.settingsCookiePolicyUrl, "HELP_COOKIE_POLICY_URL") -> ButtonName.SETTINGS_COOKIE
            stringHelper.getString(stringHelper.settingsImprintUrl, "SETTINGS_IMPRINT_URL") -> ButtonName.SETTINGS_IMPRINT
            else -> ButtonName.EMPTY
        }.value

    /**
     * Only the exact states "expanded" and "closed" get their own names. Any other action value,
     * including a missing one, counts as a pick from the dropdown.
     */
    private fun mapEpgOverviewDropdownButtonName(event: EpgOverviewDropdownActionEvent): String =
        when (event.contextData["action.value1"]) {
            "expanded" -> ButtonName.EPG_DROPDOWN_OPEN
            "closed" -> ButtonName.EPG_DROPDOWN_CLOSE
            else -> ButtonName.EPG_DROPDOWN_PICK
        }.value

    /**
     * The name is a prefix plus the guid: with social.guid set to abc, the result is
     * HOME_THUMB_ITEM's value followed by abc. Without a guid, only the prefix is returned. String
     * plus converts the Any guid with toString.
     */
    private fun mapHomePlayVideoButtonName(event: HomePlayVideoActionEvent): String =
        ButtonName.HOME_THUMB_ITEM.value + event.toGuid()

    private fun mapHomePickShowButtonName(event: HomePickShowActionEvent): String =
        ButtonName.HOME_THUMB_SHOW.value + event.toGuid()

    private fun mapShowOverviewPickShowButtonName(event: ShowOverviewPickShowActionEvent): String =
        ButtonName.SHOW_THUMB.value + event.toGuid()

    /**
     * Takes the base ActionEvent type so video, photo and game events from the show detail page
     * can share it, and the result does not tell them apart.
     */
    private fun mapShowDetailContentActionButtonName(event: ActionEvent): String =
        ButtonName.SHOW_DETAIL_THUMB.value + event.toGuid()

    private fun mapVideoPageOverlayPlayButtonName(event: VideoPageOverlayPlayActionEvent): String =
        ButtonName.FULLSCREEN_THUMB.value + event.toGuid()

    // Guid from the event's context data, or an empty string when absent
    private fun ActionEvent.toGuid(): Any = contextData["social.guid"] ?: ""

}

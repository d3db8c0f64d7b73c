/*
 * Abstract base for Adobe action events. Each subclass passes its action name to the constructor
 * and builds its own context data on top of buildCommonContextData. The companion gathers the
 * context-data keys and the name fragments that subclasses combine, for example NAME_PREFIX +
 * COUNTRY_SELECTED gives "select:country_selected".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Base class of the Omniture action events.
 */
abstract class ActionEvent(override val name: String) : OmnitureEvent() {

    /**
     * The constants live on the companion so subclasses can use them unqualified, as in
     * ActionEvent(NAME_PREFIX + DROP_DOWN).
     */
    companion object {

        /**
         * Context-data keys. Subclasses use these for the value and next-page entries, while other
         * keys such as "page.name" and "action.value4" are written inline.
         */
        const val ASSET_URL_KEY = "social.assetUrl"
        const val GAME_NAME_KEY = "core.GameName"
        const val  VALUE1_KEY = "action.value1"
        const val  VALUE2_KEY = "action.value2"
        const val NEXT_PAGE_KEY = "link.page.url"

        /**
         * Action names and name fragments. The shown subclasses append DROP_DOWN, COUNTRY_SELECTED
         * and the menu names to NAME_PREFIX.
         */
        const val PLAY_VIDEO_REPLAY = "play_video_replay"
        const val INITIATE_GAME = "initiate_game"
        const val CLOSE_GAME = "close_game"
        const val ADVERT = "advert"
        const val CLOSE_VIDEO = "close_video"
        const val PLAY_VIDEO = "play_video"
        const val PAUSE_VIDEO = "pause_video"
        const val SHOW_MORE_VIDEOS = "show_more_videos"
        const val EXTERNAL_LINK = "external link"
        const val DROP_DOWN = "epg_drop_down"
        const val TOGGLE = "toggle:"
        const val NAME_PREFIX = "select:"
        const val PICK_SHOW = "pick_show"
        const val EXPAND_PHOTO = "expand_meme"
        const val OPEN_COUNTRY_SELECTOR = "open_country_selector"
        const val COUNTRY_SELECTED = "country_selected"
        const val FILTER_ALL = "filter_all"
        const val FILTER_VIDEOS = "filter_videos"
        const val FILTER_GAMES = "filter_games"
        const val FILTER_PHOTOS = "filter_photos"
        const val PAGE_SCROLL_END = "page_scroll_end"

        // Nielsen Actions
        const val TRACKING = "tracking"
        const val OVERLAY_VIDEO = "overlay_video"
        const val NIELSEN_OPT_OUT = "nielsen opt-out"

        // Navigation
        const val NAV_HOMEPAGE = "menu_homepage"
        /**
         * Appended to NAME_PREFIX by the bottom-navigation events, e.g. NAV_EPG_OVERVIEW becomes
         * "select:menu_epg".
         */
        const val NAV_SHOW_OVERVIEW = "menu_showtab"
        const val NAV_EPG_OVERVIEW = "menu_epg"
        const val NAV_LIVESTREAM = "menu_livestream"
        const val NAV_SETTINGS = "menu_settings"

        const val SWIPE_LEFT = "swipe:left"
        const val SWIPE_RIGHT = "swipe:right"

        // InfoOnline Actions
        const val INFONLINE_OPTED_IN = "opted-in"
        const val INFONLINE_OPTED_OUT = "opted-out"
    }

    /**
     * Function that adds common context data (common to all [ActionEvent]s)
     * @see [ActionEvent]
     *
     * @return Map of key value attributes added to [ActionEvent]
     */
    override fun buildCommonContextData(): MutableMap<String, Any> =
            mutableMapOf<String, Any>("flextier.1" to FLEXTIER).piggybackData()
}

/*
 * Sealed base for screen-view events that keeps the raw page name and qualifies it with region and
 * market each time name is read. buildCommonContextData starts every page event's data with
 * previous page, previous button, flextier and portrait orientation, then piggybacks livestream
 * availability and viewed content. Subclasses add their title, context and other keys with plus,
 * which can replace these defaults. The Name companion holds page names, contexts and titles
 * reused by both page and action events.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

sealed class PageEvent(name : String) : OmnitureEvent() {
    private val pageName = name

    companion object Name {
        const val ALL_FILTERED = "all_filtered"
        const val ALL_FILTERED_TITLE = "filtered all page"
        const val COUNTRYSELECTOR_CONTEXT = "countrypage"
        const val COUNTRYSELECTOR_PAGE_NAME = "countryselector"
        const val COUNTRYSELECTOR_TITLE = "Country Selector"
        const val EPGPAGE = "epg"
        const val EPG_CONTEXT = "epgpage"
        const val FULLSCREEN_AD = "fullscreenad"
        const val FULLSCREEN_AD_CONTEXT = "fullscreen_ad"
        const val GAMEPAGE = "gamepage"
        const val GAMEPAGE_FILTERED = "gamepage_filtered"
        const val GAMEPAGE_FILTERED_TITLE = "filtered game page"
        const val HOMEPAGE = "homepage"
        const val INFONLINE_CONTEXT = "infonlineoptout"
        const val INFONLINE_PAGE_NAME = "infonlineoptout"
        const val LIVESTREAM = "videopage:livestream"
        const val NETWORK_ERROR = "network error"
        const val NETWORK_ERROR_PAGE = "network_error_page"
        const val NIELSEN_CONTEXT = "nielsenpage"
        const val NIELSEN_OPT_OUT_CONTEXT = "nielsenoptoutpage"
        const val NIELSEN_OPT_OUT_PAGE = "nielsenoptout"
        const val NIELSEN_OPT_OUT_TITLE = "nielsen opt out"
        const val NIELSEN_PAGE_NAME = "nielsen"
        const val OVERLAYPAGE = "overlay"
        const val PARSE_ERROR = "parse error"
        const val PHOTOPAGE = "meme"
        const val PHOTOPAGE_CONTEXT = "memepage"
        const val PHOTOPAGE_FILTERED = "memepage_filtered"
        const val PHOTOPAGE_FILTERED_TITLE = "filtered meme page"
        const val SETTINGS_CONTEXT = "settingspage"
        const val SETTINGS_PAGE_NAME = "settings"
        const val SHOWPAGE = "showpage"
        const val SHOW_OVERVIEW_TITLE = "show overview"
        const val SPLASH_CONTEXT = "splashpage"
        const val SPLASH_PAGE_NAME = "splashscreen"
        const val SPLASH_TITLE = "splash screen (initial load screen)"
        const val VIDEOPAGE = "videopage"
        const val VIDEOPAGE_ERROR = "videopage_error"
        const val VIDEOPAGE_FILTERED = "videopage_filtered"
        const val VIDEOPAGE_FILTERED_TITLE = "filtered video page"
    }

    /**
     * Evaluated on each access, so the market part reflects the provider at that moment.
     */
    override val name get() = pageName.toPageName()

    /**
     * Each call consumes the pending viewed content through piggybackData, so the map should be
     * built once per tracked event.
     */
    override fun buildCommonContextData(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
                PAGE_PREVIOUS_KEY to previousPage,
                BUTTON_PREVIOUS_KEY to previousClickedButton,
                FLEXTIER_KEY to FLEXTIER,
                ORIENTATION_KEY to ORIENTATION_PORTRAIT
        ).piggybackData()
    }
}

/*
 * Fixed set of button identifiers, each carrying the string recorded for it in analytics. The
 * value, not the constant name, is what gets reported, so renaming a constant leaves the data
 * unchanged but editing a string changes it. Some values end with an underscore, while the rest
 * are complete names.
 */
package com.evtetec.dedisneychannel.analytics.omniture

enum class ButtonName(val value: String) {

    PICK_COUNTRY_DE("pick_country_de"),
    PICK_COUNTRY_ES("pick_country_es"),

    BOTTOM_NAVIGATION_HOME("mm_home"),
    BOTTOM_NAVIGATION_SHOW_OVERVIEW("mm_show_overview"),
    BOTTOM_NAVIGATION_EPG_OVERVIEW("mm_epg"),

    HOME_SETTINGS("home_settings"),
    SHOW_SETTINGS("show_settings"),
    EPG_SETTINGS("epg_settings"),

    SETTINGS_TOS("settings_tos"),
    SETTINGS_EMAIL("settings_email"),
    SETTINGS_PRIVACY("settings_privacy"),
    SETTINGS_PUBLISHED_BY("settings_published_by"),
    SETTINGS_CUSTOMER_SERVICE("settings_customer_service"),
    SETTINGS_COOKIE("settings_cookie"),
    SETTINGS_IMPRINT("settings_imprint"),
    SETTING_NIELSEN("setting_nielsen"),
    SETTING_INFONLINE("setting_infonline"),

    HOME_THUMB_ITEM("home_thumb_item_"),
    HOME_THUMB_SHOW("home_thumb_show_"),

    EPG_THUMB_LIVESTREAM("epg_thumb_livestream"),
    EPG_DROPDOWN_OPEN("epg_dropdown_open"),
    EPG_DROPDOWN_CLOSE("epg_dropdown_close"),
    EPG_DROPDOWN_PICK("epg_dropdown_pick"),

    SHOW_THUMB("show_thumb_"),
    SHOW_DETAIL_THUMB("show_detail_thumb_"),
    FILTER_ALL("show_detail_filter_all"),
    FILTER_VIDEOS("show_detail_filter_videos"),
    FILTER_GAMES("show_detail_filter_games"),
    FILTER_PHOTOS("show_detail_filter_photos"),

    GAME_CLOSE("game_detail_close"),

    FULLSCREEN_VIDEO_PLAY("fullscreen_video_play"),
    FULLSCREEN_VIDEO_CLOSE("fullscreen_video_close"),
    FULLSCREEN_VIDEO_PAUSE("fullscreen_video_pause"),
    FULLSCREEN_THUMB("fullscreen_thumb_"),

    FULLSCREEN_LIVESTREAM("fullscreen_livestream"),
    HOME_LIVESTREAM_BUTTON("home_livestream"),
    SHOW_LIVESTREAM_BUTTON("show_livestream"),
    EPG_LIVESTREAM_BUTTON("epg_livestream"),

    NATIVE_AD_CTA("native_ad_cta"),

    ERROR_RELOAD("error_reload"),

    SHOW_DETAIL_CLOSE("show_detail_close"),

    SETTINGS_CLOSE("settings_close"),

    NATIVE_AD_CLOSE("native_ad_close"),

    PICK_COUNTRY_CLOSE("pick_country_close"),

    FULLSCREEN_VIDEO_MUTE("fullscreen_video_mute"),
    FULLSCREEN_VIDEO_UNMUTE("fullscreen_video_unmute"),

    /**
     * Shares the value "game_detail_close" with GAME_CLOSE, so the two constants cannot be told
     * apart by value.
     */
    GAME_DETAIL_CLOSE("game_detail_close"),

    SOCIAL_DETAIL_CLOSE("social_detail_close"),

    /**
     * OmnitureBackend compares mapped button values with this "none" value and stores an empty
     * string as the previous button in its place.
     */
    EMPTY("none")
}

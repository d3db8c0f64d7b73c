/*
 * Turns a flat JSON object of display strings into one Java object with a String field per key, so
 * screens can fetch each text through a getter. Each key string is declared once as a public
 * constant, that constant is passed to Gson's @SerializedName on a private field, and a getter
 * returns the field. There are no setters and no constructor logic, so values get in only when
 * Gson parses the JSON and fills the fields by reflection. Until then, and for any key the JSON
 * leaves out or sets to null, the field stays null and its getter returns null.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Java object representation for the localization configuration file
 */
@SuppressWarnings("unused")
public class LocalizationsConfigJson {

    /**
     * Each PROPERTY_ constant is a compile-time constant, which is what lets it be used as an
     * annotation value below. Gson matches the string itself, not the constant's name, against the
     * JSON keys. Renaming a constant therefore leaves parsing unchanged, but editing its text
     * changes which key is read. For example, an entry "app_name": "A" lands in appName, while a
     * file that spells the key "appName" leaves that field null.
     */
    public static final String PROPERTY_APP_NAME = "app_name";

    /**
     * The blank lines between groups of constants only aid reading and do not affect parsing. Keys
     * in the JSON file may come in any order, because Gson looks each one up by name and not by
     * position.
     */
    public static final String PROPERTY_TITLE_HOME = "title_home";
    public static final String PROPERTY_TITLE_EPG = "title_epg";

    /**
     * The negative and positive answer labels are two separate keys, each parsed on its own. A
     * file may supply one without the other, and the getter for the missing one then returns null.
     */
    public static final String PROPERTY_ALERT_NO = "alert_no";
    public static final String PROPERTY_ALERT_YES = "alert_yes";

    public static final String PROPERTY_LATER = "later";

    /**
     * Like every constant here, this one only names a JSON entry. The class supplies no fallback
     * text when that entry is missing.
     */
    public static final String PROPERTY_NO_TITLE = "no_title";

    /**
     * These four video-error keys share a prefix but are separate entries. Gson matches keys
     * exactly and is case-sensitive, so video_general_error here and general_error further down
     * are unrelated keys that fill different fields.
     */
    public static final String PROPERTY_VIDEO_LOCALIZED_ERROR = "video_localized_error";
    public static final String PROPERTY_VIDEO_LOCATION_RESTRICTION_ERROR = "video_location_restriction_error";
    public static final String PROPERTY_VIDEO_ERROR_LOCALE = "video_error_locale";
    public static final String PROPERTY_VIDEO_GENERAL_ERROR = "video_general_error";

    /**
     * The chose_ spelling is part of the key text, so the JSON must use exactly this spelling for
     * the three country-selection texts to be read.
     */
    public static final String PROPERTY_CHOSE_COUNTRY_TITLE = "chose_country_title";
    public static final String PROPERTY_CHOSE_COUNTRY_TEXT = "chose_country_text";
    public static final String PROPERTY_CHOSE_COUNTRY_CONFIRM_TEXT = "chose_country_confirm_text";
    /**
     * Only two per-country name keys exist. Adding another country's name needs a new constant, a
     * new annotated field and a new getter, because Gson's default reflective parsing skips JSON
     * keys that have no matching field.
     */
    public static final String PROPERTY_DE_COUNTRY_NAME = "de_country_name";
    public static final String PROPERTY_ES_COUNTRY_NAME = "es_country_name";

    /**
     * There are seven weekday keys, one per day, and each is filled on its own. Nothing here
     * checks that all seven are present, so a caller building a week view must expect null for any
     * day the JSON leaves out.
     */
    public static final String PROPERTY_MONDAY = "monday";
    public static final String PROPERTY_TUESDAY = "tuesday";
    public static final String PROPERTY_WEDNESDAY = "wednesday";
    public static final String PROPERTY_THURSDAY = "thursday";
    public static final String PROPERTY_FRIDAY = "friday";
    public static final String PROPERTY_SATURDAY = "saturday";
    public static final String PROPERTY_SUNDAY = "sunday";

    /**
     * Both episodes and new_episodes are whole, separate keys. Sharing a word does not link them,
     * and each can be present or absent on its own.
     */
    public static final String PROPERTY_EPISODES = "episodes";

    public static final String PROPERTY_TRAILER = "trailer";

    /**
     * The keys now and next are short, but they are matched as whole names. They do not collide
     * with now_you_try or with other keys that begin with the same letters.
     */
    public static final String PROPERTY_NOW = "now";
    public static final String PROPERTY_NEXT = "next";

    /**
     * Time-relative labels are stored exactly as the JSON gives them. This class does no
     * formatting and no number substitution, so any such work happens in the caller on the raw
     * string.
     */
    public static final String PROPERTY_STARTING_IN = "starting_in";
    public static final String PROPERTY_STARTING_IN_MINUTE = "starting_in_minute";
    public static final String PROPERTY_STARTED_MINUTES_AGO = "started_minutes_ago";

    /**
     * history_title, today and tomorrow are plain labels. No date is held or computed anywhere in
     * the class.
     */
    public static final String PROPERTY_HISTORY_TITLE = "history_title";
    public static final String PROPERTY_TODAY = "today";
    public static final String PROPERTY_TOMORROW = "tomorrow";

    public static final String PROPERTY_NEW_EPISODES = "new_episodes";

    public static final String PROPERTY_PRESS_ME = "press_me";

    /**
     * The review-request texts are four flat keys. The cto key is read literally as
     * review_request_cto, and its field and getter use the same spelling.
     */
    public static final String PROPERTY_REVIEW_REQUEST_TITLE = "review_request_title";
    public static final String PROPERTY_REVIEW_REQUEST_CTO = "review_request_cto";
    public static final String PROPERTY_REVIEW_REQUEST_CANCEL = "review_request_cancel";
    public static final String PROPERTY_REVIEW_REQUEST_OK = "review_request_ok";

    /**
     * This group covers favorites, featured and the four filter_control_ labels. Each maps to its
     * own field, and nothing relates one to another.
     */
    public static final String PROPERTY_FAVORITES = "favorites";
    public static final String PROPERTY_FEATURED = "featured";
    public static final String PROPERTY_FILTER_CONTROL_ALL = "filter_control_all";
    public static final String PROPERTY_FILTER_CONTROL_FUNITEMS = "filter_control_funitems";
    public static final String PROPERTY_FILTER_CONTROL_VIDEOS = "filter_control_videos";
    public static final String PROPERTY_FILTER_CONTROL_GAMES = "filter_control_games";

    /**
     * hold_me and favorites_empty are separate keys even though they sit together. If the JSON
     * gives an empty string, getFavoritesEmpty returns that empty string and not null.
     */
    public static final String PROPERTY_HOLD_ME = "hold_me";
    public static final String PROPERTY_FAVORITES_EMPTY = "favorites_empty";

    /**
     * swipe_card and swipe_me differ by one word, and each fills its own field.
     */
    public static final String PROPERTY_SWIPE_CARD = "swipe_card";
    public static final String PROPERTY_SWIPE_ME = "swipe_me";

    public static final String PROPERTY_LATEST = "latest";

    /**
     * The three browse_on_mobile_ texts are read independently. A partial file leaves whichever
     * keys are absent as null.
     */
    public static final String PROPERTY_BROWSE_ON_MOBILE_TITLE = "browse_on_mobile_title";
    public static final String PROPERTY_BROWSE_ON_MOBILE_CHANGE_LATER = "browse_on_mobile_change_later";
    public static final String PROPERTY_BROWSE_ON_MOBILE_DESCRIPTION = "browse_on_mobile_description";

    /**
     * From here on the constants are no longer split by blank lines, but each still maps one key
     * to one field.
     */
    public static final String PROPERTY_SETTINGS_TITLE = "settings_title";
    public static final String PROPERTY_CONFIRM_APP_LEAVE = "confirm_app_leave";
    public static final String PROPERTY_ADVERTISEMENT_TITLE = "advertisement_title";
    public static final String PROPERTY_ADVERTISEMENT_MESSAGE = "advertisement_message";
    /**
     * error_general and general_error are two different keys, read into two fields: errorGeneral
     * and generalError. A caller that swaps getErrorGeneral and getGeneralError shows the other
     * string.
     */
    public static final String PROPERTY_ERROR_GENERAL = "error_general";
    public static final String PROPERTY_GENERAL_ERROR = "general_error";
    /**
     * The error-dialog texts are one title plus two message keys, one for a missing connection and
     * one for an unknown error. The class only stores them and decides nothing about when they
     * apply.
     */
    public static final String PROPERTY_ERROR_DIALOG_TITLE = "error_dialog_title";
    public static final String PROPERTY_ERROR_DIALOG_NO_CONNECTION = "error_dialog_no_connection";
    public static final String PROPERTY_ERROR_DIALOG_UNKNOWN_ERROR = "error_dialog_unknown_error";
    public static final String PROPERTY_DISCOVER_VIDEO_TYPE_NAME = "discover_video_type_name";
    public static final String PROPERTY_DISCOVER_SOCIAL_TYPE_NAME = "discover_social_type_name";
    public static final String PROPERTY_DISCOVER_DEFAULT_SHOW_NAME = "discover_default_show_name";
    /**
     * The ok key maps to the field ok and to getOk. A JSON null under this key leaves the field
     * null, just as a missing key does.
     */
    public static final String PROPERTY_OK = "ok";
    public static final String PROPERTY_GAME_DISCOVER_MORE = "game_discover_more";
    public static final String PROPERTY_DISCOVER_GAME_TYPE_NAME = "discover_game_type_name";
    /**
     * discover_epg_type_name is one of several discover_ keys, and default_show_name next to it is
     * separate from discover_default_show_name. Each of these has its own field.
     */
    public static final String PROPERTY_DISCOVER_EPG_TYPE_NAME = "discover_epg_type_name";
    public static final String PROPERTY_DEFAULT_SHOW_NAME = "default_show_name";
    public static final String PROPERTY_NOW_YOU_TRY = "now_you_try";
    public static final String PROPERTY_EPG_SELECTOR = "epg_selector";
    public static final String PROPERTY_CUSTOMER_SUPPORT = "customer_support";
    /**
     * connection_changed is one entry, and the _wifi, _mobile and _none keys are three more.
     * Choosing among them happens in the caller, since this class only holds the text.
     */
    public static final String PROPERTY_CONNECTION_CHANGED = "connection_changed";
    public static final String PROPERTY_CONNECTION_CHANGED_WIFI = "connection_changed_wifi";
    public static final String PROPERTY_CONNECTION_CHANGED_MOBILE = "connection_changed_mobile";
    public static final String PROPERTY_CONNECTION_CHANGED_NONE = "connection_changed_none";
    public static final String PROPERTY_PUBLISHED_BY = "published_by";
    public static final String PROPERTY_COMING_UP = "coming_up";
    public static final String PROPERTY_FUN_STUFF = "fun_stuff";
    /**
     * privacy_policy, cookie_policy, terms_of_service and imprint are stored as whatever text the
     * JSON holds. Nothing here checks or interprets that content.
     */
    public static final String PROPERTY_PRIVACY_POLICY = "privacy_policy";
    public static final String PROPERTY_COOKIE_POLICY = "cookie_policy";
    public static final String PROPERTY_TERMS_OF_SERVICE = "terms_of_service";
    public static final String PROPERTY_IMPRINT = "imprint";
    public static final String PROPERTY_ABOUT_NIELSEN = "about_nielsen";
    public static final String PROPERTY_ERROR_NETWORK_TITLE = "error_network_title";
    public static final String PROPERTY_ERROR_NETWORK_MESSAGE = "error_network_message";
    public static final String PROPERTY_SHOW_COMING = "show_coming";
    /**
     * expires_soon, expires_in_days and last_chance are plain strings. No day count is stored or
     * computed here, so expires_in_days holds whatever text the file gives.
     */
    public static final String PROPERTY_EXPIRES_SOON = "expires_soon";
    public static final String PROPERTY_EXPIRES_IN_DAYS = "expires_in_days";
    public static final String PROPERTY_LAST_CHANCE = "last_chance";
    /**
     * version is read as text, like every other key in this class.
     */
    public static final String PROPERTY_VERSION = "version";
    public static final String PROPERTY_NOACCESS_TEXT = "noaccess_text";
    public static final String PROPERTY_WHAT_DO_YOU_THINK = "what_do_you_think";
    public static final String PROPERTY_ALL_RIGHTS_RESERVED = "all_rights_reserved";
    /**
     * permission_title and about_this_app are single flat entries, each mapped to its own field.
     */
    public static final String PROPERTY_PERMISSION_TITLE = "permission_title";
    public static final String PROPERTY_ABOUT_THIS_APP = "about_this_app";
    /**
     * The pick_favorites_ group holds fifteen keys, from this title to
     * pick_favorites_gotit_thanks. All are flat entries at the top level of the JSON, not a nested
     * object.
     */
    public static final String PROPERTY_PICK_FAVORITES_TITLE = "pick_favorites_title";
    /**
     * The steps are four fixed keys, not a JSON array. A fifth step would need its own constant,
     * field and getter, and an array placed under one of these keys would make Gson's parse fail
     * because the field is a String.
     */
    public static final String PROPERTY_PICK_FAVORITES_STEP_1 = "pick_favorites_step_1";
    public static final String PROPERTY_PICK_FAVORITES_STEP_2 = "pick_favorites_step_2";
    public static final String PROPERTY_PICK_FAVORITES_STEP_3 = "pick_favorites_step_3";
    public static final String PROPERTY_PICK_FAVORITES_STEP_4 = "pick_favorites_step_4";
    public static final String PROPERTY_PICK_FAVORITES_LONG_TAP = "pick_favorites_long_tap";
    public static final String PROPERTY_PICK_FAVORITES_SKIP_BUTTON_TEXT = "pick_favorites_skip_button_text";
    public static final String PROPERTY_PICK_FAVORITES_START_BUTTON_TEXT = "pick_favorites_start_button_text";
    public static final String PROPERTY_PICK_FAVORITES_EDIT_FAVORITES = "pick_favorites_edit_favorites";
    public static final String PROPERTY_PICK_FAVORITES_GO_TO_SHOWS_BUTTON_TEXT = "pick_favorites_go_to_shows_button_text";
    public static final String PROPERTY_PICK_FAVORITES_TOO_MANY = "pick_favorites_too_many";
    public static final String PROPERTY_PICK_FAVORITES_TOO_MANY_GO_TO_SHOWS = "pick_favorites_too_many_go_to_shows";
    public static final String PROPERTY_PICK_FAVORITES_START_ANYWAY_BUTTON_TEXT = "pick_favorites_start_anyway_button_text";
    public static final String PROPERTY_PICK_FAVORITES_START_RIGHT_NOW_BUTTON_TEXT = "pick_favorites_start_right_now_button_text";
    public static final String PROPERTY_PICK_FAVORITES_GOTIT_THANKS = "pick_favorites_gotit_thanks";
    /**
     * These two settings keys differ only in BUTTON versus LABEL, and each fills its own field.
     */
    public static final String PROPERTY_SETTINGS_CHANGE_COUNTRY_BUTTON_TEXT = "settings_change_country_button_text";
    public static final String PROPERTY_SETTINGS_CHANGE_COUNTRY_LABEL_TEXT = "settings_change_country_label_text";
    /**
     * game_keep_playing and game_stop_title are read independently of each other.
     */
    public static final String PROPERTY_GAME_KEEP_PLAYING = "game_keep_playing";
    public static final String PROPERTY_GAME_STOP_TITLE = "game_stop_title";
    public static final String PROPERTY_SHOW_OVERVIEW_TITLE = "show_overview_title";
    /**
     * The subs_audio_ keys cover the picker title, the subtitle and audio names, and the default
     * and off labels. Each is a separate flat key whose value must be a JSON string, number or
     * boolean for the String field to accept it.
     */
    public static final String PROPERTY_SUBS_AUDIO_PICKER_TITLE = "subs_audio_picker_title";
    public static final String PROPERTY_SUBS_AUDIO_SUBTITLE_NAME = "subs_audio_subtitle_name";
    public static final String PROPERTY_SUBS_AUDIO_AUDIO_NAME = "subs_audio_audio_name";
    public static final String PROPERTY_SUBS_AUDIO_AUDIO_DEFAULT = "subs_audio_audio_default";
    public static final String PROPERTY_SUBS_AUDIO_SUBTITLE_OFF = "subs_audio_subtitle_off";
    /**
     * epg_no_data_text is a separate key from title_epg and epg_selector, and each has its own
     * field.
     */
    public static final String PROPERTY_EPG_NO_DATA_TEXT = "epg_no_data_text";
    public static final String PROPERTY_VIDEO_JUST_WATCHED_THIS = "video_just_watched_this";
    public static final String PROPERTY_VIDEO_BROWSER_MORE_SHOWS = "video_browser_more_shows";
    public static final String PROPERTY_FIND_OUT_MORE = "find_out_more";
    /**
     * This constant's name puts ABOUT last, but its key text puts about first. Gson sees only the
     * key text, so the JSON must spell the key that way.
     */
    public static final String PROPERTY_INFONLINE_ABOUT = "about_infonline";
    public static final String PROPERTY_INFONLINE_LEGAL_TEXT_TITLE = "infonline_legal_text_title";
    public static final String PROPERTY_INFONLINE_LEGAL_TEXT = "infonline_legal_text";
    /**
     * The key text writes optout with no separator, while the constant's name has OPT_OUT. Only
     * the key text counts when parsing.
     */
    public static final String PROPERTY_INFONLINE_LEGAL_OPT_OUT = "infonline_legal_optout";
    /**
     * The two numbered lines are separate keys. The class keeps no list of them, so a caller must
     * call both getters to show both lines.
     */
    public static final String PROPERTY_LIVESTREAM_BLACKOUT_LINE1 = "livestream_blackout_line1";
    public static final String PROPERTY_LIVESTREAM_BLACKOUT_LINE2 = "livestream_blackout_line2";
    /**
     * The three push_notification_onload keys are a base text plus two labels. They are mapped in
     * the same one-key-one-field way as the rest.
     */
    public static final String PROPERTY_PUSH_NOTIFICATION_ONLOAD = "push_notification_onload";
    public static final String PROPERTY_PUSH_NOTIFICATION_ONLOAD_OK = "push_notification_onload_ok";
    public static final String PROPERTY_PUSH_NOTIFICATION_ONLOAD_SETTINGS = "push_notification_onload_settings";
    /**
     * These two legal-text keys differ only in their suffix, and each fills its own field.
     */
    public static final String PROPERTY_NIELSEN_LEGAL_TEXT = "nielsen_legal_text";
    public static final String PROPERTY_NIELSEN_LEGAL_OPTOUT = "nielsen_legal_optout";

    /**
     * The field declarations start here and continue after the getters. Java lets a method read a
     * field declared later in the class, so this split has no effect on behaviour. Each field is
     * private, non-final and has no initializer, so it stays null until Gson assigns it.
     */
    @SerializedName(PROPERTY_DE_COUNTRY_NAME)
    private String deCountryName;

    @SerializedName(PROPERTY_ES_COUNTRY_NAME)
    private String esCountryName;

    @SerializedName(PROPERTY_APP_NAME)
    private String appName;

    /**
     * Gson writes these private fields by reflection, so no setter or constructor is needed. Since
     * none exist, code outside the class cannot change a value after parsing except through
     * reflection.
     */
    @SerializedName(PROPERTY_VIDEO_LOCALIZED_ERROR)
    private String videoLocalizedError;

    @SerializedName(PROPERTY_VIDEO_LOCATION_RESTRICTION_ERROR)
    private String videoLocationRestrictionError;

    @SerializedName(PROPERTY_VIDEO_ERROR_LOCALE)
    private String videoErrorLocale;

    @SerializedName(PROPERTY_VIDEO_GENERAL_ERROR)
    private String videoGeneralError;

    /**
     * The three country-selection fields are declared in a different order from their constants.
     * Gson builds its key-to-field table from the annotations, so declaration order does not
     * matter.
     */
    @SerializedName(PROPERTY_CHOSE_COUNTRY_CONFIRM_TEXT)
    private String choseCountryConfirmText;

    @SerializedName(PROPERTY_CHOSE_COUNTRY_TITLE)
    private String choseCountryTitle;

    @SerializedName(PROPERTY_CHOSE_COUNTRY_TEXT)
    private String choseCountryText;

    /**
     * Because the annotation values are constants, a typo in a key can only sit in one place, the
     * constant's text, rather than be repeated in each annotation.
     */
    @SerializedName(PROPERTY_EPG_SELECTOR)
    private String epgSelector;

    @SerializedName(PROPERTY_NOW_YOU_TRY)
    private String nowYouTry;

    @SerializedName(PROPERTY_DEFAULT_SHOW_NAME)
    private String defaultShowName;

    @SerializedName(PROPERTY_DISCOVER_EPG_TYPE_NAME)
    private String discoverEpgTypeName;

    @SerializedName(PROPERTY_DISCOVER_GAME_TYPE_NAME)
    private String discoverGameTypeName;

    @SerializedName(PROPERTY_GAME_DISCOVER_MORE)
    private String gameDiscoverMore;

    @SerializedName(PROPERTY_DISCOVER_VIDEO_TYPE_NAME)
    private String discoverVideoTypeName;

    @SerializedName(PROPERTY_DISCOVER_SOCIAL_TYPE_NAME)
    private String discoverSocialTypeName;

    @SerializedName(PROPERTY_DISCOVER_DEFAULT_SHOW_NAME)
    private String discoverDefaultShowName;

    /**
     * If two fields in this class carried the same key text, Gson would reject the class with an
     * error about multiple JSON fields of the same name. Each key string must therefore be used on
     * one field only.
     */
    @SerializedName(PROPERTY_COOKIE_POLICY)
    private String cookiePolicy;

    /**
     * Every getter below only returns its stored field. A null result means the key was absent or
     * null in the parsed JSON, or that the object was created without going through Gson.
     */
    public String getVideoErrorLocale() {
        return videoErrorLocale;
    }

    public String getCookiePolicy() {
        return cookiePolicy;
    }

    /**
     * showComing is declared near the end of the class, and this getter reads it wherever it sits.
     */
    public String getShowComing() {
        return showComing;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeCountryName() {
        return deCountryName;
    }

    /**
     * The step getters appear out of numeric order: 2 and 3 here, 1 just below and 4 further down.
     * Each returns only its own field, so the order has no meaning.
     */
    public String getPickFavoritesStep2() {
        return pickFavoritesStep2;
    }

    public String getPickFavoritesStep3() {
        return pickFavoritesStep3;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getPickFavoritesStep1() {
        return pickFavoritesStep1;
    }

    /**
     * getConnectionChangedNone returns the _none variant only. The general connection_changed text
     * has its own getter, getConnectionChanged.
     */
    public String getConnectionChangedNone() {
        return connectionChangedNone;
    }

    public String getPickFavoritesTitle() {
        return pickFavoritesTitle;
    }

    public String getPickFavoritesTooMany() {
        return pickFavoritesTooMany;
    }

    public String getEpisodes() {
        return episodes;
    }

    public String getGameKeepPlaying() {
        return gameKeepPlaying;
    }

    public String getSettingsChangeCountryLabelText() {
        return settingsChangeCountryLabelText;
    }

    public String getTermsOfService() {
        return termsOfService;
    }

    public String getDiscoverEpgTypeName() {
        return discoverEpgTypeName;
    }

    public String getVideoGeneralError() {
        return videoGeneralError;
    }

    /**
     * This returns the tomorrow label, which is not derived from any date in this class.
     */
    public String getTomorrow() {
        return tomorrow;
    }

    /**
     * The label comes back unformatted. getStartingInMinute and getStartedMinutesAgo return
     * separate raw strings.
     */
    public String getStartingIn() {
        return startingIn;
    }

    public String getBrowseOnMobileChangeLater() {
        return browseOnMobileChangeLater;
    }

    public String getChoseCountryConfirmText() {
        return choseCountryConfirmText;
    }

    public String getPickFavoritesTooManyGoToShows() {
        return pickFavoritesTooManyGoToShows;
    }

    public String getDiscoverDefaultShowName() {
        return discoverDefaultShowName;
    }

    public String getComingUp() {
        return comingUp;
    }

    public String getThursday() {
        return thursday;
    }

    public String getStartedMinutesAgo() {
        return startedMinutesAgo;
    }

    public String getAllRightsReserved() {
        return allRightsReserved;
    }

    public String getFeatured() {
        return featured;
    }

    public String getPickFavoritesStartAnywayButtonText() {
        return pickFavoritesStartAnywayButtonText;
    }

    public String getToday() {
        return today;
    }

    public String getAlertNo() {
        return alertNo;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getAboutThisApp() {
        return aboutThisApp;
    }

    public String getErrorGeneral() {
        return errorGeneral;
    }

    public String getErrorDialogTitle() {
        return errorDialogTitle;
    }

    public String getSettingsChangeCountryButtonText() {
        return settingsChangeCountryButtonText;
    }

    public String getDiscoverVideoTypeName() {
        return discoverVideoTypeName;
    }

    /**
     * getNext and getNow return labels, not schedule data, since no times are held in this class.
     */
    public String getNext() {
        return next;
    }

    public String getPickFavoritesLongTap() {
        return pickFavoritesLongTap;
    }

    public String getConnectionChangedWifi() {
        return connectionChangedWifi;
    }

    public String getPickFavoritesStep4() {
        return pickFavoritesStep4;
    }

    public String getChoseCountryTitle() {
        return choseCountryTitle;
    }

    public String getNow() {
        return now;
    }

    /**
     * The raw expires_in_days text is returned as is, with no number of days put into it here.
     */
    public String getExpiresInDays() {
        return expiresInDays;
    }

    public String getTitleEpg() {
        return titleEpg;
    }

    public String getShowOverviewTitle() {
        return showOverviewTitle;
    }

    public String getVideoLocalizedError() {
        return videoLocalizedError;
    }

    public String getNoaccessText() {
        return noaccessText;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getBrowseOnMobileTitle() {
        return browseOnMobileTitle;
    }

    public String getNewEpisodes() {
        return newEpisodes;
    }

    public String getFavoritesEmpty() {
        return favoritesEmpty;
    }

    public String getSwipeCard() {
        return swipeCard;
    }

    public String getVideoBrowserMoreShows() {
        return videoBrowserMoreShows;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getStartingInMinute() {
        return startingInMinute;
    }

    public String getFavorites() {
        return favorites;
    }

    public String getConnectionChangedMobile() {
        return connectionChangedMobile;
    }

    public String getDiscoverSocialTypeName() {
        return discoverSocialTypeName;
    }

    public String getErrorNetworkMessage() {
        return errorNetworkMessage;
    }

    public String getNowYouTry() {
        return nowYouTry;
    }

    public String getEpgSelector() {
        return epgSelector;
    }

    public String getPickFavoritesStartButtonText() {
        return pickFavoritesStartButtonText;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getAlertYes() {
        return alertYes;
    }

    public String getHoldMe() {
        return holdMe;
    }

    public String getSwipeMe() {
        return swipeMe;
    }

    /**
     * This reads the general_error entry. It is distinct from getErrorGeneral above, which reads
     * error_general.
     */
    public String getGeneralError() {
        return generalError;
    }

    public String getCustomerSupport() {
        return customerSupport;
    }

    public String getDefaultShowName() {
        return defaultShowName;
    }

    public String getTitleHome() {
        return titleHome;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public String getSunday() {
        return sunday;
    }

    /**
     * The version entry is returned as text, and nothing here compares it or turns it into a
     * number.
     */
    public String getVersion() {
        return version;
    }

    public String getGameDiscoverMore() {
        return gameDiscoverMore;
    }

    public String getPickFavoritesGoToShowsButtonText() {
        return pickFavoritesGoToShowsButtonText;
    }

    public String getPickFavoritesSkipButtonText() {
        return pickFavoritesSkipButtonText;
    }

    public String getConfirmAppLeave() {
        return confirmAppLeave;
    }

    public String getFindOutMore() {
        return findOutMore;
    }

    public String getEsCountryName() {
        return esCountryName;
    }

    public String getChoseCountryText() {
        return choseCountryText;
    }

    public String getMonday() {
        return monday;
    }

    public String getPickFavoritesEditFavorites() {
        return pickFavoritesEditFavorites;
    }

    public String getErrorDialogNoConnection() {
        return errorDialogNoConnection;
    }

    public String getFriday() {
        return friday;
    }

    public String getWhatDoYouThink() {
        return whatDoYouThink;
    }

    public String getPublishedBy() {
        return publishedBy;
    }

    public String getAdvertisementMessage() {
        return advertisementMessage;
    }

    public String getDiscoverGameTypeName() {
        return discoverGameTypeName;
    }

    public String getErrorDialogUnknownError() {
        return errorDialogUnknownError;
    }

    public String getBrowseOnMobileDescription() {
        return browseOnMobileDescription;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public String getGameStopTitle() {
        return gameStopTitle;
    }

    public String getExpiresSoon() {
        return expiresSoon;
    }

    public String getErrorNetworkTitle() {
        return errorNetworkTitle;
    }

    public String getOk() {
        return ok;
    }

    public String getLastChance() {
        return lastChance;
    }

    public String getLater() {
        return later;
    }

    public String getVideoLocationRestrictionError() {
        return videoLocationRestrictionError;
    }

    public String getPickFavoritesStartRightNowButtonText() {
        return pickFavoritesStartRightNowButtonText;
    }

    public String getPressMe() {
        return pressMe;
    }

    public String getFunStuff() {
        return funStuff;
    }

    public String getAdvertisementTitle() {
        return advertisementTitle;
    }

    public String getVideoJustWatchedThis() {
        return videoJustWatchedThis;
    }

    public String getNoTitle() {
        return noTitle;
    }

    public String getConnectionChanged() {
        return connectionChanged;
    }

    public String getPickFavoritesGotitThanks() {
        return pickFavoritesGotitThanks;
    }

    public String getSettingsTitle() {
        return settingsTitle;
    }

    public String getLatest() {
        return latest;
    }

    /**
     * From here down, the getters come before the fields they read, which are declared in the run
     * that follows. The placement only affects how the source reads.
     */
    public String getNielsenLegalText() {
        return nielsenLegalText;
    }

    public String getAboutNielsen() {
        return aboutNielsen;
    }

    public String getNielsenLegalOptout() {
        return nielsenLegalOptout;
    }

    public String getFilterControlAll() {
        return filterControlAll;
    }

    public String getFilterControlFunitems() {
        return filterControlFunitems;
    }

    public String getFilterControlVideos() {
        return filterControlVideos;
    }

    public String getFilterControlGames() {
        return filterControlGames;
    }

    public String getSubsAudioAudioDefault() {
        return subsAudioAudioDefault;
    }

    public String getSubsAudioAudioName() {
        return subsAudioAudioName;
    }

    public String getSubsAudioPickerTitle() {
        return subsAudioPickerTitle;
    }

    public String getSubsAudioSubtitleName() {
        return subsAudioSubtitleName;
    }

    public String getSubsAudioSubtitleOff() {
        return subsAudioSubtitleOff;
    }

    public String getImprint() {
        return imprint;
    }

    public String getEpgNoDataText() {
        return epgNoDataText;
    }

    public String getReviewRequestTitle() {
        return reviewRequestTitle;
    }

    public String getReviewRequestCto() {
        return reviewRequestCto;
    }

    public String getReviewRequestCancel() {
        return reviewRequestCancel;
    }

    public String getReviewRequestOk() {
        return reviewRequestOk;
    }

    public String getPushNotificationOnload() {
        return pushNotificationOnload;
    }

    public String getPushNotificationOnloadOk() {
        return pushNotificationOnloadOk;
    }

    public String getPushNotificationOnloadSettings() {
        return pushNotificationOnloadSettings;
    }

    /**
     * This returns the field mapped from the about_infonline key text, whatever the getter's name
     * suggests about word order.
     */
    public String getInfonlineAbout() {
        return infonlineAbout;
    }

    public String getInfonlineLegalTextTitle() {
        return infonlineLegalTextTitle;
    }

    public String getInfonlineLegalText() {
        return infonlineLegalText;
    }

    public String getInfonlineLegalOptOut() {
        return infonlineLegalOptOut;
    }

    public String getLivestreamBlackoutLine1() {
        return livestreamBlackoutLine1;
    }

    public String getLivestreamBlackoutLine2() {
        return livestreamBlackoutLine2;
    }

    /**
     * A second run of field declarations begins here. These follow the same rules as the first:
     * private, no initializer, and null until Gson parses a matching key.
     */
    @SerializedName(PROPERTY_NIELSEN_LEGAL_TEXT)
    private String nielsenLegalText;

    @SerializedName(PROPERTY_ABOUT_NIELSEN)
    private String aboutNielsen;

    @SerializedName(PROPERTY_NIELSEN_LEGAL_OPTOUT)
    private String nielsenLegalOptout;

    @SerializedName(PROPERTY_INFONLINE_ABOUT)
    private String infonlineAbout;

    @SerializedName(PROPERTY_INFONLINE_LEGAL_TEXT_TITLE)
    private String infonlineLegalTextTitle;

    @SerializedName(PROPERTY_INFONLINE_LEGAL_TEXT)
    private String infonlineLegalText;

    @SerializedName(PROPERTY_INFONLINE_LEGAL_OPT_OUT)
    private String infonlineLegalOptOut;

    @SerializedName(PROPERTY_LIVESTREAM_BLACKOUT_LINE1)
    private String livestreamBlackoutLine1;

    @SerializedName(PROPERTY_LIVESTREAM_BLACKOUT_LINE2)
    private String livestreamBlackoutLine2;

    @SerializedName(PROPERTY_REVIEW_REQUEST_TITLE)
    private String reviewRequestTitle;

    @SerializedName(PROPERTY_REVIEW_REQUEST_CTO)
    private String reviewRequestCto;

    @SerializedName(PROPERTY_REVIEW_REQUEST_CANCEL)
    private String reviewRequestCancel;

    @SerializedName(PROPERTY_REVIEW_REQUEST_OK)
    private String reviewRequestOk;

    @SerializedName(PROPERTY_PUSH_NOTIFICATION_ONLOAD)
    private String pushNotificationOnload;

    @SerializedName(PROPERTY_PUSH_NOTIFICATION_ONLOAD_OK)
    private String pushNotificationOnloadOk;

    @SerializedName(PROPERTY_PUSH_NOTIFICATION_ONLOAD_SETTINGS)
    private String pushNotificationOnloadSettings;

    /**
     * The weekday fields follow the same one-key-one-field pattern, so a day missing from the JSON
     * stays null.
     */
    @SerializedName(PROPERTY_MONDAY)
    private String monday;

    @SerializedName(PROPERTY_TUESDAY)
    private String tuesday;

    @SerializedName(PROPERTY_WEDNESDAY)
    private String wednesday;

    @SerializedName(PROPERTY_THURSDAY)
    private String thursday;

    @SerializedName(PROPERTY_FRIDAY)
    private String friday;

    @SerializedName(PROPERTY_SATURDAY)
    private String saturday;

    @SerializedName(PROPERTY_SUNDAY)
    private String sunday;

    @SerializedName(PROPERTY_EPISODES)
    private String episodes;

    @SerializedName(PROPERTY_TRAILER)
    private String trailer;

    /**
     * For example, parsing {"now": "A", "next": "B"} fills now with A and next with B, and leaves
     * every other field in the class null.
     */
    @SerializedName(PROPERTY_NOW)
    private String now;

    @SerializedName(PROPERTY_NEXT)
    private String next;

    @SerializedName(PROPERTY_STARTING_IN)
    private String startingIn;

    @SerializedName(PROPERTY_STARTING_IN_MINUTE)
    private String startingInMinute;

    @SerializedName(PROPERTY_STARTED_MINUTES_AGO)
    private String startedMinutesAgo;

    @SerializedName(PROPERTY_HISTORY_TITLE)
    private String historyTitle;

    @SerializedName(PROPERTY_TODAY)
    private String today;

    @SerializedName(PROPERTY_TOMORROW)
    private String tomorrow;

    @SerializedName(PROPERTY_NEW_EPISODES)
    private String newEpisodes;

    @SerializedName(PROPERTY_PRESS_ME)
    private String pressMe;

    @SerializedName(PROPERTY_FAVORITES)
    private String favorites;

    @SerializedName(PROPERTY_FEATURED)
    private String featured;

    @SerializedName(PROPERTY_FILTER_CONTROL_ALL)
    private String filterControlAll;

    @SerializedName(PROPERTY_FILTER_CONTROL_FUNITEMS)
    private String filterControlFunitems;

    @SerializedName(PROPERTY_FILTER_CONTROL_VIDEOS)
    private String filterControlVideos;

    @SerializedName(PROPERTY_FILTER_CONTROL_GAMES)
    private String filterControlGames;

    @SerializedName(PROPERTY_HOLD_ME)
    private String holdMe;

    @SerializedName(PROPERTY_FAVORITES_EMPTY)
    private String favoritesEmpty;

    @SerializedName(PROPERTY_SWIPE_CARD)
    private String swipeCard;

    @SerializedName(PROPERTY_SWIPE_ME)
    private String swipeMe;

    @SerializedName(PROPERTY_LATEST)
    private String latest;

    @SerializedName(PROPERTY_BROWSE_ON_MOBILE_TITLE)
    private String browseOnMobileTitle;

    @SerializedName(PROPERTY_BROWSE_ON_MOBILE_CHANGE_LATER)
    private String browseOnMobileChangeLater;

    @SerializedName(PROPERTY_BROWSE_ON_MOBILE_DESCRIPTION)
    private String browseOnMobileDescription;

    @SerializedName(PROPERTY_SETTINGS_TITLE)
    private String settingsTitle;

    @SerializedName(PROPERTY_CONFIRM_APP_LEAVE)
    private String confirmAppLeave;

    @SerializedName(PROPERTY_ADVERTISEMENT_TITLE)
    private String advertisementTitle;

    @SerializedName(PROPERTY_ADVERTISEMENT_MESSAGE)
    private String advertisementMessage;

    @SerializedName(PROPERTY_ERROR_GENERAL)
    private String errorGeneral;

    /**
     * This field and errorGeneral are filled from different keys. A JSON file that provides only
     * one of them leaves the other null.
     */
    @SerializedName(PROPERTY_GENERAL_ERROR)
    private String generalError;

    @SerializedName(PROPERTY_ERROR_DIALOG_TITLE)
    private String errorDialogTitle;

    @SerializedName(PROPERTY_ERROR_DIALOG_NO_CONNECTION)
    private String errorDialogNoConnection;

    @SerializedName(PROPERTY_ERROR_DIALOG_UNKNOWN_ERROR)
    private String errorDialogUnknownError;

    @SerializedName(PROPERTY_TITLE_HOME)
    private String titleHome;

    @SerializedName(PROPERTY_TITLE_EPG)
    private String titleEpg;

    @SerializedName(PROPERTY_ALERT_NO)
    private String alertNo;

    @SerializedName(PROPERTY_ALERT_YES)
    private String alertYes;

    @SerializedName(PROPERTY_OK)
    private String ok;

    @SerializedName(PROPERTY_LATER)
    private String later;

    @SerializedName(PROPERTY_NO_TITLE)
    private String noTitle;

    @SerializedName(PROPERTY_CUSTOMER_SUPPORT)
    private String customerSupport;

    @SerializedName(PROPERTY_CONNECTION_CHANGED)
    private String connectionChanged;

    @SerializedName(PROPERTY_CONNECTION_CHANGED_WIFI)
    private String connectionChangedWifi;

    @SerializedName(PROPERTY_CONNECTION_CHANGED_MOBILE)
    private String connectionChangedMobile;

    @SerializedName(PROPERTY_CONNECTION_CHANGED_NONE)
    private String connectionChangedNone;

    @SerializedName(PROPERTY_COMING_UP)
    private String comingUp;

    @SerializedName(PROPERTY_FUN_STUFF)
    private String funStuff;

    @SerializedName(PROPERTY_PRIVACY_POLICY)
    private String privacyPolicy;

    @SerializedName(PROPERTY_TERMS_OF_SERVICE)
    private String termsOfService;

    @SerializedName(PROPERTY_PUBLISHED_BY)
    private String publishedBy;

    @SerializedName(PROPERTY_ERROR_NETWORK_TITLE)
    private String errorNetworkTitle;

    @SerializedName(PROPERTY_ERROR_NETWORK_MESSAGE)
    private String errorNetworkMessage;

    /**
     * This field is read by getShowComing near the top of the getters.
     */
    @SerializedName(PROPERTY_SHOW_COMING)
    private String showComing;

    @SerializedName(PROPERTY_EXPIRES_SOON)
    private String expiresSoon;

    @SerializedName(PROPERTY_LAST_CHANCE)
    private String lastChance;

    /**
     * This is a plain String field. If the JSON holds a bare number here, Gson's string adapter
     * stores its literal text, so a value of 2 arrives as the text 2 rather than causing a parse
     * error.
     */
    @SerializedName(PROPERTY_VERSION)
    private String version;

    @SerializedName(PROPERTY_NOACCESS_TEXT)
    private String noaccessText;

    @SerializedName(PROPERTY_ALL_RIGHTS_RESERVED)
    private String allRightsReserved;

    @SerializedName(PROPERTY_WHAT_DO_YOU_THINK)
    private String whatDoYouThink;

    @SerializedName(PROPERTY_PERMISSION_TITLE)
    private String permissionTitle;

    @SerializedName(PROPERTY_ABOUT_THIS_APP)
    private String aboutThisApp;

    /**
     * The pick-favorites fields are declared in a different order from their constants, with the
     * last two swapped. Mapping is by key, so this has no effect.
     */
    @SerializedName(PROPERTY_PICK_FAVORITES_TITLE)
    private String pickFavoritesTitle;

    @SerializedName(PROPERTY_PICK_FAVORITES_STEP_1)
    private String pickFavoritesStep1;

    @SerializedName(PROPERTY_PICK_FAVORITES_STEP_2)
    private String pickFavoritesStep2;

    @SerializedName(PROPERTY_PICK_FAVORITES_STEP_3)
    private String pickFavoritesStep3;

    @SerializedName(PROPERTY_PICK_FAVORITES_STEP_4)
    private String pickFavoritesStep4;

    @SerializedName(PROPERTY_PICK_FAVORITES_LONG_TAP)
    private String pickFavoritesLongTap;

    @SerializedName(PROPERTY_PICK_FAVORITES_SKIP_BUTTON_TEXT)
    private String pickFavoritesSkipButtonText;

    @SerializedName(PROPERTY_PICK_FAVORITES_START_BUTTON_TEXT)
    private String pickFavoritesStartButtonText;

    @SerializedName(PROPERTY_PICK_FAVORITES_EDIT_FAVORITES)
    private String pickFavoritesEditFavorites;

    @SerializedName(PROPERTY_PICK_FAVORITES_GO_TO_SHOWS_BUTTON_TEXT)
    private String pickFavoritesGoToShowsButtonText;

    @SerializedName(PROPERTY_PICK_FAVORITES_TOO_MANY)
    private String pickFavoritesTooMany;

    @SerializedName(PROPERTY_PICK_FAVORITES_TOO_MANY_GO_TO_SHOWS)
    private String pickFavoritesTooManyGoToShows;

    @SerializedName(PROPERTY_PICK_FAVORITES_START_ANYWAY_BUTTON_TEXT)
    private String pickFavoritesStartAnywayButtonText;

    @SerializedName(PROPERTY_PICK_FAVORITES_GOTIT_THANKS)
    private String pickFavoritesGotitThanks;

    @SerializedName(PROPERTY_PICK_FAVORITES_START_RIGHT_NOW_BUTTON_TEXT)
    private String pickFavoritesStartRightNowButtonText;

    @SerializedName(PROPERTY_SHOW_OVERVIEW_TITLE)
    private String showOverviewTitle;

    /**
     * expiresInDays is declared apart from expiresSoon and lastChance, and where it sits has no
     * effect on mapping.
     */
    @SerializedName(PROPERTY_EXPIRES_IN_DAYS)
    private String expiresInDays;

    @SerializedName(PROPERTY_SETTINGS_CHANGE_COUNTRY_BUTTON_TEXT)
    private String settingsChangeCountryButtonText;

    @SerializedName(PROPERTY_SETTINGS_CHANGE_COUNTRY_LABEL_TEXT)
    private String settingsChangeCountryLabelText;

    @SerializedName(PROPERTY_GAME_KEEP_PLAYING)
    private String gameKeepPlaying;

    @SerializedName(PROPERTY_GAME_STOP_TITLE)
    private String gameStopTitle;

    @SerializedName(PROPERTY_SUBS_AUDIO_PICKER_TITLE)
    private String subsAudioPickerTitle;

    @SerializedName(PROPERTY_SUBS_AUDIO_SUBTITLE_NAME)
    private String subsAudioSubtitleName;

    @SerializedName(PROPERTY_SUBS_AUDIO_AUDIO_NAME)
    private String subsAudioAudioName;

    @SerializedName(PROPERTY_SUBS_AUDIO_AUDIO_DEFAULT)
    private String subsAudioAudioDefault;

    @SerializedName(PROPERTY_SUBS_AUDIO_SUBTITLE_OFF)
    private String subsAudioSubtitleOff;

    @SerializedName(PROPERTY_EPG_NO_DATA_TEXT)
    private String epgNoDataText;

    @SerializedName(PROPERTY_VIDEO_JUST_WATCHED_THIS)
    private String videoJustWatchedThis;

    @SerializedName(PROPERTY_VIDEO_BROWSER_MORE_SHOWS)
    private String videoBrowserMoreShows;

    @SerializedName(PROPERTY_FIND_OUT_MORE)
    private String findOutMore;

    /**
     * This is the last field. When the object is written back out with default Gson settings, null
     * fields such as missing entries are left out of the output.
     */
    @SerializedName(PROPERTY_IMPRINT)
    private String imprint;
}

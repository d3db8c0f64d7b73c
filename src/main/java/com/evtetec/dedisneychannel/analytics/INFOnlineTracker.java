/*
 * Static wrapper around one INFOnline measurement session. init creates the single instance once,
 * but only if the stored preference allows it. Each track method builds a page category and a
 * detail string from string resources and logs an appeared view event, and only when the app
 * locale is German. kill ends the session and drops the instance, so init can start a fresh one
 * later. Logging and string lookups check that the instance exists, so track calls before init,
 * after kill, or with tracking switched off do nothing.
 */
package com.evtetec.dedisneychannel.analytics;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.utils.StringUtils;

import de.infonline.lib.IOLSession;
import de.infonline.lib.IOLSessionPrivacySetting;
import de.infonline.lib.IOLSessionType;
import de.infonline.lib.IOLViewEvent;

import java.util.Locale;

public class INFOnlineTracker {


    /**
     * Day index used by the no-argument EPG overload and formatted into the EPG detail string.
     */
    private static final int DEFAULT_EPG_DAY = 0;

    private static INFOnlineTracker instance;

    /**
     * Session obtained in init and ended in kill.
     */
    private IOLSession currentSession;

    /**
     * Captured from the context passed to init; every category and detail string is read from it.
     */
    private Resources resources;

    /**
     * Categories longer than this are cut by trimIfLong; details are not limited.
     */
    private static final int CATEGORY_MAX_LENGTH = 255;

    public static void init(Context context) {
        // A second init while a session is alive does nothing. When the preference is false, no
        // instance is made and every track call stays a no-op.
        if (instance == null && isInfonlineOn()) {
            instance = new INFOnlineTracker();
            instance.resources = context.getResources();
            instance.currentSession = IOLSession.getSessionForType(IOLSessionType.SZM);
            instance.currentSession.initIOLSession(context, context.getString(R.string.INFO_ONLINE_IDENTIFIER) , false, IOLSessionPrivacySetting.LIN);
        }
    }

    /**
     * Does nothing if init never created an instance or kill has already run.
     */
    public static void kill() {
        if (isTrackerAlive()) {
            instance.currentSession.terminateSession();
            // Dropping the reference is what lets a later init create a new session.
            instance = null;
        }
    }

    public static void trackHome() {
        // The locale is checked first; logPageViewAction then checks separately that the tracker
        // is alive.
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_home), getStringById(R.string.info_online_info_home));
        }
    }

    public static void trackShowDetail(String assetId, String title) {
        if(isLocaleGerman()) {
            // The title goes through StringUtils.formatName before it is formatted into the detail
            // string after the asset id.
            logPageViewAction(getStringById(R.string.info_online_page_show_detail), getFormattedStingById(R.string.info_online_info_show_detail, assetId, StringUtils.formatName(title)));
        }
    }
    public static void trackShowOverview() {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_show_overview), getStringById(R.string.info_online_info_show_overview));
        }
    }
    public static void trackNativeAd() {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_native_ad), getStringById(R.string.info_online_info_native_ad));
        }
    }
    public static void trackError(String apiUrl) {
        if(isLocaleGerman()) {
            // The failing API URL is formatted into the error detail string.
            logPageViewAction(getStringById(R.string.info_online_page_error), getFormattedStingById(R.string.info_online_info_error, apiUrl));
        }
    }
    public static void trackPlayerShortForm(String assetId, String title) {
        if(isLocaleGerman()) {
            // Shares the player detail format with trackPlayer and differs only in its page
            // category.
            logPageViewAction(getStringById(R.string.info_online_page_player_short_form), getFormattedStingById(R.string.info_online_info_player, assetId, StringUtils.formatName(title)));
        }
    }
    public static void trackPlayer(String assetId, String title) {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_player), getFormattedStingById(R.string.info_online_info_player, assetId, StringUtils.formatName(title)));
        }
    }
    public static void trackGame(String assetId, String title) {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_game), getFormattedStingById(R.string.info_online_info_game, assetId, StringUtils.formatName(title)));
        }
    }
    public static void trackImage(String assetId, String title) {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_image), getFormattedStingById(R.string.info_online_info_image, assetId, StringUtils.formatName(title)));
        }
    }
    public static void trackPlayerLive() {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_player_live), getStringById(R.string.info_online_info_player_live));
        }
    }
    public static void trackSettings() {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_settings), getStringById(R.string.info_online_info_settings));
        }
    }
    public static void trackCountry() {
        if(isLocaleGerman()) {
            logPageViewAction(getStringById(R.string.info_online_page_country), getStringById(R.string.info_online_info_country));
        }
    }

    public static void trackEPGOverview() {
        // Delegates with day 0.
        trackEPGOverview(DEFAULT_EPG_DAY);
    }

    public static void trackEPGOverview(int day) {
        if(isLocaleGerman()) {
            // The day number is the only format argument of the EPG detail string.
            logPageViewAction(getStringById(R.string.info_online_page_epg), getFormattedStingById(R.string.info_online_info_epg, day));
        }
    }

    /**
     * Logs a page view action (IOLViewEventTypeAppeared event) with the given category and details.
     *
     * @param category event category, trimmed to the maximum category length
     * @param details event details
     */
    private static void logPageViewAction(String category, String details) {
        if(isTrackerAlive()) {
            // Only the category is trimmed. It is never null here because getStringById returns an
            // empty string instead.
            IOLViewEvent event = new IOLViewEvent(IOLViewEvent.IOLViewEventType.Appeared, trimIfLong(category), details);
            instance.currentSession.logEvent(event);
        }
    }

    private static String trimIfLong(String category) {
        // A 300-character category becomes its first 255 characters, while a 255-character one is
        // returned unchanged.
        return category.length() > CATEGORY_MAX_LENGTH ? category.substring(0, CATEGORY_MAX_LENGTH) : category;
    }

    private static boolean isLocaleGerman() {
        // Plain string equality with Locale.GERMAN.toString(), which is "de", so a
        // region-qualified value such as "de_DE" does not match.
        return LocaleHelper.getLocale().equals(Locale.GERMAN.toString());
    }

    private static boolean isTrackerAlive() {
        return instance != null;
    }
    /**
     * Reads the preference through DisneyChannelApp.getContext(), so it relies on the application
     * instance already being set, as it is when init runs from onCreate.
     */
    private static boolean isInfonlineOn() {
        // The preference defaults to true, so tracking is on until it is explicitly stored as
        // false.
        return DisneyChannelApp.getContext()
                               .getSharedPreferences("myPrefs", Context.MODE_PRIVATE)
                               .getBoolean("infonline_state", true);
    }

    private static String getStringById(int resId) {
        // Returns an empty string rather than null when no session exists, so callers can always
        // use the result.
        return isTrackerAlive() ? instance.resources.getString(resId) : "";
    }

    private static String getFormattedStingById(int resId, Object... formatArgs) {
        // String.format throws IllegalFormatException if the resource's placeholders do not fit
        // the supplied arguments.
        return isTrackerAlive() ? String.format(getStringById(resId), formatArgs) : "";
    }

    /**
     * Private, so the only instance is the one init creates.
     */
    private INFOnlineTracker() {
        // hiding the constructor
    }
}

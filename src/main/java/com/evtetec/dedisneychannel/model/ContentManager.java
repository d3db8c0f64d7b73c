/*
 * Fetches the app's content feed and turns it into stored, sorted content items, applying the
 * configuration carried inside the same feed to app-wide singletons along the way. getData is the
 * main path: it clears stored content, reads the stored shows, calls getDataFromAPI (which runs
 * setConfigs and loads two days of programme guide data), merges the result with the stored shows,
 * saves everything through DatabaseManager and emits the final list. getShowMatrix works only from
 * the database, grouping stored videos per show. All state is shared through singletons (Configs,
 * EmpathyEngine, TextManager, DatabaseManager and this class's own lazily created instance).
 * resetContent clears that state and drops the instance, so the next getInstance call builds a
 * fresh manager.
 */
package com.evtetec.dedisneychannel.model;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.model.comparators.AlphabeticShowVideosShowNameComparator;
import com.evtetec.dedisneychannel.model.comparators.ChronologicComparator;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.date.TimeSpan;
import com.evtetec.dedisneychannel.model.repository.ShowRepository;
import com.evtetec.dedisneychannel.model.repository.ShowRepositoryInternal;
import com.evtetec.dedisneychannel.model.rest.APIInterface;
import com.evtetec.dedisneychannel.model.rest.ApiManager;
import com.evtetec.dedisneychannel.model.rest.DataItem;
import com.evtetec.dedisneychannel.model.rest.entities.AdvertsConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.ConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.EPGConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.EpgJson;
import com.evtetec.dedisneychannel.model.rest.entities.FeedJson;
import com.evtetec.dedisneychannel.model.rest.entities.HelpConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.KalturaConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.LocalizationsConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.NielsenConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.RestrictionsConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.empathyengine.EmpathyEngineConfigJson;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Localisation;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.presenter.wrapper.ContentItemSorter;
import com.evtetec.dedisneychannel.presenter.wrapper.DataToStoreItem;
import com.evtetec.dedisneychannel.presenter.wrapper.ShowVideos;
import com.evtetec.dedisneychannel.services.restriction.FskBlackoutRestrictionConfig;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Each instance owns its own ApiManager, EPG manager and show repository, so after resetContent
 * clears the static instance, code still holding the old reference keeps using the old
 * collaborators.
 */
public class ContentManager {
    /**
     * Number of consecutive days, starting from the request time, for which guide data is
     * requested; getDataFromAPI reads indexes 0 and 1 of the per-day list directly, so a value
     * below 2 would throw there and days beyond the second would be requested but not used.
     */
    private static final int EPG_DAYS_AMOUNT = 2;
    /**
     * Null until the first getInstance call and again after resetContent.
     */
    private static ContentManager instance;

    /**
     * Field initializers run in declaration order, so this is already set when the EPG manager
     * below asks it for its service.
     */
    private final ApiManager apiManager = new ApiManager();
    /**
     * Shares the service object of apiManager and reads from the Configs singleton, whose values
     * setConfigs overwrites on each feed load.
     */
    private final EpgContentManager epgContentManager =
            new EpgContentManagerInternal(apiManager.getService(), Configs.getInstance());
    /**
     * Reached from outside only through the static getShowRepository.
     */
    private final ShowRepository showRepository =
            new ShowRepositoryInternal(DatabaseManager.getInstance());

    /**
     * Creates the manager on the first call and on the first call after resetContent; every other
     * call returns the same object.
     */
    public static ContentManager getInstance() {
        if (instance == null) {
            instance = new ContentManager();
        }

        return instance;
    }

    /**
     * Goes through getInstance, so calling it can build a whole new manager, including its
     * ApiManager, as a side effect.
     */
    public static ShowRepository getShowRepository() {
        return ContentManager.getInstance().showRepository;
    }

    private ContentManager() {
    }

    /**
     * The null branch can only be taken if apiManager is null; otherwise this returns the same
     * service that getDataFromAPI and call3rdPartyAdUrl use.
     */
    public APIInterface getApi() {
        if (apiManager == null) {
            return null;
        }

        return apiManager.getService();
    }

    /**
     * Emits the full list of content items: fetched content items first, in the order
     * ContentItemSorter gives them, followed by the guide items; both shows and items are written
     * to the database before the list is emitted.
     */
    public Flowable<List<ContentItem>> getData() {
        Timber.d("getData");
        // Runs the database reset on the io scheduler as a separate subscription that getData does
        // not wait for; any error from it is dropped by onErrorComplete.
        reset().subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
        // Taken once when getData is called, not when the returned Flowable is subscribed, so the
        // guide days are counted from the call time.
        final DateTime dateTime = new DateTime();
        // Every emission of the stored shows starts a complete API fetch and save, with the stored
        // shows from that emission passed down to the merge below.
        return DatabaseManager.getShows().flatMap(showsFromDB ->
                getDataFromAPI(dateTime)
                        .map(new DataToStoreItem())
                        .flatMap(dataItem -> {
                            // The shows read from the database at this point update the freshly
                            // fetched shows before the fetched ones are saved over them.
                            dataItem.updateFavoriteShows(showsFromDB);
                            // Runs outside the inner onErrorReturnItem, so an exception thrown
                            // here ends the returned Flowable with an error instead of an empty
                            // list.
                            DatabaseManager.saveShows(dataItem.getShows());

                            // Only the content items go through the sorter; the guide items are
                            // appended afterwards unsorted, so they always come after all content
                            // items.
                            return Flowable.just((List<ContentItem>) dataItem.getContentItems())
                                    .map(new ContentItemSorter())
                                    .flatMap(sortedItems -> {
                                        // Adds to the list the sorter returned, so that list must
                                        // be mutable.
                                        sortedItems.addAll(dataItem.getEpgItems());
                                        DatabaseManager.saveContentItems(sortedItems);
                                        return Flowable.just(sortedItems);
                                    })
                                    .onErrorReturnItem(new ArrayList<>());
                        }));
    }

    /**
     * Loads the feed, applies its configuration, then requests guide data for EPG_DAYS_AMOUNT days
     * and combines everything into one DataItem per feed emission.
     */
    private Flowable<DataItem> getDataFromAPI(DateTime date) {
        Timber.d("getDataFromAPI date: " + date);
        return apiManager.getService()
                .getData()
                .flatMap(dataRaw -> {
                    // Runs before the guide requests are created, so Configs values read while
                    // building them, such as epgUrl set in setConfigs, already come from this
                    // feed.
                    setConfigs(dataRaw);

                    List<Flowable<EpgJson>> epgFlowables = new ArrayList<>();
                    // With EPG_DAYS_AMOUNT at 2 this builds two requests: i = 0 for the captured
                    // time and i = 1 for the same time one day later.
                    for (int i = 0; i < EPG_DAYS_AMOUNT; i++) {
                        DateTime dateTime = date.plusDays(i);
                        Flowable<EpgJson> epgFlowable = epgContentManager.loadEpgItems(dateTime);
                        epgFlowables.add(epgFlowable);
                    }

                    // Each day is wrapped with onErrorReturn, so a failed guide request yields a
                    // placeholder instead of failing the whole feed; zip then pairs the first
                    // emission of each day.
                    return Flowable.zip(
                            epgFlowables.get(0).onErrorReturn(runtimeException -> {
                                Timber.e(runtimeException, "Failed to load EPG");
                                return new EpgJson(null, "", new ArrayList<>());
                            }),
                            epgFlowables.get(1).onErrorReturn(runtimeException -> {
                                Timber.e(runtimeException, "Failed to load EPG");
                                return new EpgJson(null, "", new ArrayList<>());
                            }),
                            (epg0, epg1) -> {
                                List<EpgJson> items = new ArrayList<>();
                                // Both days are kept only when both carry a schedule; if either
                                // lacks one, the DataItem gets an empty guide list, so the result
                                // never holds just one day.
                                if (epg0.getSchedule() != null
                                        && epg1.getSchedule() != null) {
                                    items.add(epg0);
                                    items.add(epg1);
                                }

                                return new DataItem(dataRaw, items);
                            }
                    );
                });
    }

    /**
     * Copies the feed's configuration into Configs, EmpathyEngine, the restriction config and
     * TextManager. The help, player, EPG, adverts, restrictions and localisation blocks are
     * dereferenced without checks, so each must be present; an exception here surfaces as an error
     * from getDataFromAPI.
     */
    private void setConfigs(FeedJson feedJson) {
        Configs configs = Configs.getInstance();
        ConfigJson configJson = feedJson.getConfig();

        HelpConfigJson helpConfigJson = configJson.getHelpConfig();
        KalturaConfigJson kalturaConfigJson = configJson.getKalturaConfig();
        EPGConfigJson epgConfigJson = configJson.getEpgConfig();
        AdvertsConfigJson advertsConfigJson = configJson.getAdvertsConfig();
        NielsenConfigJson nielsenConfigJson = configJson.getNielsenConfig();
        EmpathyEngineConfigJson empathiEngineConfigJson = configJson.getEmpathyEngineConfig();
        RestrictionsConfigJson restrictionsConfigJson = configJson.getRestrictionsConfig();
        LocalizationsConfigJson localizationConfigsJson = configJson.getLocalizationsConfig();

        configs.settingsPrivacyPolicyUrl = helpConfigJson.getPrivacyPolicyUrl();
        configs.settingsTosUrl = helpConfigJson.getTosUrl();
        configs.settingsPublishedByUrl = helpConfigJson.getPublishedByUrl();
        configs.settingsCustomerSupportEmail = helpConfigJson.getCustomerSupportEmail();
        configs.settingsCookiePolicyUrl = helpConfigJson.getCookiePolicyUrl();
        configs.settingsCustomerSupportUrl = helpConfigJson.getCustomerSupportUrl();
        configs.settingsImprintUrl = helpConfigJson.getImprint();

        configs.kalturaPermissionReferrer = kalturaConfigJson.getPermissionReferrer();
        configs.kalturaEndpoint = kalturaConfigJson.getEndpoint();
        configs.kalturaPartnerId = kalturaConfigJson.getPartnerId();
        configs.kalturaUiConf = kalturaConfigJson.getUiConf();

        configs.epgUrl = epgConfigJson.getEpgUrl();
        configs.epgLivestream = epgConfigJson.getLivestream();
        configs.epgDaysAhead = epgConfigJson.getDaysAhead();

        // The adverts block is handed over as is, so it must be non-null, like the blocks read
        // above.
        setAdsConfig(advertsConfigJson);
        // Falls back to "off" both when the block is missing and when it has no environment, so
        // this field is never left null by a feed load.
        if (nielsenConfigJson != null && nielsenConfigJson.getEnvironment() != null) {
            configs.nielsenEnvironment = nielsenConfigJson.getEnvironment();
        } else {
            configs.nielsenEnvironment = "off";
        }

        configs.isSwrveSupportEnabled = configJson.isSwrveSupportEnabled();

        //only receive value from backend if a google play service is available
        if (DisneyChannelApp.isGoogleApiAvalible()) {
            // When the check above fails, the field keeps whatever value it already had.
            configs.isChromecastSupportEnabled = configJson.isChromecastSupportEnabled();
        }

        // setting empathy engine from config
        EmpathyEngine empathyEngine = EmpathyEngine.getInstance();
        // Only the presence of the block is checked; inside it, the triggers object and its
        // write-review triggers are dereferenced directly, so they must be present too.
        if (configJson.getEmpathyEngineConfig() != null) {
            empathyEngine.setEnabled(empathiEngineConfigJson.getEnabled());
            empathyEngine.setExperienceWindow(empathiEngineConfigJson.getExperienceDuration());
            empathyEngine.setPositiveTriggerThreshold(
                    empathiEngineConfigJson.getTriggers().getPositive());
            empathyEngine.setNegativeTriggerThreshold(
                    empathiEngineConfigJson.getTriggers().getNegative());
            empathyEngine.setWriteReviewPositiveTriggerThreshold(
                    empathiEngineConfigJson.getTriggers().getWriteReviewTriggers().getPositive());
            empathyEngine.setWriteReviewNegativeTriggerThreshold(
                    empathiEngineConfigJson.getTriggers().getWriteReviewTriggers().getNegative());
            empathyEngine.updateEmpathyEngineActionValues(empathiEngineConfigJson.getActions());
        } else {
            // A feed without this block turns the engine off but leaves its other settings as they
            // were.
            empathyEngine.setEnabled(false);
        }

        //update fsk blackout restriction
        DateTime configStartTime = restrictionsConfigJson.getStartTime();
        DateTime configEndTime = restrictionsConfigJson.getEndTime();
        boolean configEnabled = restrictionsConfigJson.isEnabled();

        // When either time is missing, the restriction config is not touched at all, so its
        // previous enabled flag and times stay in effect.
        if (configStartTime != null && configEndTime != null) {
            try {
                // The TimeSpan constructor can reject the pair with IllegalArgumentException; that
                // case is caught below and only the enabled flag is passed on, leaving the start
                // and end values to the config's defaults.
                TimeSpan configTimeSpan = new TimeSpan(configStartTime, configEndTime);
                FskBlackoutRestrictionConfig.INSTANCE.updateConfig(
                        configEnabled,
                        configTimeSpan
                );
            } catch (IllegalArgumentException e) {
                Timber.e(
                        e,
                        "Restriction config is misconfigured, using default start/end values!"
                );

                FskBlackoutRestrictionConfig.INSTANCE.updateConfig(
                        configEnabled
                );
            }
        }

        // Each entry pairs a fixed key with the feed's text for it; keys do not always match the
        // getter name (for example "imprint" here versus getImprint on the help block above), so
        // lookups must use the key strings exactly as written.
        List<Localisation> localisationList = new ArrayList<>();

        //update localization
        localisationList.add(
                new Localisation("video_error_locale", localizationConfigsJson.getVideoErrorLocale())
        );
        localisationList.add(new Localisation("cookie_policy", localizationConfigsJson.getCookiePolicy()));
        localisationList.add(new Localisation("show_coming", localizationConfigsJson.getShowComing()));
        localisationList.add(new Localisation("app_name", localizationConfigsJson.getAppName()));
        localisationList.add(
                new Localisation("de_country_name", localizationConfigsJson.getDeCountryName())
        );
        localisationList.add(new Localisation("tuesday", localizationConfigsJson.getTuesday()));
        localisationList.add(
                new Localisation("connection_changed_none", localizationConfigsJson.getConnectionChangedNone())
        );
        localisationList.add(new Localisation("episodes", localizationConfigsJson.getEpisodes()));
        localisationList.add(
                new Localisation("game_keep_playing", localizationConfigsJson.getGameKeepPlaying())
        );
        localisationList.add(
                new Localisation("settings_change_country_label_text", localizationConfigsJson.getSettingsChangeCountryLabelText())
        );
        localisationList.add(
                new Localisation("terms_of_service", localizationConfigsJson.getTermsOfService())
        );
        localisationList.add(
                new Localisation("discover_epg_type_name", localizationConfigsJson.getDiscoverEpgTypeName())
        );
        localisationList.add(
                new Localisation("video_general_error", localizationConfigsJson.getVideoGeneralError())
        );
        localisationList.add(new Localisation("tomorrow", localizationConfigsJson.getTomorrow()));
        localisationList.add(new Localisation("starting_in", localizationConfigsJson.getStartingIn()));
        localisationList.add(
                new Localisation("browse_on_mobile_change_later", localizationConfigsJson.getBrowseOnMobileChangeLater())
        );
        localisationList.add(
                new Localisation("chose_country_confirm_text", localizationConfigsJson.getChoseCountryConfirmText())
        );
        localisationList.add(
                new Localisation("discover_default_show_name", localizationConfigsJson.getDiscoverDefaultShowName())
        );
        localisationList.add(new Localisation("coming_up", localizationConfigsJson.getComingUp()));
        localisationList.add(new Localisation("thursday", localizationConfigsJson.getThursday()));
        localisationList.add(
                new Localisation("started_minutes_ago", localizationConfigsJson.getStartedMinutesAgo())
        );
        localisationList.add(
                new Localisation("all_rights_reserved", localizationConfigsJson.getAllRightsReserved())
        );
        localisationList.add(new Localisation("featured", localizationConfigsJson.getFeatured()));
        localisationList.add(new Localisation("today", localizationConfigsJson.getToday()));
        localisationList.add(new Localisation("alert_no", localizationConfigsJson.getAlertNo()));
        localisationList.add(new Localisation("privacy_policy", localizationConfigsJson.getPrivacyPolicy()));
        localisationList.add(new Localisation("about_this_app", localizationConfigsJson.getAboutThisApp()));
        localisationList.add(new Localisation("error_general", localizationConfigsJson.getErrorGeneral()));
        localisationList.add(
                new Localisation("error_dialog_title", localizationConfigsJson.getErrorDialogTitle())
        );
        localisationList.add(
                new Localisation("settings_change_country_button_text", localizationConfigsJson.getSettingsChangeCountryButtonText())
        );
        localisationList.add(
                new Localisation("discover_video_type_name", localizationConfigsJson.getDiscoverVideoTypeName())
        );
        localisationList.add(new Localisation("next", localizationConfigsJson.getNext()));
        localisationList.add(
                new Localisation("connection_changed_wifi", localizationConfigsJson.getConnectionChangedWifi())
        );
        localisationList.add(
                new Localisation("chose_country_title", localizationConfigsJson.getChoseCountryTitle())
        );
        localisationList.add(new Localisation("now", localizationConfigsJson.getNow()));
        localisationList.add(new Localisation("expires_in_days", localizationConfigsJson.getExpiresInDays()));
        localisationList.add(new Localisation("title_epg", localizationConfigsJson.getTitleEpg()));
        localisationList.add(
                new Localisation("show_overview_title", localizationConfigsJson.getShowOverviewTitle())
        );
        localisationList.add(
                new Localisation("video_localized_error", localizationConfigsJson.getVideoLocalizedError())
        );
        localisationList.add(
                new Localisation("noaccess_text", localizationConfigsJson.getNoaccessText())
        );
        localisationList.add(new Localisation("wednesday", localizationConfigsJson.getWednesday()));
        localisationList.add(
                new Localisation("browse_on_mobile_title", localizationConfigsJson.getBrowseOnMobileTitle())
        );
        localisationList.add(
                new Localisation("new_episodes", localizationConfigsJson.getNewEpisodes())
        );
        localisationList.add(new Localisation("swipe_card", localizationConfigsJson.getSwipeCard()));
        localisationList.add(
                new Localisation("video_browser_more_shows", localizationConfigsJson.getVideoBrowserMoreShows())
        );
        localisationList.add(new Localisation("trailer", localizationConfigsJson.getTrailer()));
        localisationList.add(
                new Localisation("starting_in_minute", localizationConfigsJson.getStartingInMinute())
        );
        localisationList.add(
                new Localisation("favorites", localizationConfigsJson.getFavorites())
        );
        localisationList.add(
                new Localisation("connection_changed_mobile", localizationConfigsJson.getConnectionChangedMobile())
        );
        localisationList.add(
                new Localisation("discover_social_type_name", localizationConfigsJson.getDiscoverSocialTypeName())
        );
        localisationList.add(
                new Localisation("error_network_message", localizationConfigsJson.getErrorNetworkMessage())
        );
        localisationList.add(new Localisation("now_you_try", localizationConfigsJson.getNowYouTry()));
        localisationList.add(new Localisation("epg_selector", localizationConfigsJson.getEpgSelector()));
        localisationList.add(new Localisation("saturday", localizationConfigsJson.getSaturday()));
        localisationList.add(new Localisation("alert_yes", localizationConfigsJson.getAlertYes()));
        localisationList.add(new Localisation("hold_me", localizationConfigsJson.getHoldMe()));
        localisationList.add(new Localisation("swipe_me", localizationConfigsJson.getSwipeMe()));
        localisationList.add(new Localisation("general_error", localizationConfigsJson.getGeneralError()));
        localisationList.add(
                new Localisation("customer_support", localizationConfigsJson.getCustomerSupport())
        );
        localisationList.add(
                new Localisation("default_show_name", localizationConfigsJson.getDefaultShowName())
        );
        localisationList.add(new Localisation("title_home", localizationConfigsJson.getTitleHome()));
        localisationList.add(new Localisation("sunday", localizationConfigsJson.getSunday()));
        localisationList.add(new Localisation("version", localizationConfigsJson.getVersion()));
        localisationList.add(
                new Localisation("game_discover_more", localizationConfigsJson.getGameDiscoverMore())
        );
        localisationList.add(
                new Localisation("confirm_app_leave", localizationConfigsJson.getConfirmAppLeave())
        );
        localisationList.add(new Localisation("find_out_more", localizationConfigsJson.getFindOutMore()));
        localisationList.add(
                new Localisation("es_country_name", localizationConfigsJson.getEsCountryName())
        );
        localisationList.add(
                new Localisation("chose_country_text", localizationConfigsJson.getChoseCountryText())
        );
        localisationList.add(new Localisation("monday", localizationConfigsJson.getMonday()));
        localisationList.add(
                new Localisation("error_dialog_no_connection", localizationConfigsJson.getErrorDialogNoConnection())
        );
        localisationList.add(new Localisation("friday", localizationConfigsJson.getFriday()));
        localisationList.add(
                new Localisation("what_do_you_think", localizationConfigsJson.getWhatDoYouThink())
        );
        localisationList.add(
                new Localisation("published_by", localizationConfigsJson.getPublishedBy())
        );
        localisationList.add(
                new Localisation("advertisement_message", localizationConfigsJson.getAdvertisementMessage())
        );
        localisationList.add(
                new Localisation("discover_game_type_name", localizationConfigsJson.getDiscoverGameTypeName())
        );
        localisationList.add(
                new Localisation("error_dialog_unknown_error", localizationConfigsJson.getErrorDialogUnknownError())
        );
        localisationList.add(
                new Localisation("browse_on_mobile_description", localizationConfigsJson.getBrowseOnMobileDescription())
        );
        localisationList.add(
                new Localisation("permission_title", localizationConfigsJson.getPermissionTitle())
        );
        localisationList.add(
                new Localisation("game_stop_title", localizationConfigsJson.getGameStopTitle())
        );
        localisationList.add(
                new Localisation("expires_soon", localizationConfigsJson.getExpiresSoon())
        );
        localisationList.add(
                new Localisation("error_network_title", localizationConfigsJson.getErrorNetworkTitle())
        );
        localisationList.add(new Localisation("ok", localizationConfigsJson.getOk()));
        localisationList.add(
                new Localisation("last_chance", localizationConfigsJson.getLastChance())
        );
        localisationList.add(new Localisation("later", localizationConfigsJson.getLater()));
        localisationList.add(
                new Localisation("video_location_restriction_error", localizationConfigsJson.getVideoLocationRestrictionError())
        );
        localisationList.add(new Localisation("press_me", localizationConfigsJson.getPressMe()));
        localisationList.add(new Localisation("fun_stuff", localizationConfigsJson.getFunStuff()));
        localisationList.add(
                new Localisation("advertisement_title", localizationConfigsJson.getAdvertisementTitle())
        );
        localisationList.add(
                new Localisation("video_just_watched_this", localizationConfigsJson.getVideoJustWatchedThis())
        );
        localisationList.add(new Localisation("no_title", localizationConfigsJson.getNoTitle()));
        localisationList.add(
                new Localisation("connection_changed", localizationConfigsJson.getConnectionChanged())
        );
        localisationList.add(
                new Localisation("settings_title", localizationConfigsJson.getSettingsTitle())
        );
        localisationList.add(new Localisation("latest", localizationConfigsJson.getLatest()));
        localisationList.add(
                new Localisation("nielsen_legal_text", localizationConfigsJson.getNielsenLegalText())
        );
        localisationList.add(
                new Localisation("about_nielsen", localizationConfigsJson.getAboutNielsen())
        );
        localisationList.add(
                new Localisation("nielsen_legal_optout", localizationConfigsJson.getNielsenLegalOptout())
        );
        // The four filter labels are read separately, one per filter option, so a feed missing one
        // leaves just that label empty.
        localisationList.add(
                new Localisation("filter_control_all", localizationConfigsJson.getFilterControlAll())
        );
        localisationList.add(
                new Localisation("filter_control_videos", localizationConfigsJson.getFilterControlVideos())
        );
        localisationList.add(
                new Localisation("filter_control_games", localizationConfigsJson.getFilterControlGames())
        );
        localisationList.add(
                new Localisation("filter_control_funitems", localizationConfigsJson.getFilterControlFunitems())
        );
        localisationList.add(
                new Localisation("subs_audio_audio_default", localizationConfigsJson.getSubsAudioAudioDefault())
        );
        localisationList.add(
                new Localisation("subs_audio_audio_name", localizationConfigsJson.getSubsAudioAudioName())
        );
        localisationList.add(
                new Localisation("subs_audio_picker_title", localizationConfigsJson.getSubsAudioPickerTitle())
        );
        localisationList.add(
                new Localisation("subs_audio_subtitle_name", localizationConfigsJson.getSubsAudioSubtitleName())
        );
        localisationList.add(
                new Localisation("subs_audio_subtitle_off", localizationConfigsJson.getSubsAudioSubtitleOff())
        );
        localisationList.add(new Localisation("imprint", localizationConfigsJson.getImprint()));
        localisationList.add(
                new Localisation("epg_no_data_text", localizationConfigsJson.getEpgNoDataText())
        );
        localisationList.add(
                new Localisation("review_request_title", localizationConfigsJson.getReviewRequestTitle())
        );
        localisationList.add(
                new Localisation("review_request_cto", localizationConfigsJson.getReviewRequestCto())
        );
        localisationList.add(
                new Localisation("review_request_cancel", localizationConfigsJson.getReviewRequestCancel())
        );
        localisationList.add(
                new Localisation("review_request_ok", localizationConfigsJson.getReviewRequestOk())
        );
        localisationList.add(
                new Localisation("push_notification_onload", localizationConfigsJson.getPushNotificationOnload())
        );
        localisationList.add(
                new Localisation("push_notification_onload_ok", localizationConfigsJson.getPushNotificationOnloadOk())
        );
        localisationList.add(
                new Localisation("push_notification_onload_settings", localizationConfigsJson.getPushNotificationOnloadSettings())
        );
        localisationList.add(
                new Localisation("about_infonline", localizationConfigsJson.getInfonlineAbout())
        );
        localisationList.add(
                new Localisation("infonline_legal_text_title", localizationConfigsJson.getInfonlineLegalTextTitle())
        );
        localisationList.add(
                new Localisation("infonline_legal_text", localizationConfigsJson.getInfonlineLegalText())
        );
        localisationList.add(
                new Localisation("infonline_legal_optout", localizationConfigsJson.getInfonlineLegalOptOut())
        );
        // The two blackout lines are stored as separate keys rather than one joined text.
        localisationList.add(
                new Localisation("livestream_blackout_line1", localizationConfigsJson.getLivestreamBlackoutLine1())
        );
        localisationList.add(
                new Localisation("livestream_blackout_line2", localizationConfigsJson.getLivestreamBlackoutLine2())
        );

        // All entries are passed in one call, including any whose value the feed left out, which
        // reach TextManager unchanged.
        TextManager.getInstance().insertTexts(localisationList);
    }

    /**
     * Straight copy of the adverts block into Configs; the two unit ids are overwritten only when
     * their nested object exists, otherwise they keep their previous values.
     */
    private void setAdsConfig(AdvertsConfigJson json) {
        Configs configs = Configs.getInstance();

        configs.advertsNetworkId = json.getNetworkId();
        configs.advertsHub = json.getHub();
        configs.advertsSite = json.getSite();
        configs.advertsGoogleImageTemplateId = json.getGoogleImageTemplateId();
        configs.advertsCmsId = json.getCmsId();
        configs.advertsDisneyCms = json.getDisneyCms();
        configs.advertsCountry = json.getCountry();
        configs.advertsSection = json.getSection();
        configs.advertsDescriptionUrl = json.getDescriptionUrl();
        if (json.getGoogleUnitId() != null) {
            configs.advertsGoogleUnitIdFullScreen = json.getGoogleUnitId().getFull_screen();
            configs.advertsGoogleUnitIdNative = json.getGoogleUnitId().getNativeID();
        }
        configs.advertsInlineFrequency = json.getInlineFrequency();
        configs.advertsNativeFrequency = json.getNativeFrequency();
        configs.advertsGoogleImageVideoTemplateId = json.getGoogleImageVideoTemplateId();
    }

    /**
     * Builds one ShowVideos per stored show that has at least one stored video, with the videos
     * sorted by ChronologicComparator and, for the show matching currentContentItem, rotated so
     * that item comes first. zip pairs one emission of shows with one emission of videos.
     */
    public Flowable<ArrayList<ShowVideos>> getShowMatrix(ContentItem currentContentItem) {
        return Flowable.zip(
                DatabaseManager.getShows(),
                DatabaseManager.getContentItemsByType(ContentType.VIDEO),
                (shows, videos) -> {
                    ArrayList<ShowVideos> showMatrix = new ArrayList<>();
                    DateTime now = new DateTime();

                    for (Show show : shows) {
                        ShowVideos showVideos = new ShowVideos();

                        showVideos.setShow(show);
                        for (ContentItem newContentItem : videos) {
                            // The content type is checked again even though the query already
                            // filters by VIDEO; each video's show id must be non-null, since
                            // equals is called on it.
                            if (ContentType.VIDEO.equals(newContentItem.getContentType())
                                    && newContentItem.getShowId().equals(show.getId())) {
                                showVideos.addItem(newContentItem);
                            }
                        }

                        Collections.sort(showVideos.getItems(), new ChronologicComparator());

                        //Move current contentItem to first position
                        if (currentContentItem != null
                                && currentContentItem.getContentType() == ContentType.VIDEO
                                && ((currentContentItem.getExpiresDate() == null || currentContentItem.getExpiresDate().isAfter(now))
                                && (currentContentItem.getShow() != null && show.getId().equals(currentContentItem.getShow().getId()))
                                || (currentContentItem.getShow() == null && "generic".equals(show.getId())))) {

                            // The show is marked current even when the item is not found in its
                            // list and no rotation happens.
                            showVideos.setCurrent(true);

                            // Found through ContentItem.equals, so an equal copy from the database
                            // counts as a match.
                            int index = showVideos.getItems().indexOf(currentContentItem);
                            if (index != -1) {
                                // Rotation example: items [a, b, c, d] with current c at index 2
                                // give before = [a, b] and after = [d], so the new order is [c, d,
                                // a, b].
                                List<ContentItem> behindCurrentContentItem = showVideos.getItems()
                                        .subList(0, index);

                                List<ContentItem> afterCurrentContentItem = new ArrayList<>();
                                // When index is the last position, subList(size, size) yields an
                                // empty list rather than throwing.
                                if (index + 1 <= showVideos.getItems().size()) {
                                    afterCurrentContentItem = showVideos.getItems()
                                            .subList(index + 1, showVideos.getItems().size());
                                }

                                // The subLists are views of the show's own list, so they are
                                // copied here before the clear below; clearing first would leave
                                // the views invalid.
                                List<ContentItem> newSortOfItems = new ArrayList<>();
                                // The passed-in object is put first, not the equal element that
                                // was found in the list.
                                newSortOfItems.add(currentContentItem);
                                newSortOfItems.addAll(afterCurrentContentItem);
                                newSortOfItems.addAll(behindCurrentContentItem);

                                showVideos.getItems().clear();
                                showVideos.getItems().addAll(newSortOfItems);
                            }
                        } else {
                            showVideos.setCurrent(false);
                        }

                        // The theme is copied from the show set at the top of the loop, so it is
                        // set for every show that is not null.
                        if (showVideos.getShow() != null) {
                            showVideos.setTheme(showVideos.getShow().getTheme());
                        }

                        // Shows with no matching videos are left out of the matrix.
                        if (!showVideos.getItems().isEmpty()) {
                            showMatrix.add(showVideos);
                        }
                    }

                    // Sorting and then reversing gives the exact reverse of the comparator's
                    // order; for example, A, B, C becomes C, B, A.
                    Collections.sort(showMatrix, new AlphabeticShowVideosShowNameComparator());
                    Collections.reverse(showMatrix);

                    return showMatrix;
                });
    }

    /**
     * Passes the URL straight to the shared service and returns its raw response body.
     */
    public Flowable<ResponseBody> call3rdPartyAdUrl(String url) {
        return apiManager.getService().call3rdPartyAdUrl(url);
    }

    /**
     * Deferred: nothing is cleared until the returned Completable is subscribed.
     */
    private Completable reset() {
        return Completable.fromAction(DatabaseManager::resetContent);
    }

    /**
     * Unlike resetShowTaps, no onErrorComplete is applied and no error callback is given, so an
     * error here goes to RxJava's global error handler.
     */
    private void resetDiscoveryItems() {
        reset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Clears stored show taps on the io scheduler; errors are ignored.
     */
    private void resetShowTaps() {
        Completable
                .fromAction(DatabaseManager::resetShowTaps)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    /**
     * The two database resets are started asynchronously and not awaited before the rest runs.
     * Glide's clearMemory must run on the main thread and clearDiskCache must not, which is why
     * the disk clear goes through AsyncTask.execute, and why resetContent itself must be called on
     * the main thread.
     */
    public void resetContent() {
        resetShowTaps();
        resetDiscoveryItems();
        Configs.resetConfigs();

        AsyncTask.execute(() -> Glide.get(DisneyChannelApp.getContext()).clearDiskCache());
        Glide.get(DisneyChannelApp.getContext()).clearMemory();

        // The next getInstance call builds a new manager with a fresh ApiManager, EPG manager and
        // repository; streams already returned by this object keep running on the old ones.
        instance = null;

        NielsenManager.getInstance().shutdownAppSDK();

        // Runs last, after the texts that setConfigs inserted have already been cleared from the
        // other caches above.
        TextManager.getInstance().resetTexts();
    }
}

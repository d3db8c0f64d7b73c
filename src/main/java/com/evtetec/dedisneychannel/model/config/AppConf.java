/*
 * Keeps user and app state across launches: locale, favourite subtitle and audio tracks, the last
 * data-load time, and several one-time or on/off flags, stored in the private "myPrefs"
 * SharedPreferences file. There is one shared instance, which is created lazily. Each getter reads
 * its value from preferences on the first call and caches it in a field. A null Boolean, -1 or
 * "none" marks a value that has not been loaded yet. Setters update the field and write through
 * with apply(), so the disk write is asynchronous. getLocale also pushes the result to the market
 * analytics provider on every call.
 */
package com.evtetec.dedisneychannel.model.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory;
import com.evtetec.dedisneychannel.analytics.provider.SingleValueProvider;

import java.util.Locale;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Singleton to store app configuration internally.
 */
public class AppConf {
    /**
     * Two-letter country codes used as locale values; UNKNOWN is the in-memory marker for "not
     * resolved yet".
     */
    public class Countries {
        public static final String UNKNOWN = "none";
        public static final String DE = "de";
        public static final String ES = "es";
    }

    public static final String SHARED_PREFERENCE_NAME = "myPrefs";
    /**
     * Created lazily by getInstance without synchronization, so the first call is expected from a
     * single thread.
     */
    private static AppConf instance;
    /**
     * Static and opened on first use from the application context; Configs opens the same file by
     * name.
     */
    private static SharedPreferences sharedPreferences;

    private static final String KEY_LOCALE = "KeyLocale";
    private static final String KEY_GUESTID = "KeyGuestId";
    private static final String KEY_SUBTITLE = "KeySubtitle";
    private static final String KEY_DATA_LOADED = "KeyDataLoaded";
    private static final String KEY_ADVERT = "HAS_SEEN_LEGAL_ADVERTISEMENT_MESSAGE";
    private static final String KEY_ADUIO = "KeyAudio";
    private static final String KEY_APP_RUNNING = "KeyAppRunning";
    private static final String KEY_CURRENT_APP_VERSION = "KeyCurrentAppVersion";
    private static final String KEY_CAST_INTRODUCTION_OVERLAY_SHOWN = "KeyCastIntroductionOverlayShown";
    private static final String KEY_APP_RATING_TRIGGERED = "KeyAppRatingTriggered";
    private static final String KEY_EMPATHY_ENGINE_POSITIVE_FIRED = "KeyEmpathyEnginePositiveFired";
    private static final String KEY_EMPATHY_ENGINE_NEGATIVE_FIRED = "KeyEmpathyEngineNegativeFired";
    private static final String KEY_PUSH_NOTIFICATION_ENABLED = "KeyPushNotificationEnabled";
    private static final String KEY_PUSH_NOTIFICATION_OPTOUT_SHOWN = "KeyPushNotificationOptoutShown";

    public static final int MAX_FAVORITED_SHOWS = 3;

    private String selectedSubtitleKey;
    private String selectedAudioKey;
    /**
     * Starts as UNKNOWN, so the first getLocale call reads from preferences or the device.
     */
    private String language = AppConf.Countries.UNKNOWN;

    private static SynchronizedTimeProviderInternal synchronizedTimeProvider = SynchronizedTimeProviderInternal.INSTANCE;
    /**
     * -1 marks "not loaded"; it is also the value returned when nothing was ever stored.
     */
    private long lastTimeDataLoaded = -1L;
    /**
     * Nullable Booleans act as "not yet read from preferences" markers for the matching is...
     * getters.
     */
    private Boolean appIsRunning;
    private Boolean appRatingTriggered;
    private Boolean castIntroductionOverlayShown;
    private Boolean empathyEnginePositiveFired;
    private Boolean empathyEngineNegativeFired;
    private Boolean pushNotificationEnabled;
    private Boolean pushNotificationOptoutShown;

    private String currentAppVersion;

    // Provider
    private static SingleValueProvider<String> marketProvider = ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.MARKET);

    public static AppConf getInstance() {
        if (instance == null) {
            instance = new AppConf();
        }
        return instance;
    }

    public static SynchronizedTimeProvider getSynchronizedTimeProvider(){
        return synchronizedTimeProvider;
    }

    /**
     * Delegates to the shared time provider that getSynchronizedTimeProvider also returns.
     */
    public void setServerTime(DateTime serverTime) {
        synchronizedTimeProvider.setServerTime(serverTime);
    }

    public boolean isCastIntroductionOverlayShown() {
        if (castIntroductionOverlayShown == null) {
            initSharedPreferencesIfNull();
            // Defaults to false, so the overlay counts as not shown on a fresh install.
            castIntroductionOverlayShown = sharedPreferences.getBoolean(KEY_CAST_INTRODUCTION_OVERLAY_SHOWN, false);
        }
        return castIntroductionOverlayShown;
    }

    public void setCastIntroductionOverlayShown() {
        initSharedPreferencesIfNull();
        castIntroductionOverlayShown = true;
        sharedPreferences.edit().putBoolean(KEY_CAST_INTRODUCTION_OVERLAY_SHOWN, true).apply();
    }

    public String getFavoriteSubtitle() {
        if (selectedSubtitleKey == null) {
            initSharedPreferencesIfNull();
            // Falls back to "off" when no subtitle preference was ever saved.
            selectedSubtitleKey = sharedPreferences.getString(KEY_SUBTITLE, "off");
        }

        return selectedSubtitleKey;
    }

    public void setFavoriteSubtitle(String selectedSubtitleKey) {
        initSharedPreferencesIfNull();
        sharedPreferences.edit().putString(KEY_SUBTITLE, selectedSubtitleKey).apply();
        this.selectedSubtitleKey = selectedSubtitleKey;
    }

    public String getFavoriteAudio() {
        if (selectedAudioKey == null) {
            initSharedPreferencesIfNull();
            // The "" default is non-null, so it is cached and preferences are not re-read on later
            // calls.
            selectedAudioKey = sharedPreferences.getString(KEY_ADUIO, "");
        }
        return selectedAudioKey;
    }

    public void setFavoriteAudio(String selectedAudioKey) {
        initSharedPreferencesIfNull();
        sharedPreferences.edit().putString(KEY_ADUIO, selectedAudioKey).apply();
        this.selectedAudioKey = selectedAudioKey;
    }

    public void setLastTimeDataLoaded(long value) {
        initSharedPreferencesIfNull();
        sharedPreferences.edit().putLong(KEY_DATA_LOADED, value).apply();
        lastTimeDataLoaded = value;
    }

    public long getLastTimedDataLoaded() {
        // When nothing is stored, the stored read yields -1 again, so every call reads preferences
        // until a value is saved.
        if (lastTimeDataLoaded == -1L) {
            initSharedPreferencesIfNull();
            lastTimeDataLoaded = sharedPreferences.getLong(KEY_DATA_LOADED, -1);
        }
        return lastTimeDataLoaded;
    }

    public void setLocale(String language) {
        initSharedPreferencesIfNull();
        this.language = language;
        sharedPreferences.edit().putString(KEY_LOCALE, language).apply();
    }

    /**
     * Resolution order: cached field, then stored value, then the device's primary locale. For
     * example, a device set to de_DE gives country "DE", which becomes "de" and is persisted. A
     * device set to en_US gives "us", which matches no Countries value, so the language stays
     * "none", nothing is stored, and the next call checks the device again.
     */
    public String getLocale() {
        initSharedPreferencesIfNull();
        if (this.language.equals(AppConf.Countries.UNKNOWN)) {
            this.language = sharedPreferences.getString(KEY_LOCALE, AppConf.Countries.UNKNOWN);
            if (this.language.equals(AppConf.Countries.UNKNOWN)) {
                Configuration config = DisneyChannelApp.getContext().getResources().getConfiguration();
                Locale locale;
                // From API 24 the configuration holds a locale list, and its first entry is the
                // primary one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = config.getLocales().get(0);
                } else {
                    //noinspection deprecation
                    locale = config.locale;
                }
                Timber.d("AppConf GetLocale: Locale from device: " + locale.toString());
                // Called for its side effect: on a match it stores the country through setLocale,
                // which updates this.language.
                this.getLocale(locale);
            }
        }
        // Runs even when the value came from the cache, so the provider is refreshed on every
        // call.
        marketProvider.setValue(this.language);
        return this.language;
    }

    /**
     * Returns the cached field without loading it, so the result is "none" until getLocale or
     * setLocale has run.
     */
    public String returnLanguage() {
       return this.language;
    }

    /**
     * The argument is unboxed by putBoolean, so passing null throws a NullPointerException after
     * the field is already set. The same applies to every Boolean setter below.
     */
    public void setAppIsRunning(Boolean isRunning) {
        initSharedPreferencesIfNull();
        appIsRunning = isRunning;
        sharedPreferences.edit().putBoolean(KEY_APP_RUNNING, isRunning).apply();
    }

    public boolean isAppRunning() {
        if (appIsRunning == null) {
            initSharedPreferencesIfNull();
            appIsRunning = sharedPreferences.getBoolean(KEY_APP_RUNNING, false);
        }
        return appIsRunning;
    }

    public void setCurrentAppVersion(String versionName) {
        initSharedPreferencesIfNull();
        currentAppVersion = versionName;
        sharedPreferences.edit().putString(KEY_CURRENT_APP_VERSION, versionName).apply();
    }

    public String getCurrentAppVersion() {
        if(currentAppVersion == null) {
            initSharedPreferencesIfNull();
            currentAppVersion = sharedPreferences.getString(KEY_CURRENT_APP_VERSION, "");
        }
        return currentAppVersion;
    }

    public void setEmpathyEnginePositiveFired(Boolean positiveFired) {
        initSharedPreferencesIfNull();
        empathyEnginePositiveFired = positiveFired;
        sharedPreferences.edit().putBoolean(KEY_EMPATHY_ENGINE_POSITIVE_FIRED, positiveFired).apply();
    }
    public boolean isEmpathyEnginePositiveFired() {
        if(empathyEnginePositiveFired == null) {
            initSharedPreferencesIfNull();
            empathyEnginePositiveFired = sharedPreferences.getBoolean(KEY_EMPATHY_ENGINE_POSITIVE_FIRED, false);
        }
        return empathyEnginePositiveFired;
    }


    public void setEmpathyEngineNegativeFired(Boolean negativefired) {
        initSharedPreferencesIfNull();
        empathyEngineNegativeFired = negativefired;
        sharedPreferences.edit().putBoolean(KEY_EMPATHY_ENGINE_NEGATIVE_FIRED, negativefired).apply();
    }
    public boolean isEmpathyEngineNegativeFired() {
        if(empathyEngineNegativeFired == null) {
            initSharedPreferencesIfNull();
            empathyEngineNegativeFired = sharedPreferences.getBoolean(KEY_EMPATHY_ENGINE_NEGATIVE_FIRED, false);
        }
        return empathyEngineNegativeFired;
    }

    public void setAppRatingTriggered(Boolean appRatingTriggered) {
        initSharedPreferencesIfNull();
        this.appRatingTriggered = appRatingTriggered;
        sharedPreferences.edit().putBoolean(KEY_APP_RATING_TRIGGERED, appRatingTriggered).apply();
    }

    public boolean isAppRatingTriggered() {
        if(appRatingTriggered == null) {
            initSharedPreferencesIfNull();
            appRatingTriggered = sharedPreferences.getBoolean(KEY_APP_RATING_TRIGGERED, false);
        }
        return appRatingTriggered;
    }

    public void setPushNotificationEnabled(Boolean pushNotificationEnabled) {
        initSharedPreferencesIfNull();
        this.pushNotificationEnabled = pushNotificationEnabled;
        sharedPreferences.edit().putBoolean(KEY_PUSH_NOTIFICATION_ENABLED, pushNotificationEnabled).apply();
    }

    public boolean isPushNotificationEnabled() {
        if(pushNotificationEnabled == null) {
            initSharedPreferencesIfNull();
            // Unlike the other flags, this one defaults to true, so push notifications count as
            // enabled until they are explicitly turned off.
            pushNotificationEnabled = sharedPreferences.getBoolean(KEY_PUSH_NOTIFICATION_ENABLED, true);
        }
        return pushNotificationEnabled;
    }

    public void setPushNotificationOptoutShown(Boolean pushNotificationOptoutShown) {
        initSharedPreferencesIfNull();
        this.pushNotificationOptoutShown = pushNotificationOptoutShown;
        sharedPreferences.edit().putBoolean(KEY_PUSH_NOTIFICATION_OPTOUT_SHOWN, pushNotificationOptoutShown).apply();
    }

    public boolean isPushNotificationOptoutShown() {
        if(pushNotificationOptoutShown == null) {
            initSharedPreferencesIfNull();
            pushNotificationOptoutShown = sharedPreferences.getBoolean(KEY_PUSH_NOTIFICATION_OPTOUT_SHOWN, false);
        }
        return pushNotificationOptoutShown;
    }


    /**
     * Clears every key in the shared file, including the locale-prefixed entries that Configs
     * caches there. Of the cached fields, only language is reset in memory.
     */
    public void reset() {
        initSharedPreferencesIfNull();
        this.sharedPreferences.edit().clear().apply();
        this.language = AppConf.Countries.UNKNOWN;
    }

    /**
     * Matches on the locale's country, not its language. For example, es_MX gives "mx" and is not
     * mapped. Only "de" and "es" are stored; for any other country the current language is
     * returned unchanged.
     */
    public String getLocale(Locale locale) {
        String lang = locale.getCountry().toLowerCase();
        if (lang.equals(AppConf.Countries.DE)) {
            this.setLocale(AppConf.Countries.DE);
        } else if (lang.equals(AppConf.Countries.ES)) {
            this.setLocale(AppConf.Countries.ES);
        }
        return this.language;
    }

    /**
     * Uses the application context, so it needs the application to be initialised before any
     * getter or setter runs.
     */
    private void initSharedPreferencesIfNull() {
        if (sharedPreferences == null) {
            sharedPreferences = DisneyChannelApp.getContext()
                    .getSharedPreferences(AppConf.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }
}

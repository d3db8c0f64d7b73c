/*
 * Holds global config values as public fields and caches server-provided values per locale in the
 * same preferences file as AppConf. getString and getInt prefix each key with the current locale.
 * They store an incoming value when the slot is empty or the value differs, and otherwise return
 * the cached one, so a null input falls back to the last stored value. The instance and the ads
 * config are lazy singletons that resetConfigs discards together.
 */
package com.evtetec.dedisneychannel.model.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.model.ads.AdsConfig;
import com.evtetec.dedisneychannel.model.ads.AdsConfigInternal;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;

/**
 * Global config values.
 * <p>
 * Values are stored per locale in the SharedPreferences, which are used as a cache for later
 * access.
 */
public class Configs {
    private static final String DEFAULT_STRING_VALUE = "";
    /**
     * Sentinel for "not stored yet", which getInt returns when nothing is cached and the input is
     * null.
     */
    private static final int DEFAULT_INTEGER_VALUE = -999999;
    private static Configs instance;
    private static AdsConfig adsConfigInstance;
    /**
     * Per instance, so a new instance after resetConfigs opens the preferences again.
     */
    private SharedPreferences sharedPreferences;

    // Ads
    public String advertsNetworkId;
    public String advertsSite;
    public String advertsSection;
    public String advertsInlineFrequency;
    public String advertsNativeFrequency;
    public String advertsHub;
    public String advertsCmsId;
    public String advertsCountry;
    public String advertsDisneyCms;
    public String advertsGoogleUnitIdFullScreen;
    public String advertsGoogleUnitIdNative;

    public String advertsGoogleImageTemplateId;
    public String advertsGoogleImageVideoTemplateId;
    public String advertsDescriptionUrl;

    // Epg
    public String epgUrl;
    public String epgLivestream;
    public int epgDaysAhead;

    // Settings
    public String settingsCustomerSupportEmail;
    public String settingsCustomerSupportUrl;
    public String settingsPrivacyPolicyUrl;
    public String settingsTosUrl;
    public String settingsPublishedByUrl;
    public String settingsImprintUrl;
    public String settingsCookiePolicyUrl;

    // Kaltura
    public String kalturaPermissionReferrer;
    public String kalturaPartnerId;
    public String kalturaEndpoint;
    public String kalturaUiConf;

    // Nielsen
    public String nielsenEnvironment;

    // Features
    public boolean isChromecastSupportEnabled;
    public boolean isSwrveSupportEnabled;


    public static Configs getInstance() {
        if (instance == null) {
            instance = new Configs();
        }
        return instance;
    }

    public static AdsConfig getAdsConfig() {
        if (adsConfigInstance == null) {
            adsConfigInstance = new AdsConfigInternal();
        }
        return adsConfigInstance;
    }


    /**
     * Only drops the in-memory objects; the cached preference entries survive and are read again
     * by the next instance.
     */
    public static void resetConfigs() {
        Configs.instance = null;
        adsConfigInstance = null;
    }

    /**
     * For example, with locale "de" and key "epgUrl", the slot is "de_epgUrl". If it holds "a" and
     * config is "b", "b" is saved and returned. If config is null, "a" is returned. If the slot is
     * empty, the result is "".
     */
    public String getString(String config, String sharedKey) {
        sharedKey = appendLocale(sharedKey);
        initSharedPreferencesIfNull();
        String oldConfig = sharedPreferences.getString(sharedKey, DEFAULT_STRING_VALUE);
        if (shouldBeSaved(oldConfig, config)) {
            sharedPreferences.edit().putString(sharedKey, config).apply();
            return config;
        } else {
            return oldConfig;
        }
    }

    public Integer getInt(Integer config, String sharedKey) {
        sharedKey = appendLocale(sharedKey);
        initSharedPreferencesIfNull();
        // Boxed when passed to shouldBeSaved, so the Integer branch there handles it.
        int oldConfig = sharedPreferences.getInt(sharedKey, DEFAULT_INTEGER_VALUE);
        if (shouldBeSaved(oldConfig, config)) {
            sharedPreferences.edit().putInt(sharedKey, config).apply();
            return config;
        } else {
            return oldConfig;
        }

    }

    private String appendLocale(String sharedKey) {
        // The locale comes from LocaleHelper, so the same key reads different slots after a locale
        // change.
        return LocaleHelper.getLocale() + "_" + sharedKey;
    }

    private void initSharedPreferencesIfNull() {
        if (sharedPreferences == null) {
            sharedPreferences = DisneyChannelApp.getContext()
                    .getSharedPreferences(AppConf.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * A null newConfig never overwrites the cache. For any type other than String or Integer, this
     * returns false, so nothing is saved.
     */
    private boolean shouldBeSaved(Object oldConfig, Object newConfig) {
        if (newConfig == null) {
            return false;
        }

        if (oldConfig instanceof String) {
            return oldConfig.equals(DEFAULT_STRING_VALUE) || !oldConfig.equals(newConfig);
        } else if (oldConfig instanceof Integer) {
            return oldConfig.equals(DEFAULT_INTEGER_VALUE) || !oldConfig.equals(newConfig);
        } else {
            return false;
        }
    }
}

/*
 * Holds the app's static configuration: each nested section, such as help, Kaltura, localisations,
 * EPG, Nielsen, adverts, empathy engine and livestream restrictions, is bound by a key constant,
 * while the two support flags have no JSON key of their own. ConfigJsonDeserializer fills those
 * flags by writing top-level properties whose names equal the field names, which default Gson
 * naming matches.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.evtetec.dedisneychannel.model.rest.entities.empathyengine.EmpathyEngineConfigJson;
import com.google.gson.annotations.SerializedName;

/**
 * Class for parsing the 'static-config' field of the 'feed.json' file
 */
public class ConfigJson {

    /**
     * The constants are public so that the annotations here and ConfigJsonDeserializer share one
     * spelling of each key.
     */
    public static final String PROPERTY_HELP_CONFIG = "help";
    public static final String PROPERTY_KALTURA_CONFIG = "kaltura";
    public static final String PROPERTY_LOCALISATIONS_CONFIG = "localisations";
    public static final String PROPERTY_EPG_CONFIG = "epg_config";
    public static final String PROPERTY_NIELSEN_CONFIG = "nielsen";
    public static final String PROPERTY_ADVERTISEMENTS_CONFIG = "adverts";
    public static final String PROPERTY_NATIVE_ADVERTISEMENT_DELAY = "native_ad_delay";
    public static final String PROPERTY_EMPATHY_ENGINE_CONFIG = "empathy_engine";
    /**
     * The 'livestream' key feeds RestrictionsConfigJson, which ConfigJsonDeserializer parses with
     * its own adapter.
     */
    public static final String PROPERTY_RESTRICTIONS_CONFIG = "livestream";
    public static final String PROPERTY_SWRVE_ENABLED = "isSwrveSupportEnabled";
    public static final String PROPERTY_CHROMECAST_ENABLED = "isChromecastSupportEnabled";


    @SerializedName(PROPERTY_HELP_CONFIG)
    private HelpConfigJson helpConfig;
    @SerializedName(PROPERTY_KALTURA_CONFIG)
    private KalturaConfigJson kalturaConfig;
    @SerializedName(PROPERTY_LOCALISATIONS_CONFIG)
    private LocalizationsConfigJson localizationsConfig;
    @SerializedName(PROPERTY_EPG_CONFIG)
    private EPGConfigJson epgConfig;
    @SerializedName(PROPERTY_NIELSEN_CONFIG)
    private NielsenConfigJson nielsenConfig;
    @SerializedName(PROPERTY_ADVERTISEMENTS_CONFIG)
    private AdvertsConfigJson advertsConfigJson;
    /**
     * The delay is kept as the raw string; callers must parse it.
     */
    @SerializedName(PROPERTY_NATIVE_ADVERTISEMENT_DELAY)
    private String nativeAdDelay;
    @SerializedName(PROPERTY_EMPATHY_ENGINE_CONFIG)
    private EmpathyEngineConfigJson empathyEngineConfig;
    @SerializedName(PROPERTY_RESTRICTIONS_CONFIG)
    private RestrictionsConfigJson restrictionsConfig;

    private boolean isSwrveSupportEnabled;
    private boolean isChromecastSupportEnabled;

    public HelpConfigJson getHelpConfig() {
        return helpConfig;
    }

    public KalturaConfigJson getKalturaConfig() {
        return kalturaConfig;
    }

    public LocalizationsConfigJson getLocalizationsConfig() {
        return localizationsConfig;
    }

    public EPGConfigJson getEpgConfig() {
        return epgConfig;
    }

    public NielsenConfigJson getNielsenConfig() {
        return nielsenConfig;
    }

    public AdvertsConfigJson getAdvertsConfig() {
        return advertsConfigJson;
    }

    public String getNativeAdDelay() {
        return nativeAdDelay;
    }

    public EmpathyEngineConfigJson getEmpathyEngineConfig() {
        return empathyEngineConfig;
    }

    public RestrictionsConfigJson getRestrictionsConfig() {
        return restrictionsConfig;
    }

    /**
     * Returns false when nothing wrote the isSwrveSupportEnabled key, as happens without
     * ConfigJsonDeserializer unless the JSON carries it itself.
     */
    public boolean isSwrveSupportEnabled() {
        return isSwrveSupportEnabled;
    }

    public boolean isChromecastSupportEnabled() {
        return isChromecastSupportEnabled;
    }
}

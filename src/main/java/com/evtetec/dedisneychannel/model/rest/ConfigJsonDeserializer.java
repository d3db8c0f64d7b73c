/*
 * Turns the 'static-config' object into a ConfigJson by rewriting its tree first: the enabled
 * flags nested under projection/chromecast and under the PROPERTY_SWRVE object are read into
 * fields, written back as top-level booleans named by ConfigJson's constants, the two source
 * objects are deleted, and a plain Gson then maps the result. The steps pass state through the
 * fields, so their order matters.
 */
package com.evtetec.dedisneychannel.model.rest;

import com.evtetec.dedisneychannel.model.rest.entities.ConfigJson;
import com.evtetec.dedisneychannel.model.rest.entities.RestrictionsConfigJson;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson adapter that moves the nested 'enabled' flags of the chromecast and swrve
 * config objects to top-level boolean properties of {@link ConfigJson}
 */
public class ConfigJsonDeserializer implements JsonDeserializer<ConfigJson> {
    private static final String PROPERTY_PROJECTION = "projection";
    private static final String PROPERTY_CHROMECAST = "chromecast";
    private static final String PROPERTY_SWRVE = "swerve";
    private static final String PROPERTY_ENABLED = "enabled";

    /**
     * Per-call scratch state written by parseAndSetValues and read by addNewProperties; it is
     * overwritten on each deserialize call.
     */
    private boolean isChromecastSupportEnabled;
    private boolean isSwrveSupportEnabled;
    private JsonObject configRoot;

    @Override
    public ConfigJson deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson with the RestrictionsConfigJson adapter but none for ConfigJson, so the
        // final fromJson maps fields directly without re-entering this class.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RestrictionsConfigJson.class, new RestrictionsConfigJsonDeserializer())
                .create();

        // The tree is edited in place, so the caller's JsonElement loses projection and the
        // PROPERTY_SWRVE object.
        configRoot = json.getAsJsonObject();
        parseAndSetValues();
        addNewProperties();
        removeUnusedJsonObjects();
        return gson.fromJson(configRoot, ConfigJson.class);
    }

    private void parseAndSetValues() {
        isChromecastSupportEnabled = getChromecastEnabledPropertyValue();
        isSwrveSupportEnabled = getSwrveEnabledPropertyValue();
    }

    /**
     * A missing projection, chromecast or enabled member makes these lookups throw instead of
     * yielding false.
     */
    private boolean getChromecastEnabledPropertyValue() {
        JsonObject projectionObject = configRoot.getAsJsonObject(PROPERTY_PROJECTION);
        JsonObject chromecastObject = projectionObject.getAsJsonObject(PROPERTY_CHROMECAST);
        return chromecastObject.get(PROPERTY_ENABLED).getAsBoolean();
    }

    private boolean getSwrveEnabledPropertyValue() {
        JsonObject swrveObject = configRoot.getAsJsonObject(PROPERTY_SWRVE);
        return swrveObject.get(PROPERTY_ENABLED).getAsBoolean();
    }

    private void addNewProperties() {
        configRoot.addProperty(ConfigJson.PROPERTY_CHROMECAST_ENABLED, isChromecastSupportEnabled);
        configRoot.addProperty(ConfigJson.PROPERTY_SWRVE_ENABLED, isSwrveSupportEnabled);
    }

    private void removeUnusedJsonObjects() {
        configRoot.remove(PROPERTY_PROJECTION);
        configRoot.remove(PROPERTY_SWRVE);
    }
}

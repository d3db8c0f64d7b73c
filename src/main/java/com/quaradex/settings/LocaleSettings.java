/*
 * Supplies per-region app settings read from a bundled JSON asset, plus hard-coded ad settings for
 * two stores. The asset is parsed once into an array of objects, each with a region field. Three
 * lookups scan that array and keep the first match in a shared field, and the current-locale
 * lookup returns that field on later calls without rechecking the locale. Failures are logged and
 * reported as null rather than thrown, and one instance is shared through getSharedInstance.
 */
package com.quaradex.settings;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocaleSettings {

    private static LocaleSettings _instance = new LocaleSettings();
    /**
     * Parsed asset, filled on the first successful read; it stays null if reading or parsing
     * fails, so the next call tries again.
     */
    private JSONArray mAvailableLocales;
    /**
     * Last entry matched by any of the three lookups; once it is set, the current-locale lookup
     * returns it as is.
     */
    private JSONObject mSettingsForLocale;

    private final String TAG = "LocaleSeetings";

    public LocaleSettings() {};

    public String store;

    public static LocaleSettings getSharedInstance(){return _instance;};

    /**
     * Lines are joined without separators, which keeps the JSON valid as long as no string value
     * spans lines. The stream is closed in finally whether parsing worked or not. Returns null
     * when the asset is missing or is not a JSON array.
     */
    public JSONArray getAvailableLocales (Context c) {

        Log.d(TAG, "getAvailableLocales " + c);

        if(mAvailableLocales == null) {

            BufferedReader in = null;
            try {

                String mLine;
                String ret = "";

                Log.d(TAG, "opening www/app/assets/values/localesettings.json");

                in = new BufferedReader(new InputStreamReader(c.getAssets()
                        .open("www/app/assets/values/localesettings.json"), "UTF-8"));

                while ((mLine = in.readLine()) != null) {
                    ret += mLine;
                }

                Log.d(TAG, "ret : " + ret);

                mAvailableLocales = new JSONArray(ret);
            }
            catch (Exception e) {
                // getMessage may be null, so it is converted to a string before logging.
                Log.e(TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }
                }
            }
        }

        return mAvailableLocales;
    }

    /**
     * Matches the store code against each entry's region case-insensitively, so ES and es find the
     * same entry. A null store, a missing asset (length() on null) or an entry without region
     * (getString throws) all end in the catch and return null, as does finding no match.
     */
    public JSONObject getDisneyAppSettingsForStore (String store, Context c) {
        Log.d(TAG, "getDisneyAppSettingsForStore " + store);

        try {
            mAvailableLocales = this.getAvailableLocales(c);

            Log.d(TAG, "availableLocales " + mAvailableLocales);

            String region = store.toLowerCase();

            Log.d(TAG, "region " + region);

            for (int i = 0; i < mAvailableLocales.length(); i++) {
                JSONObject localeOb = mAvailableLocales.getJSONObject(i);
                String localeRegion = localeOb.getString("region").toLowerCase();

                if(localeRegion.equals(region)) {
                    mSettingsForLocale = localeOb;
                    Log.d(TAG, "mSettingsForLocale " + mSettingsForLocale);
                    return mSettingsForLocale;
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the store lookup, the comparison here is exact, so an entry's region must equal the
     * country code as the locale reports it, which is upper case such as DE. A locale with no
     * country yields an empty string, which matches only an entry whose region is empty.
     */
    public JSONObject getDisneyAppSettingsForLocale (Locale locale, Context c) {
        Log.d(TAG, "getDisneyAppSettingsForLocale " + locale);

        try {
            mAvailableLocales = this.getAvailableLocales(c);

            Log.d(TAG, "availableLocales " + mAvailableLocales);

            String region = locale.getCountry();

            Log.d(TAG, "region " + region);

            for (int i = 0; i < mAvailableLocales.length(); i++) {
                JSONObject localeOb = mAvailableLocales.getJSONObject(i);
                String localeRegion = localeOb.getString("region");

                if(localeRegion.equals(region)) {
                    mSettingsForLocale = localeOb;
                    Log.d(TAG, "mSettingsForLocale " + mSettingsForLocale);
                    return mSettingsForLocale;
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The cache check comes first, so an earlier store or locale lookup decides the result even
     * when the device locale differs. Only when nothing is cached is the default locale used,
     * compared exactly as in the locale lookup.
     */
    public JSONObject getDisneyAppSettingsForCurrentLocale (Context c) {
        Log.d(TAG, "getDisneyAppSettingsForCurrentLocale");

        try {

            if(mSettingsForLocale != null) {

                Log.d(TAG, "mSettingsForLocale cached " + mSettingsForLocale);

                return mSettingsForLocale;
            }

            mAvailableLocales = this.getAvailableLocales(c);

            Log.d(TAG, "availableLocales " + mAvailableLocales);

            Locale locale = Locale.getDefault();
            String region = locale.getCountry();

            Log.d(TAG, "region " + region);

            for (int i = 0; i < mAvailableLocales.length(); i++) {
                JSONObject localeOb = mAvailableLocales.getJSONObject(i);
                String localeRegion = localeOb.getString("region");

                if(localeRegion.equals(region)) {
                    mSettingsForLocale = localeOb;
                    Log.d(TAG, "mSettingsForLocale " + mSettingsForLocale);
                    return mSettingsForLocale;
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a fresh object on each call. Only es and de fill it; any other code returns an empty
     * object, while a null store throws inside the try and returns null. The %n$s markers are
     * positional String.format arguments, so callers must supply them in that numbered order.
     */
    public JSONObject getAdSettingsForStore (String store) {
        try {
            JSONObject adSettings = new JSONObject();

            if (store.equals("es")) {
                adSettings.put("Admaster", "https://ads-analytics.example/ads/tagsv2/video/?hub=brand.es&output=vast&sdk=%1$s&site=tvchannel-es.example&url=http://www.tvchannel-es.example&section=%2$s&slug1=mobile-app&description_url=http://www.tvchannel-es.example&cmsid=13728&vid=%3$s&sitesection=video&contenttype=videos&country=%4$s&disneycms=twc-app&slug2=%5$s&appvsn=%6$s");
                adSettings.put("Admaster_media_type_live", "directo");
                adSettings.put("Admaster_media_type_catchup", "replay");
                adSettings.put("KALTURA_VideoId", "https://cdnapisec.kaltura.com/p/1068292/sp/106829200/playManifest/entryId/%1$s/format/applehttp/protocol/http/a.m3u8?UMBEPARAMplatform=mobile-android");
                adSettings.put("HLS_Referer", "http://tvchannel-de.example/");
                adSettings.put("IMA_language", "es");
                adSettings.put("AKAM_beacon", "http://ma123-r.analytics.edgesuite.net/config/beacon-5077.xml");
            }
            else if (store.equals("de")) {
                adSettings.put("Admaster", "https://ads-analytics.example/ads/tagsv2/video/?hub=brand.de&output=vast&sdk=%1$s&site=tvchannel-de.example&url=http://www.tvchannel-de.example&section=%2$s&slug1=mobile-app&description_url=http://www.tvchannel-de.example&cmsid=13728&vid=%3$s&sitesection=video&contenttype=videos&country=%4$s&disneycms=twc-app&slug2=%5$s&appvsn=%6$s");
                adSettings.put("Admaster_media_type_live", "livestream");
                adSettings.put("Admaster_media_type_catchup", "mediathek");
                adSettings.put("KALTURA_VideoId", "https://cdnapisec.kaltura.com/p/1068292/sp/106829200/playManifest/entryId/%1$s/format/applehttp/protocol/http/a.m3u8?UMBEPARAMplatform=mobile-android");
                adSettings.put("HLS_Referer", "http://tvchannel-de.example/");
                adSettings.put("IMA_language", "de");
                adSettings.put("AKAM_beacon", "http://ma123-r.analytics.edgesuite.net/config/beacon-5077.xml");
            }

            return adSettings;
        }
        catch (Exception e) {}

        return null;
    }
}

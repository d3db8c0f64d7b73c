package com.evtetec.dcpi.swrveutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * Utils Info class
 * This class contains gida related metadata
 *
 * - store current gida value and isLat flag into shared prefs
 * - initialize gida and initialize it also if an_id if exists
 *
 *
 * </pre>
 *
 */
public class SwrveUtilsInfo {
    /**
     * All state is static and filled lazily by getUtilsInfo, so the first Context passed in is the
     * one used.
     */
    private static final String TAG = "SwrveUtilsInfo";
    private static Map<String, Object> _utilsInfo;
    private static Context _context;
    public static String defaultEmpty    = "";
    /**
     * The all-zero id means no GIDA; init does not cache it, and isGidaAvailable treats it as
     * absent.
     */
    public static String defaultGida     = "00000000-0000-0000-0000-000000000000";
    public static String ISLAT           = "is_lat";
    public static String GIDA            = "gida";
    public static String ANID            = "an_id";
    private static String anId;
    private static boolean isGidaCollected = false;
    private static SharedPreferences mUserPrefs;
    private static String USER_PREFS = "user_prefs";
    public static int isLatEnabled    = 1;
    public static int isLatDisabled   = 0;
    /**
     * LAT states: 1 means limited, 0 means not limited, 2 means the advertising id could not be
     * read.
     */
    public static int isLatException  = 2;

    /**
     * Primary means of initializing the class.
     */
    private static Map<String, Object> init(Context context) {
        _context = context;
        // The preferences must load before the getCached calls below, which read mUserPrefs.
        mUserPrefs = context.getSharedPreferences(USER_PREFS,Context.MODE_PRIVATE);
        _utilsInfo = Collections.synchronizedMap(new HashMap<String, Object>());
        mUserPrefs = context.getSharedPreferences(USER_PREFS,Context.MODE_PRIVATE);
        _utilsInfo.put(ISLAT, getCachedIsLat());
        if (!getCachedGIDA().equals(SwrveUtilsInfo.defaultGida)) {
            _utilsInfo.put(GIDA, getCachedGIDA());
        }
        // getCachedAnID returns an empty string when nothing is cached, so an empty value falls
        // through to the else branch.
        if (!getCachedAnID().isEmpty()) {
            _utilsInfo.put(ANID, getCachedAnID());
        } else {
            if (Build.MANUFACTURER.equalsIgnoreCase("amazon")) {
                anId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
                _utilsInfo.put(ANID, anId);
            }
        }
        return _utilsInfo;
    }

    /**
     * Get the cached GIDA value
     */
    private static String getCachedGIDA() {
        String cachedGIDA = mUserPrefs.getString(GIDA, defaultGida);
        if (cachedGIDA == null || cachedGIDA.isEmpty()) {
            Log.d(TAG, "Using default Gida");
            cachedGIDA = defaultGida;
        }

        Log.d(TAG,"[GIDA] cachedGIDA = "+cachedGIDA);
        return cachedGIDA;
    }

    /**
     * Get the cached isLat value
     */
    private static int getCachedIsLat() {
        // With no value stored yet, this reports the exception state.
        return mUserPrefs.getInt(ISLAT, isLatException);
    }

    /**
     * Sets the new GIDA in the shared preferences
     * @param gida the new GIDA value
     */
    private static void setCachedGIDA(String gida) {
        try {
            SharedPreferences.Editor editor = mUserPrefs.edit();
            editor.putString(GIDA, gida);
            editor.commit();
        } catch (NullPointerException n) {
            // getStackTrace() on an array logs the array reference rather than the stack frames.
            Log.d(TAG,"Unable to get shared preferences editor: "+n.getStackTrace());
        }
    }

    private static void setCachedIsLat(int isLat) {
        try {
            SharedPreferences.Editor editor = mUserPrefs.edit();
            editor.putInt(ISLAT,isLat);
            editor.commit();
        } catch (NullPointerException n) {
            Log.d(TAG,"Unable to get shared preferences editor: "+n.getStackTrace());
        }
    }

    /**
     * Sets the GIDA value into SwrveUtilsInfo
     */
    public static void setGida(Context appContext, String gida)
    {
        // getUtilsInfo initializes mUserPrefs, so it must run before setCachedGIDA; reversing the
        // order would hit a null editor on the first call.
        getUtilsInfo(appContext).put(GIDA, gida);
        setCachedGIDA(gida);
    }

    /**
     * Sets an_id value into SwrveUtilsInfo
     */
    public static void setAnID(Context appContext, String anId)
    {
        getUtilsInfo(appContext).put(ANID,anId);
        setCachedAnID(anId);
    }

    public static void setIsLat(Context appContext, int isLat) {
        getUtilsInfo(appContext).put(ISLAT,isLat);
        setCachedIsLat(isLat);
        // The collected flag is set only through setIsLat, which is the last step of the ad-id
        // lookup.
        setGidaCollected(true);
    }

    public static void setGidaCollected(boolean gidaCollected) {
        isGidaCollected = gidaCollected;
    }

    public static boolean isGidaCollected() {
        return isGidaCollected;
    }

    /**
     * Returns the value of the GIDA
     * @return the GIDA
     */
    public static String getGIDA()
    {
        // Before init runs, this returns the default even when a GIDA is cached.
        if (_utilsInfo != null && _utilsInfo.get(GIDA) != null) {
            Log.d(TAG,"[GIDA] getGIDA - " + _utilsInfo.get(GIDA).toString());
            return _utilsInfo.get(GIDA).toString();
        }
        return defaultGida;
    }

    /**
     * Returns the value of the isLat
     * @return the isLat value, or null if the info is not initialized
     */
    public static Integer getIsLat () {
        Integer object = null;
        if (_utilsInfo != null) {
            // The cast assumes ISLAT always holds an Integer, and it does for both init and
            // setIsLat.
            object = (Integer)_utilsInfo.get(ISLAT);
        }
        return object;
    }

    /**
     * Returns true if we have an actual GIDA
     * @return true if the GIDA is available
     */
    public static boolean isGidaAvailable()
    {
        // getGIDA never returns null, so this is effectively a check against the all-zero default.
        return getGIDA() != null && ! getGIDA().equals(SwrveUtilsInfo.defaultGida);
    }

    /**
     * Get the cached AnID value
     */
    private static String getCachedAnID() {
        String cachedAnID = mUserPrefs.getString(ANID, defaultEmpty);
        if (cachedAnID == null || cachedAnID.isEmpty()) {
            cachedAnID = defaultEmpty;
        }
        Log.d(TAG,"[ANID] cachedAnID = "+cachedAnID);
        return cachedAnID;
    }

    /**
     * Sets the new AnID in the shared preferences
     * @param anID the new AnID value
     */
    private static void setCachedAnID(String anID) {
        try {
            SharedPreferences.Editor editor = mUserPrefs.edit();
            editor.putString(ANID, anID);
            editor.commit();
        } catch (NullPointerException n) {
            Log.d(TAG,"Unable to get shared preferences editor: "+n.getStackTrace());
        }
    }

    /**
     * This will return the UtilsInfo.
     * @return the UtilsInfo
     */
    public static Map<String, Object> getUtilsInfo(Context context)
    {
        if (_utilsInfo == null)
        {
            _utilsInfo = init(context);
        }
        return _utilsInfo;
    }

    /**
     * Returns null when metadata is missing or the lookup fails.
     */
    private static String getFromManifest(String property)
    {
        String value = null;

        try
        {
            // metaData can be null, and the catch-all then turns that into a null value.
            value = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(property);
        }
        catch (Exception e)
        {
            Log.d(TAG, "Exception while retrieving manifest data.");
        }

        return value;
    }
}

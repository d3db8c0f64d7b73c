package com.evtetec.dcpi.swrveutils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Singleton that can be accessed from a Unity script using the following syntax:
 * 
 *      AndroidJavaClass swrveUtilsPlugin = new AndroidJavaClass("com.evtetec.dcpi.swrveutils.SwrveUtilsPlugin");
 *      AndroidJavaObject swrveUtilsInstance = swrveUtilsPlugin.CallStatic<AndroidJavaObject>("instance");
 *
 * This gives access to various SwrveUtils information.
 * 
 */
public class SwrveUtilsPlugin {

    private static final String TAG = "SwrveUtils";

    /**
     * Lazy singleton without synchronization; setContext must come before the first instance()
     * call.
     */
    static SwrveUtilsPlugin instance;
    private static Context _context;
    private static Map<String, Object> utilsInfo;
    private boolean debugLogging;
    
    public SwrveUtilsPlugin(Context context) {
        _context = context;
        // utilsInfo captures the shared map from SwrveUtilsInfo, so later set calls made from the
        // handler show up here too.
        utilsInfo = getUtilsInfo();
        // The advertising id lookup runs off the caller's thread and stores its results
        // asynchronously; gida() and isLat() can return defaults until it finishes.
        gidaThread.start();
    }
    
    Thread gidaThread = new Thread(new Runnable() {
        public void run() {
            // The thread needs its own Looper so the Handler below is bound to it instead of to
            // the caller's thread.
            Looper.prepare();
            Handler mHandler = new Handler() {

                public void handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    String gida = bundle.getString(SwrveUtilsInfo.GIDA);
                    // getInt returns 0 for a missing key, but ISLAT is put into the bundle on
                    // every path.
                    int isLat = bundle.getInt(SwrveUtilsInfo.ISLAT);
                    
                    // Without an advertising id, fall back to the Android ID.
                    if (isLat != SwrveUtilsInfo.isLatException) {
                    	SwrveUtilsInfo.setGida(_context, gida);
                    }
                    else {
                    	Log.d(TAG,"isLat Exception, no GIDA available, set AN_ID");
                    	// When the advertising id is missing, the Android ID is stored in an_id
                    	// and the GIDA stays unset.
                    	String androidId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    	Log.d(TAG,"an_id value is: " + androidId);
                    	SwrveUtilsInfo.setAnID(_context, androidId);
                    }
                    // setIsLat runs last because it also marks the GIDA as collected.
                    SwrveUtilsInfo.setIsLat(_context,isLat);
                    // Quitting ends Looper.loop() below, so the thread finishes after handling its
                    // single message.
                    Looper.myLooper().quit();
                }

            };
            Message msg = new Message();
            Bundle bundle = new Bundle();
            HashMap<String,Object> map = getAdInfo();
            // getAdInfo always puts ISLAT, so the map is never empty here and the else branch is a
            // fallback that does not run.
            if (!map.isEmpty()) {
            	Integer isLat = (Integer)map.get(SwrveUtilsInfo.ISLAT);
            	bundle.putInt(SwrveUtilsInfo.ISLAT, isLat);
            	if (map.containsKey(SwrveUtilsInfo.GIDA))	{
            		String gida = (String)map.get(SwrveUtilsInfo.GIDA);
            		bundle.putString(SwrveUtilsInfo.GIDA, gida);
            	}
            }
            else {
            	Log.e(TAG,"AdvertisingIdClient is not available");
                bundle.putInt(SwrveUtilsInfo.ISLAT, SwrveUtilsInfo.isLatException);
            }
            msg.setData(bundle);
            // The message is queued before loop() starts and is handled as soon as the loop runs.
            mHandler.sendMessage(msg);
            Looper.loop();
        }
    });
    
    /**
     * Reflection lets this work without the Play Services ads library; any failure is reported as
     * isLatException with no GIDA.
     */
    public HashMap<String, Object> getAdInfo() {

        Class<?> adIdClientClass = null;
        Method getAdInfoMtd = null;
        Method getInfoMtd = null;
        Method getIsLatEnabledMtd = null;
        Object adInfoObj = null;

        // Return value
        HashMap<String, Object> adInfoReturn = new HashMap<String, Object>();

        try {
            adIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");

            // The method's return type is an inner class, AdInfo
            getAdInfoMtd = adIdClientClass.getDeclaredMethod("getAdvertisingIdInfo", Context.class);

            // Static call, so the receiver is null; this does blocking work and so stays on the
            // background thread.
            adInfoObj = getAdInfoMtd.invoke(null, _context);
            Class<?> ic = adInfoObj.getClass();
            getInfoMtd = ic.getDeclaredMethod("getId");
            String adInfoId = (String) getInfoMtd.invoke(adInfoObj);

            // Check the limit ad tracking status
            getIsLatEnabledMtd = ic.getDeclaredMethod("isLimitAdTrackingEnabled");
            // Unboxing throws if the result is null, and the generic catch maps that to the
            // exception state.
            boolean isLatEnabled = (Boolean) getIsLatEnabledMtd.invoke(adInfoObj);
            Log.d(TAG,"[GIDA] adInfoId -> "+adInfoId);
            
            adInfoReturn.put(SwrveUtilsInfo.GIDA, adInfoId);
            if (isLatEnabled) {
                adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatEnabled);
            }
            else {
            	adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatDisabled);
            }

        } catch (ClassNotFoundException e) {
        	Log.e(TAG, "[GIDA] ClassNotFoundException. AdvertisingIdClient not available: " + e.getMessage());
        	adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatException);
        } catch (SecurityException e) {
        	Log.e(TAG, "[GIDA] SecurityException. AdvertisingIdClient not available: " + e.getMessage());
        	adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatException);
        } catch (NoSuchMethodException e) {
        	Log.e(TAG, "[GIDA] NoSuchMethodException. AdvertisingIdClient not available: " + e.getMessage());
        	adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatException);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "[GIDA] IllegalArgumentException. AdvertisingIdClient not available: " + e.getMessage());
            adInfoReturn.put(SwrveUtilsInfo.ISLAT, SwrveUtilsInfo.isLatException);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "[GIDA] IllegalAccessException. AdvertisingIdClient not available: " + e.getMessage());
            adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatException);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "[GIDA] InvocationTargetException. AdvertisingIdClient not available: " + e.getMessage());
            adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatException);
        } catch (Exception e) {
            Log.e(TAG, "[GIDA] AdvertisingIdClient not available: " + e.getMessage());
            adInfoReturn.put(SwrveUtilsInfo.ISLAT,SwrveUtilsInfo.isLatException);

        }
        return adInfoReturn;

    }

    /**
     * Use if your main activity is not the first to call SwrveUtilsPlugin
     * @param act Your main Activity
     */
    public static void setContext(Activity act) {
        // Holding the application context avoids keeping the Activity alive through the static
        // field.
        _context = act.getApplicationContext();
    }


    public static void setContext(Context context) {
        _context = context;
    }

    /**
     * This will return the instance. The first time you will likely initialize the instance.
     * @return The instance
     */
    public static SwrveUtilsPlugin instance()
    {
        if (instance == null)
        {
            instance = new SwrveUtilsPlugin(_context);
        }

        return instance;
    }

    /**
     * Gets the debug logging status for the session.
     * @return true if debug logging is on
     */
    public boolean get()
    {
        return debugLogging;
    }
    
    /**
     * Allows the debug logging to set. This cannot be called before the instance of the session is created.
     * @param inValue true to turn on debugging
     */
    public void setDebugLogging(boolean inValue)
    {
        debugLogging = inValue;
    }
    
    /**
     * This will return the UtilsInfo.
     * @return the UtilsInfo
     */
    public static Map<String, Object> getUtilsInfo()
    {
        if (utilsInfo == null)
        {
            utilsInfo = SwrveUtilsInfo.getUtilsInfo(_context);
        }

        return utilsInfo;
    }
    
    /**
     * Writes out data to the Android system log (adb)
     * @param inMessage the message to write out
     */
    private void logToConsole(String inMessage)
    {
        if (debugLogging)
        {
            Log.d(TAG, "SwrveUtils:\n" + inMessage);
        }
    }
    
    /**
     * Utility method to encrypt a given piece of data
     * @param inData the data (string) to encrypt (in bytes)
     * @return the hex encoded version of the encrypted data
     */
    private String encrypt(String inData)
    {
        try
        {
            // The AES key is the MD5 of the salt, 16 bytes, which gives AES-128.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] keyBytes = generateSalt();
            md.update(keyBytes);
            SecretKeySpec key = new SecretKeySpec(md.digest(), "AES");
            // Plain "AES" falls back to the provider's default mode and padding.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] encryptedBytes = cipher.doFinal(inData.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            
            for (byte b : encryptedBytes)
            {
                // Each byte becomes two lowercase hex digits, so 16 ciphertext bytes give 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e(TAG, e.getMessage());
        }
        catch (NoSuchPaddingException e)
        {
            Log.e(TAG, e.getMessage());
        }
        catch (InvalidKeyException e)
        {
            Log.e(TAG, e.getMessage());
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, e.getMessage());
        }
        catch (IllegalBlockSizeException e)
        {
            Log.e(TAG, e.getMessage());
        }
        catch (BadPaddingException e)
        {
            Log.e(TAG, e.getMessage());
        }

        // Every listed failure is logged and then yields an empty string.
        return "";
    }
    
    /**
     * Generates a salt for use in AES encryption.
     * @return The salt
     */
    private byte[] generateSalt()
    {
        byte[] bytesChallenge = new byte[] { 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00 };
        // Skipping 4 of the 20 challenge bytes leaves exactly 16, which fills bytesSalt.
        byte[] bytesSalt = new byte[16];
        int saltIdx = 0;
        for (int challengeIdx = 0; challengeIdx < bytesChallenge.length; challengeIdx++)
        {
            if (challengeIdx == 1 || challengeIdx == 4 || challengeIdx == 11
                    || challengeIdx == 19)
            {
                continue; // skip challenge locations
            }
            else
            {
                bytesSalt[saltIdx] = bytesChallenge[challengeIdx];
                saltIdx++;
            }
        }
        return bytesSalt;
    }
    
    /**
     * Get the device GIDA, or failing that and Android ID.
     * @return a string containing the GIDA or an Android ID
     */
    public String gida()
    {
        String retValue = SwrveUtilsInfo.defaultGida;
        if (utilsInfo != null) {
            // A real GIDA always wins; an_id is used only when the LAT state is the exception
            // state.
            if ((String)utilsInfo.get(SwrveUtilsInfo.GIDA) != null) {
                retValue =  (String)utilsInfo.get(SwrveUtilsInfo.GIDA);
            }
            else if (((String)utilsInfo.get(SwrveUtilsInfo.ANID) != null) && (isLat() == SwrveUtilsInfo.isLatException)) {
                retValue = (String)utilsInfo.get(SwrveUtilsInfo.ANID);
                Log.d(TAG,"[GIDA] using an_id value of: "+retValue);
            }
        }
        Log.d(TAG,"[GIDA] retValue from gida(): "+retValue);
        return retValue;
    }
    
    /**
     * The current is LAT configuration on the device
     * @return one of isLatEnabled, isLatException or isLatDisabled
     */
    public int isLat()
    {
        int retValue = SwrveUtilsInfo.isLatException;
        if (utilsInfo != null) {
            // If ISLAT were absent, the unboxing here would throw a NullPointerException.
            retValue = (Integer)utilsInfo.get(SwrveUtilsInfo.ISLAT);
        }
        return retValue;
    }
    
    /**
     * Check if the device is jail broken or rooted
     * @return 1 if the device is jail broken, 0 otherwise
     */
    public int isJailBroken()
    {
        // Returns 1 or 0 rather than a boolean.
        int retValue = 0;
        if (RootCheckUtil.isDeviceRooted()) {
            retValue = 1;
        }
        Log.d(TAG,"[isJailBroken] retValue is: "+retValue);
        return retValue;
    }
}

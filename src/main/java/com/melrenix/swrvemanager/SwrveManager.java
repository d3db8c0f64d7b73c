/*
 * Wraps the Swrve SDK in a process-wide singleton that is created from the Application,
 * initialised once with an app id and key, and then used to send events. Every init overload ends
 * in finishSwrveSDKInit. That method starts the SDK, sends the user id set earlier by
 * registerPlayer or custom data to identify, and pushes a user update built from device info,
 * custom data and SwrveUtilsPlugin values. The typed log methods all pass through
 * genericSendLogAction into LogAction, which filters event names, enforces a cap on unique names
 * and flattens nested payloads before calling SwrveSDK.event. Config, user id, debug and Amazon
 * flags are static, so they are shared by every caller in the process.
 */
package com.melrenix.swrvemanager;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.melrenix.swrvemanager.analytics.ActionAnalytics;
import com.melrenix.swrvemanager.analytics.AdActionAnalytics;
import com.melrenix.swrvemanager.analytics.CurrencyGivenAnalytics;
import com.melrenix.swrvemanager.analytics.ErrorAnalytics;
import com.melrenix.swrvemanager.analytics.FailedReceiptAnalytics;
import com.melrenix.swrvemanager.analytics.FunnelStepsAnalytics;
import com.melrenix.swrvemanager.analytics.GenericStringAnalytics;
import com.melrenix.swrvemanager.analytics.IAPAnalytics;
import com.melrenix.swrvemanager.analytics.IAnalytics;
import com.melrenix.swrvemanager.analytics.NavigationActionAnalytics;
import com.melrenix.swrvemanager.analytics.PurchaseAnalytics;
import com.melrenix.swrvemanager.analytics.TestImpressionAnalytics;
import com.melrenix.swrvemanager.analytics.TimingAnalytics;
import com.melrenix.swrvemanager.utils.EncryptUtils;
import com.evtetec.dcpi.swrveutils.SwrveUtilsPlugin;
import com.google.gson.Gson;
import com.swrve.sdk.Swrve;
import com.swrve.sdk.SwrveIAPRewards;
import com.swrve.sdk.SwrveIdentityResponse;
import com.swrve.sdk.SwrveLogger;
import com.swrve.sdk.SwrveSDK;
import com.swrve.sdk.config.SwrveConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances can only come from createInstance, so getInstance returns null until one of those has
 * run.
 */
public class SwrveManager implements ISwrveManager {
    public static final String LOG_TAG = "SwrveManager";
    public static final String SWRVEMANAGER_VERSION = "1.6.1";

    /**
     * Assigned once by createInstance and never cleared, so the first Application passed in stays
     * bound for the process lifetime.
     */
    private static SwrveManager swrveManagerInstance; // singleton instance

    /**
     * createInstance is also static synchronized, so creation holds both the class lock and this
     * monitor.
     */
    final private static Object initLock = new Object() {};
    /**
     * Gates the static Log helper; set through setDebugLogging.
     */
    private static boolean mDebugEnabled = false;
    /**
     * When true, the notification channel check is skipped during init and logGoogleIAPAction
     * returns without tracking.
     */
    private static boolean mIsAmazon = false;

    private Application mApplicationRef = null;
    /**
     * Created lazily by getSwrveConfig, replaced by the config-taking init overloads, and after
     * SDK creation replaced by the SDK's own config.
     */
    private static SwrveConfig mSwrveConfig;

    private static int mSwrveAppId;
    private static String mSwrveAnalyticsKey;
    /**
     * Event names already sent; used by LogAction to cap the number of unique names.
     */
    private HashSet<String> EventsSet = new HashSet<>();
    /**
     * Set only by initWithAnalyticsKeySecretConfigAndCustomData; its entries are copied into the
     * user update during init.
     */
    private HashMap<String,String> customUserData = null;
    /**
     * Set by registerPlayer in URL-encoded form, or by a "userid" key in custom data, and passed
     * to identify during init.
     */
    private static String mUserId;


    /**
     * Flattening stops once the flattened map holds more keys than this.
     */
    private final int SWRVE_MAX_PAYLOAD = 500;
    /**
     * LogAction refuses any new name once EventsSet has reached this size.
     */
    private final int SWRVE_MAX_EVENT_NAMES = 1000;

    private SwrveManager(Application application) {
        mApplicationRef = application;
    }


    /**
     * Only the first call builds the instance; later calls return it unchanged and ignore their
     * argument. Manufacturer detection runs only here, so a later setIsAmazon call is needed to
     * override it. A failure in SwrveUtilsPlugin.setContext is logged and the instance is still
     * returned.
     */
    public static synchronized SwrveManager createInstance(Application application) {
        synchronized (initLock) {
            if (null == swrveManagerInstance) {
                if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("amazon")) {
                    mIsAmazon = true;
                }
                swrveManagerInstance = new SwrveManager(application);

                try {
                    SwrveUtilsPlugin.setContext(swrveManagerInstance.mApplicationRef.getApplicationContext());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "error trying to setContext on swrveUtilsPlugin: " + e.getMessage());
                }

            }
            return swrveManagerInstance;
        }
    }


    /**
     * The context is cast to Activity to reach its Application, so passing any other Context
     * throws ClassCastException. Unlike the Application overload, this path does not detect Amazon
     * devices.
     */
    @Deprecated
    public static synchronized SwrveManager createInstance(Context context) {
        synchronized (initLock) {
            if (null == swrveManagerInstance) {
                Log.w(LOG_TAG, "deprecated method, please use `createInstance(Application application)` instead.");

                swrveManagerInstance = new SwrveManager(((Activity)context).getApplication());
                try {
                    SwrveUtilsPlugin.setContext(swrveManagerInstance.mApplicationRef.getApplicationContext());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "error trying to setContext on swrveUtilsPlugin: " + e.getMessage());
                }
            }
            return swrveManagerInstance;
        }
    }


    public static SwrveManager getInstance() {
        return swrveManagerInstance;
    }

    /**
     * Casts whatever SwrveSDK currently holds; before the SDK is created this reflects the SDK's
     * own uninitialised state.
     */
    public Swrve getSDK() {
        return (Swrve) SwrveSDK.getInstance();
    }

    /**
     * For example "SwrveManager: 1.6.1, Swrve SDK: " followed by the SDK's reported version.
     */
    public String getLibVersion() {
        return "SwrveManager: " + SWRVEMANAGER_VERSION + ", Swrve SDK: " + Swrve.getVersion();
    }


    public boolean getIsAmazon() {
        return mIsAmazon;
    }

    /**
     * Writes the static flag, so it must run before init to affect the channel check.
     */
    public void setIsAmazon(boolean isAmazon) {
        SwrveManager.mIsAmazon = isAmazon;
    }

    /**
     * Fills the app version from the package's versionName only when the config has none, so a
     * version set earlier by a caller is kept. A missing package makes getPackageInfo throw, and
     * that exception propagates. A JSONException from init is only logged, while other exceptions
     * propagate.
     */
    public void initWithAnalyticsKeySecret(int swrve_app_id, String swrve_analytics_key) throws Exception {
        //Get Version
        //set SwrveConfig.AppVersionName
        if ((getSwrveConfig().getAppVersion() == null) ||
                (getSwrveConfig().getAppVersion().isEmpty())) {
            PackageInfo pInfo = mApplicationRef.getApplicationContext().getPackageManager().getPackageInfo(mApplicationRef.getApplicationContext().getPackageName(), 0);
            if (pInfo.versionName != null) {
                getSwrveConfig().setAppVersion(pInfo.versionName);
            }
        }
        try {
            finishSwrveSDKInit(swrve_app_id, swrve_analytics_key, mSwrveConfig);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Unable to finishSwrveSDKInit: " + e.getMessage());
        }
    }


    /**
     * registerPlayer runs first so that mUserId is ready when init calls identify.
     */
    public void initWithAnalyticsKeySecretAndUserId(int swrve_app_id, String swrve_analytics_key, String userId) throws Exception {
        registerPlayer(userId);
        initWithAnalyticsKeySecret(swrve_app_id, swrve_analytics_key);
    }


    /**
     * The supplied config replaces any earlier one, including a version set through
     * getSwrveConfig.
     */
    public void initWithAnalyticsKeySecretAndConfig(int swrve_app_id, String swrve_analytics_key, SwrveConfig swrveConfig) throws Exception {
        mSwrveConfig = swrveConfig;
        try {
            finishSwrveSDKInit(swrve_app_id, swrve_analytics_key, mSwrveConfig);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Unable to finishSwrveSDKInit: " + e.getMessage());
        }
    }

    /**
     * The version is set on the current config before the chain reaches
     * initWithAnalyticsKeySecret, which then leaves it alone because it is non-empty.
     */
    public void initWithAnalyticsKeySecretAndUserIdAndAppVersion(int swrve_app_id, String swrve_analytics_key, String userId, String appVersion) throws Exception {
        getSwrveConfig().setAppVersion(appVersion);
        initWithAnalyticsKeySecretAndUserId(swrve_app_id, swrve_analytics_key, userId);
    }

    /**
     * Unlike the other overloads, this one catches every Exception from init, so it only throws on
     * a null config at setAppVersion.
     */
    public void initWithAnalyticsKeySecretAndUserIdAndAppVersionAndSwrveConfig(int swrve_app_id, String swrve_analytics_key, String userId, String appVersion, SwrveConfig swrveConfig) throws Exception {
        mSwrveConfig = swrveConfig;
        getSwrveConfig().setAppVersion(appVersion);
        try {
            finishSwrveSDKInit(swrve_app_id, swrve_analytics_key, mSwrveConfig);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to finishSwrveSDKInit: " + e.getMessage());
        }
    }

    /**
     * A null map keeps whatever custom data was stored before instead of clearing it.
     */
    public void initWithAnalyticsKeySecretConfigAndCustomData(int swrve_app_id, String swrve_analytics_key, SwrveConfig swrveConfig, HashMap<String,String> customData) throws Exception {
        if (customData != null) {
            customUserData = customData;
        }

        initWithAnalyticsKeySecretAndConfig(swrve_app_id, swrve_analytics_key, swrveConfig);
    }


    /**
     * Steps run in a fixed order: channel check, SDK creation, custom data merge, identify, device
     * fields, then the user update. Device-field puts come after the custom data, so a custom key
     * with the same name is overwritten.
     */
    private void finishSwrveSDKInit(int swrve_app_id, String swrve_analytics_key, SwrveConfig swrveConfig) throws Exception {

        // Automatic push registration outside Amazon needs a default notification channel
        if (!mIsAmazon) {
            // A missing default channel on Android 8.0 or later only produces a warning; init
            // continues.
            if (swrveConfig.isPushRegistrationAutomatic()) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Check for Android 8.0 NotificationConfig
                        NotificationChannel channel = swrveConfig.getNotificationConfig().getDefaultNotificationChannel();
                        if (channel == null) {
                            throw new Exception("Default Notification Channel needs to be set!");
                        }
                        Log.d(LOG_TAG, "channelID: " + channel.getId() + " and name: " + channel.getName());
                    }
                } catch (Exception e) {
                    Log.w(LOG_TAG, "SwrveConfig checked failed: " + e.getMessage());
                }
            }
        }

        // A creation failure is logged and the remaining steps still run against SwrveSDK.
        try {
            SwrveSDK.createInstance(mApplicationRef, swrve_app_id, swrve_analytics_key, swrveConfig);
            // Adopts the config the SDK holds, so later getSwrveConfig calls see the SDK's copy.
            mSwrveConfig = SwrveSDK.getConfig();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not initialize the SwrveSDK: " + e.getMessage());
        }

            JSONObject deviceInfo = SwrveSDK.getDeviceInfo();
            Map<String, String> userUpdate = new HashMap<>();

            // The key "userid" matches in any letter case, becomes mUserId and is stored as
            // sm_user_id; for example {"UserID":"42"} yields sm_user_id=42. Keys in a HashMap are
            // already distinct, so the duplicate branch is reached only if a literal sm_user_id
            // key is read after a userid key.
            if (customUserData != null) {
                for (Map.Entry entry : customUserData.entrySet()) {
                    if (!userUpdate.containsKey(entry.getKey())) {
                        if (entry.getKey().toString().toLowerCase().equals("userid")) {
                            mUserId = entry.getValue().toString();
                            userUpdate.put("sm_user_id", mUserId);
                        } else {
                            userUpdate.put(entry.getKey().toString(), entry.getValue().toString());
                        }
                    } else {
                        Log("Duplicate KEY!!! unable to add " + entry.getKey().toString() + " - " + entry.getValue().toString());
                    }
                }
            }

            // Runs even when mUserId is null; both callbacks only log, so a failed identify does
            // not stop the user update.
            getSDK().identify(mUserId, new SwrveIdentityResponse() {
                @Override
                public void onSuccess(String status, String swrveId) {
                    SwrveLogger.i("Successfully set userID.");
                }

                @Override
                public void onError(int responseCode, String errorMessage) {
                    SwrveLogger.e("Failed to set userID!");
                }
            });


            // getString throws JSONException when a key is absent, which aborts the rest of init
            // before any user update is sent.
            String deviceName = deviceInfo.getString("swrve.device_name");

            userUpdate.put("device_name", deviceName);
            userUpdate.put("os", deviceInfo.getString("swrve.os"));
            userUpdate.put("device_dpi", deviceInfo.getString("swrve.device_dpi"));
            userUpdate.put("device_width", deviceInfo.getString("swrve.device_width"));
            userUpdate.put("device_height", deviceInfo.getString("swrve.device_height"));

            // Adds the id the SDK currently reports, which can differ from mUserId.
            if (getSDK().getUserId() != null) {
                userUpdate.put("swrve_user_id", getSDK().getUserId());
            }

            SwrveUtilsPlugin swrveUtilsPlugin = SwrveUtilsPlugin.instance();
            // Booleans are sent as the strings "true" or "false".
            userUpdate.put("jailbroken.is_jailbroken", String.valueOf(swrveUtilsPlugin.isJailBroken()));
            userUpdate.put("lat.is_lat", String.valueOf(swrveUtilsPlugin.isLat()));

            // Each encrypted field is wrapped separately, so a failure only drops that one key and
            // the update still goes out.
            try {
                userUpdate.put("gida", EncryptUtils.aesEncrypt(deviceName, swrveUtilsPlugin.gida()));
            } catch (Exception e) {
                Log.e(LOG_TAG, "gida encryption exception thrown: " + e.getMessage());
            }
            try {
                userUpdate.put("esk", EncryptUtils.rsaEncrypt(mApplicationRef.getApplicationContext()));
            } catch (Exception e) {
                Log.e(LOG_TAG, "esk encryption exception thrown: " + e.getMessage());
            }

            // Add in device Info to userData

            SwrveSDK.getInstance().userUpdate(userUpdate);
        
    }

    /**
     * Lazily creates an empty config, so the version setters used by the init overloads have an
     * object to write to.
     */
    public SwrveConfig getSwrveConfig() {
        if (mSwrveConfig == null) {
            mSwrveConfig = new SwrveConfig();
        }
        return mSwrveConfig;
    }



    /**
     * URL-encodes with UTF-8, so "john doe" is stored as "john+doe". The value replaces any
     * earlier id, including one taken from custom data.
     */
    public void registerPlayer(String playerId) {
        try {
            mUserId = URLEncoder.encode(playerId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "registerPlayer error: " + e.getMessage());
        }
    }

    public static void setDebugLogging(boolean setDebug) {
        mDebugEnabled = setDebug;
    }

    public static boolean getDebugLogging(){
        return mDebugEnabled;
    }

    /**
     * Writes to logcat at debug level only while debug logging is enabled.
     */
    public static void Log(String Message) {
        if (mDebugEnabled) {
            Log.d(LOG_TAG, Message);
        }
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Each typed log method writes a debug line and then delegates to genericSendLogAction, so all
     * of them share the name filtering and payload limits in LogAction.
     */
    public void logAdAction(AdActionAnalytics adToAnalyticsObject) {
        SwrveManager.Log("Logging AdAction: " + adToAnalyticsObject.toString());
        genericSendLogAction(adToAnalyticsObject);
    }
    public void logFunnelAction(FunnelStepsAnalytics funnelAnalyticsObject) {
        SwrveManager.Log("Logging FunnelStepsAnalytics: " + funnelAnalyticsObject.toString());
        genericSendLogAction(funnelAnalyticsObject);
    }
    public void logNavigationAction(NavigationActionAnalytics navigationActionObject){
        SwrveManager.Log("Logging NavigationAction: " + navigationActionObject.toString());
        genericSendLogAction(navigationActionObject);
    }
    public void logTimingAction(TimingAnalytics timingActionObject) {
        SwrveManager.Log("Logging TimingAction: " + timingActionObject.toString());
        genericSendLogAction(timingActionObject);
    }
    /**
     * Reorders the arguments into the SDK's name, currency, cost, quantity order.
     */
    public void logSwrvePurchase(String itemName, int itemCost, String itemCurrency, int quantity) {
        SwrveSDK.purchase(itemName, itemCurrency, itemCost, quantity);
    }
    /**
     * Records a single unit.
     */
    public void logSwrvePurchase(String itemName, int itemCost, String itemCurrency) {
        SwrveSDK.purchase(itemName, itemCurrency, itemCost, 1);
    }
    public void logSwrveCurrencyGiven(String givingCurrency, double givingAmount) {
        SwrveSDK.currencyGiven(givingCurrency, givingAmount);
    }
    public void logIAPAction(IAPAnalytics iapAnalyticsObject) {
        SwrveManager.Log("Logging IAPAction: " + iapAnalyticsObject.toString());
        genericSendLogAction(iapAnalyticsObject);
    }
    public void logPurchaseAction(PurchaseAnalytics purchaseAnalyticsObject) {
        SwrveManager.Log("Logging PurchaseAction: " + purchaseAnalyticsObject.toString());
        genericSendLogAction(purchaseAnalyticsObject);
    }
    public void logCurrencyGivenAction(CurrencyGivenAnalytics currencyGivenObject) {
        SwrveManager.Log("Logging CurrencyGivenAction: " + currencyGivenObject.toString());
        genericSendLogAction(currencyGivenObject);
    }
    public void logAction(ActionAnalytics actionObject){
        SwrveManager.Log("Logging ActionAction: " + actionObject.toString());
        genericSendLogAction(actionObject);
    }
    public void logTestImpressionAction(TestImpressionAnalytics testImpressionObject) {
        SwrveManager.Log("Logging TestImpression: " + testImpressionObject.toString());
        genericSendLogAction(testImpressionObject);
    }
    public void logErrorAction(ErrorAnalytics errorActionObject) {
        SwrveManager.Log("Logging ErrorAction: " + errorActionObject.toString());
        genericSendLogAction(errorActionObject);
    }
    public void logFailedReceiptAction(FailedReceiptAnalytics failedReceiptActionObject) {
        SwrveManager.Log("Logging ErrorAction: " + failedReceiptActionObject.toString());
        genericSendLogAction(failedReceiptActionObject);
    }
    public void logAnalyticsAction(IAnalytics iAnalyticsObject){
        SwrveManager.Log("Logging generic AnalyticsAction: " + iAnalyticsObject.toString());
        genericSendLogAction(iAnalyticsObject);
    }

    /**
     * Track a Google Play In App Purchase; not supported on Amazon devices.
     *
     * @param productId       Product ID, unique identifier of the item purchased.
     * @param quantity        Amount passed on to the Swrve SDK for the purchase.
     * @param productCurrency Currency of the product (USD, GBP, etc)
     * @param receipt         Receipt of the transaction.
     * @param receiptSignature        Signed receipt of the transaction.
     * @param rewards         Rewards for the purchase, or null for none.
     */
    public void logGoogleIAPAction(String productId, double quantity, String productCurrency, String receipt, String receiptSignature, SwrveIAPRewards rewards) {
        // Returns before reaching the SDK on Amazon devices.
        if (mIsAmazon) {
            Log.w(LOG_TAG, "swrve iap logging not support on amazon devices");
            return;
        }
        // Picks the SDK overload by whether rewards are supplied.
        if (rewards == null) {
            SwrveSDK.iapPlay(productId, quantity, productCurrency, receipt, receiptSignature);
        } else {
            SwrveSDK.iapPlay(productId, quantity, productCurrency, rewards, receipt, receiptSignature);
        }
    }

    /**
     * Wraps a bare string so it follows the same path as the typed analytics objects.
     */
    public void logGenericAction(String GENERIC_MESSAGE) {
        GenericStringAnalytics genericString = new GenericStringAnalytics(GENERIC_MESSAGE);
        SwrveManager.Log("Logging GenericStringAction: " + genericString.toString());
        genericSendLogAction(genericString);
    }

    public void logGenericAction(String GENERIC_LEVEL, HashMap<String, Object> payload) {
        // The whole map becomes one JSON string, so {"level":3} is sent as a single value rather
        // than as flattened keys.
        Gson g = new Gson();
        String Message = g.toJson(payload);
        GenericStringAnalytics genericMessage = new GenericStringAnalytics(GENERIC_LEVEL, Message);
        SwrveManager.Log("Logging GenericMessageAction: " + genericMessage.toString());
        genericSendLogAction(genericMessage);
    }


    //Private Swrve Methods
    private void genericSendLogAction(IAnalytics genericAnalytics) {
        // Routes through the singleton, which is normally this object. The serialize() return type
        // decides which LogAction overload runs.
        if (SwrveManager.getInstance() != null) {
            SwrveManager.getInstance().LogAction(genericAnalytics.getSwrveEvent(), genericAnalytics.serialize());
        }
    }


    /**
     * The action name doubles as the payload key; LogAction("coins", 5) sends {"coins":"5"} after
     * flattening.
     */
    private void LogAction(String ACTION_NAME, int AMOUNT) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put(ACTION_NAME, AMOUNT);
        LogAction(ACTION_NAME, payload);
    }

    private void LogAction(String ACTION_NAME, String Entity_str) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put(ACTION_NAME, Entity_str);
        LogAction(ACTION_NAME, payload);
    }

    /**
     * A null payload makes the event go out with no properties.
     */
    private void LogAction(String ACTION_NAME) {
        LogAction(ACTION_NAME, (HashMap<String, Object>)null);
    }

    /**
     * An empty name is dropped silently, and a name starting with "swrve." in any letter case is
     * rejected. A new name is refused once 1000 distinct names have been sent, while names already
     * in EventsSet always pass.
     */
    private void LogAction(String ACTION_NAME, HashMap<String, Object> payload) {

        if (ACTION_NAME.isEmpty()) {
            return;
        }
        if (ACTION_NAME.toLowerCase(Locale.US).startsWith("swrve.")) {
            String swrveError = String.format("Event name {0} can not be used because 'swrve' is a reserved prefix.", ACTION_NAME);
            RaiseAlert(swrveError);
            return;
        }

        if (!EventsSet.contains(ACTION_NAME) && EventsSet.size() >= SWRVE_MAX_EVENT_NAMES) {
            String maxDetailsTxt = String.format("There is a limit of {0} unique event names that can be sent to Swrve. Not tracking {1}", SWRVE_MAX_EVENT_NAMES, ACTION_NAME);
            RaiseAlert(maxDetailsTxt);
        } else {
            // Without an SDK instance the event is dropped and its name is not counted toward the
            // cap.
            if (SwrveSDK.getInstance() != null) {
                if (payload != null) {
                    HashMap<String, String> flattenedPayload = new HashMap<>();
                    FlattenPayload(flattenedPayload, payload, null);

                    SwrveSDK.event(ACTION_NAME, flattenedPayload);
                } else {
                    SwrveSDK.event(ACTION_NAME);
                }
                EventsSet.add(ACTION_NAME);
            }
        }
    }

    // Nested maps are flattened into "parent|child" keys
    private void FlattenPayload(HashMap<String, String> flatPayload, HashMap<String, Object> payload, String lastKey) {
        if (payload == null || flatPayload == null) {
            return;
        }

        for (Map.Entry<String, Object> entry : payload.entrySet()) {
            String key = entry.getKey();

            if (flatPayload.size() > SWRVE_MAX_PAYLOAD) {
                String error = String.format("Can not have more than {0} keys in an event payload. Ignoring rest.", SWRVE_MAX_PAYLOAD);
                RaiseAlert(error);
                return;
            }

            if (lastKey != null) {
                key = String.format("%s|%s", lastKey, key);
            }
            // Only HashMap values are recursed into; every other value is stored as its
            // toString(), so values must be non-null.
            if (entry.getValue() instanceof HashMap) {
                FlattenPayload(flatPayload, (HashMap<String, Object>) entry.getValue(), key);
            } else {
                flatPayload.put(key, entry.getValue().toString());
            }
        }

    }

    private void RaiseAlert(String message) {
    }


}

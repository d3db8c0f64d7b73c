/*
 * Declares the contract of a facade over the Swrve SDK. Callers pick one of several init
 * overloads, each taking an app id and analytics key plus an optional user id, app version,
 * SwrveConfig or custom user data, and then report events. Events are passed either as analytics
 * objects or as raw purchase and currency values. Accessors expose the active config, the SDK
 * singleton and a combined version string.
 */
package com.melrenix.swrvemanager;

import com.melrenix.swrvemanager.analytics.ActionAnalytics;
import com.melrenix.swrvemanager.analytics.AdActionAnalytics;
import com.melrenix.swrvemanager.analytics.CurrencyGivenAnalytics;
import com.melrenix.swrvemanager.analytics.ErrorAnalytics;
import com.melrenix.swrvemanager.analytics.FailedReceiptAnalytics;
import com.melrenix.swrvemanager.analytics.FunnelStepsAnalytics;
import com.melrenix.swrvemanager.analytics.IAPAnalytics;
import com.melrenix.swrvemanager.analytics.IAnalytics;
import com.melrenix.swrvemanager.analytics.NavigationActionAnalytics;
import com.melrenix.swrvemanager.analytics.PurchaseAnalytics;
import com.melrenix.swrvemanager.analytics.TestImpressionAnalytics;
import com.melrenix.swrvemanager.analytics.TimingAnalytics;
import com.swrve.sdk.Swrve;
import com.swrve.sdk.config.SwrveConfig;

import java.util.HashMap;

public interface ISwrveManager {

    /**
     * Every init overload may throw, so callers must handle failures raised while reading package
     * or device data or while starting the SDK.
     */
    void initWithAnalyticsKeySecret(int swrve_app_id, String swrve_analytics_key_secret) throws Exception;
    void initWithAnalyticsKeySecretAndUserId(int swrve_app_id, String swrve_analytics_key_secret, String userId) throws Exception;
    void initWithAnalyticsKeySecretAndConfig(int swrve_app_id, String swrve_analytics_key_secret, SwrveConfig config) throws Exception;
    void initWithAnalyticsKeySecretAndUserIdAndAppVersion(int swrve_app_id, String swrve_analytics_key_secret, String userId, String appVersion) throws Exception;
    void initWithAnalyticsKeySecretAndUserIdAndAppVersionAndSwrveConfig(int swrve_app_id, String swrve_analytics_key_secret, String userId, String appVersion, SwrveConfig config) throws Exception;
    void initWithAnalyticsKeySecretConfigAndCustomData(int swrve_app_id, String swrve_analytics_key_secret, SwrveConfig config, HashMap<String, String> customUserData) throws Exception;

    /**
     * Returns the configuration that the next init call will use, or the one the SDK adopted after
     * init.
     */
    SwrveConfig getSwrveConfig();
    Swrve getSDK();
    String getLibVersion();

    /**
     * Stores the player id that init later sends to the SDK as the user identity, so it belongs
     * before init.
     */
    void registerPlayer(String playerId);

    /**
     * Sends a named event, with an optional property map whose nested maps an implementation may
     * flatten.
     */
    void logGenericAction(String eventName);
    void logGenericAction(String eventName, HashMap<String, Object> properties);

    /**
     * Each typed overload accepts one analytics object, which supplies its own event name and
     * payload.
     */
    void logPurchaseAction(PurchaseAnalytics purchaseAnalytics);
    void logAnalyticsAction(IAnalytics iAnalyticsObject);
    void logAction(ActionAnalytics actionAnalytics);
    void logAdAction(AdActionAnalytics adToAnalyticsObject);
    void logTestImpressionAction(TestImpressionAnalytics testImpressionObject);
    void logCurrencyGivenAction(CurrencyGivenAnalytics currencyGivenObject);
    void logIAPAction(IAPAnalytics iapAnalyticsObject);
    void logFunnelAction(FunnelStepsAnalytics funnelAnalytics_obj);
    void logNavigationAction(NavigationActionAnalytics navigationActionObject);
    void logTimingAction(TimingAnalytics timingActionObject);
    void logErrorAction(ErrorAnalytics errorAnalyticsObject);
    void logFailedReceiptAction(FailedReceiptAnalytics failedReceiptAnalytics);

    /**
     * Raw purchase and currency calls go straight to the SDK's economy tracking, bypassing the
     * analytics objects.
     */
    void logSwrvePurchase(String itemName, int itemCost, String itemCurrency);
    void logSwrvePurchase(String name, int quantity, String item, int cost);
    void logSwrveCurrencyGiven(String givingCurrency, double givingAmount);

}

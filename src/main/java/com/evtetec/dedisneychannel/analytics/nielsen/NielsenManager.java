/*
 * Lazily created singleton that owns at most one Nielsen measurement SDK. initializeAppSDK builds
 * it from configuration: no SDK when the environment is "off", otherwise staging or production app
 * id and sf code values. It then reads the opt-out status and demographic id on the IO scheduler
 * into fields that the getters return. Until that background read finishes, isOptedOut gives false
 * and getDemographicId gives null. shutdownAppSDK closes the SDK and clears it, so the next
 * initialize builds a new one.
 */
package com.evtetec.dedisneychannel.analytics.nielsen;

import android.content.Context;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.nielsen.app.sdk.AppSdk;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NielsenManager {

    private AppSdk appSdk;

    private static NielsenManager instance;
    /**
     * Filled by the background read in initializeAppSDK; it stays false if no SDK was built.
     */
    private boolean optoutStatus;
    /**
     * Null until the background read completes, or for good when no SDK exists.
     */
    private String  demographicId;

    public static NielsenManager getInstance() {
        if(instance == null) {
            instance = new NielsenManager();
        }
        return instance;
    }

    @SuppressWarnings("CheckReturnValue")
    public void initializeAppSDK(Context context) {
        // Repeated calls reuse the existing SDK but still schedule another read of its status
        // values.
        if(null == appSdk) {
            appSdk = buildAppSDK(context);
        }
        // The lambda reads the field when it runs on the IO thread, so a shutdown before then
        // makes it return early and leave the old values in place.
        Completable.fromAction(() -> {
            // the SDK is not built when Nielsen is switched off
            if(null == appSdk) {
                return;
            }
            this.optoutStatus = appSdk.getOptOutStatus();
            this.demographicId = appSdk.getDemographicId();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void shutdownAppSDK() {
        if(null != appSdk) {
            appSdk.close();
            // Clearing the field makes provideAppSDK return null and lets the next
            // initializeAppSDK build a fresh SDK.
            appSdk = null;
        }
    }

    public AppSdk provideAppSDK() {
        // May be null when measurement is configured off, when building the options failed, or
        // after shutdown.
        return appSdk;
    }

    private static AppSdk buildAppSDK(Context context) {
        @SuppressWarnings("UnnecessaryLocalVariable") AppSdk appSdk = null;
        // The configured environment string selects the branch. "off" yields no SDK, "production"
        // uses the prod resource values, and "staging" or any other value uses the dev values.
        switch (Configs.getInstance().getString(Configs.getInstance().nielsenEnvironment,
                                                "NIELSEN_ENVIRONMENT")) {
            case "off":
                return null;
            default:
            // default sits directly above the staging label with no body, so unknown values run
            // the staging block.
            case "staging": {
               String appId = context.getString(R.string.NIELSEN_APP_ID_DEV_VALUE);
                String sfCode = context.getString(R.string.NIELSEN_SF_CODE_DEV_VALUE);
                String apiVersion = "2.37";
                // For example, "2.37" plus "_" plus 269 gives "2.37_269".
                String appVersion = apiVersion + "_" + 269;
                try {
                    // Option keys and the app name come from string resources; only the id, sf
                    // code and version differ between the branches.
                    JSONObject nielsenOptions = new JSONObject().put(context.getString(R.string.NIELSEN_APP_ID),
                                                                     appId)
                                                                .put(context.getString(R.string.NIELSEN_APP_NAME),
                                                                     context.getString(
                                                                         R.string.NIELSEN_APP_NAME_VALUE))
                                                                .put(context.getString(R.string.NIELSEN_APP_VERSION),
                                                                     appVersion)
                                                                .put(context.getString(R.string.NIELSEN_SF_CODE),
                                                                     sfCode);
                    appSdk = new AppSdk(context, nielsenOptions, null);
                    Timber.d("started NilsenMeter version " + AppSdk.getMeterVersion());
                } catch (JSONException e) {
                    Timber.e("Couldn\u2019t prepare JSONObject for appSdkConfig");
                    // On a JSONException no SDK is kept, so the background read in
                    // initializeAppSDK returns early.
                    appSdk = null;
                }
                return appSdk;
            }
            case "production": {
               // Same as the staging block except for the prod id and sf code resources.
               String appId = context.getString(R.string.NIELSEN_APP_ID_PROD_VALUE);
                String sfCode = context.getString(R.string.NIELSEN_SF_CODE_PROD_VALUE);
                String apiVersion = "2.37";
                String appVersion = apiVersion + "_" + 269;
                try {
                    JSONObject nielsenOptions = new JSONObject().put(context.getString(R.string.NIELSEN_APP_ID),
                                                                     appId)
                                                                .put(context.getString(R.string.NIELSEN_APP_NAME),
                                                                     context.getString(
                                                                         R.string.NIELSEN_APP_NAME_VALUE))
                                                                .put(context.getString(R.string.NIELSEN_APP_VERSION),
                                                                     appVersion)
                                                                .put(context.getString(R.string.NIELSEN_SF_CODE),
                                                                     sfCode);
                    appSdk = new AppSdk(context, nielsenOptions, null);
                    Timber.d("started NilsenMeter version " + AppSdk.getMeterVersion());
                } catch (JSONException e) {
                    Timber.e("Couldn\u2019t prepare JSONObject for appSdkConfig");
                    appSdk = null;
                }
                return appSdk;
            }
        }
    }

    public boolean isOptedOut() {
        return optoutStatus;
    }

    public String getDemographicId() {
        return demographicId;
    }
}

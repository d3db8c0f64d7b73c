/*
 * Sets up the app process when it starts. It stores the application as a static singleton, then
 * starts crash reporting, messaging, casting, install tracking and time-zone support, and the
 * INFOnline tracker. It also registers a connectivity receiver and two activity lifecycle
 * callbacks. The instance must be stored before any of the init calls, because the static
 * getContext dereferences it and checkGoogleApi uses getContext. The class also holds a pending
 * deep link and reports whether Google Play services were found at startup.
 */
package com.evtetec.dedisneychannel;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.app.NotificationManagerCompat;

import com.adobe.mobile.Config;
import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.evtetec.dedisneychannel.analytics.AnalyticsLifecycleTracker;
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;
import com.evtetec.dedisneychannel.model.ConnectivityChangeReceiver;
import com.evtetec.dedisneychannel.model.ContentManager;
import com.evtetec.dedisneychannel.model.cast.CastProvider;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.services.LifecycleDelegate;
import com.evtetec.dedisneychannel.services.Swrve.SwrveUtils;
import com.evtetec.dedisneychannel.view.deeplink.DeepLinkHelper;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.kochava.android.tracker.Feature;

import java.util.HashMap;

import net.danlew.android.joda.JodaTimeAndroid;

public class DisneyChannelApp extends Application {

    /**
     * Stays null until onCreate runs, so getContext called earlier throws a NullPointerException.
     */
    private static DisneyChannelApp instance;

    /**
     * Written only by checkGoogleApi, which runs from initCastFramework during onCreate, so it
     * reads false until then.
     */
    private static boolean googleApiEnabled;

    /**
     * Holds a deep link between setDeepLink and getDeepLink calls from other components; nothing
     * here clears it.
     */
    private DeepLinkHelper.DisneyChannelDeepLink deepLink;

    public void setDeepLink(DeepLinkHelper.DisneyChannelDeepLink deepLink) {
        this.deepLink = deepLink;
    }

    public DeepLinkHelper.DisneyChannelDeepLink getDeepLink() {
        return deepLink;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the init calls below: checkGoogleApi and INFOnlineTracker's preference
        // lookup reach the context through this static instance.
        instance = this;

        ScreenUtils.registerActivityLifecycleListener();
        ScreenUtils.outputDimensions();
        // keep this of calling the below procedural method, instance must be set before doing this
        initSwerve();
        initCastFramework();
        initCrittercism();
        initOmniture();
        initKochava();
        INFOnlineTracker.init(getApplicationContext());
        JodaTimeAndroid.init(this);

        // Registered on the application, so the receiver gets connectivity broadcasts for the
        // whole process lifetime.
        registerReceiver(new ConnectivityChangeReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        ScreenUtils.outputDimensions();
        registerActivityLifecycleCallbacks(new AnalyticsLifecycleTracker());
        // Lifecycle callbacks are called in registration order, so the analytics tracker sees each
        // activity event before the content manager's delegate does.
        registerActivityLifecycleCallbacks(new LifecycleDelegate(ContentManager.getInstance()));
    }

    private void initOmniture() {
        Config.setContext(getApplicationContext());
    }

    private void initCrittercism() {
        CrittercismConfig conf = new CrittercismConfig();
        conf.setVersionCodeToBeIncludedInVersionString(true);
        Crittercism.initialize(getApplicationContext(), getString(R.string.APTELIGENT_KEY), conf);
    }

    private void initCastFramework() {
        // The cast framework is built only when Play services report SUCCESS; the check also
        // stores its result for isGoogleApiAvalible.
        if(checkGoogleApi()) {
            new CastProvider().build(this);
        }
    }

    private void initKochava() {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put(Feature.INPUTITEMS.KOCHAVA_APP_ID, getString(R.string.KOCHAVA_APP_ID));
        new Feature(this, info);
    }

    public static DisneyChannelApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Returns the base context of the stored instance and fails with a NullPointerException
        // before onCreate has run.
        return instance.getBaseContext();
    }

    public static boolean isGoogleApiAvalible() {
        return googleApiEnabled;
    }

    public void initSwerve() {
        new SwrveUtils().initSwrve(this);
    }

    public boolean checkPushNotificationPermissionEnabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        return notificationManager.areNotificationsEnabled();
    }

    public boolean checkPushNotificationPermissionChanged() {
        // True when the stored setting and the current system setting differ. For example, stored
        // true with notifications now blocked gives true, and stored false with them still blocked
        // gives false.
        return AppConf.getInstance().isPushNotificationEnabled() != checkPushNotificationPermissionEnabled();
    }

    private boolean checkGoogleApi() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Besides returning the result, this caches it in the static flag that isGoogleApiAvalible
        // reports.
        googleApiEnabled = (googleApiAvailability.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS);
        return googleApiEnabled;
    }
}

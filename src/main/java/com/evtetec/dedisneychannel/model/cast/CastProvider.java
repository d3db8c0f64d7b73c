/*
 * Holds the process-wide Cast instance and assembles CastOptions for the Cast framework. build
 * creates one CastInternal from the shared CastContext and keeps it in a static field.
 * getCastInstanceAfterBuild hands that field out only while Chromecast support is enabled in
 * config. The chainable setters record optional values, which getCastOptions applies over defaults
 * that point notifications and the expanded controller at ExpandedControlsActivity.
 */
package com.evtetec.dedisneychannel.model.cast;

import android.content.Context;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.view.ExpandedControlsActivity;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;
import java.util.Locale;

public class CastProvider implements OptionsProvider {

    /**
     * Static, so it outlives any single provider; once built, later build calls return it whatever
     * context is passed.
     */
    private static Cast castInstance;

    private String expandedControllerActivityClassName;
    private ImagePicker imagePicker;
    private String mediaIntentReceiverClassName;
    private NotificationOptions notificationOptions;
    private List<String> supportedNamespaces;
    private Locale locale;

    /**
     * Each flag starts false and only its with method switches it on; nothing here turns it back
     * off.
     */
    private boolean enableReconnectionService = false;
    private boolean relaunchIfRunning = false;
    private boolean resumeSavedSession = false;
    private boolean stopReceiverApplicationWhenEndingSession = false;

    public static Cast getCastInstanceAfterBuild() {
        // Null both when the config flag is off and before any build call, so callers must handle
        // both cases.
        return Configs.getInstance().isChromecastSupportEnabled ? castInstance : null;
    }

    public Cast build(Context context) {
        CastContext castContext = CastContext.getSharedInstance(context);
        // Only the first call creates an instance, although CastContext.getSharedInstance still
        // runs on every call.
        if (castInstance == null) {
            castInstance = new CastInternal(castContext);
        }

        return castInstance;
    }

    public CastProvider setExpandedControllerActivityClassName(String expandedControllerActivityClassName) {
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        return this;
    }

    public CastProvider withImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
        return this;
    }

    public CastProvider setMediaIntentReceiverClassName(String mediaIntentReceiverClassName) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        return this;
    }

    public CastProvider withNotifications(NotificationOptions notificationOptions) {
        this.notificationOptions = notificationOptions;
        return this;
    }

    public CastProvider withReconnectionService() {
        this.enableReconnectionService = true;
        return this;
    }

    public CastProvider setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }


    public CastProvider withRelaunchIfRunning() {
        this.relaunchIfRunning = true;
        return this;
    }


    public CastProvider withResumeSavedSession() {
        this.resumeSavedSession = true;
        return this;
    }


    public CastProvider withStopReceiverApplicationWhenEndingSession() {
        this.stopReceiverApplicationWhenEndingSession = true;
        return this;
    }

    public CastProvider setSupportedNamespaces(List<String> supportedNamespaces) {
        this.supportedNamespaces = supportedNamespaces;
        return this;
    }

    @Override
    public CastOptions getCastOptions(Context context) {

        // Notifications and the expanded controller both open ExpandedControlsActivity by default;
        // the checks below replace these only when a non-null value was supplied.
        NotificationOptions.Builder notificationOptionsBuilder = new NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName());

        CastMediaOptions.Builder mediaOptionsBuilder = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptionsBuilder.build())
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName());

        if (isSet(expandedControllerActivityClassName)) {
            mediaOptionsBuilder.setExpandedControllerActivityClassName(expandedControllerActivityClassName);
        }

        if (isSet(imagePicker)) {
            mediaOptionsBuilder.setImagePicker(imagePicker);
        }

        if (isSet(mediaIntentReceiverClassName)) {
            mediaOptionsBuilder.setMediaIntentReceiverClassName(mediaIntentReceiverClassName);
        }

        // A supplied NotificationOptions replaces the default entirely, including its target
        // activity.
        if (isSet(notificationOptions)) {
            mediaOptionsBuilder.setNotificationOptions(notificationOptions);
        }


        LaunchOptions.Builder launchOptionsBuilder = new LaunchOptions.Builder()
                .setRelaunchIfRunning(relaunchIfRunning);

        if (isSet(locale)) {
            launchOptionsBuilder.setLocale(locale);
        }

        // The receiver application id is read from the app's string resources each time options
        // are built.
        String applicationId = context.getString(R.string.CHROMECAST_RECEIVER_ID);

        CastOptions.Builder optionsBuilder = new CastOptions.Builder()
                .setCastMediaOptions(mediaOptionsBuilder.build())
                .setReceiverApplicationId(applicationId)
                .setEnableReconnectionService(enableReconnectionService)
                .setLaunchOptions(launchOptionsBuilder.build())
                .setResumeSavedSession(resumeSavedSession)
                .setStopReceiverApplicationWhenEndingSession(stopReceiverApplicationWhenEndingSession);

        // Applied only when set; a null list leaves the builder's namespaces untouched.
        if (isSet(supportedNamespaces)) {
            optionsBuilder.setSupportedNamespaces(supportedNamespaces);
        }

        return optionsBuilder.build();
    }

    /**
     * Only null counts as unset; an empty list or string is still applied.
     */
    private boolean isSet(Object obj) {
        return obj != null;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

}

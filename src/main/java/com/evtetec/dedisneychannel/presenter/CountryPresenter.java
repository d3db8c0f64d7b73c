/*
 * Handles the country and language selection screen. Picking a locale other than the current one
 * stores that locale and its display name, then loads confirmation dialog texts through
 * TextManager with local string resources as defaults and asks the view to show the dialog. When
 * the user confirms, switchLocale applies the stored locale. setLanguage must therefore run first;
 * otherwise localeToSwitch is still the empty string. After a successful switch, switchLocale
 * reports the selected country, disconnects any cast session and resets the loaded content.
 */
package com.evtetec.dedisneychannel.presenter;

import android.content.Context;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend;
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;
import com.evtetec.dedisneychannel.analytics.omniture.event.CountrySelectedActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.CountrySelectorPageEvent;
import com.evtetec.dedisneychannel.model.ContentManager;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.cast.Cast;
import com.evtetec.dedisneychannel.model.cast.CastProvider;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.interfaces.CountryView;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class CountryPresenter extends ResourceProvidingPresenter<CountryView> {
    /**
     * Country names sent to analytics for the "de" and "es" locales.
     */
    private static final String GERMANY = "germany";
    private static final String SPAIN = "spain";

    // datasources
    private AnalyticsBackend analyticsBackend;

    //data
    private String localeToSwitch = "";
    /**
     * Display name inserted into the confirmation text, kept alongside localeToSwitch until the
     * user answers the dialog.
     */
    private String localeName = "";

    public CountryPresenter(AnalyticsBackend analyticsBackend) {
        this.analyticsBackend = analyticsBackend;
    }

    /*
    * Tracking
    * */
    public void trackOnCountryOpen() {
        analyticsBackend.track(CountrySelectorPageEvent.INSTANCE);
        INFOnlineTracker.trackCountry();
    }

    /*
    * Model
    * */
    public void setLanguage(String locale, String name) {
        // Choosing the locale that is already active shows no dialog and leaves the stored values
        // unchanged.
        if (!LocaleHelper.getLocale().equals(locale)) {
            localeToSwitch = locale;
            localeName = name;
            presentDialog();
        }
    }

    public boolean switchLocale() {
        // The result comes straight from LocaleHelper.setLocale. On false, tracking, the cast
        // session and content are left untouched.
        if (LocaleHelper.setLocale(localeToSwitch)) {
            // Tracking runs after setLocale and reads the locale from AppConf, not from
            // localeToSwitch.
            trackCountrySelected();
            disconnectCast();
            ContentManager.getInstance().resetContent();
            return true;
        } else {
            return false;
        }
    }

    /*
    * Helpers
    * */

    /**
     * We call the dialog when switching language in order to confirm the clicked language or discard it.
     * The texts are fetched with our local string resources passed as defaults.
     */
    private void presentDialog() {
        HashMap<String, Integer> stringResources = getDefaultStringResources();
        List<String> keysForDialog = getTextKeys();

        // take(1) keeps only the first map of texts, so a source that emits again cannot reopen
        // the dialog.
        Disposable d = TextManager.getInstance().getTexts(keysForDialog, stringResources)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(returnedValues -> {
                    // All four keys must be present. If any is missing, no dialog is shown and
                    // nothing is reported to the view.
                    if (returnedValues.containsKey("chose_country_confirm_text")
                            && returnedValues.containsKey("chose_country_title")
                            && returnedValues.containsKey("alert_yes")
                            && returnedValues.containsKey("alert_no")) {

                        // String.format fills a %s-style placeholder with the name, turning for
                        // example "Switch to %s?" with "Spain" into "Switch to Spain?". Text
                        // without specifiers comes back unchanged, and a {country} token is then
                        // replaced below. A format error thrown here ends in the error handler,
                        // which only logs.
                        String confirmText = String.format(returnedValues.get("chose_country_confirm_text"), localeName);
                        if (confirmText.contains("{country}")) {
                            confirmText = confirmText.replace("{country}", localeName);
                        }

                        String title = returnedValues.get("chose_country_title");
                        String yes = returnedValues.get("alert_yes");
                        String no = returnedValues.get("alert_no");

                        // Besides the null checks, the dialog is shown only if the view is still
                        // attached once the texts arrive.
                        if (isViewAttached() && title != null && confirmText != null && yes != null && no != null) {
                            getView().showDialog(title, confirmText, yes, no);
                        }
                    }
                }, Timber::e);

        compositeDisposable.add(d);
    }

    /**
     * Builds a fresh list on every call. The same keys drive both the remote text lookup and the
     * default resource lookup, so they stay in step.
     */
    private List<String> getTextKeys() {
        List<String> keysForDialog = new ArrayList<>();
        keysForDialog.add("chose_country_confirm_text");
        keysForDialog.add("chose_country_title");
        keysForDialog.add("alert_yes");
        keysForDialog.add("alert_no");
        return keysForDialog;
    }

    private HashMap<String, Integer> getDefaultStringResources() {
        // Uses the application context because presentDialog receives no context from the view.
        Context context = DisneyChannelApp.getContext();
        return ResourceUtils.provideDefaultStringResources(context, context.getPackageName(), getTextKeys());
    }

    private void disconnectCast() {
        // No cast instance may exist, so the disconnect happens only when one is returned.
        Cast cast = CastProvider.getCastInstanceAfterBuild();
        if (cast != null) {
            cast.disconnect();
        }
    }

    private void trackCountrySelected() {
        String country;
        // Any locale other than "de" or "es" is tracked with an empty country string.
        switch (AppConf.getInstance().getLocale()) {
            case "de":
                country = GERMANY;
                break;
            case "es":
                country = SPAIN;
                break;
            default:
                country = "";
                break;

        }
        analyticsBackend.track(new CountrySelectedActionEvent(country));
    }


}

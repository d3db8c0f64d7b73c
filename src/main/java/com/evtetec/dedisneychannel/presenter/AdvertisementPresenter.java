/*
 * Drives a fullscreen advertisement screen. It reports page-open and click events to the analytics
 * backend, fires a third-party ad URL request whose response is only logged, and loads the three
 * texts for a leave-app confirmation dialog. The ad title recorded when the ad opens is kept in a
 * field so a later click event can carry it. Asynchronous work runs off the main thread and
 * delivers its results on the main thread, and each subscription is added to the inherited
 * compositeDisposable.
 */
package com.evtetec.dedisneychannel.presenter;

import android.content.Context;

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.FullscreenAdClickActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.FullscreenAdPageEvent;
import com.evtetec.dedisneychannel.model.ContentManager;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.interfaces.IAdvertisementFragment;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class AdvertisementPresenter extends ResourceProvidingPresenter<IAdvertisementFragment> {
    /**
     * Set by trackOnFullScreenAdOpen and null until then, so a click reported before any open
     * sends no event.
     */
    private String adTitle;
    // datasources
    private AnalyticsBackend analyticsBackend;

    public AdvertisementPresenter(AnalyticsBackend analyticsBackend) {
        this.analyticsBackend = analyticsBackend;
    }

    /*
    * Tracking
    * */
    public void trackOnFullScreenAdOpen(String adTitle) {
        this.adTitle = adTitle;
        analyticsBackend.track(new FullscreenAdPageEvent(adTitle));
    }

    public void trackOnFullScreenAdClick() {
        // Without a recorded title there is nothing to attach to the click event, so the click is
        // silently ignored.
        if (adTitle != null) {
            analyticsBackend.track(new FullscreenAdClickActionEvent(adTitle));
        }
    }

    /*
     * Models
     * */
    public void call3rdPartyUrl(String url) {
        Timber.d("call3rdPartyUrl url: " + url);
        // A null URL has already been logged by the line above, and then it is dropped without any
        // request.
        if (url == null) {
            return;
        }
        url = url.replace("\\u0026", "&");
        // Replaces each CACHEBUSTER token with whole seconds since the epoch. For example, 1234567
        // ms becomes "1234".
        url = url.replace("CACHEBUSTER", (System.currentTimeMillis() / 1000) + "");
        Timber.d("call3rdPartyUrl url: " + url);
        // The response body is only logged. Errors are logged without the throwable, so failures
        // never reach the view.
        Disposable d = ContentManager.getInstance().call3rdPartyAdUrl(url)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> Timber.d("call3rdPartyUrl responseBody : " + responseBody),
                        throwable -> Timber.e("call3rdPartyUrl error"));

        compositeDisposable.add(d);
    }

    public void getDialogTitleTexts(Context context) {
        List<String> keys = new ArrayList<>();
        keys.add("confirm_app_leave");
        keys.add("alert_no");
        keys.add("alert_yes");

        // Maps each key to its local string resource id. These ids serve as defaults for
        // TextManager and as the fallback in the error branch.
        HashMap<String, Integer> stringResources = ResourceUtils.provideDefaultStringResources(context, context.getPackageName(), keys);

        Disposable d = TextManager.getInstance().getTexts(keys, stringResources)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnedValues -> {
                    // The view may have detached while the request ran, so texts are applied only
                    // while it is still attached.
                    if (isViewAttached()) {
                        getView().setDialogTexts(
                                returnedValues.get("confirm_app_leave"),
                                returnedValues.get("alert_no"),
                                returnedValues.get("alert_yes")
                        );
                    }
                }, throwable -> {
                    // If remote texts fail, the same three keys are resolved from local resources
                    // through LocaleHelper.
                    if (isViewAttached()) {
                        getView().setDialogTexts(
                                LocaleHelper.getString(stringResources.get("confirm_app_leave")),
                                LocaleHelper.getString(stringResources.get("alert_no")),
                                LocaleHelper.getString(stringResources.get("alert_yes"))
                        );
                    }
                });

        compositeDisposable.add(d);
    }

}

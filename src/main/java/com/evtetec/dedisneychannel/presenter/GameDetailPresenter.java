/*
 * Serves a game detail screen. It tracks the game opening, through the analytics backend and
 * INFOnlineTracker, and the game closing. It loads rating-dialog texts from TextManager with local
 * fallbacks, and builds a preroll ad URL for the view to play. Rating texts flow from
 * initializeRating into showRatingDialog, which copies four review keys into RatingDialogOptions.
 * Asynchronous results arrive on the main thread, and each subscription is added to the inherited
 * compositeDisposable.
 */
package com.evtetec.dedisneychannel.presenter;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend;
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;
import com.evtetec.dedisneychannel.analytics.omniture.event.GameCloseActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.GamePageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.config.AppVersionProviderInternal;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.services.GoogleDFP.GoogleDFPContentItemDecorator;
import com.evtetec.dedisneychannel.services.GoogleDFP.GoogleDFPRequestBuilderInternal;
import com.evtetec.dedisneychannel.view.interfaces.IGameDetailActivity;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class GameDetailPresenter extends ResourceProvidingPresenter<IGameDetailActivity> {
    // datasources
    private AnalyticsBackend analyticsBackend;

    public GameDetailPresenter(AnalyticsBackend analyticsBackend) {
        this.analyticsBackend = analyticsBackend;
    }

    /*
    * Tracking
    * */
    public void trackOnGameOpen(ContentItem contentItem) {
        OmnitureShowModel omnitureShowModel = new OmnitureShowModel(contentItem);
        analyticsBackend.track(new GamePageEvent(omnitureShowModel));
        // INFOnline receives the code taken from the show model together with the item's raw
        // title.
        INFOnlineTracker.trackGame(omnitureShowModel.getDimgCode(), contentItem.getTitle());
    }

    public void trackOnGameClose(ContentItem contentItem) {
        OmnitureShowModel omnitureShowModel = new OmnitureShowModel(contentItem);
        String gameName = contentItem.getDisplayName();
        // A missing display name is sent as an empty string rather than null.
        if (gameName == null) {
            gameName = "";
        }
        analyticsBackend.track(new GameCloseActionEvent(omnitureShowModel, gameName));
    }

    public void initializeRating(List<String> keys, HashMap<String, Integer> defaultRes) {
        Disposable d = TextManager.getInstance().getTexts(keys, defaultRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnedValues -> {
                    if (isViewAttached()) {
                        showRatingDialog(returnedValues);
                    }
                }, error -> {
                    // On failure, the map is rebuilt from local resources. Only keys that have a
                    // default resource are added, so any other key reads as null in
                    // showRatingDialog.
                    HashMap<String, String> returnedValues = new HashMap<>();
                    for (String textKey : keys) {
                        if (defaultRes.containsKey(textKey)) {
                            returnedValues.put(textKey, LocaleHelper.getString(defaultRes.get(textKey)));
                        }
                    }

                    if (isViewAttached()) {
                        showRatingDialog(returnedValues);
                    }
                });

        compositeDisposable.add(d);
    }

    /**
     * getView is called without an attach check. Both callers in this file check isViewAttached
     * first. A key absent from the map passes null to its option.
     */
    public void showRatingDialog(HashMap<String, String> returnedValues) {
        RatingDialog.RatingDialogOptions ratingOptions = new RatingDialog.RatingDialogOptions();
        ratingOptions.withDialogTitle(returnedValues.get("review_request_title"))
                .withDialogMessage(returnedValues.get("review_request_cto"))
                .withDialogOkText(returnedValues.get("review_request_ok"))
                .withDialogCancelText(returnedValues.get("review_request_cancel"));

        getView().showRatingDialog(ratingOptions);
    }

    public void fetchPrerollAdUrl(ContentItem contentItem) {
        // When the view is detached it returns without building a URL and without telling the view
        // anything.
        if (!isViewAttached()) {
            return;
        }

        // Overwrites the item's id via setKalturaId with the AD_VID_GAME string resource before
        // the decorator reads it, which changes the caller's ContentItem.
        contentItem.setKalturaId(LocaleHelper.getString(R.string.AD_VID_GAME));

        IGameDetailActivity view = getView();
        // Every Throwable while building the URL is caught and reported through prerollAdFailed,
        // so the view always gets either a URL or a failure.
        try {
            GoogleDFPContentItemDecorator googleDFPContentItemDecorator
                    = new GoogleDFPContentItemDecorator(contentItem);
            GoogleDFPRequestBuilderInternal googleDFPRequestBuilderInternal
                    = new GoogleDFPRequestBuilderInternal(new AppVersionProviderInternal(), Configs.getAdsConfig());
            // The request builder combines the app version and ads config with the request
            // configuration derived from the decorated item to produce the VAST URL.
            String prerollUrl = googleDFPRequestBuilderInternal
                    .buildVastURL(googleDFPContentItemDecorator.getGoogleDFPRequestConfiguration());
            Timber.i("vastUrl: " + prerollUrl);
            view.playPrerollAd(prerollUrl);
        } catch (Throwable ex) {
            Timber.e(ex);
            view.prerollAdFailed();
        }
    }

}

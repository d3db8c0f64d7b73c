/*
 * Presents a social photo detail screen. It reports the opened photo to two analytics channels,
 * toggles the view's on-screen controls with a 3000 ms auto-hide timer, and loads localized texts
 * for a rating dialog. The controls timer and the text load are Rx subscriptions added to the
 * inherited compositeDisposable. Their results reach the view on the main thread, and only while
 * it is still attached. The rating path starts at initializeRating, which then calls
 * showRatingDialog with either fetched or fallback texts.
 */
package com.evtetec.dedisneychannel.presenter;

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend;
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;
import com.evtetec.dedisneychannel.analytics.omniture.event.PhotoPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.interfaces.ISocialDetailActivity;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SocialDetailPresenter extends ResourceProvidingPresenter<ISocialDetailActivity> {
    /**
     * Milliseconds the controls stay visible after a user event before the timer hides them.
     */
    private static final int INACTIVITY_TIMEOUT = 3000;

    /**
     * The running auto-hide timer. When it is null or disposed, onUserEventOccured takes the show
     * branch instead of the hide branch.
     */
    private Disposable controlsTimerDisposable;

    private AnalyticsBackend analyticsBackend;

    public SocialDetailPresenter(AnalyticsBackend analyticsBackend) {
        super();
        this.analyticsBackend = analyticsBackend;
    }

    /**
     * Sends one show model to both trackers: a photo page event to the injected backend, and the
     * model's dimg code with the item title to the static image tracker.
     */
    public void trackOnPhotoPageOpen(ContentItem item) {
        OmnitureShowModel showModel = new OmnitureShowModel(item);

        analyticsBackend.track(new PhotoPageEvent(showModel));
        INFOnlineTracker.trackImage(showModel.getDimgCode(), item.getTitle());
    }

    /**
     * Works as a toggle. With no live timer it shows the controls and starts a timer that hides
     * them after 3000 ms; with a live timer it cancels that timer and hides at once. Example: a
     * tap at 0 ms shows the controls and a tap at 1000 ms hides them; after a single tap they hide
     * at 3000 ms.
     */
    public void onUserEventOccured() {
        if (controlsTimerDisposable == null || controlsTimerDisposable.isDisposed()) {
            if (isViewAttached()) {
                getView().showControls();
            }

            Flowable<Long> flowable = Flowable.timer(INACTIVITY_TIMEOUT, TimeUnit.MILLISECONDS);
            controlsTimerDisposable = flowable.onBackpressureDrop()
                                              .subscribeOn(Schedulers.computation())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(aLong -> {
                                                             if (isViewAttached()) {
                                                                 getView().hideControls();
                                                             }

                                                             // Clearing the field after the hide lets the next
                                                             // user event take the show branch again.
                                                             compositeDisposable.remove(controlsTimerDisposable);
                                                             controlsTimerDisposable.dispose();
                                                             controlsTimerDisposable = null;
                                                         },
                                                         throwable -> Timber.e(throwable, "Controls Error")
                                              );
            compositeDisposable.add(controlsTimerDisposable);
        } else {
            // The field stays non-null here, but isDisposed() is then true, so the next call still
            // takes the show branch.
            compositeDisposable.remove(controlsTimerDisposable);
            controlsTimerDisposable.dispose();

            if (isViewAttached()) {
                getView().hideControls();
            }
        }
    }

    /**
     * Fetches texts for textKeys off the main thread. On failure it builds a fallback map from
     * local string resources for each key that has a default ID, so a key without one is absent
     * and reads as null in the dialog.
     */
    public void initializeRating(List<String> textKeys, HashMap<String, Integer> defaultTextIDs) {
        Disposable textDisposable = TextManager.getInstance()
                                               .getTexts(textKeys, defaultTextIDs)
                                               .subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(
                                                       hashMap -> {
                                                           if (isViewAttached()) {
                                                               showRatingDialog(hashMap);
                                                           }
                                                       },
                                                       throwable -> {
                                                           HashMap<String, String> hashMap = new HashMap<>();
                                                           for (String key : textKeys) {
                                                               if (defaultTextIDs.containsKey(key)) {
                                                                   hashMap.put(key, LocaleHelper.getString(defaultTextIDs.get(key)));
                                                               }
                                                           }

                                                           if (isViewAttached()) {
                                                               showRatingDialog(hashMap);
                                                           }
                                                       });

        compositeDisposable.add(textDisposable);
    }

    /**
     * Reads four fixed keys from textTnT, and any missing key gives a null text for that part of
     * the dialog. getView() is used without an attachment check, which both callers in
     * initializeRating perform first.
     */
    public void showRatingDialog(HashMap<String, String> textTnT) {
        RatingDialog.RatingDialogOptions configuration = new RatingDialog.RatingDialogOptions();
        configuration.withDialogTitle(textTnT.get("review_request_title"))
                     .withDialogMessage(textTnT.get("review_request_cto"))
                     .withDialogOkText(textTnT.get("review_request_ok"))
                     .withDialogCancelText(textTnT.get("review_request_cancel"));
        getView().showRatingDialog(configuration);
    }
}

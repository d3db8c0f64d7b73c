/*
 * Drives the video player screen. Setting an item loads the show pager list for it, optionally
 * with a live show at index 0. It also resolves the item's playback URL through HTTP redirects on
 * a background thread, then passes the final URL and a VAST ad URL to the view. An FSK blackout
 * check against the current livestream item gates the livestream item, the live pager entry and
 * the livestream button. Timers, text loads and favourite state are Rx subscriptions in the
 * inherited compositeDisposable, which detachView clears, while the remaining methods forward
 * screen events to analytics.
 */
package com.evtetec.dedisneychannel.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.evtetec.dedisneychannel.analytics.AnalyticsBackend;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.PlayerErrorVideoEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoErrorPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoLivestreamOverlayPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoLivestreamPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoOverlayPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageCloseActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageMoreVideosActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPageOverlayCloseActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePauseActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePlayActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePlayAgainActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.VideoPagePlayLivestreamActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel;
import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModelKt;
import com.evtetec.dedisneychannel.model.ContentManager;
import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.config.AppVersionProviderInternal;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.room.LocalStorageManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Reaction;
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProvider;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.presenter.wrapper.ShowVideos;
import com.evtetec.dedisneychannel.services.GoogleDFP.GoogleDFPContentItemDecorator;
import com.evtetec.dedisneychannel.services.GoogleDFP.GoogleDFPRequestBuilderInternal;
import com.evtetec.dedisneychannel.services.LivestreamImageUrlService;
import com.evtetec.dedisneychannel.services.LivestreamImageUrlServiceInternal;
import com.evtetec.dedisneychannel.services.restriction.RestrictionsService;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.adapters.ShowPagerAdapter;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.IVideoPlayerActivity;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.video.VideoUtils;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class VideoPlayerPresenter extends ResourceProvidingPresenter<IVideoPlayerActivity> {
    /**
     * Index in the pager's show list where the live show is inserted and where
     * tryApplyRestrictions looks for it.
     */
    private static final int LIFE_SHOW_ADAPTER_POSITION = 0;
    /**
     * Milliseconds of inactivity before resetHideOverlayTimer hides the player controls.
     */
    private static final int INACTIVITY_TIMEOUT = 3000;

    private ShowPagerAdapter showPagerAdapter;

    private LivestreamItemProvider livestreamItemProvider;
    private LivestreamImageUrlService imageUrlService;
    private RestrictionsService restrictionsService;
    private Disposable overlayAnimationTimerDisposable;
    private Disposable controlsTimerDisposable;

    /**
     * Set before onSetVideo, so that addLiveShowIfAllowed, which runs when the show list arrives,
     * marks the live show as current only while a livestream is playing.
     */
    private boolean isLivestream;
    /**
     * Becomes true one second after enableTimerCancelling and false in
     * cancelTimerCancellationEnabler. While it is false, cancelPageAdapterTimer leaves the pager
     * timer running.
     */
    private boolean isTimerCancellable;
    /**
     * The pending one-second timer from enableTimerCancelling, or null when none is pending.
     */
    private Disposable nextVideoTimerCancellation;

    private AnalyticsBackend analyticsBackend;

    /**
     * Builds its own image URL service, restrictions service and pager adapter from the given
     * storage manager, the synchronized time provider and the fragment manager. Only the
     * livestream provider and analytics backend are kept as passed.
     */
    public VideoPlayerPresenter(LocalStorageManager localStorageManager, LivestreamItemProvider livestreamItemProvider, FragmentManager fragmentManager, AnalyticsBackend analyticsBackend) {
        super();
        this.livestreamItemProvider = livestreamItemProvider;
        imageUrlService = new LivestreamImageUrlServiceInternal(localStorageManager);
        restrictionsService = new RestrictionsService(AppConf.getSynchronizedTimeProvider());
        this.analyticsBackend = analyticsBackend;
        showPagerAdapter = new ShowPagerAdapter(fragmentManager);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Clearing disposes every timer and load registered in the container. The image URL
        // updates are not in it and are cancelled separately.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        imageUrlService.cancelSubscription();
        super.detachView(retainInstance);
    }

    /**
     * The view binds this adapter directly, and the title and theme lookups below delegate to it
     * by position.
     */
    public PagerAdapter getPagerAdapter() {
        return showPagerAdapter;
    }

    public CharSequence getPagerAdapterPageTitleFor(int position) {
        return showPagerAdapter.getPageTitle(position);
    }

    public Theme getPagerAdapterThemeFor(int position) {
        return showPagerAdapter.getPageTheme(position);
    }

    /**
     * Restrictions are applied first, so a blackout drops the live show before the timer restarts.
     * In reload state the pager timer is reset and started again; otherwise it is cancelled
     * regardless of isTimerCancellable.
     */
    public void onShowOverlayOpen(boolean isInReloadState) {
        tryApplyRestrictions();

        if (isInReloadState) {
            showPagerAdapter.resetTimer();
            showPagerAdapter.initiateTimer();
        } else {
            releasePageAdapterTimer();
        }
    }

    public void onShowOverlayClose() {
        showPagerAdapter.resetTimer();
    }

    /**
     * Under an FSK blackout the livestream is never loaded and the view only gets an error.
     * Otherwise it follows the normal video path, but without a favourite lookup.
     */
    public void onSetLivestreamItem(ContentItem contentItem) {
        if (doesFskBlackOutRestrictionApplies()) {
            if (isViewAttached()) {
                getView().showLivestreamError();
            }
            return;
        }

        isLivestream = true;
        onSetVideo(contentItem);
    }

    public void onSetVideoItem(ContentItem contentItem) {
        isLivestream = false;
        onSetVideo(contentItem);
        loadFavouriteState(contentItem);
    }

    /**
     * Starts the show list load and the redirect check, and both finish asynchronously. The ad
     * configuration runs only after the final URL has been reported to the view, because it is the
     * redirect callback.
     */
    private void onSetVideo(ContentItem contentItem) {
        reloadShowPagerAdapterItems(contentItem);
        cancelPageAdapterTimer();

        String url = VideoUtils.getPlaybackUrlWithKalturaId(contentItem.getKalturaId());

        escapeRedirectUrl(url, () -> {
            setKalturaToShowAds(contentItem);
            return Unit.INSTANCE;
        });
    }

    // Removes the live show from the pager while the FSK blackout applies
    private void tryApplyRestrictions() {
        if (doesFskBlackOutRestrictionApplies()) {
            List<ShowVideos> items = showPagerAdapter.getShows();
            // Only index 0 is checked, which is where addLiveShowIfAllowed inserts the live show.
            ShowVideos liveShow = items.get(LIFE_SHOW_ADAPTER_POSITION);

            if (liveShow != null && liveShow.isLive()) {
                items.remove(LIFE_SHOW_ADAPTER_POSITION);
                showPagerAdapter.setItems(items);
            }
        }
    }

    /**
     * Cancels the pager timer only after enableTimerCancelling's one-second delay has passed,
     * whereas releasePageAdapterTimer cancels it unconditionally.
     */
    public void cancelPageAdapterTimer() {
        if (isTimerCancellable) {
            showPagerAdapter.cancelTimer();
        }
    }

    public void releasePageAdapterTimer() {
        showPagerAdapter.cancelTimer();
    }

    public void setPageAdapterCurrentProgress(float progress) {
        showPagerAdapter.setCurrentProgress(progress);
    }

    /**
     * Restarts the 3000 ms countdown on each call, so repeated activity postpones the hide.
     * Example: calls at 0 ms and 2000 ms hide the controls at 5000 ms.
     */
    public void resetHideOverlayTimer() {
        cancelControlsTimerDisposable();

        Flowable<Long> flowable = Flowable.timer(INACTIVITY_TIMEOUT, TimeUnit.MILLISECONDS);
        controlsTimerDisposable = flowable.onBackpressureDrop()
                                          .subscribeOn(Schedulers.computation())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(aLong -> {
                                                         if (isViewAttached()) {
                                                             getView().hidePlayerControls();
                                                         }

                                                         // Drops the fired timer from the container and the
                                                         // field.
                                                         cancelControlsTimerDisposable();
                                                     },
                                                     throwable -> Timber.e(throwable, "PlayerControls Error")
                                          );

        compositeDisposable.add(controlsTimerDisposable);
    }

    /**
     * Waits the given animation duration, then tells the attached view the overlay animation has
     * finished. A new call before the end cancels the previous wait, so only the last animation's
     * end is reported.
     */
    public void onOverlayAnimating(long overlayAnimationDurationMillis) {
        cancelOverlayAnimationTimerDisposable();

        Flowable<Long> flowable = Flowable.timer(overlayAnimationDurationMillis, TimeUnit.MILLISECONDS);
        overlayAnimationTimerDisposable = flowable.onBackpressureDrop()
                                                  .subscribeOn(Schedulers.computation())
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(aLong -> {
                                                                 if (isViewAttached()) {
                                                                     getView().overlayAnimationFinished();
                                                                 }

                                                                 cancelOverlayAnimationTimerDisposable();
                                                             },
                                                             throwable -> Timber.e(throwable, "OverlayAnimating Error")
                                                  );

        compositeDisposable.add(overlayAnimationTimerDisposable);
    }

    /**
     * Builds a VAST ad URL from the item's DFP request configuration and the ads config. Any
     * throwable, including one from the builders, is logged and the view is configured with null
     * instead, so an attached view is configured on both paths.
     */
    private void setKalturaToShowAds(ContentItem contentItem) {
        if (!isViewAttached()) {
            return;
        }

        IVideoPlayerActivity view = getView();

        String kalturaUrl;
        try {
            GoogleDFPContentItemDecorator contentItemDecorator = new GoogleDFPContentItemDecorator(contentItem);
            GoogleDFPRequestBuilderInternal dfpRequestBuilder = new GoogleDFPRequestBuilderInternal(new AppVersionProviderInternal(), Configs.getAdsConfig());
            kalturaUrl = dfpRequestBuilder.buildVastURL(contentItemDecorator.getGoogleDFPRequestConfiguration());

            Timber.i("vastUrl: " + kalturaUrl);

            view.configKaltura(kalturaUrl);
        } catch (Throwable e) {
            Timber.e(e);

            view.configKaltura(null);
        }
    }

    /**
     * Reads the stored reaction for the item and mirrors its favourite flag into both the view and
     * the pager adapter, so the two start in step.
     */
    private void loadFavouriteState(ContentItem item) {
        Disposable disposable = getReaction(item.getId()).subscribe(reaction -> {
            if (super.isViewAttached() && isViewAttached()) {
                boolean isLiked = reaction.isFavorited();
                getView().setCurrentVideoLiked(isLiked);
                showPagerAdapter.setLiked(isLiked);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Loads the show matrix on the io scheduler. The map comes after observeOn, so the live-show
     * insertion and its blackout check run on the main thread. The overlay is first set to its
     * default position, then moved to the first show flagged current.
     */
    private void reloadShowPagerAdapterItems(ContentItem item) {
        Disposable disposable = ContentManager.getInstance()
                                              .getShowMatrix(item)
                                              .subscribeOn(Schedulers.io())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .map(this::addLiveShowIfAllowed)
                                              .subscribe(shows -> {
                                                             if (isViewAttached()) {
                                                                 IVideoPlayerActivity videoPlayerActivity = getView();
                                                                 videoPlayerActivity.setDefaultShowOverlayPosition();
                                                                 showPagerAdapter.setItems(shows);
                                                             }

                                                             if (shows == null) {
                                                                 return;
                                                             }

                                                             // Linear search for the first current show. Example:
                                                             // for [live, A, B(current)] the position is 2. If no
                                                             // show is current, position equals the size and the
                                                             // default position set above stays.
                                                             int position = 0;
                                                             while (position < shows.size() && !shows.get(position).isCurrent()) {
                                                                 position++;
                                                             }

                                                             if (position < shows.size() && isViewAttached()) {
                                                                 getView().setShowOverlayPosition(position);
                                                             }
                                                         },
                                                         Timber::e
                                              );

        compositeDisposable.add(disposable);
    }

    /**
     * Mutates and returns the same list. Without a blackout, a new live show with the default
     * theme goes to index 0 and is flagged current when isLivestream is set. Under a blackout the
     * list is returned unchanged.
     */
    private List<ShowVideos> addLiveShowIfAllowed(List<ShowVideos> shows) {
        if (doesFskBlackOutRestrictionApplies()) {
            return shows;
        }

        ShowVideos liveShow = new ShowVideos();
        liveShow.setLive(true);
        liveShow.setTheme(ThemeManager.getInstance().getDefaultTheme());

        if (isLivestream) {
            liveShow.setCurrent(true);
        }

        shows.add(LIFE_SHOW_ADAPTER_POSITION, liveShow);

        return shows;
    }

    /**
     * Hands the attached view to the image URL service for ongoing updates, which detachView
     * cancels.
     */
    public void updateLifestreamImageUrlRepeatedly() {
        if (isViewAttached()) {
            imageUrlService.subscribeToUpdates(getView());
        }
    }

    public boolean isLivestreamButtonAllowed() {
        return !doesFskBlackOutRestrictionApplies();
    }

    /**
     * Evaluated afresh on each call against the provider's current livestream item, so callers get
     * the present result rather than a cached one.
     */
    private boolean doesFskBlackOutRestrictionApplies() {
        ContentItem livestreamItem = livestreamItemProvider.getLivestreamItem();
        return restrictionsService.doesFSKBlackoutRestrictionApplyTo(livestreamItem);
    }

    /**
     * The one-second delay keeps cancelPageAdapterTimer a no-op right after this call. When the
     * delay fires, cancelling is enabled and the field is cleared.
     */
    public void enableTimerCancelling() {
        Flowable<Long> flowable = Flowable.timer(1, TimeUnit.SECONDS);
        nextVideoTimerCancellation = flowable.onBackpressureDrop()
                                             .subscribeOn(Schedulers.computation())
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(aLong -> {
                                                            isTimerCancellable = true;
                                                            compositeDisposable.remove(nextVideoTimerCancellation);
                                                            nextVideoTimerCancellation = null;
                                                        },
                                                        throwable -> {}
                                             );
        compositeDisposable.add(nextVideoTimerCancellation);
    }

    /**
     * Turns cancelling off at once and drops a still-pending enabler, so it cannot turn cancelling
     * back on.
     */
    public void cancelTimerCancellationEnabler() {
        isTimerCancellable = false;
        if (nextVideoTimerCancellation != null) {
            compositeDisposable.remove(nextVideoTimerCancellation);
            nextVideoTimerCancellation = null;
        }
    }

    /**
     * Unlike cancelControlsTimerDisposable, this leaves the field set, but the disposed state
     * makes later checks treat it as absent.
     */
    public void cancelHideOverlayTimer() {
        if (controlsTimerDisposable != null && !controlsTimerDisposable.isDisposed()) {
            compositeDisposable.remove(controlsTimerDisposable);
            controlsTimerDisposable.dispose();
        }
    }

    /**
     * The adapter's liked state flips at once. If the item was not liked, a favourited reaction is
     * inserted and the engine records the action; if it was liked, the reaction is deleted.
     */
    public void likePressed(ContentItem currentItem, boolean currentItemLiked) {
        showPagerAdapter.setLiked(!currentItemLiked);

        if (!currentItemLiked) {
            insertReaction(new Reaction(currentItem.getId(), true));
            EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.FAVOURITE_CONTENT);
        } else {
            deleteReaction(new Reaction(currentItem.getId(), currentItemLiked));
        }
    }

    public void cancelControlsTimerDisposable() {
        if (controlsTimerDisposable != null && !controlsTimerDisposable.isDisposed()) {
            compositeDisposable.remove(controlsTimerDisposable);
            controlsTimerDisposable.dispose();
            controlsTimerDisposable = null;
        }
    }

    private void cancelOverlayAnimationTimerDisposable() {
        if (overlayAnimationTimerDisposable != null && !overlayAnimationTimerDisposable.isDisposed()) {
            compositeDisposable.remove(overlayAnimationTimerDisposable);
            overlayAnimationTimerDisposable.dispose();
            overlayAnimationTimerDisposable = null;
        }
    }

    /**
     * Fetches the default audio title and the subtitle-off title. On error it falls back to the
     * app's own string resources for the same two keys, looked up by name in the given context's
     * package.
     */
    public void getDefaultTitleTexts(Context context) {
        ArrayList<String> titlesKeys = new ArrayList<>();
        titlesKeys.add("subs_audio_audio_default");
        titlesKeys.add("subs_audio_subtitle_off");

        HashMap<String, Integer> defaultIds = ResourceUtils.provideDefaultStringResources(context, context.getPackageName(), titlesKeys);
        Disposable disposable = TextManager.getInstance()
                                     .getTexts(titlesKeys, defaultIds)
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(titlesMap -> {
                                                    if (isViewAttached()) {
                                                        getView().setDefaultTitles(
                                                                titlesMap.get("subs_audio_audio_default"),
                                                                titlesMap.get("subs_audio_subtitle_off")
                                                        );
                                                    }
                                                },
                                                throwable -> {
                                                    if (isViewAttached()) {
                                                        getView().setDefaultTitles(
                                                                LocaleHelper.getString(defaultIds.get("subs_audio_audio_default")),
                                                                LocaleHelper.getString(defaultIds.get("subs_audio_subtitle_off"))
                                                        );
                                                    }
                                                }
                                     );
        compositeDisposable.add(disposable);
    }

    // Follows redirects manually, then reports the final URL to the view and runs the callback
    private void escapeRedirectUrl(final String url, final Function0 callback) {
        // Runs off the main thread on AsyncTask's executor. Each 301, 302 or 303 re-enters with
        // the Location header and returns, so only the last hop reports. A 200, any other status
        // or any exception reports the current url. Example: A answers 302 to B and B answers 200,
        // so the view receives B.
        AsyncTask.execute(() -> {
            try {
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                // Disabling automatic redirects is what lets each hop's status and Location header
                // be read here.
                conn.setInstanceFollowRedirects(false);
                conn.setReadTimeout(5000);

                int responseCode = conn.getResponseCode();
                switch (responseCode) {
                    case 200:
                        break;
                    case 302:
                    case 301:
                    case 303:
                        String location = conn.getHeaderField("Location");
                        escapeRedirectUrl(location, callback);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The action runs on the main thread and the callback runs on its completion, so the
            // view sees the final URL before the ad configuration.
            Completable.fromAction(() -> {
                if (isViewAttached()) {
                    getView().urlRedirectChecked(url);
                }
            })
                       .subscribeOn(AndroidSchedulers.mainThread())
                       .subscribe(callback::invoke);
        });
    }

    /**
     * Fetched texts go to the dialog on success. On failure, local strings are used for the keys
     * that have a default ID, and keys without one are left out.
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
     * Reads four fixed keys, and a missing one gives a null text. Callers check view attachment
     * first, since getView() is used unchecked.
     */
    public void showRatingDialog(HashMap<String, String> textTnT) {
        RatingDialog.RatingDialogOptions configuration = new RatingDialog.RatingDialogOptions();
        configuration.withDialogTitle(textTnT.get("review_request_title"))
                     .withDialogMessage(textTnT.get("review_request_cto"))
                     .withDialogOkText(textTnT.get("review_request_ok"))
                     .withDialogCancelText(textTnT.get("review_request_cancel"));
        getView().showRatingDialog(configuration);
    }

    public void trackCloseVideo(ContentItem contentItem) {
        // Action events convert the item through the Kotlin extension function, while the
        // page-open events below build the show model with its constructor.
        analyticsBackend.track(new VideoPageCloseActionEvent(OmnitureShowModelKt.toOmnitureShowModel(contentItem)));
    }

    public void trackCloseVideoAtOverlay(ContentItem contentItem) {
        analyticsBackend.track(new VideoPageOverlayCloseActionEvent(OmnitureShowModelKt.toOmnitureShowModel(contentItem)));
    }

    public void trackOnVideoPageOpen(ContentItem item) {
        OmnitureShowModel showModel = new OmnitureShowModel(item);

        analyticsBackend.track(new VideoPageEvent(showModel));
    }

    public void trackOnVideoLivestreamPageOpen(ContentItem item) {
        OmnitureShowModel showModel = new OmnitureShowModel(item);

        analyticsBackend.track(new VideoLivestreamPageEvent(showModel));
    }

    public void trackOnVideoOverlayOpen(ContentItem item) {
        OmnitureShowModel showModel = new OmnitureShowModel(item);

        analyticsBackend.track(new VideoOverlayPageEvent(showModel));
    }

    public void trackOnVideoLivestreamOverlayOpen(ContentItem item) {
        OmnitureShowModel showModel = new OmnitureShowModel(item);

        analyticsBackend.track(new VideoLivestreamOverlayPageEvent(showModel));
    }

    public void trackOnPlayVideoClick(ContentItem item) {
        analyticsBackend.track(new VideoPagePlayActionEvent(OmnitureShowModelKt.toOmnitureShowModel(item)));
    }

    public void trackOnPlayLivestreamClick() {
        // Livestream play is tracked as a singleton event that carries no item data.
        analyticsBackend.track(VideoPagePlayLivestreamActionEvent.INSTANCE);
    }

    public void trackOnPauseVideoClick(ContentItem item) {
        analyticsBackend.track(new VideoPagePauseActionEvent(OmnitureShowModelKt.toOmnitureShowModel(item)));
    }

    public void trackOnPlayAgainVideoClick(ContentItem item) {
        analyticsBackend.track(new VideoPagePlayAgainActionEvent(OmnitureShowModelKt.toOmnitureShowModel(item)));
    }

    public void trackOnShowMoreVideosClick(ContentItem item) {
        analyticsBackend.track(new VideoPageMoreVideosActionEvent(OmnitureShowModelKt.toOmnitureShowModel(item)));
    }

    public void trackError(ContentItem item) {
        analyticsBackend.track(new VideoErrorPageEvent(OmnitureShowModelKt.toOmnitureShowModel(item)));
    }

    /**
     * A null error code is sent as an empty string. This event goes to the OmnitureBackend
     * singleton rather than the injected analytics backend.
     */
    public void trackVideoError(String errorCode, String errorMessage, String errorDetails) {
        if (errorCode == null) {
            errorCode = "";
        }

        OmnitureBackend.INSTANCE.track(new PlayerErrorVideoEvent(errorCode, errorMessage, errorDetails));
    }
}

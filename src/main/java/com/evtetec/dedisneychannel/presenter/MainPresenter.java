/*
 * Presenter for the main screen. It sends a content item either to the local video player activity
 * or to a cast device, depending on the cast state, and shows or hides the cast button and the
 * mini controller as devices come and go. It also loads full-screen ads, trying image or video ads
 * in a random order, resolves deeplinks and core ids to shows or items, and fetches localized
 * texts for the push opt-out and rating dialogs. Most work runs on the io scheduler and reports on
 * the main thread. Each such subscription goes into the base class's compositeDisposable, which
 * exists only after attachView, so those methods need an attached view first. setupCast must run
 * before the cast-button methods.
 */
package com.evtetec.dedisneychannel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.AnalyticsBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.PlayLivestreamActionEvent;
import com.evtetec.dedisneychannel.analytics.omniture.event.SettingActionEvent;
import com.evtetec.dedisneychannel.model.ConnectionManager;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.cast.Cast;
import com.evtetec.dedisneychannel.model.cast.CastProvider;
import com.evtetec.dedisneychannel.model.cast.ContentMapper;
import com.evtetec.dedisneychannel.model.cast.Player;
import com.evtetec.dedisneychannel.model.cast.Subscription;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.enums.NetworkState;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.LocalStorageManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProvider;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.services.FullScreenAd.FullScreenAdManager;
import com.evtetec.dedisneychannel.services.LivestreamImageUrlService;
import com.evtetec.dedisneychannel.services.LivestreamImageUrlServiceInternal;
import com.evtetec.dedisneychannel.services.restriction.RestrictionsService;
import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.evtetec.dedisneychannel.view.enums.FilterOptions;
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;

import timber.log.Timber;

public class MainPresenter extends ResourceProvidingPresenter<IMainActivity> {

    /**
     * Null when CastProvider had no instance; null means every playback goes to the local player
     * and isCastNotConnected reports true.
     */
    private Cast cast;
    /**
     * Listener registered in setupCast that drives cast-button visibility; released in onDestroy.
     */
    private Subscription castStateSubscription;

    /**
     * Set when the mini controller was hidden and should be shown again
     */
    private boolean shouldShowMiniController;

    /**
     * Whether the CastButton should be shown when cast devices are available
     */
    private boolean shouldShowCastButton;

    /**
     * Used to track, when has been the casting process started for VideoItem
     */
    private Subscription castStateForCastingVideoSubscription;

    /**
     * Duration for show/hide animations of CastButton
     */
    private int animationDurationShort;

    /**
     * true - the image ad is loaded first, false - the video ad is loaded first
     */
    private Boolean imageAdFirst;
    private LocalStorageManager storage;
    private LivestreamItemProvider livestreamItemProvider;
    private AnalyticsBackend analyticsBackend;
    private LivestreamImageUrlService imageUrlService;
    private RestrictionsService restrictionsService;

    /**
     * The animation duration is read from resources once here and reused by every show/hide of the
     * cast button; the restrictions service is given AppConf's synchronized time provider.
     */
    public MainPresenter(LocalStorageManager localStorageManager, LivestreamItemProvider livestreamItemProvider, AnalyticsBackend analyticsBackend) {
        this.restrictionsService = new RestrictionsService(AppConf.getSynchronizedTimeProvider());
        this.storage = localStorageManager;
        this.livestreamItemProvider = livestreamItemProvider;
        this.analyticsBackend = analyticsBackend;
        imageUrlService = new LivestreamImageUrlServiceInternal(storage);
        animationDurationShort = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
    }

    /**
     * Only reports the settings action to analytics; opening the screen is left to the caller.
     */
    public void onOpenSettingsClick() {
        analyticsBackend.track(SettingActionEvent.INSTANCE);
    }

    public void trackOnLivestreamClick() {
        analyticsBackend.track(PlayLivestreamActionEvent.INSTANCE);
    }


    /**
     * The listener hides the button whenever no devices are known. It shows the button again only
     * if showMediaRouteButton asked for it and the button is currently hidden, so repeated
     * non-empty states do not replay the animation. It is registered only if a view is attached at
     * this moment, and its callbacks call getView() without a null check.
     */
    public void setupCast() {
        cast = CastProvider.getCastInstanceAfterBuild();
        if(cast != null && getView() != null) {
            getView().setupCastButton(cast);
            castStateSubscription = cast.listenToStateChanges(state -> {
                if(state == Cast.State.NO_DEVICES || state == Cast.State.UNDEFINED) {
                    getView().hideCastButtonWithAnimation(animationDurationShort);
                } else {
                    if(shouldShowCastButton && getView().isCastButtonHidden()) {
                        getView().showCastButtonWithAnimation(animationDurationShort);
                    }
                }
            });
        }
    }

    /**
     * When offline, hasInternet has already shown the network error page and nothing is played.
     */
    public void startVideo(ContentItem item) {
        if (hasInternet()) {
            if(cast == null) {
                startVideoPlayerForResult(item);
            } else {
               processCastStatesAndStartVideoPlayback(item);
            }
        }
    }

    /**
     * Loads the current EPG item from storage and starts its playback on the main thread via
     * {@link MainPresenter#startVideo(ContentItem)}.
     * If loading fails, the default livestream item is used.
     */
    public void startLivestream() {
        // onErrorReturnItem takes its argument when the chain is built, so getLivestreamItem()
        // runs on every call, even when the stored EPG item loads fine.
        compositeDisposable.add(
                storage.getCurrentEpgItem()
                        .subscribeOn(Schedulers.io())
                        .doOnError(Timber::e)
                        .onErrorReturnItem(livestreamItemProvider.getLivestreamItem())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::startVideo));
    }

    /**
     * CONNECTED casts at once, CONNECTING waits for the outcome, and any other state plays
     * locally.
     */
    private void processCastStatesAndStartVideoPlayback(ContentItem item) {
        if(cast.getState() == Cast.State.CONNECTED) {
            startCasting(item);
        } else if(cast.getState() == Cast.State.CONNECTING) {
            // create subscription only if there isnt one; wait for the connected state
            if(castStateForCastingVideoSubscription == null) {
                // One-shot listener: after the first CONNECTED or failing state it unsubscribes
                // itself and clears the field, so a later call can wait again. Other states fall
                // through the switch and keep it waiting. While it waits, further calls during
                // CONNECTING are ignored, so the item from the first call is the one that plays.
                castStateForCastingVideoSubscription = cast.listenToStateChanges(state -> {
                    switch (state) {
                        case CONNECTED:
                            startCasting(item);
                            castStateForCastingVideoSubscription.unsubscribe();
                            castStateForCastingVideoSubscription = null;
                            break;
                        case DISCONNECTED:
                        case NO_DEVICES:
                        case UNDEFINED:
                            startVideoPlayerForResult(item);
                            castStateForCastingVideoSubscription.unsubscribe();
                            castStateForCastingVideoSubscription = null;
                            break;
                    }
                });
            }
        } else {
            startVideoPlayerForResult(item);
        }
    }

    /**
     * The item travels inside a nested Bundle under the key "bundle" with the name
     * "IntentVideoItem"; VideoPlayerActivity has to read the same keys. The request code is 1.
     */
    private void startVideoPlayerForResult(ContentItem item) {
        if(getView() != null) {
            Activity activity = getView().getAsActivity();
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("IntentVideoItem", item);
            intent.putExtra("bundle", b);
            getView().getAsActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * Without a player the item is neither cast nor played locally.
     */
    private void startCasting(ContentItem item) {
        Player player = cast.getPlayer();
        if(player == null) {
            return;
        }
        // If the player is already loading something, the mapped media is dropped rather than
        // queued; mapping errors are only logged.
        ContentMapper.mapVideoContentItemToMovieMedia(item)
                .filter(movieMedia -> !player.isLoading()) // filter out if we already are loading a video
                .subscribe(player::playImmediatelyIfPossible, Timber::e);
    }

    /**
     * Only NONETWORK counts as offline; a null state from ConnectionManager is treated as
     * connected.
     */
    private boolean hasInternet() {
        NetworkState state = ConnectionManager.getInstance().getCurrentState();
        if(state != null && state.equals(NetworkState.NONETWORK)) {
            if(getView() != null) {
                getView().showError(NetworkErrorPageEvent.ErrorType.NETWORK);
            }
            return false;
        }
        return true;
    }

    /**
     * Needs a non-null cast, i.e. setupCast must have found an instance. Setting
     * shouldShowCastButton lets the state listener bring the button back after it was hidden for
     * lack of devices.
     */
    public void showMediaRouteButton() {
        Cast.State state = cast.getState();
        if(state != Cast.State.NO_DEVICES && state != Cast.State.UNDEFINED) {
            getView().showCastButtonWithAnimation(animationDurationShort);
            shouldShowCastButton = true;
            showCastOverlayIfNeeded();
        }
    }

    /**
     * Clearing the flag keeps the state listener from showing the button again.
     */
    public void hideMediaRouteButton() {
        getView().hideCastButtonWithAnimation(animationDurationShort);
        shouldShowCastButton = false;
    }


    /**
     * Works as a pair with hideMiniControllerIfNeeded. Hiding a visible controller sets the flag
     * and makes it GONE; the next call here makes it VISIBLE and clears the flag, and a second
     * call does nothing. If nothing was hidden, the controller is not touched.
     */
    public void showMiniControllerIfNeeded() {
        if(getView()!=null) {
            if (shouldShowMiniController) {
                View miniControllerView = getView().getMiniControllerView();
                if (shouldShowMiniController && miniControllerView != null) {
                    miniControllerView.setVisibility(View.VISIBLE);
                }
            }
            shouldShowMiniController = false;
        }
    }

    /**
     * The flag is set only when the controller was visible, so a controller the user never saw is
     * not shown later.
     */
    public void hideMiniControllerIfNeeded() {
        if(getView()!=null) {
            if (getView().isMiniControllerVisible()) {
                shouldShowMiniController = true;
                View miniControllerView = getView().getMiniControllerView();
                if (miniControllerView != null) {
                    miniControllerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The introductory overlay appears at most once, because the shown flag is stored in AppConf
     * right after showing it.
     */
    private void showCastOverlayIfNeeded() {
        AppConf instance = AppConf.getInstance();
        boolean isCastOverlayShown = instance.isCastIntroductionOverlayShown();
        if (!isCastOverlayShown) {
            getView().showCastIntroductoryOverlay();
            instance.setCastIntroductionOverlayShown();
        }
    }

    /**
     * Releases the cast-state listener and stops the livestream image updates. The disposables in
     * compositeDisposable are cleared by detachView or clearDisposable, not here.
     */
    public void onDestroy() {
        if(castStateSubscription != null) {
            castStateSubscription.unsubscribe();
        }
        imageUrlService.cancelSubscription();
    }

    /**
     * Add disposable to {@link MainPresenter#compositeDisposable}
     */
    public void subscribeToNetworkStateChanges() {
        // subscribeOn sets the thread for subscribing and observeOn the thread for delivery, so
        // states still reach the view on the main thread despite the order of the two calls.
        Disposable subscription = ConnectionManager.getInstance()
                .getNetworkStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(state -> {
                    if (isViewAttached()) {
                        getView().showNetworkStateChange(state);
                    }
                });
        compositeDisposable.add(subscription);
    }

    /**
     * The image service keeps pushing URLs to the view until onDestroy cancels it.
     */
    public void updateLivestreamImageUrlRepeatedly() {
        if (isViewAttached()) {
            imageUrlService.subscribeToUpdates(getView());
        }
    }

    /**
     * Checks the FSK blackout restriction against the fixed livestream item from the provider, not
     * the current EPG item.
     */
    public boolean isLivestreamButtonAllowed() {
        return !doesFskBlackOutRestrictionApplies();
    }

    private boolean doesFskBlackOutRestrictionApplies() {
        ContentItem livestreamContentItem = livestreamItemProvider.getLivestreamItem();
        return restrictionsService.doesFSKBlackoutRestrictionApplyTo(livestreamContentItem);
    }

    /**
     * Unlike detachView, this keeps the composite, so later subscriptions can still be added.
     */
    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * The query already filters by show and VIDEO. The loop checks type and show id again, then
     * looks for one unexpired item: a null expiry counts as never expiring. For example, two
     * videos that expired yesterday plus one with no expiry give true. A failed query still opens
     * the detail, with episodes set to false.
     */
    public void showHasEpisodes(Show show, String aspectRatio, FilterOptions openedFrom) {
        Disposable subscription = DatabaseManager.getInstance().getContentItemsByShowAndType(show.getId(), ContentType.VIDEO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentItemsFromShow -> {
                    // the show has episodes if it has at least one video that is not expired
                    DateTime now = new DateTime();
                    boolean isHasEpisodes = false;
                    for (ContentItem item : contentItemsFromShow) {
                        if (item.getContentType().equals(ContentType.VIDEO)) {
                            if (item.getShow() != null && item.getShow().getId() != null && show != null && show.getId() != null && item.getShow().getId().equals(show.getId())) {
                                if (item.getExpiresDate() == null || item.getExpiresDate().isAfter(now)) {
                                    isHasEpisodes = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (isViewAttached()) {
                        getView().showShowDetail(show, aspectRatio, isHasEpisodes, openedFrom);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showShowDetail(show, aspectRatio, false, openedFrom);
                    }
                });
        compositeDisposable.add(subscription);
    }

    public void startFullScreenNativeAdsTimer() {
        FullScreenAdManager adManager = FullScreenAdManager.getInstance(DisneyChannelApp.getContext());
        adManager.startTimer();
    }

    /**
     * Nothing happens while casting or while the manager says it is not yet time for an ad. The
     * timer is reset before loading and is restarted only when every ad in the chain has failed.
     */
    public void loadFullScreenNativeAds() {
        if (isCastNotConnected()) {
            FullScreenAdManager adManager = FullScreenAdManager.getInstance(DisneyChannelApp.getContext());
            if (adManager.shouldShowAd()) {
                adManager.resetTimer();
                // The random order is stored so that the error handlers of both loaders know
                // whether they are first or second in the chain.
                imageAdFirst = new Random().nextBoolean();

                if (imageAdFirst) {
                    loadFullScreenImageAd();
                } else {
                    loadFullScreenVideoAd();
                }
            }
        }
    }

    private boolean isCastNotConnected() {
        // A missing cast counts as not connected, so ads can load when no cast support exists.
        return (cast == null) || (cast != null && cast.getState() != Cast.State.CONNECTED);
    }

    /**
     * Fallback chain: image first means a failed image tries video, and a failed video restarts
     * the timer. Video first means a failed video tries image, and a failed image restarts the
     * timer. Each type is tried at most once per round.
     */
    private void loadFullScreenImageAd(){
        Disposable singleImgAd = FullScreenAdManager.getInstance(DisneyChannelApp.getContext()).getImageAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nativeAds -> {
                    if (isViewAttached()) {
                        getView().showAd(nativeAds);
                    }
                },throwable -> {
                    if(imageAdFirst) {
                        // call first loading of video ads - if no image ads
                        loadFullScreenVideoAd();
                    } else {
                        startFullScreenNativeAdsTimer();
                    }
                });
        compositeDisposable.add(singleImgAd);
    }

    /**
     * Mirror of loadFullScreenImageAd with the roles swapped; see the chain described there.
     */
    private void loadFullScreenVideoAd() {
        Disposable singleVideoAd = FullScreenAdManager.getInstance(DisneyChannelApp.getContext()).getVideoAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nativeAds -> {
                    if (isViewAttached()) {
                        getView().showAd(nativeAds);
                    }
                },throwable -> {
                    if(imageAdFirst) {
                        startFullScreenNativeAdsTimer();
                    } else {
                        // call loading of image ads - if no video ads
                        loadFullScreenImageAd();
                    }
                });
        compositeDisposable.add(singleVideoAd);
    }

    public void initializePushNotificationOptout(List<String> keys, HashMap<String, Integer> stringsMapping) {
        // The texts go on emitting on every change of the stored texts (e.g. a country change,
        // with keys already used up): one dialog takes the first texts only.
        Disposable subscription = TextManager.getInstance().getTexts(keys, stringsMapping).take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(texts -> {
                    if (isViewAttached()) {
                        showPushNotificationOptoutDialog(texts);
                    }
                }, throwable -> {
                    // Fallback uses the bundled strings, but only for keys present in
                    // stringsMapping; other keys stay absent, so their dialog texts come out null.
                    HashMap<String, String> defaultTexts = new HashMap<>();
                    for (String key: keys) {
                        if (stringsMapping.containsKey(key)) {
                            defaultTexts.put(key, LocaleHelper.getString(stringsMapping.get(key)));
                        }
                    }
                    if (isViewAttached()) {
                        showPushNotificationOptoutDialog(defaultTexts);
                    }
                });
        compositeDisposable.add(subscription);
    }

    /**
     * Reads three fixed keys, which must be among the keys passed to
     * initializePushNotificationOptout or they come out null. It uses getView() unchecked, so a
     * view must be attached.
     */
    public void showPushNotificationOptoutDialog(HashMap<String, String> texts) {
        getView().showPushNotificationOptoutDialog(texts.get("push_notification_onload"),
                texts.get("push_notification_onload_settings"),
                texts.get("push_notification_onload_ok"));
    }

    /**
     * Same flow as initializePushNotificationOptout, including take(1) and the bundled-string
     * fallback, but it ends in the rating dialog.
     */
    public void initializeRating(List<String> keys, HashMap<String, Integer> stringsMapping) {
        Disposable subscription = TextManager.getInstance().getTexts(keys, stringsMapping).take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(texts -> {
                    if (isViewAttached()) {
                        showRatingDialog(texts);
                    }
                }, throwable -> {
                    HashMap<String, String> defaultTexts = new HashMap<>();
                    for (String key: keys) {
                        if (stringsMapping.containsKey(key)) {
                            defaultTexts.put(key, LocaleHelper.getString(stringsMapping.get(key)));
                        }
                    }
                    if (isViewAttached()) {
                        showRatingDialog(defaultTexts);
                    }
                });
        compositeDisposable.add(subscription);
    }

    /**
     * Four fixed keys feed the dialog options; a key missing from the texts gives a null option
     * value.
     */
    public void showRatingDialog(HashMap<String, String> texts) {
        RatingDialog.RatingDialogOptions options = new RatingDialog.RatingDialogOptions();
        options.withDialogTitle(texts.get("review_request_title"))
                .withDialogMessage(texts.get("review_request_cto"))
                .withDialogOkText(texts.get("review_request_ok"))
                .withDialogCancelText(texts.get("review_request_cancel"));

        getView().showRatingDialog(options);
    }


    /**
     * The first pass matches the value against every show's DIMG property codes; only if none
     * match does a second pass try property names. So a code match on a later show wins over a
     * name match on an earlier one.
     */
    public void processViewDeeplink(String valueToCompare, FilterOptions filterOptions) {
        Disposable shows = DatabaseManager.getShows()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    Show showToLaunch = null;
                    for (Show show: list) {
                        if (show.getDimgPropertyCodes().contains(valueToCompare)) {
                            showToLaunch = show;
                            break;
                        }
                    }
                    if (showToLaunch == null) {
                        for (Show show: list) {
                            if (show.getPropertyNames().contains(valueToCompare)) {
                                showToLaunch = show;
                                break;
                            }
                        }
                    }
                    if (showToLaunch != null){
                        if (isViewAttached()) {
                            getView().showShowListFromDeeplink(showToLaunch, filterOptions);
                        }
                    } else {
                        // With no show matching, the same value is tried as a content item id and
                        // opens the social view. This inner query gets its own disposable in the
                        // composite.
                        Disposable contentItem = DatabaseManager.getContentItemById(valueToCompare)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(item -> {
                                    if (item != null) {
                                        if (isViewAttached()) {
                                            getView().startSocial(item);
                                        }
                                    } else {
                                        if (isViewAttached()) {
                                            getView().getContentItemFailed();
                                        }
                                    }
                                }, throwable -> {
                                    if (isViewAttached()) {
                                        getView().getContentItemFailed();
                                    }
                                });
                        compositeDisposable.add(contentItem);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    if (isViewAttached()) {
                        getView().getContentItemFailed();
                    }
                });
        compositeDisposable.add(shows);
    }

    /**
     * VIDEO items start through the view's startVideo, which is not this presenter's method; every
     * other type is started as a game. Errors report a failed item lookup.
     */
    public void getItemWithCoreId(String coreId) {
        Disposable subscription = DatabaseManager.getInstance().getContentItemByCoreId(coreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentItem -> {
                    if(isViewAttached()) {
                        if(contentItem.getContentType() == ContentType.VIDEO) {
                            getView().startVideo(contentItem);
                        } else {
                            getView().startGame(contentItem);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if(isViewAttached()) {
                        getView().getContentItemFailed();
                    }
                });
        compositeDisposable.add(subscription);
    }
}

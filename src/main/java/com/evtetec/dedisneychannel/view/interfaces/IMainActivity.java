/*
 * Contract that the main screen offers to its presenter. It covers launching games, videos and
 * social items, opening and closing show details, and error and no-internet states. It also covers
 * the bottom container, the cast button, ads, Nielsen views, the rating dialog, deep links, EPG
 * dialog events and starting the livestream. It inherits MVP, text localization and the livestream
 * button and restriction interfaces.
 */
package com.evtetec.dedisneychannel.view.interfaces;

import android.app.Activity;
import android.view.View;

import com.evtetec.dedisneychannel.analytics.omniture.event.NetworkErrorPageEvent;
import com.evtetec.dedisneychannel.model.cast.Cast;
import com.evtetec.dedisneychannel.model.entities.FullScreenNativeAd;
import com.evtetec.dedisneychannel.model.enums.ErrorCode;
import com.evtetec.dedisneychannel.model.enums.NetworkState;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.room.entities.Show;
import com.evtetec.dedisneychannel.view.enums.FilterOptions;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IMainActivity extends MvpView, IResourceUsingView, LivestreamButtonHolder, LivestreamRestrictableView {

    void startGame(ContentItem item);

    void startVideo(ContentItem item);

    void startSocial(ContentItem item);

    void showShowDetail(Show show, String app, FilterOptions option);

    void showShowListFromDeeplink(Show show, FilterOptions option);

    /**
     * Same as the three-argument form plus an openInList flag; because that flag is a boxed
     * Boolean, callers may pass null.
     */
    void showShowDetail(Show show, String app, Boolean openInList, FilterOptions option);

    void hideShowDetail();

    void showError(NetworkErrorPageEvent.ErrorType errorType);

    void showCustomizableError(ErrorCode code);

    boolean hasInternet();

    void hideError();

    /**
     * Gives callers the underlying Activity where an Android Activity is required.
     */
    Activity getAsActivity();

    void showBottomContainer();

    void hideBottomContainer();

    void showBottomBackground();

    void hideBottomBackground();

    void setupCastButton(Cast cast);

    void showCastIntroductoryOverlay();

    /**
     * Both cast button animations take an int startingDelay.
     */
    void showCastButtonWithAnimation(int startingDelay);

    void hideCastButtonWithAnimation(int startingDelay);

    boolean isCastButtonHidden();

    void showCountry();

    void showPushNotificationOptoutDialog(String message, String accept, String decline);

    void showAd(FullScreenNativeAd ad);

    void hideAd();

    void showNielsen();

    void hideNielsen();

    void toggleNielsenWebview(boolean visible);

    void showNetworkStateChange(NetworkState stateChange);

    void showRatingDialog(RatingDialog.RatingDialogOptions options);

    void hideNoInternet();

    void processDeepLink();

    /**
     * Returns the mini controller view; isMiniControllerVisible reports whether it is shown.
     */
    View getMiniControllerView();

    boolean isMiniControllerVisible();

    void onEpgDialogShow();

    void onEpgDialogHide();

    void reloadShowOverview();

    void getContentItemFailed();

    void onShowDetailsOpen();

    void topRightButtonClick();

    void startLivestream();

    void subscribeToLivestreamLogoImageUpdates();
}

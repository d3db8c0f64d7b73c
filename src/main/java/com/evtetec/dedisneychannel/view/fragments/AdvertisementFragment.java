/*
 * Shows a full-screen native ad as either an image or a video and closes it through the main
 * activity when the video ends or fails. Callers create it with newInstance and hand over the ad
 * and the IMainActivity through the setters before the view exists, because onViewCreated runs
 * showAd and setupTexts at once. showAd records the impression, fills title, background and ad
 * container, applies the current theme and asks the presenter to call the ad's third-party URL.
 * Ended playback, Kaltura errors and onError all lead to dismissAd, and the lifecycle methods
 * pause, resume and release the player.
 */
package com.evtetec.dedisneychannel.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.model.entities.FullScreenNativeAd;
import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.presenter.AdvertisementPresenter;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.IAdvertisementFragment;
import com.evtetec.dedisneychannel.view.interfaces.IMainActivity;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.evtetec.dedisneychannel.view.video.VideoPlayer;
import com.evtetec.dedisneychannel.view.video.VideoUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class AdvertisementFragment extends MvpFragment<IAdvertisementFragment, AdvertisementPresenter> implements IAdvertisementFragment, IVideoPlayerCallback, VideoUtils.KalturaErrorListener {

    public static final String FRAGMENT_TAG = "AdvertisementFragment";

    @BindView(R.id.native_ad_container) PlayerView adContainer;
    @BindView(R.id.advertisement_verify_background_header) ImageView adHeader;
    @BindView(R.id.native_ad_background) ImageView adBackground;
    @BindView(R.id.advertisement_verify_title) TextView screenTitle;
    @BindView(R.id.advertisement_verify_title_bg) ImageView screenTitleBg;
    @BindView(R.id.advertisement_verify_find_out_more_title) TextView findoutmoreTitle;
    @BindView(R.id.advertisement_verify_find_out_more_title_bg) ImageView findoutmoreTitleBg;

    /**
     * Only one of these is created: videoAdView for VIDEO ads, imageAdView otherwise; the
     * lifecycle methods check for null.
     */
    private VideoPlayer videoAdView;
    private ImageView imageAdView;

    /**
     * Without an ad set before onViewCreated, showAd does nothing.
     */
    private FullScreenNativeAd advertisement;

    private IMainActivity iMainActivity;

    private boolean wasOnCreate = true;

    /**
     * Empty until the presenter answers through setDialogTexts, so a click before that shows a
     * dialog with empty labels.
     */
    private String dialogMessage = "", dialogCancel = "", dialogConfirm = "";


    public static AdvertisementFragment newInstance() {
        AdvertisementFragment fragment = new AdvertisementFragment();
        //setup bundle
        Bundle args = new Bundle();
        // The bundle carries nothing; the ad and the activity callback arrive only through the
        // setters.
        fragment.setArguments(args);

        return fragment;
    }

    public void setiMainActivity(IMainActivity iMainActivity) {
        this.iMainActivity = iMainActivity;
    }

    public void setAd(FullScreenNativeAd ad) {
        this.advertisement = ad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advertisement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showAd needs the views bound in onCreateView, and runs before the texts are requested.
        showAd();
        setupTexts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is paused, released and nulled so that later onPause or onResume calls skip
        // it.
        if (videoAdView != null) {
            videoAdView.pause();
            videoAdView.release();
            videoAdView = null;
        }
        // Clearing the Glide targets cancels pending image loads into views that are being
        // destroyed.
        Glide.clear(adBackground);
        if (imageAdView != null) {
            Glide.clear(imageAdView);
        }
    }


    public void showAd() {
        if (advertisement != null) {
            // The impression is recorded every time showAd runs, that is on each view creation.
            advertisement.getNativeAd().recordImpression();
            setupTitle();
            setupBackgroundImage();
            setupAdContainer();
            setTheme(ThemeManager.getInstance().getCurrentTheme());
            getPresenter().call3rdPartyUrl(advertisement.getExternalPartyUrl());
        }
    }

    @Override
    public AdvertisementPresenter createPresenter() {
        AdvertisementPresenter presenter = new AdvertisementPresenter(OmnitureBackend.INSTANCE);
        return presenter;
    }

    public void dismissAd() {
        if (iMainActivity != null) {
            // Without an activity callback the ad cannot be closed from here.
            iMainActivity.hideAd();
        }
    }

    private void setTheme(Theme theme) {
        // Both title bars are tinted with the theme's background colour.
        AnimationsUtils.changeImageViewBackgroundColor(this.screenTitleBg, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(this.findoutmoreTitleBg, theme.getBackgroundColor());
    }

    private void setupTexts() {
        HashMap<String, TextView> textViews = new HashMap<>();
        textViews.put("find_out_more", this.findoutmoreTitle);

        // ResourceUtils supplies resource ids for the keys in the map, here only "find_out_more";
        // the presenter resolves them, and translated strings are applied in setTexts keyed by
        // TextView.
        getTexts(textViews, ResourceUtils.provideDefaultStringResources(getContext().getApplicationContext(), getContext().getPackageName(), new ArrayList<>(textViews.keySet())));

        // The dialog labels come back later through setDialogTexts.
        getPresenter().getDialogTitleTexts(getContext());
    }

    @Override
    public void getTexts(HashMap<String, TextView> textViews, HashMap<String, Integer> localizedIds) {
        getPresenter().getLocalizedStrings(textViews, localizedIds);
    }

    @Override
    public void setTexts(HashMap<TextView, String> translatedTexts) {
        for (TextView textView : translatedTexts.keySet()) {
            String text = translatedTexts.get(textView);
            textView.setText(text);
        }
    }

    protected void onContentClicked() {
        // Every way out of the dialog hides the status bar again; only the confirm button forwards
        // the click to the ad.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(dialogMessage)
                .setPositiveButton(dialogConfirm, (dialog1, which) -> {
                    ScreenUtils.hideStatusBar();
                    advertisement.performClick();
                })
                .setNegativeButton(dialogCancel, (dialog12, which) -> {
                    ScreenUtils.hideStatusBar();
                    dialog12.cancel();
                })
                .setOnCancelListener(dialog13 -> ScreenUtils.hideStatusBar())
                .create();

        // The title feature is requested on the created dialog before it is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The click is tracked when the dialog opens, whichever button is chosen later.
        getPresenter().trackOnFullScreenAdClick();
    }

    private void setupAdContainer() {
        // Used only by the image branch; the video player draws into the PlayerView itself.
        FrameLayout.LayoutParams matchFrame = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // IMAGE and any other type take the image branch.
        switch (advertisement.getType()) {

            case VIDEO:
                setupVideoAd();
                break;
            case IMAGE:
            default:
                imageAdView = new ImageView(getContext());
                adContainer.addView(imageAdView, matchFrame);
                setupImageAd();
                break;
        }
    }

    @Override
    public void setDialogTexts(String message, String cancel, String confirm) {
        this.dialogMessage = message;
        this.dialogCancel = cancel;
        this.dialogConfirm = confirm;
    }

    private void setupTitle() {
        String title = advertisement.getTitle();
        screenTitle.setText(title);
        // The title view is filled even when null, but tracking runs only for a non-null title.
        if (title != null) {
            getPresenter().trackOnFullScreenAdOpen(title);
        }
    }

    private void setupBackgroundImage() {
        if (adBackground != null && advertisement.getBackgroundImage() != null) {
            Glide.with(getContext()).load(advertisement.getBackgroundImage().getUri()).centerCrop().into(adBackground);
        }
    }

    private void setupVideoAd() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast assumes the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        // Integer division comes first, so a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9
        // = 603 px, not 607.5.
        videoLayoutParams.height = (metrics.widthPixels / 16) * 9;
        adContainer.setLayoutParams(videoLayoutParams);

        // Releases a player left from an earlier call before a new one replaces it.
        if (videoAdView != null)
            videoAdView.release();

        String kalturaID = advertisement.getKalturaId();
        String videoUrl = VideoUtils.getPlaybackUrlWithKalturaId(kalturaID);
        videoAdView = new VideoPlayer((Activity) getContext());
        videoAdView.init(getContext(), adContainer, videoUrl, null, -1, getResources().getString(R.string.KALTURA_PERMISSION_REFERER));


        PlayerEventListener playerEventListener = new PlayerEventListener();
        videoAdView.addPlayerEventListener(playerEventListener);

        // Returning true consumes every touch, so the player never receives taps.
        adContainer.setOnTouchListener((v, event) -> {
            // Disable pause/play functionality + Controls
            return true;
        });

        // The fragment receives the player's callbacks, most of which are empty here.
        videoAdView.addCallback(this);

        try {
            String playbackUrlWithKalturaId = VideoUtils.getPlaybackUrlWithKalturaId(kalturaID);
            // The permission check runs asynchronously and reports failures to onKalturaError; an
            // IOException is only logged and the ad stays on screen.
            VideoUtils.verifyAsyncKalturaContentPermission((Activity) getContext(), this, playbackUrlWithKalturaId);
        } catch (IOException e) {
            Timber.d(e.getMessage());
        }
    }

    /**
     * Forwards playback state changes so the ad is dismissed once the video ends.
     */
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, @Player.State int playbackState) {
            // Only the playback state is passed on; playWhenReady is ignored.
            AdvertisementFragment.this.onStateChanged(playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }

    private void setupImageAd() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        // The image container is square: its height equals the screen width in pixels.
        videoLayoutParams.height = metrics.widthPixels;
        adContainer.setLayoutParams(videoLayoutParams);

        // With no foreground image the container stays empty.
        if (imageAdView != null && advertisement.getForegroundImage() != null) {
            Glide.with(getContext()).load(advertisement.getForegroundImage().getUri()).into(imageAdView);
        }
    }

    @Override
    public void onSessionStart(boolean wasAlreadyPlaying) {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public void onPlayheadUpdate(int seconds) {

    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public void onChapterStart() {

    }

    @Override
    public void onContentPlay() {

    }

    @Override
    public void onContentPause() {

    }

    @Override
    public void onContentEnd() {

    }

    /**
     * Called every time an ad of an ad break starts
     *
     * @param position    the position relative to the other ads in the break
     * @param adId        the ad's id
     * @param adTitle     the ad's title
     * @param adDuration  the ad's duration
     */
    @Override
    public void onAdStart(int position, String adId, String adTitle, String contentType, String adSystem, double adDuration) {

    }

    @Override
    public void onAdStopped(String adId, String adTitle, String adSystem) {

    }

    @Override
    public void onAdEnded(String adId, String adTitle, String adSystem) {

    }

    @Override
    public void onAdPlay() {

    }

    @Override
    public void onAdPause() {

    }

    @Override
    public void onAdResume() {

    }

    @Override
    public void onAdPlayheadUpdate(int seconds) {

    }

    @Override
    public void onAllAdsComplete() {

    }

    public void onError(Exception exception) {
        Timber.e(exception, "AdvertisementFragment error");
        // Logs the exception and closes the ad.
        dismissAd();
    }

    @Override
    public void onError(String errorMessage) {
        Timber.d("AdvertisementFragment error: %s", errorMessage);
        // Logs the message and closes the ad.
        dismissAd();
    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.i("onPause");
        // Video playback follows the fragment's pause and resume.
        if (videoAdView != null)
            videoAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("onResume");
        if (wasOnCreate) {
            wasOnCreate = false;
        }
        if (videoAdView != null)
            videoAdView.play();
    }

    @Override
    public void onKalturaError(int code) {
        // Codes 200 and 300 are logged by name; every code, known or not, closes the ad.
        switch (code) {
            case 200:
                Timber.d("KALTURA_GEO_ERROR");
                break;
            case 300:
                Timber.d("KALTURA_WINDOW_ERROR");
                break;
        }
        dismissAd();
    }

    public void onStateChanged(int state) {
        Timber.d("playbackState: " + state);
        // Only STATE_ENDED closes the ad; buffering, idle and ready leave it showing.
        switch (state) {
            case Player.STATE_ENDED:
                dismissAd();
                break;
            case Player.STATE_BUFFERING:
            case Player.STATE_IDLE:
            case Player.STATE_READY:
                break;
        }
    }
}

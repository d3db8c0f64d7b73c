/*
 * Shows a game in a WebView after a preroll video ad. The game is locked to landscape, and turning
 * the device to portrait or pressing back brings up an overlay with keep-playing and discover-more
 * choices. In onCreate the activity reads the ContentItem from the intent, applies its theme, sets
 * up the WebView, shows a spinner and asks the presenter for an ad tag. The presenter then calls
 * playPrerollAd or prerollAdFailed, and the ad callbacks finish in adEnded, which marks the ad as
 * played and loads the game URL. A rotation-vector sensor drives an INIT/PORTRAIT/LANDSCAPE state
 * that decides when the overlay shows. Empathy-engine results feed analytics and can start a
 * rating prompt.
 */
package com.evtetec.dedisneychannel.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Config;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.ButtonName;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.OmnitureTrackAction;
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils;
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory;
import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.presenter.GameDetailPresenter;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.interfaces.IGameDetailActivity;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.CrossDissolveImage;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.evtetec.dedisneychannel.view.utils.SpinnerAnimation;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;
import com.evtetec.dedisneychannel.view.video.VideoPlayer;
import com.evtetec.dedisneychannel.view.video.VideoUtils;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @see IGameDetailActivity
 * The Activity responsible for game detail screens
 */

public class GameDetailActivity extends MvpActivity<IGameDetailActivity, GameDetailPresenter> implements IGameDetailActivity, IVideoPlayerCallback {

    /*Intent construction tag*/
    public static final String INTENT_ITEM = "IntentItem";

    /**
     * In STATE_INIT the sensor listener only records the first reading; it does not move the
     * overlay. Only PORTRAIT and LANDSCAPE make it toggle.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_PORTRAIT = 1;
    private static final int STATE_LANDSCAPE = 2;

    /**
     * Passed to registerListener as the sampling period, which is in microseconds.
     */
    private static final int SENSOR_DELAY = 100 * 1000; // 100ms, in microseconds

    /**
     * The orientation last requested through showOverlay, used so that repeated sensor events do
     * not request it again; onCreate sets it to landscape.
     */
    private int currentOrientation = 0;
    /*scope for the reactiveX composite disposable*/
    private CompositeDisposable compositeDisposable;

    /**
     * Read from the intent in onCreate; if it is null, the activity closes at once.
     */
    private ContentItem item;

    /*These references are used for the background cross-dissolve animation*/
    @BindView(R.id.game_detail_background_holder)
    RelativeLayout backgroundHolder;
    private CrossDissolveImage mBackgroundCrossDissolve;

    @BindView(R.id.game_detail_screen_title)
    TextView screenTitle;
    @BindView(R.id.game_detail_screen_title_bg)
    ImageView screenTitleBg;

    @BindView(R.id.game_detail_spinner_animation)
    ImageView spinnerAnimation;
    /*A semi transparent view shown in front of the game that covers the screen*/
    @BindView(R.id.game_detail_overlay)
    FrameLayout overlay;
    /*Keep playing button on top of the overlay*/
    @BindView(R.id.game_detail_keep_playing)
    LinearLayout keepPlaying;
    @BindView(R.id.game_detail_keep_playing_image_container)
    FrameLayout keepPlayingIcon;
    @BindView(R.id.game_detail_keep_playing_text)
    TextView keepPlayingText;
    /*Discover more button on top of the overlay*/
    @BindView(R.id.game_detail_discover_more)
    LinearLayout discoverMore;
    @BindView(R.id.game_detail_discover_more_image_container)
    FrameLayout discoverMoreIcon;
    @BindView(R.id.game_detail_discover_more_text)
    TextView discoverMoreText;
    @BindView(R.id.game_detail_close_button)
    ImageButton closeButton;

    @BindView(R.id.game_detail_ad_player)
    PlayerView adPlayerContainer;
    /**
     * Created in playPrerollAd and released, with its callback removed, in releaseAdPlayer.
     */
    private VideoPlayer adPlayer;
    /**
     * Set by adEnded; after that, onResume loads the game directly instead of fetching another ad.
     */
    private boolean prerollAdPlayed = false;
    /**
     * Set just before the first fetch in onCreate, so the onResume that follows does not fetch a
     * second time; releaseAdPlayer clears it.
     */
    private boolean prerollAdFetching = false;

    @BindView(R.id.game_detail_spinner_animation_container)
    FrameLayout spinnerAnimationContainer;
    /**
     * Created the first time showSpinner runs and reused after that.
     */
    private SpinnerAnimation spinnerAnimationHandler;
    /*Boolean that indicates if the spinner is currently visible*/
    private boolean mIsSpinnerVisible = false;

    private SensorManager mSensorManager;
    private Sensor mRotationSensor;

    /**
     * One of the STATE_ constants, written by the sensor listener and by onKeepPlayingPressed.
     */
    private int state;

    @BindView(R.id.activity_game)
    WebView gameWebView;

    //SensorEventListener
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        // Only rotation-vector events change anything; events from other sensors fall through.
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == mRotationSensor) {
                final int rotation;
                // Readings longer than four values are cut to their first four before they go to
                // getRotation.
                if (event.values.length > 4) {
                    rotation = ScreenUtils.getRotation(Arrays.copyOfRange(event.values, 0, 4));
                } else {
                    rotation = ScreenUtils.getRotation(event.values);
                }

                // Rotation 0 leads to landscape and hides the overlay; rotation 1 shows the
                // overlay only when the state is currently LANDSCAPE. Any other rotation value is
                // ignored here.
                if (state == STATE_LANDSCAPE || state == STATE_PORTRAIT) {
                    if (rotation == 0) {
                        if (state != STATE_LANDSCAPE) {
                            setState(STATE_LANDSCAPE);
                            showOverlay(false);
                        }
                    } else if (rotation == 1) {
                        // Inside this branch the state is PORTRAIT or LANDSCAPE, so the check
                        // passes only when the state is LANDSCAPE.
                        if (state != STATE_INIT && state != STATE_PORTRAIT) {
                            setState(STATE_PORTRAIT);
                            showOverlay(true);
                        }
                    }
                } else {
                    // The state is INIT. The state field is set directly, without setState or
                    // showOverlay, so the first reading after init just seeds it: any nonzero
                    // rotation counts as portrait. Portrait must then change to landscape before a
                    // later portrait reading can show the overlay.
                    if (rotation == 0) {
                        state = STATE_LANDSCAPE;
                    } else {
                        state = STATE_PORTRAIT;
                    }
                }
            }

        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * Setting custom fonts to activity if needed
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*Save on application state for the EmpathyEngine*/
        EmpathyEngine.getInstance().onResume();
        // Done on every resume, since the status bar can come back while the activity is in the
        // background.
        ScreenUtils.hideStatusBar();

        // Check if push notification permission status has changed
        Config.collectLifecycleData();
        // Only a change in the push-notification permission is tracked, and the new value is
        // stored in AppConf.
        if (DisneyChannelApp.getInstance().checkPushNotificationPermissionChanged()) {
            boolean pushPermission = DisneyChannelApp.getInstance().checkPushNotificationPermissionEnabled();
            OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance()
                    .getTrackActionPushNotificationPermissionChanged(pushPermission));
            AppConf.getInstance().setPushNotificationEnabled(pushPermission);
        }

        // Once the ad has played, resume just reloads the game URL, because onPause replaced the
        // page with about:blank.
        if (prerollAdPlayed) {
            startGame();
        } else if (!prerollAdFetching) {
            getPresenter().fetchPrerollAdUrl(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EmpathyEngine.getInstance().onPause();
        Config.pauseCollectingLifecycleData();
        // Loading a blank page unloads the game while paused; its page-finished callback also
        // calls releaseAdPlayer.
        gameWebView.loadUrl("about:blank");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Used to keep the screen ON*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setup the layout
        setContentView(R.layout.activity_game_detail);
        // Binds the annotated views; every view access below depends on this having run.
        ButterKnife.bind(this);

        // The cross-dissolve needs backgroundHolder, so it has to be built after binding.
        mBackgroundCrossDissolve = new CrossDissolveImage().setup(backgroundHolder, this.getApplicationContext());

        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // The subscription goes into compositeDisposable, which onDestroy clears.
        Disposable disposable = EmpathyEngine.getInstance().getEmpathyEngineResultSubject().subscribe(result -> {
            switch (result.getResultType()) {
                case POSITIVE:
                    // The AppConf flags mean each experience is tracked only while its flag is
                    // unset; the rating prompt is also gated on isAppRatingTriggered.
                    if (!AppConf.getInstance().isEmpathyEnginePositiveFired()) {
                        OmnitureTrackAction ota = OmnitureUtils.getInstance().getTrackActionEmpathyExperience(true);
                        OmnitureUtils.getInstance().trackAction(ota);
                        AppConf.getInstance().setEmpathyEnginePositiveFired(true);
                        /*Triggering here the rating call*/
                        if (!AppConf.getInstance().isAppRatingTriggered()) {
                            initializeRating();
                        }
                    }
                    break;
                case NEGATIVE:
                    if (!AppConf.getInstance().isEmpathyEngineNegativeFired()) {
                        OmnitureTrackAction ota = OmnitureUtils.getInstance().getTrackActionEmpathyExperience(false);
                        OmnitureUtils.getInstance().trackAction(ota);
                        AppConf.getInstance().setEmpathyEngineNegativeFired(true);
                    }
                    break;
            }
        });

        compositeDisposable.add(disposable);

        setupTexts();

        // Starts in INIT, so the first sensor reading only seeds the state.
        setState(STATE_INIT);

        currentOrientation = Configuration.ORIENTATION_LANDSCAPE;

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        item = bundle.getParcelable(INTENT_ITEM);

        // Two chained 500 ms delays: at about 500 ms the screen is forced to portrait, and at
        // about 1000 ms it switches to sensor landscape. The WebView is shown at that point only
        // if the ad has already finished.
        new Handler().postDelayed(() -> {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new Handler().postDelayed(() -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (prerollAdPlayed) {
                    gameWebView.setVisibility(View.VISIBLE);
                }
            }, 500); // wait for 500ms
        }, 500); // wait for 500ms

        if (item != null) {
            setTheme(item.getTheme());

            // MyWebViewClient keeps navigation inside the WebView and releases the ad player once
            // a page finishes loading.
            gameWebView.setWebChromeClient(new WebChromeClient());
            gameWebView.setWebViewClient(new MyWebViewClient());
            WebSettings webSettings = gameWebView.getSettings();
            // The game page needs JavaScript, DOM storage and script-opened windows enabled.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDomStorageEnabled(true);

            EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.PLAY_GAME);

            // The spinner stays up until onAdStart or startGame hides it.
            showSpinner();
            prerollAdFetching = true;
            getPresenter().fetchPrerollAdUrl(item);
        } else {
            closeActivity();
        }

        // Registered after the item check and unregistered in onDestroy; any exception during
        // registration is ignored.
        listenOrientationChanges(true);

        getPresenter().trackOnGameOpen(item);
    }

    /**
     * Loads the item's URL into the WebView. Called from adEnded, prerollAdFailed and onResume,
     * and it needs item to be set.
     */
    private void startGame() {
        hideSpinner();
        String url = item.getUrl();
        Timber.i("GameURL: " + url);
        gameWebView.loadUrl(url);
    }

    @Override
    public void playPrerollAd(String adTagUrl) {
        // The ad is played over a content video whose id comes from a localized string; the ad tag
        // from the presenter drives the ad itself.
        String contentUrl = VideoUtils.getPlaybackUrlWithKalturaId(LocaleHelper.getString(R.string.AD_VID_GAME));
        adPlayer = new VideoPlayer(this);
        adPlayer.init(this,
                adPlayerContainer,
                contentUrl,
                adTagUrl,
                -1L,
                getResources().getString(R.string.KALTURA_PERMISSION_REFERER));
        // Forwards ExoPlayer state changes to the VideoPlayer through onStateChanged.
        PlayerEventListener listener = new PlayerEventListener();
        adPlayer.addPlayerEventListener(listener);
        // Registers this activity for the ad and content callbacks that lead to adEnded.
        adPlayer.addCallback(this);
        adPlayerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void prerollAdFailed() {
        // Starts the game without setting prerollAdPlayed, so onResume decides whether to fetch
        // again from prerollAdFetching alone.
        gameWebView.setVisibility(View.VISIBLE);
        startGame();
    }

    /**
     * Runs when a page finishes loading and in onDestroy. It clears prerollAdFetching even when no
     * player exists.
     */
    private void releaseAdPlayer() {
        prerollAdFetching = false;
        if (adPlayer != null) {
            adPlayer.release();
            adPlayer.removeCallback(this);
            adPlayer = null;
        }
    }

    /**
     * The only place that logs a state change; the INIT branch of the sensor listener writes the
     * field directly.
     */
    private void setState(int state) {
        Timber.i("New state: " + state);
        this.state = state;
    }

    /**
     * With true it registers the rotation listener at SENSOR_DELAY; with false it unregisters it.
     */
    private void listenOrientationChanges(boolean enable) {
        if (enable) {
            Timber.i("listenOrientationChanges enable");
            try {
                mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                mSensorManager.registerListener(sensorEventListener, mRotationSensor, SENSOR_DELAY);
            } catch (Exception ex) {
                //do nothing
            }
        } else {
            Timber.i("listenOrientationChanges disable");
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Showing the overlay requests sensor portrait and hides the close button; hiding it requests
     * sensor landscape and shows the close button. currentOrientation makes each direction act
     * only once.
     */
    private void showOverlay(boolean show) {
        Timber.i("showOverlay");

        if (show) {
            if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                Timber.i("setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)");
                currentOrientation = Configuration.ORIENTATION_PORTRAIT;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                overlay.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
            }
        } else {
            if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                Timber.i("setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
                overlay.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onClick event listener of the game detail onClose Button
     */
    @OnClick(R.id.game_detail_close_button)
    protected void onClosePressed() {
        // The button name is set before the close is tracked and the activity finishes.
        ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.BUTTON)
                .setValue(ButtonName.GAME_DETAIL_CLOSE.getValue());
        if (item != null) {
            getPresenter().trackOnGameClose(item);
        }
        closeActivity();
    }

    /**
     * Setting the color theme for the activity
     *
     * @param theme : the theme object
     */
    private void setTheme(Theme theme) {
        // The same background colour tints the title, both overlay icons and the close button, and
        // is also passed to the background cross-dissolve.
        AnimationsUtils.changeImageViewBackgroundColor(screenTitleBg, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(keepPlayingIcon, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(discoverMoreIcon, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(closeButton, theme.getBackgroundColor());
        mBackgroundCrossDissolve.changeImage(theme.getBackgroundURL(), theme.getBackgroundColor());
    }

    private void setupTexts() {
        // The keys are string resource names. The presenter resolves them and calls back setTexts
        // with the localized text for each view.
        HashMap<String, TextView> textViewHashMap = new HashMap<>();
        textViewHashMap.put("game_keep_playing", keepPlayingText);
        textViewHashMap.put("game_discover_more", discoverMoreText);
        textViewHashMap.put("game_stop_title", screenTitle);

        getTexts(textViewHashMap, ResourceUtils.provideDefaultStringResources(getApplicationContext(), getPackageName(), new ArrayList<>(textViewHashMap.keySet())));
        // Tilts the title background by three degrees counter-clockwise.
        screenTitleBg.setRotation(-3.0f);
    }

    @Override
    protected void onDestroy() {
        // Clears subscriptions, then the background image, then the ad player, then the sensor
        // listener, and finally destroys the WebView.
        super.onDestroy();

        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        if (mBackgroundCrossDissolve != null) {
            mBackgroundCrossDissolve.clearImage();
        }
        releaseAdPlayer();
        listenOrientationChanges(false);
        gameWebView.destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public GameDetailPresenter createPresenter() {
        // The presenter is given the Omniture backend for its tracking calls.
        return new GameDetailPresenter(OmnitureBackend.INSTANCE);
    }

    @Override
    public void getTexts(HashMap<String, TextView> textViewHashMap, HashMap<String, Integer> resources) {
        ((GameDetailPresenter) getPresenter()).getLocalizedStrings(textViewHashMap, resources);
    }

    @Override
    public void setTexts(HashMap<TextView, String> stringTextViewHashMap) {
        // Each view gets the text the presenter mapped to it.
        for (TextView element : stringTextViewHashMap.keySet()) {
            element.setText(stringTextViewHashMap.get(element));
        }
    }

    /**
     * OnClick event listener of the keep playing button listener
     */
    @OnClick(R.id.game_detail_keep_playing)
    protected void onKeepPlayingPressed() {
        // Going back to INIT means the next sensor reading re-seeds the state instead of showing
        // the overlay again straight away.
        setState(STATE_INIT);
        showOverlay(false);
    }

    /**
     * OnClick event listener of the discover more button listener
     */
    @OnClick(R.id.game_detail_discover_more)
    protected void onDiscoverMorePressed() {
        /*Continue the process and return to the home activity*/
        closeActivity();
    }

    private void closeActivity() {
        // result code 2: return to home
        setResult(2, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Override default back button press and show the overlay instead
        showOverlay(true);
    }

    /**
     * Initializing the rating screen and listening for result messages
     */
    public void initializeRating() {
        // String resource names for the rating dialog. Defaults are resolved from them, and the
        // presenter then calls showRatingDialog.
        final String RATING_TITLE_ID = "review_request_title";
        final String RATING_CONTENT_ID = "review_request_cto";
        final String RATING_CONFIRM_ID = "review_request_ok";
        final String RATING_DISMISS_ID = "review_request_cancel";

        ArrayList<String> RATING_ID_LIST = new ArrayList<>();
        RATING_ID_LIST.add(RATING_TITLE_ID);
        RATING_ID_LIST.add(RATING_CONTENT_ID);
        RATING_ID_LIST.add(RATING_CONFIRM_ID);
        RATING_ID_LIST.add(RATING_DISMISS_ID);

        ((GameDetailPresenter) getPresenter()).initializeRating(RATING_ID_LIST, ResourceUtils.provideDefaultStringResources(getApplicationContext(), getPackageName(), RATING_ID_LIST));
    }

    @Override
    public void showRatingDialog(RatingDialog.RatingDialogOptions options) {
        // Builds the dialog from the options the presenter prepared and shows it.
        RatingDialog.create(this, options).show();
    }

    @Override
    public void onAdPause() {

    }

    @Override
    public void onAdResume() {

    }

    @Override
    public void onAdPlay() {

    }

    @Override
    public void onChapterStart() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onPlayheadUpdate(int i) {

    }

    @Override
    public void onContentPause() {

    }

    @Override
    public void onContentPlay() {

    }

    @Override
    public void onContentEnd() {
        // The end of the ad content video also counts as the end of the ad.
        adEnded();
    }

    @Override
    public void onSessionStart(boolean b) {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onError(String s) {
        Timber.d("onError");
        // A player error skips straight to the game.
        adEnded();
    }

    @Override
    public void onAdPlayheadUpdate(int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @Override
    public void onAdStart(int c, String id, String title, String url, String type, double duration) {
        Timber.d("onAdStart");
        // The spinner is hidden only once an ad actually starts, so it stays up while the ad
        // loads.
        hideSpinner();
    }

    public void onAdPlay(String id, String title, String url) {

    }

    @Override
    public void onAdEnded(String id, String title, String url) {
        // Only logs; the game starts from ad-stopped, all-ads-complete, content end or an error.
        Timber.d("onAdEnded");
    }

    @Override
    public void onAdStopped(String id, String title, String url) {
        Timber.d("onAdStopped");
        adEnded();
    }

    @Override
    public void onAdError() {
        Timber.d("onAdError");
        adEnded();
    }

    /**
     * Several callbacks lead here. It shows the WebView and loads the game, and marks the ad as
     * played for onResume.
     */
    public void adEnded() {
        prerollAdPlayed = true;
        gameWebView.setVisibility(View.VISIBLE);
        startGame();
    }

    @Override
    public void onAllAdsComplete() {
        adEnded();
    }

    /**
     * Showing an spinner animation waiting for the video to start
     */
    private void showSpinner() {
        // Both checks matter: while a fade-out is running the flag is already false but the
        // container is still VISIBLE, so a new show is skipped.
        if (mIsSpinnerVisible) return;
        if (spinnerAnimationContainer.getVisibility() == View.VISIBLE) return;
        /*Verify if the animation was created*/
        if (spinnerAnimationHandler == null) {
            spinnerAnimationHandler = new SpinnerAnimation(spinnerAnimation, this);
        }
        spinnerAnimationContainer.setVisibility(View.VISIBLE);
        // Alpha is set to 0 first so that fadeIn starts from fully transparent.
        spinnerAnimationContainer.setAlpha(0);
        ViewUtils.fadeIn(spinnerAnimationContainer, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
        spinnerAnimationContainer.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        spinnerAnimationHandler.start();
        mIsSpinnerVisible = true;
    }

    /**
     * Fades the spinner out and sets it as GONE
     */
    private void hideSpinner() {
        // The flag is cleared at once, but the container is set to GONE and its image dropped only
        // when the fade-out callback runs.
        if (!mIsSpinnerVisible) return;
        ViewUtils.fadeOut(spinnerAnimationContainer,
                ViewUtils.getIntegerResValue(R.integer.animation_duration_long),
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        spinnerAnimationContainer.setVisibility(View.GONE);
                        spinnerAnimation.setImageDrawable(null);
                        return null;
                    }
                });

        if (spinnerAnimationHandler != null) {
            spinnerAnimationHandler.stop();
        }
        mIsSpinnerVisible = false;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Also fires for the about:blank page loaded in onPause; releaseAdPlayer copes with
            // having no player.
            releaseAdPlayer();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every URL itself instead of handing it to
            // another app.
            return false;
        }
    }

    public class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only the playback state is passed on; playWhenReady is ignored.
            onStateChanged(playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }
    }

    public void onStateChanged(int state) {
        // adPlayer is non-null only between playPrerollAd and releaseAdPlayer.
        adPlayer.onStateChanged(state);
    }
}

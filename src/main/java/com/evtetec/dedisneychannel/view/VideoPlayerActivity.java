/*
 * Plays one content item at a time full screen, either an on-demand VIDEO or a live EPG stream,
 * and runs the overlay around it: controls, a vertical show browser, audio and subtitle pickers,
 * cast hand-off, error screens and analytics. onCreate reads the item from the intent and passes
 * it to setCurrentItem, which resets the per-item state and notifies the presenter. configKaltura
 * builds or re-initialises the VideoPlayer, and player states return through PlayerEventListener
 * into onStateChanged, which drives the spinner, the overlays and track collection. Shared flags
 * such as isLiveStream, isAdPlaying, isOverlayVisible and isInitialized decide what each tap, key
 * or player callback may show or hide. release, called from onDestroy, detaches the listeners and
 * disposes the subscriptions.
 */
package com.evtetec.dedisneychannel.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.INFOnlineTracker;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenTracker;
import com.evtetec.dedisneychannel.analytics.omniture.ButtonName;
import com.evtetec.dedisneychannel.analytics.omniture.OmnitureBackend;
import com.evtetec.dedisneychannel.analytics.omniture.event.OmnitureTrackAction;
import com.evtetec.dedisneychannel.analytics.omniture.legacy.OmnitureUtils;
import com.evtetec.dedisneychannel.analytics.omniture.legacy.VideoAnalyticsProvider;
import com.evtetec.dedisneychannel.analytics.provider.ProviderFactory;
import com.evtetec.dedisneychannel.analytics.provider.SingleValueProvider;
import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.RemoteControlManager;
import com.evtetec.dedisneychannel.model.cast.Cast;
import com.evtetec.dedisneychannel.model.cast.CastProvider;
import com.evtetec.dedisneychannel.model.cast.ContentMapper;
import com.evtetec.dedisneychannel.model.cast.Player;
import com.evtetec.dedisneychannel.model.cast.Subscription;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.image.CustomImageSizeModelDisney;
import com.evtetec.dedisneychannel.model.interfaces.IBecomingNoisyCallback;
import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.model.room.DatabaseManager;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProvider;
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProviderInternal;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.model.video.DisneySubtitleAssetListFetch;
import com.evtetec.dedisneychannel.presenter.VideoPlayerPresenter;
import com.evtetec.dedisneychannel.services.restriction.RestrictionsService;
import com.evtetec.dedisneychannel.view.adapters.AudioOptionsAdapter;
import com.evtetec.dedisneychannel.view.adapters.ShowPagerAdapter;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.evtetec.dedisneychannel.view.handlers.videoPlayer.ShowAgeRatingHandler;
import com.evtetec.dedisneychannel.view.interfaces.IPlayerController;
import com.evtetec.dedisneychannel.view.interfaces.IVideoPlayerActivity;
import com.evtetec.dedisneychannel.view.runnables.videoPlayer.ShowAgeRatingRunnable;
import com.evtetec.dedisneychannel.view.transitions.VideoListTransformer;
import com.evtetec.dedisneychannel.view.utils.AnimationsUtils;
import com.evtetec.dedisneychannel.view.utils.ExtensionsKt;
import com.evtetec.dedisneychannel.view.utils.PlayerAnimationUtils;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;
import com.evtetec.dedisneychannel.view.utils.ScreenUtils;
import com.evtetec.dedisneychannel.view.utils.SpinnerAnimation;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;
import com.evtetec.dedisneychannel.view.video.VideoPlayer;
import com.evtetec.dedisneychannel.view.video.VideoUtils;
import com.evtetec.dedisneychannel.view.video.WEBVTTSubtitleRenderer;
import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.evtetec.dedisneychannel.view.widgets.VerticalViewPager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the presenter's view and as the listener for player callbacks, ad events, show-pager
 * scrolling, audio focus, subtitle fetching and rendering, Kaltura errors and headphone
 * unplugging. All of these report back into the same fields, so any handler may run while another
 * feature's state is half changed.
 */
public class VideoPlayerActivity extends MvpActivity<IVideoPlayerActivity, VideoPlayerPresenter> implements View.OnClickListener,
        IVideoPlayerCallback, IVideoPlayerActivity, IPlayerController, ViewPager.OnPageChangeListener, AudioManager.OnAudioFocusChangeListener, DisneySubtitleAssetListFetch.SubtitleAssetListListener, WEBVTTSubtitleRenderer.WEBVTTSubtitleRendererListener, VideoUtils.KalturaErrorListener, IBecomingNoisyCallback {

    /**
     * Key under which setupItemFromBundle reads the ContentItem parcelable from the intent's
     * "bundle" extra.
     */
    public static final String INTENT_VIDEOITEM = "IntentVideoItem";

    /**
     * Null until configKaltura creates it. release and showError set it back to null, so every use
     * is guarded by a null check.
     */
    private VideoPlayer player;
    /**
     * Holds the remote-control, empathy-engine and EPG-lookup subscriptions. release clears it and
     * sets it to null.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * trackId of the chosen audio track. setmSelectedAudioKey mirrors it into AppConf as the
     * favourite, so the next video tries the same track first.
     */
    private String mSelectedAudioKey;
    /**
     * JSON objects from the player, each read for "trackId", "language" and "index".
     */
    private JSONArray mAudioTracks;
    private boolean mIsSpinnerVisible;
    /**
     * languageCode of the active subtitle, or "off". Null means no choice has been made.
     */
    private String mSelectedSubtitleKey;
    /**
     * Subtitle entries with "label", "languageCode" and "url". An empty array after a fetch error.
     */
    private JSONArray mSubtitleObjects;
    /**
     * Set when the current item first reports playing, and reset by setCurrentItem. The ended and
     * paused handling only runs for an item that has really started.
     */
    private boolean isInitialized;
    /**
     * Set when there is more than one audio track or at least one subtitle. Reset per item, and
     * checked before the picker button is shown.
     */
    private boolean shouldShowAudioSubsOptions;
    /**
     * Last page index reported by onPageSelected. onPageScrolled compares against it to tell
     * forward scrolling from backward scrolling.
     */
    private int currentPagerPosition;
    /**
     * Volume saved when muting, restored on unmute. Null until the first mute in this activity.
     */
    private Integer volumeForUnmute;
    /**
     * True while an overlay show or hide animation runs. onTogglePlay ignores taps during that
     * time.
     */
    private boolean isOverlayAnimating;
    private boolean isOverlayVisible;
    private boolean isAudioSubsOptionsVisible;
    /**
     * Show index restored when the overlay reopens. -1 means none has been set.
     */
    private int currentShowPos;
    private VideoAnalyticsProvider videoAnalyticsProvider;
    private NielsenTracker nielsenTracker;
    private boolean isVideoEnded;
    private String kalturaId;
    /**
     * Start position handed to the next player init. It is reset to -1, meaning none, right after
     * use.
     */
    private int seekOnStart;
    /**
     * One cookie manager shared by every instance of this activity, installed as the process
     * default in onCreate.
     */
    private static final CookieManager defaultCookieManager;
    private String playbackUrl;
    private Subscription castStateSubscription;
    private boolean isCastDeviceAvaliable;

    private String defaultAudioText;

    private String noSubtitleText;

    /**
     * Playhead as a fraction from 0.0 to 1.0 of duration, written by onPlayheadUpdate. Below 0.25
     * counts as leaving a video early.
     */
    private float progressRate;
    /**
     * Count of items passed to setCurrentItem during this activity. Above 1, reaching 75 percent
     * records the multiple-videos event.
     */
    private int videosPlayed;
    /**
     * Latch so the 75 percent events fire once per item. setCurrentItem resets it.
     */
    private boolean videoWatchedToCompletion;
    private boolean videoIsLongform;
    /**
     * Kept so removeListeners and onResume can detach exactly the instance that setUpListeners
     * attached.
     */
    private PlayerEventListener playerEventListener;
    /**
     * Boxed Booleans below are unboxed in conditions, so they must never be null. The constructor
     * gives each one a value.
     */
    private Boolean isAdPlaying;
    /**
     * False until the first READY after each setCurrentItem. Guards the one-time audio and
     * subtitle track collection.
     */
    private Boolean readyAfterPrepare;
    private Boolean isLiveStream;

    /**
     * Returns null before configKaltura, and after release or an error.
     */
    public VideoPlayer getVideoPlayer() {
        return this.player;
    }

    public ImageView getAgeRatingImageView() {
        return ageRating;
    }
    /**
     * Views below are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.playerContainer)
    PlayerView playerContainer;

    @BindView(R.id.overlayBackground)
    View overlayBackground;

    @BindView(R.id.toggleMuteBtnBg)
    RelativeLayout toggleMuteBtnBg;

    @BindView(R.id.toggleMuteBtn)
    ImageView toggleMuteBtn;

    @BindView(R.id.toggleMuteBtnLiveBg)
    RelativeLayout toggleMuteBtnLiveBg;

    @BindView(R.id.toggleMuteBtnLive)
    ImageView toggleMuteBtnLive;

    @BindView(R.id.titleContainer)
    RelativeLayout titleContainer;

    @BindView(R.id.togglePlayBtn)
    ImageView togglePlayBtn;

    @BindView(R.id.screenTitle)
    TextView screenTitle;

    @BindView(R.id.screenTitleBg)
    ImageView screenTitleBg;

    @BindView(R.id.topRightButton)
    ImageButton topRightButton;

    @BindView(R.id.screentTitleFlashes)
    ImageView screentTitleFlashes;

    @BindView(R.id.screentTitleSecondFlashes)
    ImageView screentTitleSecondFlashes;

    @BindView(R.id.regionErrorContainer)
    RelativeLayout regionErrorContainer;

    @BindView(R.id.showMoreShowsContainer)
    RelativeLayout showMoreShowsContainer;

    @BindView(R.id.locationErrorText)
    TextView locationErrorText;

    @BindView(R.id.selectAudioTitle)
    TextView selectAudioTitle;

    @BindView(R.id.selectSubtitlesTitle)
    TextView selectSubtitlesTitle;

    @BindView(R.id.seeMoreShowsText)
    TextView seeMoreShowsText;

    @BindView(R.id.seeMoreShowsBg)
    ImageView seeMoreShowsBg;

    @BindView(R.id.errorIcon)
    ImageView errorIcon;

    @BindView(R.id.showPager)
    VerticalViewPager showPager;

    @BindView(R.id.spinnerAnimationContainer)
    FrameLayout spinnerAnimationContainer;

    @BindView(R.id.spinnerAnimation)
    ImageView spinnerAnimation;

    @BindView(R.id.progressLayer)
    FrameLayout progressLayer;

    @BindView(R.id.timeCurrent)
    TextView timeCurrent;

    @BindView(R.id.timeRemaining)
    TextView timeRemaining;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.progressContainer)
    FrameLayout progressContainer;

    @BindView(R.id.toggleAudioSubsOptionsBtn)
    RelativeLayout toggleAudioSubsOptionsBtn;

    @BindView(R.id.audioOptionsContainer)
    RelativeLayout audioOptionsContainer;

    @BindView(R.id.audioOptions)
    RecyclerView audioOptions;

    @BindView(R.id.subtitleOptions)
    RecyclerView subtitleOptions;

    @BindView(R.id.favoriteBtn)
    ImageView favoriteBtn;

    /**
     * Favourite state of the current item, shown by favoriteBtn. The presenter sets it through
     * setCurrentVideoLiked.
     */
    private boolean isLiked;

    @BindView(R.id.episodeTitle)
    TextView episodeTitle;

    @BindView(R.id.livestreamButton)
    RelativeLayout livestreamButton;

    @BindView(R.id.livestreamButtonTitle)
    ImageView livestreamButtonTitle;

    @BindView(R.id.livestreamButtonLogo)
    ImageView livestreamButtonLogo;

    @BindView(R.id.livestreamButtonTitleBackground)
    ImageView livestreamButtonTitleBackground;

    @BindView(R.id.ageRating)
    ImageView ageRating;

    @BindView(R.id.mediaRouteButton)
    MediaRouteButton mediaRouteButton;

    @BindView(R.id.mediaRouteButtonContainer)
    View mediaRouteButtonContainer;

    @BindView(R.id.subtitleTextView)
    TextView subtitleTextView;

    /**
     * True only until the first setCurrentItem, so the first item can never count as closed early.
     */
    private Boolean isFirstPlay;
    /**
     * Set on the first READY-while-playing of the activity and never reset per item. The age
     * rating badge therefore appears once per activity, not once per video.
     */
    private Boolean firstTimePlaying;
    /**
     * Animators kept so a newer fade can cancel one still running on the same view.
     */
    private ObjectAnimator closeButtonAnimator;
    private ObjectAnimator mediaRouteButtonAnimator;
    /**
     * Records whether the controls currently want the cast button shown. The cast-state listener
     * reads it before fading the button in.
     */
    private boolean shouldShowMediaRouteButton;
    /**
     * 36dp in pixels, subtracted from the progress container width before the fill margin is
     * computed.
     */
    private int progressOffset;
    /**
     * Created lazily by showSpinner and set to null by hideSpinner.
     */
    private SpinnerAnimation spinnerAnimationHandler;
    private AudioOptionsAdapter audioOptionsAdapter;
    /**
     * The subtitle picker reuses the audio adapter type. Its row 0 is the no-subtitle entry.
     */
    private AudioOptionsAdapter subtitleOptionsAdapter;
    private AudioManager mgr;
    private ContentItem item;
    private DisneySubtitleAssetListFetch disneySubtitleAssetListFetch;
    private WEBVTTSubtitleRenderer mSubtitleRenderer;
    /**
     * Lets the first onResume after a successful onCreate skip resuming play and re-attaching
     * listeners.
     */
    private boolean wasOnCreate = false;
    /**
     * Supplies the fallback live item when the current EPG lookup fails.
     */
    private LivestreamItemProvider livestreamItemProvider;

    static {
        // Accepts cookies only from the server that set them, using java.net's
        // ACCEPT_ORIGINAL_SERVER policy.
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Sets a value on every boxed Boolean field so later unboxing cannot fail, and marks
     * currentShowPos and seekOnStart as unset with -1.
     */
    public VideoPlayerActivity() {
        this.isLiveStream = false;
        this.wasOnCreate = false;
        this.progressOffset = 0;
        this.currentPagerPosition = 0;
        this.isLiked = false;
        this.isFirstPlay = true;
        this.currentShowPos = -1;
        this.isInitialized = false;
        this.readyAfterPrepare = false;
        this.firstTimePlaying = false;
        this.shouldShowAudioSubsOptions = false;
        this.mIsSpinnerVisible = false;
        this.isVideoEnded = false;
        this.isOverlayVisible = false;
        this.isAudioSubsOptionsVisible = false;
        this.isOverlayAnimating = false;
        this.livestreamItemProvider = LivestreamItemProviderInternal.INSTANCE;
        this.isAdPlaying = false;
        this.seekOnStart = -1;
        this.defaultAudioText = "";
        this.noSubtitleText = "";
        this.progressRate = 0.0f;
        this.videosPlayed = 0;
        this.videoWatchedToCompletion = false;
        this.videoIsLongform = false;
    }

    /**
     * Back goes through onCloseClicked, so an open audio/subtitle picker closes first instead of
     * leaving the activity.
     */
    public void onBackPressed() {
        onCloseClicked();
    }

    @Override
    public VideoPlayerPresenter createPresenter() {
        // The presenter gets the database, the live item provider, the fragment manager and the
        // analytics backend.
        return new VideoPlayerPresenter(DatabaseManager.getInstance(), this.livestreamItemProvider, getSupportFragmentManager(), OmnitureBackend.INSTANCE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. ButterKnife.bind has to come
        // before setupCast, which uses mediaRouteButton.
        requestFullScreen();
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        setupCast();
        // The dimming background starts hidden and is faded in only with the controls or the
        // overlays.
        this.overlayBackground.setVisibility(View.GONE);
        // Created before the empathy and remote-control bindings, which add their subscriptions to
        // it.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        bindEmpathyEngine();
        bindRemoteControl();
        this.videoAnalyticsProvider = VideoAnalyticsProvider.getInstance();
        // For example, at a density of 2 this is 72 pixels.
        this.progressOffset = ScreenUtils.convertDpToPixel(36.0f);
        this.mgr = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Focus changes are answered in onAudioFocusChange and abandoned in onDestroy.
        this.mgr.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Reads item before setTheme, the watershed check and setCurrentItem use it.
        setupItemFromBundle();
        // Asks the presenter for the default audio and "no subtitle" captions used later by the
        // pickers.
        this.getPresenter().getDefaultTitleTexts(this);
        this.setupTexts();
        // Matches the mute icon to the current music stream volume before any playback starts.
        this.onVolumeChanged();
        // Installs the shared cookie manager only when another handler is the process default.
        if (CookieHandler.getDefault() != VideoPlayerActivity.defaultCookieManager) {
            CookieHandler.setDefault(VideoPlayerActivity.defaultCookieManager);
        }
        if (this.item != null) {
            this.setTheme(this.item.getTheme());
            // A restricted item shows the watershed error and never reaches setCurrentItem, so no
            // player and no pager are set up.
            if (shouldShowWaterShedError(this.item)) {
                showWaterShedError();
            }
            else {
                showSpinner();
                setCurrentItem(this.item);
                setupSeekBar();
                setupShowPager();
                setupLifestreamButton();
                // Set only on the playback path, so onResume skips its resume-and-reattach step
                // once.
                this.wasOnCreate = true;

                if (isLiveStream) {
                    getPresenter().trackOnVideoLivestreamPageOpen(item);
                } else {
                    getPresenter().trackOnVideoPageOpen(item);
                }
            }
        } else {
            // Without an item there is nothing to play, and the activity finishes with result code
            // 1.
            this.closeActivity();
        }
    }

    private void setupCast() {
        // With no built Cast instance every cast feature below is skipped, and
        // isCastDeviceAvaliable stays false.
        Cast cast = CastProvider.getCastInstanceAfterBuild();

        if (cast != null) {
            cast.setupMediaRouteButton(this, mediaRouteButton);
            cast.setupMediaRouteButtonColor(this, mediaRouteButton, Color.WHITE);

            // Any state other than NO_DEVICES counts as a device being reachable.
            if (cast.getState() != Cast.State.NO_DEVICES) {
                isCastDeviceAvaliable = true;
            }

            // On CONNECTED the hand-off is delayed one second on the main thread, then local
            // playback moves to the cast device. NO_DEVICES hides the button. Any other state
            // marks a device available, and fades the button in only while the controls want it.
            castStateSubscription = cast.listenToStateChanges(state -> {
                switch (state) {
                    case CONNECTED:
                        Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    startPlaybackAndReturnToMainActivity(cast);
                                }, Timber::e);
                        break;
                    case NO_DEVICES:
                        isCastDeviceAvaliable = false;
                        mediaRouteButtonAnimator = ViewUtils.fadeOut(mediaRouteButtonContainer, 250);
                        break;
                    default:
                        isCastDeviceAvaliable = true;

                        if (shouldShowMediaRouteButton) {
                            mediaRouteButtonAnimator = ViewUtils.fadeIn(mediaRouteButtonContainer, 250);
                        }
                        break;
                }
            });

            // A tap on the cast button reports the current item's id to the cast analytics.
            mediaRouteButton.setOnClickListener(v -> {
                String videoId = item.getId();
                cast.getAnalytics().onCastButtonClicked(videoId);
            });
        }
    }

    /**
     * Maps the item to cast media and starts it at the local player's current position, so casting
     * continues where local playback was. Then it opens ExpandedControlsActivity and finishes this
     * one. Nothing happens unless item, player and the cast player all exist.
     */
    private void startPlaybackAndReturnToMainActivity(Cast cast) {
        Player castPlayer = cast.getPlayer();

        if (item != null && player != null && castPlayer != null) {
            ContentMapper.mapVideoContentItemToMovieMedia(item)
                    .subscribe(movieMedia -> {
                        movieMedia.setPlayPosition(player.getCurrentPosition());
                        castPlayer.playImmediatelyIfPossible(movieMedia);

                        logOrientationPortraitAction();

                        prepareCloseActivity();
                        startActivity(new Intent(this, ExpandedControlsActivity.class));
                        finish();
                    });
        }
    }

    /**
     * Does nothing without a cast device. Otherwise it fades the button in and records that the
     * controls want it.
     */
    private void showMediaRouteButton(int duration) {
        if (isCastDeviceAvaliable) {
            mediaRouteButtonAnimator = ViewUtils.fadeIn(mediaRouteButtonContainer, duration);
            shouldShowMediaRouteButton = true;
        }
    }

    /**
     * Mirrors showMediaRouteButton, also only when a device is available.
     */
    private void hideMediaRouteButton(int duration) {
        if (isCastDeviceAvaliable) {
            mediaRouteButtonAnimator = ViewUtils.fadeOut(mediaRouteButtonContainer, duration);
            shouldShowMediaRouteButton = false;
        }
    }

    /**
     * A null item is never restricted. A new RestrictionsService is built on each call, using the
     * synchronized time provider rather than device time.
     */
    private Boolean shouldShowWaterShedError(final ContentItem item) {
        if (item == null)
            return false;

        RestrictionsService restrictionsService = new RestrictionsService(AppConf.getSynchronizedTimeProvider());
        return restrictionsService.doesWatershedRestrictionApplyTo(item);
    }

    /**
     * Uses the out-of-window icon and the "ErrorOutOfWindow" title with the "noaccess_text"
     * message key.
     */
    private void showWaterShedError() {
        this.errorIcon.setImageResource(R.drawable.error_out_of_window);
        this.showError("ErrorOutOfWindow", "noaccess_text", "error_dialog_title");
    }

    private void requestFullScreen() {
        // The feature has to be requested before setContentView, which is why requestFullScreen
        // runs first in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The display stays on during playback.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setupItemFromBundle() {
        // The item is a parcelable inside the "bundle" extra, under INTENT_VIDEOITEM.
        this.item = getIntent().getBundleExtra("bundle").getParcelable(VideoPlayerActivity.INTENT_VIDEOITEM);
        if (this.isItemNull()) {
            this.closeActivity();
        }
    }

    /**
     * Each key code from RemoteControlManager is routed to onRemoteControlPressed.
     */
    private void bindRemoteControl() {
        Disposable subscribe = RemoteControlManager.getInstance().getKeyCodeChanges().subscribe(keyCode -> onRemoteControlPressed(keyCode.intValue()));
        this.compositeDisposable.add(subscribe);
    }

    /**
     * Each empathy result is logged only once, because the fired flags live in AppConf. A positive
     * result also requests the app rating dialog unless a rating was already triggered.
     */
    private void bindEmpathyEngine() {
        Disposable subscribe = EmpathyEngine.getInstance().getEmpathyEngineResultSubject().subscribe(result -> {
            switch (result.getResultType()) {
                case POSITIVE:
                    if (!AppConf.getInstance().isEmpathyEnginePositiveFired()) {
                        logEmpathyEnginePositiveAction();
                        AppConf.getInstance().setEmpathyEnginePositiveFired(true);
                        if (!AppConf.getInstance().isAppRatingTriggered()) {
                            initializeRating();
                        }
                    }
                    break;
                case NEGATIVE:
                    if (!AppConf.getInstance().isEmpathyEngineNegativeFired()) {
                        logEmpathyEngineNegaviteAction();
                        AppConf.getInstance().setEmpathyEngineNegativeFired(true);
                    }
                    break;
            }
        });
        this.compositeDisposable.add(subscribe);
    }

    private void setupShowPager() {
        // Keeps two pages on each side alive so the VideoListTransformer animation has neighbours
        // to draw.
        this.showPager.setOffscreenPageLimit(2);
        this.showPager.setPageTransformer(false, new VideoListTransformer());
    }

    /**
     * Volume keys only refresh the mute icon. Play, pause and play/pause all call onTogglePlay, so
     * the result depends on the current player state rather than on which key was sent.
     */
    private void onRemoteControlPressed(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                onVolumeChanged();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                onVolumeChanged();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                onTogglePlay();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                onTogglePlay();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                onTogglePlay();
                break;
        }
    }

    /**
     * Volume keys refresh the mute icon on key-down and return false without passing through
     * super. All other keys take normal dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    onVolumeChanged();
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    onVolumeChanged();
                }
                return false;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The progress layer is drawn by shrinking its right margin. For example, a container measured
     * at 1072px with a 72px offset gives 1000px, and if the seek bar max were 1000, progress 250
     * gives a margin of 1000 - 250 = 750, so the layer fills the left quarter.
     */
    private void updateProgressDisplay(final int seekBarProgress) {
        long duration = this.player != null ? this.player.getDuration() : 0;

        Timber.i("update progress display, seekBarProgress: " + seekBarProgress + " duration : " + duration);

        // getMeasuredWidth is 0 before layout, which makes the margin 0 or negative until the
        // container has been measured.
        final int containerWidth = this.progressContainer.getMeasuredWidth() - this.progressOffset;
        int progressMargin = (int) (containerWidth - (float) containerWidth * seekBarProgress / seekBar.getMax());

        if (seekBarProgress == 0 && duration == 0) {
            progressMargin = containerWidth;
        }

        final FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) progressLayer.getLayoutParams();
        currentLayoutParams.setMargins(0, 0, progressMargin, 0);
        progressLayer.setLayoutParams(currentLayoutParams);

        updateProgressLabels(seekBarProgress, duration);
    }

    /**
     * duration is in milliseconds and converted to whole seconds. For example, 600000ms gives
     * 600s, and progress 250 of a max of 1000 gives 150s elapsed and 450s remaining, formatted as
     * minutes 2, seconds 30 and minutes 7, seconds 30.
     */
    private void updateProgressLabels(final int progress, final long duration) {
        final long elapsed = duration / 1000L;
        final long timeAtCurrentSeekBar = (long) (elapsed * (progress / (float) seekBar.getMax()));
        final long timeToSeekDestination = elapsed - timeAtCurrentSeekBar;
        this.timeCurrent.setText(getString(R.string.formatted_time, (int) (timeAtCurrentSeekBar / 60), timeAtCurrentSeekBar % 60));
        this.timeRemaining.setText(getString(R.string.formatted_time_remaining, (int) (timeToSeekDestination / 60), timeToSeekDestination % 60));
    }

    /**
     * onProgressChanged fires both for user drags and for setProgress from onPlayheadUpdate, so
     * the display follows both. The player only seeks when the user lets go.
     */
    private void setupSeekBar() {
        if (this.seekBar == null) {
            return;
        }

        // Clears any earlier listener before attaching the new one.
        this.seekBar.setOnSeekBarChangeListener(null);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                VideoPlayerActivity.this.updateProgressDisplay(progress);
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Dragging stops the auto-hide so the controls stay up. Releasing restarts it.
                VideoPlayerActivity.this.getPresenter().cancelHideOverlayTimer();
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
                VideoPlayerActivity.this.getPresenter().resetHideOverlayTimer();
                if (VideoPlayerActivity.this.player != null && !VideoPlayerActivity.this.isAdPlaying) {
                    // set player seek position if ad is not playing
                    final long durationInMs = VideoPlayerActivity.this.player.getDuration();
                    // For example, progress 500 of 1000 on a 120000ms video seeks to 60000ms. A
                    // destination of 0 is not sought, so releasing at the very start leaves the
                    // position unchanged.
                    final int seekDestination = Math.round(seekBar.getProgress() / (float) seekBar.getMax() * durationInMs);
                    if (seekDestination > 0) {
                        VideoPlayerActivity.this.player.seekTo(seekDestination);
                    }
                }
            }
        });
    }

    /**
     * Applies the theme's background colour to the title, buttons and progress fill.
     * onPageScrolled calls it repeatedly as pages slide past.
     */
    private void setTheme(final Theme theme) {
        AnimationsUtils.changeImageViewBackgroundColor(this.screenTitleBg, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(this.seeMoreShowsBg, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(this.mediaRouteButtonContainer, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(this.topRightButton, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(this.togglePlayBtn, theme.getBackgroundColor());
        AnimationsUtils.changeImageViewBackgroundColor(this.favoriteBtn, theme.getBackgroundColor());
        this.progressLayer.setBackgroundColor(theme.getBackgroundColor());
    }

    /**
     * Only live streams get a title here, the localized "app_name". On-demand titles come from
     * episodeTitle and the pager.
     */
    private void setupTitle() {
        if (this.isLiveStream) {
            final HashMap<String, TextView> textsToTranslateToTextViews = new HashMap<String, TextView>();
            textsToTranslateToTextViews.put("app_name", this.screenTitle);
            this.getPresenter().getLocalizedStrings(textsToTranslateToTextViews, ResourceUtils.provideDefaultStringResources(this.getApplicationContext(), this.getPackageName(), new ArrayList<>(textsToTranslateToTextViews.keySet())));
        }
    }

    /**
     * Requests localized labels for the "more shows" button and the two picker headings, with the
     * default string resources for the same keys.
     */
    private void setupTexts() {
        final HashMap<String, TextView> textsToTranslateToTextViews = new HashMap<String, TextView>();
        textsToTranslateToTextViews.put("video_browser_more_shows", this.seeMoreShowsText);
        textsToTranslateToTextViews.put("subs_audio_audio_name", selectAudioTitle);
        textsToTranslateToTextViews.put("subs_audio_subtitle_name", selectSubtitlesTitle);
        this.getTexts(textsToTranslateToTextViews, ResourceUtils.provideDefaultStringResources(this.getApplicationContext(), this.getPackageName(), new ArrayList<>(textsToTranslateToTextViews.keySet())));
    }

    /**
     * Passes the key-to-view map and the default resource ids for those keys to the presenter.
     */
    public void getTexts(final HashMap<String, TextView> textsToTranslate, final HashMap<String, Integer> defaultStringResources) {
        this.getPresenter().getLocalizedStrings(textsToTranslate, defaultStringResources);
    }

    /**
     * Writes each translated string into the view it is keyed by.
     */
    public void setTexts(final HashMap<TextView, String> translatedTexts) {
        for (final TextView tv : translatedTexts.keySet()) {
            tv.setText((CharSequence) translatedTexts.get(tv));
        }
    }

    /**
     * Stores the captions the presenter resolved. noSubtitleText becomes row 0 of the subtitle
     * picker.
     */
    public void setDefaultTitles(final String audio, final String subtitle) {
        this.defaultAudioText = audio;
        this.noSubtitleText = subtitle;
    }

    /**
     * Forwards the state to the player first, then updates this screen. ENDED runs the finished
     * handling only if the item had started playing.
     */
    public void onStateChanged(int playbackState) {
        this.player.onStateChanged(playbackState);
        Timber.d("playbackState: " + playbackState);
        switch (playbackState) {
            case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                showSpinner();
                break;
            case com.google.android.exoplayer2.Player.STATE_ENDED:
                Timber.i("STATE ENDED");
                this.isVideoEnded = true;
                this.hideSpinner();
                if (this.isInitialized) {
                    this.onPlayerStateFinished();
                    break;
                }
                break;
            case com.google.android.exoplayer2.Player.STATE_READY:
                this.hideSpinner();
                if (this.player != null) {
                    if (this.player.shouldBePlaying()) {
                        // Computed before the latch below is set, so the very first playing READY
                        // yields false and later ones yield true for on-demand video.
                        final boolean shouldStartNielsen = !isLiveStream && firstTimePlaying;
                        if (!firstTimePlaying) {
                            firstTimePlaying = true;
                            showAgeRating();
                        }
                        Timber.i("STATE PLAYING");
                        this.onPlayerStatePlaying(shouldStartNielsen);
                    } else {
                        Timber.i("STATE PAUSED");
                    }
                    // Restarting the progress messages on every READY keeps onPlayheadUpdate
                    // running after seeks and pauses.
                    this.player.stopProgressMessages();
                    this.player.startProgressMessages();
                }
                // Runs once per item, because setCurrentItem resets readyAfterPrepare. The tracks
                // become known only after the player is prepared.
                if (!this.readyAfterPrepare) {
                    this.readyAfterPrepare = true;
                    this.collectAudioTracks();
                    this.collectSubtitleTracks();
                    break;
                }
                break;
        }
    }

    /**
     * Live streams never fetch subtitles, so their picker only ever holds audio.
     */
    private void collectSubtitleTracks() {
        if (!isLiveStream) {
            initializeSubtitleFetch();
        }
    }

    /**
     * Disposes any earlier fetch first, so only one fetch can report back. The asset list is
     * requested for the current kalturaId.
     */
    private void initializeSubtitleFetch() {
        this.disposeSubtitleFetch();
        disneySubtitleAssetListFetch = new DisneySubtitleAssetListFetch(this.getApplicationContext(), this.kalturaId);
        disneySubtitleAssetListFetch.addListener(this);
        disneySubtitleAssetListFetch.fetch();
    }

    /**
     * Destroys the fetch and drops its listeners before forgetting it, so a late result cannot
     * reach this activity.
     */
    private void disposeSubtitleFetch() {
        if (this.disneySubtitleAssetListFetch != null) {
            this.disneySubtitleAssetListFetch.destroy();
            this.disneySubtitleAssetListFetch.removeAllListeners();
            this.disneySubtitleAssetListFetch = null;
        }
    }

    /**
     * Builds the audio picker and applies the favourite track. For example, with no favourite and
     * tracks [de, en], the first trackId becomes the selection and is saved as favourite. If the
     * saved favourite matches the second trackId, track 1 is set and row 1 is marked.
     */
    private void collectAudioTracks() {
        if (player != null) {
            List<String> data = new ArrayList<>();
            mSelectedAudioKey = AppConf.getInstance().getFavoriteAudio();
            player.collectTracks();
            mAudioTracks = player.getAudioTracks();
            int selectedTrack = 0;

            for (int i = 0; i < mAudioTracks.length(); i++) {
                try {
                    JSONObject t = (JSONObject) mAudioTracks.get(i);
                    String trackId = t.getString("trackId");

                    // With no favourite, the first track found becomes the favourite, so the
                    // equals check below never sees null.
                    if (mSelectedAudioKey == null) {
                        setmSelectedAudioKey(trackId);
                    }

                    if (player != null && mSelectedAudioKey.equals(trackId)) {
                        player.setAudioTrack(i);
                        selectedTrack = i;
                    }
                    data.add(t.getString("language"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A single audio track does not justify the picker. Subtitles can still enable it
            // later in onSubtitleAssetListFetched.
            if (mAudioTracks.length() > 1) {
                shouldShowAudioSubsOptions = true;
            }
            // A tap marks the row, switches the player by the JSON "index" field, which may differ
            // from the row position, and saves the trackId as favourite.
            audioOptionsAdapter = new AudioOptionsAdapter(data, item.getTheme(), integer -> {
                getPresenter().resetHideOverlayTimer();
                audioOptionsAdapter.setCurrent(integer);
                try {
                    JSONObject audioOption = mAudioTracks.getJSONObject(integer);
                    if (player != null) {
                        player.setAudioTrack(audioOption.getInt("index"));
                    }
                    setmSelectedAudioKey(audioOption.getString("trackId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

            audioOptionsAdapter.setCurrent(selectedTrack);

            audioOptions.setAdapter(audioOptionsAdapter);
            audioOptions.setLayoutManager(new LinearLayoutManager(this));
            // Scrolling the list restarts the auto-hide timer so the picker is not hidden
            // mid-scroll.
            audioOptions.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    getPresenter().resetHideOverlayTimer();
                }
            });
        }
    }

    /**
     * Keeps the field and the persisted favourite in step.
     */
    private void setmSelectedAudioKey(String mSelectedAudioKey) {
        this.mSelectedAudioKey = mSelectedAudioKey;
        AppConf.getInstance().setFavoriteAudio(mSelectedAudioKey);
    }

    /**
     * Logs the simple class name of the cause when there is one, otherwise of the exception
     * itself, then shows the generic error screen.
     */
    public void onError(Exception error) {
        if (error.getCause() != null) {
            logVideoEventExoplayerError(error.getCause().getClass().getSimpleName());
        } else {
            logVideoEventExoplayerError(error.getClass().getSimpleName());
        }

        this.showError("ErrorGeneric", "video_location_restriction_error", "error_dialog_title");
    }

    @Override
    public void onError(String reason) {
        // Any string-reported error is handled as the generic error.
        this.onGenericError();
    }

    /**
     * Shows the spinner, logs "ErrorGeneric" with the message key, then shows the error screen.
     */
    private void onGenericError() {
        this.showSpinner();
        logVideoEventGenericError("video_location_restriction_error");
        this.showError("ErrorGeneric", "video_location_restriction_error", "error_dialog_title");
    }

    /**
     * Makes an item current and resets all per-item state. For the first item from onCreate
     * isFirstPlay is still true, so no early exit is logged. Switching away from a video at 10
     * percent records EXIT_VIDEO for the outgoing item.
     */
    private void setCurrentItem(final ContentItem item) {
        Timber.i("setCurrentItem " + item.getTitle());

        // Runs against the outgoing item's progressRate, before item is replaced.
        if (isVideoClosedEarly()) {
            logVideoEventClosedEarly();
        }
        this.item = item;
        this.isFirstPlay = false;
        if (item.getContentType() == ContentType.VIDEO) {
            this.episodeTitle.setVisibility(View.VISIBLE);
            this.episodeTitle.setText(item.getTitle());
            this.kalturaId = item.getKalturaId();
            this.isLiveStream = false;
            getPresenter().onSetVideoItem(item);
            updateProgressDisplay(0);
            // Longform means kalturaTypeGroup is exactly "longform". Any other or missing group is
            // short form.
            videoIsLongform = (item.getKalturaTypeGroup() != null) && (item.getKalturaTypeGroup().equals("longform"));
            logVideoEventItemInformation(item);
        } else if (item.getContentType() == ContentType.EPG) {
            this.episodeTitle.setVisibility(View.GONE);
            this.episodeTitle.setText("");
            this.kalturaId = item.getKalturaId();
            this.isLiveStream = true;
            getPresenter().onSetLivestreamItem(item);
            logVideoEventLiveStreamInformation();
        } else {
            this.closeActivity();
        }

        // An existing player learns the new mode. A later configKaltura creates a fresh one
        // otherwise.
        if (getVideoPlayer() != null) {
            getVideoPlayer().isLiveStream = this.isLiveStream;
        }
        this.showSpinner();
        this.setupTitle();
        // Cleared so the picker button stays hidden until the new item's tracks have been
        // collected.
        this.shouldShowAudioSubsOptions = false;
        this.readyAfterPrepare = false;
        this.videoWatchedToCompletion = false;
        // Counted for every item, including replays from onTogglePlay and live switches.
        this.videosPlayed++;
        this.isInitialized = false;
        this.hidePlayerControls();
        this.logPageView();
    }

    /**
     * Stores the URL the redirect check produced.
     */
    @Override
    public void urlRedirectChecked(final String urlToPlay) {
        playbackUrl = urlToPlay;
    }

    @Override
    protected void onPause() {
        // Pauses before super.onPause so playback stops as the activity leaves the foreground.
        // Adobe lifecycle collection pauses with it.
        if (this.player != null) {
            this.player.pause();
        }
        super.onPause();
        EmpathyEngine.getInstance().onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.hideStatusBar();
        // The first resume after a playing onCreate does nothing here. Later resumes restart
        // playback and re-attach listeners, removing the old ones first.
        if (this.wasOnCreate) {
            this.wasOnCreate = false;
        } else if (this.player != null) {
            this.player.play();
            // Listeners are attached again on every resume. The earlier ones are detached first,
            // so each event is handled once.
            this.player.removeCallback(this);
            this.player.removePlayerEventListener(playerEventListener);
            this.player.removeBecomingNoisyCallback(this);
            setUpListeners();
        }
        EmpathyEngine.getInstance().onResume();
        Config.collectLifecycleData(this);

        // When the app reports a change in the notification permission, the new state is logged
        // and saved to AppConf.
        if (DisneyChannelApp.getInstance().checkPushNotificationPermissionChanged()) {
            final Boolean isPushNotificationEnabled = DisneyChannelApp.getInstance().checkPushNotificationPermissionEnabled();
            this.logPushNotificationPermissionChangedAction(isPushNotificationEnabled);
            AppConf.getInstance().setPushNotificationEnabled(isPushNotificationEnabled);
        }
        // Restarts the presenter's periodic refresh of the live button image.
        getPresenter().updateLifestreamImageUrlRepeatedly();
    }

    @Override
    protected void onDestroy() {
        // release runs after super.onDestroy. Audio focus is given up and the cast listener
        // unsubscribed afterwards.
        super.onDestroy();
        this.release();
        this.mgr.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) this);
        if (castStateSubscription != null) {
            castStateSubscription.unsubscribe();
        }
    }

    /**
     * Tears down in dependency order. The subtitle renderer stops first because it reads the
     * player. Listeners are removed before player.release so no callback reaches a half-released
     * player. The tracker is ended, then view listeners, adapters, the fetch and the subscriptions
     * are cleared.
     */
    private void release() {
        if (mSubtitleRenderer != null) {
            mSubtitleRenderer.stop();
            mSubtitleRenderer = null;
        }
        if (this.player != null) {
            this.removeListeners();
            this.player.release();
            this.player = null;

            if (this.nielsenTracker != null) {
                this.nielsenTracker.onEnd();
            }
            this.nielsenTracker = null;
        }
        this.playerContainer.setOnClickListener(null);
        this.showMoreShowsContainer.setOnTouchListener(null);
        if (this.audioOptionsAdapter != null) {
            this.audioOptionsAdapter = null;
        }
        this.subtitleOptions.setLayoutManager(null);
        this.subtitleOptions.setOnScrollListener(null);
        this.subtitleOptions.setOnClickListener(null);
        this.subtitleOptionsAdapter = null;
        this.audioOptions.setLayoutManager(null);
        this.audioOptions.setOnClickListener(null);
        // Stops the presenter's pager auto-advance timer.
        this.getPresenter().releasePageAdapterTimer();
        this.disposeSubtitleFetch();

        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        if (spinnerAnimationHandler != null) {
            spinnerAnimationHandler.release();
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * For a playing live stream, only the dim background and the show overlay go away. Otherwise
     * it acts only when controls, an ad or the picker are on screen and the show overlay is
     * closed. Running button animators are cancelled first so a fade-in cannot undo the fade-out.
     */
    public void hidePlayerControls() {
        // Cleared first so a later showPlayerControls is not blocked by a picker that is being
        // hidden.
        this.isAudioSubsOptionsVisible = false;
        final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);

        if (isLiveStream && this.player != null && player.shouldBePlaying()) {
            ViewUtils.fadeOut(overlayBackground, duration);
            hideShowOverlay();
        } else {
            if ((progressContainer.getVisibility() == View.VISIBLE || isAdPlaying || audioOptionsContainer.getVisibility() == View.VISIBLE) && !isOverlayVisible) {
                ViewUtils.fadeOut(Arrays.asList(togglePlayBtn, favoriteBtn, toggleMuteBtnBg), duration, true);
                if (audioOptionsContainer.getVisibility() == View.VISIBLE) {
                    ViewUtils.fadeOut(Arrays.asList(toggleAudioSubsOptionsBtn, audioOptionsContainer), duration, true);
                }

                ViewUtils.fadeOut(overlayBackground, duration);

                if (closeButtonAnimator != null) {
                    closeButtonAnimator.cancel();
                }

                if (mediaRouteButtonAnimator != null) {
                    mediaRouteButtonAnimator.cancel();
                }

                closeButtonAnimator = ViewUtils.fadeOut(topRightButton, duration);

                if (isCastDeviceAvaliable) {
                    mediaRouteButtonAnimator = ViewUtils.fadeOut(mediaRouteButtonContainer, duration);
                }

                // Set even without a cast device, so a device appearing later does not fade the
                // button in over hidden controls.
                shouldShowMediaRouteButton = false;
                PlayerAnimationUtils.slideOutBottom(progressContainer, R.integer.animation_duration_short);
                hideEpisodeTitle();
                hideAudioSubsOptionsButton();
            }
        }
    }

    /**
     * Nothing is shown while the picker is open, an ad plays or the spinner is visible. Live
     * streams show the show overlay instead of the transport controls. On-demand controls are
     * shown only if the progress bar is gone, so repeated taps do not replay the animation.
     */
    public void showPlayerControls() {
        if (this.isAudioSubsOptionsVisible) {
            return;
        }
        boolean isProgressContainerShown = this.progressContainer.getVisibility() != View.GONE;
        boolean shouldHidePlayerControls = this.isAdPlaying;
        if (shouldHidePlayerControls) {
            return;
        }
        if (mIsSpinnerVisible) return;
        if (isLiveStream) {
            ViewUtils.fadeIn(this.overlayBackground, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
            showShowOverlay();
        } else if (!isProgressContainerShown) {
            ViewUtils.fadeIn(this.overlayBackground, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
            final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
            final List<View> allControls = new ArrayList<>(Arrays.asList(togglePlayBtn, favoriteBtn, toggleMuteBtnBg, topRightButton));
            if (isCastDeviceAvaliable) {
                allControls.add(mediaRouteButtonContainer);
            }
            // Set even without a device, so the cast listener fades the button in if one appears
            // while controls are up.
            shouldShowMediaRouteButton = true;
            ViewUtils.fadeIn(allControls, duration);
            PlayerAnimationUtils.slideInBottom(progressContainer, R.integer.animation_duration_short);
            showEpisodeTitle();
            showAudioSubsOptionsButton();
        }
    }

    /**
     * The picker button never appears for live streams, and only once tracks or subtitles have
     * enabled it.
     */
    private void showAudioSubsOptionsButton() {
        if (this.shouldShowAudioSubsOptions && !isLiveStream) {
            this.toggleAudioSubsOptionsBtn.setVisibility(View.VISIBLE);
            final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
            ViewUtils.fadeIn(this.toggleAudioSubsOptionsBtn, duration);
        }
    }

    private void hideAudioSubsOptionsButton() {
        if (this.toggleAudioSubsOptionsBtn.getVisibility() == View.VISIBLE) {
            final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
            ViewUtils.fadeOut(Arrays.asList(toggleAudioSubsOptionsBtn), duration, true);
        }
    }

    /**
     * Swaps the controls for the picker. The title shows the localized picker heading and the
     * progress bar slides away. isAudioSubsOptionsVisible stops showPlayerControls from bringing
     * the controls back over it.
     */
    private void showAudioSubsOptionsDialog() {
        this.isAudioSubsOptionsVisible = true;
        hideEpisodeTitle();

        HashMap<String, TextView> textsToTranslate = new HashMap<>();
        textsToTranslate.put("subs_audio_picker_title", this.screenTitle);
        this.getPresenter().getLocalizedStrings(textsToTranslate, ResourceUtils.provideDefaultStringResources(this.getApplicationContext(),
                this.getPackageName(), new ArrayList<>(textsToTranslate.keySet())));

        ViewUtils.fadeIn(this.overlayBackground, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
        final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        ViewUtils.fadeOut(Arrays.asList(togglePlayBtn, favoriteBtn, toggleMuteBtnBg, toggleAudioSubsOptionsBtn), duration, true);
        PlayerAnimationUtils.slideOutBottom(this.progressContainer, R.integer.animation_duration_long);
        ViewUtils.fadeIn(overlayBackground, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));
        ViewUtils.fadeIn(audioOptionsContainer, ViewUtils.getIntegerResValue(R.integer.animation_duration_short));

    }

    /**
     * The controls and the picker button come back only in the fade-out's completion callback, so
     * they never overlap the closing picker.
     */
    private void hideAudioSubsOptionsDialog() {
        this.isAudioSubsOptionsVisible = false;
        ViewUtils.fadeOut(audioOptionsContainer,
                ViewUtils.getIntegerResValue(R.integer.animation_duration_short),
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
                        ViewUtils.fadeIn(Arrays.asList(togglePlayBtn, favoriteBtn, toggleMuteBtnBg), duration);
                        PlayerAnimationUtils.slideInBottom(progressContainer, R.integer.animation_duration_long);
                        showAudioSubsOptionsButton();
                        return null;
                    }
                }
        );
    }

    /**
     * Opens the show browser over the video. It does nothing during ads or when already open. The
     * pager listener and adapter are attached on each open, because hideShowOverlay detaches them.
     * When the video has ended the presenter's timer becomes cancellable.
     */
    public void showShowOverlay() {
        final int longAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_long);
        final int shortAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        final int veryShortAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_very_short);

        if (isAdPlaying) {
            return;
        }
        if (!this.isOverlayVisible) {
            this.showPager.setOnPageChangeListener(this);
            this.isOverlayVisible = true;
            this.showPager.setAdapter(this.getPresenter().getPagerAdapter());
            // Restores the show chosen last time. With -1 the pager stays at its default.
            if (this.currentShowPos != -1) {
                this.showPager.setCurrentItem(this.currentShowPos, true);
            }
            ViewUtils.fadeIn(this.showMoreShowsContainer, shortAnimDuration);
            ViewUtils.fadeIn(this.showPager, shortAnimDuration);
            if (episodeTitle.getAlpha() != 1) {
                showEpisodeTitle();
            }
            if (topRightButton.getAlpha() != 1) {
                ViewUtils.fadeIn(topRightButton, shortAnimDuration);
            }
            if (mediaRouteButtonContainer.getAlpha() != 1) {
                showMediaRouteButton(shortAnimDuration);
            }
            // The live button only fades in when hidden and the presenter allows live playback.
            if (ExtensionsKt.isHidden(livestreamButton) && getPresenter().isLivestreamButtonAllowed()) {
                ViewUtils.fadeIn(livestreamButton, shortAnimDuration);
            }
            hideAudioSubsOptionsButton();
            if (!this.isLiveStream) {
                ViewUtils.fadeOut(toggleMuteBtnBg, veryShortAnimDuration);
                PlayerAnimationUtils.slideRightFadeOut(togglePlayBtn, R.integer.animation_duration_long);
                PlayerAnimationUtils.slideRightFadeOut(favoriteBtn, R.integer.animation_duration_long);
                PlayerAnimationUtils.slideOutBottom(progressContainer, R.integer.animation_duration_long);
                livestreamButton.setTranslationY(0);
                ViewUtils.fadeOut(subtitleTextView, veryShortAnimDuration);
            } else {
                ViewUtils.fadeIn(toggleMuteBtnLiveBg, veryShortAnimDuration);
                // In live mode the live button is pushed far off screen, because the stream it
                // would open is already playing.
                livestreamButton.setTranslationY(-99999);
            }
            hideEpisodeTitle();
            this.isOverlayAnimating = true;
            if (this.isLiveStream) {
                this.getPresenter().trackOnVideoLivestreamOverlayOpen(this.item);
            } else {
                this.getPresenter().trackOnVideoOverlayOpen(this.item);
            }
            this.getPresenter().onShowOverlayOpen(this.isVideoEnded);

            // The presenter gets the long duration, and overlayAnimationFinished later clears
            // isOverlayAnimating.
            this.getPresenter().onOverlayAnimating(longAnimDuration);
            if (this.isVideoEnded) {
                this.setTimerCancellable(true);
            } else {
                this.setTimerCancellable(false);
            }
        }
    }

    /**
     * Closes the show browser and restores the controls for on-demand video, or hides everything
     * for live. Page tracking and logPageView run again because the user is back on the player. If
     * the overlay is closed and playback has never started, only the title, close and cast buttons
     * are hidden.
     */
    private void hideShowOverlay() {
        final int longAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_long);
        final int shortAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        final int veryShortAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_very_short);

        if (this.isOverlayVisible) {
            this.getPresenter().onShowOverlayClose();
            if (this.showPager != null) {
                // Detaching the adapter drops the pager pages until the next showShowOverlay
                // attaches it again.
                this.showPager.setOnPageChangeListener(null);
                this.showPager.setAdapter(null);
            }
            this.isOverlayVisible = false;
            this.setTimerCancellable(false);
            ViewUtils.fadeOut(this.showMoreShowsContainer, shortAnimDuration);
            ViewUtils.fadeOut(this.showPager, shortAnimDuration);

            hideDecoratedTitle();

            if (!isLiveStream) {
                showEpisodeTitle();
                ViewUtils.fadeIn(toggleMuteBtnBg, veryShortAnimDuration);
                PlayerAnimationUtils.slideRightFadeIn(togglePlayBtn, R.integer.animation_duration_short);
                PlayerAnimationUtils.slideRightFadeIn(favoriteBtn, R.integer.animation_duration_short);
                PlayerAnimationUtils.slideInBottom(progressContainer, R.integer.animation_duration_short);
                ViewUtils.fadeIn(subtitleTextView, veryShortAnimDuration);
            } else {
                hideEpisodeTitle();
                ViewUtils.fadeOut(overlayBackground, shortAnimDuration);
                ViewUtils.fadeOut(topRightButton, shortAnimDuration);
                ViewUtils.fadeOut(toggleMuteBtnLiveBg, veryShortAnimDuration);
                hideMediaRouteButton(shortAnimDuration);
            }
            if (ExtensionsKt.isVisible(livestreamButton)) {
                ViewUtils.fadeOut(livestreamButton, shortAnimDuration);
            }
            showAudioSubsOptionsButton();
            this.isOverlayAnimating = true;
            this.getPresenter().onOverlayAnimating(longAnimDuration);
            if (this.isLiveStream) {
                this.getPresenter().trackOnVideoLivestreamPageOpen(this.item);
            } else {
                this.getPresenter().trackOnVideoPageOpen(this.item);
            }
            logPageView();
        } else if (!firstTimePlaying) {
            hideDecoratedTitle();
            ViewUtils.fadeOut(topRightButton, shortAnimDuration);
            hideMediaRouteButton(shortAnimDuration);
        }
    }

    /**
     * Clears the flag that makes onTogglePlay ignore taps during overlay animations.
     */
    public void overlayAnimationFinished() {
        this.isOverlayAnimating = false;
    }

    /**
     * Reuses an existing player with its listeners detached, or creates one. It is initialised
     * with the item's playback URL, kuri, the pending start position and the referer string.
     * seekOnStart is reset right away so the position applies to one init only.
     */
    public void configKaltura(final String kuri) {
        Timber.i("configKaltura");
        if (this.player != null) {
            this.removeListeners();
        } else {
            this.player = new VideoPlayer(this);
        }
        this.player.init(this, this.playerContainer, VideoUtils.getPlaybackUrlWithKalturaId(this.item.getKalturaId()), kuri, this.seekOnStart, this.getResources().getString(R.string.KALTURA_PERMISSION_REFERER));
        this.seekOnStart = -1;
        this.setUpListeners();
        this.player.onSessionStart();
    }

    /**
     * Attaches a new PlayerEventListener every time, so callers must remove the previous one
     * first, as removeListeners and onResume do.
     */
    private void setUpListeners() {
        playerEventListener = new PlayerEventListener();
        this.player.addPlayerEventListener(playerEventListener);

        this.player.addCallback(this);

        this.player.addBecomingNoisyCallback(this);

        // Consumes every touch on the video. Controls appear and the hide timer restarts only
        // while playing.
        this.playerContainer.setOnTouchListener((v, motionEvent) -> {
            if (VideoPlayerActivity.this.player != null && VideoPlayerActivity.this.player.shouldBePlaying()) {
                VideoPlayerActivity.this.showPlayerControls();
                VideoPlayerActivity.this.getPresenter().resetHideOverlayTimer();
            }
            return true;
        });
        // Returns false so the pager beneath still receives the touch, while the hide timer is
        // restarted.
        this.showMoreShowsContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View v, final MotionEvent event) {
                if (VideoPlayerActivity.this.player != null && VideoPlayerActivity.this.player.shouldBePlaying()) {
                    VideoPlayerActivity.this.getPresenter().resetHideOverlayTimer();
                }
                return false;
            }
        });

        setupVideoEventLogging();
    }

    /**
     * Also ends the player session and detaches both analytics providers from the outgoing player.
     */
    private void removeListeners() {
        if (this.player != null) {
            this.player.onSessionEnd();
            this.player.removeCallback(this);
            this.player.removePlayerEventListener(playerEventListener);
            this.player.removeBecomingNoisyCallback(this);
            videoAnalyticsProvider.removeListeners();
            if (nielsenTracker != null) {
                nielsenTracker.removeListeners();
            }
        }
    }

    /**
     * Starts in the middle of the looping adapter so the user can scroll both ways. For example, 3
     * children and a LOOPS_COUNT of 100 would give page 150.
     */
    public void setDefaultShowOverlayPosition() {
        this.showPager.setCurrentItem(this.showPager.getChildCount() * ShowPagerAdapter.LOOPS_COUNT / 2, true);
    }

    /**
     * Adds the same midpoint offset, so with the figures above show 1 lands on page 151.
     */
    @Override
    public void setShowOverlayPosition(final int mCurrentShowPos) {
        this.currentShowPos = mCurrentShowPos;
        this.getPresenter().resetHideOverlayTimer();
        this.showPager.setCurrentItem(mCurrentShowPos + this.showPager.getChildCount() * ShowPagerAdapter.LOOPS_COUNT / 2, true);
    }

    /**
     * Both images come from LocaleHelper, so the live button follows the app locale.
     */
    private void setupLifestreamButton() {
        this.livestreamButtonTitleBackground.setImageDrawable(LocaleHelper.getDrawable(R.drawable.live_button_background));
        this.livestreamButtonTitle.setImageDrawable(LocaleHelper.getDrawable(R.drawable.live_button_text));
    }

    @Override
    public void restrictLivestream() {
        this.hideLivestreamButtonIfVisible();
    }

    @Override
    public void allowLivestream() {
        this.showLivestreamButtonIfHidden();
    }

    /**
     * Hides the button at once without animation when the presenter restricts live playback.
     */
    private void hideLivestreamButtonIfVisible() {
        if (ExtensionsKt.isVisible(livestreamButton)) {
            ExtensionsKt.invisible(livestreamButton);
        }
    }

    /**
     * Only fades the button in while the show overlay is open. Otherwise showShowOverlay does it
     * on the next open.
     */
    private void showLivestreamButtonIfHidden() {
        if (this.isOverlayVisible && ExtensionsKt.isHidden(livestreamButton)) {
            ViewUtils.fadeIn(livestreamButton, 150);
        }
    }

    public void setLivestreamButtonLogoImageDefault() {
        this.livestreamButtonTitleBackground.setColorFilter(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        this.livestreamButtonLogo.setImageResource(R.drawable.default_on_air_image);
    }

    /**
     * Loads the logo through Glide and falls back to the default image on failure. In both
     * listener branches the background takes the current theme colour. Returning false lets Glide
     * still handle the target.
     */
    public void setLivestreamButtonLogoImageUrl(String url) {
        Glide.with(livestreamButtonLogo.getContext())
                .load(new CustomImageSizeModelDisney(url, true))
                .listener(new RequestListener<CustomImageSizeModelDisney, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, CustomImageSizeModelDisney model, Target<GlideDrawable> target, boolean isFirstResource) {
                        setLivestreamButtonLogoImageDefault();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, CustomImageSizeModelDisney model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        livestreamButtonTitleBackground.setColorFilter(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
                        return false;
                    }
                })
                .into(livestreamButtonLogo);
    }

    @Override
    public void setCurrentVideoLiked(final boolean isLiked) {
        this.isLiked = isLiked;
        this.updateFavoriteButtonImageResource();
    }

    /**
     * When already live, a paused stream resumes with controls and the hide timer. An on-demand
     * video switches to the current EPG item. The show overlay closes in both cases.
     */
    protected void onAirClick() {
        presenter.trackOnPlayLivestreamClick();
        if (isLiveStream) {
            if (!this.player.shouldBePlaying()) {
                this.setupTitle();
                this.player.play();
                this.showPlayerControls();
                this.getPresenter().resetHideOverlayTimer();
            }
        } else {
            this.loadAndSetLivestreamItem();
        }
        this.hideShowOverlay();
    }

    /**
     * With the picker open, only the picker closes. Otherwise close tracking runs unless the error
     * screen is visible, portrait orientation is logged for analytics, and the activity finishes.
     */
    protected void onCloseClicked() {
        if (audioOptionsContainer.getVisibility() == View.VISIBLE) {
            getPresenter().resetHideOverlayTimer();
            hideAudioSubsOptionsDialog();
        } else {
            if (regionErrorContainer.getVisibility() != View.VISIBLE) {
                if (isOverlayVisible) {
                    getPresenter().trackCloseVideoAtOverlay(item);
                } else {
                    getPresenter().trackCloseVideo(item);
                }
            }
            logOrientationPortraitAction();
            this.closeActivity();
        }
    }

    /**
     * Scrolls the show pager one page forward and keeps the overlay from auto-hiding.
     */
    public void clickSeeMoreShows() {
        this.getPresenter().resetHideOverlayTimer();
        this.showPager.setCurrentItem(this.showPager.getCurrentItem() + 1, true);
    }

    protected void onToggleAudio() {
        getPresenter().resetHideOverlayTimer();
        showAudioSubsOptionsDialog();
    }

    /**
     * Ignored without a player or while an overlay animates. An ended video replays through
     * setCurrentItem on the same item. A playing one pauses, and the show overlay opens through
     * onPlayerStatePaused only after real playback and before the end. A paused or preparing one
     * plays.
     */
    protected void onTogglePlay() {
        if (this.player != null && !this.isOverlayAnimating) {
            if (this.player.getState() == com.google.android.exoplayer2.Player.STATE_ENDED) {
                //video has ended
                this.getPresenter().cancelPageAdapterTimer();
                this.hidePlayerControls();
                this.setCurrentItem(this.item);
                this.hideShowOverlay();
                logPlayAgainAction();
            } else if (this.player.shouldBePlaying()) {
                getPresenter().cancelControlsTimerDisposable();
                logPauseAction();
                if (!this.isOverlayVisible) {
                    this.showPlayerControls();
                }
                this.player.pause();
                if (isInitialized && !isVideoEnded) {
                    onPlayerStatePaused();
                }
            } else {
                //video is in pause mode, or is in preparing mode
                logPlayAction();
                this.setupTitle();
                this.player.play();
                if (this.isLiveStream) {
                    final int shortAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
                    ViewUtils.fadeOut(this.overlayBackground, shortAnimDuration);
                }
                this.getPresenter().resetHideOverlayTimer();
            }
        }
    }

    protected void onFavoriteClick() {
        this.onLikePressed();
        this.getPresenter().resetHideOverlayTimer();
    }

    /**
     * Example: at volume 7 a tap saves 7, sets the stream to 0 and shows the unmute icon, and the
     * next tap restores 7. If the volume was already 0 and nothing was saved, getVolumeForUnMute
     * gives 50. Flag 0 shows no system volume UI. The tapped button name is handed to the
     * analytics provider.
     */
    protected void onToggleMute() {
        if (this.player != null) {
            getPresenter().resetHideOverlayTimer();
            final SingleValueProvider<String> buttonNameProvider = ProviderFactory.INSTANCE.getProviderOf(ProviderFactory.ProviderType.BUTTON);
            // Muting stores the current volume so that unmute can restore it.
            final int currentVolume = this.mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume == 0) {
                this.mgr.setStreamVolume(AudioManager.STREAM_MUSIC, getVolumeForUnMute(), 0);
                this.setMuteIcon(false);
                buttonNameProvider.setValue(ButtonName.FULLSCREEN_VIDEO_UNMUTE.getValue());
            } else {
                this.volumeForUnmute = currentVolume;
                this.mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                this.setMuteIcon(true);
                buttonNameProvider.setValue(ButtonName.FULLSCREEN_VIDEO_MUTE.getValue());
            }
        }
    }

    /**
     * Returns the saved volume, or 50 when mute was never used in this activity.
     */
    private int getVolumeForUnMute() {
        if (this.volumeForUnmute != null) {
            return this.volumeForUnmute;
        }
        return 50;
    }

    private void onVolumeChanged() {
        // Reads the music stream volume, where 0 counts as muted whatever the device's own mute
        // setting.
        if (((AudioManager) this.getSystemService(AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            this.setMuteIcon(true);
        } else {
            this.setMuteIcon(false);
        }
    }

    /**
     * true shows the unmute drawable, meaning the button offers to unmute.
     */
    private void setMuteIcon(final boolean showMuteIcon) {
        if (showMuteIcon) {
            this.toggleMuteBtn.setImageResource(R.drawable.unmute_btn);
            this.toggleMuteBtnLive.setImageResource(R.drawable.unmute_btn);
        } else {
            this.toggleMuteBtn.setImageResource(R.drawable.mute_btn);
            this.toggleMuteBtnLive.setImageResource(R.drawable.mute_btn);

        }
    }

    /**
     * true shows the play drawable, meaning the button offers to play.
     */
    private void setPauseIcon(final boolean showPlayIcon) {
        if (showPlayIcon) {
            this.togglePlayBtn.setImageResource(R.drawable.player_play_btn);
        } else {
            this.togglePlayBtn.setImageResource(R.drawable.player_pause_btn);
        }
    }

    /**
     * Shows a full error screen. The player is released and set to null, so later player checks do
     * nothing. The localized title and message go into screenTitle and locationErrorText. Controls
     * are hidden, but the close and cast buttons are faded back in, and the hide timer is
     * cancelled so they stay.
     */
    public void showError(final String errorTitle, final String errorMessageTitle, final String titleErrorBased) {

        logErrorPageView();

        final HashMap<String, TextView> textsToTranslateToTextViews = new HashMap<String, TextView>();
        textsToTranslateToTextViews.put(titleErrorBased, this.screenTitle);
        textsToTranslateToTextViews.put(errorMessageTitle, this.locationErrorText);
        this.getPresenter().getLocalizedStrings(textsToTranslateToTextViews, ResourceUtils.provideDefaultStringResources(this.getApplicationContext(), this.getPackageName(),
                new ArrayList<>(textsToTranslateToTextViews.keySet())));

        if (this.player != null) {
            this.removeListeners();
            this.player.release();
            this.player = null;
        }

        showDecoratedTitle();

        this.screentTitleFlashes.setVisibility(View.VISIBLE);
        this.screentTitleSecondFlashes.setVisibility(View.VISIBLE);
        ViewUtils.fadeIn(this.regionErrorContainer, 250);

        this.hidePlayerControls();

        if (this.closeButtonAnimator != null) {
            this.closeButtonAnimator.cancel();
        }

        if (this.mediaRouteButtonAnimator != null) {
            this.mediaRouteButtonAnimator.cancel();
        }

        ViewUtils.fadeIn(this.topRightButton, 250);
        showMediaRouteButton(250);
        this.getPresenter().cancelHideOverlayTimer();
    }

    /**
     * Only for live streams, which are replaced by FskBlackoutErrorActivity. For on-demand items
     * it does nothing.
     */
    public void showLivestreamError() {
        if (isLiveStream) {
            startActivity(new Intent(this, FskBlackoutErrorActivity.class));
            finish();
        }
    }

    /**
     * Gives the pager adapter the playhead fraction, for example 300 of 1000 gives 0.3, then opens
     * the show overlay and shows the play icon.
     */
    private void onPlayerStatePaused() {
        if (this.seekBar != null && this.player != null) {
            this.getPresenter().setPageAdapterCurrentProgress(this.seekBar.getProgress() / (float) this.seekBar.getMax());
        }
        this.showShowOverlay();
        this.setPauseIcon(true);
    }

    /**
     * Reports full progress, 1, to the pager adapter and opens the overlay over the dimmed video.
     */
    private void onPlayerStateFinished() {

        this.getPresenter().setPageAdapterCurrentProgress(1);
        final int shortAnimDuration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        ViewUtils.fadeIn(this.overlayBackground, shortAnimDuration);
        this.showShowOverlay();
        this.setPauseIcon(true);
    }

    /**
     * Closes the show overlay and shows the pause icon. The hide timer restarts only when the flag
     * from onStateChanged is true.
     */
    private void onPlayerStatePlaying(final boolean shouldStartNielsen) {
        isInitialized = true;
        isVideoEnded = false;
        this.hideShowOverlay();
        this.setPauseIcon(false);
        if (shouldStartNielsen) {
            this.getPresenter().resetHideOverlayTimer();
        }
    }

    @Override
    public void onClick(final View v) {
        if (this.player != null && this.player.shouldBePlaying()) {
            this.showPlayerControls();
            this.getPresenter().resetHideOverlayTimer();
        }
    }

    /**
     * Picks whose title and theme to show as pages slide. Example with currentPagerPosition 5:
     * forward at offset 0.7 gives page 6. Backward, position is 4, so x becomes 1 - offset; offset
     * 0.7 gives x 0.3 and page 5, offset 0.2 gives x 0.8 and page 4. A null title uses the
     * localized "default_show_name".
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        Timber.i("onPageScrolled");
        if (this.getPresenter().getPagerAdapter().getCount() > 0) {
            // Any manual scroll stops the pager's auto-advance timer.
            this.getPresenter().cancelPageAdapterTimer();

            CharSequence title;
            float x = positionOffset;
            if (position != this.currentPagerPosition) {
                x = 1.0f - x;
            }

            if (x > 0.5) {
                if (position == this.currentPagerPosition) {
                    title = this.getPresenter().getPagerAdapterPageTitleFor(position + 1);
                    this.setTheme(this.getPresenter().getPagerAdapterThemeFor(position + 1));
                } else {
                    title = this.getPresenter().getPagerAdapterPageTitleFor(position);
                    this.setTheme(this.getPresenter().getPagerAdapterThemeFor(position));
                }
            } else if (position == this.currentPagerPosition) {
                title = this.getPresenter().getPagerAdapterPageTitleFor(position);
                this.setTheme(this.getPresenter().getPagerAdapterThemeFor(position));
            } else {
                title = this.getPresenter().getPagerAdapterPageTitleFor(position + 1);
                this.setTheme(this.getPresenter().getPagerAdapterThemeFor(position + 1));
            }
            if (title == null) {
                final HashMap<String, TextView> textsToTranslateToTextViews = new HashMap<String, TextView>();
                textsToTranslateToTextViews.put("default_show_name", this.screenTitle);
                this.getTexts(textsToTranslateToTextViews, ResourceUtils.provideDefaultStringResources(this.getApplicationContext(), this.getPackageName(), new ArrayList<>(textsToTranslateToTextViews.keySet())));
            } else {
                this.screenTitle.setText(title);
            }
            this.showDecoratedTitle();
            // On page 0 the live button follows the scroll. offsetY is -400 at offset 0 and 0 at
            // offset 1.
            if (position == 0) {
                livestreamButton.setTranslationY(-200 * 2 * (1 - positionOffset));
            }
            if (this.showPager.getFocusedChild() != null) {
                Timber.d("Focused: " + this.showPager.getFocusedChild().getClass().getName());
            }
        }
    }


    @Override
    public void onPageSelected(final int position) {
        if (this.isNotFirstTimePageOnOverlayShown(position) && this.item != null) {
            this.getPresenter().trackOnShowMoreVideosClick(this.item);
        }
        this.currentPagerPosition = position;
    }


    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    /**
     * The on-air button while on-demand switches to live. Otherwise it toggles play. A paused live
     * stream keeps the overlay open with the timer cancelled. Every other case closes the overlay
     * and refreshes the title.
     */
    @Override
    public void onChildTogglePlay(final boolean isOnAirButtonPressed) {
        if (isOnAirButtonPressed && !this.isLiveStream) {
            this.loadAndSetLivestreamItem();
        } else {
            this.onTogglePlay();
            if (isLiveStream && !this.player.shouldBePlaying()) {
                this.getPresenter().cancelHideOverlayTimer();
            } else {
                this.hideShowOverlay();
                if (this.item != null) {
                    this.setupTitle();
                }
            }
        }
    }

    @Override
    public void onVideoSelected(final ContentItem item) {
        this.getPresenter().cancelPageAdapterTimer();
        this.hidePlayerControls();

        // The watershed check runs against the selected item before setCurrentItem makes it the
        // current one.
        if (shouldShowWaterShedError(item)) {
            showWaterShedError();
            return;
        }

        // If the old item is still playing, content end is reported before it is replaced.
        if (this.player != null && this.player.shouldBePlaying()) {
            if (nielsenTracker != null) {
                nielsenTracker.onContentEnd();
            }
        }

        this.setCurrentItem(item);
        this.hideShowOverlay();
    }

    public void onEPGOverviewPressed() {
        gotoEpgOverview();
    }

    /**
     * Reads the current EPG item on an IO thread, falls back to the provider's live item on error,
     * and sets it on the main thread. isLiveStream becomes true at once, before the item arrives,
     * and setCurrentItem sets it again from the content type.
     */
    private void loadAndSetLivestreamItem() {
        this.compositeDisposable.add(DatabaseManager.getInstance().getCurrentEpgItem().subscribeOn(Schedulers.io()).onErrorReturnItem(this.livestreamItemProvider.getLivestreamItem()).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> VideoPlayerActivity.this.setCurrentItem(item)));
        this.isLiveStream = true;
    }

    /**
     * Finishes with result code 1 and "OpenEPGOverview" set to true for the calling activity.
     */
    private void gotoEpgOverview() {
        final Intent intent = new Intent();
        intent.putExtra("OpenEPGOverview", true);
        this.setResult(1, intent);
        this.finish();
    }

    public void closeActivity() {
        this.prepareCloseActivity();
        this.finish();
    }

    /**
     * Every exit path sets result code 1. Leaving on-demand playback below 25 percent, for example
     * at 0.2, records EXIT_VIDEO.
     */
    private void prepareCloseActivity() {
        this.setResult(1, new Intent());
        if (progressRate < 0.25 && !isLiveStream) {
            EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.EXIT_VIDEO);
        }
    }

    public boolean shouldBePlaying() {
        return this.player != null && this.player.shouldBePlaying();
    }

    @Override
    public void onLikePressed() {
        this.getPresenter().likePressed(this.item, this.isLiked);
        this.isLiked = !this.isLiked;
        this.updateFavoriteButtonImageResource();
    }

    private void updateFavoriteButtonImageResource() {
        if (this.isLiked) {
            this.favoriteBtn.setImageResource(R.drawable.fullscreen_favorite_btn_on);
        } else {
            this.favoriteBtn.setImageResource(R.drawable.fullscreen_favorite_btn_off);
        }
    }

    /**
     * False while currentPagerPosition is still 0 or unchanged, so the first page shown is never
     * counted as a click.
     */
    private boolean isNotFirstTimePageOnOverlayShown(final int position) {
        return this.currentPagerPosition != 0 && this.currentPagerPosition != position;
    }

    /**
     * Made visible before sliding in, since the hide animation may have left it hidden.
     */
    private void showDecoratedTitle() {
        titleContainer.setVisibility(View.VISIBLE);
        PlayerAnimationUtils.slideInTopWithTranslate(titleContainer, R.integer.animation_duration_short);
    }

    private void hideDecoratedTitle() {
        PlayerAnimationUtils.slideOutTopWithTranslate(titleContainer, R.integer.animation_duration_short);
    }

    private void showEpisodeTitle() {
        int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        ViewUtils.fadeIn(this.episodeTitle, duration);
    }

    private void hideEpisodeTitle() {
        int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        ViewUtils.fadeOut(this.episodeTitle, duration);
    }

    /**
     * true lets the presenter cancel its timer. false removes that ability.
     */
    private void setTimerCancellable(final boolean isTimerCancelable) {
        if (isTimerCancelable) {
            this.getPresenter().enableTimerCancelling();
        } else {
            this.getPresenter().cancelTimerCancellationEnabler();
        }
    }

    /**
     * Does nothing if already shown, so the animation is not restarted. It starts from alpha 0 on
     * the current theme's background colour.
     */
    private void showSpinner() {
        if (this.mIsSpinnerVisible || (this.spinnerAnimationContainer.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (spinnerAnimationHandler == null) {
            spinnerAnimationHandler = new SpinnerAnimation(spinnerAnimation, this);
        }
        spinnerAnimationContainer.setVisibility(View.VISIBLE);
        spinnerAnimationContainer.setAlpha(0);
        final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_short);
        ViewUtils.fadeIn(spinnerAnimationContainer, duration);
        spinnerAnimationContainer.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        spinnerAnimationHandler.start();
        this.mIsSpinnerVisible = true;
    }

    /**
     * The animation handler stops at once. The container becomes GONE and its drawable is cleared
     * only after the fade-out ends.
     */
    private void hideSpinner() {
        if (!this.mIsSpinnerVisible) return;
        final int duration = ViewUtils.getIntegerResValue(R.integer.animation_duration_long);
        ViewUtils.fadeOut(spinnerAnimationContainer, duration, () -> {
            spinnerAnimationContainer.setVisibility((View.GONE));
            spinnerAnimation.setImageDrawable(null);
            return null;
        });

        if (spinnerAnimationHandler != null) {
            spinnerAnimationHandler.stop();
            spinnerAnimationHandler = null;
        }
        mIsSpinnerVisible = false;
    }

    /**
     * Shows the badge only for the "de" locale, VIDEO items and the "fsk" board. For example,
     * "12A" maps to fsk_12. An unknown rating leaves the earlier image but still fades it in.
     * ShowAgeRatingRunnable is posted to run 3000ms later on the main looper.
     */
    private void showAgeRating() {
        if (!LocaleHelper.getLocale().equals("de")) {
            return;
        }

        if (item.getContentType() != ContentType.VIDEO) {
            return;
        }

        if (item.getKalturaClassificationBoard() == null || !item.getKalturaClassificationBoard().equals("fsk")) {
            return;
        }

        if (item.getKalturaClassificationRating() != null) {
            final String rating = item.getKalturaClassificationRating();

            switch (rating) {
                case "0":
                case "OA":
                    ageRating.setImageResource(R.drawable.fsk_0);
                    break;
                case "6":
                    ageRating.setImageResource(R.drawable.fsk_6);
                    break;
                case "16":
                    ageRating.setImageResource(R.drawable.fsk_16);
                    break;
                case "18":
                    ageRating.setImageResource(R.drawable.fsk_18);
                    break;
                case "12":
                case "12A":
                case "12A20":
                    ageRating.setImageResource(R.drawable.fsk_12);
                    break;
                default:
                    break;
            }
        }

        ViewUtils.fadeIn(ageRating, 250);

        new ShowAgeRatingHandler(Looper.getMainLooper())
                .postDelayed(new ShowAgeRatingRunnable(this), 3000);
    }

    @Override
    public void onPlayheadUpdate(int progressInMilliseconds) {
        if (seekBar != null && player != null) {
            // 0.0 - 1.0
            this.progressRate = progressInMilliseconds / (float) player.getDuration();

            seekBar.setProgress(Math.round(progressRate * seekBar.getMax()));

            if (progressRate >= 0.75 && !videoWatchedToCompletion) {
                videoWatchedToCompletion = true;
                if (videoIsLongform) {
                    logVideoEventWatchedFullEpisode();
                }
                if (videosPlayed > 1) {
                    logVideoEventWatchedMultipleVideosInSingleSession();
                }
            }
        }
    }

    @Override
    public void onContentPlay() {
        isAdPlaying = false;
        tryResumeSubtitles();
    }

    @Override
    public void onAdPlay() {
    }

    @Override
    public void onAdStart(int adPosition, String creativeId, String creativeUrl, String contentId, String contentUrl, double adDuration) {
        isAdPlaying = true;

        if (this.progressContainer.getVisibility() != View.GONE) {
            this.hidePlayerControls();
        }

        tryPauseSubtitles();
    }

    @Override
    public void onAdPlayheadUpdate(int adPlayheadMs) {
    }

    @Override
    public void onAdPause() {
        // Pausing, failing and ending an ad clear the flag and resume subtitles. Resuming one sets
        // the flag again.
        isAdPlaying = false;
        tryResumeSubtitles();
    }

    @Override
    public void onAdResume() {
        isAdPlaying = true;
        tryPauseSubtitles();
    }

    @Override
    public void onAdStopped(String adType, String id, String clickThruUrl) {
    }

    @Override
    public void onAdError() {
        isAdPlaying = false;
        tryResumeSubtitles();
    }

    @Override
    public void onAdEnded(String adType, String id, String clickThruUrl) {
        isAdPlaying = false;
        tryResumeSubtitles();
    }

    @Override
    public void onAllAdsComplete() {
    }

    @Override
    public void onBuffer() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onChapterStart() {
    }

    @Override
    public void onContentEnd() {
    }

    @Override
    public void onContentPause() {
    }

    @Override
    public void onSeekEnd() {
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onSessionEnd() {
    }

    @Override
    public void onSessionStart(boolean isFirstSession) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Code 200 is logged and shown as "ErrorGeoBlock", code 300 as "ErrorOutOfWindow". Other codes
     * change nothing.
     */
    @Override
    public void onKalturaError(final int kError) {
        switch (kError) {
            case 200:
                logVideoEventKalturaError("ErrorGeoBlock", "video_location_restriction_error");
                showError("ErrorGeoBlock", "video_location_restriction_error", "error_dialog_title");
                break;
            case 300:
                logVideoEventKalturaError("ErrorOutOfWindow", "video_location_restriction_error");
                showError("ErrorOutOfWindow", "video_location_restriction_error", "error_dialog_title");
                break;
        }
    }

    @Override
    public void onSubtitleAssetListError(DisneySubtitleAssetListFetch fetch) {
        mSubtitleObjects = new JSONArray();
    }

    @Override
    public void onSubtitleAssetListFetched(DisneySubtitleAssetListFetch fetch, JSONArray subtitles) {
        mSubtitleObjects = subtitles;
        mSelectedSubtitleKey = AppConf.getInstance().getFavoriteSubtitle();
        startSubtitlesWithSelectedSubtitleKey();
        if (mSubtitleObjects.length() > 0) {
            shouldShowAudioSubsOptions = true;
        }
        List<String> data = new ArrayList<>();

        data.add(noSubtitleText);

        int selectedTrack = 0;
        for (int i = 0; i < mSubtitleObjects.length(); i++) {
            try {
                JSONObject t = mSubtitleObjects.getJSONObject(i);
                data.add(t.getString("label"));

                if (t.getString("languageCode").equals(mSelectedSubtitleKey)) {
                    selectedTrack = i + 1;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Row 0 stores "off". Any other row takes the entry one above it. The choice is applied,
        // then saved as favourite.
        subtitleOptionsAdapter = new AudioOptionsAdapter(data, item.getTheme(), integer -> {
            try {
                getPresenter().resetHideOverlayTimer();
                if (integer == 0) {
                    mSelectedSubtitleKey = "off";
                } else {
                    JSONObject subtitle = mSubtitleObjects.getJSONObject(integer - 1);
                    mSelectedSubtitleKey = subtitle.getString("languageCode");
                }
                subtitleOptionsAdapter.setCurrent(integer);
                startSubtitlesWithSelectedSubtitleKey();
                AppConf.getInstance().setFavoriteSubtitle(mSelectedSubtitleKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        subtitleOptionsAdapter.setCurrent(selectedTrack);

        subtitleOptions.setAdapter(subtitleOptionsAdapter);
        subtitleOptions.setLayoutManager(new LinearLayoutManager(this));
        subtitleOptions.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getPresenter().resetHideOverlayTimer();
            }
        });
    }

    /**
     * Stops any renderer when there is no choice, no list or "off". Otherwise, for each entry
     * whose languageCode matches, a new WEBVTTSubtitleRenderer replaces the old one, reading
     * timing from the player.
     */
    private void startSubtitlesWithSelectedSubtitleKey() {
        if (mSelectedSubtitleKey == null || mSubtitleObjects == null || mSubtitleObjects.length() == 0 || mSelectedSubtitleKey.equals("off")) {
            if (mSubtitleRenderer != null) {
                mSubtitleRenderer.stop();
                mSubtitleRenderer = null;
            }

        } else {
            try {
                for (int i = 0; i < mSubtitleObjects.length(); i++) {
                    JSONObject subtitle = mSubtitleObjects.getJSONObject(i);
                    if (subtitle.getString("languageCode").equals(mSelectedSubtitleKey)) {
                        String url = subtitle.getString("url");

                        Timber.d("use subtitles : " + url);

                        if (mSubtitleRenderer != null) {
                            mSubtitleRenderer.stop();
                            mSubtitleRenderer = null;
                        }

                        mSubtitleRenderer = new WEBVTTSubtitleRenderer(url, this.subtitleTextView, this.player);
                        mSubtitleRenderer.addListener(this);
                    }
                }
            } catch (JSONException e) {
                Timber.e("json error " + e.getMessage());
            }
        }
    }

    /**
     * Tells the renderer an ad started so cues are held back.
     */
    private void tryPauseSubtitles() {
        if (mSubtitleRenderer != null) {
            mSubtitleRenderer.setAdStarted();
        }
    }

    private void tryResumeSubtitles() {
        if (mSubtitleRenderer != null) {
            mSubtitleRenderer.setAdStopped();
        }
    }

    /**
     * Drops the failed renderer and switches subtitles off for this session. The saved favourite
     * is left as it was.
     */
    @Override
    public void onWEBVTTError(WEBVTTSubtitleRenderer renderer, String error) {
        mSubtitleRenderer.stop();
        mSubtitleRenderer = null;
        mSelectedSubtitleKey = "off";
    }

    /**
     * Asks the presenter to prepare the rating dialog from these four keys and their default
     * strings.
     */
    public void initializeRating() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add("review_request_title");
        keys.add("review_request_cto");
        keys.add("review_request_ok");
        keys.add("review_request_cancel");

        getPresenter().initializeRating(keys, ResourceUtils.provideDefaultStringResources(this.getApplicationContext(), this.getPackageName(), keys));
    }

    public void showRatingDialog(final RatingDialog.RatingDialogOptions ratingDialogOptions) {
        RatingDialog.create(this, ratingDialogOptions).show();
    }

    /**
     * Both the start and the end of the interruption toggle playback, so an unplug pauses and the
     * end resumes. Ads are left alone.
     */
    public void onBecomingNoisyInterruptionStart() {
        if (!this.isAdPlaying) {
            onTogglePlay();
        }
    }

    public void onBecomingNoisyInterruptionEnd() {
        if (!this.isAdPlaying) {
            onTogglePlay();
        }
    }


    /**
     * Positive focus changes are gains and resume playback. Zero or negative ones, the losses,
     * pause it.
     */
    public void onAudioFocusChange(int focusChange) {
        if (player != null) {
            if (focusChange > 0) {
                player.play();
            } else {
                player.pause();
            }
        }
    }

    /**
     * Rebinds the analytics providers to the current player, removing old listeners first so
     * events are not counted twice.
     */
    private void setupVideoEventLogging() {
        videoAnalyticsProvider.removeListeners();
        videoAnalyticsProvider.setupPlayerEventsWithPlayer(player);
        if (nielsenTracker != null) {
            nielsenTracker.removeListeners();
            nielsenTracker.setupPlayerEventsWithPlayer(player);
        }
    }

    /**
     * A new tracker is made for each item with its playback URL. The previous one only has its
     * listeners removed.
     */
    private void initNielsenTracker() {
        if (nielsenTracker != null) {
            nielsenTracker.removeListeners();
        }
        nielsenTracker = new NielsenTracker(NielsenManager.getInstance().provideAppSDK(), VideoUtils.getPlaybackUrlWithKalturaId(kalturaId));
    }

    private Boolean isItemNull() {
        return this.item == null;
    }

    /**
     * True only when both the property name and the short code are missing. The logging methods
     * below then skip their events.
     */
    private Boolean areItemShowIdentifiersNull() {
        return (this.item.getPropertyName() == null && this.item.getDimgShortCode() == null);
    }

    /**
     * Counts as early only for on-demand items after the first one, below 25 percent progress.
     */
    private Boolean isVideoClosedEarly() {
        if (isFirstPlay) {
            return false;
        }
        if (isLiveStream) {
            return false;
        }

        if (progressRate < 0.25) {
            return true;
        }

        return false;
    }

    private void logPlayAction() {
        if (!isItemNull()) {
            if (!areItemShowIdentifiersNull()) {
                getPresenter().trackOnPlayVideoClick(item);
            }
        }
    }

    private void logPlayAgainAction() {
        if (!isItemNull()) {
            if (!areItemShowIdentifiersNull()) {
                getPresenter().trackOnPlayAgainVideoClick(item);
            }
        }
    }

    private void logPauseAction() {
        if (!isItemNull()) {
            if (!areItemShowIdentifiersNull()) {
                getPresenter().trackOnPauseVideoClick(item);
            }
        }
    }

    private void logEmpathyEnginePositiveAction() {
        final OmnitureTrackAction trackAction = OmnitureUtils.getInstance().getTrackActionEmpathyExperience(true);
        OmnitureUtils.getInstance().trackAction(trackAction);
    }

    private void logEmpathyEngineNegaviteAction() {
        final OmnitureTrackAction trackAction = OmnitureUtils.getInstance().getTrackActionEmpathyExperience(false);
        OmnitureUtils.getInstance().trackAction(trackAction);
    }

    private void logPushNotificationPermissionChangedAction(final Boolean enabled) {
        OmnitureUtils.getInstance().trackAction(OmnitureUtils.getInstance().getTrackActionPushNotificationPermissionChanged(enabled));
    }

    private void logOrientationPortraitAction() {
        OmnitureUtils.setOrientationPortrait();
    }

    private void logOrientationLandscapeAction() {
        OmnitureUtils.setOrientationLandscape();
    }

    /**
     * Always logs landscape orientation, then the live or on-demand page view.
     */
    private void logPageView() {
        logOrientationLandscapeAction();
        if (isLiveStream) {
            logLiveStreamPageView();
        } else if (item != null) {
            logVodPageView();
        }
    }

    private void logLiveStreamPageView() {
        if (isItemNull()) {
            return;
        } else if (!areItemShowIdentifiersNull()) {
            INFOnlineTracker.trackPlayerLive();
            EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.WATCH_LIVE_STREAM);
        }
    }

    /**
     * Longform and short-form VIDEO items are reported with different tracker calls. PLAY_VIDEO is
     * recorded for any type that has identifiers.
     */
    private void logVodPageView() {
        if (isItemNull()) {
            return;
        } else if (!areItemShowIdentifiersNull()) {
            if (item.getContentType() == ContentType.VIDEO) {
                if ((item.getKalturaTypeGroup() != null) && (item.getKalturaTypeGroup().equals("longform"))) {
                    INFOnlineTracker.trackPlayer(item.getDimgShortCode(), item.getTitle());
                } else {
                    INFOnlineTracker.trackPlayerShortForm(item.getDimgShortCode(), item.getTitle());
                }
            }
            EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.PLAY_VIDEO);
        }
    }

    /**
     * Reports the error page only for items that have show identifiers.
     */
    private void logErrorPageView() {
        if (this.isItemNull()) {
            return;
        } else if (!this.areItemShowIdentifiersNull()) {
            getPresenter().trackError(item);
        }
    }

    private void logVideoEventExoplayerError(String errortype) {
        // The error type serves as both the name and the message.
        getPresenter().trackVideoError(kalturaId, errortype, errortype);
    }

    private void logVideoEventGenericError(String message) {
        getPresenter().trackVideoError(kalturaId, "ErrorGeneric", message);
    }

    /**
     * Reported to both the presenter and the video analytics provider.
     */
    private void logVideoEventKalturaError(String errorname, String message) {
        getPresenter().trackVideoError(kalturaId, errorname, message);
        videoAnalyticsProvider.onError(errorname);
    }

    /**
     * The second tracker only runs in the "de" locale, and it is recreated for each item.
     */
    private void logVideoEventItemInformation(ContentItem contentItem) {
        videoAnalyticsProvider.setVideoItemInformationWithItem(contentItem);
        if (LocaleHelper.getLocale().equals("de")) {
            initNielsenTracker();
            nielsenTracker.setVideoItemInformationWithItem(contentItem);
        }
    }

    private void logVideoEventLiveStreamInformation() {
        videoAnalyticsProvider.setVideoItemInformationForLive();
        if (LocaleHelper.getLocale().equals("de")) {
            initNielsenTracker();
            nielsenTracker.setVideoItemInformationForLive(kalturaId);
        }
    }

    private void logVideoEventWatchedFullEpisode() {
        EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.WATCH_FULL_EPISODE);
    }

    private void logVideoEventWatchedMultipleVideosInSingleSession() {
        EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.WATCH_MULTIPLE_VIDEOS_PER_SESSION);
    }

    private void logVideoEventClosedEarly() {
        EmpathyEngine.getInstance().record(EmpathyEngine.EmpathyEngineAction.EXIT_VIDEO);
    }

    /**
     * Forwards the player's state and error events to onStateChanged and onError. playWhenReady is
     * not used because onStateChanged asks the player itself.
     */
    public class PlayerEventListener implements com.google.android.exoplayer2.Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            onStateChanged(playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            onError(error);
        }

    }

}

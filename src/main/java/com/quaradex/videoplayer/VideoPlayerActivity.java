/*
 * Plays one HLS video full screen, described by the launching intent's extras, with IMA ads,
 * WebVTT subtitles, audio-language switching and several analytics feeds. The first onStart reads
 * the extras and sets up analytics and the ad loader. Each start then resolves a content redirect,
 * checks a response header for out-of-window or geo-blocked content, and prepares the HLSExoPlayer
 * paused. When the player reports ready, an ad tag is fetched and passed to IMA, and IMA's content
 * pause and resume events move the screen between ads and content. Every state change goes through
 * updatePlayState, which tells the static VideoEventListener list and finishes the activity on
 * STOP or ERROR, while each log* method passes one tracking event to every registered tracker.
 */
package com.quaradex.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akamai.android.analytics.AnalyticsPlugin;
import com.akamai.android.analytics.PluginCallBacks;
import com.comscore.analytics.comScore;
import com.evtetec.dedisneychannel.R;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.UiElement;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.util.Util;
import com.quaradex.cordova.video.VideoEventListener;
import com.quaradex.cordova.video.VideoEventSender;
import com.quaradex.cordova.video.VideoPlayer;
import com.quaradex.exoplayer.HLSExoPlayer;
import com.quaradex.exoplayer.HLSRendererBuilder;
import com.quaradex.exoplayer.UnsupportedDrmException;
import com.quaradex.rating.RatingHelper;
import com.quaradex.settings.LocaleSettings;
import com.quaradex.tracking.interfaces.CTOMediaPlayerEventsLogger;
import com.quaradex.tracking.interfaces.CTOSystemEventsLogger;
import com.quaradex.tracking.trackers.VideoHeartBeatTracker;
import com.quaradex.videoplayer.subtitles.DisneySubtitleAssetListFetch;
import com.quaradex.videoplayer.subtitles.WEBVTTSubtitleRenderer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the callback target for the surface, the controls, IMA, the player, audio
 * focus, the language dialog and the subtitle classes, so the callbacks share the fields below
 * without any extra wiring.
 */
@SuppressWarnings("deprecation")
public class VideoPlayerActivity extends Activity
		implements
			SurfaceHolder.Callback,
			VideoPlayerControls.MediaPlayerControl,
			VideoEventSender,
			AdErrorEvent.AdErrorListener,
			AdsLoader.AdsLoadedListener,
			com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener,
			AudioManager.OnAudioFocusChangeListener,
			AudioCapabilitiesReceiver.Listener, HLSExoPlayer.Listener, HLSExoPlayer.TextListener, CTOMediaPlayerEventsLogger, HLSExoPlayer.InfoListener, LanguageOptionsDialog.DialogDismissListener, DisneySubtitleAssetListFetch.SubtitleAssetListListener, VideoPlayerControls.VideoControlsVisiblityListener, WEBVTTSubtitleRenderer.WEBVTTSubtitleRendererListener
{

	private final static String TAG = "VideoPlayerActivity";
	/**
	 * A second log tag that keeps stream-level output (redirects, ExoPlayer states, chunk loads,
	 * bandwidth) apart from general lifecycle logs.
	 */
	private final static String STREAM_TAG = "VPAStream";

	// Video Player
	private HLSExoPlayer mVideoPlayer;
	
	/**
	 * Stays null when the ad settings have no beacon, because setupQOS swallows the failure; every
	 * use below checks for null first.
	 */
	protected AnalyticsPlugin akaPlugin;
	/**
	 * Set when a new player is built or after a player error, and cleared once preparePlayer has
	 * called prepare(), so prepare runs once for each need.
	 */
	private boolean playerNeedsPrepare;

	/**
	 * The only message "what" the playhead handler reacts to; startPlayheadUpdateHandler and
	 * stopPlayheadUpdatehandler use the literal 1, which must stay equal to it.
	 */
	private final static int PLAYHEAD_UPDATE_MESSAGE = 1;

	private String mVideoId;
	private String mVASTUrl;
	/**
	 * Location header captured by the redirect check. When set, getContentUrl returns it instead
	 * of building a URL, and an audio language change clears it so the URL for the new language is
	 * built and checked again.
	 */
	private String mContentUrlRedirect;
	private String mSourceId;
	private String mTitle;
	private String mShowTitle;
	/**
	 * Duration as passed in the extras; when content ends it is parsed with Float.parseFloat for
	 * the stop event, so it must hold a number.
	 */
	private String mDuration;
	private String store;

	private String mDefaultLanguage;

	/**
	 * Key into mLocalizedVideoIds that picks the video id, and with it the stream, for the chosen
	 * audio language.
	 */
	private String mSelectedAudioKey;
	/**
	 * Language code matched against the "languageCode" of each subtitle entry; the value "off"
	 * turns subtitles off.
	 */
	private String mSelectedSubtitleKey;

	private JSONObject mLanguages;
	private JSONObject mLocalizedVideoIds;
	/**
	 * Stays null until the subtitle list fetch answers; it is set to an empty array when subtitles
	 * are disabled or the fetch fails, and onStart only fetches while it is null.
	 */
	private JSONArray mSubtitleObjects;

	private WEBVTTSubtitleRenderer mSubtitleRenderer;
	private TextView mSubtitlesTextView;

	private String mRatingId;
	/**
	 * Compared against "live" everywhere; any other value counts as on demand, which allows
	 * seeking, resuming at the saved position and percent tracking.
	 */
	private String mMediaType = "vod";

	private boolean mFullscreen = false;
	/**
	 * Set once the player reports STATE_ENDED, so the end handling runs once and later ad
	 * completion or ad errors close the player instead of restarting content.
	 */
	private boolean mContentFinished = false;
	public int mPlayerProgress = 0;
	protected ImageView mRatingIcon;

	/**
	 * Each name, lowercased with the default locale, is the event name sent to the
	 * VideoEventListeners, e.g. AD_START becomes "ad_start".
	 */
	private enum PlaybackState
	{
		ERROR, STOP, LOADSTART, PREPAREVIDEO, LOADEDMETADATA, WAITING, AD_START, AD_END, PAUSE, PLAY
	}

	/**
	 * The numeric value is sent as the message string of an ERROR event and as errorNumber in
	 * error logs, e.g. ErrorGeoBlock becomes "3".
	 */
	private enum ContentError
	{
		ErrorGeneric(0), ErrorNoNetwork(1), ErrorOutOfWindow(2), ErrorGeoBlock(3);

		private final int value;

		ContentError(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return this.value;
		}
	}
	/**
	 * Starts as STOP and is only changed through updatePlayState; once it is ERROR no later state
	 * is accepted.
	 */
	private PlaybackState mPlayerState = PlaybackState.STOP;
	/**
	 * State captured in onPause and onStop; STATE_READY uses AD_START here to resume the ad rather
	 * than the content after a restart.
	 */
	private PlaybackState mResumeState;

	/**
	 * Static, so the flag is shared by every instance; it gates state changes and the async tasks'
	 * results, which are dropped once onStop has cleared it.
	 */
	private static boolean activityIsActive = false;
	private static boolean activityIsRestarted = false;
	private boolean mIsMuted = false;
	/**
	 * Music-stream volume saved when muting, restored on unmute; zero means no saved level.
	 */
	private int mVolume = 0;

	//used when resuming player
	private int mResumeProgress = 0;

	/**
	 * Both receivers hold the activity only weakly and are registered once in the first onStart,
	 * then unregistered in onDestroy.
	 */
	private NoisyAudioStreamReceiver	myNoisyAudioStreamReceiver;
	private IntentFilter					myNoisyAudioStreamReceiverFilter = new IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);

	private IntentFilter	            myPowerConnectionReceiverFilter = new IntentFilter(Intent.ACTION_BATTERY_LOW);

	private PowerConnectionReceiver	    myPowerConnectionReceiver;

	/**
	 * IMA polls this for content progress. It reports not-ready while an ad plays or while the
	 * duration is unknown, so ad timing only follows real content time. onDestroy nulls it after
	 * detaching it from the request.
	 */
	@Nullable
	ContentProgressProvider mContentProgressProvider = new ContentProgressProvider()
	{
		@Override
		public VideoProgressUpdate getContentProgress()
		{
			if (mVideoPlayer == null )
			{
				return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
			}
			if (mIsAdPlayerActive || mVideoPlayer.getDuration() <= 0) {
				return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
			}
			return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(), mVideoPlayer.getDuration());
		}
	};

	/**
	 * One process-wide cookie store that accepts cookies only from the server that sent them;
	 * onStart installs it as the default handler so the HttpURLConnection requests and the player
	 * share cookies.
	 */
	private static final CookieManager defaultCookieManager;
	static
	{
		defaultCookieManager = new CookieManager();
		defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	/** Indicates whether the app has requested ad playback. */
	protected boolean mIsAdPlayerActive = false;

	/**
	 * Set when all ads finish or an ad error occurs; at content end it decides whether the player
	 * closes at once or waits for IMA.
	 */
	protected boolean mIsAdComplete = false;
	/**
	 * Created once in setupAds and placed over the video surface; it is the view and player given
	 * to the IMA display container.
	 */
	protected AdPlayer mAdPlayer;
	@NonNull
	protected AudioManager mAudioManager;
	@NonNull
	protected FrameLayout mVideoFrameLayout;
	@NonNull
	protected ImaSdkFactory mSdkFactory;
	@Nullable
	protected ImaSdkSettings mSdkSettings;
	@Nullable
	protected AdsManager mAdsManager;
	@Nullable
	protected AdsRenderingSettings mAdsRenderingSettings;
	@Nullable
	protected AdsLoader mAdsLoader;
	@Nullable
	protected VideoPlayerControls mController;
	@Nullable
	protected AdDisplayContainer mContainer;
	@Nullable
	AdsRequest mAdRequest;

	@Nullable
	protected ProgressDialog pd;

	private SurfaceView mVideoSurfaceView;

	/**
	 * Tracks whether audioCapabilitiesReceiver is registered, so onPause/onStop unregister and
	 * resumePlayback register it only once per cycle.
	 */
	private Boolean mAudioCapabilitiesRegistered = false;
	private AudioCapabilitiesReceiver 	audioCapabilitiesReceiver;
	private AudioCapabilities 			audioCapabilities;

	/**
	 * Whether content should actually play when start() runs. User pause clears it, and
	 * audio-focus loss, backgrounding, ad resume and language changes set it again.
	 */
	private boolean mShouldResumePlayback = true;
	private LanguageOptionsDialog mAudioLanguageDialog;
	/**
	 * -1 means no focus seen yet, so the first focus callback always reaches handleInterruption;
	 * afterwards repeated callbacks with the same value are ignored.
	 */
	private int mLastWindowFocusedState = -1;
	
	private String appVersion = "";
	/**
	 * Last ExoPlayer state handled by onStateChanged; repeated reports of the same state are
	 * ignored.
	 */
	private int mPreviousVideoPlayerState = -1;
	/**
	 * Receivers of every log* call, in order; onCreate adds one heartbeat tracker.
	 */
	private ArrayList<CTOMediaPlayerEventsLogger> trackers = new ArrayList<CTOMediaPlayerEventsLogger>();
	/**
	 * Bitrate of the currently enabled video format, in bits per second as reported by the format;
	 * zero until the first format is enabled.
	 */
	private int mIndicatedBitrate = 0;
	
	/************************************************
	 * 					PLAYERHEAD			 		*
	 ***********************************************/
	private static ArrayList<VideoEventListener> listeners = new ArrayList<VideoEventListener>();
		
	/**
	 * Interval between playhead ticks, in milliseconds.
	 */
	private final int mPlayheadUpdateInterval = 1000;
	/**
	 * -1 means the playhead handler has not ticked yet, so its first tick sends a 0 s playhead;
	 * afterwards it holds the last reported whole second.
	 */
	public long mLastTrackedTime = -1;
	
	private boolean mStoppedForBuffer = false;
	/**
	 * Running byte and second totals across completed loads, used to compute the observed bitrate
	 * as an average since playback began.
	 */
	private long mBytesLoaded = 0;
	private long mBytesLoadedSeconds = 0;
	/**
	 * Wall-clock time of the previous load boundary; zero means no load has started yet.
	 */
	private long mLastBytesLoadedTime = 0;
	/**
	 * True while a buffer warning is open, so the warning end is logged once when throughput
	 * recovers.
	 */
	private boolean mBufferWarned = false;
	private int mPercentReached = 0;
	
	/**
	 * Percent of the last percent-reached event; -1 until the first tick logs 0.
	 */
	public int mLastPercentTracked = -1;

	/**
	 * Guards logInitMedia so the media init event goes out once per activity, even though playback
	 * setup can run again.
	 */
	private boolean mMediaTrackerInited = false;
    /**
     * Set only when the store settings enable subtitles; it is one condition for offering the
     * language options.
     */
    private boolean mSubtitlesAllowed = false;

	private ArrayList<CTOSystemEventsLogger> systemEventListeners = new ArrayList<CTOSystemEventsLogger>();

	/**
	 * The loader stays hidden while the language dialog is open or the activity is finishing, so
	 * it never covers the dialog or a closing window.
	 */
	protected void showProgressDialog()
	{
		if (this.pd != null && mAudioLanguageDialog == null  && !isFinishing())
		{
			this.pd.show();
		}

	}

	/**
	 * hide() keeps the dialog object, so showProgressDialog can show it again later.
	 */
	protected void hideProgressDialog()
	{
		if (this.pd != null)
		{
			this.pd.hide();
		}

	}

	/**
	 * Static, so listeners register before or across activity instances.
	 */
	public static void addListener(VideoEventListener l) {
		listeners.add(l);
	}

	public static void removeListener(VideoEventListener l){
		listeners.remove(l);
	}

	/**
	 * Queues the first tick after one interval; each tick then queues the next until
	 * stopPlayheadUpdatehandler removes pending messages.
	 */
	public void startPlayheadUpdateHandler() {
		Log.d(TAG, "tracking startPlayheadUpdateHandler");
		mPlayheadUpdateHandler.sendEmptyMessageDelayed(1, mPlayheadUpdateInterval);
	}

	public void stopPlayheadUpdatehandler() {
		Log.d(TAG, "tracking stopPlayheadUpdatehandler");
		if (mPlayheadUpdateHandler != null) {
			mPlayheadUpdateHandler.removeMessages(1);
		}
	}
	
	/**
	 * Each tick reports the playhead and, for on-demand media, percent milestones, then
	 * reschedules itself. It keeps polling while no player exists.
	 */
	Handler mPlayheadUpdateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PLAYHEAD_UPDATE_MESSAGE) {
            	
            	if (mVideoPlayer == null) {

					mPlayheadUpdateHandler.sendEmptyMessageDelayed(PLAYHEAD_UPDATE_MESSAGE, mPlayheadUpdateInterval);

				} else {

					updatePercentReached();
					
	            	// First tick: report a 0 s playhead and, for on-demand media, a 0 percent
	            	// milestone, and mark both as tracked.
	            	if (mLastTrackedTime == -1) {
	            		Log.i(TAG, "tracking playhead 0s");
	            		Map<String,Object> params = new HashMap<String,Object>();
	            		params.put("playerhead", (float)0);
	            		params.put("observedBitrate", getObservedBitrate());
	            		
	            		logUpdatePlayhead(params);
	            		mLastTrackedTime = 0;
	            		mLastPercentTracked = 0;
	            		if (!mMediaType.equals("live")) {
	            			Map<String,Object> params2 = new HashMap<String,Object>();
	    					params2.put("playerhead", (float)0);
	    					params2.put("percent", 0);
	    					params2.put("observedBitrate", getObservedBitrate());
	    					params2.put("indicatedBitrate", mIndicatedBitrate);
	    					logPercentReached(params2);
	            		}
	            		mPlayheadUpdateHandler.sendEmptyMessageDelayed(PLAYHEAD_UPDATE_MESSAGE, mPlayheadUpdateInterval);
	            	} else {
	            		// Later ticks report the position in seconds, the float playhead and the
	            		// whole second for mLastTrackedTime.
	            		int time = getCurrentPosition() / 1000;
	            		Map<String,Object> params = new HashMap<String,Object>();
	            		params.put("playerhead", getCurrentPosition() / (float) 1000);
	            		params.put("observedBitrate", getObservedBitrate());
	            		
	    				logUpdatePlayhead(params);
	    				mLastTrackedTime = time;
	            		
	            		
	    				// A milestone is logged only at multiples of ten that are at least five
	    				// above the last one: with 20 tracked, a tick at 30 logs and sets 30,
	    				// while a tick at 25 or 35 logs nothing.
	    				if ((mPercentReached - mLastPercentTracked) >= 5 && (mPercentReached % 10 == 0)) {
	    					mLastPercentTracked = mPercentReached;
	    					if (!mMediaType.equals("live")) {
	    						Map<String,Object> params2 = new HashMap<String,Object>();
	    						params2.put("playerhead", getCurrentPosition() / (float)1000);
	    						params2.put("percent", mPercentReached);
	    						params2.put("observedBitrate", getObservedBitrate());
	    						params2.put("indicatedBitrate", mIndicatedBitrate);
	    						logPercentReached(params2);
	    						
	    					}
	    				}       		
	            		
	            		mPlayheadUpdateHandler.sendEmptyMessageDelayed(PLAYHEAD_UPDATE_MESSAGE, mPlayheadUpdateInterval);
	            	}
            	}
            }
            return true;
        }
    });


	/**
	 * Picks the localized video id for the selected audio key. An empty JSON object yields null
	 * names and so mVideoId; a key that is absent throws, is caught, and also falls back to
	 * mVideoId.
	 */
	private String getVideoId() {
		if (mLocalizedVideoIds.names() != null) {
			try {
				return mLocalizedVideoIds.getString(mSelectedAudioKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mVideoId;
	}

	/**
	 * A captured redirect wins. Otherwise the store's "KALTURA_VideoId" template is filled with
	 * the chosen video id; any failure, such as a missing key, yields an empty string, which
	 * preparePlayer treats as no media.
	 */
	private String getContentUrl() {
		String url = "";
		if(mContentUrlRedirect != null){
			Log.d(STREAM_TAG, "getContentUrl() returninng : " + mContentUrlRedirect);
			return mContentUrlRedirect;
		}

			Log.d(TAG, "video id: " + getVideoId());
			Log.d(TAG, "mSelectedAudioKey: " + mSelectedAudioKey);
			Log.d(TAG, "mLocalizedVideoIds: " + mLocalizedVideoIds);

			LocaleSettings ls = LocaleSettings.getSharedInstance();
			String store = ls.store;
			JSONObject adSettings = ls.getAdSettingsForStore(store);

			try {
				String urlTemplate = adSettings.getString("KALTURA_VideoId");
				url = String.format(urlTemplate, getVideoId());
				Log.d(STREAM_TAG, "getContentUrl() returninng : " + url);
			} catch (Exception e) {
				url = "";
			}
		return url;
	}

	/**
	 * Feeds the Akamai analytics plugin: position, length, URL, live flag and play state come from
	 * the activity, while frame rate, sizes, bytes, server address, rate and dropped frames are
	 * reported as constants.
	 */
	private PluginCallBacks akaPlugCallBack = new PluginCallBacks()
	{

		@Override
		public float getFps()
		{
			return 0;
		}

		@Override
		public float streamHeadPosition()
		{
			return VideoPlayerActivity.this.getCurrentPosition();
		}

		@Override
		public float streamLength()
		{
			return VideoPlayerActivity.this.getDuration();

		}

		@Override
		public String streamURL()
		{
			return VideoPlayerActivity.this.getContentUrl();
		}

		@Override
		public boolean isLive()
		{
			return VideoPlayerActivity.this.mMediaType.equals("live");
		}

		@Override
		public String videoSize()
		{
			return "0x0";
		}

		@Override
		public String viewSize()
		{
			return "0x0";
		}

		@Override
		public long bytesLoaded()
		{
			return 0;
		}

		@Override
		public String serverIP()
		{
			return "-";
		}

		@Override
		public float playBackRate()
		{
			return 0;
		}

		@Override
		public int droppedFrames()
		{
			return 0;
		}

		@Override
		public boolean isPlaying()
		{
			if (VideoPlayerActivity.this.mPlayerState == PlaybackState.PLAY)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	};

	/**
	 * Only window setup, the trackers and the app version happen here; views, extras and SDKs are
	 * set up in the first onStart.
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		this.myNoisyAudioStreamReceiver = new NoisyAudioStreamReceiver(this);
		this.myPowerConnectionReceiver = new PowerConnectionReceiver(this);

		LocaleSettings ls = LocaleSettings.getSharedInstance();
		this.store = ls.store;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The window starts full screen; toggleFullScreen flips this flag later.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.video_player);
		
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		trackers.add(new VideoHeartBeatTracker());
		PackageInfo pInfo;
		try {
			// The version name is sent to the ad server in AsyncRequestAd; if the package lookup
			// fails it stays empty.
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			this.appVersion = pInfo.versionName;
		} catch (NameNotFoundException e) {
		}			
	}

	/**
	 * Makes the extras parsing, receiver registration, analytics and ad setup happen once per
	 * activity, although onStart runs again after each stop.
	 */
	private boolean mFirstTimeSetup = true;

	/**
	 * Runs the one-time setup, then on every start takes audio focus, shows the loader and, when
	 * online, rebuilds the controls and starts the redirect check that leads to playback.
	 */
	@Override
	public void onStart()
	{
		Log.d(TAG, "onStart with mPlayerState: " + this.mPlayerState );
	    super.onStart();
	    
	    if (this.mFirstTimeSetup == true)
	    {
			mVideoFrameLayout = (FrameLayout) this.findViewById(R.id.videoSurfaceContainer);

			mVideoSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
			mVideoSurfaceView.getHolder().addCallback(this);
			
			mSubtitlesTextView = (TextView) this.findViewById(R.id.subtitleTextView);
			
			registerReceiver(this.myNoisyAudioStreamReceiver, this.myNoisyAudioStreamReceiverFilter);
			registerReceiver(this.myPowerConnectionReceiver, this.myPowerConnectionReceiverFilter);

			Intent iin= getIntent();
			Bundle b = iin.getExtras();

			// The extras are read with casts to String, so each value must be a string or absent.
			this.mVideoId = (String) b.get("VideoId"); //video ID
			this.mMediaType = (String) b.get("Type"); //Type , VOD or LIVE
			this.mRatingId = (String) b.get("RatingId"); //Rating ID
			this.mSourceId = (String) b.get("sourceId");
			this.mDefaultLanguage = (String) b.get("defaultLanguage");
			this.mTitle = (String) b.get("title");
			this.mShowTitle = (String) b.get("show_title");
			this.mDuration = (String) b.get("duration");
			String languages = (String) b.get("languages"); //multilanguage object in JSON string format
			String localizedVideoIds = (String) b.get("localizedVideoIds"); //language and videoid combination

			// If either JSON string fails to parse, the matching field keeps its previous value
			// and the error is only printed.
			try {
				mLanguages = new JSONObject(languages);
				mLocalizedVideoIds=  new JSONObject(localizedVideoIds);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.d(TAG, "mLanguages :" + mLanguages + " mLocalizedVideoIds:" + mLocalizedVideoIds );

			// The saved audio preference is used only when a localized video id exists for it;
			// otherwise playback falls back to the default language. Subtitles always start in the
			// default language.
			String lastSavedAudioKey = getPreferredAudioKey();
			if(mLocalizedVideoIds.has(lastSavedAudioKey)){
				mSelectedAudioKey = lastSavedAudioKey;
			}else{
				mSelectedAudioKey = mDefaultLanguage;
			}
			mSelectedSubtitleKey = mDefaultLanguage;

			activityIsActive = true;

			// A missing id, or the string "null", sends an ERROR event and finishes the activity;
			// activityIsActive was set just before so updatePlayState accepts it.
			if (mVideoId == null || mVideoId.equals("null"))// Video id was not passed
			{
				Log.d(TAG, "getMediaUrl | no mVideoId passed and no mContentUrl passed "  );
				updatePlayState(PlaybackState.ERROR, Integer.toString( ContentError.ErrorGeneric.getValue() ) );
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
				params.put("errorNumber",  Integer.toString( ContentError.ErrorGeneric.getValue() ) );
				params.put("message", "getMediaUrl | no mVideoId passed and no mContentUrl passed ");
				logMediaError(params);
			}

			this.mAudioManager = (AudioManager) this.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
			
			// LOADSTART is the first event listeners see for a normal launch.
			updatePlayState(PlaybackState.LOADSTART, null);
	
			// Analytics comes before ads so the plugin exists before any ad event reports to it.
			setupQOS();
			setupAds();
	
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    
	
			//Setup up the CookieManager. Cookies for headers
			CookieHandler currentHandler = CookieHandler.getDefault();
	        // Installs the shared cookie store only if another handler is the default.
	        if (currentHandler != defaultCookieManager)
	        	CookieHandler.setDefault(defaultCookieManager);
	        
	        // Created once; resumePlayback registers it and onPause/onStop unregister it.
	        this.audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this.getApplicationContext(), this);

			this.mFirstTimeSetup = false;
	    }

		// Set again on every start because onStop clears it.
		activityIsActive = true;
		
		// Requesting audio focus to stop any current sound
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		//Dialog taking over this launch activity with a lower opacity
		setupLoaderDialog();
		
		// Without a network the activity reports ErrorNoNetwork and finishes through
		// updatePlayState; controls and playback are not set up.
		if (!this.isConnected())
		{
			Log.d(TAG, "no network connection"  );
			updatePlayState(PlaybackState.ERROR, Integer.toString( ContentError.ErrorNoNetwork.getValue() ) );
		    Map<String,Object> params = new HashMap<String,Object>();
			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
			params.put("errorNumber",  Integer.toString( ContentError.ErrorNoNetwork.getValue() ) );
			params.put("message", "onStart() no network connection");
			logMediaError(params);
		}
		else
		{
			//Setup controls
			if (mController == null)
			{
				// onStop destroys the controller and nulls it, so a fresh one is built after each
				// restart.
				mController = new VideoPlayerControls(this);
				mController.setMediaPlayer(this);
				mController.setAnchorView((FrameLayout) this.findViewById(R.id.videoSurfaceContainer));
				mController.setEnabled(true);
				mController.addListener(this);
			}
			
			mController.updatePausePlay();

			// Checks the content URL for a redirect off the main thread; its onPostExecute
			// continues with startPlaybackAfterRedirect.
			new Execute302CheckNetworkOperation().execute();

			// Subtitles are fetched only while no list is known and the store settings exist; a
			// settings object without a "subtitles" flag throws and leaves the list null.
			if(this.mSubtitleObjects == null){
				LocaleSettings ls = LocaleSettings.getSharedInstance();
				JSONObject settings = ls.getDisneyAppSettingsForStore(this.store, this);
				if(settings != null){
					try {
						Log.d(TAG, "localeSettings " + settings);
						Log.d(TAG, "localeSettings.getBoolean subtitles " + settings.getBoolean("subtitles"));
						if(settings.getBoolean("subtitles")) {
							mSubtitlesAllowed = true;
							loadSubtitles();
						} else {
							mSubtitleObjects = new JSONArray();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Sends the media init event once, joins the static VideoPlayer listeners and starts the
	 * header check whose result decides between an error and preparePlayer. It is reached from
	 * both the redirect check and onResume.
	 */
	private void startPlaybackAfterRedirect() {
		Log.d(TAG, "startPlaybackAfterRedirect");
		if (!mMediaTrackerInited) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mediaId", mSourceId);
			params.put("mediaIdSource", "core");
			params.put("mediaType", "sh");
			params.put("mediaPlayType", "st");
			params.put("playerId", "csg");
			params.put("playerType", "android");
			params.put("mediaOnDemand", mMediaType.equals("live") ? "l" : "o");
			params.put("duration", mDuration);
			params.put("mediaTitle", mTitle);
			String mediaDetails = "";
			String urlSource = getContentUrl();
			// The mediaDetail value depends only on whether the URL contains ".m3u8"; any other
			// URL is reported as "audio/mpegurl".
			if (urlSource.contains(".m3u8")) {
				mediaDetails = "application/vnd.apple.mpegurl";
			} else {
				mediaDetails = "audio/mpegurl";
			}
			params.put("mediaDetail", mediaDetails);
			Locale locale = Locale.getDefault();
			String lang = locale.getLanguage();
			params.put("mediaMediaAudioLanguage", lang);
			try {
				params.put("playerVersion", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			logInitMedia(params);
			mMediaTrackerInited = true;
		}

		VideoPlayer.addListener(this);

		// The task is kept so onStop can cancel it before it reaches preparePlayer.
		asyncMediaTask = new AsyncVerifyContentAllowedPlayback().execute();

	}

	/**
	 * Saves where to resume, cancels pending network tasks, sends the final tracking events, then
	 * releases the player, the controller, audio focus and the loader; views, receivers and SDK
	 * objects live on until onDestroy.
	 */
	@Override
	public void onStop()
	{
		Log.d(TAG, "onStop");
		super.onStop();

		activityIsActive = false;
		// Captured before anything below changes the state, so STATE_READY after a restart can
		// tell an interrupted ad from interrupted content.
		mResumeState = mPlayerState;

		if(mVideoPlayer != null){
			mResumeProgress = getCurrentPosition();
		}

		// Cancelling with interruption also keeps onPostExecute from running, so a late result
		// cannot prepare a player or request ads after stop.
		if (asyncMediaTask != null && asyncMediaTask.getStatus() != Status.FINISHED)
		{
			asyncMediaTask.cancel(true);
		}

		if (asyncAdTask != null && asyncAdTask.getStatus() != Status.FINISHED)
		{
			asyncAdTask.cancel(true);
		}
		
		stopPlayheadUpdatehandler();
        // The playhead is read before the player is released, because getCurrentPosition returns
        // zero once mVideoPlayer is null.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
        params.put("percent", mPercentReached);
        params.put("observedBitrate", getObservedBitrate());
        params.put("indicatedBitrate", mIndicatedBitrate);
        if (!mMediaType.equals("live")) {
            logPercentReached(params);
        }
		logPlayerClose(params);
		stopTracking();

		// releasePlayer stores the player's position in mResumeProgress again, and preparePlayer
		// seeks there for on-demand media after restart.
		if(mVideoPlayer != null)
		{
			mVideoPlayer.stop();
			releasePlayer();
		}
		
		//Clean-up code
		mAudioManager.abandonAudioFocus(this);
		VideoPlayer.removeListener(this);
		if (mController != null)
		{
            mController.destroy();
            mController = null;
		}

		if (mAdPlayer != null && mAdPlayer.isPlaying())  {
			mAdPlayer.stopAd();
		}

		// A dialog that is hidden but not showing is kept; setupLoaderDialog replaces it on the
		// next start.
		if (this.pd != null && pd.isShowing())
		{
			this.pd.dismiss();
			this.pd = null;
		}

		try
		{
			// Unregistering can throw if the receiver is already gone; the flag is only cleared on
			// success.
			if ( mAudioCapabilitiesRegistered ){
				this.audioCapabilitiesReceiver.unregister();
				mAudioCapabilitiesRegistered = false;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		Log.d(TAG, "comScore.onUxInactive()");
		comScore.onUxInactive();
	}

	/**
	 * Pauses ads or content without releasing anything, so onResume can continue where playback
	 * stopped.
	 */
	@Override
	public void onPause()
	{
		Log.d(TAG, "onPause");
		super.onPause();

		mResumeState = mPlayerState;
		// An ad in progress is paused through the ads manager; the content player is handled
		// separately below.
		if( mAdPlayer != null && mAdsManager != null && mPlayerState == PlaybackState.AD_START){
			Log.d(TAG, "mAdsManager.pause() " + mPlayerState);
			mAdsManager.pause();
		}
		if(mVideoPlayer != null){
			mResumeProgress = getCurrentPosition();
			Log.d(TAG, "mPlayerState ->" + mPlayerState);

			// Playing content is paused but flagged to resume, so start() called from the resume
			// path plays again instead of staying paused.
			if(mPlayerState == PlaybackState.PLAY){
				mShouldResumePlayback = true;
				Log.d(TAG, "mShouldResumePlayback -> " + mShouldResumePlayback );
				mVideoPlayer.setPlayWhenReady(false);
				stopPlayheadUpdatehandler();
			}
			mVideoPlayer.setBackgrounded(true);
		}
		//Clean up code, not stopping everything (still want to be prepared on restart)

		try
		{
			if ( mAudioCapabilitiesRegistered ){
				this.audioCapabilitiesReceiver.unregister();
				mAudioCapabilitiesRegistered = false;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		
		if (this.akaPlugin != null) this.akaPlugin.handleEnterBackground();
		
		// The language dialog is cancelled, so showProgressDialog and touch handling work normally
		// on return.
		if (mAudioLanguageDialog != null) 
		{
			mAudioLanguageDialog.cancel();
			mAudioLanguageDialog = null;
		}

		com.adobe.mobile.Config.pauseCollectingLifecycleData();

		for (CTOSystemEventsLogger l : systemEventListeners) {
			l.onAppBackground();
		}
	}
	
	
	/**
	 * Window focus changes are treated like audio focus changes: losing focus pauses and regaining
	 * it resumes, once per real change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		Log.d(STREAM_TAG, "onWindowFocusChanged " + hasFocus);
		int value = hasFocus ? 1 : 0;
		if(mLastWindowFocusedState == value){
			Log.d(STREAM_TAG, "onWindowFocusChanged : Window focus didn't actually change...");
		}else{
			mLastWindowFocusedState = value;
			handleInterruption(hasFocus);
		}
	}
	
	/**
	 * Restarts lifecycle collection and the system-event listeners, then continues playback
	 * through resumePlayback.
	 */
	@Override
	public void onResume()
	{
		Log.d(TAG, "onResume");
		super.onResume();

		com.adobe.mobile.Config.collectLifecycleData(this);
		
		for (CTOSystemEventsLogger l : systemEventListeners) {
			l.onAppForeground();
		}

		resumePlayback();
		Log.d(TAG, "comScore.onUxActive()");
		comScore.onUxActive();
	}

	/**
	 * Registers audio capabilities, then resumes the ad if one was playing; otherwise it returns
	 * the player to the foreground and runs the playback setup again, which ends in preparePlayer
	 * reusing any existing player.
	 */
	private void resumePlayback(){
		if(mAudioCapabilitiesRegistered == false){
			// audioCapabilitiesReceiver is created in the first onStart, which runs before the
			// first onResume.
			this.audioCapabilitiesReceiver.register();
			mAudioCapabilitiesRegistered = true;
		}

		// Set on every resume, including the first, and read by STATE_READY together with
		// mResumeState.
		activityIsRestarted = true;
		if (this.akaPlugin != null) this.akaPlugin.handleResume(false);

		if( mAdPlayer != null && mAdsManager != null && mPlayerState == PlaybackState.AD_START){
			mAdsManager.resume();
		}else{
			if(mVideoPlayer != null){
				mVideoPlayer.setBackgrounded(false);
			}
			this.startPlaybackAfterRedirect();
		}
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		Log.d(TAG, "onRestart");

	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		
		// Unregister the system receivers
		unregisterReceiver(this.myNoisyAudioStreamReceiver);
		// Both receivers were registered once in the first onStart, so they are unregistered once
		// here.
		unregisterReceiver(this.myPowerConnectionReceiver);

		// Unregister the ads stuff
		if(mAdsManager != null){
			mAdsManager.destroy();
		}

		// Detaching the progress provider from the request and dropping both references lets IMA
		// stop polling the activity.
		if(mAdRequest != null){
			mAdRequest.setContentProgressProvider(null);
			mAdRequest = null;
			mContentProgressProvider = null;
		}
		if(mAdsLoader != null){
			mAdsLoader.removeAdErrorListener(this);
			mAdsLoader.removeAdsLoadedListener(this);
		}

		// Final event, at the end
		for (VideoEventListener l : listeners) {
			// "willDismiss" is the last event each static listener receives from this activity.
			l.sendEvent("willDismiss", "");
		}

		releasePlayer();

		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
	}

    /**
     * Trusts the active network first; if that is missing or not connecting, a Wi-Fi connection in
     * state CONNECTED with Wi-Fi enabled still counts.
     */
    public boolean isConnected()
    {
    	boolean isNetworkAvailable = false;
	    ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null)
	    {
	    	try
	    	{
	    		NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    		if (netInfo != null)
	    		{
	    			isNetworkAvailable = netInfo.isConnectedOrConnecting();
	    		}
	    	}catch(Exception e)
	    	{
	    		Log.e("Network Avail Error", e.getMessage());
	    	}
	    }

	    if (!isNetworkAvailable)
	    {
	    	WifiManager connec = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

	        if(connec.isWifiEnabled() && wifi.toString().equalsIgnoreCase("CONNECTED"))
	        {
	            isNetworkAvailable = true;
	        }
	        else
	        {
	           isNetworkAvailable = false;
	        }
	    }

	    Log.d(TAG, "isConnected: " + isNetworkAvailable);
		return isNetworkAvailable;
    }
    
    @Override
	public boolean dispatchKeyEvent( @NonNull KeyEvent  event ) {
        int keyCode = event.getKeyCode();

		// Raising the volume ends a mute started through mute(), so isMuted follows the hardware
		// keys.
		if( keyCode == KeyEvent.KEYCODE_VOLUME_UP && this.mIsMuted ) {
			this.mIsMuted = false;
		}

		if (mController != null)
		{
			// The controller sees every key before the activity's own handling.
			mController.dispatchKeyEvent(event);
		}

        // Only key-down presses of the volume keys are logged; the level is read before the
        // superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        	if (event.getAction()==KeyEvent.ACTION_DOWN)
        	{
    			Map<String,Object> params = new HashMap<String,Object>();
    			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
    			params.put("volumeLevel", mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    			logChangeVolume(params);
        	}
        }

        return super.dispatchKeyEvent(event);
    }
	
	/**
	 * A touch only shows the controls when no language dialog is open and no show/hide animation
	 * is running; it always returns false so the event is not consumed.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		int action = event.getAction();
		if ( mAudioLanguageDialog == null && mController != null && action == MotionEvent.ACTION_DOWN && !mAnimatingControls) {
			if (!mController.isShowing()) {
				showVideoControls();
			}
		}
		return false;
	}
    
	/**
	 * Builds a fresh loader dialog on every start; cancelling it with back closes the player
	 * through close(), which sends STOP and finishes.
	 */
	protected void setupLoaderDialog()
	{
		this.pd = new ProgressDialog(this, R.style.DisneyProgressDialogTheme);
		this.pd.setCancelable(true);
		this.pd.setCanceledOnTouchOutside(false);
		this.pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    public void onCancel(DialogInterface dialog) {
		    	VideoPlayerActivity.this.close();
		    }
		});

		this.pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		this.pd.show();
	}

	/**
	 * Sets the Akamai viewer id and, if the store's ad settings hold a beacon, creates the plugin
	 * with the video id as title and a live or on-demand category, then starts its session.
	 */
	protected void setupQOS()
	{
		Log.d(TAG, "setupQOS" );
		/**
		 * Configure Akamai SDK
		 */
		// Create / retrieve unique viewerId
		String ViewID = Installation.id(this.getApplicationContext());
		AnalyticsPlugin.setViewerId(ViewID);

		LocaleSettings ls = LocaleSettings.getSharedInstance();
		String store = ls.store;
		JSONObject adSettings = ls.getAdSettingsForStore(store);

		String AKAM_beacon;
		try
		{
			AKAM_beacon = adSettings.getString("AKAM_beacon");
			this.akaPlugin = new AnalyticsPlugin( getApplicationContext(), AKAM_beacon);

			// An absent, empty or "null" video id is sent as an empty title.
			this.akaPlugin.setData("title", this.mVideoId != null && !this.mVideoId.isEmpty() && !this.mVideoId.equals("null") ? this.mVideoId : "");
			// Category is the store name plus "_simulcast_app" for live or "_mediathek_app"
			// otherwise.
			this.akaPlugin.setData("category", this.mMediaType.equals("live") ? store + "_simulcast_app" : store + "_mediathek_app");

			this.akaPlugin.handleSessionInit(this.akaPlugCallBack, false);
		}catch(Exception e)
		{
			//Error, no beacon, no analytics.
		}
	}

	/**
	 * Shows the icon whose "rating" matches mRatingId for four seconds, fades it out, and then
	 * shows the mobile-data warning; without a match the warning shows at once. Because
	 * mRatingIcon stays set after removal, the icon appears at most once per activity.
	 */
	protected void showAgeRating()
	{
		Log.d(TAG, "showAgeRating()" );
		if (mRatingIcon != null) {
			return;//already there
		}
		LocaleSettings ls = LocaleSettings.getSharedInstance();
		JSONObject settings = ls.getDisneyAppSettingsForStore(this.store, this);

		boolean hadIcon = false;
		Log.d(TAG, "showAgeRating() : localeSettings " + settings);
		if(settings != null){
			try {
				JSONArray ratingIcons = settings.getJSONArray("ratingIcons");
				for(int j = 0; j < ratingIcons.length(); j++){
					JSONObject it = ratingIcons.getJSONObject(j);
					String rId = it.getString("rating");
					String iconName = it.getString("icon");
					Log.d(TAG, "showAgeRating() : checking " + rId + " == " + this.mRatingId);
					if(rId.equals(this.mRatingId)){

						mRatingIcon = new ImageView(this);

						// Sizes are in dp: with a density of 2.0 the icon is 120 px square with 60
						// px margins on the start and top.
						final float scale = getResources().getDisplayMetrics().density;
						FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
								Math.round(60 * scale),
								Math.round(60 * scale));
						vp.gravity = Gravity.START | Gravity.TOP;
						vp.setMargins(Math.round(30*scale),Math.round(30*scale),0,0);

						mRatingIcon.setLayoutParams(vp);

						Log.d(TAG, "iconName : " + iconName);
						// The "icon" value must name a drawable resource in the package.
						int resID = getResources().getIdentifier("drawable/" + iconName, "drawable", getPackageName());
						mRatingIcon.setBackgroundDrawable( getResources().getDrawable(resID) );
						hadIcon = true;
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(hadIcon == true){

			mVideoFrameLayout.addView(mRatingIcon);

			Log.d(TAG, "showAgeRating :" + this.mRatingId );

			mRatingIcon.setAlpha(1);
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			// The fade starts after a 4000 ms offset, so the icon stays fully visible for four
			// seconds first.
			fadeOutAnimation.setStartOffset(4000);
			fadeOutAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					mVideoFrameLayout.removeView(mRatingIcon);
					showMobileWarning();
				}
			});
			mRatingIcon.startAnimation(fadeOutAnimation); 
		} else {
			showMobileWarning();
		}
	}
	
	public NetworkInfo getNetworkInfo(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    return cm.getActiveNetworkInfo();
	}

	/**
	 * True only when the active network is connected and of mobile type; Wi-Fi or no network gives
	 * false.
	 */
	public boolean isConnectedMobile(Context context) {
	    NetworkInfo info = getNetworkInfo(context);
	    return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE); 
	}
	
	/**
	 * On mobile data the warning view is shown with its fonts for eight seconds and then faded out
	 * and removed; otherwise it is removed at once, so it never appears on other networks.
	 */
	private void showMobileWarning() {
		Boolean conn = isConnectedMobile(this);
		final LinearLayout mobileWarning = (LinearLayout) findViewById(R.id.mobile_warning);
		
		if (conn)
		{
			TextView mobileWarningTitle = (TextView) findViewById(R.id.mobile_warning_title);
			TextView mobileWarningBody = (TextView) findViewById(R.id.mobile_warning_body);
			
		    mobileWarning.setVisibility(View.VISIBLE);
		    
			Typeface semibold = Typeface.createFromAsset(getAssets(), "matterhorn-semibold.ttf");
			Typeface regular = Typeface.createFromAsset(getAssets(), "matterhorn-regular.ttf");
	
			mobileWarningTitle.setTypeface(semibold);
			mobileWarningBody.setTypeface(regular);
			
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			fadeOutAnimation.setStartOffset(8000);
			fadeOutAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation anim) {}

				@Override
				public void onAnimationRepeat(Animation anim) {}

				@Override
				public void onAnimationEnd(Animation anim) {
					mVideoFrameLayout.removeView(mobileWarning);  
				}
			});
			mobileWarning.startAnimation(fadeOutAnimation); 
	    } else {
	    	mVideoFrameLayout.removeView(mobileWarning);
	    }
	    
	}
	
	@Nullable
	private AsyncTask<Void, Integer, Long> asyncMediaTask;

	@Nullable
	private AsyncTask<String, Integer, Long> asyncAdTask;
	/**
	 * Sends one request to the content URL without following redirects; a 301, 302 or 303 stores
	 * the Location header for getContentUrl. On the main thread it then continues with
	 * startPlaybackAfterRedirect.
	 */
	public class Execute302CheckNetworkOperation extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				URL obj = new URL(getContentUrl());
				HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

				// handle redirects manually to capture the Location header
				conn.setInstanceFollowRedirects(false);
				conn.setReadTimeout(5000);


				// Any other status, including 200, leaves the redirect unchanged, so the built URL
				// is used.
				int status = conn.getResponseCode();
				Log.d(STREAM_TAG, getContentUrl() + " / response status " + status);

				if(status != HttpURLConnection.HTTP_OK) {
					if (status == HttpURLConnection.HTTP_MOVED_TEMP
							|| status == HttpURLConnection.HTTP_MOVED_PERM
							|| status == HttpURLConnection.HTTP_SEE_OTHER)
					{
						mContentUrlRedirect = conn.getHeaderField("Location");
						Log.d(STREAM_TAG, " Redirected!! == NOW URL : " + mContentUrlRedirect);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed request finishes the activity, but onPostExecute still runs afterwards.
				VideoPlayerActivity.this.finish();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			VideoPlayerActivity.this.startPlaybackAfterRedirect();
		}
	}

	/**
	 * Requests the content URL with the store's Referer header and reads one response header; its
	 * value decides whether playback may start.
	 */
	private class AsyncVerifyContentAllowedPlayback extends AsyncTask<Void,Integer,Long>
	{

		protected String xkaltura;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Long doInBackground(Void... params) {
			try {
				LocaleSettings ls = LocaleSettings.getSharedInstance();
				String store = ls.store;
				JSONObject adSettings = ls.getAdSettingsForStore(store);

				URL obj = new URL( getContentUrl() );
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();

				//add request header
				con.setRequestMethod("GET");
				con.setUseCaches(false);
				// The Referer value comes from the "HLS_Referer" key of the store's ad settings;
				// if it is missing the request is not sent and xkaltura stays null.
				con.setRequestProperty("Referer", adSettings.getString("HLS_Referer") );
				con.setConnectTimeout(60000);
				con.setReadTimeout(5000);
				con.connect();

				this.xkaltura = con.getHeaderField("X-Kaltura");
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "getMediaUrl | HttpURLConnection exception");
			}

			return null;
		}

		/**
		 * Results are ignored once the activity is stopped. "error-2" means out of window and
		 * "error-3" means geo-blocked; each sends ERROR with its code and finishes. Any other
		 * value, or none, prepares the player.
		 */
		@Override
		protected void onPostExecute(Long result) {

			if(activityIsActive){
				if(this.xkaltura != null && this.xkaltura.equals("error-2")) {
					Log.d(TAG, "verify: content out of window");
					updatePlayState(PlaybackState.ERROR, Integer.toString( ContentError.ErrorOutOfWindow.getValue() ) );
					Map<String,Object> params = new HashMap<String,Object>();
					params.put("playerhead", (float)(VideoPlayerActivity.this.getCurrentPosition() / (float) 1000));
					params.put("errorNumber",  Integer.toString( ContentError.ErrorOutOfWindow.getValue() ) );
					params.put("message", "content out of window");
					VideoPlayerActivity.this.logMediaError(params);
				}
				else if (this.xkaltura != null && this.xkaltura.equals("error-3")) {
					Log.d(TAG, "xkaltura " + this.xkaltura);
					Log.d(TAG, "verify: GEO block found");
					updatePlayState(PlaybackState.ERROR, Integer.toString( ContentError.ErrorGeoBlock.getValue() ));
					Map<String,Object> params = new HashMap<String,Object>();
					params.put("playerhead", (float)(VideoPlayerActivity.this.getCurrentPosition() / (float) 1000));
					params.put("errorNumber",  Integer.toString( ContentError.ErrorGeoBlock.getValue() ) );
					params.put("message", "GEO block found");
					VideoPlayerActivity.this.logMediaError(params);
				}
				else
				{
					Log.d(TAG, "verify: playback allowed");
					preparePlayer();

				}
			}
		}
	}

    /**
     * Fetches an ad tag URL from the store's ad server template and hands it to IMA. An empty
     * answer skips ads and plays or stops the content instead.
     */
    private class AsyncRequestAd extends AsyncTask<String, Integer, Long>
    {

    	protected String admsterTemplate;
        protected String body;
        protected String IMAComptibleSDK;
        protected String country;
		protected Boolean debug = false;

        /**
         * Runs on the main thread before the request and builds the template with the store and
         * platform appended as a player parameter.
         */
        @Override
        protected void onPreExecute() {
        	LocaleSettings ls = LocaleSettings.getSharedInstance();
            String store = ls.store;
            JSONObject adSettings = ls.getAdSettingsForStore(store);

            try
            {
            	this.admsterTemplate = adSettings.getString("Admaster");
            }catch(Exception e){}

            // add store + platform to admaster URL
            admsterTemplate += "&player=" + store + "-fta-app";
            this.IMAComptibleSDK = "1";
            this.country = store;
        }

        @Override
        protected Long doInBackground(String... params)
        {
			Log.d(TAG, "requestAd | adType:" );
            String MediaType = "";
            String playerSize = "";

			LocaleSettings ls = LocaleSettings.getSharedInstance();
            String store = ls.store;
            JSONObject adSettings = ls.getAdSettingsForStore(store);

            try
            {
                // The media type and player size differ for live and catch-up content; missing
                // keys leave the media type empty.
                if ( VideoPlayerActivity.this.mMediaType.equals("live") )
                {
                	MediaType = adSettings.getString("Admaster_media_type_live");
                    playerSize = "player-live";
                }
                else
                {
                    MediaType = adSettings.getString("Admaster_media_type_catchup");
                    playerSize = "player-catchup";
                }
            }catch(Exception e){}

            // The template placeholders are filled in this order: SDK flag "1", media type,
            // mVideoId, store, player size, app version.
            String url = String.format(admsterTemplate, this.IMAComptibleSDK, MediaType, VideoPlayerActivity.this.mVideoId, this.country, playerSize, VideoPlayerActivity.this.appVersion);

			if(debug == true){
				url += "&debug=1&adprovider=adtech";
			}

            Log.d(TAG, "admaster url : " + url);

            try 
            {
            	URL obj = new URL( url );
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                
                //add request header
                con.setRequestMethod("GET");
                con.setUseCaches(false);
				con.setConnectTimeout(10000);
				con.setReadTimeout(5000);

                con.connect();
            
                // The response is joined line by line without separators; any failure leaves an
                // empty body, which means no ads.
                BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
             
                String line = "";
                StringBuilder sb = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                this.body = sb.toString();
            
            }catch(Exception e)
            {
            	Log.d(TAG, "requestAd | HttpURLConnection exception");
                this.body = "";
            }
            
            return null;
        }

        @Override
        protected void onPostExecute(Long result)
        {

            if (activityIsActive)
            {
            	// Without an ads loader there is nowhere to send the tag, so nothing happens.
            	if( VideoPlayerActivity.this.mAdsLoader == null)
            	{
            		return;
            	} else{
					// No ad tag: if content already ended the player stops, otherwise content
					// playback starts now.
					if(this.body.equals("")){
						Log.d(TAG, "requestAd | Admaster body exception" );
						if (VideoPlayerActivity.this.mContentFinished)
						{
							VideoPlayerActivity.this.updatePlayState(PlaybackState.STOP, null);
						}
						else
						{
							VideoPlayerActivity.this.logMediaPlay(null);
							VideoPlayerActivity.this.start();
						}
					}else {

						// A timestamp token in the tag is replaced by the current epoch seconds
						// before the tag is used.
						if (this.body.contains("[ADTECH_TIMESTAMP]")) {
							String randomNumber = Long.toString(System.currentTimeMillis() / 1000l);
							this.body = this.body.replace("[ADTECH_TIMESTAMP]", randomNumber);
						}

						// Setting mVASTUrl also tells STATE_READY that ads were already requested,
						// so later ready states resume content instead of asking for ads again.
						VideoPlayerActivity.this.mVASTUrl = this.body;
						Log.d(TAG, "requestAd | mVASTUrl: " + VideoPlayerActivity.this.mVASTUrl);

						if (VideoPlayerActivity.this.mAdRequest != null) {
							VideoPlayerActivity.this.mAdRequest = null;
						}
						// A new request is built each time because buildAdsRequest creates a new
						// display container.
						VideoPlayerActivity.this.mAdRequest = buildAdsRequest();

						VideoPlayerActivity.this.mAdsLoader.requestAds(VideoPlayerActivity.this.mAdRequest);
					}
            	}
            }      
        }
    }

	@Override
	public boolean canPause()
	{
		return true;
	}

	/**
	 * Live streams cannot seek in either direction.
	 */
	@Override
	public boolean canSeekBackward()
	{
		return !mMediaType.equals("live");
	}

	@Override
	public boolean canSeekForward()
	{
		return !mMediaType.equals("live");
	}

	@Override
	public boolean isFullScreen()
	{
		return mFullscreen;
	}

	/**
	 * The language options need no active ad, at least one localized video id, and subtitles
	 * enabled for the store.
	 */
	public boolean canToggleLanguageOptions(){
		Log.d(TAG, "canToggleLanguageOptions()");
		Log.d(TAG, "mLocalizedVideoIds " + mLocalizedVideoIds);
        Log.d(TAG, "mSubtitlesAllowed " + mSubtitlesAllowed);

		return !mIsAdPlayerActive && mLocalizedVideoIds.names() != null && mSubtitlesAllowed;
	}

	public void setRating(String rating)
	{
		mRatingId = rating;
	}

	/**
	 * Reports the player position in milliseconds only in states where the player holds content;
	 * during ads, stop, error or before preparation it returns zero.
	 */
	@Override
	public int getCurrentPosition()
	{
		if( mVideoPlayer != null &&
				EnumSet.of(PlaybackState.LOADEDMETADATA,
						PlaybackState.WAITING,
						PlaybackState.PAUSE,
						PlaybackState.PLAY,
						PlaybackState.PREPAREVIDEO).contains(mPlayerState)) {
			return (int) mVideoPlayer.getCurrentPosition();
		}else {
			return 0;
		}
	}

	/**
	 * Same state rule as getCurrentPosition, so percent tracking pauses while an ad runs.
	 */
	@Override
	public int getDuration()
	{
		if( mVideoPlayer != null &&
				EnumSet.of(PlaybackState.LOADEDMETADATA,
						PlaybackState.WAITING,
						PlaybackState.PAUSE,
						PlaybackState.PLAY,
						PlaybackState.PREPAREVIDEO).contains(mPlayerState))
		{
			return (int) mVideoPlayer.getDuration();
		}else {
			return 0;
		}
	}

	/**
	 * "Playing" means the player wants to play; it can be true while buffering.
	 */
	@Override
	public boolean isPlaying()
	{
		return (mVideoPlayer != null && mPlayerState != PlaybackState.ERROR && mVideoPlayer.getPlayWhenReady() );
	}

	/**
	 * Only a ready player is paused; clearing mShouldResumePlayback keeps focus changes and
	 * start() from restarting content on their own.
	 */
	@Override
	public void pause() {
		Log.d(TAG, "user pause");
		if(this.mVideoPlayer != null && this.mVideoPlayer.getPlaybackState() == ExoPlayer.STATE_READY){
			this.mShouldResumePlayback = false;
			mVideoPlayer.setPlayWhenReady(this.mShouldResumePlayback);
			updatePlayState(PlaybackState.PAUSE, null);
			stopPlayheadUpdatehandler();
		}
	}

	/**
	 * User resume sets mShouldResumePlayback first, so start() actually plays.
	 */
	public void resume(){
		Log.d(TAG, "user resume");
		this.mShouldResumePlayback = true;
		start();
		if (this.akaPlugin != null)
		{
			this.akaPlugin.handleResume(false);
		}
	}
	
	@Override
	public void seekTo(int i)
	{
		if(mVideoPlayer != null){
			mVideoPlayer.seekTo(i);
		}
	}

	/**
	 * Hides the loader and, if not already playing, moves to PLAY and sets play-when-ready from
	 * mShouldResumePlayback; only when that is true does the playhead timer start and a play event
	 * go out. It also shows the controls and the age rating.
	 */
	@Override
	public void start()
	{
		hideProgressDialog();
		if (!isPlaying()) 
		{
			updatePlayState(PlaybackState.PLAY, null);
			Log.d(TAG, "mShouldResumePlayback " + mShouldResumePlayback);
			if (mVideoPlayer != null) {
				mVideoPlayer.setPlayWhenReady(this.mShouldResumePlayback);
			}
			if (this.mShouldResumePlayback) {
				startPlayheadUpdateHandler();
				logMediaPlay(null);
			}
			showVideoControls();
			showAgeRating();
		}
	}

	/**
	 * When mFullscreen is true the full-screen flag is set, otherwise it is cleared, and then
	 * mFullscreen is inverted.
	 */
	@Override
	public void toggleFullScreen()
	{
		WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
		if( this.mFullscreen == true)
		{
		    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		else
		{
		    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		
		this.mFullscreen = !this.mFullscreen;
		
		this.getWindow().setAttributes(attrs);	 
	}

	/**
	 * Back first closes an open language dialog; only with no dialog does it leave the activity.
	 */
	@Override
	public void onBackPressed()
	{
		if (mAudioLanguageDialog != null) {
			mAudioLanguageDialog.cancel();
			mAudioLanguageDialog = null;
		} else { 
			super.onBackPressed();
		}
	}
	
	/**
	 * STOP in updatePlayState stops the player and finishes the activity.
	 */
	@Override
	public void close()
	{
		updatePlayState(PlaybackState.STOP, null);
	}

	/**
	 * Toggles mute. Muting saves the current music volume and sets it to zero. Unmuting leaves
	 * silent ringer mode, restores the saved volume or, with none saved, half the maximum: a
	 * maximum of 15 gives 7.
	 */
	@Override
	public synchronized void mute()
	{
		 boolean isMute = this.isMuted();
		 
		 if (isMute)
		 {
			 this.mIsMuted = false;
			 if (this.mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
		     {
				 this.mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);  
		     }
			 
			 if (this.mVolume == 0)
			 {
				 this.mVolume = this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
			 }
			 
			 this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.mVolume, 0);
				
	   		 Map<String,Object> params = new HashMap<String,Object>();
			 params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
	   		 logMediaUnmute(params);
		 }
		 else
		 {
			 this.mIsMuted = true;
			 this.mVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			 this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);	
			 
		   	 Map<String,Object> params = new HashMap<String,Object>();
			 params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
		   	 logMediaMute(params);
		 }
	}

	/**
	 * Counts as muted on a silent ringer, zero music volume, or after mute().
	 */
	@Override
	public boolean isMuted()
	{
		return this.mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
				|| this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 
				|| this.mIsMuted;
	}

	/**
	 * Maps ExoPlayer state changes to playback states and drives the ad request and the first
	 * start. A state equal to the last one handled is ignored.
	 */
	public void onStateChanged(boolean playWhenReady, int playbackState)
	{
		// See If we have to update the event with the correct status
		if(mPreviousVideoPlayerState != playbackState){
			mPreviousVideoPlayerState = playbackState;
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
			params.put("indicatedBitrate", mIndicatedBitrate);
			params.put("observedBitrate", getObservedBitrate());
			
			switch (playbackState) {
	            // Buffering starts the wall clock for the first bandwidth sample if no load did so
	            // yet.
	            case ExoPlayer.STATE_BUFFERING:
	            	Log.d(STREAM_TAG, "ExoPlayer.STATE_BUFFERING");
					updatePlayState(PlaybackState.PREPAREVIDEO, null);

					mStoppedForBuffer = true;
					
					if (mLastBytesLoadedTime == 0) {
						mLastBytesLoadedTime = System.currentTimeMillis();
					}
					
					break;
	            // Ready: metadata is loaded, and the next step depends on ads. Without ad support
	            // the content starts; with it, the first ready asks for an ad tag and later ready
	            // states resume content or a paused ad.
	            case ExoPlayer.STATE_READY:
	            	Log.d(STREAM_TAG, "ExoPlayer.STATE_READY");

					// Only the first ready after preparation moves PREPAREVIDEO to LOADEDMETADATA.
					if(mPlayerState == PlaybackState.PREPAREVIDEO){
						updatePlayState(PlaybackState.LOADEDMETADATA, null);
					}

					if (this.mStoppedForBuffer) {
						this.mStoppedForBuffer = false;
					}
					if (supportAds() ) {
						if(mVASTUrl != null) {
							// After a restart that interrupted an ad, the content is paused and
							// the ad resumed; mResumeState is cleared so a later ready resumes
							// content.
							if (activityIsRestarted && mAdsManager != null && mResumeState == PlaybackState.AD_START){
								Log.d(TAG, "ad resume called");
								pause();
								logMediaPlay(null);
								logMediaPause(null);

								mAdsManager.resume();
								updatePlayState(PlaybackState.AD_START, null);
								hideProgressDialog();

								mResumeState = null;
							}else{
								Log.d(TAG, "video resume called");
								start();
								logMediaPlay(null);
							}
						}else{
							// First ready with ads supported: content stays paused until IMA
							// answers or the tag request fails.
							Log.d(TAG, "video start called, ad support");
							asyncAdTask = new AsyncRequestAd().execute();
						}

					} else {
						Log.d(TAG, "video start called, no ad support");
						start();
						logMediaPlay(null);
					}
					showVideoControls();
					break;
	            // Content end is handled once. Live stops at once; on demand tells IMA content is
	            // complete and closes only if ads already finished, otherwise ALL_ADS_COMPLETED or
	            // an ad error closes it later.
	            case ExoPlayer.STATE_ENDED:
	            	Log.d(STREAM_TAG, "ExoPlayer.STATE_ENDED");
	            	if (!mContentFinished)
	            	{
	            		if (this.mMediaType.equals("live"))
	                	{
	                		updatePlayState(PlaybackState.STOP, null);
	                	}
	            		
	                    if (this.supportAds() && mAdsLoader != null) { 
	                    	this.mAdsLoader.contentComplete();
	                    }
	                    
	                    if (mIsAdComplete) {
	                    	updatePlayState(PlaybackState.STOP, null);
	                    	Map<String,Object> params0 = new HashMap<String,Object>();
	                    	logVideoComplete(params0);	                    	
	                    }
	                    
	                    mContentFinished = true;

						stopPlayheadUpdatehandler();
	            		Map<String,Object> params2 = new HashMap<String,Object>();
	            		// The stop playhead is the declared duration from the extras, not the
	            		// player position.
	            		params2.put("playerhead", Float.parseFloat(mDuration));
	            		logMediaStop(params2);
	            	}
	                break;
	            // Idle maps to WAITING, whose handler reports a lost network as an error.
	            case ExoPlayer.STATE_IDLE:
	            	Log.d(STREAM_TAG, "ExoPlayer.STATE_IDLE");
	            	updatePlayState(PlaybackState.WAITING, null);
	                break;
	            case ExoPlayer.STATE_PREPARING:
	            	Log.d(STREAM_TAG, "ExoPlayer.STATE_PREPARING");
					updatePlayState(PlaybackState.PREPAREVIDEO, null);
	                break;
	            default:
	            	Log.d(STREAM_TAG, "ExoPlayer.DEFAULT??");
	                break;
            } 		
		}
	}

	/**
	 * A player error marks the player for a new prepare, sends ErrorGeneric with the exception
	 * message and finishes through updatePlayState.
	 */
	@Override
	public void onError(Exception e) {
		Log.e(STREAM_TAG, "-->error " + e);
		if (e instanceof UnsupportedDrmException) {
			Log.e(TAG, "UnsupportedDrmException");
		}
		playerNeedsPrepare = true;

		updatePlayState(PlaybackState.ERROR, Integer.toString(ContentError.ErrorGeneric.getValue()));
		Map<String, Object> params0 = new HashMap<String, Object>();
		params0.put("playerhead", (float) (this.getCurrentPosition() / (float) 1000));
		params0.put("errorNumber", Integer.toString(ContentError.ErrorGeneric.getValue()));
		params0.put("message", e.getMessage());
		logMediaError(params0);

	}

	/**
	 * Fits the surface inside the screen while keeping the video's aspect ratio.
	 */
	@Override
	public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {


		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		float screenProportion = (float) screenWidth / (float) screenHeight;
		float videoProportion = (float) width / (float) height;

		Log.d(TAG, "video size: " + width + "x" + height + " ratio:" + videoProportion);
		Log.d(TAG, "screen size: " + screenWidth + "x" + screenHeight+ " ratio:" + screenProportion);

		ViewGroup.LayoutParams lp = mVideoSurfaceView.getLayoutParams();

		// Wider video fills the width: 2.35 video on 1920x1080 gives 1920x817. Narrower video
		// fills the height: 4:3 video on 1920x1080 gives 1440x1080.
		if (videoProportion > screenProportion) {
			lp.width = screenWidth;
			lp.height = (int) ((float) screenWidth / videoProportion);
		} else {
			lp.width = (int) (videoProportion * (float) screenHeight);
			lp.height = screenHeight;
		}
		mVideoSurfaceView.setLayoutParams(lp);
	}

	/**
	 * Creates the IMA settings once with the store's IMA language; mSdkFactory must already be
	 * set, which setupAds does before calling this.
	 */
	protected ImaSdkSettings getImaSdkSettings()
	{
        if (this.mSdkSettings == null)
        {
            this.mSdkSettings = mSdkFactory.createImaSdkSettings();

			LocaleSettings ls = LocaleSettings.getSharedInstance();
			String store = ls.store;
			JSONObject adSettings = ls.getAdSettingsForStore(store);
            
            try
            {
                if(this.mSdkSettings != null ) {
					this.mSdkSettings.setLanguage(adSettings.getString("IMA_language"));
				}
            }
            catch(Exception e)
            { }
        }
       
		return this.mSdkSettings;
	}
	
	/**
	 * Builds a new display container and rendering settings that show attribution and countdown,
	 * then a request for mVASTUrl tied to the ad player and the content progress provider; without
	 * an ad player it returns null.
	 */
	protected AdsRequest buildAdsRequest()
	{
		this.mContainer = mSdkFactory.createAdDisplayContainer();

		mAdsRenderingSettings = mSdkFactory.createAdsRenderingSettings();
		Set<UiElement> s = new HashSet<UiElement>();
		s.add(UiElement.AD_ATTRIBUTION);
		s.add(UiElement.COUNTDOWN);
		mAdsRenderingSettings.setUiElements(s);

		AdsRequest request =  null;
		
		if (VideoPlayerActivity.this.mAdPlayer != null && VideoPlayerActivity.this.mContainer != null && VideoPlayerActivity.this.mAdsRenderingSettings != null)
		{
			Log.d(TAG, "android version: " + Build.VERSION.SDK_INT );
			// Below API 19 ads are limited to 300 kbps.
			if(Build.VERSION.SDK_INT < 19){
				Log.d(TAG, " setting lower kbps, android version under 19: " + Build.VERSION.SDK_INT );
				VideoPlayerActivity.this.mAdsRenderingSettings.setBitrateKbps(300);
			}
			
			this.mContainer.setPlayer(mAdPlayer);
			this.mContainer.setAdContainer(mAdPlayer.getUiContainer());

			// Create an ad request with our ad tag
	        request = this.mSdkFactory.createAdsRequest();
			Log.d(TAG, "buildAdsRequest | [" + this.mVASTUrl + "]");
            request.setAdTagUrl(this.mVASTUrl);
            request.setAdDisplayContainer(this.mContainer);
            request.setContentProgressProvider(this.mContentProgressProvider);
		}
       
        return request;
	}
	
	/**
	 * Any ad error ends the ad break: the manager is destroyed, ads count as complete, and content
	 * either closes if it already ended or starts now. Only VIDEO_PLAY_ERROR is logged as a media
	 * error.
	 */
	@Override
	public void onAdError(AdErrorEvent event)
	{	
		AdError error = event.getError();

        if (VideoPlayerActivity.this.activityIsActive)
        {        	
        	if (mAdsManager != null) {
        		mAdsManager.destroy();
        	}
        	Log.d(TAG, "Advideoview | onError: [" + error.getErrorCode() + "] " + error.getMessage());
			mIsAdComplete = true;
			if (event.getError().getErrorCode() == AdError.AdErrorCode.VIDEO_PLAY_ERROR) {
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
				params.put("errorNumber",  "VIDEO_PLAY_ERROR(400)");
				params.put("message", event.getError().getMessage());
				VideoPlayerActivity.this.logMediaError(params);
			}
			if (mContentFinished) {
				updatePlayState(PlaybackState.STOP, null);
			} else {
				start();
			}
        }
	}
	
	/**
	 * Ads are used only when at least one installed activity can open a fixed http URI.
	 */
	public boolean supportAds()
	{
		// ads are supported when some activity can handle a web link
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
 		Uri data = Uri.parse("http://tvchannel.example");
 		intent.setData(data);
 		PackageManager packageManager = this.getPackageManager();
 		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

 		return activities.size() > 0;
	}

	/**
	 * The listeners are added before init so no event from the manager is missed; the LOADED event
	 * then starts the ads.
	 */
	@Override
	public void onAdsManagerLoaded(AdsManagerLoadedEvent event)
	{
		Log.d(TAG, "onAdsManagerLoaded");
		mAdsManager = event.getAdsManager();
		mAdsManager.addAdErrorListener(this);
		mAdsManager.addAdEventListener(this);
		
		mAdsManager.init( mAdsRenderingSettings );
	}

	/**
	 * Places the ad player over the video and creates the ads loader with this activity as error
	 * and loaded listener. It is called once from the first onStart.
	 */
	protected void setupAds()
	{
		Log.d(TAG, "setupAds");
		
		if (VideoPlayerActivity.this.mAdPlayer == null)
		{
			VideoPlayerActivity.this.mAdPlayer = new AdPlayer(this);

			Rect r = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);

			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The bottom margin is the screen height minus the visible frame's bottom: 1920 minus
			// 1776 gives 144 px kept clear below the ads.
			mAdPlayer.bottomMargin = dm.heightPixels - r.bottom;
		}

		VideoPlayerActivity.this.mVideoFrameLayout.addView(VideoPlayerActivity.this.mAdPlayer);

		// The factory must be set before getImaSdkSettings runs in the next line.
		mSdkFactory = ImaSdkFactory.getInstance();
		mAdsLoader = mSdkFactory.createAdsLoader(this, this.getImaSdkSettings());
		mAdsLoader.addAdErrorListener(this);
		mAdsLoader.addAdsLoadedListener(this);
	}

	/**
	 * Returns the value of the first "creativeid=value" pair in a comma-separated list, e.g.
	 * "a=1,creativeid=77" gives "77"; pairs that do not split into exactly two parts are skipped,
	 * and no match or null input gives null.
	 */
	public String extractCreativeIdFromTraffickingParameters(String traffickingParameters)
	{
		String creativeId = null;
		if (traffickingParameters != null)
		{
			String[] vars = traffickingParameters.split(",");
			for (int i = 0; i < vars.length; i++)
			{
				String[] param = vars[i].split("=");
				if (param.length == 2 && param[0].equals("creativeid"))
				{
					creativeId = param[1];
					break;
				}
			}

		}	
		return creativeId;
	}

	/**
	 * Logs ad playback events with the ad's details, then, while the activity is active, switches
	 * content and controls around the ad break and refreshes the pause/play button.
	 */
	@Override
	public void onAdEvent(AdEvent event) {
		Log.d(TAG, "Ad | event [" + event.getType() + "]");
		Ad ad = event.getAd();
		Map<String, Object> params = new HashMap<String, Object>();
		AdPodInfo podInfo;

		// Ad details are filled only when the event carries an ad; the logged actions below are
		// sent only in that case.
		if (ad != null) {
			String creativeID = extractCreativeIdFromTraffickingParameters(ad.getTraffickingParameters());
			podInfo = ad.getAdPodInfo();
			// fall back to the ad id when no creative id is given
			if (creativeID == null) {
				creativeID = ad.getAdId();
			}
			params.put("adId", creativeID);
			params.put("adPlacement", "in-app");
			params.put("adType", "video");
			params.put("adPosition", podInfo.getAdPosition());
			params.put("ad_title", ad.getTitle());
			params.put("ad_duration", ad.getDuration());
			params.put("ad_system", ad.getAdSystem());
			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
		}

		if (event.getType() == AdEvent.AdEventType.STARTED && ad != null) {
			params.put("adAction", "started");
			logAdPlayback(params);
		}
		if (event.getType() == AdEvent.AdEventType.ALL_ADS_COMPLETED && ad != null) {
			params.put("adAction", "all_ads_completed");
			logAdPlayback(params);
		}
		if (event.getType() == AdEvent.AdEventType.COMPLETED && ad != null) {
			params.put("adAction", "completed");
			logMediaPause(null);
			logAdPlayback(params);
		}
		if (event.getType() == AdEvent.AdEventType.CLICKED  && ad != null) {
			params.put("adAction", "clicked");
			logMediaPause(null);
			logAdPlayback(params);
		}
		if (event.getType() == AdEvent.AdEventType.SKIPPED  && ad != null) {
			params.put("adAction", "skipped");
			logAdPlayback(params);
		}

		if (VideoPlayerActivity.this.activityIsActive)
		{
			if (this.mAdsManager != null) {
				Log.d(TAG, "cue points : " + this.mAdsManager.getAdCuePoints() );
			}
			Log.d(TAG, "ad: " + event.getAd() );
			Log.d(TAG, "ad data: " + event.getAdData() );
			switch (event.getType()) 
			{
	            case TAPPED:
	            {
					if (!mAnimatingControls && !mController.isShowing()) {
						showVideoControls();
					}
	            } break;
				// LOADED starts the ads at once, since the manager was initialised when it
				// arrived.
				case LOADED:
					Log.d(TAG, "LOADED");
					if( mAdsManager != null) mAdsManager.start();

					if( this.akaPlugin != null)	this.akaPlugin.handleAdLoaded(null);
					break;
				// IMA takes over: the video surface is hidden, content is paused and the state
				// becomes AD_START, which stops position reports for the content.
				case CONTENT_PAUSE_REQUESTED:
					Log.d(TAG, "CONTENT_PAUSE_REQUESTED");
			        if ( VideoPlayerActivity.this.mVideoSurfaceView.isShown() )
			        {
			        	VideoPlayerActivity.this.mVideoSurfaceView.setVisibility( View.INVISIBLE );
			        }

					mIsAdPlayerActive = true;
					pause();
					logMediaPause(null);
					showVideoControls();
					updatePlayState(PlaybackState.AD_START, null);
					break;
				// IMA hands back: the surface returns and content starts again unless it already
				// ended; mShouldResumePlayback is set so start() plays.
				case CONTENT_RESUME_REQUESTED:
					Log.d(TAG, "CONTENT_RESUME_REQUESTED");
					mIsAdPlayerActive = false;
					mShouldResumePlayback = true;

					if ( ! VideoPlayerActivity.this.mVideoSurfaceView.isShown() ) 
					{
						VideoPlayerActivity.this.mVideoSurfaceView.setVisibility(View.VISIBLE);
					}

					hideProgressDialog();

					if( !mContentFinished){

						start();
						logMediaPlay(null);
						showVideoControls();
					}
					break;

				// When an ad starts, any content still playing is paused and the controls are
				// hidden.
				case STARTED:
					Log.d(TAG, "STARTED");
					hideProgressDialog();

					if( this.akaPlugin != null)	this.akaPlugin.handleAdStarted();
					if (isPlaying()) {
						logMediaPause(null);
						pause();
					}

					Log.d(TAG, "hideVideoControls");
					hideVideoControls();
					this.mIsAdPlayerActive = true;
					break;

				// The loader shows between ads until the next ad starts or content resumes.
				case COMPLETED:
					Log.d(TAG, "COMPLETED");
					showProgressDialog();

					if( this.akaPlugin != null)	this.akaPlugin.handleAdComplete();
					mIsAdPlayerActive = false;
					break;
				// After the last ad, the player closes if content already ended; otherwise content
				// that is still paused is set playing and tracked.
				case ALL_ADS_COMPLETED:
					Log.d(TAG, "ALL_ADS_COMPLETED");
					mIsAdComplete = true;
					if (mContentFinished) {
                        updatePlayState(PlaybackState.STOP, null);
                    }
					if (mAdsManager != null) {
						mAdsManager.destroy();
					}

					if(mVideoPlayer != null && mVideoPlayer.getPlayWhenReady() == false){
						mVideoPlayer.setPlayWhenReady(true);
						startPlayheadUpdateHandler();
						logMediaPlay(null);
					}
					showVideoControls();
					break;
				case PAUSED:
					Log.d(TAG, "PAUSED");
					break;
				case RESUMED:
					Log.d(TAG, "RESUMED");
					break;
				case SKIPPED:
					Log.d(TAG, "SKIPPED");
					break;
	            default:
				break;
			}
			if (this.mController != null) this.mController.updatePausePlay();
		}

	}
    
	/**
	 * True from a show or hide request until the controls report they finished, so touches and
	 * taps do not request another animation meanwhile.
	 */
	private boolean mAnimatingControls = false;

	/**
	 * Positive focus values count as a gain; loss values are negative.
	 */
	@Override
	public void onAudioFocusChange(int focus)
	{
		Log.d(TAG, "onAudioFocusChange focus=" + focus);
		boolean hasFocus = focus > 0;
		handleInterruption(hasFocus);

	}
	
	/**
	 * Pauses or resumes whichever of the ad or content is active. Nothing happens until content
	 * has a nonzero position, so focus events during startup are ignored.
	 */
	private void handleInterruption(boolean hasFocus){
		Log.d(TAG, "handleInterruption hasFocus:" + hasFocus);
		if (mVideoPlayer != null) 
		{
			if (this.getCurrentPosition() == 0) {
				Log.d(TAG, "ignoring until video actually started");
				return;
			}
			
			if (hasFocus) 
			{
				Log.d(TAG, "mIsAdPlayerActive:" + mIsAdPlayerActive);
				if (mIsAdPlayerActive) 
				{
					Log.d(TAG, "mAdsManager:" + mAdsManager);
					if (mAdsManager != null) mAdsManager.resume();
				}
				else if (mShouldResumePlayback == true)
				{
					// Content resumes only if it was playing when focus was lost, not after a user
					// pause.
					this.resume();
				}
			} 
			else 
			{
				if (mIsAdPlayerActive)
				{
					if (mAdsManager != null) mAdsManager.pause();
				}
				else if (isPlaying()) {
					// pause() clears mShouldResumePlayback, so it is set back afterwards to let a
					// later focus gain resume.
					pause();
					mShouldResumePlayback = true;
				}
			}
			
			if (mController != null) {
				mController.updatePausePlay();
			}			
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.d(TAG, "surfaceChanged");
	}

	/**
	 * A surface created after the player exists is attached at once; preparePlayer attaches it
	 * otherwise.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.d(TAG, "surfaceCreated");
		if (mVideoPlayer != null) 
		{
			Log.d(TAG, "new surface: " + this.mVideoSurfaceView);
			mVideoPlayer.setSurface(holder.getSurface());
		}
	}


	/**
	 * Detaches the surface before it goes away, waiting for the player to do so.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.d(TAG, "surfaceDestroyed");

		if (this.mVideoPlayer != null) 
		{
			mVideoPlayer.blockingClearSurface();
		}
	}

	/**
	 * Keeps the latest capabilities; they are passed to the renderer builder when a new player is
	 * made.
	 */
	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities)
	{
		boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
		if (audioCapabilitiesChanged)
		{
			this.audioCapabilities = audioCapabilities;
		}
	}

	/**
	 * Each player gets a renderer builder for the current content URL and the last known audio
	 * capabilities.
	 */
	private HLSExoPlayer.RendererBuilder getRendererBuilder() {
		Log.d(TAG, "RendererBuilder: using conntent url :" + this.getContentUrl());
		String userAgent = Util.getUserAgent(this, "HLSExoPlayer");
		return new HLSRendererBuilder(this, userAgent, this.getContentUrl(), this.audioCapabilities);
	}

	@Override
	public void onText(String text) {
		if (TextUtils.isEmpty(text)) {
		}
	}

	/**
	 * Saves the position for a later resume, detaches the activity's listeners, releases the
	 * player and stops the subtitle renderer, which reads from this player.
	 */
	private void releasePlayer()
	{
		if (mVideoPlayer != null) {

			this.mResumeProgress = (int)mVideoPlayer.getCurrentPosition();

			mVideoPlayer.removeListener(this);
			mVideoPlayer.setTextListener(null);

			mVideoPlayer.setInfoListener(null);
			mVideoPlayer.release();
			mVideoPlayer = null;
		}
		if (mSubtitleRenderer != null) {
			mSubtitleRenderer.stop();
			mSubtitleRenderer = null;
		}
	}

	/**
	 * With a usable URL, builds the player if needed, prepares it once, attaches the surface and
	 * keeps it paused until STATE_READY decides about ads; then subtitles start. An empty URL
	 * sends ErrorGeneric and finishes.
	 */
	private void preparePlayer()
	{
		Log.d(TAG, "preparePlayer");
		if(this.getContentUrl() != null && this.getContentUrl().isEmpty() == false)
		{
			updatePlayState(PlaybackState.PREPAREVIDEO, null);

			if (mVideoPlayer == null) {
				mVideoPlayer = new HLSExoPlayer(getRendererBuilder());
				mVideoPlayer.addListener(this);
				mVideoPlayer.setTextListener(this);
				mVideoPlayer.setInfoListener(this);
				
				// A new on-demand player starts at the saved position, such as the one kept
				// through a stop or an audio language change; live starts at the stream's own
				// position.
				if (!mMediaType.equals("live")) {
					mVideoPlayer.seekTo(this.mResumeProgress);
				}
				playerNeedsPrepare = true;
			}

			if (playerNeedsPrepare) {
				mVideoPlayer.prepare();
				playerNeedsPrepare = false;
			}

			mVideoPlayer.setSurface(mVideoSurfaceView.getHolder().getSurface());
			// Play stays off here; onStateChanged or the ad events call start() when the time
			// comes.
			mVideoPlayer.setPlayWhenReady(false);

			startSubtitlesWithSelectedSubtitleKey();
		}else{
			Log.d(TAG, "no media url provided"  );
			updatePlayState(PlaybackState.ERROR, Integer.toString( ContentError.ErrorGeneric.getValue() ) );
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
			params.put("errorNumber",  Integer.toString( ContentError.ErrorGeneric.getValue() ) );
			params.put("message", "no media url provided");
			logMediaError(params);
		}
	}
	
	/**
	 * Central state change: ignored while inactive, for the current state, or after ERROR.
	 * Otherwise it records the state, sends its lowercase name to every listener and then shows or
	 * hides the loader, updates analytics, and finishes on STOP or ERROR.
	 */
	public void updatePlayState(PlaybackState state, String message) {
		if (message == null) {
			message = "";
		}
		if (VideoPlayerActivity.activityIsActive == true && mPlayerState != state && mPlayerState != PlaybackState.ERROR){

			mPlayerState = state;
			Log.w(TAG, "updatePlayState to " + state);
			// Sending event with the message
			for (VideoEventListener m : listeners) {
				// A null message was turned into an empty string above, so listeners always
				// receive a string.
				m.sendEvent(mPlayerState.toString().toLowerCase(Locale.getDefault()), message);
			}

			switch (mPlayerState)
            {
                case PREPAREVIDEO:
                    showProgressDialog();
                break;

                // Waiting without a network becomes ErrorNoNetwork, which is accepted because the
                // state is WAITING at this point.
                case WAITING:
					hideProgressDialog();
                	if (this.akaPlugin != null) this.akaPlugin.handleBufferStart();
                	
                    if( ! isConnected() )
        			{
        				Log.d(TAG, "no network connection"  );
        				updatePlayState(PlaybackState.ERROR, Integer.toString( ContentError.ErrorNoNetwork.getValue() ));
        			    Map<String,Object> params = new HashMap<String,Object>();
						params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
						params.put("errorNumber",  Integer.toString( ContentError.ErrorNoNetwork.getValue() ) );
						params.put("message", "no network connection");
        			}
                    break;

                case PLAY:
                    hideProgressDialog();
                    if (this.akaPlugin != null) {
                        this.akaPlugin.handleBufferEnd();
                        this.akaPlugin.handlePlay();
                    }
                    break;

				case PAUSE:
					hideProgressDialog();
					if (this.akaPlugin != null) this.akaPlugin.handlePause();
					break;
                    
                // The player is stopped only when it wants to play, then the activity finishes;
                // release happens in onStop and onDestroy.
                case STOP:
					hideProgressDialog();
					if(mVideoPlayer != null){
						if(mVideoPlayer.getPlayWhenReady()) {
							mVideoPlayer.stop();
						}
					}

					if( this.akaPlugin != null) this.akaPlugin.handlePlayEnd("-");
					this.finish();
                break;
                    
				// An error also sets the rating helper's didErrorout flag before finishing.
				case ERROR:
					hideProgressDialog();
					if( this.akaPlugin != null) this.akaPlugin.handleError("-");
					RatingHelper rh = RatingHelper.getInstance();
					rh.didErrorout = true;
					this.finish();
				break;
			}
 		}
	}

	/**
	 * The first format only records its bitrate; later formats with a different bitrate log a
	 * change carrying the previous bitrate: 800000 then 1500000 logs once with 800000.
	 */
	@Override
	public void onVideoFormatEnabled(Format format, int trigger, int mediaTimeMs) {
		Log.d(STREAM_TAG, "onVideoFormatEnabled format " + format + " trigger " + trigger + " mediaTimeMs " + mediaTimeMs);
		Log.d(TAG, "format.frameRate " + format.frameRate);
		if (mIndicatedBitrate != 0 && mIndicatedBitrate != format.bitrate) {
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
			params.put("indicatedBitrate", mIndicatedBitrate);
			params.put("observedBitrate", getObservedBitrate());
			params.put("isAuto", true);
			params.put("framerate", format.frameRate);

			logBitrateChange(params);
		}

		mIndicatedBitrate = format.bitrate;
	}

	@Override
	public void onAudioFormatEnabled(Format format, int trigger, int mediaTimeMs) {

	}

	/**
	 * Dropped frames are logged with the count as eventValue.
	 */
	@Override
	public void onDroppedFrames(int count, long elapsedMs) {
		Log.d(STREAM_TAG, "onDroppedFrames count" + count + " elapsed " + elapsedMs);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
		params.put("eventValue", count);
		logDroppedFrames(params);
	}

	@Override
	public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
		Log.d(STREAM_TAG, "onBandwidthSample elapsedMs " + elapsedMs + " bytes " + bytes + " bitrateEstimate " + bitrateEstimate);

	}

	/**
	 * Each load start opens the bandwidth clock if needed and logs a buffer start.
	 */
	@Override
	public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, int mediaStartTimeMs, int mediaEndTimeMs) {
		Log.d(STREAM_TAG, "onLoadStarted sourceId " + sourceId + " length " + length + " type " + type + " format " + format + " mediaStartTimeMs " + mediaStartTimeMs + " mediaEndTimeMs " + mediaEndTimeMs);
		if (format != null) {
			Log.d(STREAM_TAG, format.mimeType);
		}
		if (mLastBytesLoadedTime == 0) {
			mLastBytesLoadedTime = System.currentTimeMillis();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
		params.put("indicatedBitrate", mIndicatedBitrate);
		params.put("observedBitrate", getObservedBitrate());
		logBufferStart(params);
	}

	/**
	 * Each completed load adds its bytes and the seconds since the previous load boundary to the
	 * running totals, then moves the boundary to now; loads with a format also log a buffer
	 * complete.
	 */
	@Override
	public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, int mediaStartTimeMs, int mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
		Log.d(STREAM_TAG, "onLoadCompleted sourceId " + sourceId + " bytesLoaded " + bytesLoaded + " type " + type+ " format " + format + " mediaStartTimeMs " + mediaStartTimeMs + " mediaEndTimeMs " + mediaEndTimeMs);
		if (format != null) {
			Log.d(STREAM_TAG, format.mimeType);
		}
		long now = System.currentTimeMillis();
		float diffInSeconds = (now - mLastBytesLoadedTime)/1000l;
		logBytesLoadedInSeconds(bytesLoaded, diffInSeconds);
		mLastBytesLoadedTime = now;
		
		if (format != null) {
			Log.d(STREAM_TAG, "onLoadCompleted send buffer complete");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
			params.put("indicatedBitrate", mIndicatedBitrate);
			params.put("observedBitrate", getObservedBitrate());
			logBufferComplete(params);
		}

	}

	@Override
	public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {

	}

	/**
	 * Average bits per second over all completed loads: 1,000,000 bytes over 4 seconds gives
	 * 250,000 bytes/s, i.e. 2,000,000 b/s; zero before any time has been counted.
	 */
	public int getObservedBitrate() {
		int observedBitrate = 0;
		if (mBytesLoadedSeconds != 0) {
			double bitsPerSecond = (mBytesLoaded / mBytesLoadedSeconds) * 8;
			observedBitrate = (int)bitsPerSecond;
			Log.d(STREAM_TAG, " mBytesLoaded " + mBytesLoaded
					+ " in " + mBytesLoadedSeconds + " seconds "
					+ "(" + observedBitrate + " b/s "
					+ "indicated " + mIndicatedBitrate + " b/s"
					+ ") ");
		}

		return observedBitrate;
	}

	@Override
	public void logInitMedia(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logInitMedia(params);
		}
	}

	@Override
	public void logBitrateChange(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logBitrateChange(params);
		}
	}

	@Override
	public void logBufferStart(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logBufferStart(params);
		}
	}

	@Override
	public void logBufferEnd(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logBufferEnd(params);
		}
	}

	@Override
	public void logBufferComplete(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logBufferComplete(params);
		}
	}

	@Override
	public void logBufferWarningStart(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logBufferWarningStart(params);
		}		
	}

	@Override
	public void logBufferWarningEnd(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logBufferWarningEnd(params);
		}		
	}

	/**
	 * Remembers whether a play event went out, so a pause is never logged first.
	 */
	private boolean mHasLoggedMediaPlay = false;
	@Override
	public void logMediaPause(Map<String,Object> params) {
		// a pause is always preceded by a play event
		if (!mHasLoggedMediaPlay) {
			logMediaPlay(null);
		}
		// Without params, the playhead is the raw position in milliseconds.
		if (params == null) {
			params = new HashMap<String, Object>();
			params.put("playerhead", (float)this.getCurrentPosition());
		}
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaPause(params);
		}

	}

	@Override
	public void logMediaPlay(Map<String,Object> params) {
		// Same default playhead as logMediaPause when no params are given.
		if (params == null) {
			params = new HashMap<String, Object>();
			params.put("playerhead", (float)this.getCurrentPosition());
		}
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaPlay(params);
		}
		this.mHasLoggedMediaPlay = true;
	}

	@Override
	public void logMediaForward(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaForward(params);
		}
	}

	@Override
	public void logMediaBackward(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaBackward(params);
		}
	}

	@Override
	public void logMediaMute(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaMute(params);
		}
	}

	@Override
	public void logMediaUnmute(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaUnmute(params);
		}
	}
	
	@Override
	public void logChangeVolume(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logChangeVolume(params);
		}
	}
	
	@Override
	public void logUpdatePlayhead(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logUpdatePlayhead(params);
		}
	}

	@Override
	public void logPercentReached(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logPercentReached(params);
		}
	}

	@Override
	public void logPlayerClose(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logPlayerClose(params);
		}
	}

	@Override
	public void logScrubFrom(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logScrubFrom(params);
		}
	}

	@Override
	public void logScrubTo(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logScrubTo(params);
		}
	}

	@Override
	public void logAudioLanguageChange(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logAudioLanguageChange(params);
		}
	}

	@Override
	public void logSubtitleLanguageChange(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logSubtitleLanguageChange(params);
		}
	}

	@Override
	public void logDroppedFrames(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logDroppedFrames(params);
		}
	}

	@Override
	public void logMediaError(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaError(params);
		}
	}

	@Override
	public void stopTracking() {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.stopTracking();
		}
		
	}

	@Override
	public void logMediaStop(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logMediaStop(params);
		}
	}

	@Override
	public void logAdPlayback(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logAdPlayback(params);
		}
	}

	@Override
	public void logAdError(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logAdError(params);
		}
	}

	@Override
	public void logVideoComplete(Map<String,Object> params) {
		for (CTOMediaPlayerEventsLogger l : trackers) {
			l.logVideoComplete(params);
		}
	}

	/**
	 * Adds a load to the totals and compares average throughput with the indicated bitrate:
	 * 2,000,000 bytes over 4 s is 4,000,000 b/s, below 5,000,000 indicated, so a warning start is
	 * logged; every sample below logs it again, and the first sample at or above ends it once.
	 */
	private void logBytesLoadedInSeconds(long bytes, float seconds)
	{
		mBytesLoaded += bytes;
		mBytesLoadedSeconds += seconds;
		if (mBytesLoadedSeconds > 0) {
			double bitsPerSecond = (mBytesLoaded / mBytesLoadedSeconds) * 8;

			if (bitsPerSecond < mIndicatedBitrate) {
				mBufferWarned = true;
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
				params.put("observedBitrate", getObservedBitrate());
				params.put("indicatedBitrate", getObservedBitrate());
				Log.d(STREAM_TAG, "Log buffer warning, falling behind");
				logBufferWarningStart(params);
			} else {
				if (mBufferWarned) {
					Map<String,Object> params = new HashMap<String,Object>();
					params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
					params.put("observedBitrate", getObservedBitrate());
					params.put("indicatedBitrate", getObservedBitrate());
					logBufferWarningEnd(params);
					mBufferWarned = false;
				}
			}
		}
	}

	/**
	 * Percent of the duration reached, truncated: 90 s of 600 s gives 15. With zero duration,
	 * including during ads, the last value is kept.
	 */
	void updatePercentReached() {
		float diff;
		float percent;
		if (this.getDuration() != 0) {
			diff = ( (float) this.getCurrentPosition() / (float) this.getDuration() );
			percent =  (float) (diff * 100.0);
			mPercentReached  = (int)percent;
		}
	}

	/**
	 * Applies the dialog's choices. Null keys mean the dialog was cancelled. An audio change saves
	 * the preference, logs, clears the redirect, releases the player and runs the redirect check
	 * again; a subtitle change logs and restarts subtitles.
	 */
	@Override
	public void onDialogDismiss(LanguageOptionsDialog dialog, String audiokey, String subtitlekey) {

		dialog.setListener(null);
		mAudioLanguageDialog = null;

		if(audiokey != null && subtitlekey != null){

			Log.d(TAG, " audiokey: " + audiokey + " subtitlekey: " + subtitlekey);
			Map<String,Object> params;
			if (!mSelectedAudioKey.equals(audiokey)) {
				Log.d(TAG, "audio language change");
				setPreferredAudioKey(audiokey);

				params = new HashMap<String, Object>();
				params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
				params.put("oldLanguage", mSelectedAudioKey);
				params.put("newLanguage", audiokey);
				// get logged before update, do not move
				logAudioLanguageChange(params);

				// The redirect belongs to the old language's URL; clearing it makes getContentUrl
				// build the URL for the new video id.
				this.mContentUrlRedirect = null;
				mSelectedAudioKey = audiokey;

				if (isPlaying()) {
					mShouldResumePlayback = true;

				}


				// releasePlayer saves the current position, so the new language's player starts
				// where the old one was, for on-demand media.
				if(mVideoPlayer != null){
					mVideoPlayer.stop();
					releasePlayer();
				}

				// This rebuilds playback through the same path as a fresh start: redirect check,
				// header check, then preparePlayer.
				new Execute302CheckNetworkOperation().execute();

			}
			if (!mSelectedSubtitleKey.equals(subtitlekey)) {
				params = new HashMap<String, Object>();
				params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
				params.put("oldLanguage", mSelectedSubtitleKey);
				params.put("newLanguage", subtitlekey);
				// get logged before update, do not move
				logSubtitleLanguageChange(params);
				mSelectedSubtitleKey = subtitlekey;

			    Log.d(TAG, "subtitle language change");
			    Log.d(TAG, "mSubtitleObjects " + mSubtitleObjects);


				startSubtitlesWithSelectedSubtitleKey();
			}
		}
	}

	/**
	 * Starts a renderer for each subtitle entry whose "languageCode" matches the selected key,
	 * replacing the previous one, so with duplicates the last match wins; "off", a null key or no
	 * list stops any renderer.
	 */
	private void startSubtitlesWithSelectedSubtitleKey(){
		if(mSelectedSubtitleKey != null && mSubtitleObjects != null && mSelectedSubtitleKey.equals("off") == false){
			try {
				for(int i = 0; i < mSubtitleObjects.length(); i++){
					JSONObject it = mSubtitleObjects.getJSONObject(i);

					if(it.getString("languageCode").equals(mSelectedSubtitleKey)) {
						String url = it.getString("url");
						Log.d(TAG, "use subtitles : " + url);

						if(mSubtitleRenderer != null) {
							mSubtitleRenderer.stop();
							mSubtitleRenderer = null;
						}

						// The renderer is tied to the current player, so preparePlayer calls this
						// after the player exists and releasePlayer stops it.
						mSubtitleRenderer = new WEBVTTSubtitleRenderer(url, mSubtitlesTextView, mVideoPlayer);
						mSubtitleRenderer.addListener(this);
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, "json error " + e.getMessage());
			}
		}else{
			if(mSubtitleRenderer != null) {
				mSubtitleRenderer.stop();
				mSubtitleRenderer = null;
			}
		}
	}
	/**
	 * Live media never fetches a subtitle list; the fetch answers through the two listener methods
	 * below.
	 */
	private void loadSubtitles() {

		if(mMediaType.equals("live") == false){
			DisneySubtitleAssetListFetch sFetch = new DisneySubtitleAssetListFetch(getApplicationContext(), mVideoId);
			sFetch.addListener(this);
			sFetch.fetch();
		}
	}

	/**
	 * Passes the current keys, languages, video ids and subtitle list to the dialog, which reports
	 * back through onDialogDismiss; controls are hidden while it is open.
	 */
	public void presentLanguageOptions() {
		JSONObject args = new JSONObject();
		try {
			args.put("selectedAudioKey", mSelectedAudioKey);
			args.put("selectedSubtitleKey", mSelectedSubtitleKey);
			args.put("languages", mLanguages);
			args.put("localizedVideoIds", mLocalizedVideoIds);
			args.put("subtitles", mSubtitleObjects);
		} catch (JSONException e) {
			e.printStackTrace();
		}

    	this.mAudioLanguageDialog = new LanguageOptionsDialog(this,args);
    	this.mAudioLanguageDialog.setListener(this);
    	hideVideoControls();
	}

// listener for subtitle list fetch end
	@Override
	public void onSubtitleAssetListError(DisneySubtitleAssetListFetch fetchInstance) {
		// A failed fetch is logged and an empty list is stored, so onStart does not fetch again
		// and no subtitles are offered.
		fetchInstance.destroy();
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
		params.put("errorNumber",  Integer.toString( ContentError.ErrorGeneric.getValue() ) );
		params.put("message", "Error fetching subtitle list for asset " + mVideoId );
		logMediaError(params);
		mSubtitleObjects = new JSONArray();
	}

	/**
	 * The fetched list is used the next time subtitles start, on prepare or on a subtitle change.
	 */
	@Override
	public void onSubtitleAssetListFetched(
			DisneySubtitleAssetListFetch fetchInstance, JSONArray results) {
		mSubtitleObjects = results;
		fetchInstance.destroy();
	}
	

// control visibility
	private void showVideoControls(){
		// Subtitles are hidden while the controls show; onVideoControlsHidden shows them again,
		// and mAnimatingControls stays true until the controls report back.
		if (this.mController != null) {
				mSubtitlesTextView.setVisibility(View.INVISIBLE);
			this.mController.updatePausePlay();
			this.mAnimatingControls = true;
			this.mController.show();
		}
	}

	private void hideVideoControls(){
		// Sets the animating flag, which onVideoControlsHidden clears once the controls are gone.
		if (this.mController != null) {
			this.mAnimatingControls = true;
			this.mController.hide();
		}
	}
	@Override
	public void onVideoControlsShown(VideoPlayerControls controls){
		mSubtitlesTextView.setVisibility(View.INVISIBLE);
		this.mAnimatingControls = false;
	}

	@Override
	public void onVideoControlsHidden(VideoPlayerControls controls){
		mSubtitlesTextView.setVisibility(View.VISIBLE);
		this.mAnimatingControls = false;
	}

	/**
	 * A subtitle parse error is logged, the renderer stopped, and the key set to "off", so later
	 * prepares do not start that track again.
	 */
	@Override
	public void onWEBVTTError(WEBVTTSubtitleRenderer instance, String error) {

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("playerhead", (float)(this.getCurrentPosition() / (float) 1000));
		params.put("errorNumber",  Integer.toString( ContentError.ErrorGeneric.getValue() ) );
		params.put("message", "Error parsing subtitle for asset " + mVideoId + " : " + error);
		logMediaError(params);

		mSubtitleRenderer.stop();
		mSubtitleRenderer = null;
		mSelectedSubtitleKey = "off";

	}
	/**
	 * Reads the saved audio language, defaulting to mDefaultLanguage, so mDefaultLanguage must be
	 * set before the first call.
	 */
	private String getPreferredAudioKey(){
		SharedPreferences prefs = getSharedPreferences("VideoPlaybackPreferences", Context.MODE_PRIVATE);

		String result = prefs.getString("preferredAudioKey", mDefaultLanguage);

		return result;
	}
	/**
	 * apply() writes the preference asynchronously; the new key is used right away by
	 * onDialogDismiss.
	 */
	private void setPreferredAudioKey(String audioKey){
		SharedPreferences prefs = getSharedPreferences("VideoPlaybackPreferences", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("preferredAudioKey", audioKey);
		editor.apply();

	}

	/**
	 * On a low-battery broadcast the content pauses and the controls show; the weak reference
	 * means a collected activity is simply skipped.
	 */
	private static class PowerConnectionReceiver extends BroadcastReceiver
	{
		@Nullable
		private final WeakReference<VideoPlayerActivity> mActivity;

		PowerConnectionReceiver(VideoPlayerActivity activity)
		{
			super();
			this.mActivity = new WeakReference<VideoPlayerActivity>(activity);
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (this.mActivity != null)
			{
				VideoPlayerActivity loader = this.mActivity.get();

				if (loader != null)
				{
					if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction()))
					{
						Log.e(VideoPlayerActivity.TAG, "LOW BATTERY WARNING");
						
						loader.pause();

						loader.showVideoControls();
					}
				}
			}

		}
	}
	
	/**
	 * When audio becomes noisy, such as headphones being unplugged, the content pauses and the
	 * controls show; the weak reference lets a collected activity be skipped.
	 */
	private static class NoisyAudioStreamReceiver extends BroadcastReceiver
	{
		@Nullable
		private final WeakReference<VideoPlayerActivity> mActivity;
	    
		NoisyAudioStreamReceiver(VideoPlayerActivity activity)
		{
			super();
			this.mActivity = new WeakReference<VideoPlayerActivity>(activity);
		}

		@Override
	    public void onReceive(Context context, Intent intent) 
	    {
			if (this.mActivity != null)
			{
				VideoPlayerActivity loader = this.mActivity.get();

				if (loader != null)
				{
			        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) 
			        {
			        	Log.e(VideoPlayerActivity.TAG, "AUDIO JACK PLUGGED-OUT");
			        	
			        	loader.pause();

						loader.showVideoControls();
			        }
				}
			}

	    }
	}
}

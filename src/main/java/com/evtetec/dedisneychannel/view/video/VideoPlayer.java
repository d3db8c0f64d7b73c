/*
 * Wraps an ExoPlayer instance that plays one stream, optionally with IMA ads, and turns player
 * states, ad events and headphone changes into calls on registered listener lists. init() builds
 * the data sources, player and media source and starts playback; onStateChanged() is driven from
 * outside this class, and startProgressMessages() begins the once-per-second playhead loop run by
 * MessageHandler. Flags such as isBuffering, seeking, chapterStarted and hasEnded make each
 * notification fire once per transition. reset() drops the player and stores its position, while
 * release() also unregisters the noisy receiver and releases the ads loader.
 */
package com.evtetec.dedisneychannel.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.interfaces.IBecomingNoisyCallback;
import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.services.VideoPlayer.Interruptions.BecomingNoisyReceiver;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import timber.log.Timber;

public class VideoPlayer implements AdsMediaSource.MediaSourceFactory, AdEvent.AdEventListener {
  /**
   * Static, so the listener list is shared by every VideoPlayer instance and read by the static
   * MessageHandler; release() leaves it as is.
   */
  private static List<IVideoPlayerCallback> callbacks = new ArrayList<>();
  /**
   * Swapped for a fresh empty list when release() finds a live player, so these listeners must
   * register again after the next init().
   */
  private List<IBecomingNoisyCallback> becomingNoisyCallbacks = new ArrayList<>();

  private static final int UPDATE_PROGRESS = 1;

  private SimpleExoPlayer player;
  private DataSource.Factory mediaDataSourceFactory;
  private DataSource.Factory manifestDataSourceFactory;
  private VideoPlayerTrackSelector trackSelector;
  private BecomingNoisyReceiver noisyAudioStreamReceiver;
  /**
   * Held weakly so the player does not keep the activity alive; receiver registration is skipped
   * once it has been collected.
   */
  private WeakReference<Activity> activity;

  private boolean seeking = false;
  private boolean adsPlaying = false;
  private boolean isBuffering = false;
  private Boolean trackingEnabled = true;
  private Boolean chapterStarted = false;
  private Boolean hasEnded = false;
  public Boolean isLiveStream = false;
  private Boolean wasInterruptedNoisy = false;

  private String adTagUrl;
  private ImaAdsLoader adsLoader;
  /**
   * Content position in milliseconds: init() sets it from the requested playhead, and reset()
   * stores the player's position in it.
   */
  private long contentPosition;
  /**
   * Last playhead sent to listeners: milliseconds for on-demand content, -1 for a live stream.
   */
  public long currentPosition = 0;

  public List<IBecomingNoisyCallback> getBecomingNoisyCallbacks() {
    return becomingNoisyCallbacks;
  }

  public VideoPlayer(Activity activity) {
    this.activity = new WeakReference<>(activity);
  }

  public void init(Context context, PlayerView view, String streamUrl, String adTagUrl, long playheadPosition, String adRequestReferrerHeader) {
    this.adTagUrl = adTagUrl;

    // Release any previous player and ads loader.
    release();

    // -1 means no saved position, so playback starts at 0; 90000 starts 90 seconds in.
    if (playheadPosition != -1) {
      contentPosition = playheadPosition;
    } else {
      contentPosition = 0;
    }

    currentPosition = contentPosition;

    // Reset events to initial state
    isBuffering = false;
    trackingEnabled = true;
    hasEnded = false;
    chapterStarted = false;

    String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
    // One bandwidth meter feeds both the HTTP media source and the track selector, so measured
    // throughput drives adaptive track choice.
    final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    manifestDataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
    DefaultHttpDataSourceFactory hds = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    // DASH and SmoothStreaming manifests load through manifestDataSourceFactory, which lacks this
    // header; HLS playlists and all media segments carry it.
    hds.getDefaultRequestProperties().set("Referer", adRequestReferrerHeader);
    mediaDataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeter, hds);

    trackSelector = new VideoPlayerTrackSelector(bandwidthMeter);
    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector.trackSelector);

    view.setPlayer(player);

    Uri contentUri = Uri.parse(streamUrl);
    MediaSource contentMediaSource = buildMediaSource(contentUri);
    // The seek is issued before prepare, and prepare resets the position only when starting from
    // 0, so a saved position is kept.
    player.seekTo(contentPosition);
    if (this.adTagUrl != null) {
      // Build the IMA ads loader for the ad tag and wrap the content source with it.
      ImaAdsLoader.Builder imaAdsLoaderBuilder = new ImaAdsLoader.Builder(context).setAdEventListener(this);
      imaAdsLoaderBuilder.setImaSdkSettings(VideoPlayerUtils.createImaSettings());
      // A new ads loader is built on each init() that has an ad tag; this object is both its
      // AdEventListener and, through createMediaSource, the factory for ad media.
      adsLoader = imaAdsLoaderBuilder.buildForAdTag(Uri.parse((adTagUrl)));
      adsLoader.setPlayer(player);
      AdsMediaSource adsMediaSource = new AdsMediaSource(contentMediaSource, this, adsLoader, view);
      player.prepare(adsMediaSource, contentPosition == 0, false);
    } else {
      player.prepare(contentMediaSource, contentPosition == 0, false);
    }

    // register the becoming noisy receiver.
    registerBecomingNoisyReceiver();

    // Starts playback without going through play(), so no onContentPlay is sent for this first
    // start.
    player.setPlayWhenReady(true);
  }

  public void reset() {
    if (player != null) {
      stopProgressMessages();

      // Keeps the position so a later init can resume from it; unlike release(), the noisy
      // receiver stays registered until release().
      contentPosition = player.getContentPosition();

      player.release();
      player = null;
    }
  }

  public void release() {
    // Also after reset(), which keeps the receiver but drops the player.
    unregisterBecomingNoisyReceiver();

    if (player != null) {
      stopProgressMessages();

      // The static callbacks list is not cleared here.
      becomingNoisyCallbacks = new ArrayList<>();
      player.release();
      player = null;
    }

    if (adsLoader != null) {
      adsLoader.release();
    }
  }

  @Override
  public MediaSource createMediaSource(Uri uri) {
    return buildMediaSource(uri);
  }

  @Override
  public int[] getSupportedTypes() {
    // Offers DASH, HLS and progressive media to AdsMediaSource; SmoothStreaming is not listed,
    // though buildMediaSource can build it for content.
    return new int[]{C.TYPE_DASH, C.TYPE_HLS, C.TYPE_OTHER};
  }

  private MediaSource buildMediaSource(Uri uri) {
    // The type is inferred from the URI, so a path ending in .m3u8 gives HLS and one ending in
    // .mpd gives DASH; unrecognised paths are TYPE_OTHER and play through extractors.
    int type = Util.inferContentType(uri);
    switch (type) {
      case C.TYPE_DASH:
        return new DashMediaSource.Factory(
                new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                manifestDataSourceFactory).createMediaSource(uri);
      case C.TYPE_SS:
        return new SsMediaSource.Factory(
                new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                manifestDataSourceFactory).createMediaSource(uri);
      case C.TYPE_HLS:
        return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
      case C.TYPE_OTHER:
        return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
      default:
        throw new IllegalStateException("Unsupported type: " + type);
    }
  }

  /**
   * Precondition: init() has run with no reset() or release() since, because player is used
   * directly here and in the methods that follow.
   */
  public long getDuration() {
    return player.getDuration();
  }

  public void seekTo(int seekTime) {
    // Seeking to the current position sends no onSeekStart and leaves seeking unset, so no
    // onSeekEnd follows.
    if (player.getCurrentPosition() != seekTime) {
      // Stays true until onStateChanged sees STATE_READY with play-when-ready set; until then it
      // also blocks onChapterStart.
      seeking = true;

      for (IVideoPlayerCallback callback : callbacks) {
        callback.onSeekStart();
      }
    }

    player.seekTo(seekTime);
  }

  public boolean shouldBePlaying() {
    return player.getPlayWhenReady();
  }

  public long getCurrentPosition() {
    if (player == null) {
      return 0;
    }

    return player.getCurrentPosition();
  }

  public void pause() {
    if (player == null) {
      return;
    }

    // After content has ended, pausing stops the playhead loop without sending onContentPause.
    if (!hasEnded) {
      for (IVideoPlayerCallback callback : callbacks) {
        callback.onContentPause();
      }
    }

    stopProgressMessages();
    player.setPlayWhenReady(false);
  }

  public void play() {
    if (player == null) {
      return;
    }

    // An explicit play ends any noisy interruption, so a later interruption end sends no
    // callbacks.
    wasInterruptedNoisy = false;

    for (IVideoPlayerCallback callback : callbacks) {
      callback.onContentPlay();
    }

    player.setPlayWhenReady(true);
  }

  public int getState() {
    if (player == null) {
      // With no player, the state reads as ended.
      return Player.STATE_ENDED;
    }

    return player.getPlaybackState();
  }

  public void onStateChanged(int playbackState) {
    switch (playbackState) {
      case Player.STATE_BUFFERING:
        // isBuffering latches, so repeated buffering states send onBuffer once until the next
        // ready state.
        if (!isBuffering) {
          for (IVideoPlayerCallback callback : callbacks) {
            callback.onBuffer();
          }

          isBuffering = true;
        }

        break;
      case Player.STATE_READY:
        // A seek counts as finished only once the player is ready with play-when-ready set; a seek
        // made while paused keeps seeking true until playback resumes.
        if (seeking && shouldBePlaying()) {
          for (IVideoPlayerCallback callback : callbacks) {
            callback.onSeekEnd();
          }

          seeking = false;
        }

        if (isBuffering) {
          for (IVideoPlayerCallback callback : callbacks) {
            callback.onBufferEnd();
          }

          isBuffering = false;
        }

        // The first ready state while playing starts the chapter once, unless onSessionStart or an
        // ad load has already started it.
        if (!chapterStarted && !seeking && shouldBePlaying()) {
          for (IVideoPlayerCallback callback : callbacks) {
            callback.onChapterStart();
          }

          chapterStarted = true;
        }

        break;
      case Player.STATE_ENDED:
        // hasEnded is cleared only by init(), so onContentEnd fires once per stream.
        if (!hasEnded) {
          hasEnded = true;

          for (IVideoPlayerCallback callback : callbacks) {
            callback.onContentEnd();
          }
        }

        break;
    }
  }

  public void startProgressMessages()
  {
    // Sends the first UPDATE_PROGRESS at once; MessageHandler then posts each following tick
    // itself.
    Message message = handler.obtainMessage(UPDATE_PROGRESS);
    handler.sendMessage(message);
  }

  public void stopProgressMessages()
  {
    // Removes every queued UPDATE_PROGRESS, which ends the loop because each message only
    // schedules the next while it runs.
    handler.removeMessages(UPDATE_PROGRESS);
  }

  /**
   * Created with the object and kept across init() and release(); a no-argument Handler posts to
   * the looper of the thread that constructed this VideoPlayer.
   */
  private Handler handler = new MessageHandler(this);

  @Override
  public void onAdEvent(AdEvent adEvent) {
    Ad ad = adEvent.getAd();

    switch (adEvent.getType()) {
      case LOADED:
        // Loading an ad counts as the chapter start, so onStateChanged sends no onChapterStart
        // afterwards.
        chapterStarted = true;
        adsPlaying = true;
        // Stopped here and restarted on CONTENT_RESUME_REQUESTED, so content playhead updates
        // pause during ads.
        stopProgressMessages();

        for (IVideoPlayerCallback callback : callbacks) {
          callback.onAdStart(ad.getAdPodInfo().getPodIndex(), ad.getTitle(), ad.getAdId(), ad.getAdvertiserName(), ad.getCreativeId(), ad.getDuration());
        }

        break;
      case STARTED:
        for (IVideoPlayerCallback callback : callbacks) {
          callback.onAdPlay();
        }

        break;
      case COMPLETED:
        for (IVideoPlayerCallback callback : callbacks) {
          callback.onAdEnded(ad.getAdId(), ad.getAdvertiserName(), ad.getCreativeId());
        }

        break;
      case SKIPPED:
        for (IVideoPlayerCallback callback : callbacks) {
          callback.onAdStopped(ad.getAdId(), ad.getAdvertiserName(), ad.getCreativeId());
        }

        break;
      case AD_PROGRESS:
        for (IVideoPlayerCallback callback : callbacks) {
          // Ad time is in seconds and is truncated to an int, so 12.7 is reported as 12.
          VideoProgressUpdate adInfo = adsLoader.getAdProgress();
          callback.onAdPlayheadUpdate((int)adInfo.getCurrentTime());
        }

        break;
      case CONTENT_PAUSE_REQUESTED:
        adsPlaying = true;
        stopProgressMessages();
        break;
      case CONTENT_RESUME_REQUESTED:
        adsPlaying = false;
        // Resuming content also reports onAllAdsComplete, so listeners can receive it twice when
        // ALL_ADS_COMPLETED follows.
        startProgressMessages();

        for (IVideoPlayerCallback callback : callbacks) {
          callback.onAllAdsComplete();
        }

        break;
      case ALL_ADS_COMPLETED:
        for (IVideoPlayerCallback callback : callbacks) {
          callback.onAllAdsComplete();
        }

        break;
      default:
    }
  }

  public void collectTracks() {
    trackSelector.collectTracks();
  }

  public JSONArray getAudioTracks() {
    return trackSelector.getAudioTracks();
  }

  public void setAudioTrack(int index) {
    trackSelector.setAudioTrack(index);
  }

  public void addPlayerEventListener(Player.EventListener listener) {
    player.addListener(listener);
  }

  public void removePlayerEventListener(Player.EventListener listener) {
    player.removeListener(listener);
  }

  /**
   * Adds to the static list, so the listener hears every VideoPlayer instance; duplicates are kept
   * and each copy is called.
   */
  public void addCallback(IVideoPlayerCallback callback) {
    callbacks.add(callback);
  }

  public void removeCallback(IVideoPlayerCallback callback) {
    callbacks.remove(callback);
  }

  public void onSessionStart() {
    if (trackingEnabled) {
      // If we don't have an ad tag, then we don't have to wait on ads to start the playhead.  Otherwise, we wait until
      // an ad is loaded
      if (adTagUrl == null) {
        // Without ads the playhead may start at once, so the chapter is marked started and
        // listeners get true; with an ad tag they get false and the chapter starts on ad load.
        chapterStarted = true;
      }

      for (IVideoPlayerCallback callback : callbacks) {
        callback.onSessionStart(adTagUrl == null);
      }
    }
  }

  public void onSessionEnd() {
    if (trackingEnabled) {
      for (IVideoPlayerCallback callback : callbacks) {
        callback.onSessionEnd();
      }
    }
  }

  public void addBecomingNoisyCallback(IBecomingNoisyCallback callback) {
    becomingNoisyCallbacks.add(callback);
  }

  public void removeBecomingNoisyCallback(IBecomingNoisyCallback callback) {
    becomingNoisyCallbacks.remove(callback);
  }

  public void onBecomingNoisyInterruptionStart() {
    // Only the first start of an interruption is forwarded; repeats are absorbed until an end or
    // play() clears the flag.
    if (!wasInterruptedNoisy) {
      Timber.i("onBecomingNoisyInterruptionStart()");

      for (IBecomingNoisyCallback callback : becomingNoisyCallbacks) {
        callback.onBecomingNoisyInterruptionStart();
      }
    }

    wasInterruptedNoisy = true;
  }

  public void onBecomingNoisyInterruptionEnd() {
    Timber.i("onBecomingNoisyInterruptionEnd()");

    // An end without a prior start is logged but sends nothing.
    if (wasInterruptedNoisy) {
      for (IBecomingNoisyCallback callback : becomingNoisyCallbacks) {
        callback.onBecomingNoisyInterruptionEnd();
      }
    }

    wasInterruptedNoisy = false;
  }

  private void registerBecomingNoisyReceiver() {
    // Guarded so repeated init() calls do not register a second receiver;
    // unregisterBecomingNoisyReceiver clears the field.
    if (noisyAudioStreamReceiver == null)
    {
      //  create the receiver
      noisyAudioStreamReceiver = new BecomingNoisyReceiver(this);

      Activity a = activity.get();

      if (a != null)
      {
        //  register the receiver for audible changes.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The same receiver is registered under three filters, and one unregisterReceiver call
        // removes all three.
        a.registerReceiver(noisyAudioStreamReceiver, filter);

        // also register for head set changes & SCO changes (bluetooth headsets)
        IntentFilter filterHeadset = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        IntentFilter filterSCO = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);

        a.registerReceiver(noisyAudioStreamReceiver, filterHeadset);
        a.registerReceiver(noisyAudioStreamReceiver, filterSCO);
      }
    }
  }

  private void unregisterBecomingNoisyReceiver() {
    if (noisyAudioStreamReceiver != null) {
      Activity a = activity.get();

      if (a != null) {
        // If the activity has been collected, no unregister call is made, but the field is still
        // cleared.
        a.unregisterReceiver(noisyAudioStreamReceiver);
      }

      noisyAudioStreamReceiver = null;
    }
  }

  /**
   * Static, with a weak back-reference, so queued messages do not hold the VideoPlayer in memory.
   */
  private static class MessageHandler extends Handler
  {
    private final WeakReference<VideoPlayer> videoPlayer;

    private MessageHandler(VideoPlayer instance)
    {
      videoPlayer = new WeakReference<>(instance);
    }

    @Override
    public void handleMessage(Message msg)
    {
      VideoPlayer instance = videoPlayer.get();

      if (instance == null) {
        return;
      }

      switch(msg.what)
      {
        case UPDATE_PROGRESS:
          // With no listeners the loop ends here without rescheduling; only another
          // startProgressMessages() restarts it.
          if (callbacks == null || callbacks.size() == 0) {
            return;
          }

          // Paused or during ads the loop also ends; CONTENT_RESUME_REQUESTED or another
          // startProgressMessages() restarts it.
          if (!instance.shouldBePlaying() || instance.adsPlaying) {
            return;
          }

          // if this is not a live video we update the current position.
          if (!instance.isLiveStream) {
            // Position in milliseconds, narrowed to int.
            instance.currentPosition = (int)instance.getCurrentPosition();
          } else {
            instance.currentPosition = -1;
          }

          // send the callbacks.
          for (IVideoPlayerCallback callback : callbacks) {
            // After notifying, the next tick is aligned to the next whole second of playhead: at
            // 12340 ms the delay is 1000 - 340 = 660 ms, and for live, -1 % 1000 is -1, giving
            // 1001 ms.
            callback.onPlayheadUpdate((int)instance.currentPosition);
          }

          // send the message for the next time.
          Message message = obtainMessage(UPDATE_PROGRESS);

          // the next message is scheduled 1000ms from current - whatever the overage is with the modulus.
          sendMessageDelayed(message, 1000 - ((int)instance.currentPosition % 1000));
          break;
      }
    }
  }
}

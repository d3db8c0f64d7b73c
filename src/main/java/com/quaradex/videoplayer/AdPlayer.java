/*
 * Ad playback surface for the Interactive Media Ads SDK: a RelativeLayout that stacks a full-size
 * AdVideoView and, on top of it, a FrameLayout the SDK can draw its ad controls into. Every
 * VideoAdPlayer call is forwarded to the video view, which also holds the SDK callbacks.
 */
package com.quaradex.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

public class AdPlayer extends RelativeLayout implements VideoAdPlayer {

    private static final String TAG = "AdPlayer";

	/**
	 * Read only once, when init builds the overlay's layout params during construction, so
	 * changing it afterwards does not move the overlay.
	 */
	public int bottomMargin = 0;
	private AdVideoView video;
	private FrameLayout adUiContainer;

	public AdPlayer(Context context) {
		super(context);
		init();
	}

	public AdPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	private void init() {
		RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		video = new AdVideoView(getContext());
		addView(video, videoLayoutParams);

		// Added after the video so it draws above it.
		adUiContainer = new FrameLayout(getContext());
		RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adLayoutParams.setMargins(0, 0, 0, bottomMargin);
		addView(adUiContainer, adLayoutParams);
	}
	public ViewGroup getUiContainer() {
		return adUiContainer;
	}

	/**
	 * Lets the host learn when the ad video is ready, separately from the SDK callbacks.
	 */
	public void setPreparedCallback(MediaPlayer.OnPreparedListener listener) {
		video.setOnPreparedListener(listener);
	}
    
    public void setCompletionCallback(AdVideoView.CompleteCallback callback){
        video.setCompleteCallback(callback);
    }

	@Override
	public void playAd() {
		video.start();
	}

	@Override
	public void stopAd() {
		video.stopPlayback();
	}

	public boolean isPlaying() {
		return video.isPlaying();
	}

	@Override
	public void loadAd(String url) {
		video.setVideoPath(url);
	}

	@Override
	public void pauseAd() {
        Log.i(TAG, "pause adPlayer");
		video.pause();
	}

	@Override
	public void resumeAd() {
		video.start();
	}

	@Override
	public void addCallback(VideoAdPlayerCallback callback) {
	    video.addCallback(callback);
	}

	@Override
	public void removeCallback(VideoAdPlayerCallback callback) {
	    video.removeCallback(callback);
	}

	@Override
	public VideoProgressUpdate getAdProgress() {
		int duration = video.getDuration();
		if (duration <= 0) {
			return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
		}
		return new VideoProgressUpdate(video.getCurrentPosition(), duration);
	}
}

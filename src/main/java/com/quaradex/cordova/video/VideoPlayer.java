/*
 * Bridges JavaScript and the native VideoPlayerActivity. "play" copies fields from the config
 * object into Intent extras and starts the activity on the UI thread. "getCurrentTime" and
 * "getDuration" read their values from the first registered VideoEventSender. In the other
 * direction, the plugin registers itself with VideoPlayerActivity in initialize and unregisters in
 * onDestroy. While registered, each sendEvent becomes a call to window.videoplayer.raiseEvent in
 * the web view.
 */
package com.quaradex.cordova.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quaradex.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayer extends CordovaPlugin implements VideoEventListener {

	private static final String TAG = "VideoPlugin";

	/**
	 * Static and shared; the query actions read only its first element, so registration order
	 * decides which sender answers.
	 */
	static ArrayList<VideoEventSender> listeners = new ArrayList<VideoEventSender>();

	public static void addListener(VideoEventSender listener) {
		listeners.add(listener);
	}

	public static void removeListener(VideoEventSender listener) {
		listeners.remove(listener);
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		// register the VideoplayerPlugin as listener to video events
		VideoPlayerActivity.addListener(this);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		// unregister the listener
		VideoPlayerActivity.removeListener(this);
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		Log.i(TAG, "action: " + action);
		if ("play".equals(action)) {

			// Every field read below except localized_video_ids is required: a missing key throws
			// JSONException back to Cordova before any activity is started.
			JSONObject config = args.getJSONObject(0);
			Log.i(TAG, "config: " + config);

			final String title = config.getString("title");
			final String show_title = config.getString("show_title");
			final String duration = config.getString("duration");
			final String videoid = config.getString("kmcid");
			final String type = config.getString("type");
			final String ratingid = config.getString("rating");
			final String sourceId = config.getString("sourceId");
			final String defaultLanguage = config.getString("default_language");
			// Defaults to an empty object, so the extra becomes "{}" when no alternative audio IDs
			// are supplied.
			JSONObject videoIds = new JSONObject();
			try {
				videoIds = config.getJSONObject("localized_video_ids");
			} catch (Exception e) {
				Log.i(TAG, "no alternative audio provided");
			}
			JSONObject languages = config.getJSONObject("languages");
			// Intent extras cannot carry a JSONObject, so both nested objects travel as JSON text.
			final String languagesString = languages.toString();
			final String localizedVideoIds = videoIds.toString();

			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Context context = cordova.getActivity().getApplicationContext();
					Intent intent = new Intent(context, VideoPlayerActivity.class);
					// The four-letter string "null" is put here, not a null reference.
					intent.putExtra("Url", "null");
					intent.putExtra("VideoId", videoid);
					intent.putExtra("defaultLanguage", defaultLanguage);
					intent.putExtra("localizedVideoIds", localizedVideoIds);
					intent.putExtra("Type", type);
					intent.putExtra("languages", languagesString);
					intent.putExtra("RatingId", ratingid);
					intent.putExtra("sourceId", sourceId);
					intent.putExtra("title", title);
					intent.putExtra("show_title", show_title);
					intent.putExtra("duration", duration);
					cordova.getActivity().startActivity(intent);
				}
			});

			// Returns true as soon as the launch is queued; the callback is never invoked for
			// play.
			result = true;
		} else if ("getCurrentTime".equals(action)) {
			// only the first registered sender answers
			for (VideoEventSender s : listeners) {
				// With no sender registered, the loop body never runs, no callback is sent and
				// result stays false; the same holds for getDuration.
				callbackContext.success(s.getCurrentPosition());
				break;
			}
		} else if ("getDuration".equals(action)) {
			for (VideoEventSender s : listeners) {
				callbackContext.success(s.getDuration());
				break;
			}
		}
		return result;
	}

	@Override
	public void sendEvent(String type, String args) {
		Log.i(TAG, "sendEvent - type: " + type + ", args: " + args);
		// The type goes inside single quotes and args is inserted raw inside brackets, so args
		// must already be valid JavaScript array content; e.g. type "ended" with args "12, 30"
		// runs raiseEvent('ended', [12, 30]).
		webView.sendJavascript("javascript: window.videoplayer.raiseEvent('" + type + "', [" + args + "])");
	}

}

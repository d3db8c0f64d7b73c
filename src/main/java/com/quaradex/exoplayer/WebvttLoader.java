/*
 * Downloads a WebVTT subtitle file from one URL in a background AsyncTask and parses it with
 * ExoPlayer's WebvttParser. Listeners hear results on the main thread. On success, onWebvttLoaded
 * is called from onPostExecute. On a status outside 200–299 or on any exception, onWebvttError is
 * posted through a main-looper Handler. The parsed subtitle and the last exception are kept in
 * fields that each load overwrites, so listeners should be registered before load is called.
 */
package com.quaradex.exoplayer;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer.text.webvtt.WebvttParser;
import com.google.android.exoplayer.text.webvtt.WebvttSubtitle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class WebvttLoader {
	
	private static String DEBUG_TAG = "WebvttLoader";
	private WebvttParser mParser = new WebvttParser(false);
	private ArrayList<WebvttLoaderListener> mListeners = new ArrayList<WebvttLoaderListener>();
	private String mUrlString;
	private WebvttSubtitle mSubtitle;
	private Exception mException;
	
	public interface WebvttLoaderListener {
		public void onWebvttLoaded(WebvttLoader loader, WebvttSubtitle result);
		public void onWebvttError(WebvttLoader loader, String reason);
	}
	
	public WebvttLoader(String urlString) {
		mUrlString = urlString;
	}
	
	/**
	 * Null until a load fails; after a non-2xx response it holds an exception built from the
	 * status code, which is set on the main thread.
	 */
	public Exception getLastException() {
		return mException;
	}
	
	public void addListener(WebvttLoaderListener listener) {
		mListeners.add(listener);
	}
	
	public void removeListener(WebvttLoaderListener listener) {
		mListeners.remove(listener);
	}
	
	private void fireOnWebvttLoaded() {
		Log.d(DEBUG_TAG, "listeners " + mListeners);
		for (WebvttLoaderListener l : mListeners) {
			l.onWebvttLoaded(this, mSubtitle);
		}
	}
	
	public String getUrlString() {
		return mUrlString;
	}
	
	public void load() {
		FetchSubtitleTask loadTask = new FetchSubtitleTask();
		// Each call starts a new task; tasks running at the same time write to the same mSubtitle
		// and mException fields.
		loadTask.execute();
	}
	
	private class FetchSubtitleTask extends AsyncTask<Void, Void, WebvttSubtitle> {
		
		@Override
		protected WebvttSubtitle doInBackground(Void... params) {
			
			WebvttSubtitle result = null;
			
			
			try {
				URL url = new URL(mUrlString);
				
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(10000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				
				// Starts the query
				conn.connect();
				// getResponseCode blocks until the response headers arrive; the value is kept
				// final so the posted Runnable can report it.
				final int response = conn.getResponseCode();
			
				if (response >= 200 && response < 300) {
					Log.d(DEBUG_TAG, "will parse...");
					InputStream is = conn.getInputStream();
					mSubtitle = mParser.parse(is, "", 0);
					result = mSubtitle;
				} else {
					// A non-2xx response does not throw, so it is reported here while result stays
					// null and onPostExecute fires nothing; e.g. a 404 gives the message "Got
					// response code : 404".
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						public void run() {
							mException = new Exception("Got response code : " + response);
							for (WebvttLoaderListener l : mListeners) {
								l.onWebvttError(WebvttLoader.this, mException.getMessage());
							}
						}
					});
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				
				// Stored before posting so the Runnable reads this exception; failures in
				// connecting, reading or parsing all end up here.
				mException = e;
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					public void run() {
						for (WebvttLoaderListener l : mListeners) {
							l.onWebvttError(WebvttLoader.this, mException.getMessage());
						}
					}
				});
				
			}
			
			// Null on every failure path, which tells onPostExecute to skip the success callback.
			return result;
		}
		
		@Override
		protected void onPostExecute(WebvttSubtitle result) {
			Log.d(DEBUG_TAG, "result " + result);
			if (result != null) {
				// onPostExecute runs on the main thread, so success callbacks arrive on the same
				// thread as the error callbacks posted above.
				fireOnWebvttLoaded();
			}
		}
	};
}

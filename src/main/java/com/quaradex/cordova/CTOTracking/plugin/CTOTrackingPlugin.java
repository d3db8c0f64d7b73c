/*
 * Receives tracking calls from JavaScript and forwards each one to every registered CTOLogger by
 * looking up a method named after the action. The listener list is static and shared by all plugin
 * instances. When it is empty at dispatch time, it is filled with an OmnitureTracker, plus an
 * iNFOnlineTracker when the store region is "de". Dispatch runs on the UI thread. onDestroy
 * empties the list so that the next dispatch rebuilds the default trackers.
 */
package com.quaradex.cordova.CTOTracking.plugin;

import android.util.Log;

import com.quaradex.cordova.CTOTracking.interfaces.CTOLogger;
import com.quaradex.infonline.iNFOnlineTracker;
import com.quaradex.settings.LocaleSettings;
import com.quaradex.tracking.trackers.OmnitureTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTOTrackingPlugin extends CordovaPlugin {
	
	private static final String TAG = "CTOTrackingPlugin";
	
	/**
	 * Static, so every plugin instance and the static helpers work on one list.
	 */
	static ArrayList<com.quaradex.cordova.CTOTracking.interfaces.CTOLogger> listeners = 
			new ArrayList<com.quaradex.cordova.CTOTracking.interfaces.CTOLogger>();
	
	public static void addListener(com.quaradex.cordova.CTOTracking.interfaces.CTOLogger listener) {
		CTOTrackingPlugin.listeners.add(listener);
	}

	public static void removeListener(com.quaradex.cordova.CTOTracking.interfaces.CTOLogger listener) {
		CTOTrackingPlugin.listeners.remove(listener);
	}
	
	public static void removeAllListeners() {
		// Replaces the list rather than clearing it, so an iteration already running over the old
		// list is not disturbed.
		CTOTrackingPlugin.listeners = new ArrayList<com.quaradex.cordova.CTOTracking.interfaces.CTOLogger>();
	}
	
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);				
	}
	
	@Override 
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// After this, the next execute finds an empty list and re-creates the default trackers.
		CTOTrackingPlugin.removeAllListeners();
	}
	
	
	@Override
	public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Only the first argument is used; if it is missing or not an object, a JSONException goes
		// back to Cordova before anything is dispatched.
		final JSONObject eventData = args.getJSONObject(0);

		Log.i(TAG, "execute action: " + action + " with param: " + eventData);		
		
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // The region is read on every dispatch but only matters while the list is empty,
		        // so a later region change adds or drops the iNFOnlineTracker only after the list
		        // is rebuilt.
		        String region = LocaleSettings.getSharedInstance().store;
				if (CTOTrackingPlugin.listeners.size() == 0) {
				        if (region.equals("de")) {
					iNFOnlineTracker infoOnlineTracker = new iNFOnlineTracker();
					CTOTrackingPlugin.addListener(infoOnlineTracker);
					Log.i(TAG, "Added INFONLINE");
				    }
				
				        OmnitureTracker omnitureTracker = new OmnitureTracker();
					CTOTrackingPlugin.addListener(omnitureTracker);
				}
				for (CTOLogger listener : CTOTrackingPlugin.listeners) {
					try {
						// The action must match the name of a public method that takes one
						// JSONObject, e.g. "logSearchAction"; getMethod sees only public methods,
						// and a listener without a match is skipped with a log entry.
						Method method = listener.getClass().getMethod(action, JSONObject.class);

						try {
							// An exception thrown inside the listener arrives wrapped in
							// InvocationTargetException and is logged, so one failing tracker does
							// not stop the remaining ones.
							method.invoke(listener, eventData);
						} catch (IllegalAccessException e) {
							Log.d(TAG, "IllegalAccessException : "+ e.getMessage());
							e.printStackTrace();
						} catch (InvocationTargetException e) {

							e.printStackTrace();
							Log.d(TAG, "InvocationTargetException : "+ e.getMessage());
						}
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
						Log.d(TAG, "NoSuchMethodException : "+e.getMessage());
					}

				}
			}
		});
		// Returns true for any action, including unknown ones, and callbackContext is never
		// invoked.
		return true;
	}
	
}

/*
 * Cordova plugin that answers "getVersionNumber" with the app's versionName and versionCode joined
 * by a dot. For example, versionName "2.3" with code 41 gives {"appVersion": "2.3.41"}. Every
 * other action returns false, which Cordova reports as an invalid action.
 */
package com.quaradex.cordova.appversion;

import android.content.pm.PackageManager;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion extends CordovaPlugin {

	private static final String TAG = "AppVersionPlugin";

	@Override
	public boolean execute(String type, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		Log.i(TAG, "sendEvent - type: " + type);

		if (type.equals("getVersionNumber")) {
			JSONObject responseObj = new JSONObject();
			PackageManager manager = this.cordova.getActivity().getPackageManager();
			try {
				String name = manager.getPackageInfo(this.cordova.getActivity().getPackageName(), 0).versionName;
				int code = manager.getPackageInfo(this.cordova.getActivity().getPackageName(), 0).versionCode;
				String version = name + "." + String.valueOf(code);
				responseObj.put("appVersion", version);

				callbackContext.success(responseObj);
				result = true;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		// Stays false when the package lookup fails, and no callback is sent in that case.
		return result;
	}

}

/*
 * Validates analytics event maps by checking that named entries hold instances of given classes,
 * and defines the string keys those maps use. Both checkers share one scheme: a keys array paired
 * index by index with fully qualified class names, or a single class name applied to all keys.
 * Each class is resolved by reflection, and failures are logged under TAG. The required checker
 * fails on any absent or null entry, while the optional checker skips those and rejects only
 * entries that are present with the wrong type.
 */
package com.quaradex.tracking.utils;

import android.util.Log;

import java.util.Map;

public class CTOTrackingUtils {

	public static String TAG = "CTOAnalytics";

	public static final String Key_Action = "action";
	public static final String Key_Player_Id = "playerId";
	public static final String Key_Player_Version = "playerVersion";
	public static final String Key_Player_Type = "playerType";
	public static final String Key_Event_Value = "eventValue";
	public static final String Key_Media_Id = "mediaId";
	public static final String Key_Media_Id_Source = "mediaIdSource";
	public static final String Key_Media_On_Demand = "mediaOnDemand";
	public static final String Key_Media_Play_Type = "mediaPlayType";
	public static final String Key_Media_Type = "mediaType";

	public static final String Key_Observed_Bitrate = "observedBitrate";
	public static final String Key_Indicated_Bitrate = "indicatedBitrate";
	public static final String Key_New_Language = "newLanguage";
	public static final String Key_Old_Language = "oldLanguage";
	public static final String Key_Percent = "percent";
	public static final String Key_Message = "message";
	public static final String Key_Media_Audio_Language = "mediaAudioLanguage";
	public static final String Key_Media_Subtitle_Language = "mediaSubtitleLanguage";
	public static final String Key_Context = "context";

	public static final String KEY_Media_Duration = "duration";
	public static final String KEY_FPS = "framerate";
	public static final String KEY_Ad_Duration = "ad_duration";
	public static final String KEY_Ad_System = "ad_system";
	public static final String KEY_Ad_Title = "ad_title";

	public static final String Key_Ad_Action = "adAction";
	public static final String Key_Ad_Id = "adId";
	public static final String Key_Ad_Type = "adType";
	public static final String Key_Error_Number = "errorNumber";
	public static final String Key_Volume_Level = "volumeLevel";
	public static final String Key_Playerhead = "playerhead";
	public static final String Key_Ad_Position = "adPosition";
	public static final String Key_Media_Detail = "mediaDetail";

	public static final String Key_Ad_Placement = "adPlacement";
	public static final String Key_Media_Title = "mediaTitle";

	public static final String Key_IsAuto = "isAuto";
	public static final String Key_Reason = "reason";


	/**
	 * Returns true only if every key maps to a non-null value that is an instance of its class.
	 * Class names must be fully qualified for Class.forName. For example, keys {mediaId, percent}
	 * with classnames {java.lang.String} check both values against String, so a percent stored as
	 * an Integer fails. Empty keys with empty classnames pass because the lengths match.
	 */
	static public boolean checkRequiredFieldsAreOfTypes(String[] keys,String[] classnames, Map<String, Object> info){

		// a single class name applies to every key
		if(keys.length == classnames.length || classnames.length == 1 ){
			for(int i = 0; i < keys.length; ++i){

				String key = keys[i];
				// A null value is treated the same as a missing key.
				if(info.get(key) == null){
					Log.e(TAG, "required key : " + key + " missing in dictionary : " + info);
					return false;
				}else{

					Object ob = info.get(key);
					String classname = null;
					try{
						if(classnames.length == 1)
							classname = classnames[0];
						else
							classname = classnames[i];

						Class<?> c = Class.forName(classname);
						if(!c.isInstance(ob)){
							Log.e(TAG,"required key : " + key + " is not of class " + c + " ( is actually " + ob.getClass().getName() + ") in dictionary : " + info);
							return false;
						}

					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						Log.e(TAG, "class for required key : " + key + " does not exist (" + classname + ")");
						return false;
					}

				}

			}

			return true;
		}else{
			Log.e(TAG, "keys and types mismatch");
			return false;
		}

	}

	/**
	 * Uses the same pairing rules as the required check, but keys that are absent or mapped to
	 * null are accepted. A wrong type or an unknown class returns false at once, and valid turns
	 * false only on a length mismatch.
	 */
	static public boolean checkOptionalFieldsAreOfTypes(String[] keys,String[] classnames,  Map<String, Object> info){

		boolean valid = true;

		if(keys.length == classnames.length || classnames.length == 1){
			for(int i=0; i < keys.length; ++i){

				String key = keys[i];

				if(info.get(key) != null){
					Object ob = info.get(key);
					String classname = null;
					try{
						if(classnames.length == 1)
							classname = classnames[0];
						else
							classname = classnames[i];

						Class<?> c = Class.forName(classname);
						if(!c.isInstance(ob)){

							Log.e(TAG,"optional key : " + key + " is not of class " + c + " in dictionary : " + info);
							return false;
						}

					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						Log.e(TAG, "class for optnal key : " + key + " does not exist (" + classname + ")");
						return false;
					}
				}

			}

		}else{
			Log.d(TAG, "keys and types mismatch");
			valid = false;
		}

		return valid;
	}


}

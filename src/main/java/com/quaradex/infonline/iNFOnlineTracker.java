/*
 * Adapts the page-view calls of the CTOLogger interface to INFOnline view events. The constructor
 * opens an SZM session with the application context and an identifier read from string resources.
 * logPageViewAction turns each page view into an Appeared event on that session.
 */
package com.quaradex.infonline;

import android.content.Context;
import android.util.Log;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.quaradex.cordova.CTOTracking.interfaces.CTOLogger;

import de.infonline.lib.IOLSession;
import de.infonline.lib.IOLSessionPrivacySetting;
import de.infonline.lib.IOLSessionType;
import de.infonline.lib.IOLViewEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * INFOnline tracker of the web app. CTOTrackingPlugin adds it for the "de" store only. INFOnline
 * measures page views, so only logPageViewAction sends an event; the other actions are not tracked.
 */
public class iNFOnlineTracker implements CTOLogger
{
    private static final String TAG = "iNFOnlineTracker";

    private static final int CATEGORY_MAX_LENGTH = 255;

    /**
     * Set once in the constructor and used for every event; CordovaPluginTest reads the logged
     * events back from the session of the same type.
     */
    private IOLSession mSession;

    public iNFOnlineTracker()
    {
        Context context = DisneyChannelApp.getContext();

        mSession = IOLSession.getSessionForType(IOLSessionType.SZM);
        mSession.initIOLSession(context, context.getString(R.string.INFO_ONLINE_IDENTIFIER), false, IOLSessionPrivacySetting.LIN);

        Log.d(TAG, "iNFOnlineTracker() created");
    }

    /**
     * Logs an "appeared" view event: the pageViewId is the category (cut to 255 characters), the
     * pageViewLocation the comment. Without either key nothing is sent.
     */
    @Override
    public void logPageViewAction(JSONObject action)
    {
        Log.d(TAG, "logPageViewAction " + action);

        try
        {
            String category = action.getString("pageViewId");
            String comment = action.getString("pageViewLocation");

            // A 300-character pageViewId is sent as its first 255 characters; shorter ones pass
            // unchanged.
            if (category.length() > CATEGORY_MAX_LENGTH)
            {
                category = category.substring(0, CATEGORY_MAX_LENGTH);
            }

            mSession.logEvent(new IOLViewEvent(IOLViewEvent.IOLViewEventType.Appeared, category, comment));
        }
        catch (JSONException e)
        {
            // The failure ends here with a printed stack trace, so the caller of logPageViewAction
            // sees no error.
            e.printStackTrace();
        }
    }

    @Override
    public void logNavigationAction(JSONObject action) {
    }

    @Override
    public void logSearchAction(JSONObject action) {
    }

    @Override
    public void logAppError(JSONObject error) {
    }

    @Override
    public void logAnalyticsEvent(JSONObject eventData) {
    }
}

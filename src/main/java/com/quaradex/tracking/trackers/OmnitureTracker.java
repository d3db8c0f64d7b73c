package com.quaradex.tracking.trackers;

import android.util.Log;

import com.adobe.mobile.Analytics;
import com.quaradex.cordova.CTOTracking.interfaces.CTOLogger;
import com.quaradex.settings.LocaleSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This tracker is used to track omniture statistics for the application.
 * Only the first created instance is returned by getInstance().
 */
public class OmnitureTracker implements CTOLogger
{
    private static final String TAG = "OmnitureTracker";

    private String mPreviousPageLocation = "";
    private String mSection = "";
    private String mEpgDay = "";
    private String mErrorType = "";
    private String mTourStep = "";
    private String mCurrentFranchiseName = "";
    private String mDIMGCode = "";
    private String mPropertyName = "";
    private String mEpisodeName = "";

    private static OmnitureTracker mInstance;

    /**
     * Constructor. Autoassigns the tracker to the mInstance variable
     * if it hasnt been initialized already
     */
    public OmnitureTracker()
    {

        Log.d(TAG, "OmnitureTracker() created");

        // Only the first constructed tracker becomes the shared instance; later instances still
        // work but are never returned by getInstance().
        if (mInstance == null)
        {
            mInstance = this;
        }

    }

    /**
     * Fetches the instance of the omniture tracker if it exists
     * @return an instance of the omniture tracker. Can return null.
     */
    public static OmnitureTracker getInstance()
    {
        // Null until a tracker has been constructed, and callers such as the heartbeat tracker
        // dereference it directly.
        return mInstance;
    }


    public String getDIMGCode()
    {
        // Both getters map null to "" so the values can be put straight into metadata maps.
        return (mDIMGCode == null) ? "" : mDIMGCode;
    }

    public String getPropertyName()
    {
        return (mPropertyName == null) ? "" : mPropertyName;
    }


    /**
     * Returns a new HashMap with the default contextual data.
     * These are data values that never change.
     *
     * @return a HashMap with the contextual data.
     */
    private HashMap<String, Object> getNewContextData()
    {
        // A fresh map per call, so extra keys added for one hit never leak into the next.
        HashMap<String, Object> contextData = new HashMap<>();

        contextData.put("core.BusinessUnit", "Disney Channel");

        // The store value is suffixed, e.g. a store of "de" gives "de-fta-app".
        contextData.put("flextier.1", LocaleSettings.getSharedInstance().store + "-fta-app");

        return contextData;
    }

    /**
     * When the page view action is called. Usually when a person goes to another page section
     * in the app. The tracking objects pagviewlocation is the format of the tracking id.
     *
     *
     * @param action
     */
    @Override
    public void logPageViewAction(JSONObject action)
    {
        Log.d(TAG, "logPageViewAction " + action);

        try
        {
            // An explicit section is read first, but a known pageViewId below overrides it.
            if (action.has("section"))
            {
                mSection = action.getString("section");
            }

            // getString throws JSONException if pageViewId is missing, which skips the whole hit
            // and leaves the previous page unchanged.
            String pageViewId = action.getString("pageViewId");

            Log.d(TAG, "pageViewId :" + pageViewId);

            // identifies which section of the app the person is tuning to.
            if (pageViewId.equals("episodes"))
            {
                mSection = "EPISODES";
            }
            if (pageViewId.equals("home"))
            {
                mSection = "HOME";
            }
            if (pageViewId.equals("search"))
            {
                mSection = "SEARCH";
            }

            if (pageViewId.equals("splash"))
            {
                mSection = "SPLASH";
            }

            if (pageViewId.equals("catchup-all"))
            {
                mSection = "CATCHUP";
            }

            if (pageViewId.equals("epg"))
            {
                mSection = "EPG";
            }

            if (pageViewId.equals("epg-detail"))
            {
                mSection = "EPG-DETAIL";
            }

            Log.d(TAG, "mSection " + mSection);

            String location = action.getString("pageViewLocation");

            // if we are focused on the EPG section lets identify which day they are requesting
            if (mSection.equals("EPG"))
            {
                // For EPG the day is read from the last dash-separated part of the location.
                String[] ary = location.split("-");

                if (ary.length > 0)
                {
                    mEpgDay = ary[ary.length-1];
                }

                Log.d(TAG, "mEpgDay " + mEpgDay);
            }

            // if we are focused on the ERROR section lets identify which error type occurred
            if (mSection.equals("ERROR"))
            {
                // For ERROR the type is read from the last colon-separated part, after its first
                // five characters.
                String[] ary = location.split(":");

                if (ary.length > 0)
                {
                    int length = 0;
                    mErrorType = ary[ary.length-1].substring(length + 5);
                }

                Log.d(TAG, "mErrorType " + mErrorType);
            }

            // if we are focused on the TOUR section lets identify which step
            if (mSection.equals("TOUR"))
            {
                // For TOUR the step is the last colon-separated part after its first nine
                // characters; a shorter part throws StringIndexOutOfBoundsException, which the
                // catch below handles by skipping the hit.
                String[] ary = location.split(":");

                int length = 0;
                mTourStep = ary[ary.length-1].substring(length + 9);

                Log.d(TAG, "mTourStep " + mTourStep);
            }

            // if we are in the episodes or the EPG child then we identify the current
            // dimg code and franchise name
            if (mSection.equals("EPISODES") || mSection.equals("EPG-DETAIL"))
            {
                // Needs at least five colon-separated parts: index 3 is the DIMG code and index 4
                // the franchise name; shorter locations keep the old values.
                String[] ary = location.split(":");

                if (ary.length > 4)
                {
                    mDIMGCode = ary[3];
                    mCurrentFranchiseName = ary[4];
                }

                Log.d(TAG, "mDIMGCode " + mDIMGCode);
                Log.d(TAG, "mCurrentFranchiseName " + mCurrentFranchiseName);
            }

            // if we are in the catchup player we identify the franchise and episode names
            if (mSection.equals("PLAYER-CATCHUP"))
            {
                String[] ary = location.split(":");

                if (ary.length > 4)
                {
                    // The fifth part is expected as "franchise - episode"; the franchise is only
                    // taken from it when none was set on an earlier page.
                    String[] ary2 = ary[4].split(" - ");

                    if (ary2.length > 1)
                    {
                        if (mCurrentFranchiseName.equals(""))
                        {
                            mCurrentFranchiseName = ary2[0];
                        }

                        mEpisodeName = ary2[1];
                    }

                    Log.d(TAG, "mCurrentFranchiseName " + mCurrentFranchiseName);
                    Log.d(TAG, "mEpisodeName " + mEpisodeName);
                }
            }


            // if we are in the live player we clear the property name and the DIMG ID
            if (mSection.equals("PLAYER-LIVE"))
            {
                // Cleared before property_name is read below, so a live page can still set a new
                // property name in the same action.
                mDIMGCode = "";
                mPropertyName = "";
            }

            if (action.has("property_name"))
            {
                mPropertyName = action.getString("property_name");
            }

            HashMap<String, Object> contextData = getNewContextData();

            // sets the location of the current page id
            contextData.put("page.name", location);

            // sets the location of the previous page id
            contextData.put("page.previous", mPreviousPageLocation);

            // if we are in the episodes, EPG detail or player sections we record
            // the dimg code and property name.
            if (mSection.equals("EPISODES") || mSection.equals("EPG-DETAIL") || mSection.equals("PLAYER-CATCHUP") || mSection.equals("PLAYER-LIVE"))
            {
                // grabs the dimg code associated to the asset
                contextData.put("core.dimgCode", mDIMGCode);

                // the property name for the asset
                contextData.put("core.PropertyName", mPropertyName);
            }

            // track the page.
            Analytics.trackState(location, contextData);

            Log.d(TAG, "Analytics.trackState " + location + " : " + contextData);

            // Updated only after a successful trackState so the next page reports this one as
            // previous.
            mPreviousPageLocation = location;
        }
        catch (JSONException | StringIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * When the navigation action is called. Usually when a person goes to another page section
     * in the app. The tracking objects Link is the format of the tracking id.
     *
     * @param action
     */
    @Override
    public void logNavigationAction(JSONObject action) {

        Log.d(TAG, "logNavigationAction " + action);

        try
        {

            String fromLocation = action.getString("fromLocation");
            String toLocation = action.getString("toLocation");
            String buttonPressed = action.getString("buttonPressed");

            HashMap<String, Object> contextData = getNewContextData();

            contextData.put("link.page.name", fromLocation);
            contextData.put("link.page.url", toLocation);

            // Reuses the section and asset values cached by the last page view, so it depends on
            // logPageViewAction having run first.
            if (mSection.equals("EPISODES") || mSection.equals("EPG-DETAIL") || mSection.equals("PLAYER-CATCHUP") || mSection.equals("PLAYER-LIVE"))
            {
                // grabs the dimg code associated to the asset
                contextData.put("core.dimgCode", mDIMGCode);

                // the property name for the asset
                contextData.put("core.PropertyName", mPropertyName);
            }

            // E.g. section HOME and button "play" give "linkClick.home.play"; an unknown section
            // gives ".play".
            String linkClick = getLinkClick() + "." + buttonPressed;

            Analytics.trackAction(linkClick, contextData);

            Log.d(TAG, "Analytics.trackAction " + linkClick + " : " + contextData);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * When the search action is called. For this tracker we dont track this so keep
     * this method empty.
     * @param action
     */
    @Override
    public void logSearchAction(JSONObject action) {
    }

    /**
     * When an analytics event is logged. For this tracker we dont track this so keep
     * this method empty.
     * @param action
     */
    @Override
    public void logAnalyticsEvent(JSONObject action) {
    }

    /**
     * When the application logs a error update. For this tracker we dont track this so keep
     * this method empty.
     * @param action
     */
    @Override
    public void logAppError(JSONObject action) {

    }


    /**
     * Utility function. Returns the link identification for all our links inside the app
     * @return
     */

    private String getLinkClick()
    {
        String val = "";

        // switch on a String throws NullPointerException if mSection is null, so it must stay
        // non-null, as the field initialiser and getString keep it.
        switch (mSection)
        {
            case "SPLASH":
                val = "linkClick.splash";
                break;
            case "HOME":
                val = "linkClick.home";
                break;
            case "CATCHUP":
                val = "linkClick.catch-up";
                break;
            case "EPISODES":
                val = "linkClick."+ mCurrentFranchiseName;
                break;
            case "EPG":
                val = "linkClick.epg-"+ mEpgDay;
                break;
            case "EPG-DETAIL":
                val = "linkClick.epg-"+ mEpgDay + "-" + mCurrentFranchiseName;
                break;
            case "SEARCH":
                val = "linkClick.search";
                break;
            case "HELP":
                val = "linkClick.help";
                break;
            case "PLAYER-CATCHUP":
                val = "linkClick." + mCurrentFranchiseName + "-" + mEpisodeName;
                break;
            case "PLAYER-LIVE":
                val = "linkClick.livestream";
                break;
            case "ERROR":
                val = "linkClick.error-" + mErrorType;
                break;
            case "TOUR":
                val = "linkClick.tour-step-" + mTourStep;
                break;
            default: val = "";
                break;

        }

        return val;
    }



}

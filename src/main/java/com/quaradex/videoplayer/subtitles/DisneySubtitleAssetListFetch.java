/*
 * Looks up the caption assets of one video id in the background and gives listeners a JSON array
 * of them, each with a WebVTT url ready to load. fetch() starts an AsyncTask whose doInBackground
 * builds a multirequest url from mVideoId and the store setting, then returns the raw HTTP body or
 * null. onPostExecute runs on the UI thread: it takes the session token from the first reply
 * element and the asset list from the second, and calls every registered listener once with either
 * the array or an error. Listeners are read only in onPostExecute, so a listener must be added
 * before then to hear about a fetch.
 */
package com.quaradex.videoplayer.subtitles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quaradex.settings.LocaleSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisneySubtitleAssetListFetch {

    private final String TAG = "--SUBS";
    private String mVideoId = "";
    private ArrayList<SubtitleAssetListListener> mListeners = new ArrayList<SubtitleAssetListListener>();
    private Context mContext;
    /**
     * Holds the caption asset objects from the last parse. It is rebuilt on every fetch and left
     * empty when the reported totalCount is zero.
     */
    private JSONArray mMultiIds;
    /**
     * Session token taken from the first multirequest reply and formatted into each caption url.
     */
    private String mKs;

    public DisneySubtitleAssetListFetch(Context context, String videoID){
        mVideoId = videoID;
        Log.d(TAG,"videoID "+mVideoId);
        mContext = context;
    }


    /**
     * Each call starts a new task and a new request, and overlapping tasks both write mKs and
     * mMultiIds. Each task notifies listeners on its own when it finishes.
     */
    public void fetch(){
        new ExecuteSubFetchOperation().execute();
    }


    public void addListener(SubtitleAssetListListener listener){
        mListeners.add(listener);
    }

    public void removeListener(SubtitleAssetListListener listener){
        mListeners.remove(listener);
    }

    /**
     * Replaces the list rather than clearing it, so a notification loop already iterating the old
     * list, for example when a listener calls this, still finishes over the old listeners.
     */
    public void removeAllListeners(){
        mListeners = new ArrayList<SubtitleAssetListListener>();
    }

    /**
     * Only the stores "de" and "es" yield a url. For any other store the format string stays
     * empty, new URL("") in doInBackground throws, and listeners get onSubtitleAssetListError.
     */
    private String getSubtitleSourceUrl(){

        String _url = "";

        if (LocaleSettings.getSharedInstance().store.equals("de")){
            _url = "http://cdnapi.kaltura.com/api_v3/index.php?service=multirequest&action=null&format=1&1:service=session&1:action=startWidgetSession&1:widgetId=_PARTNER_ID&2:ks={1:result:ks}&2:service=caption_captionasset&2:action=list&2:filter:objectType=KalturaAssetFilter&2:filter:entryIdEqual=%1$s&2:filter:statusEqual=2";
        }

        else if (LocaleSettings.getSharedInstance().store.equals("es")){
            _url = "http://cdnapi.kaltura.com/api_v3/index.php?service=multirequest&action=null&format=1&1:service=session&1:action=startWidgetSession&1:widgetId=_PARTNER_ID&2:ks={1:result:ks}&2:service=caption_captionasset&2:action=list&2:filter:objectType=KalturaAssetFilter&2:filter:entryIdEqual=%1$s&2:filter:statusEqual=2";
        }

        // %1$s is the entry filter value, so a video id abc yields entryIdEqual=abc.
        return String.format(_url,mVideoId);

    }


    private class ExecuteSubFetchOperation extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        @SuppressLint("LongLogTag")
        protected String doInBackground(Void... arg0)
        {

            try{

                String url = getSubtitleSourceUrl();
                Log.d(TAG,"url "+url);

                URL obj = new URL(url);
                HttpURLConnection mHttpURLConnection = (HttpURLConnection) obj.openConnection();
                mHttpURLConnection.setReadTimeout(5000);

                // Any status other than 200 returns null, so onPostExecute notifies listeners of
                // the error on the UI thread.
                if (mHttpURLConnection.getResponseCode() == 200){
                    Log.d(TAG,"response "+mHttpURLConnection.getResponseMessage());
                    // Reads the body line by line and rejoins the lines with "\n"; the JSON parser
                    // ignores the trailing newline.
                    BufferedReader br = new BufferedReader(new InputStreamReader(mHttpURLConnection.getInputStream()));

                    StringBuilder sb = new StringBuilder();

                    String output;
                    while ((output = br.readLine()) != null) {
                        sb.append(output+"\n");
                    }


                    br.close();
                    return sb.toString();
                }
                else{
                    Log.d(TAG,"error with request "+getSubtitleSourceUrl());
                }

            } catch( Exception e ) {
                // Malformed urls, connection failures and read timeouts end up here and fall
                // through to return null, which onPostExecute turns into an error callback.
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            Log.d(TAG,"result "+result);

            if (result == null){
                for (SubtitleAssetListListener listener : mListeners){
                    listener.onSubtitleAssetListError(DisneySubtitleAssetListFetch.this);
                }
            }

            else{

                try{

                    // Expects a top-level array. A non-array body, fewer than two elements, or a
                    // missing ks, totalCount or objects key throws JSONException and becomes an
                    // error callback, even if some assets were already collected.
                    JSONArray rawResult = new JSONArray(result);

                    JSONObject tmp = rawResult.getJSONObject(0);

                    mKs = tmp.getString("ks");

                    tmp = rawResult.getJSONObject(1);
                    int count = tmp.getInt("totalCount");
                    mMultiIds = new JSONArray();
                    // When totalCount is zero or below, objects is never read and listeners get an
                    // empty array.
                    if (count > 0){
                        JSONArray objects = tmp.getJSONArray("objects");
                        for (int i = 0;i < objects.length() ; i ++){
                            JSONObject current = objects.getJSONObject(i);
                            // The same JSONObject is stored in the array before url is added, so
                            // the later put still appears in what listeners receive.
                            mMultiIds.put(current);

                            String id = current.getString("id");


                            String _url = "";

                            if (LocaleSettings.getSharedInstance().store.equals("de")){
                                _url = "http://cdnapi.kaltura.com/api_v3/index.php?ks=%1$s&service=caption_captionasset&action=servewebvtt&captionAssetId=%2$s&segmentIndex=1&segmentDuration=360000&localTimestamp=0";
                            }

                            else if (LocaleSettings.getSharedInstance().store.equals("es")){
                                _url = "http://cdnapi.kaltura.com/api_v3/index.php?ks=%1$s&service=caption_captionasset&action=servewebvtt&captionAssetId=%2$s&segmentIndex=1&segmentDuration=360000&localTimestamp=0";
                            }



                            // mKs fills %1$s and the asset id fills %2$s, so ks K and id X give
                            // ks=K and captionAssetId=X. For a store other than de or es, _url is
                            // empty and the asset gets an empty url.
                            String url = String.format(_url,mKs,id);

                            Log.d(TAG,"sub url : "+url);

                            current.put("url",url);

                        }

                        Log.d(TAG,"mMultiIds "+mMultiIds);

                    }

                    // Runs on the UI thread, so listeners can update views directly. Each listener
                    // is called once per completed fetch.
                    for (SubtitleAssetListListener listener : mListeners){
                        listener.onSubtitleAssetListFetched(DisneySubtitleAssetListFetch.this,mMultiIds);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    for (SubtitleAssetListListener listener : mListeners){
                        listener.onSubtitleAssetListError(DisneySubtitleAssetListFetch.this);
                    }
                }

            }

        }


    }

    public void destroy() {
        mContext = null;
    }

    public interface SubtitleAssetListListener{

        public void onSubtitleAssetListFetched(DisneySubtitleAssetListFetch loader,JSONArray subtitles);
        public void onSubtitleAssetListError(DisneySubtitleAssetListFetch loader);

    }



}

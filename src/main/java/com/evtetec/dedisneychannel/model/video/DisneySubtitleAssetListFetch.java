/*
 * Fetches the subtitle asset list for one video id and reports it to registered listeners on the
 * main thread. fetch() starts an AsyncTask: its doInBackground downloads the endpoint text, and
 * its onPostExecute parses it, stores the session value in mKs, builds mMultiIds with a url for
 * each subtitle and calls each listener. A null body or a JSON error is reported through
 * onSubtitleAssetListError. destroy() cancels the task, drops the context and empties the listener
 * list, after which a late result is dropped silently.
 */
package com.evtetec.dedisneychannel.model.video;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evtetec.dedisneychannel.R;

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
    private String mVideoId;
    private Context mContext;
    /**
     * Session value read from the first array element; it is formatted into the url of each
     * subtitle.
     */
    private String mKs;
    /**
     * Subtitle objects from the response, each given a "url" field; replaced on every successful
     * parse and empty when totalCount is 0.
     */
    private JSONArray mMultiIds;
    private ExecuteSubFetchOperation requestOperation;
    private ArrayList<SubtitleAssetListListener> mListeners = new ArrayList<SubtitleAssetListListener>();

    public DisneySubtitleAssetListFetch(Context context, String videoId) {
        this.mVideoId = videoId;
        Log.d(TAG, "videoID " + mVideoId);
        this.mContext = context;
    }

    public void fetch() {
        if (this.requestOperation == null) {
            this.requestOperation = new ExecuteSubFetchOperation();
            this.requestOperation.execute();
        } else {
            // A cancelled AsyncTask skips its onPostExecute, so only the newest request reports;
            // the recursive call then takes the null branch and starts a fresh task.
            this.requestOperation.cancel(true);
            this.requestOperation = null;
            fetch();
        }
    }

    public void addListener(SubtitleAssetListListener listener) {
        this.mListeners.add(listener);
    }

    public void removeListener(SubtitleAssetListListener listener) {
        this.mListeners.remove(listener);
    }

    public void removeAllListeners() {
        // Replaced rather than cleared, so a notification loop already iterating the old list runs
        // on over it unaffected.
        this.mListeners = new ArrayList<SubtitleAssetListListener>();
    }

    private String getSubtitleSourceUrl() {
        // The resource is a format string filled with the video id.
        return String.format(mContext.getString(R.string.SUBTITLE_ENDPOINT), mVideoId);
    }

    private class ExecuteSubFetchOperation extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String url  = String.valueOf(getSubtitleSourceUrl());
                Log.d(TAG, "url " + url);

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                // Only a 5 second read timeout is set; connecting uses the connection's default
                // timeout.
                urlConnection.setReadTimeout(5000);
                // getResponseCode opens the connection and sends the request; any status other
                // than 200 falls through to return null.
                int responseCode = urlConnection.getResponseCode(); // 200 = HTTP OK
                //Check if the response code is 200
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    Log.d(TAG, "response " + urlConnection.getResponseMessage());

                    //Read the response from the connection to a StringBuilder(to convert to string
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings, so each line gets a newline back.
                        stringBuilder.append(line + "\n");
                    }
                    reader.close();

                    return stringBuilder.toString();

                } else {

                    // listeners are notified of the error in onPostExecute on the main thread
                    Log.d(TAG, "error with request " + getSubtitleSourceUrl());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on a non-200 status or any exception; the null result tells onPostExecute to
            // report an error.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d(TAG, "result " + result);

            if (result == null) {
                for (SubtitleAssetListListener l : mListeners) {
                    l.onSubtitleAssetListError(DisneySubtitleAssetListFetch.this);
                }
                return;
            }

            // A context cleared by destroy() means the result is dropped without calling any
            // listener, since the url format below needs the context.
            if (mContext == null) {
                return;
            }

            try {

                // parse json
                // parse out endpoints

                JSONArray result_JSONArray = new JSONArray(result);
                // The response must be an array whose element 0 holds "ks" and element 1 holds
                // "totalCount" and, when positive, "objects"; a missing key throws JSONException,
                // which reports an error.
                JSONObject session = result_JSONArray.getJSONObject(0);
                mKs = session.getString("ks");

                JSONObject info = result_JSONArray.getJSONObject(1);
                int totalCount = info.getInt("totalCount");

                mMultiIds = new JSONArray();

                if (totalCount > 0) {

                    JSONArray objects = info.getJSONArray("objects");
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject subtitle = objects.getJSONObject(i);
                        mMultiIds.put(subtitle);
                        String _id = subtitle.getString("id");
                        // For example, ks "K" and id "7" fill the two placeholders of the long
                        // endpoint format in that order.
                        String url = String.format(mContext.getString(R.string.SUBTITLE_LONG_ENDPOINT), mKs, _id);
                        Log.d(TAG, "sub url : " + url);
                        subtitle.put("url", url);
                    }

                    Log.d(TAG, "mMultiIds " + mMultiIds);

                }

                // Listeners get mMultiIds even when totalCount is 0, in which case it is an empty
                // array.
                for (SubtitleAssetListListener l : mListeners) {
                    l.onSubtitleAssetListFetched(DisneySubtitleAssetListFetch.this, mMultiIds);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                for (SubtitleAssetListListener l : mListeners) {
                    l.onSubtitleAssetListError(DisneySubtitleAssetListFetch.this);
                }
            }


        }
    }

    public void destroy() {
        if (this.requestOperation != null) {
            this.requestOperation.cancel(true);
        }
        this.mContext = null;
        this.removeAllListeners();
    }

    public interface SubtitleAssetListListener {
        void onSubtitleAssetListFetched(DisneySubtitleAssetListFetch l, JSONArray ids);
        void onSubtitleAssetListError(DisneySubtitleAssetListFetch l);
    }

}

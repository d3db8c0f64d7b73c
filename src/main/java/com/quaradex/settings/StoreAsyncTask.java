/*
 * Looks up the device's country from a remote service in the background and turns it into a store
 * code for the listener. doInBackground returns the raw response body, or an empty string on any
 * failure, and onPostExecute maps it on the UI thread to es or the default de.
 */
package com.quaradex.settings;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreAsyncTask extends AsyncTask<String,Integer,String> {

    private final String TAG = "StoreAsyncTask";

    public interface TaskListener {
        public void onFinished(String store);
    }

    /**
     * May be null; the store code is then still worked out, but nobody is told.
     */
    private TaskListener listener;

    public StoreAsyncTask(TaskListener _listener) {
        this.listener = _listener;
    }

    @Override
    protected void onPostExecute(String result) {

        Log.d(TAG, "onPostExecute " + result);

        // Used when the body is empty, has no quoted token, or has any first token other than esp.
        String store = "de";

        if(result.isEmpty() && listener != null) {
            listener.onFinished(store);
            return;
        }

        // The non-greedy pattern finds the first double-quoted token, and group() keeps the
        // quotes, which is why the comparison includes them. For example, a body of "esp" gives
        // es, and "fra" gives de.
        Pattern p = Pattern.compile("\\\"(.*?)\\\"",Pattern.MULTILINE);
        Matcher m = p.matcher(result);

        if (m.find()) {
            String iso = m.group();
            Log.d(TAG, "iso " + iso);
            if(iso.equals("\"esp\"")) {
                store = "es";
            }
            Log.d(TAG, "store " + store);
            if(listener != null) {
                listener.onFinished(store);
            }

        }
        else {
            if(listener != null) {
                listener.onFinished(store);
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {

        Log.d(TAG, "doInBackground");

        String result = "";

        try {

            String location = "http://geo-redirect.example/capmon/GetDE/?set=j&param=countryisocode";

            Log.d(TAG, "loading " + location);

            URL locationUrl = new URL(location);

            HttpURLConnection con = (HttpURLConnection) locationUrl
                    .openConnection();
            con.setRequestMethod("GET");
            con.setUseCaches(false);
            // A slow or silent server fails within these limits; the catch then leaves the result
            // empty and the listener gets de.
            con.setConnectTimeout(10000);
            con.setReadTimeout(5000);
            con.connect();
            BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }

            result = sb.toString();

            Log.d(TAG, "received : " + result);

        }
        catch (Exception e) {
            Log.d(TAG, "HttpURLConnection exception");
            // getMessage may be null, so it is converted to a string before logging.
            Log.d(TAG, String.valueOf(e.getMessage()));
        }

        Log.d(TAG, "body " + result);

        return result.toString();
    }
}

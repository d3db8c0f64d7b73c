/*
 * Downloads one WebVTT file from a url on a background AsyncTask, parses it with WebvttParser and
 * reports the result to listeners on the main thread. doInBackground reads the whole body into a
 * trimmed UTF-8 string, re-encodes it and parses it, keeping the result in mSubtitle;
 * onPostExecute then calls fireOnWebvttLoaded. Failures, either a status outside 200–299 or any
 * exception, are posted to the main looper as onWebvttError calls, and the task returns null, so
 * the load callback does not fire. getLastException returns the latest failure.
 */
package com.evtetec.dedisneychannel.model.video;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtetec.dedisneychannel.model.video.text.webvtt.WebvttParser;
import com.evtetec.dedisneychannel.model.video.text.webvtt.WebvttSubtitle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import timber.log.Timber;

public class WebvttLoader {

    private static String DEBUG_TAG = "WebvttLoader";
    private String mUrlString;
    private WebvttSubtitle mSubtitle;
    private WebvttParser mParser = new WebvttParser(false);
    private ArrayList<WebvttLoaderListener> mListeners = new ArrayList<WebvttLoaderListener>();
    /**
     * Set on the background thread for a thrown exception but on the main thread for a bad status.
     */
    private Exception mException;

    public WebvttLoader(String urlString) {
        this.mUrlString = urlString;
    }

    public Exception getLastException() {
        return this.mException;
    }

    private String inputStreamToString(InputStream is) throws IOException {
        // Bytes are gathered across all reads and decoded once at the end, so a multi-byte UTF-8
        // character split between two 1024-byte reads still decodes correctly; a 2500-byte body
        // may arrive as reads of 1024, 1024 and 452.
        try (ByteArrayOutputStream result = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            return result.toString("UTF-8");
        }
    }

    public void addListener(WebvttLoaderListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(WebvttLoaderListener listener) {
        mListeners.remove(listener);
    }

    private void fireOnWebvttLoaded() {
        Log.d(DEBUG_TAG, "listeners " + mListeners);
        // A copy, as listeners remove themselves when they hear of the load.
        for (WebvttLoaderListener l : new ArrayList<>(this.mListeners)) {
            l.onWebvttLoaded(this, this.mSubtitle);
        }
    }

    public String getUrlString() {
        return this.mUrlString;
    }

    public void load() {
        // Each call starts a new task and does not cancel an earlier one, so two loads can both
        // notify listeners.
        new FetchSubtitleTask().execute();
    }

    private class FetchSubtitleTask extends AsyncTask<Void, Void, WebvttSubtitle> {

        @Override
        protected WebvttSubtitle doInBackground(Void... params) {
            try {

                Timber.i("webvtt " + mUrlString);

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(mUrlString).openConnection();
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                final int response = urlConnection.getResponseCode();

                // Check if the response code is the range 200-299
                if (response >= HttpURLConnection.HTTP_OK && response < HttpURLConnection.HTTP_MULT_CHOICE) {

                    Log.d(DEBUG_TAG, "will parse...");

                    // parse stream
                    // TODO we're spelling the entire file out to a string to dump white space. is there a better way?
                    InputStream inputStream = urlConnection.getInputStream();
                    // Trimming drops leading and trailing whitespace before parsing, at the cost
                    // of holding the whole file as a string and then as a byte array.
                    String string = inputStreamToString(inputStream).trim();
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(string.getBytes(Charset.forName("UTF-8")));
                    // Parsed with an empty cache key and a start time of 0 microseconds.
                    mSubtitle = mParser.parse(byteStream, "", 0);

                    return mSubtitle;

                } else {
                    // Listeners are called on the main thread, so the error is posted there; the
                    // method then returns null.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mException = new Exception("Got response code : " + response);
                            for (WebvttLoaderListener l : mListeners) {
                                l.onWebvttError(WebvttLoader.this, mException.getMessage());
                            }
                        }
                    });
                }

            } catch (final Exception e) {
                e.printStackTrace();
                mException = e;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (WebvttLoaderListener l : mListeners) {
                            l.onWebvttError(WebvttLoader.this, mException.getMessage());
                        }
                    }
                });
            }

            // Null on every failure path; onPostExecute checks for it, so a failed load fires only
            // the posted error.
            return null;
        }

        @Override
        protected void onPostExecute(WebvttSubtitle result) {
            Log.d(DEBUG_TAG, "result " + result);
            if (result != null) {
                fireOnWebvttLoaded();
            }
        }
    }

    public interface WebvttLoaderListener {
        void onWebvttLoaded(WebvttLoader l, WebvttSubtitle webvttSubtitle);
        void onWebvttError(WebvttLoader l, String message);
    }

}

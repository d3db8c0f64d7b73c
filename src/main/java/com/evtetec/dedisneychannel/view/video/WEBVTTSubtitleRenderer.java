package com.evtetec.dedisneychannel.view.video;

import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.evtetec.dedisneychannel.model.video.WebvttLoader;
import com.evtetec.dedisneychannel.model.video.text.Cue;
import com.evtetec.dedisneychannel.model.video.text.webvtt.WebvttSubtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a WebVTT file and, once it has parsed, shows the current cue in a TextView by polling the
 * player position every 500 ms. Load failures go to registered listeners. setAdStarted and
 * setAdStopped hide or show captions during ads. stop clears the view and drops the player, which
 * ends the polling loop at its next tick.
 */
public class WEBVTTSubtitleRenderer implements WebvttLoader.WebvttLoaderListener {

    static String TAG = "WebVTT";
    private ArrayList<WEBVTTSubtitleRendererListener> mListeners = new ArrayList<>();
    WebvttSubtitle mSub;
    private Boolean mStopped = false;
    private String mUrl;
    private VideoPlayer mPlayer;
    private TextView mTextView;
    private boolean isPlayingAd;

    public WEBVTTSubtitleRenderer(String url, TextView textView, VideoPlayer player) {
        mUrl = url;
        mPlayer = player;
        mTextView = textView;

        mTextView.setText("");

        WebvttLoader loader = new WebvttLoader(mUrl);

        loader.addListener(this);
        loader.load();
    }

    @Override
    public void onWebvttLoaded(WebvttLoader loader, WebvttSubtitle sub) {

        // A null subtitle means loading failed, and the loader's last exception message is passed
        // to each listener.
        if (sub == null) {
            if (mListeners == null) {
                return;
            }
            for (WEBVTTSubtitleRendererListener l : mListeners) {
                l.onWEBVTTError(this, loader.getLastException().getMessage());
            }
            return;
        }

        mSub = sub;

        // The Handler binds to the looper of the thread that delivers this callback, so each poll
        // runs on that thread.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                // After stop has set these fields to null, the task returns without posting itself
                // again, which ends the loop.
                if (mPlayer == null) {
                    return;
                }

                if (mTextView == null) {
                    return;
                }


                // Adds the subtitle start time divided by 1000 to the player position, then
                // multiplies the sum by 1000 for the cue lookup. For example, position 5 and start
                // time 2000 give 7, and then 7000.
                long playerPosition = mPlayer.getCurrentPosition() + mSub.getStartTime() / 1000;

                long l = playerPosition * 1000;

                List<Cue> cues = mSub.getCues(l);

                if (cues.size() > 0 && !isPlayingAd) {

                    String c = cues.get(0).text.toString();

                    if (c == null) {
                        mTextView.setText("");
                    } else {

                        // Newlines become <br> so that Html.fromHtml keeps the line breaks. The
                        // {\an8} placement tag is removed so that it does not show as text.
                        c = c.replace("\n", "<br>");
                        c = c.replace("{\\an8}", "");

                        Log.d(TAG, "Text: " + c);

                        mTextView.setText(Html.fromHtml(c));
                    }
                } else {

                    // Clear text

                    mTextView.setText("");

                }

                if (!mStopped) {
                    h.postDelayed(this, 500);
                }

            }
        }, 500);

        loader.removeListener(this);
    }

    @Override
    public void onWebvttError(WebvttLoader loader, String message) {
        if (mListeners == null) {
            return;
        }

        for (WEBVTTSubtitleRendererListener l : mListeners) {
            l.onWEBVTTError(this, message);
        }

    }

    public void setAdStarted() {
        this.isPlayingAd = true;
    }

    public void setAdStopped() {
        this.isPlayingAd = false;
    }

    public void stop() {
        mTextView.setText("");
        mTextView = null;
        mPlayer = null;

        mStopped = true;

        // Listeners are set to null, so the error callbacks check for null before notifying.
        mListeners = null;
    }

    public void addListener(WEBVTTSubtitleRendererListener l) {
        mListeners.add(l);
    }

    public void removeListener(WEBVTTSubtitleRendererListener l) {
        mListeners.remove(l);
    }

    public interface WEBVTTSubtitleRendererListener {
        void onWEBVTTError(WEBVTTSubtitleRenderer r, String message);
    }
}

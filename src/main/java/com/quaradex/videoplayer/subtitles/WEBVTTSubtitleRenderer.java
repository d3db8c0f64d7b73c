/*
 * Downloads a WebVTT file from a url and, once it is parsed, shows in a TextView the subtitle text
 * that matches the player's current position. The constructor clears the view and starts a
 * WebvttLoader with this object as its listener. A successful load starts a 500 ms polling loop on
 * a Handler, while a failed load is passed on to this renderer's own listeners. stop() blanks the
 * view, drops the view and player references and ends the loop.
 */
package com.quaradex.videoplayer.subtitles;

import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.webvtt.WebvttSubtitle;
import com.quaradex.exoplayer.HLSExoPlayer;
import com.quaradex.exoplayer.WebvttLoader;

import java.util.ArrayList;
import java.util.List;

public class WEBVTTSubtitleRenderer implements WebvttLoader.WebvttLoaderListener{

    private String mUrl;
    private TextView mTextView;
    private HLSExoPlayer mPlayer;
    private ArrayList<WEBVTTSubtitleRendererListener> mListeners = new ArrayList<WEBVTTSubtitleRendererListener>();
    WebvttSubtitle mSub;
    static String TAG = "WebVTT";
    private Boolean mStopped = false;

    public WEBVTTSubtitleRenderer(String url,TextView textView,HLSExoPlayer player){
        mUrl = url;
        mPlayer = player;
        mTextView = textView;
        mTextView.setText("");

        WebvttLoader loader = new WebvttLoader(mUrl);
        // Registered before load() so no loader callback is missed. Listeners of this renderer are
        // added only after the constructor returns, so they hear only later callbacks.
        loader.addListener(this);
        loader.load();
    }

    public void onWebvttLoaded(final WebvttLoader loader,WebvttSubtitle subtitle){

        if (subtitle == null){

            for (WEBVTTSubtitleRendererListener listener : mListeners){
                // A null subtitle is reported with the message of the loader's last exception, so
                // this path expects the loader to have recorded one.
                listener.onWEBVTTError(this, loader.getLastException().getMessage());
            }

        }

        else{

            mSub = subtitle;

            // new Handler() binds to the calling thread's Looper, so onWebvttLoaded must run on a
            // Looper thread, and every tick runs on that thread too.
            final Handler h = new Handler();

            // Every 500 ms, show the cue matching the player's current position until stopped
            h.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (mPlayer != null){

                        if (mTextView != null){

                            // Adds the subtitle start time, divided by 1000, to the player
                            // position, and the sum is multiplied by 1000 for the lookup. For
                            // example, position 2000 and start time 1000000 give time 3000 and
                            // getCues(3000000).
                            long time = mPlayer.getCurrentPosition() + (mSub.getStartTime()/1000);

                            List<Cue> cues = mSub.getCues(time*1000);

                            if (cues.size() > 0){

                                // Only the first active cue is shown; any other cues active at the
                                // same time are dropped.
                                Cue cue = cues.get(0);
                                String textString = cue.text.toString();
                                if (textString == null){
                                    mTextView.setText("");
                                }
                                else{
                                    // Html.fromHtml collapses plain newlines, so line breaks
                                    // become <br>. The {\an8} tag is removed so it does not show
                                    // up as literal text.
                                    textString = textString.replace("\n", "<br>");
                                    textString = textString.replace("{\\an8}", "");
                                    Log.d(TAG,"Text: "+textString);
                                    mTextView.setText(Html.fromHtml(textString));
                                }

                            }

                            else{
                                mTextView.setText("");
                            }

                            // Once stop() nulls mPlayer or mTextView or sets mStopped, the loop
                            // stops re-posting.
                            if (!mStopped){
                                h.postDelayed(this, 500);
                            }

                        }

                    }

                }
            }, 500);

            // Only the success path unregisters, so after an error this renderer stays registered
            // with the loader.
            loader.removeListener(this);

        }



    }

    public void onWebvttError(WebvttLoader loader,String errorMessage){
        for (WEBVTTSubtitleRendererListener listener : mListeners){
            listener.onWEBVTTError(this, errorMessage);
        }
    }

    public void stop(){
        mTextView.setText("");
        mTextView = null;
        mPlayer = null;
        mStopped = true;
        // After stop(), mListeners is empty, so a later loader callback notifies no listener.
        mListeners.clear();

    }
    public void addListener(WEBVTTSubtitleRendererListener listener){
        mListeners.add(listener);
    }

    public void removeListener(WEBVTTSubtitleRendererListener listener){
        mListeners.remove(listener);
    }

    public interface WEBVTTSubtitleRendererListener{

        public void onWEBVTTError(WEBVTTSubtitleRenderer renderer,String errorMessage);

    }

}

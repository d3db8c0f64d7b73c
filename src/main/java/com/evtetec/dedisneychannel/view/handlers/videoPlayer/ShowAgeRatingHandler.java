/*
 * Video player Handler that runs on the current thread's Looper or on a given one, passing every
 * message unchanged to the base Handler.
 */
package com.evtetec.dedisneychannel.view.handlers.videoPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ShowAgeRatingHandler extends Handler {

    public ShowAgeRatingHandler() {
        super();
    }

    public ShowAgeRatingHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}

/*
 * Turns audio-route broadcasts into interruption calls on a video player that is held only weakly,
 * so the receiver does not keep the player alive. A becoming-noisy broadcast or a headset unplug
 * (state 0) starts an interruption, and a headset plug (state 1) ends one. For Bluetooth SCO
 * updates the mapping is reversed: a connected state (1) starts an interruption and a disconnected
 * state (0) ends it. Once the player has been collected, every broadcast is ignored.
 */
package com.evtetec.dedisneychannel.services.VideoPlayer.Interruptions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.evtetec.dedisneychannel.view.video.VideoPlayer;

import java.lang.ref.WeakReference;

public class BecomingNoisyReceiver extends BroadcastReceiver {
    /**
     * Weak so that a registered receiver does not keep the player alive after the player is gone.
     */
    private WeakReference<VideoPlayer> videoPlayer;

    public BecomingNoisyReceiver(VideoPlayer videoPlayer) {
        this.videoPlayer = new WeakReference<VideoPlayer>(videoPlayer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoPlayer videoPlayer = this.videoPlayer.get();
        // The player has been collected, so there is nothing to notify.
        if(videoPlayer == null) return;
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            videoPlayer.onBecomingNoisyInterruptionStart();
        } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A missing extra reads as -1 and falls to the empty default, so nothing happens.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    // Headset unplugged
                    videoPlayer.onBecomingNoisyInterruptionStart();
                    break;
                case 1:
                    // Headset plugged
                    videoPlayer.onBecomingNoisyInterruptionEnd();
                    break;
                default:
            }
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())
                || AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
            final Bundle extras = intent.getExtras();
            // Bundle.getInt returns 0 when the key is absent, and that case goes to the
            // disconnected branch below.
            final int state = extras.getInt(AudioManager.EXTRA_SCO_AUDIO_STATE);

            if (state == 1) {
                // Bluetooth connected
                videoPlayer.onBecomingNoisyInterruptionStart();
            } else if (state == 0) {
                // Bluetooth disconnected
                videoPlayer.onBecomingNoisyInterruptionEnd();
            }
        }
    }

}

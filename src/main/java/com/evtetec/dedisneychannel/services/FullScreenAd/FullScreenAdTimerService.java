/*
 * A one-shot countdown built on an Android Handler that marks when a full-screen ad is due. The
 * first start reads the delay in seconds from configuration and posts a runnable that sets
 * isTimerDone. A later start posts the same delay again, and reset cancels the runnable and clears
 * the handler so the next start reads the configuration again.
 */
package com.evtetec.dedisneychannel.services.FullScreenAd;

import android.os.Handler;

import com.evtetec.dedisneychannel.model.config.Configs;

import java.util.Objects;

import timber.log.Timber;

public class FullScreenAdTimerService {
    private Handler timerHandler;
    private Runnable timerRunnable;
    /**
     * -1 means no countdown is in progress. It is set when a countdown begins and cleared when it
     * fires or on reset.
     */
    private long startTime = -1;
    /**
     * -1 means unconfigured. After a successful start it holds milliseconds, not seconds.
     */
    private int frequency = -1;
    /**
     * Package-private so FullScreenAdManager can read it directly.
     */
    boolean isTimerDone = false;

    public void start() {
        if (timerHandler == null) {
            String freqCfgKey = Configs.getInstance().advertsNativeFrequency;
            String freq = Configs.getInstance().getString(freqCfgKey, "NATIVE_FRQUENCY");
            // A non-numeric value makes Integer.parseInt throw NumberFormatException.
            if (freq != null && !Objects.equals(freq, "")) {
                frequency = Integer.parseInt(freq);
            }

            Timber.d("Starting timer with frequency " + frequency);

            // A zero, negative or missing frequency creates no handler, so isTimerDone never
            // becomes true. For example, "30" becomes 30000 ms.
            if (frequency > 0) {
                // configured in seconds, the handler needs milliseconds
                frequency *= 1000;
                // Handler() binds to the calling thread's Looper, so the first start must run on a
                // thread that has one.
                timerHandler = new Handler();
                startTimer(frequency);
            }
        } else {
            startTimer(frequency);
        }
    }

    public void reset() {
        // Cancels a pending countdown so it cannot set isTimerDone after the reset.
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        startTime = -1;
        isTimerDone = false;
        timerHandler = null;
    }

    private void startTimer(int frequency) {
        isTimerDone = false;
        // Removes any earlier pending runnable, so only one countdown is ever active.
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        timerRunnable = () -> {
            startTime = -1;
            isTimerDone = true;
        };
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        }
        timerHandler.postDelayed(timerRunnable, frequency);
    }
}

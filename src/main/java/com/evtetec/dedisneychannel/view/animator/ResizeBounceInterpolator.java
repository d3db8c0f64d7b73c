/*
 * Maps animation progress t to 1 − e^(−t/amplitude)·cos(frequency·t), which starts at 0 and swings
 * around 1 with shrinking overshoots. At t=0 it gives 1−1·1=0. A larger amplitude slows the decay.
 */
package com.evtetec.dedisneychannel.view.animator;

import android.view.animation.Interpolator;

/**
 * Compound Bounce Interpolator Class
 */
public class ResizeBounceInterpolator implements Interpolator {

    double mAmplitude = 1;
    double mFrequency = 10;


    public ResizeBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
     }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}

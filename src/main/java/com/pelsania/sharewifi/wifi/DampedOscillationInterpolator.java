/*
 * Gives an animation a springy settle: input 0 returns 0, and as input grows the cosine swings
 * shrink toward 1.
 */
package com.pelsania.sharewifi.wifi;

import android.view.animation.Interpolator;

/**
 * Interpolates as 1 - e^(-t / decay) * cos(frequency * t).
 */
public class DampedOscillationInterpolator implements Interpolator {
    /**
     * The only constructor always replaces both defaults; decay must be nonzero for the exponent
     * to be defined.
     */
    double decay = 1.0;
    double frequency = 50.0;

    public DampedOscillationInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

     @Override
     public float getInterpolation(float input) {
         double elapsedTime = input;
         double multiplier = -1 * Math.pow(Math.E, -elapsedTime / decay);
         return (float) (multiplier * Math.cos(frequency * elapsedTime) + 1);

     }
}

/*
 * Animates a Float between from and to using the timing window held in position. It can also
 * stretch its duration so that a sub-range moves at the same speed as a full range would.
 */
package net.daum.mf.asr.impl;

import android.util.Log;
import android.view.animation.LinearInterpolator;

public class FloatValueHolder extends ValueHolder<Float> {

    Float fullRange;

    @Override
    protected final Float calcRange() {
        return to - from;
    }

    public FloatValueHolder(long duration, Float from, Float to) {
        super(duration, from, to);
    }


    public void adjustDuration() {
        if (!(interpolator instanceof LinearInterpolator)) {
            throw new UnsupportedOperationException();
        }
        // Nothing changes for a zero range or duration or an empty window. fullRange must already
        // have been set through setFullRange.
        if (range == 0 || fullRange == 0 || duration == 0 || position[0] >= position[1]) {
            Log.d("asr_debug","return");
            return;
        }

        long i = (long) (duration * (position[1] - position[0]));
        long startDelay = (position[0] > 0 ? (long) (duration * (position[0])) : 0);
        long endDelay = (position[1] < 1 ? (long) (duration * (1 - position[1])) : 0);
        // Only the active window is scaled by range / fullRange. For example, duration 1000,
        // window 0.7 to 1, range 6.5 and fullRange 13 give 700 + 0 + 150 = 850, and the window
        // becomes 700/850 to 1.
        long generic = startDelay + endDelay + (long) (i * range / fullRange);

        if (generic != 0) {
            duration = generic;
            position[0] = (float) startDelay / duration;
            position[1] = (float) (duration - endDelay) / duration;
        }
    }

    @Override
    public Float evaluate() {
        float fl = getFraction();
        // Outside the window the value is clamped to the end points.
        if (fl < position[0]) {
            return from;
        } else if (fl >= position[1]) {
            return to;
        }
        Log.d("asr_debug","Float evaluate : "+(from + range * getScaledFraction(fl)));
        return from + range * getScaledFraction(fl);
    }

    public FloatValueHolder setFullRange(Float fullRange) {
        // Giving fullRange the sign of range keeps range / fullRange positive; for example, range
        // -5 with fullRange 13 stores -13.
        this.fullRange = Math.copySign(fullRange, range);
        return this;
    }
}

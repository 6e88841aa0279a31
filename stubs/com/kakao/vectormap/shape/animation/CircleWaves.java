// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape.animation;

import com.kakao.vectormap.animation.Interpolation;
import java.util.Arrays;
import java.util.List;

/** A wave animation: its waves, duration, repeats, interpolation and whether shapes hide at stop. */
public class CircleWaves {
    private final List<CircleWave> waves;
    private boolean hideShapeAtStop;
    private Interpolation interpolation = Interpolation.Linear;
    private int duration;
    private int repeatCount;

    private CircleWaves(CircleWave... waves) { this.waves = Arrays.asList(waves); }

    public static CircleWaves from(CircleWave... waves) { return new CircleWaves(waves); }

    public CircleWaves setHideShapeAtStop(boolean hide) { hideShapeAtStop = hide; return this; }
    public CircleWaves setInterpolation(Interpolation interpolation) { this.interpolation = interpolation; return this; }
    public CircleWaves setDuration(int duration) { this.duration = duration; return this; }
    public CircleWaves setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; return this; }
    public boolean isHideShapeAtStop() { return hideShapeAtStop; }
    public List<CircleWave> getWaves() { return waves; }
    public int getDuration() { return duration; }
    public int getRepeatCount() { return repeatCount; }
}

// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label.animation;

import com.kakao.vectormap.animation.Interpolation;

/** One step of a label animation: the scale and alpha it reaches and how long it takes. */
public class ScaleAlphaAnimation {
    private final float scaleX, scaleY, alpha;
    private Interpolation interpolation = Interpolation.Linear;
    private int duration;

    private ScaleAlphaAnimation(float scaleX, float scaleY, float alpha) { this.scaleX = scaleX; this.scaleY = scaleY; this.alpha = alpha; }
    public static ScaleAlphaAnimation from(float scaleX, float scaleY, float alpha) { return new ScaleAlphaAnimation(scaleX, scaleY, alpha); }

    public ScaleAlphaAnimation setInterpolation(Interpolation interpolation) { this.interpolation = interpolation; return this; }
    public ScaleAlphaAnimation setDuration(int duration) { this.duration = duration; return this; }
    public int getDuration() { return duration; }
}

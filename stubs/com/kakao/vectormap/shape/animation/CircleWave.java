// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape.animation;

/** One wave: alpha and radius at its start and end. */
public class CircleWave {
    public final float startAlpha, endAlpha, startRadius, endRadius;

    private CircleWave(float startAlpha, float endAlpha, float startRadius, float endRadius) {
        this.startAlpha = startAlpha; this.endAlpha = endAlpha; this.startRadius = startRadius; this.endRadius = endRadius;
    }

    public static CircleWave from(float startAlpha, float endAlpha, float startRadius, float endRadius) {
        return new CircleWave(startAlpha, endAlpha, startRadius, endRadius);
    }
}

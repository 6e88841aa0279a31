// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label.animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A named sequence of scale/alpha steps and what happens to the labels when it stops. */
public class ScaleAlphaAnimations {
    private final String id;
    private final List<ScaleAlphaAnimation> steps = new ArrayList<>();
    private float initAlpha = 1f, initScaleX = 1f, initScaleY = 1f;
    private boolean resetToInitialState, hideLabelAtStop, removeLabelAtStop;

    private ScaleAlphaAnimations(String id) { this.id = id; }
    public static ScaleAlphaAnimations from(String id) { return new ScaleAlphaAnimations(id); }

    public ScaleAlphaAnimations setInitAlpha(float alpha) { initAlpha = alpha; return this; }
    public ScaleAlphaAnimations setInitScale(float scaleX, float scaleY) { initScaleX = scaleX; initScaleY = scaleY; return this; }
    public ScaleAlphaAnimations setResetToInitialState(boolean reset) { resetToInitialState = reset; return this; }
    public ScaleAlphaAnimations setHideLabelAtStop(boolean hide) { hideLabelAtStop = hide; return this; }
    public ScaleAlphaAnimations setRemoveLabelAtStop(boolean remove) { removeLabelAtStop = remove; return this; }
    public ScaleAlphaAnimations addScaleAlphaAnimation(ScaleAlphaAnimation... animations) { steps.addAll(Arrays.asList(animations)); return this; }

    public String getId() { return id; }
    public boolean isHideLabelAtStop() { return hideLabelAtStop; }
    public int getTotalDuration() {
        int total = 0;
        for (ScaleAlphaAnimation step : steps) total += step.getDuration();
        return total;
    }
}

// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import com.kakao.vectormap.label.animation.ScaleAlphaAnimations;
import java.util.ArrayList;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * Runs an animation over labels. Nothing is drawn: start() shows the labels and the run ends after
 * the steps' total duration (at least 1 ms), applying the end state (labels hidden when the
 * animation says so) and reporting the stop.
 */
public class LabelAnimator {
    private final ScaleAlphaAnimations animations;
    private final List<Label> labels = new ArrayList<>();
    private OnLabelAnimationStopListener stopListener;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::stop;

    LabelAnimator(ScaleAlphaAnimations animations) { this.animations = animations; }

    public void addLabels(Label... labels) {
        for (Label label : labels) if (label != null) this.labels.add(label);
    }

    public void start() {
        running = true;
        for (Label label : labels) label.show();
        handler.postDelayed(end, Math.max(1, animations.getTotalDuration()));
    }

    public void stop() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(end);
        if (animations.isHideLabelAtStop()) for (Label label : labels) label.hide();
        labels.clear();
        if (stopListener != null) stopListener.onAnimationStopped(this);
    }

    public boolean isRunning() { return running; }
    public OnLabelAnimationStopListener getStopListener() { return stopListener; }
    public void setOnAnimationStopListener(OnLabelAnimationStopListener listener) { stopListener = listener; }
}

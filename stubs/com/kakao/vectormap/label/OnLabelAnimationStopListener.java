// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

public interface OnLabelAnimationStopListener {
    void onAnimationStopped(LabelAnimator animator);
}

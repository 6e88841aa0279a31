// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.view.MotionEvent;

/** Hands the touches of the map surface to the engine (no engine here: they are dropped). */
class TouchEventConverter {
    private final long appEngineHandle;
    private final float density;

    TouchEventConverter(long appEngineHandle, float density) {
        this.appEngineHandle = appEngineHandle;
        this.density = density;
    }

    void convertTouchEvent(MotionEvent event) {
    }
}

// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package pg;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Tap and double-tap detection of the guidance views. */
public class KNGestureDetector {
    /** Gesture callbacks; override the ones needed. */
    public static class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    private final GestureDetector detector;

    public KNGestureDetector(Context context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
        this.detector.setOnDoubleTapListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

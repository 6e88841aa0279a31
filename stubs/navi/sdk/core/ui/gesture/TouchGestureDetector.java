// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A gesture detector that also tells when the finger lifts (onFinished). */
public class TouchGestureDetector {
    /** The gestures, each doing nothing unless overridden. */
    public static class GestureAdapter extends GestureDetector.SimpleOnGestureListener {
        public void onFinished(MotionEvent e) {
        }
    }

    private final GestureDetector detector;
    private final GestureAdapter listener;

    public TouchGestureDetector(Context context, GestureAdapter listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
        this.detector.setOnDoubleTapListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onFinished(event);
        }
        return handled;
    }
}

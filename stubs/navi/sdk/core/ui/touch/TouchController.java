// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.ui.touch;

import android.content.Context;
import android.view.MotionEvent;
import navi.sdk.core.ui.gesture.TouchGestureDetector;

/** The main map's gesture detector (see TouchGestureDetector). */
public class TouchController extends TouchGestureDetector {
    /** The gestures, each doing nothing unless overridden. */
    public static class TouchGestureBase extends TouchGestureDetector.GestureAdapter {
    }

    public TouchController(Context context, TouchGestureBase listener) {
        super(context, listener);
    }
}

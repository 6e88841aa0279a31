// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.view.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/** The view over the camera preview: holds the guide rect and hears about found card edges. */
public class CameraOverlayView extends View {
    public interface FoundEdgeCallbackListener {
        void onFoundEdge(boolean foundEdge, Point[] points);
    }

    protected Rect mGuideRect = new Rect();
    private FoundEdgeCallbackListener foundEdgeCallbackListener;

    public CameraOverlayView(Context context) {
        super(context);
    }

    public Rect getGuideRect() { return mGuideRect; }

    public void setFoundEdgeCallbackListener(FoundEdgeCallbackListener listener) { foundEdgeCallbackListener = listener; }

    /** Called by the camera module with the edges found in a frame (null when none). */
    public void foundEdgeCallBack(boolean foundEdge, Point[] points) {
        if (foundEdgeCallbackListener != null) foundEdgeCallbackListener.onFoundEdge(foundEdge, points);
    }

    /** Draws the overlay; subclasses set the guide rect here. */
    protected void onDrawOverlayView(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawOverlayView(canvas);
    }
}

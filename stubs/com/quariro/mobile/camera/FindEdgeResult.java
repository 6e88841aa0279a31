// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.camera;

import android.graphics.Point;
import android.graphics.Rect;

/** The card edges found in one preview frame. */
public class FindEdgeResult {
    public Rect findRect = new Rect();
    public Rect innerRect = new Rect();
    public Rect outerRect = new Rect();
    private boolean success;
    private Point[] edgePoints;
    private Point[] edgePointsOnOverlayView;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public Point[] getEdgePoints() { return edgePoints; }
    public void setEdgePoints(Point[] points) { edgePoints = points; }
    public Point[] getEdgePointsOnOverlayView() { return edgePointsOnOverlayView; }
    public void setEdgePointsOnOverlayView(Point[] points) { edgePointsOnOverlayView = points; }
}

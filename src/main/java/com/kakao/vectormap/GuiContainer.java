/*
 * Base for map-anchored GUI elements that are driven through an IGuiController; every operation
 * passes the stored view name and id to the delegate. Position and offset are copied on
 * construction and on each move. Every public call catches RuntimeException and logs it under
 * K3fAApi instead of throwing.
 */
package com.kakao.vectormap;

import android.graphics.Point;
import android.util.Log;

import com.kakao.vectormap.internal.StackTrace;

abstract class GuiContainer {
    IGuiController delegate;
    String viewName;
    String id;
    Point offset;
    MapPoint mapPoint;

    GuiContainer(IGuiController delegate, String viewName, String id, Point offset,
                 MapPoint mapPoint) {
        this.delegate = delegate;
        this.viewName = viewName;
        this.id = id;
        // Copies are kept so the caller's Point and MapPoint can change later without moving this
        // element. A null offset throws here.
        this.offset = new Point(offset.x, offset.y);
        this.mapPoint = MapPoint.newCopy(mapPoint);
    }

    public void animateTo(MapPoint mapPoint, int durationMs) {
        this.animateTo(mapPoint, false, durationMs);
    }

    public void animateTo(MapPoint mapPoint, boolean easing, int durationMs) {
        if(mapPoint == null) {
            return;
        }
        // The new position is stored before the delegate call, so getPosition reflects it even
        // when the move fails and is only logged.
        this.mapPoint = MapPoint.newCopy(mapPoint);
        try {
            PlainCoordinate wTMCoord = this.mapPoint.getWTMCoord();
            delegate.move(viewName, id, wTMCoord.x, wTMCoord.y);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the internal Point itself, which moveOffset later updates in place.
     */
    public Point getOffset() {
        return this.offset;
    }

    public MapPoint getPosition() {
        return this.mapPoint;
    }

    public void hide() {
        try {
            delegate.hide(viewName, id);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public boolean isShow() {
        // Defaults to false, which is also the result when the delegate throws.
        boolean show = false;
        try {
            show = delegate.isVisible(viewName, id);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
        return show;
    }

    public void moveOffset(Point offset) {
        if (offset == null) {
            return;
        }

        try {
            this.offset.set(offset.x, offset.y);
            delegate.move(viewName, id, this.offset.x, this.offset.y);

        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void moveTo(MapPoint mapPoint) {
        if(mapPoint == null) {
            return;
        }
        this.mapPoint = MapPoint.newCopy(mapPoint);
        try {
            // The delegate takes WTM coordinates, so the point is converted before the move.
            PlainCoordinate wTMCoord = this.mapPoint.getWTMCoord();
            delegate.move(viewName, id, wTMCoord.x, wTMCoord.y);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void remove() {
        try {
            delegate.remove(viewName, id);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }
}

/*
 * Wraps a DimScreenShapeController for one view, forwarding dimming settings and the addition and
 * removal of circles and polygons together with the view's name. Each call logs any
 * RuntimeException instead of throwing, and the add methods then return null. Only the enabled
 * flag is kept locally.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.DimScreenShapeController;
import com.kakao.vectormap.internal.StackTrace;

public final class DimScreenLayer {
    /**
     * Package-private and false at first; isEnabled reports this copy rather than asking the
     * delegate.
     */
    boolean enabled = false;
    private DimScreenShapeController delegate;
    private String viewName;

    DimScreenLayer(DimScreenShapeController delegate, String viewName) {
        this.delegate = delegate;
        this.viewName = viewName;
    }

    public Circle addCircle(CircleOptions options) {
        try {
            return this.delegate.addCircle(this.viewName, options);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
            // Null signals that the delegate call failed, so callers must check for it.
            return null;
        }
    }

    public Polygon addPolygon(PolygonOptions options) {
        try {
            return this.delegate.addPolygon(this.viewName, options);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
            return null;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void removeAllCircle() {
        try {
            this.delegate.removeAllCircle(this.viewName);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void removeAllPolygon() {
        try {
            this.delegate.removeAllPolygon(this.viewName);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void removeCircle(Circle circle) {
        try {
            this.delegate.removeCircle(this.viewName, circle);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void removePolygon(Polygon polygon) {
        try {
            this.delegate.removePolygon(this.viewName, polygon);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void setColor(int color) {
        try {
            this.delegate.setDimmedColor(this.viewName, color);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void setCoverPoi(boolean cover) {
        try {
            this.delegate.setCoverPoi(this.viewName, cover);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void setEnable(boolean enabled) {
        try {
            // The flag changes only after the delegate call returns, so a failed call leaves
            // isEnabled unchanged.
            this.delegate.setDimmedEnable(this.viewName, enabled);
            this.enabled = enabled;
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }
}

/*
 * Acts as a handle to one group of markers, keyed by view, poi type and group id. Its actions
 * forward to the native poi controller. Each action catches RuntimeException and logs it, and
 * getMarkers then returns an empty list.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.INativePoiController;
import com.kakao.vectormap.internal.StackTrace;

import java.util.ArrayList;
import java.util.List;

public final class MarkerGroup {
    private final INativePoiController delegate;
    private final int groupId;
    private final String typeName;
    private final String viewName;

    public MarkerGroup(int groupId, String viewName, String typeName, INativePoiController iNativePoiController) {
        this.groupId = groupId;
        this.viewName = viewName;
        this.typeName = typeName;
        this.delegate = iNativePoiController;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public List<Marker> getMarkers() {
        try {
            // The lookup uses the type and group id only; the view name is not passed.
            return this.delegate.getMarker(this.typeName, this.groupId);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
            return new ArrayList<>();
        }
    }

    public String getPoiType() {
        return this.typeName;
    }

    public void removeMarkers() {
        try {
            // removeMarkers, showMarkers and setVisible act on the whole group at once, so these
            // controller calls carry no single marker.
            this.delegate.removeMarker(this.viewName, this.typeName, this.groupId);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void setVisible(boolean visible) {
        try {
            this.delegate.setGroupVisible(this.viewName, this.typeName, this.groupId, visible);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    public void showMarkers() {
        try {
            this.delegate.addMarker(this.viewName, this.typeName, this.groupId);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }
}

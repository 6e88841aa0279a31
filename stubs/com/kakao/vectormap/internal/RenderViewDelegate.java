// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.MapPoint;

/**
 * The renderer's side of one render view (map, road view or store view) of MapInternalDelegate:
 * its owner, name, viewport, map type and ready flag. View events are taken and dropped.
 */
abstract class RenderViewDelegate implements IViewEventDelegate, MapDestroyable {
    protected IMapInternalDelegate mapDelegate;
    protected String viewName;
    protected Rect viewport;
    protected int mapType;
    protected boolean visible;
    protected boolean ready;
    protected String tag;
    protected final Handler eventHandler = new Handler(Looper.getMainLooper());

    RenderViewDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, boolean visible) {
        this.mapDelegate = mapDelegate;
        this.viewName = viewName;
        this.viewport = viewport;
        this.visible = visible;
    }

    public String getViewName() {
        return viewName;
    }

    public Rect getViewport() {
        return viewport;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isReady() {
        return ready;
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }

    /** A map view sets its gestures on the map, a road or store view on its panorama. */
    protected void setGestureEnable(int mapType, GestureType type, boolean enable) {
        if (mapType == MapType.RoadView || mapType == MapType.StoreView) {
            MapEngineController.setPanoramaGestureEnable(mapDelegate.getEngine().getHandle(), viewName, type.getValue(), enable);
        } else {
            MapEngineController.setMapGestureEnable(mapDelegate.getEngine().getHandle(), viewName, type.getValue(), enable);
        }
    }

    @Override
    public void onMapDestroy() {
        ready = false;
    }

    @Override
    public void onFocusChanged(boolean isFocused, MapPoint point) {
    }

    @Override
    public void onViewLongClicked(String guiId, Point point) {
    }

    @Override
    public void onViewClicked(String guiId, Point point) {
    }

    @Override
    public void onViewDoubleClicked(String guiId, Point point) {
    }

    @Override
    public void onRenderViewVisibleChanged(String guiId, boolean isVisible) {
        visible = isVisible;
    }

    @Override
    public void onRenderViewResized(String guiId, int left, int top, int right, int bottom) {
        viewport = new Rect(left, top, right, bottom);
    }
}

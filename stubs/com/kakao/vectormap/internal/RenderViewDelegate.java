// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.RenderView;

/**
 * The renderer's side of one render view (map, road view or store view) of MapInternalDelegate:
 * its owner, name, viewport, map type and ready flag. It is also the delegate its RenderView calls:
 * visibility, viewport and refresh reach the engine while it is alive, and the view events go to
 * the view's listeners on the main thread. Public, so the map and road view delegates of the map
 * files' package (RenderViewportDelegate) can build on it.
 */
public abstract class RenderViewDelegate implements IViewEventDelegate, IRenderViewDelegate, MapDestroyable {
    protected IMapInternalDelegate mapDelegate;
    protected String viewName;
    protected Rect viewport;
    protected int mapType;
    protected boolean visible;
    protected boolean ready;
    protected String tag;
    protected final Handler eventHandler = new Handler(Looper.getMainLooper());
    protected RenderView.OnViewClickListener viewClickListener;
    protected RenderView.OnViewFocusChangeListener viewFocusChangeListener;
    protected RenderView.OnViewResizeListener viewResizeListener;
    protected RenderView.OnVisibleChangeListener visibleChangeListener;

    protected RenderViewDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, boolean visible) {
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

    @Override
    public void setViewport(int width, int height) {
        setViewport(new Rect(viewport.left, viewport.top, viewport.left + width, viewport.top + height));
    }

    @Override
    public void setViewport(Rect rect) {
        if (rect == null) {
            return;
        }
        if (mapDelegate.getEngine().isAlive()) {
            MapEngineController.setRenderViewport(mapDelegate.getEngine().getHandle(), viewName, rect.left, rect.top, rect.width(), rect.height());
        }
        viewport = new Rect(rect);
    }

    @Override
    public void setVisible(boolean visible) {
        if (mapDelegate.getEngine().isAlive()) {
            MapEngineController.setVisible(mapDelegate.getEngine().getHandle(), viewName, visible);
        }
        this.visible = visible;
    }

    @Override
    public void refresh() {
        if (mapDelegate.getEngine().isAlive()) {
            MapEngineController.refresh(mapDelegate.getEngine().getHandle(), viewName);
        }
    }

    @Override
    public void setOnViewClickListener(RenderView.OnViewClickListener listener) {
        viewClickListener = listener;
    }

    @Override
    public void setOnViewFocusChangeListener(RenderView.OnViewFocusChangeListener listener) {
        viewFocusChangeListener = listener;
    }

    @Override
    public void setOnViewResizeListener(RenderView.OnViewResizeListener listener) {
        viewResizeListener = listener;
    }

    @Override
    public void setOnVisibleChangeListener(RenderView.OnVisibleChangeListener listener) {
        visibleChangeListener = listener;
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
        final RenderView.OnViewFocusChangeListener listener = viewFocusChangeListener;
        if (listener != null) {
            eventHandler.post(() -> listener.onViewFocusChanged(viewName, isFocused, point));
        }
    }

    @Override
    public void onViewLongClicked(String guiId, Point point) {
    }

    @Override
    public void onViewClicked(String guiId, Point point) {
        final RenderView.OnViewClickListener listener = viewClickListener;
        if (listener != null) {
            eventHandler.post(() -> listener.onViewClicked(viewName, point));
        }
    }

    @Override
    public void onViewDoubleClicked(String guiId, Point point) {
    }

    @Override
    public void onRenderViewVisibleChanged(String guiId, boolean isVisible) {
        visible = isVisible;
        final RenderView.OnVisibleChangeListener listener = visibleChangeListener;
        if (listener != null) {
            final RenderView view = mapDelegate.getRenderView(viewName);
            eventHandler.post(() -> listener.onVisibleChanged(view, isVisible));
        }
    }

    @Override
    public void onRenderViewResized(String guiId, int left, int top, int right, int bottom) {
        viewport = new Rect(left, top, right, bottom);
        final RenderView.OnViewResizeListener listener = viewResizeListener;
        if (listener != null) {
            final Rect rect = new Rect(viewport);
            eventHandler.post(() -> listener.onResized(rect));
        }
    }
}

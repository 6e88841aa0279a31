// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the map files' viewport delegate (IViewportDelegate) over the internal package's render view delegate, so the internal MapInternalDelegate's map and road view delegates can be handed to IMapObjectFactory.newKakaoMap/newRoadView; keeps state, draws nothing.
package com.kakao.vectormap;

import android.graphics.Point;
import android.graphics.Rect;

import com.kakao.vectormap.internal.IMapInternalDelegate;
import com.kakao.vectormap.internal.RenderViewDelegate;

/**
 * A render view delegate of MapInternalDelegate seen as a viewport delegate: the view rect is its
 * viewport, gestures reach the engine while it is alive, and view taps go to the Viewport
 * listeners (as well as the RenderView ones) on the main thread.
 */
public abstract class RenderViewportDelegate extends RenderViewDelegate implements IViewportDelegate {
    protected Viewport.OnViewClickListener onViewClickListener;
    protected Viewport.OnViewLongClickListener onViewLongClickListener;
    protected Viewport.OnViewDoubleClickListener onViewDoubleClickListener;
    protected Viewport.OnViewFocusChangeListener onViewFocusChangeListener;

    protected RenderViewportDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, int mapType, boolean visible) {
        super(mapDelegate, viewName, viewport == null ? new Rect() : new Rect(viewport), visible);
        this.mapType = mapType;
    }

    @Override
    public void setGestureEnable(GestureType gestureType, boolean enable) {
        if (mapDelegate.getEngine().isAlive()) {
            setGestureEnable(mapType, gestureType, enable);
        }
    }

    @Override
    public void setOnViewClickListener(Viewport.OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    @Override
    public void setOnViewLongClickListener(Viewport.OnViewLongClickListener listener) {
        onViewLongClickListener = listener;
    }

    @Override
    public void setOnViewDoubleClickListener(Viewport.OnViewDoubleClickListener listener) {
        onViewDoubleClickListener = listener;
    }

    @Override
    public void setOnViewFocusChangeListener(Viewport.OnViewFocusChangeListener listener) {
        onViewFocusChangeListener = listener;
    }

    @Override
    public Rect getViewRect() {
        return viewport;
    }

    @Override
    public void resizeViewRect(Rect rect) {
        setViewport(rect);
    }

    /** The map point under a screen point; a view without a map camera has none. */
    protected MapPoint mapPointOf(Point point) {
        return null;
    }

    @Override
    public void onViewClicked(String guiId, Point point) {
        super.onViewClicked(guiId, point);
        final Viewport.OnViewClickListener listener = onViewClickListener;
        if (listener != null) {
            final Viewport view = mapDelegate.getRenderView(viewName);
            final MapPoint position = mapPointOf(point);
            eventHandler.post(() -> listener.onViewClicked(view, position));
        }
    }

    @Override
    public void onViewDoubleClicked(String guiId, Point point) {
        super.onViewDoubleClicked(guiId, point);
        final Viewport.OnViewDoubleClickListener listener = onViewDoubleClickListener;
        if (listener != null) {
            final Viewport view = mapDelegate.getRenderView(viewName);
            final MapPoint position = mapPointOf(point);
            eventHandler.post(() -> listener.onViewDoubleClicked(view, position));
        }
    }

    @Override
    public void onViewLongClicked(String guiId, Point point) {
        super.onViewLongClicked(guiId, point);
        final Viewport.OnViewLongClickListener listener = onViewLongClickListener;
        if (listener != null) {
            final Viewport view = mapDelegate.getRenderView(viewName);
            final MapPoint position = mapPointOf(point);
            eventHandler.post(() -> listener.onViewLongClicked(view, position));
        }
    }

    @Override
    public void onFocusChanged(boolean isFocused, MapPoint point) {
        super.onFocusChanged(isFocused, point);
        final Viewport.OnViewFocusChangeListener listener = onViewFocusChangeListener;
        if (listener != null) {
            final Viewport view = mapDelegate.getRenderView(viewName);
            eventHandler.post(() -> listener.onViewFocusChanged(view, isFocused));
        }
    }
}

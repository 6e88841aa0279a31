// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import com.kakao.vectormap.internal.MapDestroyable;

/**
 * Base of the per-viewport delegates (map, road view, store view): holds the view name, its
 * rectangle, the mediator and the handler that callbacks are posted to.
 */
abstract class ViewportDelegate implements IViewportDelegate, IViewEventDelegate, MapDestroyable {
    protected String viewName;
    protected Rect viewportRect;
    protected IMediator mediator;
    protected MapEngineController mapEngineController;
    protected Handler eventHandler = new Handler(Looper.getMainLooper());
    protected boolean visible = true;
    protected Viewport.OnViewClickListener onViewClickListener;
    protected Viewport.OnViewLongClickListener onViewLongClickListener;
    protected Viewport.OnViewDoubleClickListener onViewDoubleClickListener;
    protected Viewport.OnViewFocusChangeListener onViewFocusChangeListener;
    /** Listeners of a RenderView shown over this delegate (StoreViewBridge): screen point and view name. */
    RenderView.OnViewClickListener renderViewClickListener;
    RenderView.OnViewFocusChangeListener renderViewFocusChangeListener;

    ViewportDelegate(String viewName, Rect viewportRect) {
        this.viewName = viewName;
        this.viewportRect = viewportRect == null ? new Rect() : new Rect(viewportRect);
    }

    /**
     * Gestures are never switched on or off in this stub: the call is ignored, unlike the SDK's
     * map view, which turns the named gesture on or off.
     */
    @Override
    public void setGestureEnable(GestureType gestureType, boolean enable) {
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public String getViewName() {
        return viewName;
    }

    @Override
    public void setOnViewClickListener(Viewport.OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    @Override
    public void setOnViewLongClickListener(Viewport.OnViewLongClickListener listener) {
        this.onViewLongClickListener = listener;
    }

    @Override
    public void setOnViewDoubleClickListener(Viewport.OnViewDoubleClickListener listener) {
        this.onViewDoubleClickListener = listener;
    }

    @Override
    public void setOnViewFocusChangeListener(Viewport.OnViewFocusChangeListener listener) {
        this.onViewFocusChangeListener = listener;
    }

    @Override
    public Rect getViewRect() {
        return viewportRect;
    }

    @Override
    public void resizeViewRect(Rect rect) {
        if (viewportRect != null && rect != null) {
            viewportRect.set(rect);
        }
    }

    @Override
    public void refresh() {
    }

    void onScreenResize(double scale) {
    }

    // Taps and focus changes the engine reports for this view (NativeConnector): the screen point
    // is turned into a map point by the camera controller and handed to the view's listener on
    // the main thread.

    @Override
    public void onViewClicked(String viewName, Point point) {
        final Viewport.OnViewClickListener listener = onViewClickListener;
        if (listener != null) {
            final Viewport viewport = viewportOf(viewName);
            final MapPoint position = mapPointOf(viewName, point);
            eventHandler.post(() -> listener.onViewClicked(viewport, position));
        }
        final RenderView.OnViewClickListener renderListener = renderViewClickListener;
        if (renderListener != null) {
            eventHandler.post(() -> renderListener.onViewClicked(viewName, point));
        }
    }

    @Override
    public void onViewDoubleClicked(String viewName, Point point) {
        final Viewport.OnViewDoubleClickListener listener = onViewDoubleClickListener;
        if (listener != null) {
            final Viewport viewport = viewportOf(viewName);
            final MapPoint position = mapPointOf(viewName, point);
            eventHandler.post(() -> listener.onViewDoubleClicked(viewport, position));
        }
    }

    @Override
    public void onViewLongClicked(String viewName, Point point) {
        final Viewport.OnViewLongClickListener listener = onViewLongClickListener;
        if (listener != null) {
            final Viewport viewport = viewportOf(viewName);
            final MapPoint position = mapPointOf(viewName, point);
            eventHandler.post(() -> listener.onViewLongClicked(viewport, position));
        }
    }

    @Override
    public void onFocusChanged(boolean focused, MapPoint position) {
        final Viewport.OnViewFocusChangeListener listener = onViewFocusChangeListener;
        if (listener != null) {
            final Viewport viewport = viewportOf(viewName);
            eventHandler.post(() -> listener.onViewFocusChanged(viewport, focused));
        }
        final RenderView.OnViewFocusChangeListener renderListener = renderViewFocusChangeListener;
        if (renderListener != null) {
            eventHandler.post(() -> renderListener.onViewFocusChanged(viewName, focused, position));
        }
    }

    private Viewport viewportOf(String viewName) {
        return mediator == null ? null : mediator.getViewport(viewName);
    }

    private MapPoint mapPointOf(String viewName, Point point) {
        if (mediator == null || point == null || mediator.getMapCameraController() == null) {
            return null;
        }
        return mediator.getMapCameraController().getMapPoint(viewName, point.x, point.y);
    }

    @Override
    public void onMapDestroy() {
        mediator = null;
    }
}

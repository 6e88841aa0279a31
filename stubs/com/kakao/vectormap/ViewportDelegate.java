// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import com.kakao.vectormap.internal.MapDestroyable;

/**
 * Base of the per-viewport delegates (map, road view, store view): holds the view name, its
 * rectangle, the mediator and the handler that callbacks are posted to.
 */
abstract class ViewportDelegate implements IViewportDelegate, MapDestroyable {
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

    ViewportDelegate(String viewName, Rect viewportRect) {
        this.viewName = viewName;
        this.viewportRect = viewportRect == null ? new Rect() : new Rect(viewportRect);
    }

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

    @Override
    public void onMapDestroy() {
        mediator = null;
    }
}

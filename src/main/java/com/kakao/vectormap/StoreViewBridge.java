/*
 * Adapts the store view and render view interfaces to one StoreViewDelegate. Most calls pass
 * straight through, while the tag and the resize, visibility and camera listeners are held here.
 * Viewport changes go to the delegate first and then notify the resize listener. Visibility
 * changes notify their listener only when the state actually flips, and that listener is handed
 * the view given to attach, so attach should run before visibility changes are reported.
 */
package com.kakao.vectormap;

import android.graphics.Rect;

import com.kakao.vectormap.internal.IRenderViewDelegate;
import com.kakao.vectormap.internal.IStoreViewDelegate;

/**
 * Lets the StoreView run over the viewport-generation StoreViewDelegate that MapsMediator makes:
 * the store view and render view calls go to that delegate's viewport calls. That engine reports
 * no store view camera moves and keeps no pan or tilt angle.
 */
final class StoreViewBridge implements IStoreViewDelegate, IRenderViewDelegate {
    private final StoreViewDelegate delegate;
    /**
     * Null until attach runs, so a visibility change before that passes null to the listener.
     */
    private RenderView view;
    /**
     * Held only here; the delegate is never given the tag.
     */
    private String tag;
    private RenderView.OnViewResizeListener resizeListener;
    private RenderView.OnVisibleChangeListener visibleChangeListener;
    private StoreView.OnStoreViewCameraMoveStartedListener cameraMoveStartedListener;
    private StoreView.OnStoreViewCameraMoveEndedListener cameraMoveEndedListener;

    StoreViewBridge(StoreViewDelegate delegate) {
        this.delegate = delegate;
    }

    /** The view this bridge serves, handed to the visibility listener. */
    void attach(RenderView view) {
        this.view = view;
    }

    @Override
    public void requestStoreView(String id) {
        delegate.requestStoreViewWithPanoID(id);
    }

    @Override
    public void moveToStoreView(int id) {
        delegate.moveToStoreView(id);
    }

    @Override
    public void setOnStoreViewRequestListener(StoreView.OnStoreViewRequestListener viewRequestListener) {
        delegate.setOnStoreViewRequestListener(viewRequestListener);
    }

    @Override
    public void setOnStoreViewCameraMoveStarted(StoreView.OnStoreViewCameraMoveStartedListener viewCameraMoveStartedListener) {
        // Kept, but the engine sends no store view camera events to call it with.
        this.cameraMoveStartedListener = viewCameraMoveStartedListener;
    }

    @Override
    public void setOnStoreViewCameraMoveEnded(StoreView.OnStoreViewCameraMoveEndedListener viewCameraMoveEndedListener) {
        this.cameraMoveEndedListener = viewCameraMoveEndedListener;
    }

    @Override
    public void setGestureEnable(GestureType gestureType, boolean enable) {
        delegate.setGestureEnable(gestureType, enable);
    }

    @Override
    public double getPanAngle() {
        // Always throws, so callers must not ask this engine for the angle.
        throw new UnsupportedOperationException("The viewport map engine keeps no store view pan angle.");
    }

    @Override
    public double getTiltAngle() {
        throw new UnsupportedOperationException("The viewport map engine keeps no store view tilt angle.");
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getViewName() {
        return delegate.getViewName();
    }

    @Override
    public Rect getViewport() {
        return delegate.getViewRect();
    }

    @Override
    public void setViewport(int width, int height) {
        // Keeps the current top-left corner and changes only the size. With the current rect at
        // left 10 and top 20, a width of 300 and a height of 400 give (10, 20, 310, 420).
        Rect rect = delegate.getViewRect();
        setViewport(new Rect(rect.left, rect.top, rect.left + width, rect.top + height));
    }

    @Override
    public void setViewport(Rect rect) {
        // The listener then receives the rect the delegate reports after resizing, not the rect
        // passed in.
        delegate.resizeViewRect(rect);
        if (resizeListener != null) {
            resizeListener.onResized(delegate.getViewRect());
        }
    }

    @Override
    public boolean isReady() {
        // Not ready while the delegate has no mediator, or while the mediator says it is not
        // initialized.
        return delegate.mediator != null && delegate.mediator.isInitialized();
    }

    @Override
    public boolean isVisible() {
        return delegate.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        // Read before the delegate is updated, because comparing afterwards would always find no
        // change.
        boolean changed = delegate.isVisible() != visible;
        delegate.setVisible(visible);
        if (changed && visibleChangeListener != null) {
            visibleChangeListener.onVisibleChanged(view, visible);
        }
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public void setOnViewClickListener(RenderView.OnViewClickListener listener) {
        // Stored directly on the delegate, which holds the click and focus listeners itself.
        delegate.renderViewClickListener = listener;
    }

    @Override
    public void setOnViewFocusChangeListener(RenderView.OnViewFocusChangeListener listener) {
        delegate.renderViewFocusChangeListener = listener;
    }

    @Override
    public void setOnViewResizeListener(RenderView.OnViewResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    public void setOnVisibleChangeListener(RenderView.OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }
}

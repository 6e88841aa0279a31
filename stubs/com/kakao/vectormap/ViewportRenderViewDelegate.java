// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the RenderView side of a map or road view whose delegate is a viewport delegate of the map files (or none), so KakaoMap/RoadView can be RenderViews; forwards to the viewport delegate, draws nothing.
package com.kakao.vectormap;

import android.graphics.Rect;

import com.kakao.vectormap.internal.IRenderViewDelegate;

/**
 * Name, view rect, visibility and refresh are the viewport delegate's; the tag and the resize and
 * visibility listeners are kept here, and taps and focus changes go to the viewport delegate's
 * RenderView listeners.
 */
final class ViewportRenderViewDelegate implements IRenderViewDelegate {
    private final IViewportDelegate delegate;
    private RenderView view;
    private String tag;
    private RenderView.OnViewResizeListener resizeListener;
    private RenderView.OnVisibleChangeListener visibleChangeListener;

    /** A delegate that already is a render view delegate (MapInternalDelegate's) is used as it is. */
    static IRenderViewDelegate of(IViewportDelegate delegate) {
        return delegate instanceof IRenderViewDelegate ? (IRenderViewDelegate) delegate : new ViewportRenderViewDelegate(delegate);
    }

    ViewportRenderViewDelegate(IViewportDelegate delegate) {
        this.delegate = delegate;
    }

    /** The view this delegate serves, handed to the visibility listener. */
    void attach(RenderView view) {
        this.view = view;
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
        return delegate == null ? "" : delegate.getViewName();
    }

    @Override
    public Rect getViewport() {
        return delegate == null ? new Rect() : delegate.getViewRect();
    }

    @Override
    public void setViewport(int width, int height) {
        Rect rect = getViewport();
        setViewport(new Rect(rect.left, rect.top, rect.left + width, rect.top + height));
    }

    @Override
    public void setViewport(Rect rect) {
        if (delegate == null || rect == null) {
            return;
        }
        delegate.resizeViewRect(rect);
        if (resizeListener != null) {
            resizeListener.onResized(new Rect(rect));
        }
    }

    @Override
    public boolean isReady() {
        return delegate != null;
    }

    @Override
    public boolean isVisible() {
        return delegate != null && delegate.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        if (delegate == null) {
            return;
        }
        boolean changed = delegate.isVisible() != visible;
        delegate.setVisible(visible);
        if (changed && visibleChangeListener != null) {
            visibleChangeListener.onVisibleChanged(view, visible);
        }
    }

    @Override
    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public void setOnViewClickListener(RenderView.OnViewClickListener listener) {
        if (delegate instanceof ViewportDelegate) {
            ((ViewportDelegate) delegate).renderViewClickListener = listener;
        }
    }

    @Override
    public void setOnViewFocusChangeListener(RenderView.OnViewFocusChangeListener listener) {
        if (delegate instanceof ViewportDelegate) {
            ((ViewportDelegate) delegate).renderViewFocusChangeListener = listener;
        }
    }

    @Override
    public void setOnViewResizeListener(RenderView.OnViewResizeListener listener) {
        resizeListener = listener;
    }

    @Override
    public void setOnVisibleChangeListener(RenderView.OnVisibleChangeListener listener) {
        visibleChangeListener = listener;
    }
}

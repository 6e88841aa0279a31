// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.graphics.Rect;
import com.kakao.vectormap.internal.MapDestroyable;

/**
 * One view shown by the engine (map, road view or store view), named by its view name; the calls
 * go to its delegate.
 */
public abstract class Viewport implements MapDestroyable {
    public interface OnViewClickListener { void onViewClicked(Viewport viewport, MapPoint position); }
    public interface OnViewLongClickListener { void onViewLongClicked(Viewport viewport, MapPoint position); }
    public interface OnViewDoubleClickListener { void onViewDoubleClicked(Viewport viewport, MapPoint position); }
    public interface OnViewFocusChangeListener { void onViewFocusChanged(Viewport viewport, boolean focused); }

    IViewportDelegate viewportDelegate;

    Viewport() {
    }

    Viewport(IViewportDelegate delegate) {
        this.viewportDelegate = delegate;
    }

    public String getViewName() {
        return viewportDelegate == null ? "" : viewportDelegate.getViewName();
    }

    public Rect getViewRect() {
        return viewportDelegate == null ? new Rect() : viewportDelegate.getViewRect();
    }

    public void setVisible(boolean visible) {
        if (viewportDelegate != null) viewportDelegate.setVisible(visible);
    }

    public boolean isVisible() {
        return viewportDelegate != null && viewportDelegate.isVisible();
    }

    @Override
    public void onMapDestroy() {
        viewportDelegate = null;
    }
}

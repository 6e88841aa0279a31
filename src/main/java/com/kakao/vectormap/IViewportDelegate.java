/*
 * Declares what the map, road-view and store-view delegates share: gesture switches, visibility, a
 * view name, four view listeners, and the view Rect, which resizeViewRect replaces. It also
 * declares a refresh call.
 */
package com.kakao.vectormap;

import android.graphics.Rect;

interface IViewportDelegate {
    void setGestureEnable(GestureType gestureType, boolean enable);

    void setVisible(boolean visible);

    boolean isVisible();

    String getViewName();

    void setOnViewClickListener(final Viewport.OnViewClickListener listener);

    void setOnViewLongClickListener(final Viewport.OnViewLongClickListener listener);

    void setOnViewDoubleClickListener(final Viewport.OnViewDoubleClickListener listener);

    void setOnViewFocusChangeListener(final Viewport.OnViewFocusChangeListener listener);

    Rect getViewRect();

    void resizeViewRect(Rect rect);

    void refresh();
}

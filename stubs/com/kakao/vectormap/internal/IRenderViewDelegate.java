// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.graphics.Rect;
import com.kakao.vectormap.RenderView;

/** The delegate behind a RenderView (its name, tag, viewport and listeners). */
public interface IRenderViewDelegate {
    String getTag();

    void setTag(String tag);

    String getViewName();

    Rect getViewport();

    void setViewport(int width, int height);

    void setViewport(Rect rect);

    boolean isReady();

    boolean isVisible();

    void setVisible(boolean visible);

    void refresh();

    void setOnViewClickListener(RenderView.OnViewClickListener listener);

    void setOnViewFocusChangeListener(RenderView.OnViewFocusChangeListener listener);

    void setOnViewResizeListener(RenderView.OnViewResizeListener listener);

    void setOnVisibleChangeListener(RenderView.OnVisibleChangeListener listener);
}

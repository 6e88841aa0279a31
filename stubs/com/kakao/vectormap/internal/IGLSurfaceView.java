// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.app.Activity;
import android.view.View;
import com.kakao.vectormap.RenderViewCreateTask;

/** The GL surface a map is drawn on, as the engine's life-cycle code sees it. */
public interface IGLSurfaceView {
    View getView();

    Activity getActivity();

    IMapInternalDelegate getMapDelegate();

    int getClearColor();

    boolean isResumed();

    boolean isResumming();

    void onResume();

    void onPause(boolean finishing);

    void requestRender();

    void addEvent(RenderViewCreateTask task);
}

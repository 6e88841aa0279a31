// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): the map files' road view delegate (IRoadViewDelegate) over the internal package's render view delegate, so the internal RoadViewDelegate can be handed to IMapObjectFactory.newRoadView; its road view calls are the internal delegate's.
package com.kakao.vectormap;

import android.graphics.Rect;

import com.kakao.vectormap.internal.IMapInternalDelegate;

/** A road view render view delegate of MapInternalDelegate, as RoadView takes it. */
public abstract class RenderRoadViewDelegate extends RenderViewportDelegate implements IRoadViewDelegate {
    protected RenderRoadViewDelegate(IMapInternalDelegate mapDelegate, String viewName, Rect viewport, int mapType, boolean visible) {
        super(mapDelegate, viewName, viewport, mapType, visible);
    }
}
